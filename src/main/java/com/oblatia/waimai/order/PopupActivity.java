/*
 * Shows the order-cancel reason screen: eight rows, each with a text and an icon, plus confirm and
 * cancel buttons. onCreate sets the layout, looks up every view, and gives this activity to a
 * separate click listener for each row and each button. hideStepIcons clears all eight icons in
 * one call. A public static Handler is exposed for other classes to post to.
 */
package com.oblatia.waimai.order;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.waimai.R;

public class PopupActivity extends Activity {

	TextView stepText1;

	TextView stepText2;

	TextView stepText3;

	TextView stepText4;

	TextView stepText5;

	TextView stepText6;

	TextView stepText7;

	TextView stepText8;

	TextView confirmButton;// 确定按钮

	TextView cancelButton;// 取消按钮

	/**
	 * Icons for rows 1 to 8, numbered like the rows. hideStepIcons hides all of them together.
	 */
	ImageView stepIcon1;

	ImageView stepIcon2;

	ImageView stepIcon3;

	ImageView stepIcon4;

	ImageView stepIcon5;

	ImageView stepIcon6;

	ImageView stepIcon7;

	ImageView stepIcon8;

	// 取消订单理由菜单布局
	RelativeLayout stepRow1;

	RelativeLayout stepRow2;

	RelativeLayout stepRow3;

	RelativeLayout stepRow4;

	RelativeLayout stepRow5;

	RelativeLayout stepRow6;

	RelativeLayout stepRow7;

	RelativeLayout stepRow8;

	/**
	 * Starts empty. It is package-private, so classes in this package holding the activity can
	 * read or set it.
	 */
	String message = "";

	/**
	 * Public, static and not final, so it is shared by every instance and any class can post to it
	 * or replace it.
	 */
	public static Handler handler = new Handler();

	/**
	 * GONE rather than INVISIBLE, so hidden icons take no space in their rows. This must run after
	 * onCreate has assigned the icon fields, or the calls meet null.
	 */
	final void hideStepIcons() {
		stepIcon1.setVisibility(View.GONE);
		stepIcon2.setVisibility(View.GONE);
		stepIcon3.setVisibility(View.GONE);
		stepIcon4.setVisibility(View.GONE);
		stepIcon5.setVisibility(View.GONE);
		stepIcon6.setVisibility(View.GONE);
		stepIcon7.setVisibility(View.GONE);
		stepIcon8.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before the findViewById calls, which search this layout and would return null
		// without it.
		setContentView(R.layout.act_order_list_cancel_popup);

		stepText1 = (TextView) this.findViewById(R.id.step1_text);
		stepText2 = (TextView) this.findViewById(R.id.step2_text);
		stepText3 = (TextView) this.findViewById(R.id.step3_text);
		stepText4 = (TextView) this.findViewById(R.id.step4_text);
		stepText5 = (TextView) this.findViewById(R.id.step5_text);
		stepText6 = (TextView) this.findViewById(R.id.step6_text);
		stepText7 = (TextView) this.findViewById(R.id.step7_text);
		stepText8 = (TextView) this.findViewById(R.id.step8_text);

		confirmButton = (TextView) this.findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(new CloseClickListener(this));

		cancelButton = (TextView) this.findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new ReasonSubmitClickListener(this));

		stepIcon1 = (ImageView) this.findViewById(R.id.step1);
		stepIcon2 = (ImageView) this.findViewById(R.id.step2);
		stepIcon3 = (ImageView) this.findViewById(R.id.step3);
		stepIcon4 = (ImageView) this.findViewById(R.id.step4);
		stepIcon5 = (ImageView) this.findViewById(R.id.step5);
		stepIcon6 = (ImageView) this.findViewById(R.id.step6);
		stepIcon7 = (ImageView) this.findViewById(R.id.step7);
		stepIcon8 = (ImageView) this.findViewById(R.id.step8);

		stepRow1 = (RelativeLayout) this.findViewById(R.id.step_row1);
		stepRow2 = (RelativeLayout) this.findViewById(R.id.step_row2);
		stepRow3 = (RelativeLayout) this.findViewById(R.id.step_row3);
		stepRow4 = (RelativeLayout) this.findViewById(R.id.step_row4);
		stepRow5 = (RelativeLayout) this.findViewById(R.id.step_row5);
		stepRow6 = (RelativeLayout) this.findViewById(R.id.step_row6);
		stepRow7 = (RelativeLayout) this.findViewById(R.id.step_row7);
		stepRow8 = (RelativeLayout) this.findViewById(R.id.step_row8);

		// The listeners are offset by one row. stepRow8 gets ReasonOne, and stepRow1 through
		// stepRow7 get ReasonTwo through ReasonEight, so row n leads to reason n+1 for rows 1 to
		// 7.
		stepRow8.setOnClickListener(new ReasonOneClickListener(this));

		stepRow1.setOnClickListener(new ReasonTwoClickListener(this));

		stepRow2.setOnClickListener(new ReasonThreeClickListener(this));

		stepRow3.setOnClickListener(new ReasonFourClickListener(this));

		stepRow4.setOnClickListener(new ReasonFiveClickListener(this));

		stepRow5.setOnClickListener(new ReasonSixClickListener(this));

		stepRow6.setOnClickListener(new ReasonSevenClickListener(this));

		stepRow7.setOnClickListener(new ReasonEightClickListener(this));
	}
}
