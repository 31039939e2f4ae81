// Stand-in for the app's own server (stubs/, see README): a small working HTTP server, in memory,
// seeded from seed.json, answering each request in the shape that the app's parsers read.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Started in-process on a free port of 127.0.0.1; the app's requests to http://server.example/
 * reach it through the JVM's standard proxy settings, which start() sets.
 */
public class Backend {
	private static final String[] SPOT_FIELDS = { "code", "name", "on_sale1", "price", "comment", "latitude",
			"longitude", "province", "city" };
	private static HttpServer server;
	private final JSONArray users;
	private final JSONArray spots;
	private final Map<String, String> checkCodes = new HashMap<String, String>();
	private final Random random = new Random();
	private int lastChatId;
	private int lastUserCode;

	/** Starts a fresh server with the seed data and points the JVM's HTTP proxy at it. */
	public static synchronized int start() throws IOException, JSONException {
		stop();
		final Backend backend = new Backend();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> backend.handle(exchange));
		server.start();
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private Backend() throws IOException, JSONException {
		JSONObject seed = new JSONObject(new String(resource("seed.json"), StandardCharsets.UTF_8));
		users = seed.getJSONArray("users");
		spots = seed.getJSONArray("spots");
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			user.put("icon", picture(user.getString("icon")));
			lastUserCode = Math.max(lastUserCode, Integer.parseInt(user.getString("code")));
		}
		for (int i = 0; i < spots.length(); i++) {
			JSONObject spot = spots.getJSONObject(i);
			for (int n = 0; n <= 9; n++) {
				String field = n == 0 ? "event_img" : "img" + n;
				spot.put(field, picture(spot.optString(field)));
			}
			JSONArray chats = spot.getJSONArray("chats");
			for (int c = 0; c < chats.length(); c++) {
				JSONArray imgs = chats.getJSONObject(c).getJSONArray("imgs");
				for (int n = 0; n < imgs.length(); n++) {
					imgs.put(n, picture(imgs.getString(n)));
				}
				lastChatId = Math.max(lastChatId, Integer.parseInt(chats.getJSONObject(c).getString("chat_id")));
			}
		}
	}

	private static byte[] resource(String name) throws IOException {
		try (InputStream in = Backend.class.getResourceAsStream(name)) {
			return in.readAllBytes();
		}
	}

	/** Pictures travel as base64 text; "" where there is none. */
	private static String picture(String file) throws IOException {
		return file.isEmpty() ? "" : Base64.getEncoder().encodeToString(resource(file));
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String reply;
		try {
			Map<String, String> in = read(exchange);
			reply = answer(exchange.getRequestURI().getPath(), in);
		} catch (JSONException | RuntimeException e) {
			reply = "0";
		}
		if (reply == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String answer(String path, Map<String, String> in) throws JSONException {
		switch (path) {
		case "/Users/login":
			return login(in.get("username"), in.get("password"));
		case "/Users/sendMes":
			return sendMes(in.get("telNo"));
		case "/Users/register":
			return register(in);
		case "/Users/update_user":
			return updateUser(in);
		case "/Spots/spot_list":
			return spotList(in.get("latitude"), in.get("longitude"));
		case "/Spots/spot_detail":
			return spotDetail(in.get("code"));
		case "/Spots/get_weather":
			return spot(in.get("code")) == null ? "0" : spot(in.get("code")).getJSONObject("weather").toString();
		case "/Spots/real_time":
			return realTime(in.get("spot"));
		case "/Spots/chat_list":
			return chatList(in.get("spot"));
		case "/Spots/zan_add":
			return zanAdd(in.get("chatId"), in.get("userCode"));
		case "/Spots/spot_point":
			return spotPoint(in);
		default:
			return null;
		}
	}

	private String login(String username, String password) throws JSONException {
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			if (user.getString("username").equals(username) && user.getString("pwd").equals(password)) {
				JSONObject shown = new JSONObject();
				for (String field : new String[] { "code", "pwd", "name", "sex", "level", "add_time", "icon" }) {
					shown.put(field, user.get(field));
				}
				return new JSONArray().put(new JSONObject().put("User", shown)).toString();
			}
		}
		return "0";
	}

	/** The text message can't be sent from here, so the code is printed; with no number there is none. */
	private String sendMes(String telNo) {
		if (telNo == null || telNo.isEmpty()) {
			return "0";
		}
		String code = String.valueOf(1000 + random.nextInt(9000));
		checkCodes.put(telNo, code);
		System.out.println("[backend] check code for " + telNo + ": " + code);
		return code;
	}

	private String register(Map<String, String> in) throws JSONException {
		String telNo = in.get("telNo");
		if (telNo == null || telNo.isEmpty() || user("username", telNo) != null) {
			return "0";
		}
		users.put(new JSONObject().put("code", String.valueOf(++lastUserCode)).put("username", telNo)
				.put("pwd", in.get("password")).put("name", telNo).put("sex", "0").put("level", "1")
				.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
				.put("icon", in.containsKey("photo") ? in.get("photo") : ""));
		return "1";
	}

	private String updateUser(Map<String, String> in) throws JSONException {
		JSONObject user = user("code", in.get("code"));
		String field = in.get("field");
		String value = "icon".equals(field) ? in.get("photo") : in.get("value");
		if (user == null || value == null || !("name".equals(field) || "sex".equals(field) || "icon".equals(field))) {
			return "0";
		}
		user.put(field, value);
		return "1";
	}

	private String spotList(String latitude, String longitude) throws JSONException {
		double lat = Double.parseDouble(latitude);
		double lng = Double.parseDouble(longitude);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < spots.length(); i++) {
			JSONObject spot = spots.getJSONObject(i);
			JSONObject shown = pick(spot, "img1", "img2", "level");
			double km = distance(lat, lng, spot.getDouble("latitude"), spot.getDouble("longitude"));
			rows.add(new JSONObject().put("Spot", shown).put("0", new JSONObject().put("distance",
					String.format("%.1fkm", km))).put("km", km));
		}
		rows.sort((a, b) -> Double.compare(a.optDouble("km"), b.optDouble("km")));
		JSONArray out = new JSONArray();
		for (JSONObject row : rows) {
			row.remove("km");
			out.put(row);
		}
		return out.toString();
	}

	private String spotDetail(String code) throws JSONException {
		JSONObject spot = spot(code);
		if (spot == null) {
			return "0";
		}
		return new JSONArray().put(new JSONObject().put("Spot", pick(spot, "event_img", "img1", "img2", "img3",
				"img4", "img5", "img6", "img7", "img8", "img9"))).toString();
	}

	private String realTime(String code) throws JSONException {
		JSONObject spot = spot(code);
		if (spot == null) {
			return "0";
		}
		JSONArray out = new JSONArray();
		JSONArray broadcasts = spot.getJSONArray("broadcasts");
		for (int i = 0; i < broadcasts.length(); i++) {
			out.put(new JSONObject().put("RealTime", broadcasts.getJSONObject(i)));
		}
		return out.toString();
	}

	private String chatList(String code) throws JSONException {
		JSONObject spot = spot(code);
		if (spot == null) {
			return "0";
		}
		JSONArray out = new JSONArray();
		JSONArray chats = spot.getJSONArray("chats");
		for (int i = 0; i < chats.length(); i++) {
			JSONObject chat = chats.getJSONObject(i);
			JSONObject author = user("code", chat.getString("user"));
			JSONObject row = new JSONObject().put("chat_id", chat.getString("chat_id"))
					.put("user_name", author.getString("name")).put("sex", author.getString("sex"))
					.put("icon", author.getString("icon")).put("comment", chat.getString("comment"))
					.put("chat_count", "0").put("Chat", new JSONObject().put("title", spot.getString("name"))
							.put("comment", chat.getString("comment")));
			JSONArray imgs = chat.getJSONArray("imgs");
			for (int n = 1; n <= 9; n++) {
				row.put("img" + n, n <= imgs.length() ? imgs.getString(n - 1) : "");
			}
			JSONArray likes = chat.getJSONArray("likes");
			JSONArray likers = new JSONArray();
			for (int n = 0; n < likes.length(); n++) {
				JSONObject liker = user("code", likes.getString(n));
				likers.put(new JSONObject().put("ChatDetail", new JSONObject().put("user_id", likes.getString(n))
						.put("user_name", liker.getString("name"))));
			}
			out.put(row.put("zan_count", String.valueOf(likes.length())).put("zan_content", likers));
		}
		return out.toString();
	}

	private String zanAdd(String chatId, String userCode) throws JSONException {
		if (user("code", userCode) == null) {
			return "0";
		}
		for (int i = 0; i < spots.length(); i++) {
			JSONArray chats = spots.getJSONObject(i).getJSONArray("chats");
			for (int c = 0; c < chats.length(); c++) {
				JSONObject chat = chats.getJSONObject(c);
				if (chat.getString("chat_id").equals(chatId)) {
					JSONArray likes = chat.getJSONArray("likes");
					for (int n = 0; n < likes.length(); n++) {
						if (likes.getString(n).equals(userCode)) {
							return "0";
						}
					}
					chat.put("likes", insertFirst(likes, userCode));
					return "1";
				}
			}
		}
		return "0";
	}

	/** A new review: its pictures are the parts ufile_0, ufile_1, ... in that order. */
	private String spotPoint(Map<String, String> in) throws JSONException {
		JSONObject spot = spot(in.get("spot"));
		if (spot == null || user("code", in.get("userCode")) == null) {
			return "0";
		}
		JSONArray imgs = new JSONArray();
		for (int n = 0; in.containsKey("ufile_" + n); n++) {
			imgs.put(in.get("ufile_" + n));
		}
		String chatId = String.valueOf(++lastChatId);
		spot.put("chats", insertFirst(spot.getJSONArray("chats"), new JSONObject().put("chat_id", chatId)
				.put("user", in.get("userCode")).put("comment", in.get("comment")).put("imgs", imgs)
				.put("likes", new JSONArray())));
		return chatId;
	}

	private static JSONArray insertFirst(JSONArray array, Object first) throws JSONException {
		JSONArray out = new JSONArray().put(first);
		for (int i = 0; i < array.length(); i++) {
			out.put(array.get(i));
		}
		return out;
	}

	private JSONObject spot(String code) throws JSONException {
		for (int i = 0; i < spots.length(); i++) {
			if (spots.getJSONObject(i).getString("code").equals(code)) {
				return spots.getJSONObject(i);
			}
		}
		return null;
	}

	private JSONObject user(String field, String value) throws JSONException {
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString(field).equals(value)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject pick(JSONObject spot, String... more) throws JSONException {
		JSONObject shown = new JSONObject();
		for (String field : SPOT_FIELDS) {
			shown.put(field, spot.get(field));
		}
		for (String field : more) {
			shown.put(field, spot.get(field));
		}
		return shown;
	}

	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** The request's fields: a url-encoded form, or multipart parts (files as base64 text). */
	private static Map<String, String> read(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		Map<String, String> fields = new HashMap<String, String>();
		if (type.startsWith("multipart/form-data")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split(boundary)) {
				int split = part.indexOf("\r\n\r\n");
				int nameAt = part.indexOf("name=\"");
				if (split < 0 || nameAt < 0 || nameAt > split) {
					continue;
				}
				String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
				byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
				boolean file = part.substring(0, split).contains("filename=\"");
				fields.put(name, file ? Base64.getEncoder().encodeToString(value)
						: new String(value, StandardCharsets.UTF_8));
			}
		} else {
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return fields;
	}
}
