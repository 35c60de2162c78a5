/*
 * Declares one capability-configuration method taking a config path and DriverType.
 */
package AlteRia;

public interface Drivers {

	public <E> void desiredCapabilitiesConfig(String configPath, DriverType driverType);
	
}
