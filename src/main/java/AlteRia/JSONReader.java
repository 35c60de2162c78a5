package AlteRia;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Reads a flat JSON object of capability names and values into a map.
 */
public class JSONReader {
	
	private JSONParser parser = new JSONParser();
	private HashMap hashjson = new HashMap();
	/*readJSON Reads the JSON file for all parameters and iOS parameters
	 * @param JSON file
	 * @param Hashmap returns all capabilities
	 * 
	 */
	public HashMap readJSON(String jsonFile) { 
		  // On a read or parse error the error is printed and this empty map is returned.
		  HashMap hm = new HashMap();
		  try (FileReader reader = new FileReader(jsonFile)) {
			  // The top level must be a JSON object. An array fails the cast below with an
			  // uncaught ClassCastException.
			  Object obj = parser.parse(reader);
			  JSONObject jsonObject = (JSONObject) obj;
			  List<String> keys  = getDesiredCapabilitiesKeys(jsonObject);
			  hm = setDesiredCapabilitiesHash(jsonObject, keys);
			  // Holds the last successfully parsed map.
			  hashjson = hm;
		  } catch (IOException | ParseException e) {
			  e.printStackTrace();
		  }
		  return hm;
		}
	
	public List<String> getAllKeys(String jsonFile){
		Map<String, Object> hm = readJSON(jsonFile);
		List<String> keys = new ArrayList<String>();
		System.out.println(hm.keySet());
		// Keys come out in HashMap order, not file order.
		for(String key: hm.keySet()){ 
			keys.add(key);
		}
		return keys;		
	}
	
	/**
	 * private List<String> getDesiredCapabilitiesKeys Get Capabilities from JSON file 
	 * add to List<String> keys
	 * @return List<String> keys
	 */
	private List<String> getDesiredCapabilitiesKeys(JSONObject jsonObject){
		List<String> keys = new ArrayList<String>(); 
	      
	      // Only the keys are used here; the values are read later.
	      Set<Map.Entry<String, Object>> entries = jsonObject.entrySet();
	      for(Map.Entry<String, Object> entry: entries){
	          keys.add(entry.getKey());
	      }
	      return keys;
	}
	/**
	 * private HashMap setDesiredCapabilities parses through json file and sets key value pair
	 * name 	iPhone 6S Simulator
	 * device 	iPhone 6S
	 * platformVersion	9.2
	 * @param JSONObject jsonObject
	 * @param List<String> keys
	 * @return hashMap with Capabilities that will be used when running
	 * hashmap will iterated and set
	 */
	private HashMap setDesiredCapabilitiesHash(JSONObject jsonObject, List<String> keys){ 
		HashMap hm  = new HashMap();
		for (int item = 0; item < keys.size(); item ++){ 
			// Values keep their parsed types. Numbers, booleans and nested objects are not turned
			// into strings.
			hm.put(keys.get(item), jsonObject.get(keys.get(item)));
		}
		return hm;
	}

	
	/**
	 * private List<String> getAllValuesKeySet iterates the keys of the JSON object
	 * @return List<String> jsonString, left empty
	 */
	
	private List<String> getAllValuesKeySet(JSONObject jsonObject){
		List<String> jsonString = new ArrayList<String>(); 
		Iterator iterator = jsonObject.keySet().iterator();
	      while(iterator.hasNext()) {
		         String key = (String) iterator.next();
		        
	      }
	      return jsonString;
	}
}
