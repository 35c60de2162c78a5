/*
 * An eagerly created singleton that holds one mutable public portRotate field.
 */
package AlteRia;

public class PortMode {
	private static PortMode portMode = new PortMode();
	public int portRotate;
	private PortMode(){
		
	}
	public static PortMode getInstance(){
		return portMode;
	}
	
	
}
