package com.oblatia.waimai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.oblatia.waimai.entity.MemberInfo;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.android.controller.ActivityController;
import shopstub.ShopServer;
import shopstub.Store;

/** The tests' side of the server stand-in: its store from the seed, and a signed-in merchant. */
public final class TestServer {
	/**
	 * Static across tests; closeScreens empties it.
	 */
	private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	private TestServer() {
	}

	/** Keeps a started screen for closeScreens(). */
	public static <T extends ActivityController<?>> T track(T screen) {
		screens.add(screen);
		return screen;
	}

	/** Destroys the tracked screens after a test, as leaving the app does, so their timers do not run into the next test. */
	public static void closeScreens() {
		for (ActivityController<?> screen : screens) {
			screen.destroy();
		}
		screens.clear();
	}

	/** Starts the stand-in once per JVM, reloads its seed and signs the demo merchant in as the login screen does. */
	public static Store signIn() {
		ShopServer.start();
		// reset reloads the seed, so each test starts from the same data.
		Store store = ShopServer.reset();
		Store.Row merchant = store.merchant();
		MemberInfo member = MemberInfo.getInstance();
		member.setLoginKey(store.newKey(merchant.s("S_id")));
		member.setMemberId(merchant.s("S_id"));
		member.setPhone(merchant.s("S_Tel"));
		member.setNickname(merchant.s("S_User"));
		member.setMerchantName(merchant.s("S_Name"));
		member.setImageUrl(merchant.s("S_Image"));
		member.setLoginName("demo");
		member.setPassword("123456");
		member.setLoggedIn(true);
		return store;
	}

	/**
	 * Lets the app's background tasks answer: runs the main looper (with its delayed messages) between short
	 * waits until the condition holds; fails after ten seconds.
	 */
	public static void await(BooleanSupplier done) {
		// 200 rounds of 50 ms looper time plus 50 ms of real waiting give about ten seconds of
		// looper time.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// Checked right after the looper runs, so a condition that is met skips the extra
			// wait.
			if (done.getAsBoolean()) return;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("the app did not get there in time");
	}
}
