/*
 * Screen for adding or editing one dish. It is in edit mode when the launching extras carry
 * goods_id, which starts LoadGoodsTask; otherwise it is in add mode, which starts LoadUnitsTask
 * and greys out the on/off and delete actions. Form fields, spinner lists, onlineState and the
 * static handler are package-private, and every listener and task here is given this activity. A
 * photo goes from the camera or gallery through the system crop activity into dishImage and a
 * saved copy on external storage. Confirm starts SaveGoodsTask and closes the screen; preview
 * packs the form into dishBundle for DishesManagerPrevActivity.
 */
package com.oblatia.waimai.dishes;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.widget.SlipButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DishesManagerActivity extends Activity implements OnClickListener {
	private RelativeLayout pickImageLayout, actionLayout;
	LinearLayout photoLayout;
	private LinearLayout detailLayout;
	/**
	 * True means detailLayout is GONE; change it through setDetailVisible so the view follows.
	 */
	private boolean hideDetail = false;
	private TextView titleText, cancelText, previewText, deleteText;
	TextView confirmText, toggleText;
	String goodsUnitId;
	public boolean saving = false;
	/**
	 * 商品编号
	 */
	String goodsId;
	ImageView dishImage;
	EditText nameEdit;
	EditText priceEdit;
	EditText descEdit;
	EditText stockEdit;
	Spinner goodsUnitSpinner;
	Spinner goodsClassSpinner;
	String categoryId;
	/**
	 * 当前商品状态.[0:下架 1:上架]
	 * */
	String onlineState = "1";
	TextView stateText;
	private SlipButton slipButton;
	/**
	 * 保存商品选项的Bundle
	 * */
	Bundle dishBundle = new Bundle();
	/**
	 * Server endpoints of the same module that differ only in their op parameter: add save, edit,
	 * unit and class options, delete, and take off.
	 */
	private final String addUrl = "https://shop.example/mobile/index.php?act=wmm_goods_manage&op=m_goods_addsave";
	private final String editUrl = "https://shop.example/mobile/index.php?act=wmm_goods_manage&op=m_goods_edit";
	private final String optionsUrl = "https://shop.example/mobile/index.php?act=wmm_goods_manage&op=unit_and_class";
	String deleteUrl = "https://shop.example/mobile/index.php?act=wmm_goods_manage&op=m_goods_delete";
	final String offUrl = "https://shop.example/mobile/index.php?act=wmm_goods_manage&op=m_goods_off";
	/**
	 * 当前界面状态是不是编辑模式
	 * */
	boolean isEditMode = false;
	/**
	 * 全局唯一handler
	 * */
	static Handler handler;
	File tempFile, savedFile;// savedFile是用于显示的图片，临时变量
	/**
	 * cropFile and cropUri are set when a crop is launched and read when its result arrives as
	 * request code 2, so they must keep their values between the two onActivityResult calls.
	 */
	private Uri cropUri;
	private File cropFile;

	/**
	 * Must run after goodsClassSpinner is looked up in onCreate, because the adapter is attached to that
	 * field.
	 */
	private void setupGoodsClassSpinner() {
		goodsClassAdapter = new ArrayAdapter<String>(DishesManagerActivity.this,
				android.R.layout.simple_spinner_item, goodsClassNames);
		goodsClassAdapter
				.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		goodsClassSpinner.setAdapter(goodsClassAdapter);

		goodsClassSpinner
				.setOnItemSelectedListener(new ClassSpinnerListener(DishesManagerActivity.this));

	}

	/**
	 * The adapter wraps goodsUnitNames itself, so code that refills that list has to notify
	 * goodsUnitAdapter for the spinner to change.
	 */
	private void setupGoodsUnitSpinner() {

		goodsUnitAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, goodsUnitNames);
		goodsUnitAdapter
				.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		goodsUnitSpinner.setAdapter(goodsUnitAdapter);

		// 稍作延时后再设置监听
		try {
			// Sleeping here blocks the calling thread, which in onCreate is the main thread, for
			// 500 ms before the listener is attached.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		goodsUnitSpinner
				.setOnItemSelectedListener(new UnitSpinnerListener(this));
	}

	private void showEmptyInputToast() {
		Toast.makeText(DishesManagerActivity.this, R.string.alert_input_empty,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * The adapters hold the name lists themselves, so a list refilled in place plus
	 * notifyDataSetChanged updates its spinner, while assigning a new list to the field would not.
	 */
	ArrayAdapter<String> goodsUnitAdapter;
	ArrayAdapter<String> goodsClassAdapter;
	List<String> goodsUnitNames = new ArrayList<String>();
	List<String> goodsUnitIds = new ArrayList<String>();
	List<String> goodsClassNames = new ArrayList<String>();
	List<String> goodsClassIds = new ArrayList<String>();
	/**
	 * Asks before deleting; the delete itself is left to DeleteConfirmListener.
	 */
	private void showConfirmDialog() {
		DialogBuilder dialog = new DialogBuilder(this);
		dialog.setTitleRes(R.string.app_name)
				.setMessage(R.string.alert_delete_dish)
				.setPositiveButton(R.string.alert_confirm,
						new DeleteConfirmListener(this))
				.setNegativeButton(R.string.cancel,
						new CancelDialogListener(this)).create().show();
	}

	/**
	 * Camera is the positive button and album the negative one.
	 */
	private void showPhotoChooser() {
		DialogBuilder dialogBuilder = new DialogBuilder(this);
		dialogBuilder
				.setTitle(getResources().getString(R.string.app_name))
				.setMessage(R.string.select_pic_action)
				.setPositiveButton(R.string.take_picture,
						new CameraCaptureListener(this))
				.setNegativeButton(R.string.album,
						new DialogCancelListener(this)).create().show();

	}

	/**
	 * Read as the crop input when the camera result, request code 1, arrives.
	 */
	Uri sourceUri;

	private void collectFormData() {
		// A fresh Bundle on each call, so an image packed for an earlier preview does not linger
		// once dishImage is hidden.
		dishBundle = new Bundle();
		dishBundle.putString("DishName", nameEdit.getText().toString());
		dishBundle.putString("DishPrice", priceEdit.getText().toString());
		// Only a visible image is packed; the cast expects the view to hold a BitmapDrawable,
		// which setImageBitmap gives.
		if (dishImage.isShown()) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) dishImage
					.getDrawable();
			Bitmap bitmap = bitmapDrawable.getBitmap();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Quality 30 keeps the byte array small, since it travels as an intent extra to the
			// preview screen.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
			byte[] byteArray = baos.toByteArray();
			dishBundle.putByteArray("bitmap", byteArray);
		}
	}

	private void updateDetailVisibility() {
		if (hideDetail) {
			detailLayout.setVisibility(View.GONE);
		} else {
			detailLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Names have one-second resolution, IMG_ followed by the date and time pattern and .jpg, so
	 * two calls within the same second return the same name.
	 */
	final String createImageFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		String filename = dateFormat.format(date);
		return filename + ".jpg";
	}

	protected void showSavedToast() {
		Toast.makeText(DishesManagerActivity.this, R.string.toast_save_ok,
				Toast.LENGTH_SHORT).show();
	}

	public void setDetailVisible(boolean visible) {
		if (visible) {
			hideDetail = false;
		} else {
			hideDetail = true;
		}
		updateDetailVisibility();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled camera or crop, are ignored. Request
		// code 1 is the camera, 3 the gallery pick, and 2 the crop that both of them start.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(sourceUri, "image/*");
				// 是否缩放
				intent.putExtra("scale", true);
				// 如果图片过小，将其内容放大到指定完整大小
				intent.putExtra("scaleUpIfNeeded", true);
				// The crop writes to a new file on external storage, and cropUri keeps it for the
				// code 2 result.
				cropFile = new File(Environment.getExternalStorageDirectory(),
						createImageFileName());
				cropUri = Uri.fromFile(cropFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
				intent.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
				// 直接返回，不进行人脸识别
				intent.putExtra("return-data", false);
				intent.putExtra("noFaceDetection", true);
				// Aspect 200:150 is 4:3, and the output is scaled to 200 by 150 pixels.
				intent.putExtra("aspectX", 200);
				intent.putExtra("aspectY", 150);
				intent.putExtra("outputX", 200);
				intent.putExtra("outputY", 150);
				startActivityForResult(intent, 2);

			} else if (requestCode == 2) {

				// Decodes the crop output, shows it, then writes a quality-100 JPEG copy to
				// savedFile; an IO failure is only printed, leaving whatever step was reached.
				try {
					Bitmap bitmap = BitmapFactory
							.decodeStream(getContentResolver().openInputStream(
									cropUri));
					dishImage.setImageBitmap(bitmap);
					dishImage.setVisibility(View.VISIBLE);
					// 将原始文件保存为当前需要展示的图片
					savedFile = new File(Environment
							.getExternalStorageDirectory(),
							createImageFileName());
					savedFile.createNewFile();
					FileOutputStream out;
					out = new FileOutputStream(savedFile);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// 用完之后删除临时文件
				if (cropFile != null) {
					cropFile.delete();
				}
			} else if (requestCode == 3) {
				// Gallery result: the picked image's uri from data is the crop input; unlike the
				// camera path it sets no return-data, noFaceDetection or scaleUpIfNeeded extras.
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(data.getData(), "image/*");
				intent.putExtra("scale", true);
				// As for a camera picture, the crop output goes to a new file, so the picked image stays.
				cropFile = new File(Environment.getExternalStorageDirectory(),
						createImageFileName());
				cropUri = Uri.fromFile(cropFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
				intent.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("aspectX", 200);
				intent.putExtra("aspectY", 150);
				intent.putExtra("outputX", 200);
				intent.putExtra("outputY", 150);

				startActivityForResult(intent, 2);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_confirm:
			// Orange marks the press; onResume sets the title texts back to green.
			confirmText.setTextColor(getResources().getColor(R.color.tv_orange));
			// Name and price must both be non-empty; whitespace alone counts as input.
			if ("".equals(nameEdit.getText().toString())
					|| "".equals(priceEdit.getText().toString())) {

				showEmptyInputToast();
				// 提示后稍后恢复绿色
				Handler handler = new Handler();
				handler.postDelayed(new TitleColorRunnable(
						DishesManagerActivity.this), 200);

			} else {
				// The screen closes straight away without waiting for the save task's result.
				new SaveGoodsTask(DishesManagerActivity.this).execute();
				finish();
			}
			break;
		case R.id.title_cancel:
			cancelText.setTextColor(getResources().getColor(R.color.tv_orange));
			finish();
			break;
		case R.id.rl_pick_picture:
			showPhotoChooser();
			break;
		case R.id.toggle_on_off:
			// Flips onlineState between 0 and 1 and runs SetGoodsStateTask with resume or out; any
			// other value changes nothing but the message is still sent.
			if ("0".equals(onlineState)) {
				new SetGoodsStateTask(this).execute("resume");
				onlineState = "1";
				stateText.setVisibility(View.GONE);
			} else if ("1".equals(onlineState)) {
				new SetGoodsStateTask(this).execute("out");
				onlineState = "0";
				// The off-shelf label is shown only in edit mode.
				if (isEditMode) {
					stateText.setVisibility(View.VISIBLE);
				}
			}
			// 交由handler处理
			handler.sendEmptyMessage(1);
			break;
		case R.id.dish_toggle_off:
			showConfirmDialog();
			break;
		case R.id.tv_dish_manager_prev:
			Intent intent = new Intent(this, DishesManagerPrevActivity.class);
			collectFormData();
			intent.putExtras(dishBundle);
			startActivity(intent);
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Inflated by hand so a layout-change listener can be attached to the root before it
		// becomes the content view.
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dishes_detail, null);

		view.addOnLayoutChangeListener(new LayoutChangeListener(this));

		setContentView(view);

		titleText = (TextView) findViewById(R.id.top_bar_title);

		// Extras must be present on every launch, with goods_id only when an existing dish is
		// edited.
		Bundle bundle = getIntent().getExtras();
		String passedGoodsId = bundle.getString("goods_id");
		if (passedGoodsId != null) {
			goodsId = bundle.getString("goods_id");
			titleText.setText(R.string.edit_goods);
			isEditMode = true;
			// 启用异步任务加载关联值
			new LoadGoodsTask(this).execute();
		}
		categoryId = getIntent().getStringExtra("gc_id");
		nameEdit = (EditText) findViewById(R.id.dish_name);
		priceEdit = (EditText) findViewById(R.id.dish_price);
		descEdit = (EditText) findViewById(R.id.dish_description);
		stockEdit = (EditText) findViewById(R.id.dish_stock);

		photoLayout = (LinearLayout) findViewById(R.id.photo_layout);
		detailLayout = (LinearLayout) findViewById(R.id.dish_detail_layout);
		cancelText = (TextView) findViewById(R.id.title_cancel);
		confirmText = (TextView) findViewById(R.id.title_confirm);
		pickImageLayout = (RelativeLayout) findViewById(R.id.rl_pick_picture);

		dishImage = (ImageView) findViewById(R.id.dish_image);
		previewText = (TextView) findViewById(R.id.tv_dish_manager_prev);
		previewText.setOnClickListener(this);
		pickImageLayout.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		confirmText.setOnClickListener(this);
		toggleText = (TextView) findViewById(R.id.toggle_on_off);
		toggleText.setOnClickListener(this);
		deleteText = (TextView) findViewById(R.id.dish_toggle_off);
		deleteText.setOnClickListener(this);

		dishImage = (ImageView) findViewById(R.id.dish_image);
		goodsUnitSpinner = (Spinner) findViewById(R.id.category_spinner);

		slipButton = (SlipButton) findViewById(R.id.dish_toggle_button);
		slipButton.setSwitchListener(new ShopStateListener(this));

		actionLayout = (RelativeLayout) findViewById(R.id.state_interact_layout);

		stateText = (TextView) findViewById(R.id.text_dish_state);

		// 如果是添加商品模式,则隐藏上下架文本
		if (!isEditMode) {
			stateText.setVisibility(View.GONE);
			// A new dish starts off the shelf, state 0.
			onlineState = "0";
			actionLayout.setVisibility(View.VISIBLE);
			toggleText.setClickable(false);
			toggleText.setTextColor(Color.LTGRAY);
			deleteText.setClickable(false);
			deleteText.setTextColor(Color.LTGRAY);

			// 启用异步任务加载Options
			LoadUnitsTask task = new LoadUnitsTask(this);
			task.execute();
		}

		// Each spinner is set up only after its findViewById, since setup attaches the adapter to
		// that field.
		setupGoodsUnitSpinner();
		goodsClassSpinner = (Spinner) findViewById(R.id.units_spinner);
		setupGoodsClassSpinner();

		// Assigned last; the toggle case sends message 1 to it, and each new instance of this
		// screen replaces the static reference.
		handler = new DishesMessageHandler(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores green after press feedback turned the title texts orange.
		cancelText.setTextColor(getResources().getColor(R.color.tv_green));
		confirmText.setTextColor(getResources().getColor(R.color.tv_green));
	}
}
