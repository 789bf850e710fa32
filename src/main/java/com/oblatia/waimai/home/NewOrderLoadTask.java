/*
 * Fetches new orders in the background and, on the UI thread, turns the JSON reply into Order
 * objects with their goods lists, adding them to the fragment's shared orders list. doInBackground
 * posts the login key and order_state "new" to the URL given as the first argument and stores the
 * reply in a field, which onPostExecute then reads, so the two steps share state rather than
 * passing a result. Page 1 clears the list first, while later pages append. Afterwards the adapter
 * is notified, the pull-to-refresh is ended, and either the empty view or loadingLayout is shown.
 */
package com.oblatia.waimai.home;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.GoodsItem;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.entity.Order;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

class NewOrderLoadTask extends AsyncTask<String, Object, String> {
	
	/**
	 * Written by doInBackground and read by onPostExecute; null means the request gave no reply.
	 * The String result passed between the two steps is always null.
	 */
	private JSONObject response;
	
	final NeworderFragment fragment;
	
	NewOrderLoadTask(NeworderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(String... params) {
		HttpJsonRequest req = new HttpJsonRequest();
		List<NameValuePair> reqParams = new ArrayList<NameValuePair>();
        reqParams.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
        reqParams.add(new BasicNameValuePair("order_state", "new"));
		// The URL must be the first execute argument; with no arguments params[0] throws.
		response = req.requestJson(params[0], "POST", reqParams);
		return null;
	}
	
	@Override
    protected void onPostExecute(String result) {
		// With no reply only the refresh indicator is stopped; the list, hasMore and the layouts
		// stay as they were.
		if(response == null) {
    		Log.e("shoppinginfo", "the return info is null");
    		fragment.scrollView.onRefreshComplete();
    		return;
    	} 
    	//get data from response information
    	Order order = null;
    	try {
    		// If datas is missing or not an array this throws before hasMore is read or the list
    		// is cleared, and the outer catch only ends the refresh.
    		JSONArray orderArray = response.getJSONArray("datas");
    		fragment.hasMore = response.getBoolean("hasmore");
    		
    		// Only the first page replaces the list; for page 2 onwards the parsed orders go after
    		// those already held.
    		if(fragment.page == 1) {
    			fragment.orders.clear();
    		}
    		
    		if (!(response.get("datas") instanceof JSONArray)) {
				return;
			}
    		
    		if(orderArray != null && orderArray.length() > 0) {
    			JSONObject orderObject = null;
    			String orderId = null;
    			String orderSn = null;
    			String paySn = null;
    			String merchantId= null;
    			String buyerId= null;
    			String buyerName = null;
    			String buyerEmail = null;
    			String paymentCode = null;
    			String paymentName = null;
    			double goodsAmount = 0;
    			double orderAmount = 0;
    			int orderType = -1;
    			int evaluationState = -1;
    			int orderState = -1;
    			String stateDesc = null;
    			int refundState = 0;
    			double refundAmount = 0;
    			String addTime = null;
    			String paymentTime = null;
    			double shippingFee = 0;
    			String sendType = null;
    			String receiptName = null;
    			String receiptTel = null;
    			String receiptAddress = null;
    			String remark = null;
    			String todayOrdernum = null;
                String orderDiscount = null;
    			for(int i = 0; i < orderArray.length(); i++) {
    	    		// an order that does not parse is left out; the others are still listed
    	    		try {
    	    		orderObject = orderArray.getJSONObject(i);
    	    		orderId = orderObject.getString("order_id");
    	    		orderSn = orderObject.getString("order_sn");
    	    		paySn = orderObject.getString("pay_sn");
    	    		merchantId= orderObject.getString("merchant_id");
    	    		buyerId= orderObject.getString("buyer_id");
    	    		buyerName = orderObject.getString("buyer_name");
    	    		buyerEmail = orderObject.getString("buyer_email");
    	    		paymentCode = orderObject.getString("payment_code");
    	    		paymentName = orderObject.getString("payment_name");
    	    		goodsAmount = orderObject.getDouble("goods_amount");
    	    		orderAmount = orderObject.getDouble("order_amount");
    	    		orderType = orderObject.getInt("order_type");
    	    		evaluationState = orderObject.getInt("evaluation_state");
    	    		orderState = orderObject.getInt("order_state");
    	    		stateDesc = orderObject.getString("state_desc");
    	    		
    	    		//we display offline state specially
    	    		if(orderState == 20 && "offline".equals(paymentCode)) {
    	    			stateDesc = fragment.getActivity().getResources().getString(R.string.offline_paid);
    	    		}
    	    		
    	    		refundState = orderObject.getInt("refund_state");
    	    		refundAmount = orderObject.getDouble("refund_amount");
    	    		addTime = orderObject.getString("add_time");
    	    		paymentTime = orderObject.getString("payment_time");
    	    		shippingFee = orderObject.getDouble("shipping_fee");
    	    		sendType = orderObject.getString("send_type");
    	    		receiptName = orderObject.getString("receipt_name");
    	    		receiptTel = orderObject.getString("receipt_tel");
    	    		receiptAddress = orderObject.getString("receipt_address");
    	    		remark = orderObject.getString("remark");
    	    		todayOrdernum =  orderObject.getString("today_ordernum");
                    orderDiscount = orderObject.getString("order_discount");
    	    		order = new Order();
                    order.setOrderDiscount(orderDiscount);
                    order.setTodayOrdernum(todayOrdernum);
    	    		order.setOrderId(orderId);
    	    		order.setOrderSn(orderSn);
    	    		order.setPaySn(paySn);
    	    		order.setMerchantId(merchantId);
    	    		order.setBuyerId(buyerId);
    	    		order.setBuyerName(buyerName);
    	    		order.setBuyerEmail(buyerEmail);
    	    		order.setPaymentCode(paymentCode);
    	    		order.setPaymentName(paymentName);
    	    		order.setGoodsAmount(goodsAmount);
    	    		order.setOrderAmount(orderAmount);
    	    		order.setOrderType(orderType);
    	    		order.setEvaluationState(evaluationState);
    	    		order.setOrderState(orderState);
    	    		order.setStateDesc(stateDesc);
    	    		
    	    		order.setRefundState(refundState);
    	    		order.setRefundAmount(refundAmount);
    	    		order.setAddTime(addTime);
    	    		order.setPaymentTime(paymentTime);
    	    		order.setShippingFee(shippingFee);
    	    		order.setSendType(sendType);
    	    		order.setReceiptName(receiptName);
    	    		order.setReceiptTel(receiptTel);
    	    		order.setReceiptAddress(receiptAddress);
    	    		order.setRemark(remark);
    	    		
    	    		/*deal with extend order goods*/
    	    		JSONObject goodsObject = null;
    	    		String recId = null;
    	    		String goodsId = null;
    	    		String goodsName = null;
    	    		double goodsPrice = 0;
    	    		int goodsNum = 0;
    	    		String goodsImage = null;
    	    		double goodsPayPrice = 0;
    	    		// extend_order_goods must be present as an array; if it is not, the inner
    	    		// catch drops this whole order.
    	    		JSONArray extendGoodsArray = orderObject.getJSONArray("extend_order_goods");
    	    		
    	    		GoodsItem goodsItem = null;
    	    		List<GoodsItem> goodsList = new ArrayList<GoodsItem>();
    	    		if(extendGoodsArray.length() > 0) {
    	    			for(int j = 0; j< extendGoodsArray.length(); j++) {
    	    				goodsObject = extendGoodsArray.getJSONObject(j);
    	    				recId = goodsObject.getString("rec_id");
    	    				// Each goods item takes the order_id from its own entry; the Order's
    	    				// id was set above, so this reassignment does not change it.
    	    				orderId = goodsObject.getString("order_id");
    	    				goodsId = goodsObject.getString("goods_id");
    	    				goodsName = goodsObject.getString("goods_name");
    	    				goodsPrice = goodsObject.getDouble("goods_price");
    	    				goodsNum = goodsObject.getInt("goods_num");
    	    				goodsImage = goodsObject.getString("goods_image");
    	    				goodsPayPrice = goodsObject.getDouble("goods_pay_price");

    	    				goodsItem = new GoodsItem();
    	    				goodsItem.setRecId(recId);
                            goodsItem.setGoodsId(goodsId);
                            goodsItem.setGoodsImage(goodsImage);
                            goodsItem.setGoodsName(goodsName);
    	    				goodsItem.setQuantity(goodsNum);
    	    				// goods_pay_price becomes the line total and goods_price the unit
    	    				// price.
    	    				goodsItem.setTotalPrice(goodsPayPrice);
    	    				goodsItem.setUnitPrice(goodsPrice);
    	    				goodsItem.setOrderId(orderId);    	    				
    	    				goodsList.add(goodsItem);
    	    			}
    	    		}
    	    		
    	    		order.setGoodsList(goodsList);
    	    		// An order reaches the list only after all its fields and all its goods
    	    		// parsed.
    	    		fragment.orders.add(order);
    	    		} catch (Exception e) {
    	    			e.printStackTrace();
    	    		}
    			}
    		}
    		
    		// Notified once after the whole array is parsed, so the list view sees all new orders
    		// together.
    		fragment.adapter.notifyDataSetChanged();
    		fragment.scrollView.onRefreshComplete();

			// With no orders held, the empty view replaces loadingLayout and the adapter's player
			// is released and refreshed; a later page that adds nothing still leaves loadingLayout
			// shown if earlier orders remain.
			if (fragment.orders.size() == 0) {
				fragment.loadingLayout.setVisibility(View.GONE);
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				fragment.adapter.releasePlayer();
				fragment.adapter.refresh();
			} else {
				fragment.loadingLayout.setVisibility(View.VISIBLE);
				fragment.emptyLayout.setVisibility(View.GONE);
			}
    		
    	} catch(Exception e) {
    		// Any other failure stops the refresh indicator; the adapter is not notified on this
    		// path.
    		e.printStackTrace();
    		fragment.scrollView.onRefreshComplete();
    	}
	}
}
