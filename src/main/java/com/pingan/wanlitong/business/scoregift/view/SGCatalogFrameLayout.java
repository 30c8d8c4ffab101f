/*
 * Shows one catalog's products in a pull-to-refresh list, two per row, and signs and sends its own
 * page requests. The catalog-id constructor requests page one, and the list's header and footer
 * callbacks set the page and mode before requesting again. response hands a successful page to
 * operateByMode, which collects products in originalList and rebuilds fullList, the rows the
 * adapter shows. Once no further pages exist, a preview request follows, and its items are
 * appended to fullList behind a marker row.
 */
package com.pingan.wanlitong.business.scoregift.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.pingan.common.common.DialogTools;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoregift.adapter.SGProductListAdapter;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftPreViewProductResponse;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftProductBean;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftProductListResponse;
import com.pingan.wanlitong.business.scoregift.bean.WrapperSgProductItemBean;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.util.JsonUtil;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 积分换礼目录（商品列表）
 *
 */
public class SGCatalogFrameLayout extends RelativeLayout implements HttpDataHandler{
	/**
	 * Page sent in the next request: it starts at 1, is reset to 1 on refresh, and is raised
	 * before a load-more and lowered again if that load fails.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	private static final int SCORE_GIFT_CATALOG_PRODUCTS_REQUEST_ID = 1;
	private static final int SCORE_GIFT_CATALOG_PREVIEW_REQUEST_ID = 2;
	private static int REFRESH_MODE = 0;
	private static int LOADMORE_MODE = REFRESH_MODE + 1;
	/**
	 * response reads this to decide how to merge a page; its default of 0 equals REFRESH_MODE, so
	 * the constructor's first request is handled as a refresh.
	 */
	private int currentRequestMode;
	private XListView productListView;
	private SGProductListAdapter productListAdapter;
	private DialogTools dialogTools;
	private String catalogId;
	private String imagePath;
	/**
	 * Rows given to the adapter; cleared and refilled in place on every successful page, then
	 * extended with preview rows.
	 */
	private ArrayList<WrapperSgProductItemBean> fullList =new ArrayList<WrapperSgProductItemBean>();
	private ArrayList<WrapperSgProductItemBean> preViewList = new ArrayList<WrapperSgProductItemBean>();
	/**
	 * Every product received since the last refresh, in page order; fullList is derived from it.
	 */
	private ArrayList<ScoreGiftProductBean> originalList = new ArrayList<ScoreGiftProductBean>();

	// 预告
	private static final int PREVIEW_TYPE = 1;
	private static final int NORMAL_TYPE = 0;

	
	public SGCatalogFrameLayout(Context context) {
		super(context);
		init(context);
	}

	public SGCatalogFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SGCatalogFrameLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * The id is stored before init so the request sent right after can include it.
	 */
	public SGCatalogFrameLayout(Context context, String catalogId){
		super(context);
		this.catalogId=catalogId;
		init(context);
		requestCatalogProducts(REFRESH_MODE);
	}
	

	private void requestPreViewProducts() {
		dialogTools.showLoading();
		// 生成请求的header
		Map<String, String> maps = WLTTools.newDefaultHeaderMap();
		maps.put("platform", "android");
		maps.put("authType", "SHA1");
		maps.put("catalogId", catalogId);
		String key = "YOUR_SIGN_KEY";
		// The signature is added after every other parameter is in the map, so it covers them all
		// but not itself: the sorted parameter string with the key appended is passed to
		// EncryptUtils.
		maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(
				getContext(), maps) + key));
		CommonNetHelper commonNetHelper = new CommonNetHelper(this);
		String url = ServerUrl.SCORE_GIFT_PREVIEW.getUrl();
		commonNetHelper.requestNetData(maps, url,
				SCORE_GIFT_CATALOG_PREVIEW_REQUEST_ID, getContext());
	}

	/**
	 * 目录请求
	 * 
	 */
	private void requestCatalogProducts(int MOD) {
		dialogTools.showLoading();
		// 生成请求的header
		Map<String, String> maps = WLTTools.newDefaultHeaderMap();
		maps.put("platform", "android");
		maps.put("authType", "SHA1");
		maps.put("pageNo", String.valueOf(currentPage));
		maps.put("pageSize", String.valueOf(pageSize));
		// The catalog id goes out as categoryId, and paging uses currentPage, so callers set
		// currentPage before calling.
		maps.put("categoryId", catalogId);

		String key = "YOUR_SIGN_KEY";
		maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(
				getContext(), maps) + key));
		CommonNetHelper commonNetHelper = new CommonNetHelper(this);
		String url = ServerUrl.SCORE_GIFT_CATALOG_LIST.getUrl();
		commonNetHelper.requestNetData(maps, url,
				SCORE_GIFT_CATALOG_PRODUCTS_REQUEST_ID, getContext());
	}

	private void init(Context context) {
		// In the layout editor only a grey background is drawn; no dialog, list or adapter is
		// created.
		if (isInEditMode()) {
            setBackgroundColor(getResources().getColor(R.color.gray));
        } else {
        	dialogTools = new DialogTools((Activity) getContext());
			LayoutInflater.from(context).inflate(R.layout.score_gift_catalog_framelayout,
				this);
			productListView = (XListView) findViewById(R.id.productListView);		
			// A blank 10dp header view gives the list its top spacing.
			View view = new View(getContext());
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, MyApplication.dip2Px(10));
			view.setLayoutParams(params);
			productListView.addHeaderView(view);
			productListView.setDivider(null);
			productListView.showHeader(true);
			productListView.showFooter(false);
			productListView.setFadingEdgeLength(0);
			productListView.setCallback(new XListView.Callback() {

				@Override
				public void onHeaderTriggerd() {
					// description 当前访问模式为下拉刷新
					currentRequestMode = REFRESH_MODE;
					// description 从刷新的第一页开始刷新
					currentPage=1;
					// description 重新单独请求商品接口
					requestCatalogProducts(REFRESH_MODE);
				}

				@Override
				public void onFooterTriggerd() {
					// description 当前访问模式为加载更多模式
					currentPage += 1;
					currentRequestMode = LOADMORE_MODE;
					requestCatalogProducts(LOADMORE_MODE);
				}
			});
			
			
			// The adapter is given fullList itself, which later responses clear and refill rather
			// than replace.
			productListAdapter=new SGProductListAdapter(getContext(), fullList);
			productListView.setAdapter(productListAdapter);

        }
	}		


	@Override
	public void response(Object json, int connectedID) {
		// The loading dialog is dismissed for every response; a null body changes nothing else.
		dialogTools.dismissLoading();
		if (json != null) {
			String jsonData = new String((byte[]) json);
			if (SCORE_GIFT_CATALOG_PRODUCTS_REQUEST_ID == connectedID) {
				try {
					ScoreGiftProductListResponse response = JsonUtil.fromJson(
							jsonData, ScoreGiftProductListResponse.class);
					// Both the result flag and the success flag must hold before the page is
					// merged.
					if (response.isResultSuccess() && response.isSuccess()) {
						operateByMode(response, currentRequestMode);
						return;
					}
				} catch (Exception e) {
				}
				// A failure status or a parse error, which is not logged, ends the refresh or the
				// load-more, whose page is asked again next time.
				if (currentRequestMode == REFRESH_MODE) {
					productListView.stopRefresh(false);
				} else {
					productListView.stopLoadMore();
					currentPage -= 1;
				}
			} else if (SCORE_GIFT_CATALOG_PREVIEW_REQUEST_ID == connectedID) {
				// 预览
				try {
					ScoreGiftPreViewProductResponse response = JsonUtil
							.fromJson(jsonData,
									ScoreGiftPreViewProductResponse.class);
					if (response.isResultSuccess() && response.isSuccess()) {
						ArrayList<WrapperSgProductItemBean> beans = null;
						preViewList.clear();
						if(response.getProductDetailList()!=null){
							beans = wrapperItem(PREVIEW_TYPE,
									response.getProductDetailList());	
						}
						if(beans!=null){
							preViewList.addAll(beans);
						}
						WrapperSgProductItemBean preViewBean = new WrapperSgProductItemBean();
						preViewBean.setType(PREVIEW_TYPE);
						
						// The PREVIEW_TYPE marker row carries no products and goes in only when at
						// least one preview item exists, directly before those items.
						if (preViewList!=null && preViewList.size() > 0) {
							fullList.add(preViewBean);
							fullList.addAll(preViewList);
						}

						productListAdapter.setImagePath(imagePath);
						productListView.showFooter(false);
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}
	
	
	/**
	 * Merges one successful page: a refresh empties originalList first and a load-more keeps it,
	 * and either way fullList is rebuilt from all of originalList. A load-more with 10 earlier
	 * products and 4 new ones gives 14 products, wrapped into 7 rows.
	 */
	private void operateByMode(ScoreGiftProductListResponse response, int mode) {
		fullList.clear();
		imagePath = response.getProductImgPath();
		if (mode == REFRESH_MODE) {
			originalList.clear();
			productListView.stopRefresh(true);
		} else {
			productListView.stopLoadMore();
		}
		// The no-data view shows only when this page and all earlier ones are empty.
		if (GenericUtil.isEmpty(response.getProductList())
				&& GenericUtil.isEmpty(originalList)) {
			findViewById(R.id.noData).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.noData).setVisibility(View.GONE);			
			if (response.getProductList() != null) {
				originalList.addAll(response.getProductList());
			}
			ArrayList<WrapperSgProductItemBean> beans = wrapperItem(NORMAL_TYPE,
					originalList);
			fullList.addAll(beans);
		}

		productListAdapter.setImagePath(imagePath);

		// With no more pages the footer is hidden and the preview request is sent, so preview rows
		// come after the last product page.
		if (response.hasMore()) {
			productListView.showFooter(true);
		} else {
			// 商品列表请求完毕后我们需要判断有无预览商品
			productListView.showFooter(false);
			requestPreViewProducts();
		}

	}
	
	/**
	 * @Description: 构建listview item 需要的bean数据
	 * @param type
	 *            :区分普通商品列表数据和预览的数据
	 * 
	 */
	private ArrayList<WrapperSgProductItemBean> wrapperItem(int type,
			ArrayList<ScoreGiftProductBean> productList) {
		String isNormal = null;
		if (type == NORMAL_TYPE) {
			isNormal = "NORMAL_TYPE";
		} else if (type == PREVIEW_TYPE) {
			isNormal = "PREVIEW_TYPE";
		}

		ArrayList<WrapperSgProductItemBean> beans = new ArrayList<WrapperSgProductItemBean>();
		int productCount = productList.size();

		for (int i = 0; i < productCount; i += 2) {
			ScoreGiftProductBean leftBean = new ScoreGiftProductBean();
			ScoreGiftProductBean rightBean = new ScoreGiftProductBean();
			leftBean = productList.get(i);
			leftBean.setIsNormal(isNormal);
			if (i + 1 < productCount) {
				rightBean = productList.get(i + 1);
				rightBean.setIsNormal(isNormal);
			}
			WrapperSgProductItemBean wrapperBean = new WrapperSgProductItemBean();
			wrapperBean.setLeftBean(leftBean);
			if (rightBean != null) {
				wrapperBean.setRightBean(rightBean);
			}
			beans.add(wrapperBean);
		}
		return beans;
	}
	
}
