/*
 * Runs the iOS helpers against an AppiumStandIn on the same port and screen as AndroidJobsTest,
 * reusing its received check on the recorded requests. Setup builds an iOS driver from a temp
 * capabilities JSON and looks up the login button once. The tap, swipe and picker tests then all
 * send that same element reference, with its known location and size.
 */
package AlteRia;

import static AlteRia.AndroidJobsTest.received;
import static org.junit.Assert.*;

import io.appium.java_client.MobileBy;
import io.appium.java_client.ios.IOSDriver;
import io.appium.java_client.ios.IOSElement;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openqa.selenium.By;

import appium.AppiumStandIn;

/** iOS jobs against the Appium stand-in in stubs/, holding the test screen. */
public class IOSJobsTest {
	private static AppiumStandIn appium;
	private static selenoid sel = new selenoid();
	private static IOSDriver<IOSElement> driver;
	private static IOSElement login;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@SuppressWarnings("unchecked")
	@BeforeClass
	public static void configureIOS() throws Exception {
		appium = new AppiumStandIn(new File("src/test/resources/screen.xml"), 4723);
		File caps = File.createTempFile("ios", ".json");
		caps.deleteOnExit();
		Files.write(caps.toPath(), "{\"platformName\": \"iOS\", \"deviceName\": \"iPhone\", \"noReset\": true}".getBytes("UTF-8"));
		driver = (IOSDriver<IOSElement>) sel.desiredCapabilitiesConfig(caps.getPath(), DriverType.iOS_Native);
		// The login button sits at (100,200) with size 50x40.
		login = driver.findElement(MobileBy.AccessibilityId("loginButton"));
	}

	@AfterClass
	public static void stop() {
		driver.quit();
		appium.stop();
	}

	@Test
	public void configureGivesAnIOSDriverBoundToTheHelpers() {
		assertTrue(received(appium, "\"platformName\":\"iOS\""));
		assertTrue(sel.isElementPresent(By.id("login")));
	}

	@Test
	public void elementHelpersInIOSMode() {
		sel.clickElement(By.id("login"));
		assertTrue(received(appium, "/element/2/click"));
		sel.sendKeys(By.id("user"), "bob");
		// Unlike Android mode, iOS sendKeys leaves no trailing newline; since the server appends
		// typed text, an exact "bob" also shows the field was cleared.
		assertEquals("bob", driver.findElement(By.id("user")).getText());
		sel.sendKeysNoEnter(By.id("user"), "al");
		assertEquals("al", driver.findElement(By.id("user")).getText());
		assertTrue(sel.isPresence(By.id("user")));
		assertTrue(sel.isVisible(By.id("login")));
		assertFalse(sel.isElementPresent(By.id("absent")));
	}

	@Test
	public void backAndHorizontalScroll() {
		sel.iOSNavigateBack();
		assertTrue(received(appium, "/back"));
		sel.iOSHorizontalScroll("left");
		assertTrue(received(appium, "{\"script\":\"mobile: scroll\",\"args\":[{\"direction\":\"left\"}]}"));
	}

	@Test
	public void tapsSendTheirScriptsWithTheElementCentre() {
		sel.iOSTap(login);
		// The offsets are half the button's size, 50/2=25 and 40/2=20, sent as strings; location
		// adds them to the corner, 100+25=125 and 200+20=220, and 2 is the login element.
		assertTrue(received(appium, "{\"script\":\"mobile: tap\",\"args\":[{\"x\":\"25\",\"y\":\"20\",\"location\":\"125,220\",\"element\":\"2\"}]}"));
		sel.iOSTap(1.5f, 2f);
		// The coordinate form sends the floats as JSON numbers, with no location or element.
		assertTrue(received(appium, "{\"script\":\"mobile: tap\",\"args\":[{\"x\":1.5,\"y\":2.0}]}"));
		sel.iOSDoubleTap(login);
		// The double tap's script name has no space after the colon, and it adds a duration of
		// 2.0.
		assertTrue(received(appium, "{\"script\":\"mobile:doubleTap\",\"args\":[{\"duration\":2.0,\"x\":\"25\",\"y\":\"20\",\"location\":\"125,220\",\"element\":\"2\"}]}"));
		sel.iOSDoubleTap(12.5f, 40f);
		// The location is built from the floats' text, so 40f appears as 40.0.
		assertTrue(received(appium, "\"location\":\"12.5,40.0\""));
		sel.iOSTwoFingersTap(login);
		assertTrue(received(appium, "{\"script\":\"mobile:twoFingerTap\",\"args\":[{\"x\":\"25\",\"y\":\"20\",\"location\":\"125,220\",\"element\":\"2\"}]}"));
		sel.iOSTwoFingersTap();
		// Without an element, the two-finger tap sends an empty argument list.
		assertTrue(received(appium, "{\"script\":\"mobile:twoFingerTap\",\"args\":[]}"));
	}

	@Test
	public void swipesDragsAndPickerWheelReachTheDevice() {
		sel.iOSSwipeScroll(driver, login, 7, 8);
		// iOS swipe-scroll starts with a long press at the element's corner and sends no wait
		// step, unlike androidSwipeScroll.
		assertTrue(received(appium, "{\"action\":\"longPress\",\"options\":{\"x\":100,\"y\":200}},{\"action\":\"moveTo\",\"options\":{\"x\":7,\"y\":8}}"));
		sel.iOSDragAndDrop(1, 2, 3, 4, login);
		// The int coordinates arrive as doubles, with a fixed duration of 1.0.
		assertTrue(received(appium, "{\"script\":\"mobile: dragFromToForDuration\",\"args\":[{\"duration\":1.0,\"fromX\":1.0,\"toX\":3.0,\"fromY\":2.0,\"toY\":4.0,\"element\":\"2\"}]}"));
		sel.iOSPickerWheel(login, "next", 0.5f);
		assertTrue(received(appium, "{\"script\":\"mobile: selectPickerWheelValue\",\"args\":[{\"offset\":0.5,\"order\":\"next\",\"element\":\"2\"}]}"));
		sel.mobileSwipe(15, 16, 17, 18, 250);
		assertTrue(received(appium, "{\"x\":15,\"y\":16}},{\"action\":\"wait\",\"options\":{\"ms\":250}},{\"action\":\"moveTo\",\"options\":{\"x\":17,\"y\":18}}"));
	}

	@Test
	public void screenCaptureWritesTheFile() {
		sel.screenCapture(folder.getRoot().getPath() + File.separator, "ios_");
		assertEquals(1, folder.getRoot().list().length);
	}
}
