/*
 * First step of logout: posts the login key, the merchant name and the android client tag to the
 * logout endpoint in the background. When datas comes back as "1", it chains a ClearLoginTask on
 * the same activity. That task removes the push token and only then clears the local login state.
 * An error object is shown as a toast and leaves everything as it was.
 */
package com.oblatia.waimai.home;

import android.os.AsyncTask;
import android.widget.Toast;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class LogoutTask extends AsyncTask {

	JSONObject response;
	final OblatiaMembersInfoActivity activity;

    LogoutTask(OblatiaMembersInfoActivity oblatiaMembersInfoActivity) {
		activity = oblatiaMembersInfoActivity;
	}

	protected String requestLogout(String... params) {
		List<NameValuePair> logoutParams = new ArrayList<NameValuePair>();
		logoutParams.add(new BasicNameValuePair("key", MemberInfo.getInstance()
				.getLoginKey()));
		logoutParams.add(new BasicNameValuePair("S_Name", MemberInfo
				.getInstance().getMerchantName()));
		logoutParams.add(new BasicNameValuePair("client", "android"));

		response = new HttpJsonRequest().requestJson(
				"https://shop.example/mobile/index.php?act=wmm_logout&op=index",
				"POST", logoutParams);

		return null;
	}

	protected void handleLogoutResult(String result) {
		if (response != null) {
			try {
				if (response.get("datas") instanceof JSONObject) {
					JSONObject datas = response.getJSONObject("datas");
					if (datas.has("error")) {
						Toast.makeText(activity, datas.getString("error"),
								Toast.LENGTH_SHORT).show();
					}

				} else {
					// Local state is not touched here; it changes only if the second request also
					// returns "1".
					if ("1".equals(response.getString("datas"))) {
						new ClearLoginTask(activity).execute(new String[]{""});
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestLogout((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleLogoutResult((String) result);
	}
}
