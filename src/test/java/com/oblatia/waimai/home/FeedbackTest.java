/*
 * Walks the feedback screen in one test. Blank input is refused on the spot, and two submissions
 * are stored by the server in order. A submission after the sessions are cleared gets the login
 * toast and stores nothing. Finally the call button's dialog leads to a dial intent.
 */
package com.oblatia.waimai.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import shopstub.Store;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	@Test
	public void feedbackIsSentAndTheCallButtonOpensTheDialler() {
		Store store = TestServer.signIn();
		FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		EditText input = (EditText) screen.findViewById(R.id.feedback_edit);
		// Whitespace-only input counts as empty. The toast is checked without waiting, so the
		// refusal happens before any request is sent.
		input.setText("  ");
		screen.findViewById(R.id.btn_feedback_submit).performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

		input.setText("希望增加夜间模式");
		screen.findViewById(R.id.btn_feedback_submit).performClick();
		// The field is cleared at once on submit, before the server answers.
		assertEquals("", input.getText().toString());
		TestServer.await(() -> store.suggestions.size() == 1 && "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("希望增加夜间模式", store.suggestions.get(0).s("suggest_content"));
		assertEquals("1", store.suggestions.get(0).s("S_id"));

		input.setText("订单提醒声音太小");
		screen.findViewById(R.id.btn_feedback_submit).performClick();
		TestServer.await(() -> store.suggestions.size() == 2);
		assertEquals("订单提醒声音太小", store.suggestions.get(1).s("suggest_content"));

		// The first two feedbacks must stay the only stored ones.
		store.sessions.clear(); // the server refuses a feedback once the login has ended
		input.setText("希望支持语音播报");
		screen.findViewById(R.id.btn_feedback_submit).performClick();
		TestServer.await(() -> "请登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, store.suggestions.size());

		screen.findViewById(R.id.btn_kefu_call).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("400-000-0000", shadowOf(dialog).getMessage().toString());
		// The positive click's work is run on the main looper before the started activity is read.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent carries a tel: URI built from the number shown in the dialog.
		assertTrue(dial.getDataString().startsWith("tel:400"));
	}
}
