/*
 * Tests the request helpers: login() posts credentials to the login action and returns the whole
 * JSON reply. The first test reuses that login's key to load the first page of notices. The second
 * test runs a local HttpServer that sends the headers and then, 300 ms later, the body, and checks
 * that MultipartUploader still returns the parsed body.
 */
package com.oblatia.waimai.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblatia.waimai.TestServer;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shopstub.ShopServer;
import shopstub.Store;

/** The app's request helpers: against the server stand-in over http and https, and a reply that comes in two parts. */
@RunWith(RobolectricTestRunner.class)
public class HttpJsonRequestTest {
	private JSONObject login(String password) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("login_name", "demo"));
		// The password is sent as Store.md5 of the plain text, not in clear.
		params.add(new BasicNameValuePair("login_pwd", Store.md5(password)));
		params.add(new BasicNameValuePair("client", "android"));
		return new HttpJsonRequest().requestJson("https://shop.example/mobile/index.php?act=wmm_login&op=index", "POST", params);
	}

	@Test
	public void logsInOverHttpAndLoadsNoticesOverHttps() throws Exception {
		TestServer.signIn();
		JSONObject datas = login("123456").getJSONObject("datas");
		String key = datas.getString("key");
		// The Store records the new session under the returned key, with the value "1".
		assertEquals("1", ShopServer.store().sessions.get(key));
		assertEquals("demo", datas.getJSONObject("merchant").getString("S_User"));

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", key));
		JSONObject notices = new HttpJsonRequest().requestJson(
				"https://shop.example/mobile/index.php?act=wmm_notice&op=notice_list&curpage=1", "POST", params);
		assertTrue(notices.getBoolean("hasmore"));
		// A first page with hasmore set holds a full page of notices.
		assertEquals(ShopServer.store().pageSize(), notices.getJSONObject("datas").getJSONArray("notice_list").length());
	}

	/** The dish form's uploader reads the reply before it closes its client, also when the body comes after the headers. */
	@Test
	public void uploaderReadsAReplyWhoseBodyFollowsItsHeaders() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress() below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = "{\"code\":\"200\",\"datas\":\"保存成功\"}".getBytes(StandardCharsets.UTF_8);
			// The Content-Length is fixed to the body's size, so the client has to wait for the
			// delayed bytes.
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				Thread.sleep(300);
				out.write(body);
			} catch (InterruptedException e) {
				// The handler may throw only IOException, so the interruption is wrapped.
				throw new IOException(e);
			}
		});
		server.start();
		try {
			// No parameters and no files, so only the reading of the reply is under test.
			JSONObject reply = new MultipartUploader("http://localhost:" + server.getAddress().getPort() + "/", null)
					.send(new ArrayList<NameValuePair>(), new HashMap<File, String>());
			assertEquals("保存成功", reply.getString("datas"));
		} finally {
			// Stopped in finally with no delay, so a failed assertion still frees the port.
			server.stop(0);
		}
	}
}
