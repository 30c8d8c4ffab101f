/*
 * Shows the products of one category in a paged list. process reads the category bean from the
 * intent, sets the title and list, and loads page 1. Later pages are requested through loadMode
 * and the page counter, presumably driven by the list callback. deliver parses each product reply
 * and replaces or appends adapter items. Failure and timeout callbacks roll back a load-more page,
 * so the next attempt asks for the same page again.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.scoremall.adapter.ScoreMallNormalAdapter;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallCategoryBean;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallNormalResponse;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.Map;

/**
 * 积分商城具体分类页面
 */
public class ScoreMallCategoryDetailActivity extends BaseTitleBarActivity implements ResponseCallback{

	/**
	 * Refresh asks for page 1 and replaces the items. Load-more asks for the next page and
	 * appends.
	 */
	public static enum LoadMode{
		REFRESH_MODE,LOAD_MORE_MODE
	}
	/**
	 * Tag shared by every product request here; deliver and the failure callbacks act only on this
	 * id.
	 */
	private int requestCode = 103;
	ScoreMallCategoryBean category;
	XListView listView;
	ScoreMallNormalAdapter adapter;
	/**
	 * Page of the latest request; overwritten with the server's page number after each success.
	 */
	private int page = 1;
	/**
	 * Mode of the most recent request; read by deliver and onLoadFailed.
	 */
	private LoadMode loadMode;
	
	/**
	 * Puts the category under the key "SCORE_MALL_CATEGORY_ITEM", which process reads back.
	 */
	public static final void start(Activity activity,
			ScoreMallCategoryBean cat) {
		Intent intent = new Intent(activity,
				ScoreMallCategoryDetailActivity.class);
		intent.putExtra("SCORE_MALL_CATEGORY_ITEM", cat);
		activity.startActivity(intent);
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		// Without extras, getExtras() returns null and this line throws a NullPointerException.
		category = (ScoreMallCategoryBean) this.getIntent().
				getExtras().get("SCORE_MALL_CATEGORY_ITEM");
		
		getSupportActionBar().setTitle(category.getName());
		listView = (XListView) findViewById(R.id.lv_category);
		adapter = new ScoreMallNormalAdapter(this);
		listView.setAdapter(adapter);
		// Pull-to-refresh stays off, so REFRESH_MODE is used only by the initial load. Load-more
		// is switched on once a reply reports hasMore.
		listView.setLoadMoreEnabled(false);
		listView.setRefreshEnabled(false);
		listView.setCallback(new DetailRefreshListener(this));
		listView.setOnItemClickListener(new DetailItemClickListener(this));
		loadProducts(LoadMode.REFRESH_MODE);
	}

	@Override
	protected void initPageView() {
		
	}

	@Override
	protected void initPageViewListener() {
		
	}
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.score_mall_category_detail;
	}
	
	/**
	 * Moves the counter before the request: from page 1, load-more asks for page 2, and refresh
	 * resets to 1. Type "4" with the category id as cataAreaId selects category products. The
	 * params are signed with the legacy key.
	 */
	final void loadProducts(LoadMode mode){
		loadMode = mode;
		switch (loadMode) {
			case REFRESH_MODE:
				page = 1;
				break;
			case LOAD_MORE_MODE:
				page++;
				break;
	
			default:
				break;
		}
		dialogTools.showLoading();
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
		params.put("type", "4");
		params.put("cataAreaId", category.getId());
		params.put("pageNo", String.valueOf(page));
		params.put("picAttr", "");//商品图片属性，传空
		params.put("picType", "01");//商品图片类型
		SignUtil.signWithLegacyKey(params);
		RequestManager requestManager = new RequestManager(this);
		requestManager.sendRequest(params,
				ServerUrl.SCOREMALL_PRODUCT_LIST.getUrl(),
				requestCode, this);
	}

	@Override
	public void deliver(Object data, int id) {
		// The dialog is dismissed for every reply, including null data and other ids, which are
		// otherwise ignored.
		dialogTools.dismissLoading();
		if(data!=null && id == requestCode){
			try {
				String resulstStr = new String((byte[]) data);
				Logger2.error(resulstStr);
				ScoreMallNormalResponse response = JsonParser.parse(resulstStr,
						ScoreMallNormalResponse.class);
				// Both success flags must hold; otherwise paging is rolled back and the server
				// message is shown.
				if (!response.isSuccess() || !response.isResultSuccess()) {
					onLoadFailed();
					dialogTools.showConfirmDialog(response.getMessage(), this, false);
				} else {
					showProducts(response, loadMode);
				}
			} catch (Exception e) {
				e.printStackTrace();
				onLoadFailed();
				dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
			}
		}
	}

	@Override
	public void handleResponseFail(int id) {
		super.handleResponseFail(id);
		if (id == requestCode) {
			onLoadFailed();
		}
	}

	@Override
	public void handleResponseTimeout(int id) {
		super.handleResponseTimeout(id);
		if (id == requestCode) {
			onLoadFailed();
		}
	}

	/**
	 * Undoes the load-more increment: page 3 that failed returns to 2, so the next load-more asks
	 * for 3 again. Refresh needs no rollback because it always uses page 1.
	 */
	private void onLoadFailed() {
		if (loadMode == LoadMode.LOAD_MORE_MODE) {
			listView.stopLoadMore();
			page--;
		}
	}
	
	/**
	 * hasMore from the reply decides whether load-more stays available. On refresh, the adapter
	 * also receives the no-data string through setSearchKeyword each time.
	 */
	private void showProducts(ScoreMallNormalResponse response, LoadMode loadMode){
		if(response != null){
			page = response.getPageNo();
			listView.setLoadMoreEnabled(response.hasMore());
			switch (loadMode) {
				case REFRESH_MODE:
					listView.stopRefresh(true);
					adapter.setItems(response.getList());
					adapter.setSearchKeyword(getResources().getString(R.string.buyah_no_data));
					break;
				case LOAD_MORE_MODE:
					listView.stopLoadMore();
					adapter.appendItems(response.getList());
					break;
			}
		}
	}

}
