/*
 * Form for one dish category name that either adds a new category or edits an existing one. Extras
 * carrying gc_name and gc_id switch it to edit mode by filling the name and changing the title;
 * saving then runs EditCategoryTask, otherwise AddCategoryTask. The screen closes right after
 * starting either task, and an empty name only shows a hint.
 */
package com.oblatia.waimai.dishes;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;

public class NewDishesCategoryActivity extends OblatiaBaseActivity implements
		OnClickListener {
	EditText nameEdit;
	private TextView cancelText;
	TextView saveText;
	private TextView modeText;
	/**
	 * Read in initViews before any extras fill the field, so originalName holds the layout's
	 * initial text, not the category being edited.
	 */
	String originalName = null;
	String originalKey = null;
	/**
	 * Stays empty in add mode; in edit mode it holds the edit title so onClick can tell the modes
	 * apart.
	 */
	String editLabel = "";
	String categoryId = "";

	/**
	 * 添加分类的url
	 * */
	String saveUrl = "https://shop.example/mobile/index.php?act=wmm_goodsclass_m&op=m_goods_save";

	private void initViews() {
		saveText = (TextView) findViewById(R.id.tv_enter);
		saveText.setTextColor(getResources().getColor(R.color.tv_green));
		saveText.setOnClickListener(this);

		cancelText = (TextView) findViewById(R.id.tv_cancel);
		cancelText.setTextColor(getResources().getColor(R.color.tv_green));
		cancelText.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.edit_name);
		modeText = (TextView) findViewById(R.id.tv_title);
		originalName = nameEdit.getText().toString();

		// 编辑时设置对应参数
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String categoryName = bundle.getString("gc_name");
			categoryId = bundle.getString("gc_id");
			nameEdit.setText(categoryName);
			modeText.setText(R.string.edit_goods_class);
			editLabel = modeText.getText().toString();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			cancelText
					.setTextColor(getResources().getColor(R.color.tv_orange));
			finish();
			break;
		case R.id.tv_enter:
			saveText.setTextColor(getResources().getColor(R.color.tv_orange));

			if (!nameEdit.getText().toString().equals("")) {
				//当判定标题为编辑时,调用编辑方法
				if(modeText.getText().toString().equals(editLabel)){
					EditCategoryTask task = new EditCategoryTask(this);
					task.execute();
				}else{
					AddCategoryTask task = new AddCategoryTask(this);
					task.execute();
				}

				finish();
			} else {
				Toast.makeText(this, R.string.alert_enter_category,
						Toast.LENGTH_SHORT).show();
				// The hint toast shows first; ColorTextRunnable runs 500 ms later.
				new Handler().postDelayed(new ColorTextRunnable(this), 500);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dishes_category_name);

		initViews();
	}

}
