/*
 * Hosts the four home tabs in a ViewPager with a bottom tab bar that stays in sync with it.
 * onCreate starts the network state service, warns when offline, builds the four fragments, checks
 * login, binds the views and pager, and updates push registration. The loginRedirected flag links
 * checkLogin and onResume: after a redirect to the login screen, the first resume with a logged-in
 * member rebinds everything and selects the first tab. Push intents arriving through onNewIntent
 * post a refresh message to the shared static handler. Pressing back twice within two seconds ends
 * the app.
 */
package com.oblatia.waimai.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushConfig;
import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.GlobalState;
import com.oblatia.waimai.util.PushHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends OblatiaBaseActivity implements View.OnClickListener {
    /**
     * These indices are ViewPager positions, indexes into tabTexts for highlightTab, and the
     * argument HomeFragment.newInstance maps to a fragment class, so they must stay 0 to 3 in this
     * order.
     */
    private final int TAB_NEW_ORDER = 0;
    private final int TAB_PROCESSED = 1;
    private final int TAB_MY = 2;
    private final int TAB_MORE = 3;
    /**
     * Set when checkLogin opens the login screen; onResume uses it to skip a repeat checkLogin and
     * to rebind exactly once after login succeeds.
     */
    boolean loginRedirected = false;
    ViewPager pager;
    ImageButton tabIcon1;
    ImageButton tabIcon2;
    ImageButton tabIcon3;
    ImageButton tabIcon4;
    private FragmentPagerAdapter pagerAdapter;
    private LinearLayout tabContainer1;
    private LinearLayout tabContainer2;
    private LinearLayout tabContainer3;
    private LinearLayout tabContainer4;
    private TextView tabText1;
    private TextView tabText2;
    private TextView tabText3;
    private TextView tabText4;
    /**
     * Labels are kept in tab order so highlightTab can match an index to its label; bindViews
     * clears and refills the list.
     */
    private List<TextView> tabTexts = new ArrayList<TextView>();
    /**
     * Filled once in onCreate and shared by reference with every adapter that setupPager creates.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * The time of the last back press that showed the hint; starting at 0 makes the first press
     * always show it.
     */
    private long lastBackPressTime = 0;

    /**
     * Public, static and non-final, so this is one shared slot that other classes can reassign;
     * onNewIntent sends to whatever handler it holds at that moment.
     */
    public static Handler messageHandler = new Handler();
    // 信鸽push注册返回的token
    String pushToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // 启动网络状态服务
        Intent intent = new Intent(this, com.oblatia.waimai.service.NetworkStateService.class);
        // The explicit class passed to the constructor already picks the target service; the
        // action string is set in addition.
        intent.setAction("com.oblatia.waimai.service.NetworkStateService");
        startService(intent);

        // 检查网络是否连接
        if (!isNetworkAvailable()) {
            Toast.makeText(this, getResources().getString(R.string.prompt_network_invalid),
                    Toast.LENGTH_SHORT).show();
        }

        // Through the switch in HomeFragment.newInstance, position 0 becomes NeworderFragment, 1
        // ProcessedFragment, 2 MyFragment and 3 MoreFragment.
        fragments.add(HomeFragment.newInstance(TAB_NEW_ORDER));
        fragments.add(HomeFragment.newInstance(TAB_PROCESSED));
        fragments.add(HomeFragment.newInstance(TAB_MY));
        fragments.add(HomeFragment.newInstance(TAB_MORE));
        // Stored in a static holder so other classes can reach this activity; it is set before
        // checkLogin starts any task.
        GlobalState.homeActivity = this;
        // checkLogin either starts LoginTask2 or opens the login screen, and onCreate carries on
        // in both cases.
        checkLogin();

        // Both branches bind views and set up the pager, so the pager exists whatever the login
        // state; onResume may rebind once more after a redirected login.
        if (MemberInfo.getInstance().isLoggedIn()) {
            bindViews();
            setupPager();
        } else {
            bindViews();
            setupPager();
        }

        PushHelper.updatePushRegistration(this);
        pushToken = XGPushConfig.getToken(this.getApplicationContext());
    }

    /**
     * Finds every tab view and makes this activity the click listener of the four containers; a
     * second call from onResume finds the same views again.
     */
    private void bindViews() {
        tabContainer1 = (LinearLayout) findViewById(R.id.home_tab_container1);
        tabContainer2 = (LinearLayout) findViewById(R.id.home_tab_container2);
        tabContainer3 = (LinearLayout) findViewById(R.id.home_tab_container3);
        tabContainer4 = (LinearLayout) findViewById(R.id.home_tab_container4);
        tabContainer1.setOnClickListener(this);
        tabContainer2.setOnClickListener(this);
        tabContainer3.setOnClickListener(this);
        tabContainer4.setOnClickListener(this);

        tabIcon1 = (ImageButton) findViewById(R.id.tab_icon1);
        tabIcon2 = (ImageButton) findViewById(R.id.tab_icon2);
        tabIcon3 = (ImageButton) findViewById(R.id.tab_icon3);
        tabIcon4 = (ImageButton) findViewById(R.id.tab_icon4);

        tabText1 = (TextView) findViewById(R.id.tab_text1);
        tabText2 = (TextView) findViewById(R.id.tab_text2);
        tabText3 = (TextView) findViewById(R.id.tab_text3);
        tabText4 = (TextView) findViewById(R.id.tab_text4);

        // Clearing first keeps the list at exactly four labels, even when bindViews runs again.
        tabTexts.clear();
        tabTexts.add(tabText1);
        tabTexts.add(tabText2);
        tabTexts.add(tabText3);
        tabTexts.add(tabText4);
    }

    /**
     * Creates a new adapter over the same fragments list each time it runs. An offscreen limit of
     * 1 keeps one page on each side of the current one, so at most three of the four pages stay
     * attached.
     */
    private void setupPager() {
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setOffscreenPageLimit(1);
        pagerAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
        // Swipes are reported to HomePageChangeListener, which receives this activity; taps on the
        // tab bar arrive at onClick instead.
        pager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * 底部Tab事件处理
     */
    @Override
    public void onClick(View v) {
        // Every tab tap moves the pager, resets all four icons, sets the tapped tab's pressed
        // icon, recolors the labels and warns when offline; the cases differ only in index and
        // drawable.
        switch (v.getId()) {
            case R.id.home_tab_container1:
                pager.setCurrentItem(TAB_NEW_ORDER);
                resetTabIcons();
                tabIcon1.setImageResource(R.drawable.btn_bot_new_order_pressed);
                highlightTab(TAB_NEW_ORDER);
                // 检查网络是否连接
                if (!isNetworkAvailable()) {
                    Toast.makeText(this, getResources().getString(R.string.prompt_network_invalid),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.home_tab_container2:
                pager.setCurrentItem(TAB_PROCESSED);
                resetTabIcons();
                tabIcon2.setImageResource(R.drawable.btn_bot_processed_pressed);
                highlightTab(TAB_PROCESSED);
                // 检查网络是否连接
                if (!isNetworkAvailable()) {
                    Toast.makeText(this, getResources().getString(R.string.prompt_network_invalid),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.home_tab_container3:
                pager.setCurrentItem(TAB_MY);
                resetTabIcons();
                tabIcon3.setImageResource(R.drawable.btn_bot_my_pressed);
                highlightTab(TAB_MY);
                // 检查网络是否连接
                if (!isNetworkAvailable()) {
                    Toast.makeText(this, getResources().getString(R.string.prompt_network_invalid),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.home_tab_container4:
                pager.setCurrentItem(TAB_MORE);
                resetTabIcons();
                tabIcon4.setImageResource(R.drawable.btn_bot_more_pressed);
                highlightTab(TAB_MORE);
                // 检查网络是否连接
                if (!isNetworkAvailable()) {
                    Toast.makeText(this, getResources().getString(R.string.prompt_network_invalid),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }

    }

    /**
     * 判断当前是否为网络状态
     *
     * @return 网络状态
     */
    private boolean isNetworkAvailable() {
        // With no active network, getActiveNetworkInfo returns null and the result is false rather
        // than an exception.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isNetworkAvailable = connMgr.getActiveNetworkInfo() != null ? connMgr
                .getActiveNetworkInfo().isAvailable() : false;

        return isNetworkAvailable;
    }

    /**
     * Restores the normal drawable on all four icons, so only the icon set afterwards shows as
     * pressed.
     */
    final void resetTabIcons() {
        tabIcon1.setImageResource(R.drawable.btn_bot_new_order);
        tabIcon2.setImageResource(R.drawable.btn_bot_processed);
        tabIcon3.setImageResource(R.drawable.btn_bot_my);
        tabIcon4.setImageResource(R.drawable.btn_bot_more);
    }

    /**
     * Example: index 2 colors tabText3 as pressed and the other three as normal; an index outside
     * 0 to 3 leaves every label normal.
     */
    void highlightTab(int index) {
        for (int i = 0; i < tabTexts.size(); i++) {
            if (i == index) {
                tabTexts.get(index).setTextColor(getResources().getColor(R.color.bot_text_pressed));
            } else {
                tabTexts.get(i).setTextColor(getResources().getColor(R.color.bot_text_normal));
            }
        }
    }

    /**
     * Reads the "login" preferences. If autologin is on and both username and password are stored,
     * it starts LoginTask2 with them. If autologin is on but either value is missing, it does
     * nothing and leaves loginRedirected false. Otherwise it flags a redirect and opens the login
     * screen.
     */
    private void checkLogin() {
        SharedPreferences loginSharedPrefs = getSharedPreferences("login", MODE_PRIVATE);
        boolean isAutoLogin = loginSharedPrefs.getBoolean("autologin", false);
        Log.e("islogin", "teh login is " + isAutoLogin);
        if (isAutoLogin) {

            String userName = loginSharedPrefs.getString("username", null);
            String password = loginSharedPrefs.getString("password", null);
            if (userName != null && password != null) {
                LoginTask2 loginTask = new LoginTask2(this);
                loginTask.execute(userName, password);
            }
        } else {
            // Set before the login screen starts, so the resume after returning from it sees the
            // flag.
            loginRedirected = true;
            Intent intent = new Intent(HomeActivity.this, OblatiaMembersLoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTime = System.currentTimeMillis();
                // Example: presses at 10000 ms and 11500 ms are 1500 apart, not over 2000, so the
                // second one exits; a second press at 12500 ms would instead show the hint again
                // and restart the window.
                if ((currentTime - lastBackPressTime) > 2000) {
                    Toast.makeText(this, R.string.hint_back_once, Toast.LENGTH_SHORT).show();
                    lastBackPressTime = currentTime;
                    return true;
                } else {
                    // Open activities are finished before the process is killed.
                    finishAll();

                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            default:
                break;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Field initializers run during construction, so this is already set when onCreate calls
     * setupPager.
     */
    private OnPageChangeListener pageChangeListener = new HomePageChangeListener(this);

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String isXgPush = extras.getString("xgpush");
            String isClick = extras.getString("isclick");
            if ("yes".equals(isXgPush)) {
                if ("yes".equals(isClick)) {
                    tabContainer1.performClick();
                }
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("refresh", "yes");
                // The receiving handler sees what 3, with refresh set to "yes" in the data bundle.
                message.what = 3;
                message.setData(bundle);

                messageHandler.sendMessage(message);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no login reported and no redirect pending, the check runs again; this includes the
        // first resume, which follows onCreate directly, if MemberInfo does not yet report a
        // login.
        if (!MemberInfo.getInstance().isLoggedIn() && !loginRedirected) {
            checkLogin();
        }
        // 第一次check结果为未登录，跳转到登录页面，登录完成之后需要绑定其他数据
        if (MemberInfo.getInstance().isLoggedIn() && loginRedirected) {
            // Clearing the flag first makes this block run once per redirect; the tab click at the
            // end highlights the first icon and label.
            loginRedirected = false;
            bindViews();
            setupPager();
            tabContainer1.performClick();
        }
    }

}
