/*
 * Runs the Android helpers against an AppiumStandIn on port 4723 that serves
 * src/test/resources/screen.xml and records each request it receives. Setup writes a capabilities
 * JSON to a temp file and has the shared selenoid build the driver from it. Each test then calls
 * helpers through that selenoid and checks either the recorded requests or the element text the
 * server keeps. The record only grows across tests, and the server is stopped after the class so
 * IOSJobsTest can bind the same port.
 */
package AlteRia;

import static org.junit.Assert.*;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileBy;
import io.appium.java_client.android.AndroidElement;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;

import appium.AppiumStandIn;

/** Android jobs against the Appium stand-in in stubs/, holding the test screen. */
public class AndroidJobsTest {
	private static AppiumStandIn appium;
	private static selenoid sel = new selenoid();
	private static AppiumDriver<AndroidElement> driver;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@SuppressWarnings("unchecked")
	@BeforeClass
	public static void configureAndroid() throws Exception {
		appium = new AppiumStandIn(new File("src/test/resources/screen.xml"), 4723);
		File caps = File.createTempFile("android", ".json");
		caps.deleteOnExit();
		Files.write(caps.toPath(), "{\"platformName\": \"Android\", \"deviceName\": \"emu\", \"noReset\": true, \"newCommandTimeout\": 60}".getBytes("UTF-8"));
		// The JSON-path overload takes the file first and the driver type second, the reverse of
		// the chromedriver overload used in Example.
		driver = (AppiumDriver<AndroidElement>) sel.desiredCapabilitiesConfig(caps.getPath(), DriverType.Android_Native);
		sel.setWaitTimer(1);
	}

	@AfterClass
	public static void stop() {
		driver.quit();
		appium.stop();
	}

	/**
	 * Streaming over a synchronized list needs its lock, because the server's thread adds to calls
	 * while a test reads them; IOSJobsTest imports this method too.
	 */
	static boolean received(AppiumStandIn appium, String fragment) {
		synchronized (appium.calls) {
			return appium.calls.stream().anyMatch(call -> call.contains(fragment));
		}
	}

	@Test
	public void configureSendsTypedCapabilitiesAndBindsTheHelpers() {
		// The session request's JSON keeps true and 60 as a boolean and a number, not as strings.
		assertTrue(received(appium, "\"noReset\":true"));
		assertTrue(received(appium, "\"newCommandTimeout\":60"));
		assertTrue(sel.isElementPresent(By.id("login")));
	}

	@Test
	public void elementHelpersInAndroidMode() {
		sel.clickElement(By.id("login"));
		// The server names each element by its position among all elements of screen.xml, so 2 is
		// the login element.
		assertTrue(received(appium, "/element/2/click"));
		sel.sendKeys(By.id("user"), "bob");
		assertEquals("bob\n", driver.findElement(By.id("user")).getText());
		sel.sendKeysNoEnter(By.id("user"), "al");
		// The server appends each typed value to the element's text, so getting exactly "al" after
		// "bob\n" shows the field is cleared before typing.
		assertEquals("al", driver.findElement(By.id("user")).getText());
		assertTrue(sel.isPresence(By.id("note")));
		assertTrue(sel.isVisible(By.id("login")));
		// The note element is present but marked not displayed, so it counts as invisible while
		// still present.
		assertTrue(sel.isInvisible(By.id("note")));
		assertTrue(sel.isPresenceXPath("//android.widget.Button[@text='Login']"));
		assertTrue(sel.isElementPresent(MobileBy.AccessibilityId("terms")));
	}

	@Test
	public void absentElementsGiveFalse() {
		assertFalse(sel.isPresence(By.id("absent")));
		assertFalse(sel.isVisible(By.id("absent")));
		// An absent element is neither visible nor invisible: each check gives false instead of
		// throwing.
		assertFalse(sel.isInvisible(By.id("absent")));
		assertFalse(sel.isPresenceXPath("//absent"));
		assertFalse(sel.isElementPresent(By.className("absent")));
	}

	@Test
	public void navigationAndGesturesReachTheDevice() {
		sel.androidNavigateBack();
		assertTrue(received(appium, "/back"));
		sel.androidScrollUIAutomatorText("Terms");
		// The backslashes come from JSON escaping the quotes inside the UiAutomator string.
		assertTrue(received(appium, "scrollIntoView(new UiSelector().text(\\\"Terms\\\"))"));
		sel.androidSwipe(driver, 10, 20, 30, 40, Duration.ofMillis(300));
		assertTrue(received(appium, "{\"action\":\"press\",\"options\":{\"x\":10,\"y\":20}},{\"action\":\"wait\",\"options\":{\"ms\":300}},{\"action\":\"moveTo\",\"options\":{\"x\":30,\"y\":40}},{\"action\":\"release\""));
		sel.androidSwipeScroll(driver, driver.findElement(By.id("login")), 5, 6);
		// The press starts at the login element's location, (100,200) on this screen, and the wait
		// is a fixed 1000 ms.
		assertTrue(received(appium, "{\"action\":\"press\",\"options\":{\"x\":100,\"y\":200}},{\"action\":\"wait\",\"options\":{\"ms\":1000}},{\"action\":\"moveTo\",\"options\":{\"x\":5,\"y\":6}}"));
		sel.androidScrollDown(11, 12, 13, 14);
		assertTrue(received(appium, "{\"x\":11,\"y\":12}},{\"action\":\"wait\",\"options\":{\"ms\":1000}},{\"action\":\"moveTo\",\"options\":{\"x\":13,\"y\":14}}"));
		sel.mobileSwipe(15, 16, 17, 18, 250);
		assertTrue(received(appium, "{\"x\":15,\"y\":16}},{\"action\":\"wait\",\"options\":{\"ms\":250}},{\"action\":\"moveTo\",\"options\":{\"x\":17,\"y\":18}}"));
	}

	/**
	 * No text matches, so the server answers 404 and the client's NoSuchElementException comes out
	 * of the helper.
	 */
	@Test(expected = NoSuchElementException.class)
	public void androidScrollUIAutomatorTextThrowsWhenNoTextMatches() {
		sel.androidScrollUIAutomatorText("Nowhere");
	}

	@Test
	public void androidScrollUIUntilFindXPathScrollsUntilFoundOrCountRunsOut() {
		assertTrue(sel.androidScrollUIUntilFindXPath(By.xpath("//*[@text='Login']"), 3));
		// Each pass drags up the middle of the 400x800 screen, from half its height to a fifth, so the list moves down.
		assertTrue(received(appium, "{\"action\":\"press\",\"options\":{\"x\":200,\"y\":400}},{\"action\":\"wait\",\"options\":{\"ms\":1000}},{\"action\":\"moveTo\",\"options\":{\"x\":200,\"y\":160}}"));
		// Counting from here limits the check to the second search.
		int before = appium.calls.size();
		assertFalse(sel.androidScrollUIUntilFindXPath(By.xpath("//*[@text='Nowhere']"), 2));
		// With no match, one touch/perform is sent per pass, so the count equals the pass limit of
		// 2.
		assertEquals(2, appium.calls.subList(before, appium.calls.size()).stream().filter(call -> call.contains("/touch/perform")).count());
	}

	@Test
	public void screenCaptureWritesTheFile() {
		// The test adds the trailing separator itself; the Rule gives each test a fresh folder, so
		// one file means one capture.
		sel.screenCapture(folder.getRoot().getPath() + File.separator, "android_");
		assertEquals(1, folder.getRoot().list().length);
	}

	@Test
	public void unreadableCapabilitiesFileSendsNoCapabilities() {
		selenoid other = new selenoid();
		// A separate selenoid keeps the shared one bound to driver; an unreadable path still opens
		// a session, which is quit at once.
		AppiumDriver<?> empty = (AppiumDriver<?>) other.desiredCapabilitiesConfig("no/such/caps.json", DriverType.Android_Native);
		empty.quit();
		assertTrue(received(appium, "POST /session {\"desiredCapabilities\":{}"));
	}
}
