/*
 * Bottom-anchored menu dialog listing BottomMenuItems in a ListView. Each constructor lets
 * BaseDialog set up the window and may show a title. populateList then copies the items into the
 * package-visible items field, attaches a BottomMenuAdapter and registers
 * BottomMenuItemClickListener, which reads items and context back from this dialog.
 * showWithAnimation shows the dialog and slides its body up from below.
 */
package com.pingan.wanlitong.d.a;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.d.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuDialog extends BaseDialog {
	private ListView listView;
	private BottomMenuAdapter adapter;
	/**
	 * BottomMenuItemClickListener reads this list by click position; it holds a copy of the
	 * constructor list.
	 */
	List<BottomMenuItem> items = new ArrayList<BottomMenuItem>();
	Context context;

	public ListView getListView() {
		return listView;
	}

	public BottomMenuDialog(Context context, List<BottomMenuItem> items) {
		super(context, R.layout.dialog_bottom_menu, R.style.dialog, Gravity.BOTTOM);
		this.context = context;
		populateList(items);
	}

	public BottomMenuDialog(Context context, boolean hasTitle, String titlemsg, List<BottomMenuItem> items) {
		super(context, R.layout.dialog_bottom_menu, R.style.dialog, Gravity.BOTTOM);
		this.context = context;
		// The title row and title text are shown, and the subtitle hidden, only when hasTitle is
		// true; otherwise the layout's defaults stay.
		if (hasTitle) {
			findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_subtitle).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_title)).setText(titlemsg);
		}
		populateList(items);
	}

	private void populateList(List<BottomMenuItem> items) {
		// A null list leaves items empty; the adapter below then gets null and reports zero rows.
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
		}
		listView = (ListView) findViewById(R.id.dialog_bottom_list);
		adapter = new BottomMenuAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BottomMenuItemClickListener(this));
	}

	public void showWithAnimation() {
		// show() runs first so that the body view is attached before its animation starts.
		this.show();

		// The Y offset moves from 1.0 of the body's own height to 0, so a 300px-tall body starts
		// 300px below its place and rises over 200 ms. fillAfter keeps the end position.
		Animation animations = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animations.setDuration(200);
		animations.setFillAfter(true);
		findViewById(R.id.ll_dialog_body).startAnimation(animations);
	}

}
