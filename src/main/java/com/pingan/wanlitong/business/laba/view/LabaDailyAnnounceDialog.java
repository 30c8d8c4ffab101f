/*
 * Shows a list of daily announcements in a dialog that appears only once a response holds at least
 * one entry. Its start button dismisses the dialog, and if the dialog was built with a
 * LabaRankingsActivity context it also finishes that activity. The back key does nothing while the
 * dialog is shown.
 */
package com.pingan.wanlitong.business.laba.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.laba.activity.LabaRankingsActivity;
import com.pingan.wanlitong.business.laba.adapter.DailyAnnounceAdapter;
import com.pingan.wanlitong.business.laba.bean.LabaDailyAnnounce;
import com.pingan.wanlitong.business.laba.bean.LabaDailyAnnounceResponse;
import com.pingan.wanlitong.dialog.LabaBaseDialog;

import java.util.List;

public class LabaDailyAnnounceDialog extends LabaBaseDialog<LabaDailyAnnounceResponse>{
	
	private View parentView;
	private ListView announceListView;
	/**
	 * Holds the latest response's list, even a null or empty one that was not shown.
	 */
	private List<LabaDailyAnnounce> list;
	private DailyAnnounceAdapter adapter;
	private Button startPlay;
	private Context context;

	public LabaDailyAnnounceDialog(Context context, int layoutId) {
		super(context);
		setContentView(layoutId);
		this.context = context;
		init();
	}

	public LabaDailyAnnounceDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_laba_daily_announce);
		this.context = context;
		init();
	}
	
	/**
	 * Runs from both constructors after setContentView, so getRootView already holds the layout
	 * containing announceListView and start_play_btn.
	 */
	private void init(){
		parentView = getRootView();
		announceListView = (ListView) parentView.findViewById(R.id.announceListView);
		startPlay = (Button) parentView.findViewById(R.id.start_play_btn);
		startPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A context that is any other kind of activity is left open; only the dialog
				// closes.
				if(context instanceof LabaRankingsActivity) {
					((Activity)context).finish();
				}
				dismiss();
			}
		});
	}

	@Override
	public void setUIDataAndShow(LabaDailyAnnounceResponse labaDailyAnnounceResponse) {
		list = labaDailyAnnounceResponse.getLabaDailyAnnounceList();
		// With no entries the method returns without showing the dialog and keeps any adapter set
		// before.
		if(list==null||list.isEmpty()){
			return;
		}else{
			// Each call with data builds the adapter on its own list, so a later call shows its
			// announcements rather than the first call's.
			adapter = new DailyAnnounceAdapter(context, list);
			announceListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			show();
		}
	}

    /**
     * The body is empty and does not call super, so the back key does not dismiss or cancel the
     * dialog.
     */
    @Override
    public void onBackPressed() {
	
    }
}
