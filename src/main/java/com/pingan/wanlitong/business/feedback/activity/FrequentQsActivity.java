/*
 * Shows the paged FAQ list for one category, which arrives as an intent extra. process loads the
 * first page with request type 5. FaqRefreshListener resets page to 1 and reloads with type 5 on
 * pull-to-refresh, or asks for the next page with type 6 on load-more. deliver parses each reply;
 * handleLoadMode then clears the rows for type 5 and stops the matching indicator, and showFaqs
 * appends the rows, advances page and switches between the list and the empty view. page, faqList
 * and firstLoad are shared by all of these calls.
 */
package com.pingan.wanlitong.business.feedback.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.feedback.bean.FaqListResponse;
import com.pingan.wanlitong.business.feedback.bean.FaqListResponse.FaqBean;
import com.pingan.wanlitong.business.feedback.bean.FreQsCatListResponse.FreQsCatBean;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Map;

public class FrequentQsActivity extends BaseTitleBarActivity implements
		ResponseCallback {

	/**
	 * This is the extra key under which CatItemClickListener puts the category and from which
	 * initPageView reads it.
	 */
	public static final String catExtraKey = FrequentQsActivity.class.getName() + "OBJ_FREQSCAT";

	private XListView listView = null;

	private FaqAdapter adapter = null;
	
	/**
	 * Only the first request shows the progress dialog. Later refreshes and load-mores rely on the
	 * list's own indicators.
	 */
	private boolean firstLoad = true;

	private FreQsCatBean catBean = null;
	
	/**
	 * Holds the next page to request. onRefresh resets it to 1, and showFaqs sets it to one past
	 * the page just received.
	 */
	int page = 1;
	
	private ArrayList<FaqBean> faqList = new ArrayList<FaqBean>();

	@Override
	protected void process(Bundle savedInstanceState) {
		loadFaqs(5);
	}

	@Override
	protected void initPageView() {
		catBean = (FreQsCatBean) getIntent().getSerializableExtra(catExtraKey);
		if(catBean == null){
			try {
				throw new NullPointerException("对象不能为空!");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		getSupportActionBar().setTitle(catBean.name+"问题");
		listView = (XListView) findViewById(R.id.faq_listview);
		// Pull-to-load stays off until a reply says that more pages exist.
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(false);
		adapter = new FaqAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	protected void initPageViewListener() {
		listView.setCallback(new FaqRefreshListener(this));
	}

	/**
	 * Reads catBean, so initPageView must have set it before the first call. The request type is
	 * echoed back to deliver and to the failure handlers, which use it to pick the indicator to
	 * stop.
	 */
	void loadFaqs(int requestType) {
		if(firstLoad){
			dialogTools.showProgress();
			firstLoad = false;
		}
		RequestManager requestManager = new RequestManager(this);
		Map<String, String> params = RequestParamsBuilder.buildBaseParams();
		params.put("platform", "android");
		params.put("type", "normal");
		params.put("app_version", "5.2.0");
		params.put("authType", "SHA1");
		params.put("id", String.valueOf(catBean.id));
		params.put("page", String.valueOf(page));
		SignUtil.signWithCmsKey(params);

		requestManager.sendRequest(params, CmsUrl.REQUEST_FAQ_LIST.getUrl(),
				requestType, this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_faq;
	}

	/**
	 * The list is cleared only once a refresh succeeds, so a failed refresh keeps the old rows on
	 * screen.
	 */
	private void handleLoadMode(int requestType) {
		if (requestType == 5) {
			faqList.clear();
			listView.stopRefresh(true);
		} else if (requestType == 6) {
			listView.stopLoadMore();
		}
	}

	private void showFaqs(FaqListResponse response) {
		if (response.hasMore()) {
			listView.setPullLoadEnabled(true);
			// For example, a reply for page 1 that has more data sets page to 2, and the next
			// load-more requests page 2.
			page = response.getCurrentPage() + 1;
		} else {
			listView.setNoMoreData();
		}
		// Rows are appended here. Replacement on refresh depends on handleLoadMode having cleared
		// the list just before.
		faqList.addAll(response.getFaqList());
		if(faqList == null || faqList.size() == 0){
			listView.setVisibility(View.GONE);
			findViewById(R.id.empty).setVisibility(View.VISIBLE);
		}else{
			listView.setVisibility(View.VISIBLE);
			findViewById(R.id.empty).setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void deliver(Object obj, int requestType) {
		dialogTools.dismissProgress();
		String result = new String((byte[]) obj);
		try {
			FaqListResponse response = JsonParser.fromJson(result, FaqListResponse.class);
			// A non-success result shows the server's message in a dialog; a parse exception shows
			// a short toast instead.
			if (response.isResultSuccess()) {
				handleLoadMode(requestType);
				showFaqs(response);
			} else {
				dialogTools.showMessage(response.body.message, this, true);
            }
		} catch (Exception e) {
			Toast.makeText(this, "解析错误", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void handleResponseFail(int requestType) {
		stopLoading(requestType);
		if (isShowDialog) {
			dialogTools.showMessage(getString(R.string.network_error_connect_failed),
					this, true);
		}
	}

	@Override
	public void handleResponseTimeout(int requestType) {
		stopLoading(requestType);
		if (isShowDialog) {
			dialogTools.showMessage(getString(R.string.network_error_timeout), this, true);
		}

	}

	/**
	 * A failure ends the refresh with false, whereas a successful refresh passes true.
	 */
	private void stopLoading(int requestType) {
		if (requestType == 5) {
			listView.stopRefresh(false);
		} else if (requestType == 6) {
			listView.stopLoadMore();
		}
	}

	private class FaqAdapter extends BaseAdapter {

		@Override
		public Object getItem(int position) {
			return getFaqBean(position);
		}

		@Override
		public int getCount() {
			return faqList.size();
		}

		public FaqBean getFaqBean(int position) {
			return faqList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			FaqViewHolder holder = null;
			if (v == null) {
				v = LayoutInflater.from(FrequentQsActivity.this).inflate(
						R.layout.layout_item_faq, null);
				holder = new FaqViewHolder();
				holder.questionView = (TextView) v.findViewById(R.id.question);
				holder.answerView = (TextView) v.findViewById(R.id.answer);
				v.setTag(holder);
			} else {
				holder = (FaqViewHolder) v.getTag();
			}
			holder.questionView.setText(faqList.get(position).question);
			holder.answerView.setText(faqList.get(position).answer);
			return v;
		}

		class FaqViewHolder {
			TextView questionView = null;
			TextView answerView = null;
		}
	}
}
