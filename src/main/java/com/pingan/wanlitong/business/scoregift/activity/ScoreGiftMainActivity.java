/*
 * Builds the points-gift home screen: a header with an ad banner and a category strip above a list
 * of recommended products per category. `process` sends two signed requests, one for ads and one
 * for catalogs, both answered through `response` and told apart by connection id. The ad reply
 * fills the banner. The catalog reply is stored in shared preferences, fills the category strip,
 * and is turned into list rows by `wrapListItem`. Parse or server failures go through
 * `sendErrorMsg`, which uses the `handler` built in `initPageView`, so that view setup must come
 * before any response arrives.
 */
package com.pingan.wanlitong.business.scoregift.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.base.TitleImageButton;
import com.pingan.wanlitong.business.scoregift.adapter.SgMainListViewAdapter;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftAdsResponse;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftMainCatalogBean;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftMainCatalogResponse;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftMainProductDetailBean;
import com.pingan.wanlitong.business.scoregift.bean.WrapperScoreGiftItemBean;
import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.manager.MySharedPreferencesManager;
import com.pingan.wanlitong.module.advbanner.AdvBannerView;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.JsonUtil;
import com.pingan.wanlitong.view.ScoreGiftCatalogHSView;
import com.pingan.wanlitong.view.scoregift.ScoreGiftHeaderView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreGiftMainActivity extends BaseNavigateActivity implements
		HttpDataHandler {

	/**
	 * Connection ids passed to `requestNetData` and matched in `response` to pick the parser for
	 * each reply.
	 */
	private static final int SCORE_GIFT_ADS_REQUEST_ID = 5;
	private static final int SCORE_GIFT_CATALOGS_REQUEST_ID = 6;
	/**
	 * Sent as the "section" parameter of the ad request.
	 */
	private static final String CMS_SECTION = "51";

	/**
	 * Shows `message` in a confirm dialog when posted to, unless the page is exiting.
	 */
	private Handler handler;
	private ScoreGiftHeaderView sgHeaderView;
	private AdvBannerView banner;
	private ScoreGiftCatalogHSView scoreGiftCatalogHSView;
	/** "精选推荐"场次的ListView */
	private ListView catalogsListView;
	/**
	 * Created once, on the first successful catalog reply.
	 */
	private SgMainListViewAdapter adapter;

	/**
	 * Text read by `handler`; each `sendErrorMsg` call overwrites it before posting.
	 */
	private String message = "";

	/**
	 * 启动ScoreGiftMainActivity
	 * 
	 * @param curActivity
	 */
	public static void startActivityForNothing(Activity curActivity) {
		Intent intent = new Intent(curActivity,
				ScoreGiftMainActivity.class);
		curActivity.startActivity(intent);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Both requests go out together; only the catalog request shows the loading dialog, which
		// is dismissed when its reply arrives.
		requestScoreGiftAds();
		requestScoreGiftCatalogs();
	}

	/**
	 * The server reply arrives in `response` under `SCORE_GIFT_CATALOGS_REQUEST_ID`.
	 */
	private void requestScoreGiftCatalogs() {
		dialogTools.showLoading();
		Map<String, String> maps = WLTTools.newDefaultHeaderMap();
		maps.put("platform", "android"); // 客户端平台区分
		maps.put("authType", "SHA1");

		int screenWidth = MyApplication.getScreenWidth();// 屏幕尺寸
		int screenHeight = MyApplication.getScreenHeight();
		maps.put("screenSize", screenWidth + "x" + screenHeight);// 屏幕尺寸
		// The sign is the encrypted sorted parameters plus a fixed suffix, computed before "sign"
		// itself is put, so any field added after this point is not covered by it.
		String parameter = CommonHelper.sortParameters(this, maps)
				+ "YOUR_CATALOG_SIGN_KEY";
		String s = EncryptUtils.encrypt(parameter);
		maps.put("sign", s);

		CommonNetHelper commonNetHelper = new CommonNetHelper(this);
		String url = ServerUrl.SCORE_GIFT_CATALOGS.getUrl();
		commonNetHelper.requestNetData(maps, url,
				SCORE_GIFT_CATALOGS_REQUEST_ID, this);
	}

	@Override
    protected void initPageView() {
	    super.initPageView();

		// The Handler binds to the looper of the thread running `initPageView`, so dialogs from
		// `sendErrorMsg` show on that thread.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (!mIsExit)
					dialogTools.showConfirmDialog(message,
							ScoreGiftMainActivity.this, false);
				return false;
			}
		});

		// 初始化头布局
		sgHeaderView = new ScoreGiftHeaderView(this);

		TitleBar actionBar = getSupportActionBar();
		actionBar.setTitle(getString(R.string.home_storegift));

		TitleImageButton tibSearch = actionBar
				.addImageButton(R.drawable.title_bar_ic_search);
		tibSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// TalkingData数据统计
				TCAgent.onEvent(ScoreGiftMainActivity.this, "积分换礼首页_搜索按钮", "积分换礼首页_搜索按钮");

				Intent intent = new Intent(ScoreGiftMainActivity.this,
						ScoreGiftSearchActivity.class);
				startActivity(intent);
				// Stops the list's countdown while the search page is open; the adapter is null
				// until catalogs have loaded.
				if(adapter != null){
					adapter.setStopCountDown(true);
				}
			}
		});

		// 初始化其他变量
		catalogsListView = (ListView) findViewById(R.id.recommendListView);
		catalogsListView.setFadingEdgeLength(0);

		// The header is attached here, before `setCatalogsListView` gives the list its adapter.
		catalogsListView.addHeaderView(sgHeaderView);

		banner = (AdvBannerView) sgHeaderView.findViewById(R.id.banner);
		banner.setTalkingDataFormat(EventPattern.SCORE_GIFT_HOME_BANNER);
		scoreGiftCatalogHSView = (ScoreGiftCatalogHSView) sgHeaderView
		        .findViewById(R.id.allCatalogsHSView);
	}

	@Override
	protected void initPageViewListener() {
	    super.initPageViewListener();
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_score_gift_main_with_header;
	}

	/**
	 * A null result or an empty banner list hides the banner instead of showing an empty one.
	 */
	private void setAds(ScoreGiftAdsResponse.ScoreGiftAdsResult result) {
		boolean isBannerListEmpty = (result == null || result.getBannerList()
				.size() == 0);
		if (isBannerListEmpty)
			banner.setVisibility(View.GONE);
		else
			banner.setData(result.getBannerList());
	}

	/**
	 * Signed like the catalog request, but with its own suffix and without a screen-size field;
	 * the reply is handled in `response` under `SCORE_GIFT_ADS_REQUEST_ID`.
	 */
	public void requestScoreGiftAds() {
		Map<String, String> maps = WLTTools.newDefaultHeaderMap();
		maps.put("section", CMS_SECTION);
		maps.put("platform", "android");
		String signSource = CommonHelper.sortParameters(this, maps)
				+ "YOUR_ADS_SIGN_KEY";
		String signStr = EncryptUtils.encrypt(signSource);
		maps.put("sign", signStr);
		CommonNetHelper commonNetHelper = new CommonNetHelper(this);
		commonNetHelper.requestNetData(maps,
				CmsUrl.REQUEST_SCORE_GIFT_ADS.getUrl(),
				SCORE_GIFT_ADS_REQUEST_ID, this);
	}

	@Override
	public void response(Object json, int connectionId) {
		if (json != null) {
			// The reply bytes are decoded with the platform default charset before JSON parsing.
			String str = new String((byte[]) json);
			switch (connectionId) {
			case SCORE_GIFT_ADS_REQUEST_ID:
				try {
					ScoreGiftAdsResponse res = JsonUtil.fromJson(str,
							ScoreGiftAdsResponse.class);
					// Both the outer and the result-level success flags must be true; otherwise
					// the server's own message is shown.
					if (res.isSuccess() && res.isResultSuccess()) {
						setAds(res.getResult());
					} else {
						sendErrorMsg(res.getMessage());
					}
				} catch (Exception e) {
					sendErrorMsg(getString(R.string.server_error_format));
				}
				break;
			case SCORE_GIFT_CATALOGS_REQUEST_ID:
				// The dialog is closed before parsing, so it also closes when parsing throws.
				// Catalog parse errors are printed and show an alert, like ad parse errors.
				dialogTools.dismissLoading();
				try {
					ScoreGiftMainCatalogResponse res = JsonUtil.fromJson(str,
							ScoreGiftMainCatalogResponse.class);
					if (res.isSuccess() && res.isResultSuccess()) {
						// Categories, positions and the image path are saved before the views are
						// filled. Note that the strip takes the top-level image path and category
						// list, while the rows take those inside the result.
						saveCatalogs(res.getResult());
						saveCatalogPosition(res.getResult());
						saveImagePath(res.getImagePath());

						setHsViewData(res.getImagePath(),
								res.getProductCategoryList());

						ArrayList<WrapperScoreGiftItemBean> wrapItemList = this
								.wrapListItem(res.getResult());
						// Null when there is at most one category, in which case the list keeps no
						// adapter.
						if (wrapItemList != null) {
							setCatalogsListView(
									res.getResult().getImagePath(),
									wrapItemList);
						}
					} else {
						sendErrorMsg(res.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					sendErrorMsg(getString(R.string.server_error_format));
				}
				break;
			}
		}
	}

	/**
	 * 将商品列表中的商品根据逻辑组合成WrapperScoreGiftItemBean对象,方便在ListView中实用
	 * 
	 * @param result
	 * @return
	 */
	private ArrayList<WrapperScoreGiftItemBean> wrapListItem(
			ScoreGiftMainCatalogResponse.ScoreGiftMainResult result) {
		ArrayList<WrapperScoreGiftItemBean> wrapList = new ArrayList<WrapperScoreGiftItemBean>();

		ArrayList<ScoreGiftMainProductDetailBean> detailBeanList = result
				.getProductDetailList();
		ArrayList<ScoreGiftMainCatalogBean> catalogBeanList = result
				.getProductCategoryList();
		int catalogCount = catalogBeanList.size();

		if (catalogCount > 1) {
			for (int i = 1; i < catalogCount; i++) {// 目录列表中第一为全部相关,默认使用当前none做表态标识
				ScoreGiftMainCatalogBean catalogBean = catalogBeanList.get(i);
				WrapperScoreGiftItemBean wrapItemBean = new WrapperScoreGiftItemBean();

				int detailListCount = detailBeanList.size();
				ArrayList<ScoreGiftMainProductDetailBean> tmpList = new ArrayList<ScoreGiftMainProductDetailBean>();
				ScoreGiftMainProductDetailBean detailBean;
				for (int j = 0; j < detailListCount; j++) {
					detailBean = new ScoreGiftMainProductDetailBean();
					detailBean = detailBeanList.get(j);
					String leftDetailBeanId = detailBean.getCateglogId();
					String catalogBeanId = catalogBean.getCatalogId();

					// 对子分类列表进行遍历查询
					ArrayList<ScoreGiftMainCatalogBean.SubCatelogBean> subCatelogBeans = catalogBean
							.getCatalogDTOList();
					if (subCatelogBeans != null) {
						int subCatalogCount = subCatelogBeans.size();
						for (int subCatalogIndex = 0; subCatalogIndex < subCatalogCount; subCatalogIndex++) {
							ScoreGiftMainCatalogBean.SubCatelogBean subCatelogBean = subCatelogBeans
									.get(subCatalogIndex);
							if (leftDetailBeanId != null
									&& leftDetailBeanId
											.equalsIgnoreCase(subCatelogBean
													.getCateglogId())) {
								tmpList.add(detailBean);
								break;
							}
						}
					}

					if (leftDetailBeanId != null
							&& (tmpList.isEmpty() || tmpList.get(tmpList.size() - 1) != detailBean)
							&& leftDetailBeanId.equalsIgnoreCase(catalogBeanId)) {
						tmpList.add(detailBean);
						continue;
					}

				}

				int tmpListCount = tmpList.size();
				// 对于已经过滤出需要类别的商品按照recommend的值,分别存放不同的集合中
				ArrayList<ScoreGiftMainProductDetailBean> yTypeBeans = new ArrayList<ScoreGiftMainProductDetailBean>();
				ArrayList<ScoreGiftMainProductDetailBean> nTypeBeans = new ArrayList<ScoreGiftMainProductDetailBean>();
				if (tmpList != null && tmpListCount > 0) {
					for (int k = 0; k < tmpListCount; k++) {
						if ("Y".equals(tmpList.get(k).getIsRecommend()))
							yTypeBeans.add(tmpList.get(k));
						else {
							if ("N".equals(tmpList.get(k).getIsRecommend()))
								nTypeBeans.add(tmpList.get(k));
						}
					}
					if (yTypeBeans != null && yTypeBeans.size() > 0) {
						Collections.sort(yTypeBeans);
						wrapItemBean.setLeftBean(yTypeBeans.get(0));
						if (yTypeBeans.size() > 1)
							wrapItemBean.setRightBean(yTypeBeans.get(1));
					} else if (nTypeBeans != null && nTypeBeans.size() > 0) {
						Collections.sort(nTypeBeans);
						wrapItemBean.setLeftBean(nTypeBeans.get(0));
						if (nTypeBeans.size() > 1)
							wrapItemBean.setRightBean(nTypeBeans.get(1));
					}
				}
				// Each category gets a row with its recommend image, even when no product matched.
				wrapItemBean.setRecommendImgPath(catalogBean.getRecommendImg());
				wrapList.add(wrapItemBean);
			}
		} else {
			wrapList = null;
		}

		return wrapList;
	}

	/**
	 * Copies every category, including index 0, into a new list stored under
	 * "SCORE_GIFT_CATALOGS".
	 */
	private void saveCatalogs(ScoreGiftMainCatalogResponse.ScoreGiftMainResult result){
		ArrayList<ScoreGiftMainCatalogBean> beans = new ArrayList<ScoreGiftMainCatalogBean>();
		int catalogCount = result.getProductCategoryList().size();
		for(int i = 0; i < catalogCount; i++){
			ScoreGiftMainCatalogBean bean = result.getProductCategoryList().get(i);
			beans.add(bean);
		}
		MySharedPreferencesManager.getInstance().saveObject("SCORE_GIFT_CATALOGS", beans);
	}

	/**
	 * Maps category id to list index, with the first entry always keyed "0". Example: ids
	 * [x,12,30] give {"0":0,"12":1,"30":2}. A repeated id keeps the later index.
	 */
	private void saveCatalogPosition(ScoreGiftMainCatalogResponse.ScoreGiftMainResult result){
		int catalogCount = result.getProductCategoryList().size();
		Map<String ,Integer> map =new HashMap<String ,Integer>();
		for(int i = 0; i < catalogCount; i++){
			ScoreGiftMainCatalogBean bean  = result.getProductCategoryList().get(i);
			if(i == 0){
				map.put("0", i);
			}else{
				map.put(bean.getCatalogId(), i);
			}
		}
		MySharedPreferencesManager.getInstance().saveObject("SCORE_GIFT_ADS_TURN", map);
	}

	private void saveImagePath(String path){
		MySharedPreferencesManager.getInstance().saveObject("SCORE_GIFT_IMAGE_PATH", path);
	}

	private void setCatalogsListView(String imageHead,
			ArrayList<WrapperScoreGiftItemBean> wrapItemList) {
		// Later catalog replies do not replace an existing adapter or its rows.
		if (adapter == null) {
			adapter = new SgMainListViewAdapter(this,
					imageHead, wrapItemList);
			catalogsListView.setAdapter(adapter);
		}
	}

	/**
	 * 设置 首页 顶部 九宫格 数据
	 * 
	 * @param imagePathHead
	 * @param scoreGiftMainCatalogBeans
	 */
	private void setHsViewData(String imagePathHead,
			List<ScoreGiftMainCatalogBean> scoreGiftMainCatalogBeans) {
		// A null or empty list leaves the strip untouched.
		if (scoreGiftMainCatalogBeans == null
				|| scoreGiftMainCatalogBeans.size() == 0)
			return;
		scoreGiftCatalogHSView.setHsViewData(imagePathHead,
				scoreGiftMainCatalogBeans);
	}

	private void sendErrorMsg(String message) {
		this.message = message;
		// An empty message is enough, since `handler` ignores its content and reads `message`
		// instead.
		Message msg = new Message();
		handler.sendMessage(msg);
	}
}
