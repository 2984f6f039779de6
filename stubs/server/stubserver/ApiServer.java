// Replacement of the app's server (https://api.service.example/<method> and the hosts of the URLs it hands out),
// run in process by the tests and the start command. The API speaks TLS alone, with the certificate in api.p12 beside
// this file (made for api.service.example), reached through the CONNECT tunnel an HTTP proxy gives https URLs; plain
// HTTP serves the files (pictures, uploads, the update package). State is seeded from seed.json beside this file;
// every reply is computed from that state and the request, in the envelope NetControl reads:
// {"status":0|1,"message":..,"data":..}.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ApiServer {
	static final String APP_KEY = "YOUR_APP_KEY";
	static final String APP_SECRET = "YOUR_APP_SECRET";

	/** One server method: computes the reply's data from the state and the request, or throws Fail. */
	interface Method {
		JsonElement call(Request request) throws Fail;
	}

	/** A refusal: the reply carries status 1 and this message. */
	static class Fail extends Exception {
		Fail(String message) {
			super(message);
		}
	}

	/** The query and body fields of one call, and the signed-in member when the method needs one. */
	static class Request {
		final Map<String, String> fields = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		JsonObject member;

		String get(String name) {
			return fields.get(name);
		}

		String need(String name, String message) throws Fail {
			String value = fields.get(name);
			if (value == null || value.trim().isEmpty())
				throw new Fail(message);
			return value.trim();
		}
	}

	private final Map<String, Method> methods = new HashMap<>();
	private final Set<String> openMethods = new HashSet<>();
	private final Set<String> bareMethods = new HashSet<>();
	/** Files served to the app (uploaded images, the update package), by full URL. */
	final Map<String, byte[]> files = new HashMap<>();
	private HttpServer http;
	private HttpsServer https;
	private ServerSocket tunnel;
	/** What a client needs to trust the API's certificate. */
	public SSLContext clientTls;
	public JsonObject state;
	/** The own data (see merchant) of the signed-in merchant whose call is being handled. */
	JsonObject mine;

	/** The SMS codes it would text, by mobile (the last one sent). */
	public final Map<String, String> sms = new HashMap<>();

	public ApiServer() {
		reset();
		AccountApi.register(this);
		HomeApi.register(this);
		GoodsApi.register(this);
		OrderApi.register(this);
		MoneyApi.register(this);
		ShopApi.register(this);
		signed("tool.upload_image", request -> {
			byte[] image = request.files.get("api_image_upload");
			if (image == null)
				throw new Fail("请选择图片");
			int id = state.get("next_image_id").getAsInt();
			state.addProperty("next_image_id", id + 1);
			String url = "http://img.service.example/" + request.get("action") + "/" + id + ".jpg";
			files.put(url, image);
			JsonObject data = new JsonObject();
			data.addProperty("image_id", String.valueOf(id));
			data.addProperty("image_url", url);
			return data;
		});
	}

	/** Back to the seeded state. Dates in the seed written as {today-N} become the date N days before today. */
	public void reset() {
		InputStream in = ApiServer.class.getResourceAsStream("seed.json");
		String seed = new String(readAll(in), StandardCharsets.UTF_8);
		Matcher day = Pattern.compile("\\{today-(\\d+)\\}").matcher(seed);
		StringBuffer dated = new StringBuffer();
		while (day.find())
			day.appendReplacement(dated, LocalDate.now().minusDays(Integer.parseInt(day.group(1))).toString());
		day.appendTail(dated);
		state = JsonParser.parseString(dated.toString()).getAsJsonObject();
		files.clear();
		sms.clear();
		Matcher picture = Pattern.compile("http://img\\.service\\.example/[^\"]+").matcher(seed);
		while (picture.find())
			files.put(picture.group(), picture(picture.group()));
	}

	/** A small plain picture of one solid colour, its hue taken from the name. */
	private static byte[] picture(String name) {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		int colour = Color.HSBtoRGB(Integer.parseInt(md5(name).substring(0, 2), 16) / 256f, 0.4f, 0.9f);
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 16; y++)
				image.setRGB(x, y, colour);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", png);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return png.toByteArray();
	}

	private static byte[] readAll(InputStream in) {
		try (InputStream stream = in) {
			return stream.readAllBytes();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Keeps the code it would text to this mobile and returns it. */
	String sendSms(String mobile) {
		String code = String.format("%06d", new java.util.Random().nextInt(1000000));
		sms.put(mobile, code);
		return code;
	}

	/** Starts listening on 127.0.0.1 at a free port and returns the port (the proxy port of http URLs). */
	public int start() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
		char[] password = "stubserver".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = ApiServer.class.getResourceAsStream("api.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext serverTls = SSLContext.getInstance("TLS");
		serverTls.init(keyManagers.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(serverTls));
		https.createContext("/", this::handle);
		https.start();
		KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
		trusted.load(null, null);
		trusted.setCertificateEntry("api", keys.getCertificate("api"));
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(trusted);
		clientTls = SSLContext.getInstance("TLS");
		clientTls.init(null, trustManagers.getTrustManagers(), null);
		tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		daemon(() -> {
			while (!tunnel.isClosed())
				try {
					Socket client = tunnel.accept();
					daemon(() -> tunnel(client));
				} catch (IOException e) {
					// closed by stop()
				}
		});
		return http.getAddress().getPort();
	}

	/** The proxy port of https URLs: it answers their CONNECT and joins the connection to the HTTPS server. */
	public int tunnelPort() {
		return tunnel.getLocalPort();
	}

	private void tunnel(Socket client) {
		try (Socket app = client; Socket api = new Socket("127.0.0.1", https.getAddress().getPort())) {
			InputStream in = app.getInputStream();
			for (int matched = 0; matched < 4;) { // the CONNECT request ends with an empty line
				int b = in.read();
				if (b < 0)
					return;
				matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
			}
			app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			Thread back = daemon(() -> pipe(api, app));
			pipe(app, api);
			back.join();
		} catch (IOException | InterruptedException e) {
			// the app closed the connection
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// the other side closed first
		}
	}

	private static Thread daemon(Runnable run) {
		Thread thread = new Thread(run);
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	public void stop() throws IOException {
		http.stop(0);
		https.stop(0);
		tunnel.close();
	}

	/** A method callable before sign-in. */
	void open(String name, Method method) {
		methods.put(name, method);
		openMethods.add(name);
	}

	/** A method that needs the uid and token of a signed-in member. */
	void signed(String name, Method method) {
		methods.put(name, method);
	}

	/** A signed-in method whose reply is its data alone, without the envelope (ver.php). */
	void bare(String name, Method method) {
		signed(name, method);
		bareMethods.add(name);
	}

	public JsonObject member(String mobile) {
		for (JsonElement e : state.getAsJsonArray("members"))
			if (mobile.equals(e.getAsJsonObject().get("mobile").getAsString()))
				return e.getAsJsonObject();
		return null;
	}

	/**
	 * The merchant's own goods, categories, orders, refunds, customers, bills, withdrawal account, payment links and
	 * favourites; a merchant without any yet starts from the seed's new_merchant, empty.
	 */
	public JsonObject merchant(String uid) {
		JsonObject merchants = state.getAsJsonObject("merchants");
		if (!merchants.has(uid))
			merchants.add(uid, state.getAsJsonObject("new_merchant").deepCopy());
		return merchants.getAsJsonObject(uid);
	}

	/** The shop of the member with this uid, or null when the member has none yet. */
	public JsonObject shop(String uid) {
		for (JsonElement e : state.getAsJsonArray("shops"))
			if (uid.equals(e.getAsJsonObject().get("uid").getAsString()))
				return e.getAsJsonObject();
		return null;
	}

	/** One page of the rows, as the app's list beans read it: {reqdata, retHeader{page, totalpg}}. */
	static JsonObject page(List<JsonObject> rows, Request request) throws Fail {
		int size = Integer.parseInt(request.need("pagesize", "缺少pagesize"));
		int page = Integer.parseInt(request.need("page", "缺少page"));
		JsonArray list = new JsonArray();
		for (JsonObject row : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)))
			list.add(row);
		JsonObject header = new JsonObject();
		header.addProperty("page", page);
		header.addProperty("totalpg", (rows.size() + size - 1) / size);
		JsonObject data = new JsonObject();
		data.add("reqdata", list);
		data.add("retHeader", header);
		return data;
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		String url = "http://" + host + exchange.getRequestURI().getPath();
		byte[] body = exchange.getRequestBody().readAllBytes();
		if (!(exchange instanceof HttpsExchange)) { // plain HTTP serves the files alone, the API only speaks TLS
			byte[] file = files.get(url);
			send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
			return;
		}
		JsonObject reply = new JsonObject();
		try {
			JsonElement data = call(exchange, body);
			if (bareMethods.contains(exchange.getRequestURI().getPath().substring(1))) {
				send(exchange, 200, new Gson().toJson(data).getBytes(StandardCharsets.UTF_8));
				return;
			}
			reply.add("data", data);
			reply.addProperty("status", 0);
			reply.addProperty("message", "成功");
		} catch (Fail fail) {
			reply.addProperty("status", 1);
			reply.addProperty("message", fail.getMessage());
			reply.addProperty("data", "");
		}
		send(exchange, 200, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	private JsonElement call(HttpExchange exchange, byte[] body) throws Fail {
		String name = exchange.getRequestURI().getPath().substring(1);
		Request request = new Request();
		parseForm(exchange.getRequestURI().getRawQuery(), request.fields);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data"))
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
		else
			parseForm(new String(body, StandardCharsets.UTF_8), request.fields);
		String timestamp = String.valueOf(request.get("timestamp"));
		String sign = String.valueOf(request.get("sign"));
		if (!APP_KEY.equals(request.get("appkey")) || !sign.equals(sign(name, timestamp)))
			throw new Fail("签名错误");
		Method method = methods.get(name);
		if (method == null)
			throw new Fail("接口不存在");
		if (!openMethods.contains(name)) {
			for (JsonElement e : state.getAsJsonArray("members")) {
				JsonObject member = e.getAsJsonObject();
				if (member.get("uid").getAsString().equals(request.get("uid"))
						&& member.get("token").getAsString().equals(request.get("token")))
					request.member = member;
			}
			if (request.member == null || request.member.get("token").getAsString().isEmpty())
				throw new Fail("登录已失效，请重新登录");
			mine = merchant(request.member.get("uid").getAsString());
		}
		return method.call(request);
	}

	private static String sign(String method, String timestamp) {
		return md5("appkey=" + APP_KEY + "method=" + method + "secret=" + APP_SECRET + "timestamp=" + timestamp);
	}

	private static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	/** Text parts go to the fields, file parts (those with a filename) to the files. */
	private static void parseMultipart(byte[] body, String boundary, Request into) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0)
				continue;
			String headers = part.substring(0, headerEnd);
			String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
			byte[] value = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename="))
				into.files.put(name, value);
			else
				into.fields.put(name, new String(value, StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
