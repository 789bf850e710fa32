/*
 * Sends a business-state change for RestaurantBusinessActivity to the server off the UI thread.
 * doInBackground posts the login key and the state passed as the first execute argument.
 * onPostExecute then reads the datas field of the reply on the UI thread.
 */
package com.oblatia.waimai.restaurant;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

class StateAdjustTask extends AsyncTask
{
  final RestaurantBusinessActivity activity;
  private JSONObject response;
  
  StateAdjustTask(RestaurantBusinessActivity activity)
  {
    this.activity = activity;
  }
  
  protected String postStateAdjust(String... args)
  {
    List<NameValuePair> params = new ArrayList<NameValuePair>();
    
    params.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
    // execute must be given a String array with at least one element; with none, args[0] throws
    // ArrayIndexOutOfBoundsException in the background thread.
    params.add(new BasicNameValuePair("s_state", args[0]));
    HttpJsonRequest request = new HttpJsonRequest();
    String url = "https://api.example/mobile/index.php?act=wmm_merchant_state&op=m_state_adjust";
    response = request.requestJson(url, "POST", params);
    // Always null; the reply is kept in the response field for onPostExecute.
    return null;
  }
  
  protected void handleResult(String result)
  {
    if (response != null) {
      try
      {
        // getString throws JSONException when datas is missing, which is caught and printed; the
        // value itself is not kept.
        response.getString("datas");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  @Override
  protected Object doInBackground(Object... params)
  {
    return postStateAdjust((String[])params);
  }
  
  @Override
  protected void onPostExecute(Object result)
  {
    handleResult((String)result);
  }
}
