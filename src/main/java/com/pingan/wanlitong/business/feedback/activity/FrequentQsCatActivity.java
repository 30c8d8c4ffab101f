/*
 * Lists FAQ categories and hands a tapped one to FrequentQsActivity. process sends one signed
 * request with type 1. deliver parses the reply, and showCategories copies the categories into
 * catList. CatAdapter and CatItemClickListener both read catList by position, so rows and taps
 * stay in step; the field is package-visible for that listener.
 */
package com.pingan.wanlitong.business.feedback.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.feedback.bean.FreQsCatListResponse;
import com.pingan.wanlitong.business.feedback.bean.FreQsCatListResponse.FreQsCatBean;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FrequentQsCatActivity extends BaseTitleBarActivity implements
		ResponseCallback {

	private ListView listView;

	private CatAdapter adapter;

	/**
	 * Filled only by showCategories, and its order is the order of the rows shown.
	 */
	ArrayList<FreQsCatBean> catList = new ArrayList<FreQsCatBean>();

	@Override
	protected void process(Bundle savedInstanceState) {
		loadCategories();
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("常见问题");
		listView = (ListView) findViewById(R.id.fre_qs_list);
		adapter = new CatAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CatItemClickListener(this));
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_fre_qs;
	}

	/**
	 * Unlike the FAQ page, no id or page field is sent, and the reply is shown in one go without
	 * paging.
	 */
	private void loadCategories() {
		dialogTools.showProgress();
		RequestManager requestManager = new RequestManager(this);
		Map<String, String> params = RequestParamsBuilder.buildBaseParams();
		params.put("platform", "android");
		params.put("type", "normal");
		params.put("app_version", "5.2.0");
		params.put("authType", "SHA1");
		// Sign after the last field is put so that every field is in the signed map.
		SignUtil.signWithCmsKey(params);
		
		requestManager.sendRequest(params, CmsUrl.REQUEST_CAT_LIST.getUrl(), 1, this);
	}

	/**
	 * The parameter shadows the field, so this.catList is the activity's own list. Because it is
	 * cleared and refilled, a repeated load replaces the rows instead of appending to them. An
	 * empty result hides the list, and nothing else is shown.
	 */
	private void showCategories(List<FreQsCatBean> catList) {
		this.catList.clear();
		this.catList.addAll(catList);
		if(this.catList == null || this.catList.size() == 0){
			listView.setVisibility(View.GONE);
		}else{
			listView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void deliver(Object obj, int requestType) {
		// The progress dialog opened by loadCategories is dismissed first, whatever the reply
		// holds.
		dialogTools.dismissProgress();
		String result = new String((byte[]) obj);
		try {
			FreQsCatListResponse response = JsonParser.fromJson(result, FreQsCatListResponse.class);
			if (response.isResultSuccess()) {
				showCategories(response.getFreQsCatList());
			} else {
				dialogTools.showMessage(response.body.message,
						this, true);
            }
		} catch (Exception e) {
			Toast.makeText(this, "解析错误", Toast.LENGTH_SHORT).show();
		}
	}

	private class CatAdapter extends BaseAdapter {

		@Override
		public Object getItem(int position) {
			return getCatBean(position);
		}

		@Override
		public int getCount() {
			return catList.size();
		}

		public FreQsCatBean getCatBean(int position) {
			return catList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			CatViewHolder holder = null;
			// Each row is inflated once and then reused; the holder kept in the view tag saves
			// repeated findViewById calls.
			if (v == null) {
				v = LayoutInflater.from(FrequentQsCatActivity.this).inflate(
						R.layout.layout_item_fre_qs, null);
				holder = new CatViewHolder();
				holder.nameView = (TextView) v.findViewById(R.id.qs_name);
				v.setTag(holder);
			} else {
				holder = (CatViewHolder) v.getTag();
			}
			holder.nameView.setText(catList.get(position).name);
			return v;
		}

		class CatViewHolder {
			TextView nameView = null;
		}
	}

}
