/*
 * Top screen of the finance section, showing a summary of the current settlement period. onCreate
 * starts BillQueryLoadTask, finds the views and wires two click listeners; the task later fills
 * the fields and text views directly. OpenHistoryListener opens BillHistoryActivity, and
 * OpenDetailListener passes the period and amount fields to BillDetailActivity.
 */
package com.oblatia.waimai.financeinfo;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;
import com.oblatia.waimai.entity.Order;

import java.util.ArrayList;
import java.util.List;

public class BillQueryActivity extends OblatiaBaseActivity {
	List<Order> orders = new ArrayList<Order>();

	private ImageView headerImage;
	TextView settlePeriodView;
	TextView settleCountView;
	TextView netAmountView;
	TextView receiveAmountView;
	TextView settleStatusView;
	TextView settleActionView;
	TextView changeTimeView;
	TextView chargeStateView;
	TextView accountNameView;
	TextView bankCardView;
	/**
	 * Order total minus refunds minus rebate, computed by the load task.
	 */
	double netAmount;
	/**
	 * These hold the server's strings, with "null" replaced by "0" for some of them, and are
	 * handed to the detail screen as extras.
	 */
	String settleCount;
	String allOrderAmount;
	/**
	 * Starts as "0.00" so the net amount can still be parsed when the response has no
	 * rebate_count.
	 */
	String rebateCount = "0.00";
	String allRefundAmount;
	String receiveAmount;
	String settlePeriod;
	String maskedBankCard;
	private Button historyButton;
	private String defaultCount = "0";
	private LinearLayout detailLayout;

	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.bt_back);
		historyButton = (Button) findViewById(R.id.history_button);
		settlePeriodView = (TextView) findViewById(R.id.settle_period);
		netAmountView = (TextView) findViewById(R.id.total_price_content);
		receiveAmountView = (TextView) findViewById(R.id.merc_rec_amount_content);
		settleCountView = (TextView) findViewById(R.id.settle_count_content);
		accountNameView = (TextView) findViewById(R.id.account_name_content);
		bankCardView = (TextView) findViewById(R.id.bank_card);
		chargeStateView = (TextView) findViewById(R.id.charge_state);
		changeTimeView = (TextView) findViewById(R.id.change_time);
		headerImage = (ImageView) findViewById(R.id.account_img);
		settleStatusView = (TextView) findViewById(R.id.settle_status);
		settleActionView = (TextView) findViewById(R.id.settle_action);
		detailLayout = (LinearLayout) findViewById(R.id.account_info_layout);
	}

	private void bindClickListeners() {
		historyButton.setOnClickListener(new OpenHistoryListener(this));
		detailLayout.setOnClickListener(new OpenDetailListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billquery);

		// Started before findViews; its onPostExecute runs on the main thread after onCreate
		// returns, when the text views it writes are already set.
		new BillQueryLoadTask(this).execute(new String[0]);

		findViews();
		
		bindClickListeners();
	}	
}
