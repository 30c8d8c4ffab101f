/*
 * Builds a centered dialog around a list of bottom-menu items, with an optional title and a hidden
 * subtitle. Tapping any item cancels the dialog, and getListView exposes the list to callers.
 */
package com.pingan.wanlitong.business.securitycenter.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.d.BaseDialog;
import com.pingan.wanlitong.d.a.BottomMenuAdapter;
import com.pingan.wanlitong.d.a.BottomMenuItem;

import java.util.ArrayList;
import java.util.List;

public class SecurityCenterMenuDialog extends BaseDialog {

	private ListView						listView;
	private BottomMenuAdapter		adapter;
	private List<BottomMenuItem>	items	= new ArrayList<BottomMenuItem>();
	private Context 					mContext;

	public SecurityCenterMenuDialog(boolean isTitleShow, String titleText, List<BottomMenuItem> list, Context context) {
		super(context, R.layout.security_center_menu_dialog, R.style.dialog, Gravity.CENTER);
		mContext = context;
		
		// isTitleShow toggles the whole title block, and the title text view inside it is always
		// made visible.
		findViewById(R.id.ll_title).setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
		findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_subtitle).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title)).setText(titleText);

		initList(list);
	}
	
	public ListView getListView(){
		return listView;
	}
	
	private void initList(List<BottomMenuItem> list) {
		// A null list leaves items unchanged, yet the adapter below still receives the argument as
		// given.
		if (list != null) {
			items.clear();
			items.addAll(list);
		}
		listView = (ListView) findViewById(R.id.dialog_bottom_list);
		// The adapter gets the caller's list, not the items copy.
		adapter = new BottomMenuAdapter(mContext, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DialogItemClickListener(this));
	}
}
