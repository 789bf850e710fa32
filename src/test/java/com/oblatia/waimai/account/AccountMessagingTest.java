package com.oblatia.waimai.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import shopstub.Store;

/** Notices (My tab > messages): the paged list, one notice, and the empty list. */
@RunWith(RobolectricTestRunner.class)
public class AccountMessagingTest extends AccountTestBase {

	@Test
	public void listPagesOnAndOpensANotice() {
		AccountMessagingActivity activity = open(AccountMessagingActivity.class);
		TestServer.await(() -> rows(activity.messageList) == 5);
		assertEquals("平台服务费调整通知", text(row(activity.messageList, 0), R.id.fragment_message_list_title));
		reachEnd(activity.messageList);
		// The second page holds just one notice, so the list stops at six rows.
		TestServer.await(() -> rows(activity.messageList) == 6);
		assertEquals("系统维护通知", text(row(activity.messageList, 5), R.id.fragment_message_list_title));

		Store.Row notice = store.notice("2");
		row(activity.messageList, 1).findViewById(R.id.fragment_message_item).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		// The second row stands for notice "2", and its id is passed as the notice_id extra.
		assertEquals("2", open.getStringExtra("notice_id"));
		MessagingContentActivity content = Robolectric.buildActivity(MessagingContentActivity.class, open).setup().get();
		TestServer.await(() -> notice.s("notice_title").equals(content.titleText.getText().toString()));
		assertEquals(notice.s("notice_content"), content.contentText.getText().toString());
		// add_time is in seconds, so it is multiplied by 1000 for Date and then formatted in the
		// JVM's default time zone.
		assertEquals("发布时间：" + new SimpleDateFormat("MM-dd HH:mm").format(new Date(notice.l("add_time") * 1000)),
				content.timeText.getText().toString());
	}

	@Test
	public void pullShowsTheNewestNoticeFirst() {
		AccountMessagingActivity activity = open(AccountMessagingActivity.class);
		TestServer.await(() -> rows(activity.messageList) == 5);
		// Copies notice 1's fields and then overrides the id, the title and add_time. The new
		// add_time of now should make it the newest notice.
		Store.Row latest = new Store.Row();
		latest.putAll(store.notice("1"));
		latest.put("notice_id", "7");
		latest.put("notice_title", "今日新公告");
		latest.put("add_time", String.valueOf(Store.now()));
		store.notices.add(latest);

		pull(activity.messageList);
		TestServer.await(() -> "今日新公告".equals(text(row(activity.messageList, 0), R.id.fragment_message_list_title)));
	}

	@Test
	public void noNoticesShowTheEmptyList() {
		store.notices.clear();
		AccountMessagingActivity activity = open(AccountMessagingActivity.class);
		// The footer's shared_load_more text is read from the list itself, since there are no
		// rows.
		TestServer.await(() -> "暂无数据".equals(text(activity.messageList, R.id.shared_load_more)));
		assertEquals(0, rows(activity.messageList));
	}
}
