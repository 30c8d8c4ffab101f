/*
 * Lists the score mall categories fetched from the CMS. process sets the title and adapter,
 * attaches the item-click listener, and sends one category request; deliver parses the reply and
 * hands the categories to the adapter, or shows the error message. onResume and onPause open and
 * close an analytics tracking span named for this page, so each visible period is logged.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.scoremall.adapter.ScoreMallCategoryAdapter;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallCategoryResponse;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

/**
 * 积分商城分类页面
 */
public class ScoreMallCategoryActivity extends BaseTitleBarActivity implements ResponseCallback{


	/**
	 * Tag for the single category request; deliver ignores replies carrying any other id.
	 */
	private int requestCode = 103;
	ScoreMallCategoryAdapter adapter;
	private ListView listView;
		
	public static final void start(Activity activity){
		activity.startActivity(new Intent(activity, ScoreMallCategoryActivity.class));
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		getSupportActionBar().setTitle(getString(R.string.score_mall_categories));
		adapter = new ScoreMallCategoryAdapter(this);
		listView = (ListView) findViewById(R.id.lv_category);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CategoryItemClickListener(this));
		loadCategories();
	}
	
	@Override
	protected void initPageView() {
		
	}

	@Override
	protected void initPageViewListener() {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with endTrack in onPause under the same page name, so each period on screen is
		// one tracked span.
		EventTracker.startTrack(this,
				"积分商城分类页面");
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventTracker.endTrack(this,
				"积分商城分类页面");
	}
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.score_mall_category;
	}
	
	/**
	 * Base params plus platform, signed with the CMS key. The loading dialog shown here is
	 * dismissed in deliver.
	 */
	private void loadCategories(){
		dialogTools.showLoading();
		Map<String,String> param = RequestParamsBuilder.buildBaseParams();
		param.put("platform", "android");
		SignUtil.signWithCmsKey(param);
		RequestManager requestManager = new RequestManager(this);
		requestManager.sendRequest(param,
				CmsUrl.SCORE_MALL_CATEGORIES.getUrl(),
				requestCode,
				this);
	}

	@Override
	public void deliver(Object data, int id) {
		dialogTools.dismissLoading();
		// The loading dialog is dismissed first, so it closes even for null data or an unexpected
		// id.
		if(data!=null && id == requestCode){
			try {
				String resulStr = new String((byte[]) data);
				Logger2.error(resulStr);
				ScoreMallCategoryResponse response = JsonParser
						.parse(resulStr, ScoreMallCategoryResponse.class);
				// Either failed flag shows the server message and leaves the list as it was.
				if (!response.isSuccess() || !response.isResultSuccess()) {
					dialogTools.showConfirmDialog(response.getMessage(),
 this, false);
				} else {
					showCategories(response);
				}
			} catch (Exception e) {
				e.printStackTrace();
				dialogTools.showConfirmDialog(
						getString(R.string.network_error_connect_failed),
						this,
						false);
			}
		}
	}
	
	/**
	 * Replaces the adapter's items with the category list from the reply.
	 */
	private void showCategories(ScoreMallCategoryResponse response){
		adapter.setItems(response.getCategories());
	}

}
