/*
 * Header view for the task screen that inflates task_head_every_recycler_view into itself, showing
 * a horizontal list of daily tasks and two finished/total counters, one for daily tasks and one
 * for title tasks. Every constructor runs initViews, so the child views exist before any setter is
 * called. setupRecycler must run before the list can show anything, and it returns the adapter it
 * creates to the caller.
 */
package com.pingan.wanlitong.business.mytask.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.mytask.adapter.DailyTaskAdapter;

public class TaskHeadLineary extends LinearLayout {
	private Context context;

	//  成员变量
	private LayoutInflater inflater;
	private RecyclerView recyclerView;
	private TextView dailyFinishView;
	private TextView titleFinishView;
	private TextView dailyLabel;
	private TextView titleLabel;
	private DailyTaskAdapter adapter;

	public TaskHeadLineary(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}

	public TaskHeadLineary(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
	}

	public TaskHeadLineary(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews(context);
	}

	public void initViews(Context context) {
		inflater = LayoutInflater.from(context);
		// Passing this as the root attaches the inflated children to this layout, so the returned
		// view is this layout itself and the lookups below search its children.
		View view = inflater.inflate(R.layout.task_head_every_recycler_view, this);
		recyclerView = (RecyclerView) view.findViewById(R.id.rv_head_every_day_task);
		titleFinishView = (TextView) view.findViewById(R.id.tv_title_finish);
		dailyFinishView = (TextView) view.findViewById(R.id.tv_every_finish);
		dailyLabel = (TextView) view.findViewById(R.id.tv_daily);
		titleLabel = (TextView) view.findViewById(R.id.tv_title);
	}


	/**
	 * 初始化横向的RecyclerView并设置适配器
	 * @return 新建的DailyTaskAdapter
	 */
	public DailyTaskAdapter setupRecycler() {
		// A fixed size lets the list avoid relaying itself out when items change; the layout
		// manager makes it scroll sideways.
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		// Each call builds a new adapter and replaces the previous one, so earlier returned
		// adapters stop driving the list.
		adapter = new DailyTaskAdapter(getContext());
		recyclerView.setAdapter(adapter);
		return adapter;
	}

	public void setDailyProgress(String dailyFinish, String dailyTotal) {
		dailyLabel.setText("每日任务");
		// Example: dailyFinish "2" and dailyTotal "5" render 2 in red and 5 in dark gray with a
		// slash between; both strings are inserted into the HTML as given.
		dailyFinishView.setText(Html.fromHtml("<font color='#f03b4d'>" + dailyFinish
				+ "</font>" + "/" + "<font color='#333333'>" + dailyTotal
				+ "</font>"));
	}

	/**
	 * titleFinish must not be null, since equals is called on it.
	 */
	public void setTitleProgress(String titleFinish, String titleTotal) {
		// Compares strings, so "3" and "03" count as different. When equal, e.g. "3" and "3", both
		// title views are hidden. Otherwise they are set back to VISIBLE.
		if(titleFinish.equals(titleTotal)){
			titleLabel.setVisibility(GONE);
			titleFinishView.setVisibility(GONE);
		}else {
			titleLabel.setVisibility(VISIBLE);
			titleFinishView.setVisibility(VISIBLE);
			// The label text is set only on this branch, which is also the only one that makes the
			// label visible.
			titleLabel.setText("称号任务");
			titleFinishView.setText(Html.fromHtml("<font color='#f03b4d'>"
					+ titleFinish + "</font>" + "/" + "<font color='#333333'>"
					+ titleTotal + "</font>"));
		}

	}



}
