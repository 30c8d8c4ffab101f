/*
 * Fills a fixed row of five shortcut slots from a list of icon entries. bindViews collects each
 * slot's image, label and clickable container into three parallel lists, where index i of each
 * list belongs to the same slot. setAppData then fills slots in order and blanks any slot that has
 * no entry.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.bean.Home50Response;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeFastEntryView extends LinearLayout {

    private List<RemoteImageView> icons;
    private List<TextView> labels;
    private List<View> entryLayouts;

    public HomeFastEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeFastEntryView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.home_top_fast_entry, this);
        bindViews();
    }

    /**
     * The three lists must stay in the same slot order, because setAppData uses one index across
     * all three of them.
     */
    private void bindViews() {
        icons = new ArrayList<>();
        icons.add((RemoteImageView) findViewById(R.id.iv_postion1));
        icons.add((RemoteImageView) findViewById(R.id.iv_postion2));
        icons.add((RemoteImageView) findViewById(R.id.iv_postion3));
        icons.add((RemoteImageView) findViewById(R.id.iv_postion4));
        icons.add((RemoteImageView) findViewById(R.id.iv_postion5));
        labels = new ArrayList<>();
        labels.add((TextView) findViewById(R.id.tv_postion1));
        labels.add((TextView) findViewById(R.id.tv_postion2));
        labels.add((TextView) findViewById(R.id.tv_postion3));
        labels.add((TextView) findViewById(R.id.tv_postion4));
        labels.add((TextView) findViewById(R.id.tv_postion5));
        entryLayouts = new ArrayList<>();
        entryLayouts.add(findViewById(R.id.llyt_position1));
        entryLayouts.add(findViewById(R.id.llyt_position2));
        entryLayouts.add(findViewById(R.id.llyt_position3));
        entryLayouts.add(findViewById(R.id.llyt_position4));
        entryLayouts.add(findViewById(R.id.llyt_position5));
    }

    /**
     * data must be non-null. Entries beyond the fifth are ignored. For example, with three
     * entries, slots 0 to 2 get an image, text and click handler, and slots 3 and 4 are hidden.
     */
    public void setAppData(List<Home50Response.Icon> data) {
        int size = data.size();
        for (int i = 0; i < icons.size(); i++) {
            if (i < size) {
                Home50Response.Icon icon = data.get(i);
                icons.get(i).setVisibility(VISIBLE);
                // Each filled slot loads its picture from icon.pic, showing the default circle
                // drawable until it arrives.
                icons.get(i).setShowLoadingProgress(false);
                icons.get(i).loadImage(icon.pic, R.drawable.default_image_wlt_circle);
                labels.get(i).setVisibility(VISIBLE);
                labels.get(i).setText(icon.name);
                entryLayouts.get(i).setOnClickListener(new FastEntryClickListener(this, icon));
            } else {
                // 如果没有这么多应用，就隐藏多余的入口
                icons.get(i).setVisibility(INVISIBLE);
                labels.get(i).setVisibility(INVISIBLE);
                // Clearing the listener keeps a blank slot from reacting to taps with an entry
                // from an earlier call.
                entryLayouts.get(i).setOnClickListener(null);
            }
        }
    }

}
