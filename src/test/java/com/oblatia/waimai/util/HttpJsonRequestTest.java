package com.oblatia.waimai.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblatia.waimai.TestServer;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shopstub.ShopServer;
import shopstub.Store;

/** The app's request helper against the server stand-in, over http and https. */
@RunWith(RobolectricTestRunner.class)
public class HttpJsonRequestTest {
	private JSONObject login(String password) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("login_name", "demo"));
		params.add(new BasicNameValuePair("login_pwd", Store.md5(password)));
		params.add(new BasicNameValuePair("client", "android"));
		return new HttpJsonRequest().requestJson("http://shop.example/mobile/index.php?act=wmm_login&op=index", "POST", params);
	}

	@Test
	public void logsInOverHttpAndLoadsNoticesOverHttps() throws Exception {
		TestServer.signIn();
		JSONObject datas = login("123456").getJSONObject("datas");
		String key = datas.getString("key");
		assertEquals("1", ShopServer.store().sessions.get(key));
		assertEquals("demo", datas.getJSONObject("merchant").getString("S_User"));

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", key));
		JSONObject notices = new HttpJsonRequest().requestJson(
				"https://shop.example/mobile/index.php?act=wmm_notice&op=notice_list&curpage=1", "POST", params);
		assertTrue(notices.getBoolean("hasmore"));
		assertEquals(ShopServer.store().pageSize(), notices.getJSONObject("datas").getJSONArray("notice_list").length());
	}
}
