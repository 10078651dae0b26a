// Stands in for the app's backend (InterApp's /inter/*.do endpoints and /uploadImg), which cannot be
// reached here. JDK HttpServer on 127.0.0.1; data from seed.json plus what clients post.
package com.beltavan.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONObject;

public class StubServer {
	public static final int PAGE = 20;

	public interface Handler {
		JSONObject handle(Req r) throws Exception;
	}

	/** Thrown by handlers: replied as resultCode "-1" with the message as reason. */
	public static class Fail extends RuntimeException {
		public Fail(String reason) {
			super(reason);
		}
	}

	public static class Req {
		public final Map<String, String> params = new HashMap<>();
		public final Store store;
		public final byte[] body;
		public final String contentType;

		Req(Store store, HttpExchange ex, byte[] body) {
			this.store = store;
			this.body = body;
			this.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			parse(ex.getRequestURI().getRawQuery());
			if (!contentType.startsWith("multipart/"))
				parse(new String(body, StandardCharsets.UTF_8));
		}

		private void parse(String s) {
			if (s == null)
				return;
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					params.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
			}
		}

		private static String dec(String s) {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		}

		/** The value sent, or null when absent or empty. */
		public String param(String k) {
			String v = params.get(k);
			return v == null || v.isEmpty() ? null : v;
		}

		public String param(String k, String def) {
			String v = param(k);
			return v == null ? def : v;
		}

		public String need(String k, String reason) {
			String v = param(k);
			if (v == null)
				throw new Fail(reason);
			return v;
		}

		public int intParam(String k, int def) {
			try {
				return Integer.parseInt(param(k, String.valueOf(def)).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** The logged-in account named by userkey/userKey (and userid/uuid when sent), or null. */
		public JSONObject user() {
			JSONObject acc = store.session(param("userkey", param("userKey")));
			String id = param("userid", param("uuid"));
			return acc == null || (id != null && !id.equals(acc.optString("id"))) ? null : acc;
		}

		public JSONObject needUser() {
			JSONObject acc = user();
			if (acc == null)
				throw new Fail("验证失败!");
			return acc;
		}

		public int pages() {
			return Math.max(1, intParam("pages", 1));
		}
	}

	public static JSONObject ok(String reason) throws Exception {
		return new JSONObject().put("resultCode", "1000").put("reason", reason);
	}

	public static JSONObject ok() throws Exception {
		return ok("成功");
	}

	/** Rows of the 1-based page, PAGE to a page. */
	public static <T> List<T> page(List<T> rows, int pages) {
		int from = Math.min(rows.size(), (pages - 1) * PAGE);
		return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)));
	}

	public final Store store;
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Map<String, Handler> handlers = new HashMap<>();

	private StubServer(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		store = new Store(System.getProperty("stub.seed", "stubs/server/seed.json"), "http://127.0.0.1:" + port());
		AccountApi.register(this);
		HomeApi.register(this);
		NewsApi.register(this);
		ActionApi.register(this);
		CollegeApi.register(this);
		BbsApi.register(this);
		ToolsApi.register(this);
		on("uploadImg", this::upload);
		http.createContext("/inter/", ex -> {
			String path = ex.getRequestURI().getPath();
			serve(ex, path.substring("/inter/".length()).replaceFirst("\\.do$", ""));
		});
		http.createContext("/uploadImg", ex -> serve(ex, "uploadImg"));
		http.createContext("/files/", this::file);
		http.setExecutor(pool);
		http.start();
	}

	public static StubServer start(int port) throws Exception {
		return new StubServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return store.base;
	}

	/** Registers the handler of endpoint name (the x of /inter/x.do). */
	public void on(String name, Handler h) {
		handlers.put(name, h);
	}

	/** Queues a notification for a device id ("*" = every device); returns its id. */
	public String pushNotification(String uuid, String title, String titledesc, int openflag, int objid) throws Exception {
		synchronized (store) {
			return store.push(uuid, "", title, titledesc, openflag, objid).getString("id");
		}
	}

	private void serve(HttpExchange ex, String name) throws IOException {
		JSONObject reply;
		try {
			Req r = new Req(store, ex, ex.getRequestBody().readAllBytes());
			Handler h = handlers.get(name);
			if (h == null)
				throw new Fail("未知接口: " + name);
			synchronized (store) {
				reply = h.handle(r);
			}
		} catch (Fail f) {
			reply = new JSONObject(Map.of("resultCode", "-1", "reason", f.getMessage()));
		} catch (Exception e) {
			e.printStackTrace();
			reply = new JSONObject(Map.of("resultCode", "-1", "reason", String.valueOf(e)));
		}
		send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	/** Multipart body of InterApp.uploadFile: one part "file1"; saved and served under /files/up/. */
	private JSONObject upload(Req r) throws Exception {
		JSONObject acc = r.needUser();
		Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.contentType);
		if (!m.find())
			throw new Fail("没有上传文件");
		byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(r.body, delim, 0);
		int head = start < 0 ? -1 : indexOf(r.body, "\r\n\r\n".getBytes(), start);
		int end = head < 0 ? -1 : indexOf(r.body, ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1), head + 4);
		if (end < 0)
			throw new Fail("没有上传文件");
		String headers = new String(r.body, start, head - start, StandardCharsets.ISO_8859_1);
		Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
		String name = r.store.newId() + "_" + (fm.find() ? fm.group(1) : "file").replaceAll("[^A-Za-z0-9._-]", "_");
		byte[] data = java.util.Arrays.copyOfRange(r.body, head + 4, end);
		r.store.files.put("up/" + name, data);
		String url = r.store.base + "/files/up/" + name;
		r.store.rows("uploads").add(new JSONObject().put("id", name).put("userid", acc.getString("id")).put("url", url).put("size", data.length));
		return ok("上传成功").put("imgsrc", url);
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}

	/** Uploaded and seed files; any missing img/*.png|jpg is drawn as a solid placeholder. */
	private void file(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/files/".length());
		byte[] data;
		synchronized (store) {
			data = store.files.get(name);
		}
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		if (data == null && name.startsWith("img/") && (ext.equals("png") || ext.equals("jpg"))) {
			BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((name.hashCode() & 255) / 255f, 0.4f, 0.9f);
			for (int y = 0; y < 90; y++)
				for (int x = 0; x < 120; x++)
					img.setRGB(x, y, rgb);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, ext.equals("png") ? "png" : "jpg", out);
			data = out.toByteArray();
		}
		ex.getRequestBody().readAllBytes();
		if (data == null) {
			send(ex, 404, "text/plain", "not found".getBytes());
			return;
		}
		String type = ext.equals("png") ? "image/png" : ext.equals("jpg") ? "image/jpeg"
				: ext.equals("apk") ? "application/vnd.android.package-archive"
				: ext.equals("html") ? "text/html;charset=UTF-8" : "application/octet-stream";
		send(ex, 200, type, data);
	}

	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
		System.out.println(s.baseUrl());
	}
}
