/*
 * Multi-column list showing the items of one selected score; it keeps a single data list shared
 * with its adapter and refills it in place. Input that is null or has fewer than two items leaves
 * the list empty. It starts invisible and its host shows or hides it.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.adapter.ScoreShaftAdapter;
import com.pingan.wanlitong.business.scoreshaft.bean.ScoreShaftItemBean;
import com.pingan.wanlitong.util.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class ScoreShaftListView extends XMultiColumnListView {
	private ScoreShaftAdapter adapter;
	private int score;
	private List<ScoreShaftItemBean> dataList;
	
	public ScoreShaftListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ScoreShaftListView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		setSelector(R.drawable.transparent);
		setCacheColorHint(0x00000000);
		adapter = new ScoreShaftAdapter(context, this);
		dataList = new ArrayList<ScoreShaftItemBean>();
		// The adapter holds this same list object, so setList only clears and refills it.
		adapter.setList(dataList);
		setAdapter(adapter);
		setVisibility(View.INVISIBLE);
	}
	
	public void setIsEnableItemAnim(boolean isEnableItemAnim) {
		adapter.setIsEnableItemAnim(isEnableItemAnim);
	}
	
	public void setList(List<ScoreShaftItemBean> list) {
		dataList.clear();
		// Lists with fewer than two items are treated as empty.
		if (!GenericUtil.isEmpty(list) && list.size() >= 2) {
			dataList.addAll(list);
		}
		adapter.setList(dataList);
		// setScore only stores the value, so the host calls it before setList.
		adapter.setScore(score);
	}
	
	public void setScore(int score) {
		// Only stored; the adapter receives it on the next setList.
		this.score = score;
	}
}
