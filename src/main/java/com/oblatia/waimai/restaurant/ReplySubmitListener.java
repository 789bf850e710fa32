/*
 * Dialog confirm handler that starts a ReplyEvalTask for one evaluation.
 */
package com.oblatia.waimai.restaurant;

import android.content.DialogInterface;
import android.widget.EditText;

import com.oblatia.waimai.entity.Eval;

class ReplySubmitListener implements DialogInterface.OnClickListener {
	final ReplyDialogListener parent;
	private final Eval eval;
	private final EditText input;
	private final int position;
	
	ReplySubmitListener(ReplyDialogListener parent, Eval eval, EditText input, int position) {
		this.parent = parent;
		this.eval = eval;
		this.input = input;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Arguments are passed as eval id, reply text, then the row position as a string, e.g.
		// {id, "Thanks", "3"}. The text is read when the button is pressed.
		new ReplyEvalTask(parent.adapter).execute(new String[] {
				this.eval.getId(), this.input.getText().toString(), String.valueOf(this.position)});
	}
}
