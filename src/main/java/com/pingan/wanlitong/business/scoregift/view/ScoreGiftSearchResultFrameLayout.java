/*
 * Shows product search results for one name in the same two-column pull-to-refresh list as the
 * catalog view, calling the same product-list endpoint with the name sent as prodName. The name
 * constructor requests page one, and the header and footer callbacks set the page and mode before
 * requesting again. response merges a successful page through operateByMode; every other outcome,
 * including a null body, goes to onRequestFailed. The adapter is created on the first non-empty
 * page, and each page records an analytics event through TCAgent saying whether it had results.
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
import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoregift.adapter.SGProductListAdapter;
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
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Map;

public class ScoreGiftSearchResultFrameLayout extends RelativeLayout implements HttpDataHandler {
	private int currentPage = 1;
	private int pageSize = 10;
	private XListView productListView;
	private SGProductListAdapter productListAdapter;
	private DialogTools dialogTools;
	private ArrayList<WrapperSgProductItemBean> fullList = new ArrayList<WrapperSgProductItemBean>();
	private ArrayList<ScoreGiftProductBean> originalList = new ArrayList<ScoreGiftProductBean>();
	/**
	 * Type name written onto every search product.
	 */
	private static final String SEARCH_TYPE = "SEARCH_TYPE";
	private static int REFRESH_MODE = 0;
	private static int LOADMORE_MODE = REFRESH_MODE + 1;
	/**
	 * Its default of 0 equals REFRESH_MODE, so the first request counts as a refresh.
	 */
	private int currentRequestMode;
	private String productName;
	
	public ScoreGiftSearchResultFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public ScoreGiftSearchResultFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);        
    }

    public ScoreGiftSearchResultFrameLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    /**
     * The name is set before init so the first request can send it.
     */
    public ScoreGiftSearchResultFrameLayout(Context context, String productName) {
        super(context);
		this.productName=productName;
		init(context);
		requestCatalogProducts(REFRESH_MODE);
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
		maps.put("prodName", productName);

		String key = "YOUR_SIGN_KEY";
		maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(
				getContext(), maps) + key));
		CommonNetHelper commonNetHelper = new CommonNetHelper(this);
		String url = ServerUrl.SCORE_GIFT_CATALOG_LIST.getUrl();
		// The mode value is passed as the request id; response does not read the id and uses
		// currentRequestMode instead.
		commonNetHelper.requestNetData(maps, url,MOD, getContext());
	}
    

    private void init(Context context) {
		if (isInEditMode()) {
			setBackgroundColor(getResources().getColor(R.color.gray));
		} else {
			dialogTools = new DialogTools((Activity) getContext());
			LayoutInflater.from(context).inflate(R.layout.score_gift_catalog_framelayout,
				this);
			// The list is stretched to fill this layout in both directions.
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			productListView = (XListView) this
					.findViewById(R.id.productListView);
			productListView.setLayoutParams(layoutParams);
			
			// 添加头部空白view
			View view = new View(getContext());
			AbsListView.LayoutParams hParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, MyApplication.dip2Px(10));
			view.setLayoutParams(hParams);
			productListView.addHeaderView(view);			
			productListView.setDivider(null);
		
			productListView.showHeader(true);
			productListView.showFooter(false);
			productListView.setFadingEdgeLength(0);
			productListView.setCallback(new XListView.Callback() {

				@Override
				public void onHeaderTriggerd() {
					// description 当前访问模式为下拉刷新
					// description 从刷新的第一页开始刷新
					currentPage = 1;
					// 重置为请求默认值
					currentRequestMode = REFRESH_MODE;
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

		}
    }

	@Override
	public void response(Object json, int connectedID) {
		dialogTools.dismissLoading();
		if (json != null) {
			String jsonData = new String((byte[]) json);
			LogsPrinter.debugError("scoreGiftSearchResult:", jsonData);
			try {
				ScoreGiftProductListResponse response = JsonUtil.fromJson(
						jsonData, ScoreGiftProductListResponse.class);
				if (response.isResultSuccess() && response.isSuccess()) {
					operateByMode(response, currentRequestMode);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();				
			}
		}
		// Reached for a null body, an unsuccessful status or a parse failure.
		onRequestFailed();
	}

	/**
	 * A failed refresh stops the refresh indicator with false. A failed load-more steps
	 * currentPage back, so the next footer trigger asks for the same page: if page 3 fails,
	 * currentPage returns to 2 and the next trigger requests 3 again.
	 */
	private void onRequestFailed() {
		if (currentRequestMode == REFRESH_MODE) {
			productListView.stopRefresh(false);
		} else {
			productListView.stopLoadMore();
			currentPage -= 1;
		}
	}
	

	/**
	 * Merges one successful page into originalList, which a refresh clears first, and rebuilds
	 * fullList from all of it.
	 */
	private void operateByMode(ScoreGiftProductListResponse response, int mode) {
		fullList.clear();
		String imagePath=response.getProductImgPath();
		// 如果是下拉刷新，我们需要清空数据
		if (mode == REFRESH_MODE) {
			originalList.clear();
			productListView.stopRefresh(true);
		} else {
			productListView.stopLoadMore();
		}
		
		// Any empty or missing page, including a load-more page, records the no-result event; the
		// no-data view shows only when nothing was received.
		if (!GenericUtil.isEmpty(response.getProductList())) {
			findViewById(R.id.noData).setVisibility(View.GONE);			
			
			// 搜索有结果的统计
			String talkingId = "积分换礼搜索页_搜索有结果";
			TCAgent.onEvent(getContext(), talkingId,productName);
			
			// 追加数据
			originalList.addAll(response.getProductList());
			ArrayList<WrapperSgProductItemBean> beans = wrapperItem(
					SEARCH_TYPE, originalList);
			fullList.addAll(beans);
			// The footer, which triggers load-more, shows only while the server reports more
			// pages.
			if (response.hasMore()) {
				productListView.showFooter(true);
			} else {
				productListView.showFooter(false);
			}

			setProductListView(imagePath, fullList);
		}else{	
			// On an empty page the earlier rows are rebuilt and redrawn if an adapter exists;
			// after a refresh originalList was just cleared, so no rows remain.
			fullList.addAll(wrapperItem(SEARCH_TYPE, originalList));
			if (productListAdapter != null) {
				productListAdapter.notifyDataSetChanged();
			}
			if (originalList.isEmpty()) {
				findViewById(R.id.noData).setVisibility(View.VISIBLE);
			}
			
			// 搜索无结果统计
			String talkingId = "积分换礼搜索页_搜索无结果";
			TCAgent.onEvent(getContext(), talkingId,productName);
			
		}
	}
	
	
	/**
	 * The adapter is created only on the first call, with that call's image path and row list;
	 * later calls only notify it, so a later image path is never passed on.
	 */
	private void setProductListView(String imgUrl,
			ArrayList<WrapperSgProductItemBean> beans) {
		if (productListAdapter==null) {
			productListAdapter = new SGProductListAdapter(getContext(), imgUrl,
					beans);
			productListView.setAdapter(productListAdapter);
		}
		productListAdapter.notifyDataSetChanged();
	}
	
	
	
	/**
	 * Uses the same pairing as the catalog view, but every product is tagged SEARCH_TYPE and the
	 * right bean is always set, so 3 products give the rows (0,1) and (2 with a new empty bean).
	 */
	private ArrayList<WrapperSgProductItemBean> wrapperItem(String type,
			ArrayList<ScoreGiftProductBean> productList) {
		ArrayList<WrapperSgProductItemBean> beans = new ArrayList<WrapperSgProductItemBean>();
		int productCount = productList.size();

		for (int i = 0; i < productCount; i += 2) {
			ScoreGiftProductBean leftBean = new ScoreGiftProductBean();
			ScoreGiftProductBean rightBean = new ScoreGiftProductBean();
			leftBean = productList.get(i);
			leftBean.setIsNormal(SEARCH_TYPE);
			if (i + 1 < productCount) {
				rightBean = productList.get(i + 1);
				rightBean.setIsNormal(SEARCH_TYPE);
			}
			WrapperSgProductItemBean wrapperBean = new WrapperSgProductItemBean();
			wrapperBean.setLeftBean(leftBean);
			wrapperBean.setRightBean(rightBean);
			beans.add(wrapperBean);
		}
		return beans;
	}

	
}
