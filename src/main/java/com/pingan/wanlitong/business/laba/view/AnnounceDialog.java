/*
 * Fullscreen dialog that lists the announcements from a LabaDailyAnnounceResponse and closes
 * through its start button. The constructor inflates the views once. showAnnounces binds a list
 * and shows the dialog. CloseClickListener reads context2 to decide whether to finish the hosting
 * activity as well.
 */
package com.pingan.wanlitong.business.laba.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.laba.adapter.DailyAnnounceAdapter;
import com.pingan.wanlitong.business.laba.bean.LabaDailyAnnounce;
import com.pingan.wanlitong.business.laba.bean.LabaDailyAnnounceResponse;
import com.pingan.wanlitong.d.FullscreenDialog;

import java.util.List;

public class AnnounceDialog extends FullscreenDialog<LabaDailyAnnounceResponse> {
	private Button startButton;
	private ListView listView;
	private List<LabaDailyAnnounce> announces;
	private View rootView;
	private DailyAnnounceAdapter adapter;
    /**
     * Package-visible so that CloseClickListener can check whether the dialog was opened on
     * LabaRankingsActivity.
     */
    Context context2;

	public AnnounceDialog(Context context, int layoutId) {
		super(context, layoutId);
        context2 = context;
		// Runs after super, so getContentView already holds the layout named by layoutId.
		inflateContent();
	}

	private void inflateContent() {
		rootView = getContentView();
		listView = (ListView) rootView.findViewById(R.id.announceListView);
		startButton = (Button) rootView.findViewById(R.id.start_play_btn);
		startButton.setOnClickListener(new CloseClickListener(this));
	}

	public void showAnnounces(LabaDailyAnnounceResponse response) {
		announces = response.getLabaDailyAnnounceList();
		// A null or empty list leaves the dialog hidden and the earlier adapter in place.
		if(announces != null && !announces.isEmpty()){
			// Each non-empty list gets an adapter of its own, so a later call shows its
			// announcements rather than the first list's.
			adapter = new DailyAnnounceAdapter(context2, announces);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			show();
		}
	}
	
	/**
	 * The empty body stops the back key from closing the dialog through this method, so the start
	 * button is the way out.
	 */
	@Override
	public void onBackPressed() {
	}
}
