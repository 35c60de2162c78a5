package AlteRia;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileBy;
import io.appium.java_client.TouchAction;
import io.appium.java_client.android.AndroidElement;
import io.appium.java_client.ios.IOSDriver;
import io.appium.java_client.ios.IOSElement;
import io.appium.java_client.touch.WaitOptions;
import io.appium.java_client.touch.offset.PointOption;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.Point;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Wraps one driver and picks it by mode: 1 for Android, 0 for web, 2 for iOS. Each constructor
 * sets only its own driver field, so a method must be called in the mode it uses.
 */
class CommonUI
{
	//android mode 1.  mode 0 for web mode 2 for ios 
	int mode=0;
	WebDriver webdriver;
	IOSDriver<IOSElement> iOSDriver;
	AppiumDriver<AndroidElement> androidDriver;
	WebDriverWait wait;
	/**
	 * Seconds each wait in the is* methods allows. Every call builds a new WebDriverWait from it,
	 * so a change applies from the next call on.
	 */
	int WaitTime=10;
	
	/**
	 * The wait field gets a fixed 10 seconds here and does not follow setWaitTimer.
	 */
	CommonUI(AppiumDriver<AndroidElement> driver)
	{
		mode=1;
		androidDriver=driver;
		wait = new WebDriverWait(androidDriver,10);
	}
	/**
	 * Only the iOS driver is set; the wait field is left unset in this mode.
	 */
	CommonUI(IOSDriver<IOSElement> driver)
	{
		iOSDriver=driver;
		mode=2;
	}
	/**
	 * Web mode uses only webdriver; the Android and iOS driver fields stay unset.
	 */
	CommonUI(WebDriver userDriver)
	{
		webdriver=userDriver;
		mode=0;
		Initialize();
	}
  
  private void Initialize()
  {
   
  }
 
  void setWaitTimer(int intWaitTime)
  {
    WaitTime=intWaitTime;
  }
  /**
   * Click the element
   * @param Object fullElement (xpath or ID) - ClassName.Objects
   */
  void clickElement(By fullElement)
  {
	 // The wait's result is not checked. When it times out, the findElement below throws
	 // NoSuchElementException.
	 isPresence(fullElement);
    {
    	// A mode other than 0, 1 or 2 clicks nothing.
    	if(mode==1)
    		androidDriver.findElement(fullElement).click();
        else if(mode==0)
         webdriver.findElement(fullElement).click();
    	else if(mode==2)
    		iOSDriver.findElement(fullElement).click();
    }
  }

  /**
   * Mode 2 only; it goes through iOSDriver.
   */
  void iOSNavigateBack()
  {
    iOSDriver.navigate().back();

  }
  /**
   * Mode 1 only; it goes through androidDriver.
   */
  void androidNavigateBack()
  {
	  androidDriver.navigate().back();
  }
 
  /**
   * IsPresence method is used to wait for Element to be present.
   * @return Returns True / False
   * @param By by - ClassName.Objects
   */
  boolean isPresence(By by)
  {
    
    // Starts true, and only the two caught exceptions turn it false. Any other exception
    // propagates, and a mode outside 0–2 returns true without waiting.
    boolean result = true;
    try
    {
      if(mode==1)
      {
    	  // Presence means the element is in the page or view hierarchy; it may still be hidden.
    	  new WebDriverWait(androidDriver,WaitTime).until(ExpectedConditions.presenceOfElementLocated(by));
      }

      else if(mode==0)
      {
    	  new WebDriverWait(webdriver,WaitTime).until(ExpectedConditions.presenceOfElementLocated(by));
      }
      else if(mode==2)
      {
    	  new WebDriverWait(iOSDriver,WaitTime).until(ExpectedConditions.presenceOfElementLocated(by));
      }
    }
    catch (NoSuchElementException e)
    {
      System.out.println("NoSuchElementException IsPresence : " + e.getMessage());
      result = false;
    }
    
    catch (TimeoutException e)
    {
      System.out.println("Timeout IsPresence :" + e.getMessage());
      result = false;
    }
   
    return result;
  }
 
  /**
   * isVisible method is used to wait for Element to be Visible
   * @return Returns True / False
   * @param By by - ClassName.Objects
   */
 
  boolean isVisible(By by)
  {
    boolean result = true;
    try
    {
      if(mode==1)
      {
    	  // findElement runs before the wait starts. A missing element therefore fails at once
    	  // with NoSuchElementException (false), and only a present but hidden element uses the
    	  // full WaitTime.
    	  new WebDriverWait(androidDriver,WaitTime).until(ExpectedConditions.visibilityOf(androidDriver.findElement(by)));
      }
      else if(mode==0)
      {
    	  new WebDriverWait(webdriver,WaitTime).until(ExpectedConditions.visibilityOf(webdriver.findElement(by)));
      }
      else if(mode==2)
      {
    	  new WebDriverWait(iOSDriver,WaitTime).until(ExpectedConditions.visibilityOf(iOSDriver.findElement(by)));
      }
    }
    catch (NoSuchElementException e)
    {
      System.out.println("NoSuchElementException IsVisible : " + e.getMessage());
      result = false;
    }
   
    catch (TimeoutException e)
    {
      System.out.println("Timeout IsVisible :" + e.getMessage());
      result = false;
    }
    return result;
  }
 
  /**
   * isInvisible method is used to wait for Element to be Invisible
   * @return Returns True / False
   * @param By by - ClassName.Objects
   */
 
  boolean isInvisible(By by)
  {
    boolean result = true;
   
    try
    {
    	if(mode==1)
        {
          // The element must exist when this is called. An absent element gives false, not true,
          // because findElement throws before the wait.
          new WebDriverWait(androidDriver,WaitTime).until(ExpectedConditions.invisibilityOf(androidDriver.findElement(by)));
        }
    	else if(mode==0)
        {
          new WebDriverWait(webdriver,WaitTime).until(ExpectedConditions.invisibilityOf(webdriver.findElement(by)));
        }
    	else if(mode==2)
        {
          new WebDriverWait(iOSDriver,WaitTime).until(ExpectedConditions.invisibilityOf(iOSDriver.findElement(by)));
        }
       
    }
    catch (NoSuchElementException e)
    {
      System.out.println("NoSuchElementException IsInvisible : " + e.getMessage());
      result = false;
    }
    catch (TimeoutException e)
    {
      System.out.println("Timeout IsInvisible :" + e.getMessage());
      result = false;
    }
 
    return result;
  }
 
  /**
   * isPresence method is used to wait for Element to be present using xpath.
   * @return Returns True / False
   * @param String xpath_element (xpath) - ClassName.Objects
   */
 
  boolean isPresenceXPath(String xpath_element)
  {
    // Same rules as isPresence but from an XPath string. Failures also print a stack trace.
    boolean result = true;
     try
     {
       if(mode==1)
        {
          new WebDriverWait(androidDriver,WaitTime).until(ExpectedConditions.presenceOfElementLocated(By.xpath(xpath_element)));
        }  
      else if(mode==0)
      {
          new WebDriverWait(webdriver,WaitTime).until(ExpectedConditions.presenceOfElementLocated(By.xpath(xpath_element)));
      }
      else if(mode==2)
      {
        	 new WebDriverWait(iOSDriver,WaitTime).until(ExpectedConditions.presenceOfElementLocated(By.xpath(xpath_element)));
      }
     }
       catch (NoSuchElementException e) {
           System.out.println("NoSuchElementException  :" + e.getMessage());
           e.printStackTrace();
           result = false;
       }
     
      catch (TimeoutException e)
      {
        System.out.println("TimeoutException  :" + e.getMessage());
        e.printStackTrace();
        result = false;
      
      }
      return result;
    }
  
  
  /**
   * The gesture starts at the element's location with a 1 s hold.
   */
  @Deprecated
  void androidSwipeScroll(AppiumDriver<AndroidElement> driver, AndroidElement element, int xOffset, int yOffset){
      int startX = element.getLocation().getX();
      int startY = element.getLocation().getY();
      System.out.println("x : y - "+ Integer.toString(startX) +" : "+ Integer.toString(startY));
      new TouchAction(driver)
      	.press(PointOption.point(startX, startY))
      	.waitAction(WaitOptions.waitOptions(Duration.ofMillis(1000)))
        .moveTo(PointOption.point(xOffset, yOffset)).release().perform();
  }
  
  
  /**
   * Android Swipe or scroll.
   * 		units are pixels
   * Using Appium TouchAction. 
   * @param AppiumDriver<AndroidElement> driver
   * @param startx (left right)
   * @param starty (up and down)
   * @param endx
   * @param endy
   * @param duration of the press before moving. 
   */
  void androidSwipe(AppiumDriver<AndroidElement> driver, int startx, int starty, int endx, int endy, Duration duration){
      // duration is how long the press is held before the move.
      TouchAction touchAction = new TouchAction(driver);
      touchAction
      .press(PointOption.point(startx, starty))
      .waitAction(WaitOptions.waitOptions(duration))
      .moveTo(PointOption.point(endx, endy)).release().perform();
  }
  
  
  /**
   * Scroll Down
   * @param StartX
   * @param StartY
   * @param xOffset
   * @param yOffset
   */
  void androidScrollDown(int startX, int startY, int xOffset, int yOffset){
	  // The gesture uses the passed points with a 1 s hold.
	  new TouchAction(androidDriver)
	  	.press(PointOption.point(startX, startY))
	  	.waitAction(WaitOptions.waitOptions(Duration.ofMillis(1000)))
	    .moveTo(PointOption.point(xOffset, yOffset)).release().perform();
  }
  
  /**
   * Scroll UI until the element is found
   * @param By locator to be used 
   * @param Number of for loop times (scroll top to bottom)
   * @return boolean true or false
   */
  boolean androidScrollUIUntilFindXPath(By xpath, int NumberOfScrolls){
	  // The loop body runs at least once, even for NumberOfScrolls of 0 or less, because count is
	  // checked after the scroll.
	  boolean repeat = true;
	  int count = 0;
	  boolean found = false;
	  
	  // Each pass swipes up the middle of the screen, from half its height to a fifth of it.
	  Dimension size = androidDriver.manage().window().getSize();
	  
	  while(repeat){
        androidScrollDown(size.getWidth() / 2, size.getHeight() / 2, size.getWidth() / 2, size.getHeight() / 5);
        try{
     	   // Each pass can wait up to WaitTime seconds. With NumberOfScrolls 3 and WaitTime 10, a
     	   // miss takes about 30 s plus the holds.
     	   if(isPresence(xpath)){
            found = true;                      
            return found;
     	   }
        }catch (NoSuchElementException e) {
        	System.out.println("No such element... continue...");
        }
        catch(TimeoutException t){
        	System.out.println("time out exception... continue...");
        }
      
       count = count + 1;
      
       if(count >= NumberOfScrolls){
         break;
       }
    }
    return found;
  }
  
  /**
   * Mobile only. In mode 0 action stays null and the press call throws NullPointerException.
   */
  public void mobileSwipe(int startX, int startY, int endX, int endY, int miliseconds){
	  TouchAction action = null;
	  if(mode == 2){
		  action = new TouchAction(iOSDriver);
	  }else if(mode == 1){
		  action = new TouchAction(androidDriver);
	  }
	  action.press(PointOption.point(startX, startY))
  	.waitAction(WaitOptions.waitOptions(Duration.ofMillis(miliseconds)))
    .moveTo(PointOption.point(endX, endY)).release().perform();
  }
  
  
  void webScroll(int endx, int endy){
	// window.scrollBy is relative to the current position, so positive endy scrolls down by that
	// many CSS pixels.
	String strjavascript="window.scrollBy("+endx+","+ endy+")";
	JavascriptExecutor jse=(JavascriptExecutor)webdriver; 
	jse.executeScript(strjavascript,""); 
  }
  
  /**
   * Only top-level iframes are searched, by index. A frame counts only if it holds exactly one
   * match, and on success the driver stays inside it. After a miss the driver is left in the last
   * frame tried.
   */
  private boolean switchToFrame(By by){
	  boolean result = false;
	  webdriver.switchTo().defaultContent();
	  int frameCount = webdriver.findElements(By.tagName("iframe")).size();
	  for (int i=0;i<frameCount;i++)
	  {
		  webdriver.switchTo().defaultContent();
	      webdriver.switchTo().frame(i); //switch iframe
	      int matchCount = webdriver.findElements(by).size();
	      if (matchCount==1)
	      {
	    	  return true; 
	      }
	   }
	  return result;
  }
  
  
  /**
   * Scroll UIAutomator to find text
   * @param String Text to be used
   * 
   */
  void androidScrollUIAutomatorText(String text){
	  
	  //in appium for android you can scroll too
	  androidDriver.findElement(MobileBy.AndroidUIAutomator("new UiScrollable(new UiSelector()).scrollIntoView(new UiSelector().text(\""+ text +"\"));"));
  
  }
  
  /****
   * iOS HorizontalScroll(String move)
   * 
   * @param String For right use "right". For left use "left"
   *  */
  void iOSHorizontalScroll(String move){
		  // move is sent unchanged as the direction.
		  JavascriptExecutor js = iOSDriver;
		  HashMap<String, String> scrollObject = new HashMap<String, String>();
		  scrollObject.put("direction", move);
		  js.executeScript("mobile: scroll", scrollObject);
  }
  
  void iOSSwipeScroll(IOSDriver<IOSElement> driver, WebElement element, int xOffset, int yOffset) {
      TouchAction drag = new TouchAction(driver);
      int startX = element.getLocation().getX();
      int startY = element.getLocation().getY();
      // getLocation is the element's top-left corner, so the long press starts there, not at its
      // centre.
      drag.longPress(PointOption.point(startX, startY))
          .moveTo(PointOption.point(xOffset, yOffset)).release().perform();
  }
  
  /********************
   * iOS Double Tap
   * @param IOSElement myElement
   */
  void iOSDoubleTap(IOSElement myElement)
  {
	       Point location = myElement.getLocation();
	        Dimension size =  myElement.getSize();
	        // Centre point, truncated by integer division. For example, location (100,200) and
	        // size 50×40 give (125,220).
	        int xToClick = (location.getX() + (size.getWidth())/2);
	        int yToClick = (location.getY() + (size.getHeight())/2);
	        String clickLocation = xToClick+","+yToClick;
	        JavascriptExecutor js = iOSDriver;
	        HashMap<String, Object> tapObject = new HashMap<String, Object>();
	        
	        tapObject.put("location", clickLocation);
	        // x and y are half the element's size, sent as strings; a width of 50 gives "25".
	        tapObject.put("x",  String.valueOf( myElement.getSize().getWidth()/2));
	        tapObject.put("y", String.valueOf( myElement.getSize().getHeight()/2));
	        tapObject.put("element", myElement.getId());
	        tapObject.put("duration", 2.0);
	        js.executeScript("mobile:doubleTap", tapObject);
  }
  /**
   * The location string uses float formatting, so 12.5 and 40 give "12.5,40.0".
   */
  void iOSDoubleTap(float xToClick, float yToClick) {
      String clickLocation = xToClick+","+yToClick;
      JavascriptExecutor js = iOSDriver;
      HashMap<String, Object> tapObject = new HashMap<String, Object>();
      tapObject.put("location", clickLocation);
      tapObject.put("x",  xToClick);
      tapObject.put("y", yToClick);
      tapObject.put("duration", 2.0);
      js.executeScript("mobile:doubleTap", tapObject);
  }
  
  
  /***************
   * iOS Tap
   * @param IOSElement myElement
   */
  void iOSTap(IOSElement myElement)
  {
	        Point location = myElement.getLocation();
	        Dimension size =  myElement.getSize();
	        int xToClick = (location.getX() + (size.getWidth())/2);
	        int yToClick = (location.getY() + (size.getHeight())/2);
	        String clickLocation = xToClick+","+yToClick;
	        JavascriptExecutor js = iOSDriver;
	        HashMap<String, Object> tapObject = new HashMap<String, Object>();
	        
	        tapObject.put("location", clickLocation);
	        tapObject.put("x",  String.valueOf( myElement.getSize().getWidth()/2));
	        tapObject.put("y", String.valueOf( myElement.getSize().getHeight()/2));
	        tapObject.put("element", myElement.getId());
	        js.executeScript("mobile: tap", tapObject);
  }
  void iOSTap(float xToClick, float yToClick)
  {
      String clickLocation = xToClick+","+yToClick;
      JavascriptExecutor js = iOSDriver;
      HashMap<String, Object> tapObject = new HashMap<String, Object>();
      
      // Only x and y go to the command here, with no element id.
      tapObject.put("x",  xToClick);
      tapObject.put("y", yToClick);
      js.executeScript("mobile: tap", tapObject);
  }
  
  /******************
   * iOS TwoFingersTap
   * @param IOSElement myElement
   */
  void iOSTwoFingersTap(IOSElement myElement)
  {
	        Point location = myElement.getLocation();
	        Dimension size =  myElement.getSize();
	        int xToClick = (location.getX() + (size.getWidth())/2);
	        int yToClick = (location.getY() + (size.getHeight())/2);
	        String clickLocation = xToClick+","+yToClick;
	        JavascriptExecutor js = iOSDriver;
	        HashMap<String, Object> tapObject = new HashMap<String, Object>();
	        
	        tapObject.put("location", clickLocation);
	        tapObject.put("x",  String.valueOf( myElement.getSize().getWidth()/2));
	        tapObject.put("y", String.valueOf( myElement.getSize().getHeight()/2));
	        tapObject.put("element", myElement.getId());
	        js.executeScript("mobile:twoFingerTap", tapObject);
  }
  void iOSTwoFingersTap()
  {
        JavascriptExecutor js = iOSDriver;
        // Sent with no arguments.
        js.executeScript("mobile:twoFingerTap", new Object[]{  });
  }
  
  /*****************
   * iOS Drag and Drop 
   * @param x1 - start point x
   * @param y1 - start point y
   * @param x2 - end point x
   * @param y2 - end point y
   * @param myElement - typically the element that was used to find elements
   *  for example is myElement.findElementByAccessibilityId(myElementString)
   */
  void iOSDragAndDrop(float x1, float y1, float x2, float y2, IOSElement myElement){
	  JavascriptExecutor js = iOSDriver;
      Map<String, Object> params = new HashMap<>();
      // The drag's hold time (1.0), then from/to points tied to myElement by its id.
      params.put("duration", 1.0);
      params.put("fromX", x1);
      params.put("fromY", y1);
      params.put("toX", x2);
      params.put("toY", y2);
      params.put("element", myElement.getId());
      
      js.executeScript("mobile: dragFromToForDuration", params);
  }
  
  /******************************
   * iOS Picker Wheel
   * @param IOSElement myElement  - the picker wheel element
   * @param order - direction to move the picker wheel
   * @param offset - relative offset of the move
   */
  void iOSPickerWheel(IOSElement myElement, String order, float offset)
  {
	  	JavascriptExecutor js = iOSDriver;
	  	Map<String, Object> params = new HashMap<>();
      	// order and offset are passed through unchanged.
      	params.put("order", order);
      	params.put("offset", offset);
      	params.put("element", myElement.getId());
      	js.executeScript("mobile: selectPickerWheelValue", params);
  }
   
  /*******************************
   * Bypass Native Dropdown
   * @param List<WebElement> 
   * @param Query String
   * @return boolean
   */
  boolean webClickDropdown (List<WebElement> elems, String searchString) {
		// An exact, case-sensitive match on visible text. Only the first match is clicked, and an
		// empty list or no match returns false.
		boolean result = false;
		for (WebElement elem : elems) {
			System.out.println(elem.getText());
			if (elem.getText().equals(searchString)) {
				System.out.println("found");
				elem.click();
				result = true;
				break;
			}
		}
    return result;
  }
  
  
  public void sendKeys(By by, String text){
      // Does nothing if the element is absent after WaitTime. Android appends "\n" to submit; web
      // and iOS do not. The element is looked up again for clear and for sendKeys.
      if(isPresence(by)){
    	  if(mode == 0){
    		  webdriver.findElement(by).clear();
    		  webdriver.findElement(by).sendKeys(text);
    	  }else if (mode == 1){
    		  androidDriver.findElement(by).clear();
    		 androidDriver.findElement(by).sendKeys(text + "\n");
          }else if (mode == 2){
        	  iOSDriver.findElement(by).clear();
        		 iOSDriver.findElement(by).sendKeys(text);
          }
      }
    
 }
  
  
  /**
   * Send keys, sends no carriage return 
   */
  public void sendKeysNoEnter(By by, String text){
    
	  // No wait here, so a missing element throws NoSuchElementException at once.
	  if(mode == 0){
		  webdriver.findElement(by).clear();
		  webdriver.findElement(by).sendKeys(text);
	  }else if (mode == 1){
		  androidDriver.findElement(by).clear();
		 androidDriver.findElement(by).sendKeys(text);
      }else if (mode == 2){
    	  iOSDriver.findElement(by).clear();
    		 iOSDriver.findElement(by).sendKeys(text);
      }
    
 }

  /***********
   * Get screenshot
   * @param string path_screenshot where you want to save the screenshot 
   */
   void screenCapture(String path_screenshot, String prefilename){
	   File srcFile = null;
	   if(mode == 1){
		   srcFile =androidDriver.getScreenshotAs(OutputType.FILE);   
	   }else if(mode == 2){
		   srcFile =iOSDriver.getScreenshotAs(OutputType.FILE);   
	   }else if(mode == 0){
		   srcFile =((TakesScreenshot) webdriver).getScreenshotAs(OutputType.FILE);   
	   }
       // A random UUID keeps file names unique. The parts are joined by plain concatenation, so
       // path_screenshot needs its own trailing separator: "shots/" + "login_" gives
       // shots/login_<uuid>.jpg.
       String filename = UUID.randomUUID().toString();  
       File targetFile = new File(path_screenshot+prefilename+filename+".jpg");  
       try {  
           FileUtils.copyFile(srcFile, targetFile);  
       } catch (IOException e) {  
           e.printStackTrace();  
       }  
  }	
   
   /*******************
    * check if element exist 
    * @param by by
    * @return boolean
    */
   boolean isElementPresent(By by){
	   // findElements returns an empty list rather than throwing, so no match gives false without
	   // a timeout.
	   Boolean isPresent = false;
	   if(mode == 1){
		   if(androidDriver.findElements(by).size() > 0) 
		    {
		        isPresent = true;
		    }
	   }else if (mode == 2){
		   if(iOSDriver.findElements(by).size() > 0)
		    {
		        isPresent = true;
		    }
	   }else if (mode == 0){
		   if(webdriver.findElements(by).size() > 0)
		    {
		        isPresent = true;
		    }
	   }

	   return isPresent;
   }
   
   
   /**
    * Find the iframe that contains the element. 
    * @param by 
    * @return WebElement
    */
   
   public WebElement findElementInSecondLeveliFrame(By by) {
	    // Web mode only. It returns the iframe element, not the match, and leaves the driver
	    // switched into that frame. It returns null when no top-level frame contains the locator.
	    WebElement iFrameResult = null;
	    webdriver.switchTo().defaultContent();
	    List<WebElement> iframeElems = webdriver.findElements(By.tagName("iframe"));
	    System.out.println(iframeElems.size());
	    for (int i = 0; i < iframeElems.size(); i++) {
	        webdriver.switchTo().defaultContent();
	        webdriver.switchTo().frame(i);

	        if (webdriver.findElements(by).size() > 0) {
	            iFrameResult = iframeElems.get(i);
	            break;
	        }
	    }

	    return iFrameResult;
	}

}
