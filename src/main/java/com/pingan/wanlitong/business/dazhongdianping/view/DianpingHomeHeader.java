/*
 * Inflates a fixed header with eight category slots, each made of an icon, a title and a clickable
 * container, and fills them from a category list. bindViews gathers the slot views into three
 * parallel lists indexed 0 to 7, and setEntryData walks them by position. Each filled slot gets a
 * CategoryClickListener, which uses this header's context to track the tap and open the list
 * screen.
 */
package com.pingan.wanlitong.business.dazhongdianping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingHomeResponse;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.ArrayList;
import java.util.List;

public class DianpingHomeHeader extends LinearLayout{

	private List<RemoteImageView> iconViews;
	private List<TextView> titleViews;
	private List<View> layoutViews;
	/**
	 * Package-visible so CategoryClickListener can track events and start activities with it.
	 */
	Context context;
	
	public DianpingHomeHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(
				R.layout.view_dianping_home_header, this);
		bindViews();
	}
	
	/**
	 * The three lists must keep the same length and slot order, because setEntryData uses one
	 * index across all of them. An id absent from the layout would put null into a list.
	 */
	private void bindViews() {
		iconViews=new ArrayList<RemoteImageView>();
		iconViews.add((RemoteImageView)findViewById(R.id.iv_postion1));
		iconViews.add((RemoteImageView)findViewById(R.id.iv_postion2));
		iconViews.add((RemoteImageView)findViewById(R.id.iv_postion3));
		iconViews.add((RemoteImageView)findViewById(R.id.iv_postion4));
		iconViews.add((RemoteImageView)findViewById(R.id.iv_postion5));
		iconViews.add((RemoteImageView)findViewById(R.id.iv_postion6));
		iconViews.add((RemoteImageView)findViewById(R.id.iv_postion7));
		iconViews.add((RemoteImageView)findViewById(R.id.iv_postion8));
		
		titleViews=new ArrayList<TextView>();
		titleViews.add((TextView)findViewById(R.id.tv_postion1));
		titleViews.add((TextView)findViewById(R.id.tv_postion2));
		titleViews.add((TextView)findViewById(R.id.tv_postion3));
		titleViews.add((TextView)findViewById(R.id.tv_postion4));
		titleViews.add((TextView)findViewById(R.id.tv_postion5));
		titleViews.add((TextView)findViewById(R.id.tv_postion6));
		titleViews.add((TextView)findViewById(R.id.tv_postion7));
		titleViews.add((TextView)findViewById(R.id.tv_postion8));
		
		layoutViews=new ArrayList<View>();
		layoutViews.add(findViewById(R.id.llyt_position1));
		layoutViews.add(findViewById(R.id.llyt_position2));
		layoutViews.add(findViewById(R.id.llyt_position3));
		layoutViews.add(findViewById(R.id.llyt_position4));
		layoutViews.add(findViewById(R.id.llyt_position5));
		layoutViews.add(findViewById(R.id.llyt_position6));
		layoutViews.add(findViewById(R.id.llyt_position7));
		layoutViews.add(findViewById(R.id.llyt_position8));
	}

	public void setEntryData(List<com.pingan.wanlitong.business.dazhongdianping.bean.DianpingHomeResponse.CategoryBean> categories) {
		// A null or empty list returns at once and leaves every slot as it was, including slots
		// filled by an earlier call.
		if (categories == null || categories.size() == 0) {
			return;
		}
		int i=0;
		for (i = 0; i < categories.size(); i++) {
			// Categories past the eighth are skipped, but the loop still runs to the end, so i
			// finishes at categories.size().
			if(i>iconViews.size()-1||i>titleViews.size()-1){
				continue;
			}
			
			final DianpingHomeResponse.CategoryBean category=categories.get(i);
			iconViews.get(i).loadImage(category.getPic(), R.drawable.dianping_home_ic_category_default);
			titleViews.get(i).setText(category.getName());
			layoutViews.get(i).setOnClickListener(new CategoryClickListener(this, category));
			layoutViews.get(i).setVisibility(View.VISIBLE);
		}
		// Hides the unused slots from i onward with INVISIBLE, which keeps their space. For
		// example, 5 categories fill slots 0 to 4 and hide slots 5 to 7, while 10 categories leave
		// i at 10 and hide nothing.
		for (; i < layoutViews.size(); i++) {
			layoutViews.get(i).setVisibility(View.INVISIBLE);
		}
	}
}
