/*
 * Screen listing the restaurant's customer evaluations, with paging and three filters. A
 * sticky-header list carries a header of average scores, and EvalListFragment serves as its
 * adapter over the evals list. AllEvalLoadTask, BadEvalLoadTask or UnrepliedEvalLoadTask fetches a
 * page and passes the JSON back through handleEvalResponse. parseEvalResponse fills the averages,
 * the bad and no-reply counts and the list, clearing the list on page 1 and appending on later
 * pages. setFilter resets to page 1 and reloads; loadNextPage moves forward a page only while the
 * server reports more.
 */
package com.oblatia.waimai.restaurant;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;
import com.oblatia.waimai.entity.Eval;
import com.oblatia.waimai.entity.RestaurantEval;
import com.oblatia.waimai.util.DateUtil;
import com.oblatia.waimai.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAutoListView;

public class RestaurantEvalActivity extends OblatiaBaseActivity {

	private AutoListView autoListView;
	private StickyListHeadersAutoListView stickyListView;
	private TextView serveView;
	private TextView tasteView;
	private TextView speedView;
	private TextView mercEvalView;
	private String serveAverage;
	private String speedAverage;
	private String tasteAverage;
	private SwipeRefreshLayout refreshLayout;
	private String coordinates = "0,0";
	private RestaurantEval restaurantEval = new RestaurantEval();
	private List<Eval> evals = new ArrayList<Eval>();
	/**
	 * The current filter key is "bad", "notreplay" or any other value for all evaluations.
	 * loadNextPage reuses it, so paging stays within the chosen filter.
	 */
	String filter = "";
	private EvalCallback callback;

	private boolean hasMore;
	private boolean isEmpty;
	private View headerView;
	EvalListFragment adapter;

	/**
	 * The page number starts at 1. When page is 1, parseEvalResponse replaces the list instead of
	 * appending to it.
	 */
	int page = 1;

	// Lets the load tasks hand their response to the activity.
	static void handleEvalResponse(RestaurantEvalActivity activity, JSONObject response) {
		activity.parseEvalResponse(response);
	}

	/***
	 * parse the eval http response
	 * 
	 * @param response
	 */
	void parseEvalResponse(JSONObject response) {
		try {
			// If datas, hasmore, eval_count_bad, eval_count_notreplay or merchant_eval_list is
			// missing, a JSONException skips the rest of parsing. The refresh and notify steps
			// after the try still run.
			JSONObject datas = response.getJSONObject("datas");
			String mercEval = "";
			if (datas.has("merc_eval")) {
				mercEval = datas.getString("merc_eval");
			}
			if (datas.has("eval_statistics")) {
				JSONObject statistics;
				// The statistics get their own try, so a malformed block only leaves the score
				// views unchanged while the list still loads. merc_eval is shown only when this
				// block parses.
				try {
					statistics = datas.getJSONObject("eval_statistics");
					serveAverage = statistics.getString("serveEvalAver");
					speedAverage = statistics.getString("speedEvalAver");
					tasteAverage = statistics.getString("tasteEvalAver");
					serveView.setText(serveAverage);
					speedView.setText(speedAverage);
					tasteView.setText(tasteAverage);
					mercEvalView.setText(mercEval);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			hasMore = response.getBoolean("hasmore");
			String badNum = datas.getString("eval_count_bad");
			String noReplyNum = datas.getString("eval_count_notreplay");
			adapter.setCounts(badNum, noReplyNum);
			
				JSONArray merchantEvalArray;
				merchantEvalArray = datas.getJSONArray("merchant_eval_list");
			// Page 1 means a fresh load, either the first open or a setFilter call, so the old
			// items are dropped before new ones are added.
			if (page == 1) {
				evals.clear();
				autoListView.setLoadFull(false, true);
				autoListView.onLoadComplete();
			}
			// An empty page array adds a single Eval flagged as null, serving as a placeholder row
			// instead of real items.
			if (merchantEvalArray.length() == 0) {
				Eval eval = new Eval();
				eval.setNull(true);
				evals.add(eval);
			} else {
				for (int i = 0; i < merchantEvalArray.length(); i++) {
					List<String> goods = new ArrayList<String>();
					JSONObject evalJSON = merchantEvalArray.getJSONObject(i);
					String id = evalJSON.getString("eval_id");
					// A score of "null" or "0" is shown as "5". getString on a JSON null returns
					// "null", so a null score also becomes "5". For example, "0" gives "5" and "3"
					// stays "3".
					String tasteScore = evalJSON.getString("taste_score").equals("null")
							|| evalJSON.getString("taste_score").equals("0") ? "5" : evalJSON
							.getString("taste_score");
					String memberName = evalJSON.getString("member_name");
					String content = evalJSON.getString("content");
					String evalId = evalJSON.getString("eval_id");
					JSONArray goodsArray;
					if (evalJSON.has("goods")) {
						goodsArray = evalJSON.getJSONArray("goods");
						if (goodsArray.length() != 0) {
							for (int j = 0; j < goodsArray.length(); j++) {
								goods.add((String) goodsArray.get(j));
							}
						}
					}
					String speedScore = evalJSON.getString("speed_score").equals("null")
							|| evalJSON.getString("speed_score").equals("0") ? "5" : evalJSON
							.getString("speed_score");
					String serveScore = evalJSON.getString("serve_score").equals("null")
							|| evalJSON.getString("serve_score").equals("0") ? "5" : evalJSON
							.getString("serve_score");
					String time = evalJSON.getString("ping_time");
					time = DateUtil.formatDateTime(time);
					String memberImage = evalJSON.getString("member_avatar");
					String hufuContent = evalJSON.getString("hf_content");
					String isHufu = evalJSON.getString("ishufu");
					// The reply time is formatted only when ishufu is "1"; otherwise hfTime stays
					// null.
					String hfTime = "1".equals(isHufu) ? DateUtil.formatDateTime(evalJSON
							.getString("hf_time")) : null;
					// Unlike goods and time_out, attachment is read without a has check, so an
					// evaluation lacking it throws and stops the parse.
					JSONArray attachmentArray = evalJSON.getJSONArray("attachment");
					List<String> attachments = new ArrayList<String>();
					if (attachmentArray.length() != 0) {
						for (int j = 0; j < attachmentArray.length(); j++) {
							attachments.add(attachmentArray.getString(j));
						}
					}
					// A missing time_out defaults to "0".
					String timeout = evalJSON.has("time_out") ? evalJSON.getString("time_out") : "0";
					Eval eval = new Eval();
					eval.setId(evalId);
					eval.setTasteScore(tasteScore);
					eval.setServeScore(serveScore);
					eval.setName(memberName);
					eval.setContent(content);
					eval.setId(evalId);
					eval.setGoods(goods);
					eval.setSpeedScore(speedScore);
					eval.setPingTime(time);
					eval.setMemberImage(memberImage);
					eval.setHufuContent(hufuContent);
					eval.setIsHufu(isHufu);
					eval.setNull(false);
					eval.setHfTime(hfTime);
					eval.setAttachment(attachments);
					eval.setTimeout(timeout);
					evals.add(eval);
				}
			}
			// isEmpty is recomputed only on page 1. Later pages pass the value kept from page 1 to
			// setLoadFull.
			if (page == 1) {
				if (evals.size() == 0) {
					isEmpty = true;
				} else {
					isEmpty = false;
				}
			}
			autoListView.setLoadFull(hasMore, isEmpty);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These steps run whether or not parsing failed, so the refresh spinner stops and the
		// list's load completes even on a bad response.
		refreshLayout.setRefreshing(false);
		adapter.notifyDataSetChanged();
		Handler handler = autoListView.getHandler();
		// Posts an empty message with what 0, delayed 500 ms, to the list's handler. getHandler is
		// null when the list is not attached to a window.
		handler.sendEmptyMessageDelayed(0, 500L);
		autoListView.onLoadComplete();
	}

	private void initViews() {
		// The header is inflated with no parent and added before setAdapter, the order that list
		// views with header views expect.
		headerView = LayoutInflater.from(this).inflate(R.layout.layout_restaurant_eval_top_index, null);
		serveView = (TextView) headerView.findViewById(R.id.service_eval);
		speedView = (TextView) headerView.findViewById(R.id.wuliu_eval);
		tasteView = (TextView) headerView.findViewById(R.id.description_eval);
		mercEvalView = (TextView) headerView.findViewById(R.id.restaurant_score);
		stickyListView = (StickyListHeadersAutoListView) findViewById(R.id.evallist);
		stickyListView.addHeaderView(headerView);
     

		stickyListView.setDrawingListUnderStickyHeader(true);
		stickyListView.setAreHeadersSticky(true);

		// Paging listeners, load-state calls and handler messages go to the AutoListView wrapped
		// inside the sticky list.
		autoListView = (AutoListView) stickyListView.getWrappedList();
		autoListView.setOnLoadListener(new EvalRetryListener(this));

		// The adapter gets the same evals list that parseEvalResponse clears and fills.
		adapter = new EvalListFragment(this, evals);
		stickyListView.setAdapter(adapter);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_layout);

		refreshLayout.setOnRefreshListener(new EvalRefreshListener(this));
	}

	/***
	 * load the evaluations of the given type
	 * 
	 * @param clickType
	 */
	final void loadEvalsByType(String clickType) {
		// "bad" and "notreplay" each select their own task. Any other value, including "" and
		// null, loads all evaluations.
		if ("bad".equals(clickType)) {
			new BadEvalLoadTask(this).execute(new String[0]);
		} else if ("notreplay".equals(clickType)) {
			new UnrepliedEvalLoadTask(this).execute(new String[0]);
		} else {
			new AllEvalLoadTask(this).execute(new String[0]);
		}
	}

	final void loadNextPage() {
		// For example, on page 2 with hasmore true, page becomes 3 and the same filter loads
		// again. With hasmore false, only the list's load is completed.
		if (hasMore) {
			page++;
			loadEvalsByType(filter);
		} else {
			Handler handler = autoListView.getHandler();
			handler.sendEmptyMessageDelayed(0, 500L);
			autoListView.onLoadComplete();
		}
	}

	public void setCallback(EvalCallback callback) {
		this.callback = callback;
	}

	public void setFilter(String filter) {
		this.filter = filter;
		// Resetting to page 1 makes the next response replace the list. The list is not cleared
		// here, only when that response arrives.
		this.isEmpty = true;
		page = 1;
		loadEvalsByType(filter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_restaurant_eval);
		backButton = (ImageButton) findViewById(R.id.back);
		setCallback(new EvalDelegate(this));
		initViews();
		// The first load uses the all-evaluations task, which matches the initial empty filter.
		new AllEvalLoadTask(this).execute(new String[0]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the list each time the screen resumes.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onStart() {

		super.onStart();
	}
}
