/*
 * Runs the dish form under Robolectric in add and edit mode: saving, local and server-side
 * validation, on/off-sale toggling, delete, picking a photo from the album or camera through a
 * crop step, the preview screen, and how the form reacts to a shrunken layout. open(goodsId)
 * builds the form as the dish list would, with add mode in category "2" when goodsId is null and
 * edit mode in category "1" otherwise, then waits until the category spinner has loaded and
 * selected the expected entry. The tests then fill fields through type(), answer dialogs through
 * dialogButton(), and check the Store's goods rows, its uploaded blobs and the toasts shown.
 */
package com.oblatia.waimai.dishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopstub.Store;
import shopstub.Store.Row;

/** The dish form (DishesManagerActivity) in add and edit mode, and its preview, opened as the dish list opens them. */
@RunWith(RobolectricTestRunner.class)
public class DishesManagerActivityTest {
	private Store store;
	private DishesManagerActivity activity;

	@Before
	public void signIn() {
		store = TestServer.signIn();
	}

	private void open(String goodsId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DishesManagerActivity.class);
		// Goods "1" sits in category "1", so edit mode gets that id; add mode starts in category
		// "2".
		intent.putExtra("gc_id", goodsId == null ? "2" : "1");
		if (goodsId != null) intent.putExtra("goods_id", goodsId);
		activity = Robolectric.buildActivity(DishesManagerActivity.class, intent).setup().get();
		// Despite its id, this spinner lists the categories, and the form preselects the one named
		// by gc_id: position 1 (主食) for "2" and position 0 for "1". It fills asynchronously, so
		// tests wait for both the count and the selection.
		Spinner classes = (Spinner) activity.findViewById(R.id.units_spinner);
		TestServer.await(() -> classes.getCount() == 4 && classes.getSelectedItemPosition() == (goodsId == null ? 1 : 0));
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Scans the Store's goods in order and returns the first row with that name, or null; it is
	 * used where the server assigns the new dish's id.
	 */
	private Row goodsNamed(String name) {
		for (Row g : store.goods)
			if (g.is("goods_name", name)) return g;
		return null;
	}

	/**
	 * Confirmations on this form are Dialogs, unlike the popups of the list screens, so the latest
	 * dialog is searched for the button.
	 */
	private void dialogButton(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	@Test
	public void addsADishWithItsUnitCategoryAndSaleState() {
		open(null);
		assertEquals("主食", ((Spinner) activity.findViewById(R.id.units_spinner)).getSelectedItem());
		((Spinner) activity.findViewById(R.id.category_spinner)).setSelection(1);
		type(R.id.dish_name, "酸辣汤");
		type(R.id.dish_price, "12");
		type(R.id.dish_description, "微辣");
		type(R.id.dish_stock, "10");
		activity.findViewById(R.id.dish_toggle_button).performClick();
		TestServer.await(() -> "2".equals(activity.goodsUnitId));
		activity.findViewById(R.id.title_confirm).performClick();
		// The form finishes right after save is tapped; the saved row then holds category "2" from
		// the preselection, the price "12" as "12.00", the description in goods_keywords, the
		// stock in goods_timeout, and state "1" after the toggle click.
		assertTrue(activity.isFinishing());
		TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		Row g = goodsNamed("酸辣汤");
		assertEquals("2", g.s("gc_id"));
		assertEquals("2", g.s("goods_unit"));
		assertEquals("12.00", g.s("goods_price"));
		assertEquals("微辣", g.s("goods_keywords"));
		assertEquals("10", g.s("goods_timeout"));
		assertEquals("1", g.s("goods_state"));
	}

	@Test
	public void anEmptyNameOrPriceIsRefusedHereAndABadPriceByTheServer() {
		open(null);
		type(R.id.dish_name, "酸辣汤");
		// A name without a price is refused locally with a toast, and the form stays open with its
		// save label back to tv_green.
		activity.findViewById(R.id.title_confirm).performClick();
		assertEquals(activity.getString(R.string.alert_input_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		TestServer.await(() -> ((TextView) activity.findViewById(R.id.title_confirm)).getCurrentTextColor()
				== activity.getResources().getColor(R.color.tv_green));

		// Here "1.234" passes the form's own check, but the server rejects the three decimals with
		// its message, and no dish of that name is stored.
		type(R.id.dish_price, "1.234");
		type(R.id.dish_stock, "10");
		activity.findViewById(R.id.title_confirm).performClick();
		TestServer.await(() -> "价格格式错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(goodsNamed("酸辣汤"));
	}

	@Test
	public void editsADish() {
		open("1");
		// In edit mode the title changes to edit_goods and the fields are filled from goods "1";
		// the stock field shows 15.
		assertEquals(activity.getString(R.string.edit_goods), text(R.id.top_bar_title));
		assertEquals("宫保鸡丁", text(R.id.dish_name));
		assertEquals("微辣 花生", text(R.id.dish_description));
		assertEquals("15", text(R.id.dish_stock));
		type(R.id.dish_price, "29.5");
		activity.findViewById(R.id.title_confirm).performClick();
		TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())); // the app's reply lands in this test
		// The new price "29.5" is stored as "29.50", while the category and sale state the form
		// did not touch stay as they were.
		assertEquals("29.50", store.goods("1").s("goods_price"));
		assertEquals("1", store.goods("1").s("gc_id"));
		assertEquals("1", store.goods("1").s("goods_state"));
	}

	@Test
	public void takesTheDishOffSale() {
		open("1");
		// This toggle takes the dish off sale straight away, without any confirmation; the button
		// text and the off-sale label change with it.
		activity.findViewById(R.id.toggle_on_off).performClick();
		TestServer.await(() -> activity.getString(R.string.goods_offline_again).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", store.goods("1").s("goods_state"));
		assertEquals(activity.getString(R.string.shop_closed_enter), text(R.id.toggle_on_off));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.text_dish_state).getVisibility());
	}

	@Test
	public void deletesTheDishAfterConfirming() {
		open("1");
		// This control deletes the dish after the dialog's positive button; unlike save, the form
		// closes only after the server's answer, so the test waits for it.
		activity.findViewById(R.id.dish_toggle_off).performClick();
		dialogButton(R.id.positiveButton);
		TestServer.await(() -> activity.isFinishing());
		assertEquals(null, store.goods("1"));
	}

	@Test
	public void savesAPhotoFromTheAlbumAsAMultipartUpload() throws Exception {
		open(null);
		// The picture dialog's negative button picks from the album with ACTION_PICK; the test
		// writes a real 40×30 JPEG and returns its file uri as the result.
		activity.findViewById(R.id.rl_pick_picture).performClick();
		dialogButton(R.id.negativeButton);
		ShadowActivity shadow = shadowOf(activity);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The form then asks for a crop with a file uri in EXTRA_OUTPUT, and the test writes the
		// 200×150 crop result at that path.
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		long picked = picture.length();
		try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Thread.sleep(1000); // cropping takes the user a moment (the form's image names go by the second)
		shadow.receiveResult(crop, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.dish_image).getVisibility());
		// An unchanged size shows that the crop was written to a separate file, not over the
		// picked one.
		assertEquals("the picked picture stays as it was", picked, picture.length());
		type(R.id.dish_name, "烧饼");
		type(R.id.dish_price, "3");
		type(R.id.dish_stock, "5");
		activity.findViewById(R.id.title_confirm).performClick();
		TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		String image = goodsNamed("烧饼").s("goods_image");
		// The upload lands in the Store's blobs under the image path with Store.BASE stripped from
		// the front, and goods_image holds the full URL.
		assertTrue(image, image.startsWith(Store.BASE + "/data/upload/goods/"));
		assertNotNull(store.blobs.get(image.substring(Store.BASE.length())));
	}

	@Test
	public void takesAPhotoWithTheCameraOnlyWhereThereIsOne() throws Exception {
		// The positive button asks for the camera; with no camera feature reported, the form only
		// shows the no_camera toast.
		open(null);
		activity.findViewById(R.id.rl_pick_picture).performClick();
		dialogButton(R.id.positiveButton);
		assertEquals(activity.getString(R.string.no_camera), ShadowToast.getTextOfLatestToast());
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
		activity.findViewById(R.id.rl_pick_picture).performClick();
		dialogButton(R.id.positiveButton);
		ShadowActivity shadow = shadowOf(activity);
		Intent capture = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The capture returns RESULT_OK with no data, so the form goes on with its own output file
		// and starts the crop.
		shadow.receiveResult(capture, Activity.RESULT_OK, null);
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadow.receiveResult(crop, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.dish_image).getVisibility());
		// Once the crop result is shown, the crop output file has been deleted.
		assertFalse(new File(output.getPath()).exists());
	}

	/** A camera host's media provider: Android scans a file:// capture output there (an empty answer keeps the file uri). */
	public static class MediaScan extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			return new Bundle();
		}

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as loaded.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void previewsNameAndPrice() {
		open(null);
		type(R.id.dish_name, "酸辣汤");
		type(R.id.dish_price, "12");
		// The preview shows the name and the price exactly as typed ("12", not "12.00"), and its
		// back control finishes it.
		activity.findViewById(R.id.tv_dish_manager_prev).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		DishesManagerPrevActivity prev = Robolectric.buildActivity(DishesManagerPrevActivity.class, next).setup().get();
		assertEquals("酸辣汤", ((TextView) prev.findViewById(R.id.prev_dish_name)).getText().toString());
		assertEquals("12", ((TextView) prev.findViewById(R.id.prev_dish_price)).getText().toString());
		prev.findViewById(R.id.back_icon_layout).performClick();
		assertTrue(prev.isFinishing());
	}

	@Test
	public void theDetailSectionHidesWhileTheKeyboardShrinksTheForm() {
		open(null);
		View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		View detail = activity.findViewById(R.id.dish_detail_layout);
		int bottom = root.getBottom();
		// Laying the root out at half its height, as an open soft keyboard shrinks it, hides the
		// detail section during that layout pass with no wait; laying it out at full height shows
		// the section again.
		root.layout(root.getLeft(), root.getTop(), root.getRight(), bottom - bottom / 2);
		assertEquals(View.GONE, detail.getVisibility());
		root.layout(root.getLeft(), root.getTop(), root.getRight(), bottom);
		assertEquals(View.VISIBLE, detail.getVisibility());
	}
}
