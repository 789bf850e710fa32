/*
 * Keeps the home tab bar in step with the pager. On each page selection, every tab icon is reset,
 * then the tab for the pager's current item gets its pressed image and highlight.
 */
package com.oblatia.waimai.home;

import android.support.v4.view.ViewPager;

import com.oblatia.waimai.R;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeActivity activity;
    
    HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }
    
    public void onPageScrollStateChanged(int state) {
    }
    
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    
    public void onPageSelected(int position) {
        // The switch goes by the pager's current item, not the position argument.
        int currentItem = this.activity.pager.getCurrentItem();
        // Resetting first leaves only one tab looking pressed; a current item above 3 leaves all
        // four in their reset state.
        this.activity.resetTabIcons();
        switch(currentItem) {
            default:
                return;
            case 0:
                this.activity.tabIcon1.setImageResource(R.drawable.tab_icon_1_pressed);
                this.activity.highlightTab(0);
                return;
            case 1:
                this.activity.tabIcon2.setImageResource(R.drawable.tab_icon_2_pressed);
                this.activity.highlightTab(1);
                return;
            case 2:
                this.activity.tabIcon3.setImageResource(R.drawable.tab_icon_3_pressed);
                this.activity.highlightTab(2);
                return;
            case 3:
                this.activity.tabIcon4.setImageResource(R.drawable.tab_icon_4_pressed);
                this.activity.highlightTab(3);
                return;
        }
    }
}
