/*
 * Creates the drivers the tests run on: Chrome through a local driver executable, and Android or
 * iOS Appium sessions whose capabilities come from the top-level keys of a JSON file. The Android
 * and iOS sessions connect to an Appium server on 127.0.0.1. The constructor fills a table of ten
 * consecutive ports, but only its first entry is read.
 */
package AlteRia;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.android.AndroidElement;
import io.appium.java_client.ios.IOSDriver;
import io.appium.java_client.ios.IOSElement;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.remote.DesiredCapabilities;

class DesiredCap
{
	static int MAX_PORTSIZE = 10;
	private JSONReader jsonReader = new JSONReader();
	private int[] port = new int[MAX_PORTSIZE];
	
	public DesiredCap(){
		Initialize();
	}
	private void Initialize(){
		// Ports 4723 to 4732, so port[9] is 4732.
		this.port[0] = 4723;
		for(int i=1; i<MAX_PORTSIZE; i++){
			port[i] = port[i-1]+1;
		}
	}
	WebDriver webdriverChrome(String chromeDriverPath){
		// ChromeDriver reads the executable's location from this property, so it must be set
		// before the driver is created.
		System.setProperty("webdriver.chrome.driver", chromeDriverPath);
		WebDriver driver = new ChromeDriver();
		return driver;
	}
	AppiumDriver<AndroidElement> androidCap(String jsonFile) throws MalformedURLException{
		AppiumDriver<AndroidElement> driver = null;

		
		//Desired Capabilities
		//Capabilities needed for execution
		DesiredCapabilities capabilities = new DesiredCapabilities();
		List<String> keys = new ArrayList<String>();
		Map<String, Object> hm;
		
		// On an IO or parse error readJSON returns an empty map, so the loop sets no capabilities.
		hm = jsonReader.readJSON(jsonFile);
		// getAllKeys parses the file again and returns the same top-level keys.
		keys =jsonReader.getAllKeys(jsonFile);
		
		for(String key: keys){ 
			 // Each JSON value is passed through as parsed, so numbers and nested objects reach
			 // the capability unchanged.
			 capabilities.setCapability(key, hm.get(key));
		}

		    String url = "http://127.0.0.1:" + String.valueOf(port[0]) + "/wd/hub";
		    System.out.println("URL:" + url);
		    driver = new AppiumDriver<AndroidElement>(new URL(url), capabilities);

			return driver;
	}
	IOSDriver<IOSElement> iOSCapabilities(String jsonFile) throws MalformedURLException{
		//Desired Capabilities
		//Capabilities needed for execution
		//iOS 
		DesiredCapabilities capabilities = new DesiredCapabilities();
		List<String> keys = new ArrayList<String>();
		Map<String, Object> hm;
		hm = jsonReader.readJSON(jsonFile);
		keys =jsonReader.getAllKeys(jsonFile);
		System.out.print("keys " + keys);
		for(String key: keys){ 
			 capabilities.setCapability(key, hm.get(key));
		}
		
		// The address is written out directly and does not read the port table.
		IOSDriver<IOSElement> driver = new IOSDriver<IOSElement>(new URL("http://127.0.0.1:4723/wd/hub"), capabilities);
		return driver;
	}
}
