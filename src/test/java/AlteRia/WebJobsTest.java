/*
 * Runs the web helpers in Chrome, with one browser session shared by all tests and each page
 * loaded from a data URL built by open. Setup has the shared selenoid start the driver and
 * shortens its wait. The tests then check each helper's effect on the page itself: its DOM, title
 * or scroll offset, or the files written.
 */
package AlteRia;

import static org.junit.Assert.*;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

/** Web jobs in real Chromium, through stubs/chromedriver; run under xvfb-run. */
public class WebJobsTest {
	private static selenoid sel = new selenoid();
	private static WebDriver driver;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void configureChrome() {
		// The JSON-path overload hands Web_Chrome on to the chromedriver-path overload.
		driver = (WebDriver) sel.desiredCapabilitiesConfig("stubs/chromedriver", DriverType.Web_Chrome);
		sel.setWaitTimer(1);
	}

	@AfterClass
	public static void quit() {
		driver.quit();
	}

	private static void open(String html) throws Exception {
		// URLEncoder turns spaces into '+', which a data URL would keep as a literal plus, so they
		// become %20; "<p id=shown>" becomes "%3Cp%20id%3Dshown%3E".
		driver.get("data:text/html;charset=utf-8," + URLEncoder.encode(html, "UTF-8").replace("+", "%20"));
	}

	@Test
	public void configuredChromeIsBoundToTheHelpers() throws Exception {
		open("<p id=shown>a</p>");
		assertTrue(sel.isElementPresent(By.id("shown")));
	}

	@Test
	public void waitsTellPresentVisibleHiddenAndAbsentApart() throws Exception {
		open("<p id=shown>a</p><p id=hidden style='display:none'>b</p>");
		assertTrue(sel.isPresence(By.id("hidden")));
		assertTrue(sel.isVisible(By.id("shown")));
		// display:none keeps the element in the DOM, so it is present and invisible at once.
		assertTrue(sel.isInvisible(By.id("hidden")));
		assertTrue(sel.isPresenceXPath("//p[@id='shown']"));
		assertFalse(sel.isPresence(By.id("absent")));
		assertFalse(sel.isVisible(By.id("hidden")));
		assertFalse(sel.isVisible(By.id("absent")));
		assertFalse(sel.isInvisible(By.id("shown")));
		assertFalse(sel.isInvisible(By.id("absent")));
		assertFalse(sel.isPresenceXPath("//p[@id='absent']"));
		assertFalse(sel.isElementPresent(By.id("absent")));
	}

	@Test
	public void clickAndTypeActOnThePage() throws Exception {
		open("<input id=name value=old><button id=go onclick=\"document.getElementById('out').textContent='clicked'\">Go</button><p id=out></p>");
		sel.clickElement(By.id("go"));
		assertEquals("clicked", driver.findElement(By.id("out")).getText());
		sel.sendKeys(By.id("name"), "Ann");
		// The exact value shows that "old" was replaced, not appended to.
		assertEquals("Ann", driver.findElement(By.id("name")).getAttribute("value"));
		sel.sendKeysNoEnter(By.id("name"), "Bob");
		assertEquals("Bob", driver.findElement(By.id("name")).getAttribute("value"));
		// No assertion follows: the test only requires that typing into an absent element does not
		// throw.
		sel.sendKeys(By.id("absent"), "ignored");
	}

	@Test
	public void webScrollMovesThePageByTheAmount() throws Exception {
		open("<div style='height:5000px'>tall</div>");
		sel.webScroll(0, 300);
		// The 5000px page is tall enough for the offset to reach exactly 300.
		assertEquals(300L, ((Number) ((JavascriptExecutor) driver).executeScript("return window.pageYOffset")).longValue());
	}

	@Test
	public void webClickDropdownClicksOnlyTheExactMatch() throws Exception {
		open("<ul><li onclick=\"document.title='One'\">One</li><li onclick=\"document.title='Two'\">Two</li></ul>");
		List<WebElement> items = driver.findElements(By.tagName("li"));
		// A partial match such as "Tw" clicks nothing, so the title stays empty.
		assertFalse(sel.webClickDropdown(items, "Tw"));
		assertEquals("", driver.getTitle());
		assertTrue(sel.webClickDropdown(items, "Two"));
		assertEquals("Two", driver.getTitle());
	}

	@Test
	public void findElementInSecondLeveliFrameReturnsTheHoldingFrame() throws Exception {
		open("<iframe srcdoc='<p>a</p>'></iframe><iframe srcdoc='<p id=inner>b</p>'></iframe>");
		List<WebElement> frames = driver.findElements(By.tagName("iframe"));
		// The helper returns the iframe element that holds the match, here the second frame, and
		// null when no frame does.
		assertEquals(frames.get(1), sel.findElementInSecondLeveliFrame(By.id("inner")));
		assertNull(sel.findElementInSecondLeveliFrame(By.id("absent")));
	}

	@Test
	public void screenCaptureWritesPrefixedJpg() throws Exception {
		open("<p>shot</p>");
		File dir = folder.getRoot();
		sel.screenCapture(dir.getPath() + File.separator, "web_");
		String[] files = dir.list();
		assertEquals(1, files.length);
		// The name is the prefix, a 36-character UUID and .jpg.
		assertTrue(files[0].matches("web_[0-9a-f-]{36}\\.jpg"));
	}
}
