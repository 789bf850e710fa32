/*
 * Shows a feedback screen where the user can submit typed text or open a dialog offering a phone
 * number to call. Both buttons share one click handler, which tells them apart by view id. For
 * non-blank text it starts FeedbackSubmitTask. For a call it builds a dialog whose two buttons
 * delegate to FeedbackConfirmListener and DismissDialogListener, each given this activity.
 */
package com.oblatia.waimai.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;

/**
 * 意见反馈
 */
public class FeedbackActivity extends OblatiaBaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Package-private, so other classes in this package can reach it; it is assigned in initViews.
	 */
	EditText feedbackInput;
	// 提交意见反馈
	private Button submitButton;
	// 呼叫客服
	private Button callButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById in this class, or the lookups find
		// nothing.
		setContentView(R.layout.activity_feedback);

		// 返回按钮
		backButton = (ImageButton) findViewById(R.id.btn_back);
		// 绑定按钮事件
		initViews();
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {

		feedbackInput = (EditText) findViewById(R.id.feedback_edit);
		// 提交意见反馈
		submitButton = (Button) findViewById(R.id.btn_feedback_submit);
		// Both buttons use this activity as their listener, and onClick separates them by view id.
		submitButton.setOnClickListener(this);
		// 呼叫客服
		callButton = (Button) findViewById(R.id.btn_kefu_call);
		callButton.setOnClickListener(this);
	}

	/**
	 * Builds a new dialog on every call; the message is the number shown to the user, and each
	 * button is handled by a listener object that receives this activity.
	 */
	private void showCallDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_title);
		builder.setMessage("400-000-0000");
		builder.setPositiveButton(R.string.dialog_call_btn,
				new FeedbackConfirmListener(this));
		builder.setNegativeButton(R.string.dialog_dismiss_btn,
				new DismissDialogListener(this));
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_feedback_submit:
			// Only the trimmed text is tested for blankness; the untrimmed text is what gets sent,
			// so "  ok " goes out with its spaces.
			if (!"".equals(feedbackInput.getText().toString().trim())) {
				// A new task is made per submission, because an AsyncTask instance can be executed
				// only once.
				FeedbackSubmitTask feedSubmitTask = new FeedbackSubmitTask(this);
				feedSubmitTask.execute(feedbackInput.getText().toString());

				// The task shows the server's answer when it comes.
				// Once the field is cleared, a second tap without new text takes the blank branch.
				feedbackInput.setText("");
			}else{
				// Blank or whitespace-only input sends nothing and only shows this hint.
				Toast.makeText(this, getResources().getString(R.string.feed_backblank), Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.btn_kefu_call:
			showCallDialog();
			break;

		default:
			break;
		}

	}
}
