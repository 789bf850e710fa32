// Stand-in for com.online.config.OnlineConfig (online parameter service; a plain stand-in, no server behind it).
package com.online.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Online parameters. update loads them from /online-config.properties on the classpath (the
 * stand-in's part of the online console, stubs/config/online-config.properties) and keeps them in
 * preferences, replacing the last set; getParam returns a kept value, or null for a key the last
 * update did not bring.
 */
public class OnlineConfig {

	private static final String PREFS = "online_config";
	private static OnlineConfig instance;

	private OnlineConfig() {
	}

	public static synchronized OnlineConfig getInstance() {
		if (instance == null) {
			instance = new OnlineConfig();
		}
		return instance;
	}

	public void update(Context context) {
		Properties params = new Properties();
		InputStream in = OnlineConfig.class.getResourceAsStream("/online-config.properties");
		if (in == null) {
			return;
		}
		try {
			params.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			return;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear();
		for (String key : params.stringPropertyNames()) {
			editor.putString(key, params.getProperty(key));
		}
		editor.commit();
	}

	public String getParam(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
	}
}
