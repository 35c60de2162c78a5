package AlteRia;

import java.util.UUID;

/**
 * Helpers that need no driver.
 */
class Util
{
	String randomEmail(){
		return "user" + UUID.randomUUID().toString().replace("-", "") + "@example.com";
	}
}
