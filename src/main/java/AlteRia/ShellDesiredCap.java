/*
 * Declares factories building iOS and Android Appium drivers from a JSON capability file; each may
 * throw MalformedURLException.
 */
package AlteRia;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.android.AndroidElement;
import io.appium.java_client.ios.IOSDriver;
import io.appium.java_client.ios.IOSElement;

import java.net.MalformedURLException;

interface ShellDesiredCap
{
	public IOSDriver<IOSElement> iOSCapabilities(String jsonFile) throws MalformedURLException;
	public AppiumDriver<AndroidElement> androidCap(String jsonFile) throws MalformedURLException;
}
