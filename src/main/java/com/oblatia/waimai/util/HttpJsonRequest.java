/*
 * Sends a form request through the Apache HttpClient and parses the response body as one JSON
 * object. POST bodies are URL-encoded UTF-8 forms, and GET parameters are appended to the URL. A
 * PHPSESSID session cookie is kept in a static field shared by all instances; each POST replays it
 * and refreshes it from its response cookies. No network, a non-200 GET, or a read or parse error
 * all end with a null return.
 */
package com.oblatia.waimai.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpJsonRequest {
	/**
	 * Static, so one session id is shared by every request in the process; it stays null until a
	 * POST response carries a PHPSESSID cookie.
	 */
	public static String sessionId;
	
	public JSONObject requestJson(String url, String method, List<NameValuePair> params) {
		InputStream is = null;
		String result = "";
		JSONObject json = null;
		
		// Without a usable network the method skips all work and returns null.
		if (NetworkUtil.isNetworkAvailable()) {
			try {
				if (method == "POST") {
					DefaultHttpClient httpClient = new DefaultHttpClient();
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 6000);

					HttpPost httpPost = new HttpPost(url);
					httpPost.setHeader("Range", "bytes=");
					// Replays the session captured from an earlier POST so the server sees the
					// same session.
					if (sessionId != null) {
						httpPost.setHeader("Cookie", "PHPSESSID=" + sessionId);
					}

					httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

					HttpResponse response = httpClient.execute(httpPost);
					// A new client is made per call, so its cookie store holds only this
					// exchange's cookies; the first PHPSESSID found replaces the stored id.
					List<Cookie> cookies = httpClient.getCookieStore().getCookies();
					for (int i = 0; i < cookies.size(); i++) {
						if ("PHPSESSID".equals(cookies.get(i).getName())) {
							sessionId = cookies.get(i).getValue();
							break;
						}
					}

					HttpEntity httpEntity = response.getEntity();
					is = httpEntity.getContent();
				} else if (method == "GET") {
					DefaultHttpClient httpClient = new DefaultHttpClient();
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 6000);
					// 对参数编码
					String param = URLEncodedUtils.format(params, HTTP.UTF_8);
					// 拼接URL地址
					String requestURL = url + "?" + param;
					// Example: url "base" with params a=1 and b="x y" gives "base?a=1&b=x+y".
					HttpGet httpGet = new HttpGet(requestURL);

					// These 5000 ms values overwrite the 6000 ms set just above, so GET requests
					// use 5-second connect and read timeouts.
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 5000);
					HttpResponse httpResponse = httpClient.execute(httpGet);
					// Any status other than 200 returns null before the body is read.
					if (httpResponse.getStatusLine().getStatusCode() != 200) {
						return json;
					}
					HttpEntity httpEntity = httpResponse.getEntity();
					is = httpEntity.getContent();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				// Reads the body as UTF-8 line by line, with an 8-character buffer, adding a
				// newline after each line; if the stream is null or reading fails, result stays
				// empty and the parse below fails.
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						is, "utf-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
			} catch (Exception e) {
				Log.e("Buffer Error", "Error converting result " + e.toString());
			}
			try {
				// An empty or non-object body throws JSONException here and is logged with the raw
				// text, and json stays null.
				json = new JSONObject(result);
			} catch (JSONException e) {
				Log.e("JSON Parser", "Error parsing data " + e.toString());
				Log.e("result ", "the result is " + result);
			}

		}
		return json;
	}
}
