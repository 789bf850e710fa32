/*
 * Posts form fields and files to one URL as a multipart request and returns the response body
 * parsed as JSON. send stores its arguments in fields, lazily creates an HTTP/1.1 client, and has
 * buildPost assemble the entity from those fields. That entity is wrapped in a
 * ProgressOutHttpEntity reporting written bytes to an UploadProgressAdapter. After a 200 response
 * the client is shut down and rebuilt on the next send; after other outcomes it stays open and is
 * reused.
 */
package com.oblatia.waimai.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipartUploader {

	/**
	 * Created by ensureClient and set back to null by closeClient; reused across sends in between.
	 */
	private DefaultHttpClient client;
	private String url;
	private List<NameValuePair> params;
	private HashMap<File, String> files;

	/**
	 * A null or empty url throws IllegalArgumentException at construction time.
	 */
	public MultipartUploader(String url, RequestListener listener) {
		this.url = url;
		if (TextUtils.isEmpty(this.url))
			throw new IllegalArgumentException("\u7487\u950b\u7730\u9428\u52ec\u6e47\u9354\u2033\u6ad2\u9366\u677f\u6f43\u6d93\u8679\u2516");
	}

	private void ensureClient() {
		if (this.client == null) {
			this.client = new DefaultHttpClient();
			this.client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					HttpVersion.HTTP_1_1);
			// Sets only the 5000 ms connect timeout; this is applied once, when the client is
			// first created.
			this.client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
		}
	}

	/**
	 * Shuts down the connection manager, releasing its connections, and then clears the field so
	 * the next ensureClient builds a fresh client.
	 */
	private void closeClient() {
		if (client != null) {
			ClientConnectionManager cm = client.getConnectionManager();
			if (cm != null) {
				cm.shutdown();
			}
			client = null;
		}
	}

	/**
	 * Reads the params and files fields, so send must set them before calling this.
	 */
	protected HttpPost buildPost() {
		HttpPost post = new HttpPost(url);
		post.setHeader("Range", "bytes=");
		try {
			// This URL-encoded entity is replaced by the multipart entity set at the end, so only
			// that later setEntity reaches the server.
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		MultipartEntityBuilder multiPart = MultipartEntityBuilder.create();
		// BROWSER_COMPATIBLE mode with a UTF-8 charset; below, each form field becomes a
		// text/plain UTF-8 string part named after its parameter.
		multiPart.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		multiPart.setCharset(Charset.forName(HTTP.UTF_8));
		ContentType contentType = ContentType.create("text/plain", HTTP.UTF_8);
		if (params != null && params.size() > 0) {
			for (NameValuePair param : params) {
				StringBody paramBody = new StringBody(param.getValue(), contentType);
				multiPart.addPart(param.getName(), paramBody);
			}
		}
		if (files != null && files.size() > 0) {
			// The key is the file to upload and the value is its form field name; entries with a
			// null file or name are left out.
			for (Map.Entry<File, String> entry : files.entrySet()) {
				if (entry.getKey() != null && entry.getValue() != null) {
					multiPart.addBinaryBody(entry.getValue(), entry.getKey());
				}
			}
		}
		HttpEntity multiPartEntity = multiPart.build();
		multiPartEntity.getContentLength();
		// Wrapping the built entity lets the request body report its bytes, as they are written,
		// through the UploadProgressAdapter.
		ProgressOutHttpEntity proEntity = new ProgressOutHttpEntity(multiPartEntity,
				new UploadProgressAdapter(this));
		post.setEntity(proEntity);
		return post;
	}

	/**
	 * Example: a 200 response with body {"ok":1} is read as UTF-8, the client is closed, and the
	 * parsed object is returned. A non-200 status, an I/O or protocol error, or an unparseable
	 * body returns null.
	 */
	public JSONObject send(List<NameValuePair> params, HashMap<File, String> files) {
		this.params = params;
		this.files = files;
		this.ensureClient();
		HttpPost post = buildPost();
		JSONObject result = null;
		try {
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				String json = EntityUtils.toString(response.getEntity(), "utf-8");
				this.closeClient();
				try {
					result = new JSONObject(json);
					return result;
				} catch (JSONException e) {
					Log.e("JSON Parser", "Error parsing data " + e.toString());
				}
			}
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		return result;
	}

}
