package com.oblatia.waimai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import shopstub.ShopServer;

/**
 * The start command (see README): the host's part of a start. It starts the server stand-in, starts the
 * manifest's launcher activity, lets each screen hand over to the next, and prints the screen shown (its
 * visible texts), saving target/screen.png where Robolectric can draw it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void start() throws Exception {
		ShopServer.start();
		// Finds the launcher activity from the manifest instead of naming a class.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.oblatia.waimai");
		String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0).activityInfo.name;
		Activity shown = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
		// Follows hand-overs until a screen starts no other screen.
		for (Intent next; (next = settle(shown)) != null;) {
			// The started intent is passed along so that its extras reach the new screen.
			shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		}
		System.out.println("Screen shown: " + shown.getClass().getName());
		print(shown.getWindow().getDecorView());
		View root = shown.getWindow().getDecorView();
		try {
			// Drawing or compressing errors only print a line, so the texts printed above still
			// count.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new android.graphics.Canvas(bitmap));
			// The path is relative to the working directory.
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Saved target/screen.png");
		} catch (RuntimeException | LinkageError e) {
			System.out.println("No picture: " + e);
		}
	}

	/** Runs the main looper and the network tasks for a while; returns the screen the activity handed over to. */
	private static Intent settle(Activity activity) throws InterruptedException {
		// Ten rounds, each of one looper second and 100 ms of real waiting, give the network tasks
		// time to answer.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Thread.sleep(100);
		}
		// Null when the screen started nothing, which ends the loop in start.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void print(View view) {
		// Hidden subtrees, INVISIBLE ones included, are skipped entirely, so only shown texts
		// print.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
