/*
 * Opens a dialog with a text field for replying to one evaluation. Confirming hands the eval, the
 * field and the row position to ReplySubmitListener; cancel only closes the dialog.
 */
package com.oblatia.waimai.restaurant;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.Eval;

class ReplyDialogListener implements View.OnClickListener {
	final EvalListFragment adapter;
	private final Eval eval;
	private final int position;
	
	ReplyDialogListener(EvalListFragment adapter, Eval eval, int position) {
		this.adapter = adapter;
		this.eval = eval;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// A new EditText is made on every click, so each dialog starts empty.
		final EditText input = new EditText(this.adapter.context);
		// The adapter's context is used to build and show the dialog, so it must be an activity
		// context.
		new AlertDialog.Builder(this.adapter.context)
				.setTitle(
						this.adapter.context.getResources().getString(
								R.string.action_edit))
				.setIcon(android.R.drawable.ic_dialog_info).setView(input)
				.setPositiveButton(
						this.adapter.context.getResources().getString(
								R.string.sure), new ReplySubmitListener(this, 
										this.eval, input, this.position))
				.setNegativeButton(
						this.adapter.context.getResources().getString(
								R.string.cancel), null).show();
	}
}
