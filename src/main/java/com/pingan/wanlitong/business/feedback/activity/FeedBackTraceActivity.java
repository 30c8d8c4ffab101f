/*
 * Displays the user's feedback records under three tabs and keeps the TCAgent page statistic, the
 * tab indicators and the list in step with the selected tab. A launching intent can pick the tab
 * through its "tabId" extra, which is read again on every resume; without it, the tab chosen by
 * clicks stays. onTabClick is the one place that switches tabs: it ends the statistic for the old
 * pageName and starts one for the new, restyles the three headers, and passes the tab id to
 * FeedBackTraceListView. Request callbacks from the list drive the loading dialog, and errors go
 * through a Handler so the alert appears only while the page has not exited.
 */
package com.pingan.wanlitong.business.feedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.view.FeedBackTraceListView;
import com.tendcloud.tenddata.TCAgent;

public class FeedBackTraceActivity extends BaseTitleBarActivity implements
		View.OnClickListener {

	/**
	 * Each tab carries the string id "0", "1" or "2". That id is sent to the list view and also
	 * parsed back into the WAIT, REPLYED or RESOLVED switch cases in onTabClick.
	 */
	public enum Tab {
		TAB_WAIT(WAIT_REPLY_TYPE), TAB_REPLYED(REPLYED_TYPE), TAB_RESOLVE(RESOLVED_TYPE);

		private String typeId;

		Tab(String tabType) {
			typeId = tabType;
		}

		public String getTabId() {
			return typeId;
		}
	}

	/**
	 * These must equal the numeric value of the tab id strings below, because onTabClick parses
	 * the id and switches on these values.
	 */
	private final static int WAIT = 0;
	private final static int REPLYED = 1;
	private final static int RESOLVED = 2;
	/**
	 * Intent extra key; its value is compared against the three type strings.
	 */
	private static final String TABID = "tabId";
	private static String WAIT_REPLY_TYPE = "0";
	private static String REPLYED_TYPE = "1";
	private static String RESOLVED_TYPE = "2";

	private TextView replyedTV;
	private TextView waitReplyTV;
	private TextView resolvedTV;
	private ImageView replyedImg;
	private ImageView waitImg;
	private ImageView resolveImg;
	/**
	 * Last request error text, written by the error listener and read by the handler when it shows
	 * the alert.
	 */
	private String message = "";

	private FeedBackTraceListView fbListView;
	/**
	 * The tab now shown. It is null until the first switch and is used to ignore clicks on the tab
	 * already selected.
	 */
	private Tab currentTab;
	private String tabId = null;

	/**
	 * Statistic page names are this prefix followed by one of the three tab labels.
	 */
	private String tcAgentPrefix = "意见反馈_";
	private String tcAgentWaitReply = "等待回复tab";
	private String tcAgentReplyed = "已回复tab";
	private String tcAgentResolved = "已解决tab";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.replyedRL:
			onTabClick(Tab.TAB_REPLYED);
			break;
		case R.id.waitReplyRL:
			onTabClick(Tab.TAB_WAIT);
			break;

		case R.id.resolvedRL:
			onTabClick(Tab.TAB_RESOLVE);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// With a tabId extra, the tab is switched and the statistic is started for its page. The
		// explicit start here pairs with the end in onPause when the tab did not change, for
		// example TAB_REPLYED already current and tabId "1".
		if (getIntentData()) {
			setTabClick();
			if (REPLYED_TYPE.equals(tabId)) { // 已回复tab
				pageName = tcAgentPrefix + tcAgentReplyed;
			} else if (RESOLVED_TYPE.equals(tabId)) { // 已解决tab
				pageName = tcAgentPrefix + tcAgentResolved;
			} else if (WAIT_REPLY_TYPE.equals(tabId)) { // 等待回复tab
				pageName = tcAgentPrefix + tcAgentWaitReply;
			}
			TCAgent.onPageStart(this, pageName);
		} else {
			// Without the extra this does nothing, because onTabClick ignores a null tab or the
			// tab already current.
			onTabClick(currentTab);
		}
	}

	/**
	 * An id other than "0", "1" or "2" selects no tab.
	 */
	private void setTabClick() {
		if (REPLYED_TYPE.equals(tabId)) {
			onTabClick(Tab.TAB_REPLYED);
		} else if (RESOLVED_TYPE.equals(tabId)) {
			onTabClick(Tab.TAB_RESOLVE);
		} else if (WAIT_REPLY_TYPE.equals(tabId)) {
			onTabClick(Tab.TAB_WAIT);
		}
	}

	private void onTabClick(Tab tab) {
		// Null or repeated selections are ignored, so the statistic is not ended and restarted for
		// the same page.
		if (tab != null && tab != currentTab) {
			int type = 0;
			try {
				// Example: TAB_RESOLVE gives "2", which parses to 2 and takes the RESOLVED case. A
				// failed parse leaves 0, which selects the waiting tab.
				type = Integer.valueOf(tab.getTabId());
			} catch (Exception e) {}
			switch (type) {
			case WAIT:
				// The old page statistic is ended before pageName is renamed; otherwise the end
				// call would name the new page.
				TCAgent.onPageEnd(this, pageName); // 点击统计
				pageName = tcAgentPrefix + tcAgentWaitReply;
				TCAgent.onPageStart(this, pageName);
				waitImg.setVisibility(View.VISIBLE);
				replyedImg.setVisibility(View.INVISIBLE);
				resolveImg.setVisibility(View.INVISIBLE);
				waitReplyTV.setTextColor(getResources().getColor(
						R.color.common_tab_text_color_selected));
				replyedTV.setTextColor(getResources().getColor(
						R.color.common_tab_text_color_normal));
				resolvedTV.setTextColor(getResources().getColor(
						R.color.common_tab_text_color_normal));
				break;
			case REPLYED:
				TCAgent.onPageEnd(this, pageName); // 点击统计
				pageName = tcAgentPrefix + tcAgentReplyed;
				TCAgent.onPageStart(this, pageName);
				replyedImg.setVisibility(View.VISIBLE);
				waitImg.setVisibility(View.INVISIBLE);
				resolveImg.setVisibility(View.INVISIBLE);
				waitReplyTV.setTextColor(getResources().getColor(
						R.color.common_tab_text_color_normal));
				replyedTV.setTextColor(getResources().getColor(
						R.color.common_tab_text_color_selected));
				resolvedTV.setTextColor(getResources().getColor(
						R.color.common_tab_text_color_normal));
				break;
			case RESOLVED:
				TCAgent.onPageEnd(this, pageName); // 点击统计
				pageName = tcAgentPrefix + tcAgentResolved;
				TCAgent.onPageStart(this, pageName);
				resolveImg.setVisibility(View.VISIBLE);
				waitImg.setVisibility(View.INVISIBLE);
				replyedImg.setVisibility(View.INVISIBLE);
				waitReplyTV.setTextColor(getResources().getColor(
						R.color.common_tab_text_color_normal));
				replyedTV.setTextColor(getResources().getColor(
						R.color.common_tab_text_color_normal));
				resolvedTV.setTextColor(getResources().getColor(
						R.color.common_tab_text_color_selected));
				break;
			default:
				break;
			}
			// The list gets the tab id so it can load that tab; currentTab is updated only after
			// the views have switched.
			if (fbListView != null) {
				fbListView.onTabChanged(tab.getTabId());
			}
			currentTab = tab;
		}

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Wires the list's request lifecycle to the loading dialog and the error alert; the
		// no-data callback does nothing.
		fbListView.setOnRequestStartListener(new FeedBackTraceListView.OnRequestStartListener() {

			@Override
			public void onRequestStart() {
				dialogTools.showModelessLoadingDialog();
			}
		});

		fbListView.setCustomEventListener(new FeedBackTraceListView.OnRequestFinishedListener() {

			@Override
			public void onRequestFinished() {
				dialogTools.dismissLoadingdialog();
			}
		});

		fbListView.setOnRequestErrorListener(new FeedBackTraceListView.OnRequestErrorListener() {

			@Override
			public void onRequestError(String errorMsg) {
				// The error text travels through the field, not the Message, so a second error
				// arriving before the handler runs replaces the first.
				message = errorMsg;
				Message msg = new Message();
				handler.sendMessage(msg);
			}
		});

		fbListView.setOnRequestNodataListener(new FeedBackTraceListView.OnRequestNoDataListener() {

			@Override
			public void onRequestNoData(String tabId,
					boolean enableNodataIcon) {
			}
		});
	}

	// 显示请求错误信息，页面退出时不再弹框
	Handler handler = new Handler(new Handler.Callback() {

		// Shows the stored error only while mIsExit is false; returning false lets the Handler
		// also run its own handleMessage.
		@Override
		public boolean handleMessage(Message msg) {

			if (!mIsExit) {
				dialogTools
						.showOneButtonAlertDialog(message,
								FeedBackTraceActivity.this,
								false);
			}
			return false;
		}
	});

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent lets the next onResume read the new tabId instead of the one from
		// the first launch.
		setIntent(intent);
	}

	private boolean getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			// Stores the extra in tabId for setTabClick and onResume. Returns false when there is
			// no intent or no such extra.
			tabId = intent.getStringExtra(TABID);
			if (tabId != null) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void initPageView() {
		initActionBarTitle();
		findViews();
	}

	/**
	 * onTabClick dereferences these views, so they must be bound before any tab switch.
	 */
	private void findViews() {
		replyedTV = (TextView) findViewById(R.id.replyedTV);
		waitReplyTV = (TextView) findViewById(R.id.waitReplyTV);
		resolvedTV = (TextView) findViewById(R.id.resolvedTV);
		replyedImg = (ImageView) findViewById(R.id.replyedImg);
		waitImg = (ImageView) findViewById(R.id.waitImg);
		resolveImg = (ImageView) findViewById(R.id.resolvedImg);
		fbListView = (FeedBackTraceListView) findViewById(R.id.replyedListView);

		findViewById(R.id.replyedRL).setOnClickListener(this);
		findViewById(R.id.waitReplyRL).setOnClickListener(this);
		findViewById(R.id.resolvedRL).setOnClickListener(this);
	}

	@Override
	protected void initPageViewListener() {

	}

	private void initActionBarTitle() {
		getSupportActionBar().setTitle(getString(R.string.my_feedback_trace));
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_feedback_trace;
	}

	@Override
	protected void onPause() {
		// Closes the statistic opened by onResume or by the last tab switch.
		TCAgent.onPageEnd(this, pageName);
		super.onPause();
	}

}
