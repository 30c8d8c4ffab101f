/*
 * Lists discounted goods by category, pulling one page at a time from the server. Startup requests
 * the categories first. The categories response fills the category popup, selects the first
 * category and asks for its first page. Each goods response is parsed, works out the page count,
 * appends to the shared goodsBeans list and re-arms paging. Scrolling to the bottom then fetches
 * the next page. Choosing another category in the popup resets the page state and clears the list
 * before a fresh request. Both requests share the one response callback, told apart by connection
 * id.
 */
package com.pingan.wanlitong.business.freepostage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.PopListAdapter;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.base.TitleButton;
import com.pingan.wanlitong.business.freepostage.adapter.FreePostageGoodsAdatper;
import com.pingan.wanlitong.business.freepostage.bean.FreePostageBean;
import com.pingan.wanlitong.business.freepostage.bean.FreePostageBean.Category;
import com.pingan.wanlitong.business.freepostage.bean.FreePostageBean.CategoryBean;
import com.pingan.wanlitong.business.freepostage.bean.FreePostageBean.Goods;
import com.pingan.wanlitong.business.freepostage.bean.FreePostageBean.GoodsBean;
import com.pingan.wanlitong.business.freepostage.bean.FreePostageBean.GoodsItem;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.tools.FooterViewBuilder;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class Desc 9块9包邮
 */
public class FreePostageActivity extends BaseNavigateActivity implements HttpDataHandler {
	private CommonNetHelper netHelper;
	private FreePostageGoodsAdatper goodsAdatper;
	private List<Category> categoryBeans;
	private ListView goodsListView;
	/**
	 * Owned here and shared with the adapter: responses append pages to it and a category switch
	 * clears it, so notifyDataSetChanged must follow each change.
	 */
	private final List<GoodsItem> goodsBeans = new ArrayList<FreePostageBean.GoodsItem>();
	private FooterViewBuilder footerBuilder;
	/**
	 * Category id of the current selection; it stays -1 until categories load, which keeps item
	 * clicks ignored until then.
	 */
	private int id = -1;
	private int currentPosition = -1;
	//分类
	private final int GETCATEGORY = 10000;
	//商品
	private final int GETGOODS = 10001;
	/**
	 * Chooses the loading indicator in requestGoodsList: REQUEST_TAG_OTHER gives the modal dialog
	 * for a category's first page, and REQUEST_TAG_LIST gives the footer spinner for later pages.
	 */
	private int request_tabg = 0;
	private final int REQUEST_TAG_LIST = 1000;
	private final int REQUEST_TAG_OTHER = 10001;
	/**
	 * Guards paging so that one bottom-of-list event triggers at most one request; it is cleared
	 * before a request and set again only after a non-empty page is appended.
	 */
	private boolean isReFresh = false;
	private final int pageSize = 15;
	private int pageNo = 1;
	private int pageCount = 0;
	private PopupWindow categoryPopupWindow;
	private final int connectionTimeOut = 60 * 1000;//超时60秒

	@Override
	protected void process(Bundle savedInstanceState) {
		// goodsListView must already be set by initMainListView through initPageView, or
		// setAdapter here fails on a null.
		goodsAdatper = new FreePostageGoodsAdatper(this, goodsBeans);
		goodsListView.setAdapter(goodsAdatper);
		request_tabg = REQUEST_TAG_OTHER;//商品list
		netHelper = new CommonNetHelper(this);
		//分类节点
		requestCategory();
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		getSupportActionBar().setTitle("9块9包邮");
		TitleButton tbtn = getSupportActionBar().addTextButton("类别");
		tbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup stays null until the categories response builds it, so the button does
				// nothing before then.
				if (categoryPopupWindow != null) {
					categoryPopupWindow.showAsDropDown(findViewById(R.id.popup_view_anchor), MyApplication.getScreenWidth(), 0);
				}
			}
		});
		initMainListView();
	}

	/**
	 * 初始化listview
	 */
	private void initMainListView() {
		goodsListView = (ListView) findViewById(R.id.mainListView);
		//添加footerView
		footerBuilder = FooterViewBuilder.create(this);
		footerBuilder.setCallback(new FooterViewBuilder.Callback() {
			@Override
			public void afterDismissEmpty() {
				// Once the "no more" footer is dismissed, the bottom check is re-armed so the end
				// of the list can be detected again.
				isReFresh = true;
			}
		});
		footerBuilder.setShowMargin(false);
		goodsListView.addFooterView(footerBuilder.build());
		// The footer is added once and hidden right away, so later code only toggles between its
		// loading, empty and hidden states.
		footerBuilder.hiddenLoadingFooter();
	}

	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();
		goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
				// The size check skips the footer row, whose position equals goodsBeans.size().
				if (-1 != id && position < goodsBeans.size()) {
					Intent intent = WLTTools.getResultIntent(FreePostageActivity.this, goodsBeans.get(position).getItemUrl(), "Xg");
					if (intent != null) {
                        TCAgent.onEvent(FreePostageActivity.this.getApplicationContext(), "T-99-PROD",
                                String.format("99商品点击_%s_%s", categoryBeans.get(currentPosition).getName(), goodsBeans.get(position).getItemName()));
						startActivity(intent);
					}
				}
			}
		});
		goodsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires when the last row, footer included, is visible and paging is armed; the
				// flag is cleared at once so repeated scroll callbacks don't send duplicate
				// requests.
				if ((firstVisibleItem + visibleItemCount == totalItemCount) && isReFresh) {//到达最底部，加载数据
					isReFresh = false;
					LogsPrinter.debugError("---" + pageNo + ":count:" + pageCount);
					// With pageCount 3, pages 2 and 3 are fetched in turn; once pageNo reaches 3,
					// the else branch runs.
					if (pageNo < pageCount) {
						pageNo += 1;
						request_tabg = REQUEST_TAG_LIST;//list
						if (categoryBeans != null && currentPosition != -1) {
							requestGoodsList(categoryBeans.get(currentPosition).getId());
						}
					} else {//没有数据加载
						// The "no more" footer shows only when the rows overflow the screen, so a
						// short list that fits entirely gets no footer.
						if (totalItemCount > visibleItemCount) {
							footerBuilder.showEmptyFooter();
						}
					}
				}
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_free_postage;
	}

	/**
	 * 获取分类
	 */
	public void requestCategory() {
		dialogTools.showModelessLoadingDialog();
		CommonNetHelper.RequestBuilder builder = new CommonNetHelper.RequestBuilder(this, null, CommonUrl.URL_FREE_POSTAGE_CATEGORY.getUrl());
		builder.connectionId(GETCATEGORY).requestType(102).connectionTimeOut(connectionTimeOut);
		netHelper.requestNetData(builder);
	}

	/**
	 * 获取列表
	 *
	 * @param categoryId 分类id
	 */
	public void requestGoodsList(int categoryId) {
		// A category's first page blocks with a dialog, while later pages show only the footer
		// spinner.
		if (request_tabg == REQUEST_TAG_OTHER) {
			dialogTools.showModelessLoadingDialog();
		} else {
			footerBuilder.showLoadingFooter();
		}
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("categoryId", categoryId + "");
		maps.put("channelId", "10");
		maps.put("page", pageNo + "");
		maps.put("size", pageSize + "");
		CommonNetHelper.RequestBuilder builder = new CommonNetHelper.RequestBuilder(this, maps, CommonUrl.URL_FREE_POSTAGE_GOODS.getUrl());
		builder.connectionId(GETGOODS).requestType(102).connectionTimeOut(connectionTimeOut);
		netHelper.requestNetData(builder);
	}

	@Override
	public void response(Object o, int connectionId) {
		// The bytes are decoded with the platform default charset.
		byte[] data = (byte[]) o;
		String result = new String(data);
		if (connectionId == GETCATEGORY) {//分类
			CategoryBean bean = parserFreePostageCategory(result);
			// Only a status string of exactly "200" counts as success; any other status shows the
			// server message in an alert.
			if (bean == null || !TextUtils.equals(bean.getStatusCode(), "200")) {
				categoryEmpty();
				if (bean != null) {
					dialogTools.showOneButtonAlertDialog(bean.getMsg(), this, true);
				}
				return;
			} else if (bean.getResult() == null || bean.getResult().size() == 0) {
				categoryEmpty();
				return;
			}
			categoryBeans = bean.getResult();
			String[] oilDatas = new String[categoryBeans.size()];
			for (int i = 0; i < categoryBeans.size(); i++) {
				oilDatas[i] = categoryBeans.get(i).getName();
			}
			initAreaPopupWindow(oilDatas);
			// The first category is selected automatically, and its goods are requested straight
			// away.
			currentPosition = 0;
			id = categoryBeans.get(0).getId();
			requestGoodsList(categoryBeans.get(0).getId());
		} else if (connectionId == GETGOODS) {//商品
			footerBuilder.hiddenLoadingFooter();
			GoodsBean goodsBean = parserFreePostageGoods(result);
			if (goodsBean == null || !TextUtils.equals(goodsBean.getStatusCode(), "200")) {
				goodsListEmpty();
				if (goodsBean != null) {
					dialogTools.showOneButtonAlertDialog(goodsBean.getMsg(), this, true);
				}
				return;
			}
			//totalCount
			if (goodsBean.getResult() != null) {
				// Rounds up, so a totalCount of 31 with a pageSize of 15 gives 31/15 + 1 = 3
				// pages, while 30 gives exactly 2.
				pageCount = (goodsBean.getResult().getTotalCount() % pageSize == 0) ? goodsBean.getResult().getTotalCount() / pageSize
						: goodsBean.getResult().getTotalCount() / pageSize + 1;
			}
			// An empty page leaves isReFresh false, so no further pages are requested for this
			// category until it is chosen again.
			if (goodsBean.getResult() == null || GenericUtil.isEmpty(goodsBean.getResult().getItemList())) {
				goodsListEmpty();
				return;
			}
			// Pages are appended rather than replaced, and the list is cleared only when the
			// category changes.
			goodsBeans.addAll(goodsBean.getResult().getItemList());
			//更新商品数据
			updateGoodsList();
			//商品数据可以刷新
			isReFresh = true;
		}
	}

	private void updateGoodsList() {
		getSupportActionBar().setTitle(categoryBeans.get(currentPosition).getName());
		findViewById(R.id.empty_goods).setVisibility(View.GONE);
		updateGoodsListView();
		footerBuilder.hiddenLoadingFooter();
		dialogTools.dismissLoadingdialog();
	}
	private void updateGoodsListView(){
		// Hides the list when no goods are held, so the empty_goods view is not overlapped.
		if(!GenericUtil.isEmpty(goodsAdatper.getGoodsBeans())){
			goodsListView.setVisibility(View.VISIBLE);
		}else{
			goodsListView.setVisibility(View.GONE);
		}
		goodsAdatper.notifyDataSetChanged();
	}

	private void categoryEmpty() {

	}

	private void goodsListEmpty() {
		getSupportActionBar().setTitle(categoryBeans.get(currentPosition).getName());
		findViewById(R.id.empty_goods).setVisibility(View.VISIBLE);
		dialogTools.dismissLoadingdialog();
	}

	private GoodsBean parserFreePostageGoods(String response) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		GoodsBean goodsBean = new GoodsBean();
		goodsBean.setMsg(jsonObject.optString("msg"));
		goodsBean.setStatusCode(jsonObject.optString("statusCode"));
		JSONObject goodsObject = null;
		try {
			// getJSONObject throws when "result" is absent; the catch leaves the result null,
			// which response treats as an empty list.
			goodsObject = jsonObject.getJSONObject("result");
			Goods goods = null;
			if (goodsObject != null) {
				goods = new Goods();
				goods.setTotalCount(goodsObject.optInt("totalCount"));
				goods.setItemList(parserGoodItems(goodsObject.optJSONArray("itemList")));
			}
			goodsBean.setResult(goods);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return goodsBean;
	}

	private List<GoodsItem> parserGoodItems(JSONArray jsonArray) {
		JSONObject itemObject = null;
		GoodsItem goodsItem = new GoodsItem();
		List<GoodsItem> goodsItemList = new ArrayList<GoodsItem>();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int j = 0; j < jsonArray.length(); j++) {
				try {
					itemObject = jsonArray.getJSONObject(j);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				goodsItem = new GoodsItem();
				// The opt getters fall back to 0, NaN or "" when a field is missing, so a partial
				// item is still added.
				goodsItem.setId(itemObject.optInt("id"));
				goodsItem.setAccPoint(itemObject.optDouble("accPoint"));
				goodsItem.setItemName(itemObject.optString("itemName"));
				goodsItem.setItemPrice(itemObject.optString("itemPrice"));
				goodsItem.setCouponPrice(itemObject.optString("couponPrice"));
				goodsItem.setClickUrl(itemObject.optString("clickUrl"));
				goodsItem.setVolume(itemObject.optString("volume"));
				goodsItem.setTagIdStr(itemObject.optString("tagIdStr"));
				goodsItem.setImageUrl(itemObject.optString("imageUrl"));
				goodsItem.setItemUrl(itemObject.optString("itemUrl"));
				goodsItem.setStatus(itemObject.optInt("status"));
				goodsItemList.add(goodsItem);
			}
		}
		return goodsItemList;
	}

	private CategoryBean parserFreePostageCategory(String response) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		CategoryBean bean = new CategoryBean();
		bean.setMsg(jsonObject.optString("msg"));
		bean.setStatusCode(jsonObject.optString("statusCode"));
		List<Category> categoryList = new ArrayList<Category>();
		JSONArray jsonArray = jsonObject.optJSONArray("result");
		JSONObject object = null;
		Category category;
		// A missing or empty "result" array yields an empty category list, which response handles
		// as the empty case.
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					object = jsonArray.getJSONObject(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				category = new Category();
				category.setId(object.optInt("id"));
				category.setName(object.optString("name"));
				categoryList.add(category);
			}
		}
		bean.setResult(categoryList);
		return bean;
	}

	/**
	 * 初始化类别popowindow
	 */
	@SuppressLint("InflateParams")
	public void initAreaPopupWindow(String[] data) {
		if (data == null || data.length == 0) {
			return;
		}
		int width = CommonHelper.dipToPixel(140);
		int ITEM_HEIGHT = CommonHelper.dipToPixel(44);
		// Each row is 44dp plus 52dp of chrome, capped at three rows; for example, 5 categories
		// give 3*44+52 = 184dp with the down arrow shown, instead of 272dp.
		int height = data.length * ITEM_HEIGHT + CommonHelper.dipToPixel(52);
		View popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_list, null, false);
		if (data.length > 3) {
			popupWindow_view.findViewById(R.id.downArrow).setVisibility(View.VISIBLE);
			height = ITEM_HEIGHT * 3 + CommonHelper.dipToPixel(52);
		} else {
			popupWindow_view.findViewById(R.id.downArrow).setVisibility(View.GONE);
		}
		categoryPopupWindow = new PopupWindow(popupWindow_view, width, height, true);
		categoryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
		categoryPopupWindow.setOutsideTouchable(true);
		categoryPopupWindow.setFocusable(true);

		ListView popList = (ListView) popupWindow_view.findViewById(R.id.listView);
		final PopListAdapter popListAdapter = new PopListAdapter(this, data);
		popList.setAdapter(popListAdapter);
		popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popListAdapter.notifyDataSetChanged();
				categoryPopupWindow.dismiss();
				footerBuilder.hiddenLoadingFooter();
				// Tapping the category already shown only dismisses the popup and leaves the
				// loaded pages untouched.
				if (currentPosition != position) {
					if (position != -1) {
						currentPosition = position;
						if (categoryBeans.get(currentPosition) != null) {
							FreePostageActivity.this.id = categoryBeans.get(currentPosition).getId();
							pageNo = 1;
							pageCount = 0;
							request_tabg = REQUEST_TAG_OTHER;//list
							// Clearing before the request lets updateGoodsListView below hide the
							// list until the first page of the new category arrives.
							goodsBeans.clear();
							requestGoodsList(categoryBeans.get(currentPosition).getId());
                            TCAgent.onEvent(FreePostageActivity.this.getApplicationContext(), "T-99-CATE-" + position,
                                    "99分类选择_" + categoryBeans.get(currentPosition).getName());
						}
					}
					updateGoodsListView();
					footerBuilder.hiddenLoadingFooter();
				}
			}
		});
	}

}
