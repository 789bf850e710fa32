/*
 * Stand-in for the shop backend (test support, not part of the app): serves POST
 * /mobile/index.php?act=A&op=O for every host the app names (the hosts file stubs/hosts points them
 * at 127.0.0.1) on 127.0.0.1:443 with the self-signed certificate of stubs/tls/server.p12, as the app
 * asks by https only. Other paths serve the stored pictures and the APK by GET.
 * start() runs it once per JVM on daemon threads, so it ends with the JVM.
 */
package shopstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ShopServer {
	private static Store store;
	private static Api api;
	private static boolean listening;

	private ShopServer() {
	}

	/** Loads the seed and starts the server on the first call; later calls return the same store. */
	public static synchronized Store start() {
		if (listening) return store;
		listening = true;
		if (api == null) reset();
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "shopstub");
			t.setDaemon(true);
			return t;
		});
		try {
			InetSocketAddress addr = new InetSocketAddress(InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 }), 443);
			HttpServer server = https(addr);
			server.createContext("/", ShopServer::handle);
			server.setExecutor(pool);
			// the dispatcher thread takes its daemon flag from the thread that starts it
			Thread t = new Thread(server::start);
			t.setDaemon(true);
			t.start();
			t.join();
		} catch (Exception e) {
			System.err.println("shopstub: no server on port 443: " + e);
		}
		return store;
	}

	/** Loads the seed again (a test's fresh start); the server keeps running. */
	public static synchronized Store reset() {
		try {
			store = Store.load(Paths.get(System.getProperty("shopstub.seed", "stubs/server/seed.json")));
		} catch (Exception e) {
			throw new IllegalStateException("shopstub: cannot load the seed", e);
		}
		api = new Api(store);
		return store;
	}

	public static Store store() {
		return store;
	}

	private static HttpsServer https(InetSocketAddress addr) throws Exception {
		char[] pw = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("shopstub.keystore", "stubs/tls/server.p12")))) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(addr, 50);
		server.setHttpsConfigurator(new HttpsConfigurator(ctx));
		return server;
	}

	private static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			if (!path.equals("/mobile/index.php")) {
				Store.Blob b = store.blobs.get(path);
				if (b == null) {
					reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					reply(ex, 200, b.type, b.bytes);
				}
				return;
			}
			Map<String, String> params = new LinkedHashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), params);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
			if (type != null && type.startsWith("multipart/") && bm.find()) multipart(body, bm.group(1), params, files);
			else form(new String(body, StandardCharsets.UTF_8), params);
			Object answer;
			synchronized (store) {
				try {
					answer = api.call(params, files);
				} catch (RuntimeException e) {
					e.printStackTrace();
					answer = Api.err("服务器错误: " + e);
				}
			}
			reply(ex, 200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws java.io.IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(status, head ? -1 : bytes.length);
		if (!head) try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** URL-encoded pairs; a bare name counts as "", and the first of repeated names wins. */
	private static void form(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			into.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		buf.writeBytes("\r\n".getBytes(StandardCharsets.ISO_8859_1));
		buf.writeBytes(body);
		byte[] b = buf.toByteArray(), delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1),
				gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		Pattern name = Pattern.compile("[;\\s]name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
		int pos = indexOf(b, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
			int head = indexOf(b, gap, start), next = head < 0 ? -1 : indexOf(b, delim, head + 4);
			if (next < 0) break;
			String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
			Matcher n = name.matcher(headers);
			if (n.find()) {
				byte[] content = Arrays.copyOfRange(b, head + 4, next);
				if (file.matcher(headers).find()) files.putIfAbsent(n.group(1), content);
				else params.putIfAbsent(n.group(1), new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] b, byte[] pat, int from) {
		outer: for (int i = from; i <= b.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++)
				if (b[i + j] != pat[j]) continue outer;
			return i;
		}
		return -1;
	}
}
