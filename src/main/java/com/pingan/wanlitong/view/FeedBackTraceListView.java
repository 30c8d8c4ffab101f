/*
 * Shows the user's feedback list for one tab in a pull-to-refresh list and loads it page by page
 * from the server. A tab change or a header pull resets that tab's page to 1, and a footer pull
 * advances it; request then signs the parameters and sends them, with the mode passed along.
 * response reads the mode back as connectionId to decide whether to clear the list or stop the
 * footer. It also rolls the page back when a load-more fails. The four listener interfaces let a
 * host react to start, finish, error and empty results.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.business.feedback.activity.FeedBackDetailActivity;
import com.pingan.wanlitong.business.feedback.adapter.FeedBackReplyedAdapter;
import com.pingan.wanlitong.business.feedback.bean.FeedBackListBean;
import com.pingan.wanlitong.business.feedback.bean.FeedBackListDetailBean;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.util.JsonUtil;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Map;

public class FeedBackTraceListView extends FrameLayout implements HttpDataHandler {
	private XListView fbListView;
	/**
	 * Current tab type, read by the list callbacks, the item click and the page rollback; it stays
	 * null until onTabChanged is first called.
	 */
	private String tabId = null;
	private static String WAIT_REPLY_TYPE = "0";
	private static String REPLYED_TYPE = "1";
	private static String RESOLVED_TYPE = "2";
	private static final String FEEDBACK_ID = "feedBackId";
	private static final String FEEDBACK_TYPE = "feedBackType";
	private static final int WAIT_REPLY_TYPE_INT = 0;
	private static final int REPLYED_TYPE_INT = 1;
	private static final int RESOLVED_TYPE_INT = 2;

	/**
	 * These values double as the connection id that response receives, so they must stay distinct.
	 */
	private static final int REFRESH_MODE = 5;
	private static final int LOAD_MORE_MODE = 6;

	private ArrayList<FeedBackListDetailBean> dataArrayList;
	private FeedBackReplyedAdapter adapter = null;

	/**
	 * Each tab keeps its own page number, so switching tabs does not disturb another tab's paging.
	 */
	private int replyedCurrentPage = 1;
	private int waitReplyCurrentPage = 1;
	private int resolvedCurrentPage = 1;

	private OnRequestStartListener requestStartListener;
	private OnRequestFinishedListener requestFinishedListener;
	private OnRequestErrorListener errorListener;
	private OnRequestNoDataListener noDataListener;

	public void setOnRequestStartListener(OnRequestStartListener listener) {
		this.requestStartListener = listener;
	}

	public void setCustomEventListener(OnRequestFinishedListener listener) {
		this.requestFinishedListener = listener;
	}

	public void setOnRequestErrorListener(OnRequestErrorListener listener) {
		this.errorListener = listener;
	}

	public void setOnRequestNodataListener(OnRequestNoDataListener listener) {
		this.noDataListener = listener;
	}

	public FeedBackTraceListView(Context context) {
		super(context);
		init();
	}

	public FeedBackTraceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * The tab must be set on the adapter before the refresh, because the refresh's response
	 * repopulates that adapter.
	 */
	public void onTabChanged(String tabId) {
		this.tabId = tabId;
		adapter.setCurrentTab(tabId);
		requestData(tabId, REFRESH_MODE);
	}

	private void init() {
		fbListView = new XListView(getContext());

		dataArrayList = new ArrayList<FeedBackListDetailBean>();
		adapter = new FeedBackReplyedAdapter(getContext(), dataArrayList);

		fbListView.setAdapter(adapter);
		fbListView.setDivider(null);
		fbListView.showHeader(true);
		fbListView.showFooter(false);
		// A header pull reloads page 1 of the current tab, and a footer pull asks for the next
		// page.
		fbListView.setCallback(new XListView.Callback() {
			@Override
			public void onHeaderTriggerd() {
				requestRefreshData(tabId, REFRESH_MODE);
			}

			@Override
			public void onFooterTriggerd() {
				requestLoadMoreData(tabId, LOAD_MORE_MODE);
			}
		});

		fbListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list positions include header views, so they are shifted back before
				// indexing the data. For example, with one header, position 1 maps to item 0.
				int headerCount = fbListView.getHeaderViewsCount();
				int correctPosition = position - headerCount;
				if (!GenericUtil.isEmpty(dataArrayList) && correctPosition >= 0
						&& correctPosition < dataArrayList.size()) {
					int feedBackID = dataArrayList.get(correctPosition).getFeedback_id();
					Intent intent = new Intent(getContext(), FeedBackDetailActivity.class);
					intent.putExtra(FEEDBACK_ID, feedBackID);
					intent.putExtra(FEEDBACK_TYPE, tabId);
					getContext().startActivity(intent);
				}
			}
		});
		addView(fbListView);
	}

	protected void requestLoadMoreData(String type, int mode) {
		requestData(type, mode);
	}

	/**
	 * The page counter is moved before request runs, because request reads the counter to fill the
	 * "page" parameter.
	 */
	private void requestData(String type, int mode) {
		if (requestStartListener != null) {
			requestStartListener.onRequestStart();
		}
		setCurrentPage(type, mode);
		request(type, mode);
	}

	protected void requestRefreshData(String type, int mode) {
		requestData(type, mode);
	}

	/**
	 * Resets the tab's page to 1 on refresh or adds one on load-more. For example, on tab "1" with
	 * page 2, a load-more makes it 3; another mode value changes nothing.
	 */
	private void setCurrentPage(String type, int mode) {
		int typeInt = 0;
		try {
			typeInt = Integer.valueOf(type);
		} catch (Exception e) {
			// a non-numeric type is treated as the wait-reply type
		}
		switch (typeInt) {
		case WAIT_REPLY_TYPE_INT:
			if (mode == REFRESH_MODE) {
				waitReplyCurrentPage = 1;
			} else if (mode == LOAD_MORE_MODE) {
				waitReplyCurrentPage++;
			}
			break;
		case REPLYED_TYPE_INT:
			if (mode == REFRESH_MODE) {
				replyedCurrentPage = 1;
			} else if (mode == LOAD_MORE_MODE) {
				replyedCurrentPage++;
			}
			break;
		case RESOLVED_TYPE_INT:
			if (mode == REFRESH_MODE) {
				resolvedCurrentPage = 1;
			} else if (mode == LOAD_MORE_MODE) {
				resolvedCurrentPage++;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the parameter map from the logged-in user's ids, the tab type and that tab's page,
	 * then posts it through CommonNetHelper with this view as the handler.
	 */
	public void request(String type, int mode) {
		CommonNetHelper netHelper = new CommonNetHelper(this);
		Map<String, String> maps = WLTTools.newDefaultHeaderMap();
		maps.put("member_id", UserInfoCommon.getInstance().getUserInfo().getMemberId());
		maps.put("member_name", UserInfoCommon.getInstance().getUserInfo().getLoginId());
		maps.put("type", type);
		// A type other than "0", "1" or "2" gets no page parameter.
		if (type.equals(RESOLVED_TYPE)) {
			maps.put("page", String.valueOf(resolvedCurrentPage));
		} else if (type.equals(WAIT_REPLY_TYPE)) {
			maps.put("page", String.valueOf(waitReplyCurrentPage));
		} else if (type.equals(REPLYED_TYPE)) {
			maps.put("page", String.valueOf(replyedCurrentPage));
		}
		maps.put("platform", "android");
		maps.put("app_version", "4.3.1");
		maps.put("authType", "SHA1");
		// The sign is computed from the sorted map at this point, so every parameter must be put
		// before this line to be covered by it.
		maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(getContext(), maps) + "YOUR_SIGN_KEY"));
		// The mode goes in as the request id, which response later compares with REFRESH_MODE and
		// LOAD_MORE_MODE.
		netHelper.requestNetData(maps, CmsUrl.REQUEST_FEEDBACK_LIST.getUrl(), mode, getContext());
	}

	@Override
	public void response(Object data, int connectionId) {
		if (data != null) {
			byte[] respByte = (byte[]) data;
			String jsonData = new String(respByte);
			try {
				FeedBackListBean response = JsonUtil.fromJson(jsonData, FeedBackListBean.class);
				// On success the list is cleared first for a refresh, then the new page is
				// appended.
				if (response.isResultSuccess()) {
					setListViewFinished(connectionId);
					setAdapterData(response);
				} else {
					onRequestFailed(connectionId);
					if (errorListener != null) {
						errorListener.onRequestError(response.getMessage());
					}
				}
			} catch (Exception e) {
				onRequestFailed(connectionId);
				if (errorListener != null) {
					errorListener.onRequestError(e.getMessage());
				}
			}
			// Runs after both success and failure, but only when data was non-null; the adapter is
			// refreshed in the same cases.
			if (requestFinishedListener != null) {
				requestFinishedListener.onRequestFinished();
			}
			adapter.notifyDataSetChanged();
		} else {
			// A null response only stops the spinner or footer and rolls the page back; no
			// listener is told.
			onRequestFailed(connectionId);
		}
	}

	/**
	 * Appends the page's detail rows unless both the new page and the current list are empty, in
	 * which case the no-data callback fires with true.
	 */
	private void setAdapterData(FeedBackListBean response) {
		ArrayList<FeedBackListDetailBean> list = new ArrayList<FeedBackListDetailBean>();
		if (response.getResult().getDetail().isEmpty() && dataArrayList.isEmpty()) {
			showNoDataIcon();
		} else {
			hideNoDataIcon();
			dataArrayList.addAll(response.getResult().getDetail());
		}
		// The footer stays loadable while the server reports more pages. It is hidden when nothing
		// is shown, and otherwise it switches to the no-more-data state.
		if (response.hasMore()) {
			fbListView.showFooter(true);
		} else if (dataArrayList.isEmpty()) {
			fbListView.showFooter(false);
		} else {
			fbListView.showNoMoreData();
		}
	}

	private void showNoDataIcon() {
		if (noDataListener != null) {
			noDataListener.onRequestNoData(tabId, true);
		}
	}

	private void hideNoDataIcon() {
		if (noDataListener != null) {
			noDataListener.onRequestNoData(tabId, false);
		}
	}

	/**
	 * Clearing here, after a successful refresh rather than before the request, keeps old rows
	 * visible while loading and on failure.
	 */
	private void setListViewFinished(int connectionID) {
		if (connectionID == REFRESH_MODE) {
			dataArrayList.clear();
			fbListView.stopRefresh(true);
		} else if (connectionID == LOAD_MORE_MODE) {
			fbListView.stopLoadMore();
		}
	}

	/**
	 * Only a failed load-more rolls the page back, so the next footer pull retries the same page.
	 */
	private void onRequestFailed(int connectionID) {
		if (connectionID == REFRESH_MODE) {
			fbListView.stopRefresh(true);
		} else if (connectionID == LOAD_MORE_MODE) {
			fbListView.stopLoadMore();
			rollBackCurrentPage(tabId);
		}
	}

	/**
	 * Undoes one load-more increment for the given tab, never going below page 1. For example,
	 * page 3 on tab "1" becomes 2.
	 */
	private void rollBackCurrentPage(String type) {
		if (RESOLVED_TYPE.equals(type) && resolvedCurrentPage > 1) {
			resolvedCurrentPage--;
		} else if (WAIT_REPLY_TYPE.equals(type) && waitReplyCurrentPage > 1) {
			waitReplyCurrentPage--;
		} else if (REPLYED_TYPE.equals(type) && replyedCurrentPage > 1) {
			replyedCurrentPage--;
		}
	}

	public interface OnRequestStartListener {
		void onRequestStart();
	}

	public interface OnRequestFinishedListener {
		void onRequestFinished();
	}

	public interface OnRequestErrorListener {
		void onRequestError(String errorStr);
	}

	public interface OnRequestNoDataListener {
		void onRequestNoData(String tab, boolean isNodata);
	}
}
