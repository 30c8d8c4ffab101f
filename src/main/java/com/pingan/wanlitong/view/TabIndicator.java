/*
 * Two-tab selector built from an inflated layout. The two tab areas carry tags 1 and 2. A click
 * selects that tab's label, shows its icon and hides the other's, and then passes the tag to the
 * listener.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;

public class TabIndicator extends LinearLayout implements View.OnClickListener {
	private TextView usedLabel          = null;
	private TextView unusedLabel        = null;
	private ImageView usedIcon          = null;
	private ImageView unusedIcon        = null;

	/**
	 * Optional; tabs still switch on click when it is null.
	 */
	private TabChangedListener tabChangedListener = null;
	
	public TabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		// Inflates into this layout, so the child ids are looked up in the returned view.
		View view = LayoutInflater.from(context).inflate(R.layout.public_item_selector, this);
		this.unusedLabel = (TextView) view.findViewById(R.id.unusedText);
		this.usedLabel   = (TextView) view.findViewById(R.id.usedText);
		
		this.unusedIcon = (ImageView) view.findViewById(R.id.unusedSelector);
		this.usedIcon   = (ImageView) view.findViewById(R.id.usedSelector);
	
		View usedLayoutView   = view.findViewById(R.id.usedLayout);
		// Tags 1 and 2 identify the tabs to both selectTab and onTabChanged.
		usedLayoutView.setTag(1);
		usedLayoutView.setOnClickListener(this);
		
		View unusedLayoutView   = view.findViewById(R.id.unusedLayout);
		unusedLayoutView.setTag(2);
		unusedLayoutView.setOnClickListener(this);
		
		// Tab 2 is selected at creation, before any listener can be set, so no one is notified.
		selectTab(2);
	}
	
	public void setOnTabIndicatorChangedListener(TabChangedListener listener) {
		this.tabChangedListener = listener;
	}
	
	@Override
	public void onClick(View v) {
		// Only the two tagged layouts register this handler, so the tag here is always the Integer
		// 1 or 2.
		int tag = (Integer) v.getTag();
		selectTab(tag);
		// Notifies even when the clicked tab was already selected.
		if(this.tabChangedListener != null) {
			this.tabChangedListener.onTabChanged(tag);
		}
	}
	
	private void selectTab(int tag) {
		// Any tag other than 1 or 2 leaves the tabs unchanged.
		if (tag == 1) {
			this.usedLabel.setSelected(true);
			this.unusedLabel.setSelected(false);
			this.usedIcon.setVisibility(View.VISIBLE);
			this.unusedIcon.setVisibility(View.GONE);
		} else if(tag == 2) {
			this.unusedLabel.setSelected(true);
			this.usedLabel.setSelected(false);
			this.usedIcon.setVisibility(View.GONE);
			this.unusedIcon.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Receives the tag of the clicked tab, 1 or 2.
	 */
	public static interface TabChangedListener {
		public void onTabChanged(int tag);
	}
}
