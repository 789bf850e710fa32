/*
 * Robolectric tests of the member screens: member info with logout, change password and forgotten
 * password. Before each test, signedIn signs in and saves an auto-login in the "login"
 * preferences, so each flow can be checked for turning it off. Each test fills fields, clicks, and
 * then checks the toast, the server's stored password hash or SMS outbox, and whether the login
 * screen was started, through awaitLoginScreen.
 */
package com.oblatia.waimai.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;
import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;
import com.oblatia.waimai.entity.MemberInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import shopstub.Store;

/** Member info and logout, change password, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
	private Store store;
	private SharedPreferences login;

	@Before
	public void signedIn() {
		store = TestServer.signIn();
		login = RuntimeEnvironment.getApplication().getSharedPreferences("login", 0);
		// Auto-login is stored as true, so a false value afterwards proves that the flow turned it
		// off.
		login.edit().putBoolean("autologin", true).putString("username", "demo").putString("password", Store.md5("123456")).commit();
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/**
	 * Waits until some activity start is recorded, then takes it and asserts it is the login
	 * screen. That intent is consumed by the check.
	 */
	private static void awaitLoginScreen(Activity from) {
		TestServer.await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(OblatiaMembersLoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void memberInfoShowsTheLoginAndLogsOut() {
		OblatiaMembersInfoActivity info = Robolectric.buildActivity(OblatiaMembersInfoActivity.class).setup().get();
		assertEquals("demo", ((TextView) info.findViewById(R.id.t11)).getText().toString());
		assertEquals("138****0000", ((TextView) info.findViewById(R.id.t31)).getText().toString());
		// Registers this screen's push token with merchant "1", so the test can check that logout
		// removes it.
		store.pushTokens.get("1").add(info.pushToken);
		// The key is read before logout, because logout ends the session that it names.
		String key = MemberInfo.getInstance().getLoginKey();

		info.findViewById(R.id.btn_logout).performClick();
		awaitLoginScreen(info);
		assertNull(store.sessions.get(key));
		assertFalse(store.pushTokens.get("1").contains(info.pushToken));
		assertFalse(MemberInfo.getInstance().isLoggedIn());
		// The default is true, so a missing value fails just as an unchanged one would.
		assertFalse(login.getBoolean("autologin", true));

		info.findViewById(R.id.remember_name).performClick();
		assertEquals(OblatiaMembersChangePasswordActivity.class.getName(),
				shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changePasswordStoresTheNewOne() {
		Activity screen = Robolectric.buildActivity(OblatiaMembersChangePasswordActivity.class).setup().get();
		// The old password is filled in, then the new one twice.
		type(screen, R.id.t11, "123456");
		type(screen, R.id.remember_name, "654321");
		type(screen, R.id.t31, "654321");
		screen.findViewById(R.id.btn_suremodify).performClick();
		awaitLoginScreen(screen);
		assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
		// The server now holds the MD5 hash of the new password.
		assertEquals(Store.md5("654321"), store.merchant().s("password_md5"));
		assertFalse(login.getBoolean("autologin", true));
	}

	@Test
	public void changePasswordRefusesEmptyFieldsAndAWrongOldPassword() {
		Activity screen = Robolectric.buildActivity(OblatiaMembersChangePasswordActivity.class).setup().get();
		// Empty fields are refused on the spot, so the toasts are checked without waiting. The old
		// password is checked first, then the new one.
		screen.findViewById(R.id.btn_suremodify).performClick();
		assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.t11, "000000");
		screen.findViewById(R.id.btn_suremodify).performClick();
		assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.remember_name, "654321");
		type(screen, R.id.t31, "654321");
		screen.findViewById(R.id.btn_suremodify).performClick();
		// A wrong old password is refused by the server. The stored hash stays the same and no
		// screen is started.
		TestServer.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Store.md5("123456"), store.merchant().s("password_md5"));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void forgotPasswordSendsACodeAndResetsThePassword() {
		OblatiaMembersFindPassActivity screen = Robolectric.buildActivity(OblatiaMembersFindPassActivity.class).setup().get();
		screen.findViewById(R.id.code_send_text).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.phone_number_edit, "13800000000");
		screen.findViewById(R.id.code_send_text).performClick();
		// The countdown text shows that the code was sent. The send button stays unclickable while
		// it runs.
		TestServer.await(() -> screen.sendCodeText.getText().toString().endsWith("秒后重新获取"));
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.sendCodeText.isClickable());
		// The code follows the four-character prefix "验证码：" in the last SMS sent.
		String sms = store.smsOutbox.get(store.smsOutbox.size() - 1).s("text");
		assertTrue(sms, sms.startsWith("验证码："));

		type(screen, R.id.edit_username, "demo");
		// Picks a code that surely differs from the one sent, to get the expired-or-wrong answer.
		type(screen, R.id.phone_code_edit, "000000".equals(sms.substring(4)) ? "111111" : "000000");
		screen.findViewById(R.id.btn_findpwd).performClick();
		TestServer.await(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

		type(screen, R.id.phone_code_edit, sms.substring(4));
		screen.findViewById(R.id.btn_findpwd).performClick();
		awaitLoginScreen(screen);
		assertEquals("密码已重置，请登录", ShadowToast.getTextOfLatestToast());
		assertNotEquals(Store.md5("123456"), store.merchant().s("password_md5"));
		// The reset sends a second SMS with the new password after the full-width colon, and the
		// stored hash must be that password's MD5.
		String sent = store.smsOutbox.get(store.smsOutbox.size() - 1).s("text");
		assertEquals(Store.md5(sent.substring(sent.indexOf('：') + 1)), store.merchant().s("password_md5"));
	}
}
