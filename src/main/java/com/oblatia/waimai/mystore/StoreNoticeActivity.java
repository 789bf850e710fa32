/*
 * Lets the merchant see and edit the store notice. On create it starts StoreNoticeLoadTask to fill
 * the text box from the server, and the submit button starts StoreNoticeSubmitTask to post the
 * text back. Both tasks read loadUrl, submitUrl and noticeEdit directly from this activity, which
 * is why those fields are package-visible. The back button just closes the screen.
 */
package com.oblatia.waimai.mystore;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;

public class StoreNoticeActivity extends OblatiaBaseActivity implements View.OnClickListener{

    String loadUrl = "https://shop.example/mobile/index.php?act=wmm_merchant_state&op=s_notes";
    String submitUrl = "https://shop.example/mobile/index.php?act=wmm_merchant_state&op=s_notes_update";
    private ImageButton titleBackButton;
    private Button submitButton;
    EditText noticeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_notice);

        titleBackButton = (ImageButton) findViewById(R.id.title_back_btn);
        titleBackButton.setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.store_submit_btn);
        submitButton.setTextColor(getResources().getColor(R.color.orange));
        submitButton.setOnClickListener(this);

        noticeEdit = (EditText) findViewById(R.id.remark_text);

        // Started at the end of onCreate, after noticeEdit is found, because the task writes into
        // that box when it finishes.
        new StoreNoticeLoadTask(this).execute(new String[0]);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		//when press back button
			case R.id.title_back_btn:
				titleBackButton.setImageResource(R.drawable.back_det);
				finish();
				break;
			//when press submit button
			case R.id.store_submit_btn:
				submitButton.setTextColor(getResources().getColor(R.color.dark_orange));
                // The task is started before finish; it reads the box on its worker thread and
                // shows its toast with this activity as context after the screen has closed.
                new StoreNoticeSubmitTask(this).execute(new String[0]);
                finish();
				break;
		}
	}

}
