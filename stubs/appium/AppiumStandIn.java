/*
 * Stand-in for an Appium server with one Android or iOS device behind it, for this library's tests
 * and tries where no device can be had. It is not Appium: it holds one screen, an XML file whose
 * elements have their class as the tag and the attributes resource-id, text, content-desc (or name),
 * x, y, width, height and displayed, and answers the W3C wire calls that java-client 7.6.0 sends for
 * this library's helpers from that screen. Every call is printed as one line and kept in calls.
 *
 * Start: java -cp "$(cat target/cp.txt)" stubs/appium/AppiumStandIn.java SCREEN.xml [PORT]
 */
package appium;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AppiumStandIn {
	public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	private final Gson gson = new GsonBuilder().serializeNulls().create();
	private final HttpServer server;
	private final Document screen;
	private final List<Element> elements = new ArrayList<Element>();

	public AppiumStandIn(File screenFile, int port) throws Exception {
		screen = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(screenFile);
		NodeList all = screen.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			elements.add((Element) all.item(i));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/wd/hub", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		new AppiumStandIn(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 4723);
		System.out.println("Appium stand-in on http://127.0.0.1:" + (args.length > 1 ? args[1] : "4723") + "/wd/hub");
	}

	private void handle(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		String path = ex.getRequestURI().getPath().substring("/wd/hub".length());
		String body = IOUtils.toString(ex.getRequestBody(), StandardCharsets.UTF_8);
		JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
		String line = method + " " + path + (body.isEmpty() ? "" : " " + in);
		System.out.println(line);
		calls.add(line);
		String[] p = path.replaceAll("^/|/$", "").split("/");
		Object value;
		try {
			value = answer(method, p, in);
		} catch (NoSuchElement e) {
			reply(ex, 404, error("no such element", e.getMessage()));
			return;
		} catch (Exception e) {
			reply(ex, 500, error("unknown error", e.toString()));
			return;
		}
		if (value == UNKNOWN) {
			reply(ex, 404, error("unknown command", line));
			return;
		}
		Map<String, Object> out = new HashMap<String, Object>();
		out.put("value", value);
		reply(ex, 200, out);
	}

	private static final Object UNKNOWN = new Object();

	private Object answer(String method, String[] p, JsonObject in) throws Exception {
		if (p.length == 1 && method.equals("POST")) {
			// The requested capabilities are answered back, so the client picks its element class from them.
			Map<String, Object> caps = new HashMap<String, Object>();
			if (in.has("desiredCapabilities")) {
				caps = gson.fromJson(in.get("desiredCapabilities"), Map.class);
			}
			Map<String, Object> session = new HashMap<String, Object>();
			session.put("sessionId", UUID.randomUUID().toString());
			session.put("capabilities", caps);
			return session;
		}
		if (p.length == 2 && method.equals("DELETE")) {
			return null;
		}
		String command = String.join("/", java.util.Arrays.copyOfRange(p, 2, p.length));
		if (command.equals("element") || command.equals("elements")) {
			List<Map<String, String>> found = find(in.get("using").getAsString(), in.get("value").getAsString());
			if (command.equals("elements")) {
				return found;
			}
			if (found.isEmpty()) {
				throw new NoSuchElement("no element found by " + in);
			}
			return found.get(0);
		}
		if (p.length >= 5 && p[2].equals("element")) {
			Element e = elements.get(Integer.parseInt(p[3]));
			String what = p[4];
			// A click changes nothing here and only the request is recorded, unlike Appium, which
			// taps the element on the device.
			if (what.equals("click")) {
				return null;
			}
			if (what.equals("clear")) {
				e.setAttribute("text", "");
				return null;
			}
			if (what.equals("value")) {
				e.setAttribute("text", e.getAttribute("text") + in.get("text").getAsString());
				return null;
			}
			if (what.equals("text")) {
				return e.getAttribute("text");
			}
			if (what.equals("displayed")) {
				return !e.getAttribute("displayed").equals("false");
			}
			if (what.equals("location")) {
				return rect(e, "x", "y");
			}
			if (what.equals("size")) {
				return rect(e, "width", "height");
			}
		}
		if (command.equals("window/rect")) {
			return rect(screen.getDocumentElement(), "x", "y", "width", "height");
		}
		// Back, touch actions and scripts are only recorded and answered with null here, while
		// Appium performs them on the device and returns a script's result.
		if (command.equals("back") || command.equals("touch/perform") || command.equals("execute/sync")) {
			return null;
		}
		if (command.equals("screenshot")) {
			Map<String, Object> size = rect(screen.getDocumentElement(), "width", "height");
			// The screenshot is a blank image of the screen's size, not the device's display that
			// Appium captures.
			BufferedImage image = new BufferedImage((Integer) size.get("width"), (Integer) size.get("height"), BufferedImage.TYPE_INT_RGB);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			return Base64.getEncoder().encodeToString(png.toByteArray());
		}
		return UNKNOWN;
	}

	private List<Map<String, String>> find(String using, String value) throws Exception {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		if (using.equals("xpath")) {
			NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(value, screen, XPathConstants.NODESET);
			for (int i = 0; i < nodes.getLength(); i++) {
				found.add(reference(elements.indexOf(nodes.item(i))));
			}
			return found;
		}
		// Only the first text("...") of a UiAutomator selector is read and the rest is ignored,
		// whereas Appium evaluates the whole UiSelector expression.
		Matcher text = Pattern.compile("text\\(\"(.*?)\"\\)").matcher(value);
		String uiText = text.find() ? text.group(1) : null;
		for (int i = 0; i < elements.size(); i++) {
			Element e = elements.get(i);
			boolean match = using.equals("id") && e.getAttribute("resource-id").equals(value)
					|| using.equals("accessibility id") && (e.getAttribute("content-desc").equals(value) || e.getAttribute("name").equals(value))
					|| using.equals("class name") && e.getTagName().equals(value)
					|| using.equals("-android uiautomator") && e.getAttribute("text").equals(uiText);
			if (match) {
				found.add(reference(i));
			}
		}
		return found;
	}

	private static Map<String, String> reference(int index) {
		Map<String, String> ref = new HashMap<String, String>();
		ref.put("element-6066-11e4-a52e-4f735466cecf", String.valueOf(index));
		return ref;
	}

	private static Map<String, Object> rect(Element e, String... keys) {
		Map<String, Object> rect = new HashMap<String, Object>();
		for (String key : keys) {
			rect.put(key, e.getAttribute(key).isEmpty() ? 0 : Integer.parseInt(e.getAttribute(key)));
		}
		return rect;
	}

	private static Map<String, Object> error(String error, String message) {
		Map<String, Object> detail = new HashMap<String, Object>();
		detail.put("error", error);
		detail.put("message", message);
		detail.put("stacktrace", "");
		Map<String, Object> out = new HashMap<String, Object>();
		out.put("value", detail);
		return out;
	}

	private void reply(HttpExchange ex, int status, Object out) throws IOException {
		byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	private static class NoSuchElement extends Exception {
		NoSuchElement(String message) {
			super(message);
		}
	}
}
