/*
 * Builds a test driver for a chosen platform through DesiredCap, wraps it in a CommonUI helper,
 * and then forwards each UI action to that helper. Callers must first run one of the
 * desiredCapabilitiesConfig overloads, because every action method calls cmon, which is null until
 * a driver has been created. Running a config method again replaces cmon, so later actions go to
 * the newest driver. randomEmail is the one exception: it goes to Util and not to cmon.
 */
package AlteRia;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.android.AndroidElement;
import io.appium.java_client.ios.IOSDriver;
import io.appium.java_client.ios.IOSElement;

import java.net.MalformedURLException;
import java.time.Duration;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class selenoid {
	/**
	 * Assigned only by the config methods, and only when they succeed; any action called before
	 * then throws NullPointerException.
	 */
	private CommonUI cmon;
	private DesiredCap dc;
	private Util util;
	
	/**
	 * cmon is not built here because CommonUI takes a driver, and no driver exists until a config
	 * method runs.
	 */
	public selenoid() {
		dc=new DesiredCap();
		util=new Util();
	}
	
	/**
	 * Only Web_Chrome produces a driver here; any other type returns null and leaves cmon as it
	 * was.
	 */
	public WebDriver desiredCapabilitiesConfig(DriverType driverType, String path) {
		if(driverType==DriverType.Web_Chrome) {
			WebDriver webDriver=dc.webdriverChrome(path);
			cmon=new CommonUI(webDriver);
			return webDriver;
		}
		
		return null;
	}
	
	/**
	 * The return type is Object because the Android, iOS and Chrome drivers have different types,
	 * so the caller has to cast the result.
	 */
	@SuppressWarnings("unused")
	public <E> Object desiredCapabilitiesConfig(String jsonFile, DriverType driverType) {
		if(driverType==DriverType.Android_Native) {
			try {
				AppiumDriver<AndroidElement> androidDriver=dc.androidCap(jsonFile);
				cmon=new CommonUI(androidDriver);
				return androidDriver;
				} catch (MalformedURLException e) {
					e.printStackTrace();
					return null;
				}
		}
		if(driverType==DriverType.iOS_Native) {
			try {
				System.out.println("print iOS_Native");
				IOSDriver<IOSElement> iOSDriver=dc.iOSCapabilities(jsonFile);
				cmon= new CommonUI(iOSDriver);
				return iOSDriver;
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return null;
			}
		}
		if (driverType==DriverType.Web_Chrome) {
			// Passes jsonFile as the path argument of the two-argument overload; note that the
			// parameter order is swapped between the two overloads.
			return desiredCapabilitiesConfig(driverType, jsonFile);
		}
		
		// For any driver type not matched above, the DriverType value itself comes back instead of
		// a driver, so casting it to a driver type throws ClassCastException.
		return driverType;
	}

	public void androidNavigateBack() {
		cmon.androidNavigateBack();
	}
	
	public void androidScrollUIAutomatorText(String text) {
		cmon.androidScrollUIAutomatorText(text);
	}
	
	@Deprecated
	public void androidSwipeScroll(AppiumDriver<AndroidElement> driver,AndroidElement element,int xOffset,int yOffset) {
		cmon.androidSwipeScroll(driver, element, xOffset, yOffset);
	}
	
	public void androidSwipe(AppiumDriver<AndroidElement> driver, int startx, int starty,int endx, int endy, Duration duration) {
		cmon.androidSwipe(driver, startx, starty, endx, endy, duration);
	}
	
	public void androidScrollDown(int startX, int startY,int xOffset,int yOffset) {
		cmon.androidScrollDown(startX,startY,xOffset,yOffset);
	}
	
	/**
	 * The boolean is whatever CommonUI reports after its scroll attempts; this method adds no
	 * logic of its own.
	 */
	public boolean androidScrollUIUntilFindXPath(By xpath,int NumberOfScrolls) {
		return cmon.androidScrollUIUntilFindXPath(xpath, NumberOfScrolls);
	}
	
	public void iOSNavigateBack() {
		cmon.iOSNavigateBack();
	}
	
	public void iOSHorizontalScroll(String move) {
		cmon.iOSHorizontalScroll(move);
	}
	
	public void iOSSwipeScroll(IOSDriver<IOSElement> driver,WebElement element,int xOffset,int yOffset) {
		cmon.iOSSwipeScroll(driver, element, xOffset, yOffset);
	}
	 
	public void iOSDoubleTap(IOSElement element) {
		cmon.iOSDoubleTap(element);
	}
	
	public void iOSDoubleTap(float x, float y) {
		cmon.iOSDoubleTap(x, y);
	}
	
	public void iOSTap(IOSElement element) {
		cmon.iOSTap(element);
	}
	
	public void iOSTap(float x,float y) {
		cmon.iOSTap(x,y);
	}
	
	public void iOSTwoFingersTap(IOSElement element) {
		cmon.iOSTwoFingersTap(element);
	}
	
	public void iOSTwoFingersTap() {
		cmon.iOSTwoFingersTap();
	}
	
	public void iOSDragAndDrop(float x1, float y1, float x2, float y2,IOSElement element) {
		cmon.iOSDragAndDrop(x1, y1, x2, y2,element);
	}
	
	public void iOSPickerWheel(IOSElement element, String order, float offset) {
		cmon.iOSPickerWheel(element, order, offset);
	}
	
	 public void webScroll(int endx, int endy) {
		 cmon.webScroll(endx, endy);
	 }
	 
	 public boolean webClickDropdown(List<WebElement> elems,String searchString) {
		 return cmon.webClickDropdown(elems, searchString);
	 }
	 
	 public WebElement findElementInSecondLeveliFrame(By by) {
		return cmon.findElementInSecondLeveliFrame(by);
	 }
	 
	 public void clickElement(By by) {
		 cmon.clickElement(by);
	 }
	 
	 public boolean isPresence(By by) {
		 return cmon.isPresence(by);
	 }
	 
	 public boolean isVisible(By by) {
		 return cmon.isVisible(by);
	 }

	 public boolean isInvisible(By by) {
		 return cmon.isInvisible(by);
	 }
	 
	 public boolean isPresenceXPath(String xpath_element) {
		 return cmon.isPresenceXPath(xpath_element);
	 }
	 
	 public void sendKeys(By by, String text) {
		 cmon.sendKeys(by, text);
	 }
	 
	 public void sendKeysNoEnter(By by, String text) {
		 cmon.sendKeysNoEnter(by, text);
	 }
	 
	 public void screenCapture(String path_screenshot, String prefilename) {
		 cmon.screenCapture(path_screenshot, prefilename);
	 }
	 
	 /**
	  * Changes the wait setting on the current CommonUI only; a later config call creates a new
	  * CommonUI that does not carry this value over.
	  */
	 public void setWaitTimer(int initWaitTime) {
		 cmon.setWaitTimer(initWaitTime);
	 }
	 
	 public boolean isElementPresent(By by) {
		 return cmon.isElementPresent(by);
	 }
	 
	 public void mobileSwipe(int startX, int startY,int endX,int endY,int miliseconds) {
		 cmon.mobileSwipe(startX, startY, endX, endY, miliseconds);
	 }
	 
	 /**
	  * Uses Util, so unlike the other actions it works before any driver has been configured.
	  */
	 public String randomEmail() {
		 return util.randomEmail();
	 }
}
