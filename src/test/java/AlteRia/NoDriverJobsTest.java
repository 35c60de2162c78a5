/*
 * Checks the selenoid and JSONReader jobs that run without any driver or server.
 */
package AlteRia;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Jobs that need no driver: reading a capabilities file, and a random email address. */
public class NoDriverJobsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readJSONKeepsParsedTypes() throws Exception {
		File caps = folder.newFile("caps.json");
		Files.write(caps.toPath(), "{\"platformName\": \"Android\", \"noReset\": true, \"newCommandTimeout\": 60}".getBytes("UTF-8"));
		JSONReader reader = new JSONReader();
		Map<?, ?> map = reader.readJSON(caps.getPath());
		assertEquals("Android", map.get("platformName"));
		assertEquals(Boolean.TRUE, map.get("noReset"));
		// Numbers come back as Long, so 60L and not 60 is compared.
		assertEquals(60L, map.get("newCommandTimeout"));
		// getAllKeys is compared as a set, so its order and any duplicates are not checked.
		assertEquals(map.keySet(), new HashSet<String>(reader.getAllKeys(caps.getPath())));
	}

	@Test
	public void missingFileGivesNoCapabilities() {
		JSONReader reader = new JSONReader();
		// A missing file gives empty results instead of an exception.
		assertTrue(reader.readJSON("no/such/caps.json").isEmpty());
		assertTrue(reader.getAllKeys("no/such/caps.json").isEmpty());
	}

	@Test
	public void randomEmailIsFreshOnEachCallWithoutADriver() {
		selenoid sel = new selenoid();
		String first = sel.randomEmail();
		assertTrue(first.matches("[^@\\s]+@[^@\\s]+\\.[a-z]+"));
		// Two calls giving different results shows the address is made anew on each call.
		assertNotEquals(first, sel.randomEmail());
	}
}
