package backendstub;

import com.example.tagdisplay4.utils.HashUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stand-in for the app's server, which can't be had here. Tests and the start program start it
 * in-process, once per JVM (HostRunner); the hosts file beside this package (-Djdk.net.hosts.file)
 * sends the app's host names to 127.0.0.1, where it answers:
 * - https on port 443 (key from -Dstub.keystore / -Dstub.storepass): the API's form POSTs to
 *   /new/www/api/PATH (app-backend.example), answered by Catalog from its small data set;
 * - http on port 80, by path: /files/... (images.example) and /media-bucket/... (bcs.duapp.com),
 *   a plain JPEG for each image name an id of the data set hashes to through the app's HashUtils,
 *   404 for any other;
 * - both: /download/ver.json, and /download/APK only over https (www.update-server.example).
 */
public final class BackendStub {

	private static final Catalog catalog = new Catalog();
	/** Image path to {width, height, rgb}; its JPEG is drawn on first request. */
	private static final Map<String, int[]> images = new HashMap<>();
	private static final Map<String, byte[]> jpegs = new HashMap<>();
	private static int latestVersionCode = 2;
	private static boolean started;

	private BackendStub() {
	}

	/** Starts both servers on daemon threads; later calls do nothing. */
	public static synchronized void start() {
		if (started)
			return;
		for (Catalog.Art a : catalog.arts.values()) {
			int[] size = { 200, (int) Math.round(200 * a.scale) };
			String h = HashUtils.hash(a.id);
			image("/files/art/" + h.charAt(0) + "/200_" + h + ".jpg", size);
			image("/media-bucket/art/" + h.charAt(0) + "/" + h + ".jpg", size);
			h = HashUtils.hashPair(a.id, "art");
			image("/files/art/" + h.charAt(0) + "/" + h + ".jpg", size);
		}
		Map.of("exhib", catalog.exhibs.keySet(), "guide", catalog.guides.keySet(),
				"gallery", catalog.halls.keySet()).forEach((path, ids) -> ids.forEach(id -> {
					String h = HashUtils.hashPair(id, path);
					image("/files/" + path + "/" + h.charAt(0) + "/" + h + ".jpg", null);
				}));
		ExecutorService executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-stub");
			t.setDaemon(true);
			return t;
		});
		try {
			HttpsServer api = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			api.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			api.createContext("/new/www/api/", BackendStub::api);
			api.createContext("/download/", BackendStub::files);
			api.setExecutor(executor);
			HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			files.createContext("/", BackendStub::files);
			files.setExecutor(executor);
			// The dispatcher threads take their daemon flag from the thread that starts them.
			Thread starter = new Thread(() -> {
				api.start();
				files.start();
			});
			starter.setDaemon(true);
			starter.start();
			starter.join();
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in could not start", e);
		}
		started = true;
	}

	private static void image(String path, int[] size) {
		// Each picture is a single flat colour taken from the path's hash, not artwork.
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
		// Posters (exhib, guide, gallery) have the 1.22 height/width ratio the screens show them at.
		images.put(path, size == null ? new int[] { 262, 320, rgb } : new int[] { size[0], size[1], rgb });
	}

	private static SSLContext sslContext() throws Exception {
		char[] pass = System.getProperty("stub.storepass").toCharArray();
		KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		// Sets up the JDK's TLS classes now, before Robolectric puts Conscrypt first among the
		// security providers (whose EC parameters lack the JDK's binary curves).
		ssl.createSSLEngine();
		return ssl;
	}

	private static void api(HttpExchange x) throws IOException {
		// The form fields of the body and the query string.
		String form = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + "&" + x.getRequestURI().getRawQuery();
		Map<String, String> p = new HashMap<>();
		for (String pair : form.split("&"))
			if (pair.indexOf('=') > 0)
				p.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
		String body;
		int status = 200;
		synchronized (catalog) {
			try {
				body = catalog.answer(x.getRequestURI().getPath().substring("/new/www/api/".length()), p);
			} catch (Exception e) {
				body = "{\"error\":\"bad request: " + e.getClass().getSimpleName() + "\"}";
				status = 400;
			}
		}
		if (body == null) {
			body = "{\"error\":\"unknown path\"}";
			status = 404;
		}
		reply(x, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static synchronized void files(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath(), name = "1." + (latestVersionCode - 1);
		String apk = "TagDisplay-" + name + ".apk", content = "Version " + name + ": new exhibitions and faster image loading.";
		if (path.equals("/download/ver.json")) {
			try {
				reply(x, 200, "application/json; charset=utf-8", new JSONArray().put(Catalog.obj("verCode", latestVersionCode,
						"verName", name, "apkName", apk, "content", content, "content_en", content)).toString().getBytes(StandardCharsets.UTF_8));
			} catch (JSONException e) {
				throw new IOException(e);
			}
		} else if (path.equals("/download/" + apk) && x instanceof HttpsExchange) {
			// The body is plain text, not a real package archive, so it cannot be installed.
			reply(x, 200, "application/vnd.android.package-archive", ("stand-in package " + name).getBytes(StandardCharsets.UTF_8));
		} else if (images.containsKey(path)) {
			if (!jpegs.containsKey(path)) {
				int[] spec = images.get(path);
				BufferedImage img = new BufferedImage(spec[0], spec[1], BufferedImage.TYPE_INT_RGB);
				for (int i = 0; i < spec[0] * spec[1]; i++)
					img.setRGB(i % spec[0], i / spec[0], spec[2]);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(img, "jpg", out);
				jpegs.put(path, out.toByteArray());
			}
			// The bucket answers as a plain download: the app reads it with URL.getContent(), which
			// on the host JVM turns an image/jpeg answer into an image source, not the stream.
			reply(x, 200, path.startsWith("/media-bucket/") ? "application/octet-stream" : "image/jpeg", jpegs.get(path));
		} else {
			reply(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void reply(HttpExchange x, int status, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, body.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(body);
		}
	}

	// ---- test hooks (plain maps, since the sandbox has its own org.json) ----

	/** Offers this version code in ver.json (the app is 1, so 1 offers nothing newer). */
	public static synchronized void setLatestVersionCode(int code) {
		latestVersionCode = code;
	}

	/** The log entries received so far: time, type, node_type, node_id, ... and appuser_id. */
	public static List<Map<String, Object>> logEntries() {
		return maps(catalog.logs);
	}

	/** The bookings stored so far: appuser_id, guide, name, phone_number, email, ctime. */
	public static List<Map<String, Object>> appointments() {
		return maps(catalog.appointments);
	}

	/** The client infos stored so far (device details, the More form): appuser_id, clientinfo (JSON text). */
	public static List<Map<String, Object>> clientInfos() {
		return maps(catalog.clientInfos);
	}

	private static List<Map<String, Object>> maps(List<JSONObject> list) {
		List<Map<String, Object>> out = new ArrayList<>();
		synchronized (catalog) {
			for (JSONObject o : list) {
				Map<String, Object> m = new LinkedHashMap<>();
				for (String key : (Iterable<String>) o::keys)
					m.put(key, o.opt(key) instanceof JSONObject ? o.opt(key).toString() : o.opt(key));
				out.add(m);
			}
		}
		return out;
	}
}
