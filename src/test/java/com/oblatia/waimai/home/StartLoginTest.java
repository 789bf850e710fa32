/*
 * Drives the app's start and login with Robolectric against the Store that TestServer.signIn
 * returns. Each test starts logged out, because the @Before method clears the MemberInfo singleton
 * that the screens and the assertions share. The tests then reach a login in different ways: by
 * splash and home and the login screen, by a stored login that home replays, or by a connectivity
 * broadcast that NetworkStateService answers. Each path is checked in the same places: the store's
 * sessions map (login key to member id) and its push tokens per member, the "login" preferences,
 * toasts and started activities.
 */
package com.oblatia.waimai.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.service.NetworkStateService;
import com.tencent.android.tpush.XGPushConfig;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import shopstub.Store;

/** The start, the login screen and the two automatic logins. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {
	private Application app;
	private Store store;

	@After
	public void closeScreens() {
		TestServer.closeScreens();
	}

	/**
	 * MemberInfo.getInstance() is shared state, so both the logged-in flag and the login key are
	 * reset; without this, a login left by an earlier test would skip the paths under test.
	 */
	@Before
	public void loggedOut() {
		app = RuntimeEnvironment.getApplication();
		store = TestServer.signIn();
		MemberInfo.getInstance().setLoggedIn(false);
		MemberInfo.getInstance().setLoginKey(null);
	}

	private SharedPreferences login() {
		return app.getSharedPreferences("login", 0);
	}

	/**
	 * This is the same autologin record the app writes after a successful login. The password is
	 * stored as its MD5 hash. commit() writes synchronously, so the screen or service created next
	 * already reads it.
	 */
	private void storeLogin(String password) {
		login().edit().putBoolean("autologin", true).putString("username", "demo").putString("password", Store.md5(password)).commit();
	}

	/**
	 * getNextStartedActivity consumes the intent it returns, so two calls in a row see two
	 * different starts; null means nothing more was started.
	 */
	private static String started(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private void signInOn(OblatiaMembersLoginActivity screen, String name, String password) {
		((EditText) screen.findViewById(R.id.edit_userName)).setText(name);
		((EditText) screen.findViewById(R.id.edit_userPass)).setText(password);
		screen.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void splashOpensHomeWhichAsksForTheLoginAndLandsOnTheTabsAfterIt() {
		Activity splash = Robolectric.buildActivity(StartupActivity.class).setup().get();
		assertTrue(ImageLoader.getInstance().isInited());
		// The main looper is paused under Robolectric, so three seconds of clock are run to let
		// the splash's timed start of home happen before it is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		ActivityController<HomeActivity> controller = TestServer.track(Robolectric.buildActivity(HomeActivity.class, home).setup());
		HomeActivity activity = controller.get();
		// Home is expected to start the network service first and then the login screen, because
		// the user is still logged out.
		assertEquals(NetworkStateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(OblatiaMembersLoginActivity.class.getName(), started(activity));

		// Home is paused and stopped as if the login screen covered it; restart().resume() below
		// brings it back, and that is where home must notice the new login.
		controller.pause().stop();
		OblatiaMembersLoginActivity screen = Robolectric.buildActivity(OblatiaMembersLoginActivity.class).setup().get();
		signInOn(screen, "demo", "123456");
		// The login reply arrives off the main thread, so the test waits for the screen to finish
		// instead of checking at once.
		TestServer.await(() -> screen.isFinishing());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		MemberInfo member = MemberInfo.getInstance();
		// The session recorded by the server for the app's new login key must belong to member
		// "1", and the phone must come from that member's record.
		assertEquals("1", store.sessions.get(member.getLoginKey()));
		assertEquals("13800000000", member.getPhone());
		assertTrue(login().getBoolean("autologin", false));
		assertEquals(Store.md5("123456"), login().getString("password", null));
		assertTrue(store.pushTokens.get("1").contains(XGPushConfig.getToken(app)));

		controller.restart().resume();
		// After resuming, home must load the new-order count into date_text, stay on the first
		// page with its first tab coloured as pressed, and not ask for the login again.
		TestServer.await(() -> ((TextView) activity.findViewById(R.id.date_text)).getText().toString().startsWith("新订单 5 个"));
		assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(app.getResources().getColor(R.color.bot_text_pressed),
				((TextView) activity.findViewById(R.id.tab_text1)).getCurrentTextColor());
		assertNull(started(activity));
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() {
		OblatiaMembersLoginActivity screen = Robolectric.buildActivity(OblatiaMembersLoginActivity.class).setup().get();
		signInOn(screen, "", "123456");
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		signInOn(screen, "demo", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// The count is taken before the wrong password, so the later assertion proves that the
		// refused login created no session.
		int sessions = store.sessions.size();
		signInOn(screen, "demo", "654321");
		TestServer.await(() -> "登录失败，用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(MemberInfo.getInstance().isLoggedIn());
		assertEquals(sessions, store.sessions.size());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void homeLogsInAgainFromTheStoredLogin() {
		storeLogin("123456");
		HomeActivity activity = TestServer.track(Robolectric.buildActivity(HomeActivity.class).setup()).get();
		// Both conditions are needed: the flag alone would pass before home has registered its own
		// push token for member "1".
		TestServer.await(() -> MemberInfo.getInstance().isLoggedIn() && store.pushTokens.get("1").contains(activity.pushToken));
		assertEquals("1", store.sessions.get(MemberInfo.getInstance().getLoginKey()));
		// A further second of clock shows that no delayed redirect to the login screen follows a
		// good automatic login.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(started(activity));
	}

	@Test
	public void aStoredLoginThatNoLongerWorksOpensTheLoginScreen() {
		// The stored hash is of a password the server refuses, so home's automatic login fails and
		// it sets loginRedirected.
		storeLogin("654321");
		HomeActivity activity = TestServer.track(Robolectric.buildActivity(HomeActivity.class).setup()).get();
		TestServer.await(() -> activity.loginRedirected);
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(OblatiaMembersLoginActivity.class.getName(), started(activity));
	}

	@Test
	public void aNetworkChangeLogsTheServiceInFromTheStoredLogin() {
		storeLogin("123456");
		// Only create() is run, which is enough for the service to answer the connectivity
		// broadcasts sent below.
		Robolectric.buildService(NetworkStateService.class).create();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestServer.await(() -> MemberInfo.getInstance().isLoggedIn() && store.pushTokens.get("1").contains(XGPushConfig.getToken(app)));
		assertEquals("1", store.sessions.get(MemberInfo.getInstance().getLoginKey()));

		// The flag is cleared and a refused password stored, so the second broadcast takes the
		// failure path instead of finding the member logged in.
		MemberInfo.getInstance().setLoggedIn(false);
		storeLogin("654321");
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The service starts the login screen through the application, so the start is looked for
		// on shadowOf(app); peek leaves the intent for getNextStartedActivity to take.
		TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent login = shadowOf(app).getNextStartedActivity();
		assertEquals(OblatiaMembersLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("自动登录失败，请重新登录", ShadowToast.getTextOfLatestToast());
	}
}
