/*
 * Shows a two-column grid of products fetched from one of five server feeds, chosen by the
 * ProductListType passed in the fragment arguments. onActivityCreated reads that type, sets up the
 * XListView's refresh, load-more and (for categories) back-to-top button, then calls one matching
 * load method. Each load method records the LoadMode, adjusts the page counter, shows a loading
 * dialog and sends signed parameters with a numeric type id. deliver routes the reply by that id
 * to parsing, the optional owner and album listeners, and handleResponse, which updates paging and
 * the adapter. The fields mode and page carry state from a request to its reply.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.common.DialogTools;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.buyah.action.ProductListType;
import com.pingan.wanlitong.business.buyah.activity.BuyAhAlbumDetailActivity;
import com.pingan.wanlitong.business.buyah.adapter.FavoriteProductAdapter;
import com.pingan.wanlitong.business.buyah.bean.Album;
import com.pingan.wanlitong.business.buyah.bean.AlbumDetailResponse;
import com.pingan.wanlitong.business.buyah.bean.BuyahCategoryListResponse;
import com.pingan.wanlitong.business.buyah.bean.BuyahSearchResultResponse;
import com.pingan.wanlitong.business.buyah.bean.ChoiceProductResponse;
import com.pingan.wanlitong.business.buyah.bean.ChosenAlbumBean;
import com.pingan.wanlitong.business.buyah.bean.FavoriteProduct;
import com.pingan.wanlitong.business.buyah.bean.Owner;
import com.pingan.wanlitong.business.buyah.bean.ProductListResponse;
import com.pingan.wanlitong.business.buyah.bean.WrapFavoriteProduct;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own ResponseCallback: every request passes this to RequestManager, so all replies
 * arrive in deliver tagged with the type id they were sent with.
 */
public class FavoriteProductFragment extends Fragment implements ResponseCallback {

	/**
	 * Request type ids. deliver compares typeId against the literals 1 to 5 rather than these
	 * fields, so the values here must match those branches.
	 */
	private final int choiceType = 1;
	private final int categoryType = 2;
	private final int albumDetailType = 3;
	private final int productListType = 4;
    private final int searchType = 5;

	XListView listView;
	private Album album;
	ChosenAlbumBean category;
	private FavoriteProductAdapter adapter;
	Button backTopButton;
	boolean selected;
	/**
	 * Page number, starting at 1. Load methods step it before sending, handleResponse overwrites
	 * it with the page the server reports, and onRequestFailed steps it back after a failed
	 * load-more.
	 */
	private int page = 1;
	ProductListType dataType;
	private OwnerListener ownerListener;
	String ownerMemberId;
    private AlbumInfoListener albumListener;

    ClassListener classListener;
	private DialogTools dialogTools;
	private TranslateAnimation showAnimation;
	private TranslateAnimation hideAnimation;
    /**
     * Mode of the most recent load call. deliver and onRequestFailed read it, so a reply is
     * handled in the mode of the latest request rather than the one it answers if two overlap.
     */
    private LoadMode mode;
	boolean hidden = false;
	int state = 0;
	/**
	 * Only read in onActivityCreated, so setFilter must be called before then to reach the
	 * adapter.
	 */
	private String filter;
    /**
     * Action sent with the product list request, after "like" and "collect" are both mapped to
     * "like".
     */
    String action;
    String searchQuery;
    /**
     * REFRESH_MODE resets to page 1 and replaces the adapter's rows; LOAD_MORE_MODE advances one
     * page and appends rows.
     */
    public enum LoadMode
    {
        REFRESH_MODE,
        LOAD_MORE_MODE
    }

    /**
     * Optional; when null, owner data from album detail and product list replies is dropped.
     */
    public void setOwnerListener(OwnerListener ownerListener) {
        this.ownerListener = ownerListener;
    }

    /**
     * Optional; when null, the album title and image from an album detail reply are not passed on.
     */
    public void setAlbumInfoListener(AlbumInfoListener albumInfoListener) {
        this.albumListener = albumInfoListener;
    }

    public void setClassListener(ClassListener classListener) {
        this.classListener = classListener;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_favorite_product,container,false);
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The arguments must hold this key; the switch below would throw a NullPointerException on
		// a null enum value.
		dataType = (ProductListType) getArguments().get("ENUM_BUYAH_DATA_TYPE");

		listView = (XListView) getView().findViewById(R.id.product_listview);
		
		// Only the category feed gets the back-to-top button, so showBackTop and hideBackTop rely
		// on the fields set here and work only for that type.
		if(dataType == ProductListType.CATEGORY_PRODUCT)
		{
			backTopButton = (Button) getView().findViewById(R.id.back_top_btn);
			// The slide distance is the sum of two converted dp values: showing moves the button
			// up from that far below to its place, and hiding moves it down by the same amount.
			int padding = MyApplication.dip2Px(16) + MyApplication.dip2Px(50);
			showAnimation = new TranslateAnimation(0, 0, padding, 0);
		    hideAnimation = new TranslateAnimation(0, 0, 0, padding);
		    showAnimation.setDuration(500);
		    hideAnimation.setDuration(500);
			backTopButton.setOnClickListener(new FavoriteScrollTopListener(this));
		}
		
		adapter = new FavoriteProductAdapter(getActivity());

		// An empty or null filter leaves the adapter's default format in place.
		if (!TextUtils.isEmpty(filter)) {
			adapter.setTalkingDataFormat(filter);
		}
		
		adapter.setLoginRedirectListener(new FavoriteLoginListener(this));
		listView.setAdapter(adapter);
		
		// Album detail is a single unpaged request, so both pull gestures are off.
		if(dataType == ProductListType.ALBUM_DETAIL_PRODUCT)
		{
			listView.setRefreshEnabled(false);
			listView.setLoadMoreEnabled(false);
		}
		else
		{
			if(dataType == ProductListType.CATEGORY_PRODUCT)
			{
				listView.setOnScrollListener(new FavoriteProductScrollListener(this));
			}
			listView.setRefreshEnabled(true);
			// Load-more starts off and is switched on only by handleResponse once the server
			// reports another page.
			listView.setLoadMoreEnabled(false);
			listView.setCallback(new FavoriteProductRefreshListener(this));
		}
		
		switch (dataType) {
	        case CHOICE_PRODUCT:
	        	loadChoiceProducts(LoadMode.REFRESH_MODE);
	            break;

	        case CATEGORY_PRODUCT:
	        	
	        	category = (ChosenAlbumBean) getArguments().get("OBJ_BUYAH_CATEGORY_ITEM");
	        	loadCategoryItems(LoadMode.REFRESH_MODE, category);
	            break;

	        // PUBLISH_PRODUCT falls through into FAVORITE_PRODUCT, so both read an action and an
	        // owner id from the arguments.
	        case PUBLISH_PRODUCT:
	        	
	        case FAVORITE_PRODUCT:
	        	action = getArguments().getString("STR_BUYAH_ACTION");
	        	// The action string must be present. Values other than "like", "collect" and
	        	// "publish" are sent unchanged.
	        	if (action.equals("like") || action.equals("collect")) {
	        		action = "like";
	        	}
	        	else if (action.equals("publish")) {
	        		action = "publish";
	        	}
	        	ownerMemberId = getArguments().getString("STR_BUYAH_OWNER_MEMBER_ID");
	        	loadProductList(LoadMode.REFRESH_MODE, ownerMemberId, action);
	            break;

            case SEARCH_RESULT_PRODUCT:

                // Stored in the field first because loadSearchResults reads the query from the
                // field.
                searchQuery = getArguments().getString("STR_BUYAH_SEARCH_QUERY");
                loadSearchResults(LoadMode.REFRESH_MODE, searchQuery);
                break;
	        case ALBUM_DETAIL_PRODUCT:

	        	// A missing album leaves album_id out of the request.
	        	album = (Album) getArguments().getSerializable("OBJ_BUYAH_ALBUM");
	            loadAlbumDetail();
	            break;
	        default:
	            break;
	     }
	}

    /**
     * Search feed; on success deliver passes the reply, under type id 5, to handleResponse.
     */
    void loadSearchResults(LoadMode mode, String searchQuery) {

        this.mode = mode;
        switch (mode)
        {
            case REFRESH_MODE:
                page = 1;
                break;
            case LOAD_MORE_MODE:
                // For example, page 2 becomes 3; if the reply fails, onRequestFailed brings it
                // back to 2.
                page ++;
                break;
        }

        // One DialogTools is created lazily and reused by later loads; deliver dismisses it before
        // handling each reply.
        if(dialogTools==null){
            dialogTools = new DialogTools(getActivity());
        }
        dialogTools.showLoading();

        Map<String, String> map = RequestParamsBuilder.buildBaseParams();
        map.put("platform", "android");
        UserBean userInfo = UserInfoCommon.getInstance().getUserInfo();
        if (userInfo!=null&&!TextUtils.isEmpty(userInfo.getMemberId())) {
            map.put("member_id",userInfo.getMemberId());
        }
        if (userInfo!=null&&!TextUtils.isEmpty(userInfo.token)) {
            map.put("token",userInfo.token);
        }
        map.put("page",String.valueOf(page));
        // The query is always taken from the field, not from the parameter
        map.put("query_string", this.searchQuery);
        // Signing runs on the finished map, so every parameter is put before this call.
        SignUtil.signWithCmsKey(map);
        RequestManager request = new RequestManager(this);
        request.sendRequest(map, CmsUrl.BUYAH_SEARCH_RESULT.getUrl(), searchType, getActivity());

    }

    /**
     * Favorite or published products of one owner; the reply under type id 4 may also update the
     * owner listener.
     */
    final void loadProductList(LoadMode mode, String ownerMemberId, String action) {

		this.mode = mode;

		switch (mode)
		{
			case REFRESH_MODE:
				page = 1;
				break;
			case LOAD_MORE_MODE:
				page ++;
				break;
		}

		if(dialogTools==null){
			dialogTools = new DialogTools(getActivity());
		}
		dialogTools.showLoading();

		Map<String, String> map = RequestParamsBuilder.buildBaseParams();
		map.put("platform", "android");
		UserBean userInfo = UserInfoCommon.getInstance().getUserInfo();
		if (userInfo!=null&&!TextUtils.isEmpty(userInfo.getMemberId())) {
			map.put("member_id",userInfo.getMemberId());
		}
		if (userInfo!=null&&!TextUtils.isEmpty(userInfo.token)) {
			map.put("token", userInfo.token);
		}
		map.put("page", String.valueOf(page));
		map.put("owner_member_id", ownerMemberId);
		map.put("action", action);

		SignUtil.signWithCmsKey(map);
		RequestManager request = new RequestManager(this);
		request.sendRequest(map, CmsUrl.PRODUCT_LIST.getUrl(),productListType, getActivity());
	}

	/**
	 * Requires the CATEGORY_PRODUCT setup, since the button and animations are set only for that
	 * type.
	 */
	final void showBackTop() {
	  backTopButton.setAnimation(showAnimation);
	  showAnimation.startNow();
	}

	final void hideBackTop() {
	  backTopButton.setAnimation(hideAnimation);
	  hideAnimation.startNow();
	}

	/**
	 * Category feed; a null category sends no category_id. The reply items are shuffled in
	 * handleResponse.
	 */
	void loadCategoryItems(LoadMode mode, ChosenAlbumBean category) {
		
		this.mode = mode;

		switch (mode)
		{
			case REFRESH_MODE:
				page = 1;
				break;
			case LOAD_MORE_MODE:
				page ++;
				break;
		}

		if(dialogTools==null){
			dialogTools = new DialogTools(getActivity());
		}
		dialogTools.showLoading();

		Map<String, String> map = RequestParamsBuilder.buildBaseParams();
		map.put("page",String.valueOf(page));
		map.put("platform", "android");
		UserBean userInfo = UserInfoCommon.getInstance().getUserInfo();
		if (userInfo!=null&&!TextUtils.isEmpty(userInfo.getMemberId())) {
			map.put("member_id",userInfo.getMemberId());
		}
		if (userInfo!=null&&!TextUtils.isEmpty(userInfo.token)) {
			map.put("token",userInfo.token);
		}
		if (category!=null) {
			map.put("category_id",category.getId() + "");
		}
		
		SignUtil.signWithCmsKey(map);
		RequestManager request = new RequestManager(this);
		request.sendRequest(map, CmsUrl.BUYAH_CATEGORY_ITEMS.getUrl(), categoryType, getActivity());
	}

	/**
	 * Loads one album's products with no page or mode; the host activity must be a
	 * BuyAhAlbumDetailActivity or the cast throws.
	 */
	private void loadAlbumDetail() {
		
		// A detached fragment has no activity to cast or to show a dialog in.
		if (getActivity() == null) {
			return;
		}
		
		// Uses the host activity's dialog so deliver dismisses the same one; if it is null no
		// loading dialog is shown.
		dialogTools = ((BuyAhAlbumDetailActivity)getActivity()).getDialogTools();
		if (dialogTools != null) {
			dialogTools.showLoading();
		}
		
		Map<String, String> map = RequestParamsBuilder.buildBaseParams();
		if (album != null) {
			map.put("album_id",album.getId() + "");
		}
		map.put("platform", "android");
		UserBean userInfo = UserInfoCommon.getInstance().getUserInfo();
		if (userInfo!=null&&!TextUtils.isEmpty(userInfo.getMemberId())) {
			map.put("member_id",userInfo.getMemberId());
		}
		if (userInfo!=null&&!TextUtils.isEmpty(userInfo.token)) {
			map.put("token",userInfo.token);
		}
		
		SignUtil.signWithCmsKey(map);
		RequestManager request = new RequestManager(this);
		request.sendRequest(map, CmsUrl.ALBUM_DETAIL.getUrl(), albumDetailType,
				getActivity());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Curated product feed, handled under type id 1 in deliver.
	 */
	public void loadChoiceProducts(LoadMode mode) {
		
		this.mode = mode;

		switch (mode)
		{
			case REFRESH_MODE:
				page = 1;
				break;
			case LOAD_MORE_MODE:
				page ++;
				break;
		}

		if(dialogTools==null){
			dialogTools = new DialogTools(getActivity());
		}
		dialogTools.showLoading();

		Map<String, String> map = RequestParamsBuilder.buildBaseParams();
		map.put("page",String.valueOf(page));
		map.put("platform", "android");
		UserBean userInfo = UserInfoCommon.getInstance().getUserInfo();
		if (userInfo!=null&&!TextUtils.isEmpty(userInfo.getMemberId())) {
			map.put("member_id",userInfo.getMemberId());
		}
		if (userInfo!=null&&!TextUtils.isEmpty(userInfo.token)) {
			map.put("token",userInfo.token);
		}
		
		SignUtil.signWithCmsKey(map);
		RequestManager request = new RequestManager(this);
		request.sendRequest(map, CmsUrl.BUYAH_CHOICE_PRODUCTS.getUrl(), choiceType, getActivity());
	}

	@Override
	public void deliver(Object object, int typeId) {
		// A reply arriving after the fragment is detached is dropped before any view or dialog is
		// touched.
		if(getActivity()== null)
			return;
		if (dialogTools != null) {
			dialogTools.dismissLoading();
		}

		// A null body is treated as a failed request and only stops the list indicator.
		if(object!=null){

			// Decodes with the platform default charset.
			String responseBody = new String((byte[])object);

			if (typeId==1) {
				Logger2.errorWithTag("top level products:", responseBody);
				try{
					ChoiceProductResponse response = JsonParser.parse(responseBody,
							ChoiceProductResponse.class);
					// Both the transport flag and the result flag must be true; otherwise the
					// server's message is shown and the indicator stopped.
					if (response.isSuccess()&&response.isResultSuccess()) {

						handleResponse(response, this.mode);
					} else {
						dialogTools.showConfirmDialog(response.getMessage(), getActivity(),false);
						onRequestFailed();
					}
				}catch (Exception e) {
					e.printStackTrace();
					dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), getActivity(),false);
					onRequestFailed();
				}
			} else if (typeId==2) {
				try{
					BuyahCategoryListResponse response = JsonParser.parse(responseBody,
							BuyahCategoryListResponse.class);
					if ( response.isSuccess()&&response.isResultSuccess() ) {
						handleResponse(response, this.mode);
					} else {
						dialogTools.showConfirmDialog(response.getMessage(), getActivity(),false);
						onRequestFailed();
					}
				}catch (Exception e) {
					e.printStackTrace();
					dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), getActivity(),false);
					onRequestFailed();
				}
			} else if (typeId==3) {
				try{
					AlbumDetailResponse response = JsonParser.parse(responseBody,
							AlbumDetailResponse.class);

					if (response.isSuccess()&&response.isResultSuccess()) {

						if (ownerListener!=null) {

							// getAlbumDetail must not be null; a null here throws into the catch
							// below.
							if (response.getAlbumDetail().getOwner() != null) {
								ownerListener.onOwner(response.getAlbumDetail().getOwner());
							}
						}
						
						if (albumListener != null) {
							String imgUrl = response.getAlbumDetail().getRecommend_image();
							// A null or empty recommended image falls back to the picture of the
							// first item, if there is one.
							if ((imgUrl == null || "".equals(imgUrl)) && !ListUtils.isEmpty(response.getAlbumDetail().getItems())) {
								imgUrl = response.getAlbumDetail().getItems().get(0).getPic();
							}
							albumListener.onAlbumInfo(response.getAlbumDetail().getTitle(), imgUrl);
						}
						// Always refresh mode, because album detail has no paging and this.mode
						// may be left from another load.
						handleResponse(response, LoadMode.REFRESH_MODE);
					} else {
						dialogTools.showConfirmDialog(response.getMessage(), getActivity(),false);
					}
				}catch (Exception e) {
					e.printStackTrace();
					dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), getActivity(),false);
				}
			} else if (typeId==4) {
				try{
					ProductListResponse response = JsonParser.parse(responseBody,
							ProductListResponse.class);
					if ( response.isSuccess()&&response.isResultSuccess() ) {
						// Product list replies carry the owner at the top level, unlike album
						// detail where it sits inside the detail.
						if (ownerListener!=null&&response.getOwner() != null) {
							ownerListener.onOwner(response.getOwner());
						}
						handleResponse(response, this.mode);
					} else {
						dialogTools.showConfirmDialog(response.getMessage(), getActivity(),false);
						onRequestFailed();
					}
				}catch (Exception e) {
					e.printStackTrace();
					dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), getActivity(),false);
					onRequestFailed();
				}
			} else if (typeId==5) {
                try{
                    BuyahSearchResultResponse response = JsonParser.parse(responseBody,
                            BuyahSearchResultResponse.class);
                    if ( response.isSuccess()&&response.isResultSuccess() ) {
                        handleResponse(response, this.mode);
                    } else {
                        dialogTools.showConfirmDialog(response.getMessage(), getActivity(),false);
                        onRequestFailed();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), getActivity(),false);
                    onRequestFailed();
                }
            }
		} else {
			// No body: the page step of a load-more is undone and the indicator is stopped.
			onRequestFailed();
		}
	}

	// Stops the indicator of the unanswered request. A load-more that got no page takes back its page step.
	private void onRequestFailed() {
		// For example, a load-more from page 2 sends page 3; if it fails, page returns to 2 so the
		// next attempt asks for page 3 again.
		if (mode == LoadMode.LOAD_MORE_MODE) {
			listView.stopLoadMore();
			page--;
		} else {
			// Passes false here, where a successful refresh in handleResponse passes true.
			listView.stopRefresh(false);
		}
	}

	// Groups the products into two-column rows; an odd last row gets an empty right product
	private ArrayList<WrapFavoriteProduct> toWrapProducts(List<FavoriteProduct> products) {
		
		// Returns null for a null or empty list, and that null is what the adapter then receives.
		ArrayList<WrapFavoriteProduct> list = null;
		if (!ListUtils.isEmpty(products)) {
			
			list = new ArrayList<WrapFavoriteProduct>();
			int count = products.size();

			// Steps two at a time: 5 products give i = 0, 2, 4, so 3 rows, the last pairing item 4
			// with a new blank product.
			for (int i = 0; i < count; i = i + 2) {
				
				FavoriteProduct item = new FavoriteProduct();
				FavoriteProduct item2 = new FavoriteProduct();
				
				FavoriteProduct productLeft = products.get(i);
				FavoriteProduct productRight = item2;
				
				// Guards the last index when the count is odd.
				if ((i + 1) < count) {
					productRight =  products.get(i + 1);
				}
				WrapFavoriteProduct wrapFavoriteProduct = new WrapFavoriteProduct();
				wrapFavoriteProduct.setLeftFavoriteProduct(productLeft);
				
				if (productRight != null) {
					wrapFavoriteProduct.setRightFavoriteProduct(productRight);
				}
				list.add(wrapFavoriteProduct);
			}
		}
		return list;
	}

	/**
	 * Branches on the reply's runtime type. Every paged branch takes page from the server, so the
	 * next load-more increments the server's value rather than the local guess.
	 */
	private void handleResponse(CommonBean response, LoadMode mode) {
		
		if (response instanceof ChoiceProductResponse) {
			
			page = ((ChoiceProductResponse)response).getPage();
			boolean isHasNextPage = ((ChoiceProductResponse)response).hasMore();
			// More pages enables load-more; no more pages with items shows the no-more-data
			// footer; no more pages and no items keeps load-more off, since an empty list needs no
			// footer.
			if (isHasNextPage) {
				listView.setLoadMoreEnabled(isHasNextPage);
			} else {
				if (ListUtils.isEmpty(((ChoiceProductResponse) response).getItems())) {
					listView.setLoadMoreEnabled(false);
				} else {
					listView.showNoMoreData();
				}
			}
			// Refresh replaces all rows and sets the empty-list text; load-more appends the new
			// rows after the existing ones.
			switch (mode)
			{
				case REFRESH_MODE:
					listView.stopRefresh(true);
					adapter.setItems(toWrapProducts(((ChoiceProductResponse)response).getItems()));
					adapter.setEmptyText(getResources().getString(R.string.buyah_no_data));
					break;
				case LOAD_MORE_MODE:
					listView.stopLoadMore();
					ArrayList<WrapFavoriteProduct> productsList = toWrapProducts(((ChoiceProductResponse)response).getItems());
					adapter.appendProducts(productsList);
					break;
			}
		} else if (response instanceof BuyahCategoryListResponse) {
			
			if (!ListUtils.isEmpty(((BuyahCategoryListResponse)response).getItems())) {
				// Shuffles the server's list in place, so category items come in a new order on
				// each load, and only within one page.
				Collections.shuffle(((BuyahCategoryListResponse)response).getItems());
			}
			page = ((BuyahCategoryListResponse)response).getPage();
			boolean isHasNextPage = ((BuyahCategoryListResponse)response).hasMore();
			if (isHasNextPage) {
				listView.setLoadMoreEnabled(isHasNextPage);
			} else {
				if (ListUtils.isEmpty(((BuyahCategoryListResponse) response).getItems())) {
					listView.setLoadMoreEnabled(false);
				} else {
					listView.showNoMoreData();
				}
			}
			switch (mode)
			{
				case REFRESH_MODE:
					listView.stopRefresh(true);
					adapter.setItems(toWrapProducts(((BuyahCategoryListResponse)response).getItems()));
					adapter.setEmptyText(getResources().getString(R.string.buyah_no_data));
					break;
				case LOAD_MORE_MODE:
					listView.stopLoadMore();
					ArrayList<WrapFavoriteProduct> productsList = toWrapProducts(((BuyahCategoryListResponse)response).getItems());
					adapter.appendProducts(productsList);
					break;
			}
		} else if (response instanceof AlbumDetailResponse) {
			// Replaces the rows outright; album detail leaves page and the load-more state
			// unchanged.
			adapter.setItems(toWrapProducts(((AlbumDetailResponse)response).getAlbumDetail().getItems()));
			adapter.setEmptyText(getResources().getString(R.string.buyah_no_data));
		} else if (response instanceof ProductListResponse) {
			
			// Same paging rules as the choice feed: the server page wins and hasMore decides
			// load-more or the footer.
			page = ((ProductListResponse)response).getPage();
			boolean isHasNextPage = ((ProductListResponse)response).hasMore();
			if (isHasNextPage) {
				listView.setLoadMoreEnabled(isHasNextPage);
			} else {
				if (ListUtils.isEmpty(((ProductListResponse) response).getItems())) {
					listView.setLoadMoreEnabled(false);
				} else {
					listView.showNoMoreData();
				}
			}
			switch (mode)
			{
				case REFRESH_MODE:
					listView.stopRefresh(true);
					adapter.setItems(toWrapProducts(((ProductListResponse)response).getItems()));
					// The empty text depends on which of the two owner feeds this is; a reply of
					// this type comes only from loadProductList.
					if (dataType == ProductListType.FAVORITE_PRODUCT) {
						adapter.setEmptyText(getResources().getString(R.string.buyah_favorite_product_hint));						
					} else if (dataType == ProductListType.PUBLISH_PRODUCT) {
						adapter.setEmptyText(getResources().getString(R.string.buyah_publish_album_product));												
					}
					break;
				case LOAD_MORE_MODE:
					listView.stopLoadMore();
					ArrayList<WrapFavoriteProduct> productsList = toWrapProducts(((ProductListResponse)response).getItems());
					adapter.appendProducts(productsList);
					break;
			}
		} else if (response instanceof BuyahSearchResultResponse) {

            // Search paging works as in the other feeds; the query itself stays in searchQuery for
            // later loads.
            page = ((BuyahSearchResultResponse)response).getPage();
            boolean isHasNextPage = ((BuyahSearchResultResponse)response).hasMore();
            if (isHasNextPage) {
                listView.setLoadMoreEnabled(isHasNextPage);
            } else {
                if (ListUtils.isEmpty(((BuyahSearchResultResponse) response).getItems())) {
                    listView.setLoadMoreEnabled(false);
                } else {
                    listView.showNoMoreData();
                }
            }
            switch (mode)
            {
                case REFRESH_MODE:
                    listView.stopRefresh(true);
                    adapter.setItems(toWrapProducts(((BuyahSearchResultResponse)response).getItems()));
                    adapter.setEmptyText(getResources().getString(R.string.buyah_no_data));
                    break;
                case LOAD_MORE_MODE:
                    listView.stopLoadMore();
                    ArrayList<WrapFavoriteProduct> productsList = toWrapProducts(((BuyahSearchResultResponse)response).getItems());
                    adapter.appendProducts(productsList);
                    break;
            }
        }
	}
	
	/**
	 * Callback that takes the activity class to open when login is needed.
	 */
	public interface ClassListener
	{
		public void onLoginRequired(Class<?> activityClass);
	}
	
	/**
	 * Call before onActivityCreated; a later call does not reach the adapter already built.
	 */
	public void setFilter(String filter) {
		this.filter = filter;
	}
	
	/**
	 * Receives the album title and an image URL that, when the recommended image is null or empty,
	 * is the first item's picture, or stays null or empty if there are no items.
	 */
	public interface AlbumInfoListener {
		public void onAlbumInfo(String albumName, String imgUrl);
	}
	
	/**
	 * Called from album detail and product list replies, only when the reply has a non-null owner.
	 */
	public interface OwnerListener {
		public void onOwner(Owner owner);
	}
}
