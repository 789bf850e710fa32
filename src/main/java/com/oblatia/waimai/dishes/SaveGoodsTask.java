/*
 * Uploads the edited goods as a multipart request and shows the server's datas text as a toast.
 * The form fields come from the activity's text boxes and selected ids. goods_id is included only
 * in edit mode. If a photo file is set, it is attached under goods_image and deleted after the
 * send.
 */
package com.oblatia.waimai.dishes;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.MultipartUploader;

class SaveGoodsTask extends AsyncTask {
    JSONObject result;
    final DishesManagerActivity activity;

    SaveGoodsTask(DishesManagerActivity activity) {
        this.activity = activity;
    }

    protected String submitGoods(String... params) {
        List<NameValuePair> datas = new ArrayList<NameValuePair>();
        if (activity.isEditMode) {
            datas.add(new BasicNameValuePair("goods_id", activity.goodsId));
        }
        datas.add(new BasicNameValuePair("key", MemberInfo.getInstance()
                    .getLoginKey()));
        datas.add(new BasicNameValuePair("goods_name", activity.nameEdit.getText().toString()));
        datas.add(new BasicNameValuePair("goods_price", activity.priceEdit.getText().toString()));
        datas.add(new BasicNameValuePair("goods_keywords", activity.descEdit.getText()
                .toString()));
        datas.add(new BasicNameValuePair("gc_id", activity.categoryId));
        // Market price, description, slogan and image name are always sent empty, and the sort
        // order as "0".
        datas.add(new BasicNameValuePair("goods_marketprice", ""));
        datas.add(new BasicNameValuePair("unit_id", activity.goodsUnitId));
        datas.add(new BasicNameValuePair("goods_timeout", activity.stockEdit.getText()
                .toString()));
        datas.add(new BasicNameValuePair("goods_describe", ""));
        datas.add(new BasicNameValuePair("slogan", ""));
        datas.add(new BasicNameValuePair("goods_sort", "0"));
        datas.add(new BasicNameValuePair("goods_image", ""));
        // onlineState holds "1" or "0", set by the shop switch or by the loaded record, and is
        // sent under goods_states.
        datas.add(new BasicNameValuePair("goods_states", activity.onlineState));
        HashMap<File,String> files = new HashMap<File,String>();
        if (activity.savedFile != null) {
            // The map is keyed by File, with the form field name as its value.
            files.put(activity.savedFile, "goods_image");
        }
        MultipartUploader uploader = new MultipartUploader(
                "https://shop.example/mobile/index.php?act=wmm_goods_manage&op=m_goods_addsave",
                null);
        result = uploader.send(datas, files);
        // The local photo is deleted after the send, whatever the upload's outcome.
        if (activity.savedFile != null) {
            activity.savedFile.delete();
        }
        return null;
    }

    /**
     * The toast shows datas as text; org.json getString also turns an object datas, such as an
     * error object, into its string form.
     */
    protected void showSaveResult(String result) {
        if (this.result != null) {
            try {
                Toast.makeText(activity, this.result.getString("datas"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        // Any non-String argument throws ArrayStoreException when the varargs are copied.
        return submitGoods(Arrays.copyOf(params, params.length, String[].class));
    }
    
    protected void onPostExecute(Object result) {
        showSaveResult((String) result);
    }
}
