/*
 * Serves the app's HTTP requests from in-memory tables. handle() merges the form body and query
 * into one map, answers the ping outside the class lock, and routes everything else under that
 * lock to the APK, update-XML or answer() branch, where mobile_num selects the account. The tables
 * are static and never cleared, so accounts and records last across tests in one JVM. An unknown
 * path gets 404 and a JSON failure gets 500.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * STAND-IN for the app's web server (not part of the app). The real server at Urlserver's
 * addresses (and the update XML hosts of SetActivity / SetInsoleActivity) can't be had, so this
 * small HTTP server on 127.0.0.1 (ephemeral port, JDK HttpServer) answers the same requests and
 * computes every reply from its own state: accounts (Reg stores MD5 of the plain password, Login
 * compares the MD5 it receives, updatepassword stores the value as sent), profiles, feedback,
 * daily totals, intake / consumption records, device bindings and the published app release
 * (update XML + a generated .apk). System messages and the about text come from the data file
 * stubs/server/messages.json (another path via System property "shoes.server.data").
 *
 * start() sets System properties "shoes.server" and "shoes.update.server" to its base URL; the
 * app's addresses read them (the given addresses stay the defaults). Replies use the app's
 * conventions: {"succeed":"1"} success, {"succeed":"2"} failure, {"Error":text} refusal;
 * energy and message endpoints use "Success".
 */
public final class WebServer {

	static final String PING = "/standin/ping";
	static final String ME = "shoes-standin";

	private static HttpServer server;
	private static String base;

	private static final Map<String, Map<String, String>> accounts = new HashMap<>();
	private static final List<String[]> feedback = new ArrayList<>();
	private static final Map<String, TreeMap<String, double[]>> totals = new HashMap<>();
	private static final Map<String, Map<String, String>> intake = new HashMap<>();
	private static final Map<String, Map<String, String>> consume = new HashMap<>();
	private static final Map<String, String> bindings = new HashMap<>();
	private static JSONObject data;
	private static int releaseCode = 2;

	private WebServer() {
	}

	/**
	 * Starts the stand-in once per JVM (a running one named by "shoes.server" is reused), sets
	 * "shoes.server" and "shoes.update.server", and returns the base URL (http://127.0.0.1:PORT).
	 */
	public static synchronized String start() {
		String running = System.getProperty("shoes.server");
		if (running != null && alive(running)) {
			return running;
		}
		try {
			data = new JSONObject(new String(Files.readAllBytes(new File(
					System.getProperty("shoes.server.data", "stubs/server/messages.json")).toPath()),
					StandardCharsets.UTF_8));
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (IOException | JSONException e) {
			throw new IllegalStateException(e);
		}
		server.createContext("/", WebServer::handle);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("shoes.server", base);
		System.setProperty("shoes.update.server", base);
		return base;
	}

	/** Publishes an app release: the update XML then names this versionCode (2 at start). */
	public static synchronized void publish(int versionCode) {
		releaseCode = versionCode;
	}

	private static boolean alive(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url + PING).openConnection();
			c.setConnectTimeout(500);
			c.setReadTimeout(500);
			return ME.equals(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			return false;
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = parse(body);
		form.putAll(parse(ex.getRequestURI().getRawQuery()));
		if (PING.equals(path)) {
			// Outside the lock: start() holds it while it pings.
			reply(ex, 200, "text/plain", ME.getBytes(StandardCharsets.UTF_8));
			return;
		}
		try {
			synchronized (WebServer.class) {
				if (path.startsWith("/apk/") && path.endsWith(".apk")) {
					reply(ex, 200, "application/vnd.android.package-archive", apk(path.substring(5)));
				} else if (path.endsWith("update.xml")) {
					reply(ex, 200, "text/xml", updateXml(path).getBytes(StandardCharsets.UTF_8));
				} else {
					String answer = answer(path, form);
					reply(ex, answer == null ? 404 : 200, "text/plain",
							answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (JSONException e) {
			reply(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String answer(String path, Map<String, String> f) throws JSONException {
		String phone = f.getOrDefault("mobile_num", "");
		Map<String, String> user = accounts.get(phone);
		switch (path) {
		case "/App/Reg.aspx":
			if (user != null) {
				return error("该手机号已注册");
			}
			String pw = f.getOrDefault("user_password", "");
			if (phone.length() != 11 || pw.length() < 6) {
				return error("手机号或密码格式不正确");
			}
			user = new HashMap<>();
			user.put("user_password", md5(pw));
			for (String k : new String[] { "name", "sex", "birthday", "height", "weight", "step" }) {
				user.put(k, "");
			}
			accounts.put(phone, user);
			return succeed("1");
		case "/App/Login.aspx":
			if (user == null || !user.get("user_password").equalsIgnoreCase(f.get("user_password"))) {
				return error("手机号或密码不正确");
			}
			user.put("mac", f.getOrDefault("mac", ""));
			return succeed("1");
		case "/App/updatepassword.aspx":
			if (user == null || f.getOrDefault("user_password", "").isEmpty()) {
				return succeed("2");
			}
			user.put("user_password", f.get("user_password"));
			return succeed("1");
		case "/App/getUserInfo.aspx":
			if (user == null) {
				return error("用户不存在");
			}
			JSONObject info = new JSONObject(user);
			info.remove("mac");
			return info.put("mobile_num", phone).toString();
		case "/App/UpdateUser.aspx":
			if (user == null) {
				return succeed("2");
			}
			for (String k : new String[] { "name", "sex", "birthday", "height", "weight", "step" }) {
				if (f.containsKey(k)) {
					user.put(k, f.get(k));
				}
			}
			return succeed("1");
		case "/App/getAboutUs.aspx":
			return data.getJSONObject("about").toString();
		case "/App/suggest.aspx":
			String text = f.getOrDefault("suggestContent", "").trim();
			if (phone.length() != 11 || text.isEmpty()) {
				return succeed("2");
			}
			feedback.add(new String[] { phone, text, now() });
			return succeed("1");
		case "/App/getSystemMessage.aspx":
			JSONArray msgs = data.getJSONArray("messages");
			return msgs.length() == 0 ? new JSONObject().put("Error", "无系统消息").toString()
					: new JSONObject().put("Success", msgs).toString();
		case "/App/getStore.aspx":
			return base + "/shop.html";
		case "/shop.html":
			return "智能鞋柜";
		case "/App/addTotalEnergy.aspx":
			try {
				double[] day = { Double.parseDouble(f.get("intake_gross")),
						Double.parseDouble(f.get("consume_gross")) };
				totals.computeIfAbsent(phone, k -> new TreeMap<>())
						.put(new SimpleDateFormat("yyyy-M-d").format(new Date()), day);
				return success("1");
			} catch (RuntimeException e) {
				return new JSONObject().put("Error", "数据错误").toString();
			}
		case "/App/getTotalEnergy.aspx":
			JSONArray days = new JSONArray();
			for (Map.Entry<String, double[]> d : totals.getOrDefault(phone, new TreeMap<>()).entrySet()) {
				days.put(new JSONObject().put("Intake_gross", String.valueOf(d.getValue()[0]))
						.put("Consume_gross", String.valueOf(d.getValue()[1]))
						.put("Uploading_date", d.getKey() + " 0:00:00"));
			}
			return days.toString();
		case "/App/addIntakeByMobileNum.aspx":
			return record(intake, phone, f, "breakfast_intake", "lunch_intake", "dinner_intake",
					"fruit_intake", "drink_intake", "relation_intake", "other_intake", "intake_gross");
		case "/App/addConsumeByMobileNum.aspx":
			return record(consume, phone, f, "passometer_consume", "time_consume", "relation_consume",
					"consume_gross");
		case "/App/getIntakeByMobileNum.aspx":
			return intake.containsKey(phone) ? new JSONObject(intake.get(phone)).toString()
					: new JSONObject().put("Error", "无数据").toString();
		case "/App/getConsumeByMobileNum.aspx":
			Map<String, String> c = consume.get(phone);
			if (c == null) {
				return new JSONObject().put("Error", "无数据").toString();
			}
			// the app uploads *_consume and reads *_energy; sport amounts are not uploaded
			return new JSONObject().put("mobile_num", phone)
					.put("passometer_energy", c.get("passometer_consume"))
					.put("time_energy", c.get("time_consume"))
					.put("relation_energy", c.get("relation_consume"))
					.put("consume_gross", c.get("consume_gross"))
					.put("upLoading_date", c.get("upLoading_date"))
					.put("passometer_sport", "0").put("time_sport", "0").put("relation_sport", "0")
					.toString();
		case "/App/ConnectShoe.aspx":
			String code = f.getOrDefault("eq_code", "");
			if (user == null || code.isEmpty()) {
				return succeed("2");
			}
			if (bindings.containsKey(code) && !bindings.get(code).equals(phone)) {
				return error("该设备已被其他用户绑定");
			}
			bindings.put(code, phone);
			return succeed("1");
		default:
			return null;
		}
	}

	private static String record(Map<String, Map<String, String>> table, String phone,
			Map<String, String> f, String... keys) throws JSONException {
		if (phone.length() != 11) {
			return new JSONObject().put("Error", "手机号码错误").toString();
		}
		Map<String, String> row = new HashMap<>();
		for (String k : keys) {
			row.put(k, f.getOrDefault(k, ""));
		}
		row.put("mobile_num", phone);
		row.put("upLoading_date", now());
		table.put(phone, row);
		return success("1");
	}

	private static String updateXml(String path) {
		String name = path.contains("go_band") ? "shoes" : "insole";
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update><versionCode>" + releaseCode
				+ "</versionCode><fileName>" + name + "</fileName><loadUrl>" + base + "/apk/" + name
				+ ".apk</loadUrl></update>\n";
	}

	/** A stand-in package: a zip whose one entry names the release. */
	private static byte[] apk(String file) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("release.txt"));
			zip.write((file + " versionCode=" + releaseCode + "\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}

	private static String succeed(String v) throws JSONException {
		return new JSONObject().put("succeed", v).toString();
	}

	private static String success(String v) throws JSONException {
		return new JSONObject().put("Success", v).toString();
	}

	private static String error(String text) throws JSONException {
		return new JSONObject().put("Error", text).toString();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String md5(String plain) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> parse(String s) {
		Map<String, String> map = new HashMap<>();
		if (s == null || s.isEmpty()) {
			return map;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return map;
	}

	static void reply(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	/** Runs the stand-in on its own: prints the base URL and serves until killed. */
	public static void main(String[] args) throws InterruptedException {
		System.out.println(start());
		Thread.currentThread().join();
	}
}
