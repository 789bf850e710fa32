/*
 * Feeds the week strip's day cells from the fragment's shared days list. Each cell shows the
 * weekday label and a checkable day of month, checked for the selected day. Each cell also gets a
 * DayClickListener that hands the click back to the fragment. The label width is one seventh of
 * the screen, so a full week fits across.
 */
package com.oblatia.waimai.account;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.DateItem;

import java.util.List;

public class PerDayAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<DateItem> entries;
AccountStatisticsPerDayFragment fragment;
    public PerDayAdapter(Context context, List<DateItem> days,AccountStatisticsPerDayFragment fragment) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.entries = days;
        this.fragment=fragment;
    }
    
    /**
     * Uses integer division of the screen width, so 1080 pixels gives 154 per day and the
     * remainder is dropped. The context must be an Activity for the cast to work.
     */
    private int getDayWidth(){
		DisplayMetrics metrics = new DisplayMetrics();
	    Activity activity = (Activity)context;
	    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    int screenWidth = metrics.widthPixels;  //屏幕宽度（像素）
	  
		return screenWidth/7;
	}

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int i) {
        return entries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    // 每个convert view都会调用此方法，获得当前所需要的view样式
    public View getView(int position, View convertView, ViewGroup parent) {
        DayViewHolder holder = null;
        final DateItem  day = entries.get(position);
        // New cells inflate the layout and store a holder in the tag, and recycled cells reuse
        // that holder.
        if (convertView == null) {
            holder = new DayViewHolder(this);
            convertView = inflater.inflate(R.layout.day_checkbox, null);

            // 日期
            holder.dateText = (TextView) convertView.findViewById(R.id.dateLabel);
            // 复选框
            holder.checkBox = (CheckedTextView) convertView.findViewById(R.id.day_checkText);
           

            convertView.setTag(holder);
        } else {
            holder = (DayViewHolder) convertView.getTag();
        }
        // Set on every bind because a recycled cell may have shown a different day.
        holder.checkBox.setOnClickListener(new DayClickListener(this, day));
        
        holder.dateText.setText(day.label);
        holder.checkBox.setText(day.dayOfMonth+"");
        holder.dateText.getLayoutParams().width=getDayWidth();
      holder.checkBox.setChecked(day.selected);
        return convertView;
    }

}
