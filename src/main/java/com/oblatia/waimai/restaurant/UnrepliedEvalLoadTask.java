/*
 * Fetches one page of unreplied evaluations and passes the JSON reply to RestaurantEvalActivity.
 * doInBackground posts the login key and the "notreplay" state off the UI thread and keeps the
 * reply in a field. onPostExecute then hands that reply to parseEvalResponse on the UI thread.
 */
package com.oblatia.waimai.restaurant;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

class UnrepliedEvalLoadTask extends AsyncTask
{
  final RestaurantEvalActivity activity;
  private JSONObject response;
  
  UnrepliedEvalLoadTask(RestaurantEvalActivity activity)
  {
    this.activity = activity;
  }
  
  protected String fetchUnrepliedEvals(String... args)
  {
    List<NameValuePair> params = new ArrayList<NameValuePair>();
    
    params.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
    // This state value is what narrows the request to unreplied evaluations.
    params.add(new BasicNameValuePair("eval_state", "notreplay"));
    HttpJsonRequest request = new HttpJsonRequest();
    // The page is read from activity.page at run time, so set it before execute; page 1 gives
    // curpage=1.
    String url = "https://api.example/mobile/index.php?act=wmm_merc_eval&op=view_merchant_eval&curpage=" + this.activity.page;
    response = request.requestJson(url, "POST", params);
    publishProgress(new String[0]);
    // Always null; the reply reaches onPostExecute through the response field.
    return null;
  }
  
  protected void updateProgress(String... progress) {}
  
  protected void showEvals(String result)
  {
    // A null reply leaves the activity untouched.
    if (response != null)
    {
      Log.e("mng json", "the json is " + response);
      activity.parseEvalResponse(response);
    }
  }
  
  @Override
  protected Object doInBackground(Object... params)
  {
    // Callers must execute with a String array, or this cast throws ClassCastException.
    return fetchUnrepliedEvals((String[])params);
  }
  
  @Override
  protected void onPostExecute(Object result)
  {
    showEvals((String)result);
  }
  
  @Override
  protected void onProgressUpdate(Object... values)
  {
    updateProgress((String[])values);
  }
}
