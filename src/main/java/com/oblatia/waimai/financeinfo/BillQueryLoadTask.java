/*
 * Loads the current settlement period's summary for BillQueryActivity. doInBackground posts the
 * login key to the settle_period_data endpoint and stores the JSON in response. onPostExecute, on
 * the main thread, copies orders, amounts, the account name, a masked card number and status texts
 * into the activity's fields and views. This is the endpoint BillDetailActivity pages through,
 * fetched here without a page number.
 */
package com.oblatia.waimai.financeinfo;

import android.os.AsyncTask;
import android.util.Log;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.entity.Order;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BillQueryLoadTask extends AsyncTask {
	final BillQueryActivity activity;
	/**
	 * Written on the worker thread and read in onPostExecute; the String result handed between
	 * them is always null.
	 */
	JSONObject response;

	BillQueryLoadTask(BillQueryActivity activity) {
		this.activity = activity;
	}

	protected String fetchSummary(String... params) {
		List<NameValuePair> httpParams = new ArrayList<NameValuePair>();
		httpParams.add(new BasicNameValuePair("key", MemberInfo.getInstance()
				.getLoginKey()));

		String url = "https://shop.example/mobile/index.php?act=wmm_financial_manage&op=settle_period_data";
		response = activity.helper.requestJson(url, "POST",
				httpParams);

		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchSummary((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		parseSummary((String) result);
	}

	protected void parseSummary(String result) {
		if (response != null) {
			Log.e("BillQueryActivity", "the json is received");
			JSONObject datas;
			String orderSn;
			double orderAmount;
			try {
				datas = response.getJSONObject("datas");
				JSONArray arrayOrder = datas.getJSONArray("order_list");
				for (int i = 0; i < arrayOrder.length(); i++) {
					JSONObject orderJson = (JSONObject) arrayOrder.get(i);
					orderSn = orderJson.getString("order_sn");
					orderAmount = Double.parseDouble(orderJson
							.getString("order_amount"));

					Order order = new Order();
					order.setOrderSn(orderSn);
					order.setOrderAmount(orderAmount);
					activity.orders.add(order);
				}

				// Each amount is read only if its key exists. The literal text "null" is turned
				// into "0" for settle_count, rebate_count, the refund amount and the order amount,
				// but not for merc_rec_amount.
				JSONObject summary = datas.getJSONObject("settle_info");
				if (summary.has("settle_count")) {
					activity.settleCount = summary.getString("settle_count");
					activity.settleCount = "null".equals(activity.settleCount) ? "0"
							: activity.settleCount;
				}

				if (summary.has("rebate_count")) {
					activity.rebateCount = summary.getString("rebate_count");
					activity.rebateCount = "null".equals(activity.rebateCount) ? "0"
							: activity.rebateCount;
				}

				if (summary.has("merc_refund_amount")) {
					activity.allRefundAmount = summary
							.getString("merc_refund_amount");
				}
				if (summary.has("merc_order_amount")) {
					activity.allOrderAmount = summary
							.getString("merc_order_amount");
				}
				// A field that is still null here, because its key was absent, also becomes "0",
				// so the parseDouble calls below get numeric text.
				activity.allRefundAmount = activity.allRefundAmount == null
						|| "null".equals(activity.allRefundAmount) ? "0" : activity.allRefundAmount;
				activity.allOrderAmount = activity.allOrderAmount == null
						|| "null".equals(activity.allOrderAmount) ? "0" : activity.allOrderAmount;
				if (summary.has("merc_rec_amount")) {
					activity.receiveAmount = summary
							.getString("merc_rec_amount");
				}

				JSONObject mercInfo = datas.getJSONObject("merc_info");

				String accountName = mercInfo.getString("account_name");

				// A JSON null reads as the text "null", which becomes an empty name.
				accountName = "null".equals(accountName)
						|| accountName == null ? "" : accountName;

				String bankCard = mercInfo.optString("bank_card");

				// optString gives "" when bank_card is absent, so both the has() check and the
				// length check fall back to the bank_replace text.
				if (mercInfo.has("bank_card")) {
					if (bankCard.length() >= 16) {
						// mask all but the trailing digits of the card number
						int maskLen = bankCard.length() - 5;
						String mask = "";
						for (int i = 0; i < maskLen; i++) {
							mask += "*";
						}

						String replaced = mask
								+ bankCard.substring(maskLen + 1);
						activity.maskedBankCard = replaced;
					} else {
						activity.maskedBankCard = activity
								.getApplicationContext().getResources()
								.getString(R.string.bank_replace);
					}
				} else {
					activity.maskedBankCard = activity
							.getApplicationContext().getResources()
							.getString(R.string.bank_replace);
				}

				// settle_period, change_time, charge_state and settle_state are required; a
				// missing one throws JSONException and leaves every view below unset.
				activity.settlePeriod = datas.getString("settle_period");

				String changeTime = datas.getString("change_time");
				String chargeState = datas.getString("charge_state");

				String settleState = datas.getString("settle_state");

				String settleStatusZero = activity.getResources().getString(
						R.string.settle_status_0);
				String settleStatusOne = activity.getResources().getString(
						R.string.settle_status_1);
				String settleActionStatusOne = activity.getResources()
						.getString(R.string.settle_status_1_action);
				String settleStatusZeroReplace = activity
						.getResources().getString(
								R.string.settle_status_description_0);
				// settle_state is compared with the localized settle_status_0 and settle_status_1
				// strings; any other value leaves both status views as the layout set them.
				if (settleStatusZero.equals(settleState)) {
					activity.settleStatusView
							.setText(settleStatusZeroReplace);
					activity.settleActionView
							.setText(settleActionStatusOne);
				} else if (settleStatusOne.equals(settleState)) {
					activity.settleStatusView.setText(settleState);
					activity.settleActionView.setText(settleState);
				}

				activity.settlePeriodView.setText(activity.settlePeriod);
				activity.settleCountView.setText(activity
						.getApplicationContext().getResources()
						.getString(R.string.settle_count)
						+ activity.settleCount);
				activity.accountNameView.setText(accountName);
				activity.bankCardView.setText(activity.maskedBankCard);

				// These three values must be numeric text at this point.
				double rebate = Double.parseDouble(activity.rebateCount);
				double allOrder = Double.parseDouble(activity.allOrderAmount);
				double allRefund = Double
						.parseDouble(activity.allRefundAmount);
				// E.g. an order amount of 100.00, a refund of 10.00 and a rebate of 5.00 give
				// 85.0, shown as 85.00 by "%.2f".
				activity.netAmount = allOrder - allRefund - rebate;
				activity.netAmountView.setText(activity
						.getApplicationContext().getResources()
						.getString(R.string.settle_count)
						+ String.format("%.2f", activity.netAmount));

				activity.receiveAmountView.setText(activity
						.getApplicationContext().getResources()
						.getString(R.string.settle_count)
						+ activity.receiveAmount);
				activity.chargeStateView.setText(chargeState);
				activity.changeTimeView.setText(changeTime);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
