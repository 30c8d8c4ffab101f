/*
 * Builds the home-screen header: a category grid and a hot-activity grid, each with its own
 * adapter and item listener. The one-argument constructor inflates the layout, hides both section
 * titles and wires the adapters and listeners. setHeaderData later fills both adapters from a
 * response and shows the titles. Category taps come back through CategoryItemClickListener to
 * openCategory, and activity taps go to HotActivityItemClickListener.
 */
package com.pingan.wanlitong.business.dazhongdianping.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingHomeActivity;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianpingTuanListActivity;
import com.pingan.wanlitong.business.dazhongdianping.request.DianPingHelper;
import com.pingan.wanlitong.business.dazhongdianping.adapter.CategoryAdapter;
import com.pingan.wanlitong.business.dazhongdianping.adapter.HotActivityAdapter;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingHomeResponse;
import com.pingan.wanlitong.view.ExtGridView;

/**
 * 大众点评-首页-快捷入口及活动网格控件
 *
 */
public class DianpingHomeHeaderView extends LinearLayout {

	private ExtGridView fastEntryGrid;
	private ExtGridView hotActivityGrid;
	private TextView hotActivityTitle;
	private TextView guessLikeTitle;
	/**
	 * Package-visible so the item listeners can fetch the tapped item by its position.
	 */
	CategoryAdapter fastEntryAdapter;
	HotActivityAdapter hotActivityAdapter;
	
	
	public DianpingHomeHeaderView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Does not call initView; the grids, titles and adapters are set only by the one-argument
	 * constructor.
	 */
	public DianpingHomeHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DianpingHomeHeaderView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}


	private void initView(Context context) {
		// In the layout editor, only a gray background is drawn, and nothing is inflated or wired.
		if (isInEditMode()) {
			setBackgroundColor(getResources().getColor(R.color.gray));
		} else {
			LayoutInflater.from(context).inflate(
					R.layout.dianping_home_fast_entry_header, this);
			
			fastEntryGrid = (ExtGridView) findViewById(R.id.grid_view_fast_entry);
			hotActivityGrid = (ExtGridView) findViewById(R.id.grid_view_hot_activity);
			hotActivityTitle=(TextView) findViewById(R.id.tv_hot_activity);
			guessLikeTitle = (TextView) findViewById(R.id.tv_guess_you_like);
			// Both titles start hidden and stay hidden until setHeaderData runs, so no section
			// headings appear before data arrives.
			hotActivityTitle.setVisibility(View.GONE);
			guessLikeTitle.setVisibility(View.GONE);
			
			fastEntryAdapter=new CategoryAdapter(context);
			hotActivityAdapter = new HotActivityAdapter(context);
			fastEntryGrid.setAdapter(fastEntryAdapter);
			hotActivityGrid.setAdapter(hotActivityAdapter);
			
			fastEntryGrid.setOnItemClickListener(new CategoryItemClickListener(this, context));
			hotActivityGrid.setOnItemClickListener(new HotActivityItemClickListener(this, context));
		}
	}
	
	/**
	 * Must follow the one-argument constructor outside edit mode, because it uses the adapters and
	 * titles created there. The titles are shown even when either list is empty.
	 */
	public void setHeaderData(DianpingHomeResponse entity){
		fastEntryAdapter.setItems(entity.getCategories());
		hotActivityAdapter.setItems(entity.getActivities());
		hotActivityTitle.setVisibility(View.VISIBLE);
		guessLikeTitle.setVisibility(View.VISIBLE);
	}
	
	/**
	 * @see CategoryAdapter
	 */
	final void openCategory(Context context, String category) {
		// Called by the grid's item listener. It logs the category event, then starts
		// DianpingTuanListActivity with the category name, the smart sort label and
		// DianPingHomeActivity as the source.
		EventTracker.trackFormattedEvent(context,
				EventPattern.DIANPING_HOME_CATEGORY, category);
		
		Intent intent = new Intent(context, DianpingTuanListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("category", category);
		bundle.putString("orderby",
				DianPingHelper.sortSmartLabel);
		intent.putExtra("source",
				DianPingHomeActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
