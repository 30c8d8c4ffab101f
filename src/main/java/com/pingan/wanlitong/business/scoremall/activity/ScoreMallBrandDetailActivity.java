/*
 * Shows one brand's products under a banner header. process reads the brand bean from the intent,
 * sets up a pull-to-refresh list, then sends two requests: the brand banner (id 110) and the first
 * product page (id 119). deliver dispatches on that id: banners fill the header view, products
 * replace or append adapter items according to loadMode. The page counter moves up on load-more,
 * is reset on refresh, is overwritten by the server's page number on success, and is rolled back
 * when a load-more fails.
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
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallBrandBannerResponse;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallBrandBean;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallNormalResponse;
import com.pingan.wanlitong.business.scoremall.view.ScoreMallBrandHeaderView;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.Map;

/**
 * 积分商城品牌详情页面
 */
public class ScoreMallBrandDetailActivity extends BaseTitleBarActivity implements ResponseCallback{

	/**
	 * Refresh asks for page 1 and replaces the list. Load-more asks for the next page and appends
	 * to it.
	 */
	public static enum LoadMode{
		REFRESH_MODE,LOAD_MORE_MODE
	}
	
	ScoreMallBrandBean brand;
	XListView listView;
	ScoreMallNormalAdapter adapter;
	/**
	 * Page number of the latest product request. After a success it is taken from the response, so
	 * the server's value wins over the local count.
	 */
	private int page = 1;
	/**
	 * Mode of the most recent product request; deliver and the failure handlers read it to decide
	 * how to treat the response.
	 */
	private LoadMode loadMode;
	private ScoreMallBrandHeaderView headerView;
	
	/**
	 * Puts the brand under the key "SCORE_MALL_BRAND_ITEM", which process reads back.
	 */
	public static final void start(Activity activity,
			ScoreMallBrandBean brand) {
		Intent intent = new Intent(activity,
				ScoreMallBrandDetailActivity.class);
		intent.putExtra("SCORE_MALL_BRAND_ITEM", brand);
		activity.startActivity(intent);
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		// If the activity is launched without extras, getExtras() returns null and this line
		// throws a NullPointerException.
		brand = (ScoreMallBrandBean) this.getIntent().
				getExtras().get("SCORE_MALL_BRAND_ITEM");
		
		getSupportActionBar().setTitle(brand.getName());
		headerView = new ScoreMallBrandHeaderView(this);
		listView = (XListView) findViewById(R.id.lv_brand);
		adapter = new ScoreMallNormalAdapter(this);
		listView.setAdapter(adapter);
		// Load-more stays off until a product response reports hasMore.
		listView.setLoadMoreEnabled(false);
		listView.setRefreshEnabled(true);
		listView.addHeaderView(headerView);
		listView.setCallback(new ScoreMallBrandDetailRefreshListener(this));
		listView.setOnItemClickListener(new ScoreMallBrandDetailItemClickListener(this));
		
		/**
		 * 加载品牌专区的广告
		 */
		loadBanner();
		// Both requests run at the same time. Each one showed the loading dialog, and each reply
		// reaching deliver dismisses it.
		loadProducts(LoadMode.REFRESH_MODE);
	}
	
	/**
	 * CMS request: base params plus platform and brand_id, signed with the CMS key. The reply is
	 * tagged 110 so deliver can route it to the header view.
	 */
	private void loadBanner(){
		dialogTools.showLoading();
		//加载Banner
		Map<String,String> params = RequestParamsBuilder.buildBaseParams();
		params.put("platform", "android");
		params.put("brand_id", brand.getId());
		SignUtil.signWithCmsKey(params);
		RequestManager manager = new RequestManager(this);
		manager.sendRequest(params, CmsUrl.SCORE_MALL_BRAND_DETAIL_BANNER.getUrl(),
				110, this);
	}

	@Override
	protected void initPageView() {
		
	}

	@Override
	protected void initPageViewListener() {
		
	}

	@Override
	protected int initPageLayoutID() {
		
		return R.layout.score_mall_brand_detail;
	}
	
	/**
	 * Moves the page counter before building the request: from page 2, load-more asks for page 3,
	 * and refresh always asks for page 1. Type "3" with the brand id as cataAreaId selects brand
	 * products. The params are signed with the legacy key and tagged 119.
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
		params.put("type", "3");
		params.put("cataAreaId", brand.getId());
		params.put("pageNo", String.valueOf(page));
		params.put("picAttr", "");//商品图片属性，传空
		params.put("picType", "01");//商品图片类型
		SignUtil.signWithLegacyKey(params);
		RequestManager requestManager = new RequestManager(this);
		requestManager.sendRequest(params,
				ServerUrl.SCOREMALL_PRODUCT_LIST.getUrl(),
				119, this);
	}

	@Override
	public void deliver(Object data, int id) {
		// The loading dialog is dismissed for every delivered reply, including null data and
		// unknown ids, which are otherwise ignored.
		dialogTools.dismissLoading();
		if(data!=null){
			if(id == 119){
				try {
					// Bytes are decoded with the platform default charset before JSON parsing.
					String resulstStr = new String((byte[]) data);
					Logger2.error(resulstStr);
					ScoreMallNormalResponse response = JsonParser.parse(resulstStr,
							ScoreMallNormalResponse.class);
					// A reply counts as good only when both success flags hold; otherwise paging
					// is rolled back and the server message is shown.
					if (!response.isSuccess() || !response.isResultSuccess()) {
						onProductsFailed();
						dialogTools.showConfirmDialog(response.getMessage(),  this, false);
					} else {
						showProducts(response, loadMode);
					}
				} catch (Exception e) {
					e.printStackTrace();
					onProductsFailed();
					dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed),  this, false);
				}
			}else if(id == 110){
				try {
					String result = new String((byte[]) data);
					Logger2.error(result);
					ScoreMallBrandBannerResponse response = JsonParser.parse(
							result, ScoreMallBrandBannerResponse.class);
					if (!response.isSuccess() || !response.isResultSuccess()) {
						dialogTools.showConfirmDialog(response.getMessage(), this,
								false);
					} else {
						// The banner reply only fills the header; it never touches paging.
						headerView.setHeaderView(response.getDetail());
					}
				} catch (Exception e) {
					e.printStackTrace();
					dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed),
							this, false);
				}
			}
		}
	}
	
	@Override
	public void handleResponseFail(int requestCode) {
		// The base class handles the failure first; paging is rolled back only for the product
		// request, never for the banner.
		super.handleResponseFail(requestCode);
		if(requestCode == 119){
			onProductsFailed();
		}
	}
	
	@Override
	public void handleResponseTimeout(int requestCode) {
		super.handleResponseTimeout(requestCode);
		if(requestCode == 119){
			onProductsFailed();
		}
	}
	
	/**
	 * Undoes the increment made by loadProducts so the next load-more retries the same page: page
	 * 2, load-more makes it 3, failure brings it back to 2. A failed refresh is left alone here
	 * because page is already 1.
	 */
	private void onProductsFailed(){
		if(loadMode == LoadMode.LOAD_MORE_MODE){
			page--;
			listView.stopLoadMore();
		}
	}
	
	/**
	 * The mode is passed in rather than read from the field. hasMore decides whether the list
	 * offers load-more again. Refresh replaces the adapter items; load-more appends them.
	 */
	private void showProducts(ScoreMallNormalResponse response, LoadMode loadMode){
		if(response != null){
			page = response.getPageNo();
			listView.setLoadMoreEnabled(response.hasMore());
			switch (loadMode) {
				case REFRESH_MODE:
					listView.stopRefresh(true);
					adapter.setItems(response.getList());
					break;
				case LOAD_MORE_MODE:
					listView.stopLoadMore();
					adapter.appendItems(response.getList());
					break;
			}
		}
	}

}
