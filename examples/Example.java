import AlteRia.DriverType;
import AlteRia.selenoid;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;

/**
 * Types a text into one element of a page in Chrome and takes a screenshot into the current folder.
 * Arguments: chromedriver path, page URL, element id, text.
 */
public class Example {
	public static void main(String[] args) {
		selenoid sel = new selenoid();
		WebDriver driver = sel.desiredCapabilitiesConfig(DriverType.Web_Chrome, args[0]);
		try {
			driver.get(args[1]);
			By element = By.id(args[2]);
			System.out.println("element " + args[2] + " present: " + sel.isPresence(element));
			sel.sendKeysNoEnter(element, args[3]);
			System.out.println("typed \"" + args[3] + "\" into " + args[2]);
			sel.screenCapture("", "example_");
			System.out.println("screenshot written to the current folder as example_<uuid>.jpg");
		} finally {
			driver.quit();
		}
	}
}
