/*
 * Adapter for a sticky-header evaluation list in RestaurantEvalActivity: one header with three
 * filter tabs, then one row per Eval. The header shows the two counts given through setCounts,
 * highlights the tab in filterMode and attaches the filter listeners; refreshEvals changes
 * filterMode and redraws. Rows show member, averaged score, content, goods, timeout, reply state
 * and up to three attachment thumbnails. Thumbnail clicks reach openPictureViewer through
 * handleEvalAction. The context must be a RestaurantEvalActivity because the constructor casts it.
 */
package com.oblatia.waimai.restaurant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.Eval;
import com.oblatia.waimai.util.GlobalStore;
import com.oblatia.waimai.util.ImageUtil;
import com.oblatia.waimai.view.RatingBarView;
import com.oblatia.waimai.view.RoundImageView;
import com.oblatia.waimai.viewimage.PictureViewActivity;

import java.util.ArrayList;
import java.util.List;

public class EvalListFragment extends BaseAdapter implements SectionIndexer,
		se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {

	Context context;
	RestaurantEvalActivity activity;
	private LayoutInflater inflater;
	List<Eval> evals = new ArrayList<Eval>();
	/**
	 * Avatars are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
	 * pixel instead of four.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * Counts arrive as strings through setCounts and are shown in the first two tab labels.
	 */
	private String badEvalCount;
	private String noReplyCount;
	/**
	 * Rebuilt from string resources on every getHeaderView call.
	 */
	private String badEvalHeader = null;
	private String noReplyHeader = null;
	EvalViewHolder headerHolder;
	/**
	 * Incremented by ExpandToggleListener on each expand or collapse of a row.
	 */
	int clickCount = 0;
	/**
	 * Starts at 2, so the third tab is highlighted until refreshEvals or setFilterTab changes it.
	 */
	int filterMode = 2; /* 当前选中的tab序号(0、1、2) */
	String label;
	String replyContent; /* 正在提交的回复内容 */

	/** 构造方法 */
	public EvalListFragment(Context context, List<Eval> evals) {
		this.context = context;
		// The cast throws ClassCastException unless the context is a RestaurantEvalActivity.
		this.activity = (RestaurantEvalActivity) this.context;
		this.evals = evals;
		this.inflater = LayoutInflater.from(this.context);
	}

	/** 打开大图浏览 */
	private void openPictureViewer(Eval eval, int position) {
		// The shared list is cleared before this eval's attachments are copied in, so pictures
		// from an earlier eval are not kept; subList(0, size) covers the whole list.
		GlobalStore.items.clear();
		GlobalStore.items.addAll(eval.attachment().subList(0,
				eval.attachment().size()));
		// GlobalStore.position records which attachment was tapped.
		GlobalStore.position = position;
		Intent intent = new Intent(this.context,
				PictureViewActivity.class);
		context.startActivity(intent);
	}

	/** 供图片点击监听器调用：打开第position张图片 */
	static void handleEvalAction(EvalListFragment adapter, Eval eval, int position) {
		// Static and package-visible so listener classes in this package can reach the private
		// openPictureViewer.
		adapter.openPictureViewer(eval, position);
	}

	/** 选中第type个tab并重绘头部，列表数据由随后的第1页请求替换 */
	static void refreshEvals(EvalListFragment adapter, List<Eval> evals, int type) {
		// Only filterMode is stored; notifyDataSetChanged makes the list rebuild its header, where
		// getHeaderView applies the new tab.
		adapter.filterMode = type;
		adapter.notifyDataSetChanged();
	}

	/** 设置三种tab的颜色与状态 */
	private void setFilterTab(EvalViewHolder holder, int mode) {
		// Each case colours one tab and shows its indicator while greying the other two; any value
		// other than 0, 1 or 2 changes nothing.
		switch (mode) {
		case 0:
			holder.firstText.setTextColor(context.getResources().getColor(
					R.color.eval_filter_good_bg));
			holder.firstIndicator.setVisibility(View.VISIBLE);
			holder.secondText.setTextColor(context.getResources().getColor(
					R.color.light_gray));
			holder.secondIndicator.setVisibility(View.GONE);
			holder.thirdText.setTextColor(context.getResources().getColor(
					R.color.light_gray));
			holder.thirdIndicator.setVisibility(View.GONE);
			filterMode = 0;
			break;
		case 1:
			holder.firstText.setTextColor(context.getResources().getColor(
					R.color.light_gray));
			holder.firstIndicator.setVisibility(View.GONE);
			holder.secondText.setTextColor(context.getResources().getColor(
					R.color.eval_filter_good_bg));
			holder.secondIndicator.setVisibility(View.VISIBLE);
			holder.thirdText.setTextColor(context.getResources().getColor(
					R.color.light_gray));
			holder.thirdIndicator.setVisibility(View.GONE);
			filterMode = 1;
			break;
		case 2:
			holder.firstText.setTextColor(context.getResources().getColor(
					R.color.light_gray));
			holder.firstIndicator.setVisibility(View.GONE);
			holder.secondText.setTextColor(context.getResources().getColor(
					R.color.light_gray));
			holder.secondIndicator.setVisibility(View.GONE);
			holder.thirdText.setTextColor(context.getResources().getColor(
					R.color.eval_filter_good_bg));
			holder.thirdIndicator.setVisibility(View.VISIBLE);
			filterMode = 2;
			break;
		default:
			break;
		}
	}

	/** 创建头部View对象，并设置其各个相关属性 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored: a fresh layout and holder are built on every call, so counts and
		// the selected tab are always current; headerHolder keeps the latest one.
		headerHolder = new EvalViewHolder(this);
		convertView = inflater.inflate(R.layout.eval_list_header, parent, false);
		headerHolder.firstLayout = (RelativeLayout) convertView
				.findViewById(R.id.restaurant_rating_first);
		headerHolder.secondLayout = (RelativeLayout) convertView
				.findViewById(R.id.restaurant_rating_second);
		headerHolder.thirdLayout = (RelativeLayout) convertView
				.findViewById(R.id.restaurant_rating_third);
		headerHolder.firstIndicator = convertView
				.findViewById(R.id.restaurant_rating_first_indicator);
		headerHolder.secondIndicator = convertView
				.findViewById(R.id.restaurant_rating_second_indicator);
		headerHolder.thirdIndicator = convertView
				.findViewById(R.id.restaurant_rating_third_indicator);
		headerHolder.firstText = (TextView) convertView
				.findViewById(R.id.restaurant_rating_first_text);
		headerHolder.secondText = (TextView) convertView
				.findViewById(R.id.restaurant_rating_second_text);
		headerHolder.thirdText = (TextView) convertView
				.findViewById(R.id.restaurant_rating_third_text);
		// The third tab starts highlighted here; setFilterTab below replaces this with the tab in
		// filterMode.
		headerHolder.thirdText.setTextColor(context.getResources().getColor(
				R.color.eval_filter_good_bg));
		headerHolder.thirdIndicator.setVisibility(View.VISIBLE);

		convertView.setTag(headerHolder);

		// The labels are reloaded before the suffix is added, so repeated calls do not append the
		// count twice.
		badEvalHeader = context.getResources().getString(
				R.string.restaurant_eval_good);
		noReplyHeader = context.getResources().getString(
				R.string.restaurant_eval_bad);

		// With a count of "3" the label gets "(3)"; a count of "0" gives "(0)" either way. A null
		// count, before setCounts runs, goes to the first branch and is appended as the text null.
		if (!"0".equals(this.badEvalCount)) {
			this.badEvalHeader += "(" + this.badEvalCount + ")";
			headerHolder.firstText.setText(this.badEvalHeader);
		} else {
			this.badEvalHeader += "(0)";
			headerHolder.firstText.setText(this.badEvalHeader);
		}
		if (!"0".equals(this.noReplyCount)) {
			this.noReplyHeader += "(" + this.noReplyCount + ")";
			headerHolder.secondText.setText(this.noReplyHeader);
		} else {
			this.noReplyHeader += "(0)";
			headerHolder.secondText.setText(this.noReplyHeader);
		}
		setFilterTab(headerHolder, filterMode);

		headerHolder.firstLayout.setOnClickListener(new BadEvalFilterListener(
				this));
		headerHolder.secondLayout
				.setOnClickListener(new NoReplyFilterListener(this));
		headerHolder.thirdLayout
				.setOnClickListener(new AllEvalFilterListener(this));

		return convertView;
	}

	public void setCounts(String badNum, String noReplyNum) {
		this.badEvalCount = badNum;
		this.noReplyCount = noReplyNum;
	}

	@Override
	public long getHeaderId(int position) {
		/** 对应头部是每个ListView中只显示一个 */
		return 0L;
	}

	@Override
	public int getCount() {
		return evals.size();
	}

	@Override
	public Object getItem(int i) {
		return evals.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Section indexing collapses to one section: positions and sections all map to 0 and there is
	 * no section list.
	 */
	@Override
	public int getPositionForSection(int section) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Eval eval = evals.get(position);
		EvalViewHolder2 holder;
		// A new row inflates eval_list_item and caches its views in an EvalViewHolder2 tag; a
		// recycled row reuses them.
		if (convertView == null) {
			holder = new EvalViewHolder2(this);
			convertView = inflater.inflate(R.layout.eval_list_item, null);
			holder.avatarImage = (RoundImageView) convertView
					.findViewById(R.id.restaurant_rating_item_membericon);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.restaurant_rating_item_membername);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.restaurant_rating_item_eval_time);
			holder.ratingBar = (RatingBarView) convertView
					.findViewById(R.id.restaurant_rating_item_businessrate);
			holder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.restaurant_rating_item_content);
			holder.goodsText = (TextView) convertView
					.findViewById(R.id.restaurant_gooddetail_economic);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.restaurant_content_economic);
			holder.replyButton = (Button) convertView
					.findViewById(R.id.restaurant_rating_item_reply);
			holder.replyLayout = (LinearLayout) convertView
					.findViewById(R.id.restaurant_rating_item_reply_content);
			holder.replyText = (TextView) convertView
					.findViewById(R.id.restaurant_reply_content_economic);
			holder.replyTimeText = (TextView) convertView
					.findViewById(R.id.restaurant_price_detail_economic);
			holder.expandArrow = (ImageView) convertView
					.findViewById(R.id.restaurant_rating_item_img);
			holder.attachmentImage1 = (ImageView) convertView
					.findViewById(R.id.restaurant_rating_item_image1);
			holder.attachmentImage2 = (ImageView) convertView
					.findViewById(R.id.restaurant_rating_item_image2);
			holder.attachmentImage3 = (ImageView) convertView
					.findViewById(R.id.restaurant_rating_item_image3);
			holder.timeoutText = (TextView) convertView
					.findViewById(R.id.restaurant_rating_item_timeout_detail);

			convertView.setTag(holder);
		} else {
			holder = (EvalViewHolder2) convertView.getTag();
			// Thumbnails from the previous eval are hidden first, so a row with fewer attachments
			// does not show stale images.
			holder.attachmentImage1.setVisibility(View.GONE);
			holder.attachmentImage2.setVisibility(View.GONE);
			holder.attachmentImage3.setVisibility(View.GONE);
		}

		/** 设置数据 */
		if (!eval.isNull()) {
			convertView.setVisibility(View.VISIBLE);
			holder.nameText.setText(eval.getName());
			// Integer mean of the three scores; e.g. 5, 4 and 4 give 13 / 3 = 4. A score that is
			// not a number makes parseInt throw NumberFormatException.
			int score = (Integer.parseInt(eval.getSpeedScore())
					+ Integer.parseInt(eval.getTasteScore()) + Integer
						.parseInt(eval.getServeScore())) / 3;
			holder.ratingBar.setStar(score, false);
			holder.dateText.setText(eval.getPingTime());
			// Empty content hides the text view so it takes no space.
			if (!"".equals(eval.getContent())) {
				holder.contentText.setText(eval.getContent());
				holder.contentText.setVisibility(View.VISIBLE);
			} else {
				holder.contentText.setText("");
				holder.contentText.setVisibility(View.GONE);
			}
			ImageLoader.getInstance().displayImage(eval.getMemberImage(),
					holder.avatarImage, imageOptions);
			if (eval.getGoods().size() == 0) {
				holder.goodsText.setText("");
			} else {
				holder.goodsText.setText(eval.getGoods().toString());
			}
			// A non-empty timeout gets the eval_min suffix, e.g. "30" followed by that string.
			if ("".equals(eval.getTimeout())) {
				holder.timeoutText.setText("");
			} else {
				holder.timeoutText.setText(eval.getTimeout()
						+ context.getResources().getString(R.string.eval_min));
			}
			holder.replyTimeText.setText(eval.getHfTime());

			/** 设置控件响应事件 */
			holder.contentLayout.setOnClickListener(new ExpandToggleListener(this,
					holder));
			// The row position is carried through the dialog to ReplyEvalTask as a string.
			holder.replyButton.setOnClickListener(new ReplyDialogListener(this,
					eval, position));
			// Reply state "0" shows the reply button and "1" shows the reply text; any other value
			// keeps whatever visibility the recycled row had.
			if ("0".equals(eval.getIsHufu())) {
				holder.replyLayout.setVisibility(View.GONE);
				holder.replyButton.setVisibility(View.VISIBLE);
			} else if ("1".equals(eval.getIsHufu())) {
				holder.replyLayout.setVisibility(View.VISIBLE);
				holder.replyButton.setVisibility(View.GONE);
				holder.replyText.setText(eval.getHufuContent());
			}

			List<ImageView> images = new ArrayList<ImageView>();
			images.add(holder.attachmentImage1);
			images.add(holder.attachmentImage2);
			images.add(holder.attachmentImage3);
			List<String> imageList = eval.attachment();
			int imageCount = imageList.size();
			// Thumbnails load only for one to three attachments; with more than three none are
			// shown, as only three image views exist.
			if ((imageCount > 0) && (imageCount <= 3)) {
				for (int i = 0; i < imageList.size(); i++) {
					images.get(i).setVisibility(View.VISIBLE);
					ImageUtil.loadImage(imageList.get(i), images.get(i));
				}
				// Listeners are set on all three views, but a hidden (GONE) thumbnail receives no
				// clicks.
				holder.attachmentImage1.setOnClickListener(new EvalActionZeroListener(
						this, eval));
				holder.attachmentImage2.setOnClickListener(new EvalActionOneListener(
						this, eval));
				holder.attachmentImage3.setOnClickListener(new EvalActionTwoListener(
						this, eval));
			}
		} else {
			convertView.setVisibility(View.GONE);
		}
		return convertView;
	}

}
