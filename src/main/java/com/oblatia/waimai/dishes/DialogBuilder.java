/*
 * Builds a themed confirmation dialog from the small_box layout. The setters store a title, a
 * message and up to two button labels with listeners, reading text resources through the context,
 * and create inflates the layout and applies them. A button without a label is hidden, and a label
 * without a listener gets no click handler.
 */
package com.oblatia.waimai.dishes;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.waimai.R;

public class DialogBuilder {
	private Context context;
	private String title;
	private String message;
	/**
	 * Package-visible because PositiveClickListener reads it at click time.
	 */
	DialogInterface.OnClickListener positiveListener;
	private String positiveText;
	/**
	 * Package-visible because NegativeClickListener reads it at click time.
	 */
	DialogInterface.OnClickListener negativeListener;
	private String negativeText;
	private View contentView;

	public DialogBuilder(Context ctx) {
		context = ctx;
	}

	/**
	 * Call this after the setters; values set later do not reach a dialog already built.
	 */
	public ThemedDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final ThemedDialog dialog = new ThemedDialog(context, R.style.Theme_Dialog);
		View layout = inflater.inflate(R.layout.small_box, null);

		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		((TextView) layout.findViewById(R.id.title)).setText(title);

		// set the confirm button
		if (positiveText != null) {
			((Button) layout.findViewById(R.id.positiveButton))
					.setText(positiveText);
			// The wrapper calls the listener with the dialog and BUTTON_POSITIVE but does not
			// dismiss the dialog, so the listener must do that if it is wanted.
			if (positiveListener != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setOnClickListener(new PositiveClickListener(this, dialog));
			}
		} else {
			// if no confirm button just set the visibility to GONE
			layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}
		// set the cancel button
		if (negativeText != null) {
			((Button) layout.findViewById(R.id.negativeButton))
					.setText(negativeText);
			// Same as the positive button, passing BUTTON_NEGATIVE instead.
			if (negativeListener != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setOnClickListener(new NegativeClickListener(this, dialog));
			}
		} else {
			// if no cancel button just set the visibility to GONE
			layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}
		// set the content message
		if (message != null) {
			((TextView) layout.findViewById(R.id.message)).setText(message);
		} else if (contentView != null) {
			// without a message, show the custom content view instead
			((LinearLayout) layout.findViewById(R.id.content))
					.removeAllViews();
			((LinearLayout) layout.findViewById(R.id.content)).addView(
					contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));
		}
		dialog.setContentView(layout);
		return dialog;
	}

	public DialogBuilder setMessage(int message) {
		// getText returns a CharSequence, so the cast requires the resource to be plain text;
		// styled text would throw ClassCastException.
		this.message = (String) context.getText(message);
		return this;
	}

	public DialogBuilder setPositiveButton(int positiveButtonText,
			DialogInterface.OnClickListener listener) {
		this.positiveText = (String) context.getText(positiveButtonText);
		this.positiveListener = listener;
		return this;
	}

	/**
	 * Takes the text directly, while setTitleRes reads a resource; whichever is called last sets
	 * the title.
	 */
	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setTitleRes(int id) {
		this.title = (String) context.getText(id);
		return this;
	}


	public DialogBuilder setNegativeButton(int negativeButtonText,
			DialogInterface.OnClickListener listener) {
		this.negativeText = (String) context.getText(negativeButtonText);
		this.negativeListener = listener;
		return this;
	}
}
