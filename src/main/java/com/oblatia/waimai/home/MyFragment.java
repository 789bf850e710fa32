/*
 * The My tab for the logged-in merchant. inflateView inflates the layout and binds two blocks of
 * entries. The top block holds income tiles, store and dish entries, and the member's name and
 * phone. The bottom block holds account entries. Binding the top block also starts a Timer that
 * runs MyFragmentRefreshTimerTask every 500 ms next to MyFragmentUpdateHandler. A tapped entry
 * opens its activity for result. onResume starts MerchantStateTask and OrderStatisticsTask and
 * refreshes the name, masked phone, merchant name and images from MemberInfo. onDestroy stops the
 * timer and empties the handler queue.
 */
package com.oblatia.waimai.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblatia.waimai.R;
import com.oblatia.waimai.account.AccountHistoricalActivity;
import com.oblatia.waimai.account.AccountMessagingActivity;
import com.oblatia.waimai.account.AccountRefundActivity;
import com.oblatia.waimai.account.AccountStatisticsActivity;
import com.oblatia.waimai.dishes.DishClassActivity;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.financeinfo.BillQueryActivity;
import com.oblatia.waimai.mystore.MyStoreActivity;
import com.oblatia.waimai.mystore.StoreNoticeActivity;
import com.oblatia.waimai.news.AdvanceOrderActivity;
import com.oblatia.waimai.restaurant.RestaurantBusinessActivity;
import com.oblatia.waimai.restaurant.RestaurantEvalActivity;
import com.oblatia.waimai.restaurant.RestaurantIndexActivity;
import com.oblatia.waimai.util.DisplayOptions;
import com.oblatia.waimai.view.DiamondsImageView;
import com.oblatia.waimai.widget.CommonItem;
import com.oblatia.waimai.widget.VolumeItem;

import java.util.Timer;

public class MyFragment extends HomeFragment implements View.OnClickListener {
    /**
     * Package-private, with their group watched by OrderTabCheckListener, which receives this
     * fragment.
     */
    RadioButton radioLeft;
    RadioButton radioRight;
    private RadioGroup radioGroup;
    private LinearLayout memberInfoLayout;
    private RelativeLayout businessLayout;
    private RelativeLayout balanceLayout;
    private DiamondsImageView avatarImage;
    private DiamondsImageView shopImage;
    private TextView nameText;
    private TextView avatarText;
    private TextView phoneText;
    private CommonItem evalItem;
    private CommonItem indexItem;
    VolumeItem volumeItem1;
    VolumeItem volumeItem2;
    VolumeItem volumeItem3;
    private CommonItem dishItem;
    private CommonItem orderItem;
    private CommonItem storeNoticeItem;
    private CommonItem myStoreItem;
    private CommonItem statsItem;
    private CommonItem billItem;
    private CommonItem refundItem;
    private CommonItem detailItem;
    private CommonItem historyItem;
    private CommonItem messageItem;

    /**
     * Created in bindTopItems and cancelled in onDestroy; a Timer runs its tasks on its own
     * background thread, not on the main thread.
     */
    private Timer refreshTimer;
    /**
     * Created before the timer is scheduled, so any tick that reaches it through this fragment
     * finds it set.
     */
    Handler uiHandler;
    TextView titleText;
    View headerLeft;
    View headerRight;
    /**
     * Package-private, so classes in this package that are given this fragment can read and write
     * them; nothing in this class assigns them.
     */
    String storeState;
    String orderTotal;
    String outtimeTotal;
    String receiveTotal;
    String remindTotal;
    String monthOuttimeTotal;
    String monthOrderTotal;
    String monthRemindTotal;
    /**
     * Called only from inflateView after rootView is inflated, because every lookup here goes
     * through rootView.
     */
    private void bindTopItems() {
        volumeItem1 = (VolumeItem) rootView.findViewById(R.id.daily_income);
        volumeItem2 = (VolumeItem) rootView.findViewById(R.id.monthly_income);
        volumeItem3 = (VolumeItem) rootView.findViewById(R.id.my_account_balance);
        // Setting a listener, even an empty one, makes the tile clickable, so taps on it are
        // consumed and do nothing.
        volumeItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        volumeItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        volumeItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        evalItem = (CommonItem) rootView.findViewById(R.id.evaluation);
        indexItem = (CommonItem) rootView.findViewById(R.id.business_state);
        balanceLayout = (RelativeLayout) rootView.findViewById(R.id.sliding_menu_account_balance);
        titleText = (TextView) rootView.findViewById(R.id.common_header_title_right);
        // 每隔0.5秒执行一次定时任务
        uiHandler = new MyFragmentUpdateHandler(this);
        refreshTimer = new Timer();
        MyFragmentRefreshTimerTask refreshTimerTask = new MyFragmentRefreshTimerTask(this);
        // Fixed-delay schedule: the first run is about 10 ms after this call, and each later run
        // starts about 500 ms after the previous one began, giving roughly 10, 510 and 1010 ms.
        refreshTimer.schedule(refreshTimerTask, 10, 500);

        dishItem = (CommonItem) rootView.findViewById(R.id.all_dishes);
        orderItem = (CommonItem) rootView.findViewById(R.id.advance_order);
        storeNoticeItem = (CommonItem) rootView.findViewById(R.id.store_notice);
        myStoreItem = (CommonItem) rootView.findViewById(R.id.my_store);

        nameText = (TextView) rootView.findViewById(R.id.sliding_menu_name_text);
        phoneText = (TextView) rootView.findViewById(R.id.sliding_menu_phone_text);
        nameText.setText(MemberInfo.getInstance().getNickname());
        // The phone number is shown unmasked here; onResume replaces it with a masked form only
        // when it has exactly 11 characters.
        phoneText.setText(MemberInfo.getInstance().getPhone());

        evalItem.setOnClickListener(this);
        indexItem.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        dishItem.setOnClickListener(this);
        orderItem.setOnClickListener(this);
        storeNoticeItem.setOnClickListener(this);
        myStoreItem.setOnClickListener(this);

    }
    /**
     * Like bindTopItems, this depends on rootView being inflated, and it makes this fragment the
     * listener of the six account entries.
     */
    private void bindBottomItems() {
        statsItem = (CommonItem) rootView.findViewById(R.id.account_statistics);
        billItem = (CommonItem) rootView.findViewById(R.id.bill_query);
        refundItem = (CommonItem) rootView.findViewById(R.id.refund);
        detailItem = (CommonItem) rootView.findViewById(R.id.payment_details);
        historyItem = (CommonItem) rootView.findViewById(R.id.historical_records);
        messageItem = (CommonItem) rootView.findViewById(R.id.account_messaging);

        statsItem.setOnClickListener(this);
        billItem.setOnClickListener(this);
        refundItem.setOnClickListener(this);
        detailItem.setOnClickListener(this);
        historyItem.setOnClickListener(this);
        messageItem.setOnClickListener(this);

        // Set disabled after its listener is attached; on a standard View, a disabled item does
        // not deliver clicks.
        detailItem.setEnabled(false);
    }

    @Override
    protected void loadData() {
        // Runs only when the view exists, the inherited userVisible flag is true and dataLoaded is
        // still false; nothing in this class sets dataLoaded.
        if (viewCreated && userVisible && !dataLoaded) {
            OrderStatisticsTask orderStatisticsTask = new OrderStatisticsTask(this);
            // THREAD_POOL_EXECUTOR lets this task run alongside others instead of queuing behind
            // them on the default serial executor.
            orderStatisticsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the pager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        headerLeft = rootView.findViewById(R.id.btn_left);
        headerRight = rootView.findViewById(R.id.btn_right);

        // 个人信息点击事件
        memberInfoLayout = (LinearLayout) rootView.findViewById(R.id.member_info_layout);
        memberInfoLayout.setOnClickListener(this);
        // Both bind helpers read rootView, so they must come after the inflate above.
        bindTopItems();
        bindBottomItems();
        radioLeft = (RadioButton) rootView.findViewById(R.id.radio_left);
        radioRight = (RadioButton) rootView.findViewById(R.id.radio_right);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new OrderTabCheckListener(this));
        avatarText = (TextView) rootView.findViewById(R.id.avatar_text);
        avatarText.setText(MemberInfo.getInstance().getMerchantName());
        // 商家编辑点击事件
        businessLayout = (RelativeLayout) rootView.findViewById(R.id.restaurant_name_itme);
        // Taps on the merchant row go to a separate listener object that receives this fragment,
        // not to onClick.
        businessLayout.setOnClickListener(new RestaurantEditClickListener(this));

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // A fresh Intent and an empty Bundle are prepared up front; each known id replaces the
        // intent with one aimed at its screen, and the empty bundle is attached before the start.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (viewId) {
            case R.id.sliding_menu_account_balance:
                intent = new Intent(activity, RestaurantBusinessActivity.class);
                break;
            case R.id.member_info_layout:
                intent = new Intent(activity, OblatiaMembersInfoActivity.class);
                break;
            // 商家评价
            case R.id.evaluation:
                intent = new Intent(activity, RestaurantEvalActivity.class);

                break;
            // 经营情况
            case R.id.business_state:
                intent = new Intent(activity, RestaurantIndexActivity.class);
                break;
            // 菜品管理
            case R.id.all_dishes:
                intent = new Intent(activity, DishClassActivity.class);
                break;
            // 预约订单
            case R.id.advance_order:
                intent = new Intent(activity, AdvanceOrderActivity.class);
                break;
            // 店家通知
            case R.id.store_notice:
                intent = new Intent(activity, StoreNoticeActivity.class);
                break;
            // 我的店
            case R.id.my_store:
                intent = new Intent(activity, MyStoreActivity.class);
                break;
            case R.id.account_statistics:
                intent = new Intent(activity, AccountStatisticsActivity.class);
                break;
            case R.id.bill_query:
                intent = new Intent(activity, BillQueryActivity.class);
                break;
            case R.id.refund:
                intent = new Intent(activity, AccountRefundActivity.class);
                break;
            case R.id.historical_records:
                intent = new Intent(activity, AccountHistoricalActivity.class);
                break;
            case R.id.account_messaging:
                intent = new Intent(activity, AccountMessagingActivity.class);
                break;
            default:
                break;
        }

        intent.putExtras(bundle);
        // Every entry uses request code 3, and the result goes to the host activity, because the
        // call is made on activity rather than on this fragment.
        activity.startActivityForResult(intent, 3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // New task instances are made on every resume, since an AsyncTask runs only once; both go
        // to the thread pool, so they run in parallel.
        MerchantStateTask merchantStateTask = new MerchantStateTask(this);
        merchantStateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

        // 统计数据
        OrderStatisticsTask orderStatisticsTask = new OrderStatisticsTask(this);
        orderStatisticsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

        nameText.setText(MemberInfo.getInstance().getNickname());

        // Looked up again, though it already refers to the same view as the field set in
        // bindTopItems.
        phoneText = (TextView) rootView.findViewById(R.id.sliding_menu_phone_text);
        String phone = MemberInfo.getInstance().getPhone();
        // Example: "12345678901" has 11 characters and becomes "123" + "****" + "8901" =
        // "123****8901"; any other length keeps the unmasked text set in bindTopItems.
        if (phone != null && !"".equals(phone) && phone.length() == 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
            phoneText.setText(phone);
        }
        avatarText.setText(MemberInfo.getInstance().getMerchantName());

        // 显示头像
        String avatarUrl = MemberInfo.getInstance().getImageUrl();
        avatarImage = (DiamondsImageView) rootView.findViewById(R.id.avatar_img);
        // The same URL and avatar display options feed both the avatar image and the store logo.
        ImageLoader.getInstance().displayImage(avatarUrl, avatarImage, DisplayOptions.avatarOptions);
        shopImage = (DiamondsImageView) rootView.findViewById(R.id.member_logo);
        ImageLoader.getInstance().displayImage(avatarUrl, shopImage, DisplayOptions.avatarOptions);
    }

    /** The refresh timer ends with the fragment (its view is made once), and so do the ticks it has queued. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshTimer.cancel();
        // Passing null removes every pending callback and message queued on this handler.
        uiHandler.removeCallbacksAndMessages(null);
    }
}
