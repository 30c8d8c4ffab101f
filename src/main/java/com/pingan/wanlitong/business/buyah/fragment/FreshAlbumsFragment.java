/*
 * Shows a paged list of albums under a banner header, fetching each page with a signed CMS request
 * and rendering the reply. onActivityCreated wires the list, the header, the back-to-top
 * animations and the helper listeners, then requests the first page. requestAlbums stores the load
 * mode and page in fields that deliver, onLoadFailed and renderAlbums read later, so each reply is
 * handled under the mode set by the most recent request. deliver parses the reply and sends
 * success to renderAlbums, which replaces rows on refresh or appends them on load-more; anything
 * else goes to onLoadFailed.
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
import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.common.DialogTools;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.business.buyah.action.ProductListType;
import com.pingan.wanlitong.business.buyah.adapter.CollectAlbumAdapter;
import com.pingan.wanlitong.business.buyah.bean.FreshAlbumsResponse;
import com.pingan.wanlitong.business.buyah.view.BuyahFreshHeaderView;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.module.advbanner.AdvBannerView;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.Collections;
import java.util.Map;

public class FreshAlbumsFragment extends Fragment implements ResponseCallback {

	/**
	 * First page number; every refresh resets page to this value.
	 */
	private final int initialPage = 1;
	
	/**
	 * Page last asked for; after a successful reply, it holds the page number the server reported.
	 */
	private int page = initialPage;
	
	Button backTopButton;
	
	XListView albumListView;
	
	private BuyahFreshHeaderView headerView;
	
	private AdvBannerView banner;
	
	CollectAlbumAdapter albumAdapter;
	
	private DialogTools dialogTools;
	
	/**
	 * Mode of the latest request, read back when its reply arrives.
	 */
	private LoadMode loadMode;
	
	private TranslateAnimation showAnimation;
	
	private TranslateAnimation hideAnimation;
	
	boolean loading;
	
	boolean autoRefresh = false;
	
	public enum LoadMode {
		REFRESH_MODE, LOAD_MORE_MODE
	}
	
	int itemCount = 0;
		
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
        return inflater.inflate(R.layout.fragment_buyah_fresh_albums, container, false);
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		// Views are looked up here because getView returns the inflated layout only after
		// onCreateView has returned.
		albumListView = (XListView) getView().findViewById(R.id.album_listview);
		
		headerView = new BuyahFreshHeaderView(getActivity());
		
		banner = (AdvBannerView) headerView.findViewById(R.id.banner);
		
		backTopButton = (Button) getView().findViewById(R.id.back_top_btn);
		
		int px16 = MyApplication.dip2Px(16.0F);
		int px50 = MyApplication.dip2Px(50.0F);
		
		// Both animations move the button by the same offset, 16dp plus 50dp converted to pixels.
		// Show slides the button up from that offset into place, hide slides it back down, and
		// each runs for 500 ms.
		showAnimation = new TranslateAnimation(0, 0, px16 + px50, 0);
		hideAnimation = new TranslateAnimation(0, 0, 0, px16 + px50);
		showAnimation.setDuration(500);
		hideAnimation.setDuration(500);
		backTopButton.setOnClickListener(new FreshAlbumsBackToTopListener(this));
		
		banner.setTalkingDataFormat(EventPattern.MAIAI_ALBUM_BANNER);
		// The header is added before setAdapter, an order ListView required on older platform
		// versions.
		albumListView.addHeaderView(headerView);
		albumAdapter = new CollectAlbumAdapter(getActivity(), ProductListType.COLLECTED_ALBUM);
		albumAdapter.setTrackingFormat("买啊_专辑页面_%s");
		albumAdapter.setLoginRequiredListener(new FreshAlbumsLoginCallback(this));
		albumListView.setAdapter(albumAdapter);
		// Load-more starts off and is switched on only when a reply reports more pages.
		albumListView.enablePullRefresh(true);
		albumListView.enableLoadMore(false);
		albumListView.setCallback(new FreshAlbumsRefreshListener(this));
		albumListView.setOnItemClickListener(new FreshAlbumsItemClickListener(this));
		albumListView.setOnScrollListener(new FreshAlbumsScrollListener(this));
		
		// The first load is a refresh, so it asks for initialPage.
		requestAlbums(LoadMode.REFRESH_MODE);
	}
	
	final void showBackTop() {
		
		backTopButton.setAnimation(showAnimation);
		showAnimation.startNow();
	}
	
	final void hideBackTop() {
		
		backTopButton.setAnimation(hideAnimation);
		hideAnimation.startNow();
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
	 * A refresh resets page to 1, while load-more advances page before sending: from page 2 it
	 * asks for 3, and onLoadFailed steps back to 2 if that request fails. member_id and token are
	 * added only when present, and signing comes after every parameter is in the map.
	 */
	public void requestAlbums(LoadMode loadMode) {
		
		this.loadMode = loadMode;
		
		switch (loadMode) {
		case REFRESH_MODE:
			page = initialPage;
			break;
		case LOAD_MORE_MODE:
			page++;
			break;
		}
		
		// The host activity must be an AbsBaseActivity, or this cast throws.
		dialogTools = ((AbsBaseActivity) getActivity()).getDialogTools();
		dialogTools.showLoading();
		
		Map<String, String> requestMap = RequestParamsBuilder.buildBaseParams();
		requestMap.put("page", String.valueOf(page));
		requestMap.put("platform", "android");
		// UserInfo
		UserBean userInfo = UserInfoCommon.getInstance().getUserInfo();
		if(userInfo != null && !TextUtils.isEmpty(userInfo.getMemberId())) {
			requestMap.put("member_id", userInfo.getMemberId());
		}
		if(userInfo != null && !TextUtils.isEmpty(userInfo.token)) {
			requestMap.put("token", userInfo.token);
		}
		// 签名
		SignUtil.signWithCmsKey(requestMap);
		RequestManager requestManager = new RequestManager(this);
		// Request code 1 is what deliver checks before handling the reply.
		requestManager.sendRequest(requestMap, CmsUrl.BUYAH_FRESH_ALBUMS.getUrl(), 1, getActivity());
	}
	
	/**
	 * Handles replies only while the fragment is attached. An unsuccessful reply and a parse error
	 * both end the pending gesture through onLoadFailed, then show a dialog: the server message in
	 * the first case, the generic network-error text in the second.
	 */
	@Override
	public void deliver(Object data, int request) {
		
		if(getActivity() != null) {
			dialogTools.dismissLoading();
			
			// The loader is dismissed before this check. A null body ends the pending refresh or
			// load-more and leaves the rows as they were.
			if(data != null && request == 1) {
				// The bytes are decoded with the platform default charset.
				String result = new String((byte[]) data);
				Logger2.errorWithTag("fresh albums:", result);
				
				try {
					FreshAlbumsResponse response = JsonParser.fromJson(result, FreshAlbumsResponse.class);
					if(response.isSuccess() && response.isResultSuccess()) {
						renderAlbums(response, loadMode);
					} else {
						onLoadFailed();
						dialogTools.showConfirmDialog(response.getMessage(), getActivity(), false);
					}
				} catch (Exception e)
				{
					e.printStackTrace();
					onLoadFailed();
					dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), getActivity(), false);
				}
			} else if(request == 1) {
				onLoadFailed();
			}
		}
	}
	
	/**
	 * Rolls back the page increment of a failed load-more (for example 3 back to 2), so the next
	 * load-more asks for 3 again. A failed refresh just closes the pull indicator with a false
	 * result.
	 */
	private void onLoadFailed() {
		
		if(loadMode == LoadMode.LOAD_MORE_MODE) {
			page--;
			albumListView.finishLoadMore();
		} else {
			albumListView.finishRefresh(false);
		}
	}
	
	/**
	 * page is overwritten with the server's page value. When more pages exist, load-more is
	 * enabled. Otherwise an empty album list turns load-more off, while a non-empty last page
	 * shows the no-more-data state.
	 */
	private void renderAlbums(FreshAlbumsResponse response, LoadMode loadMode) {
		
		if(response == null) {
			return;
		}
		
		// show the albums in random order
		if(!ListUtils.isEmpty(response.getAlbums())) {
			Collections.shuffle(response.getAlbums());
		}
		
		page = response.getPage();
		
		boolean hasMore = response.hasMore();
		if(hasMore) {
			albumListView.enableLoadMore(hasMore);
		} else {
			
			if(ListUtils.isEmpty(response.getAlbums())) {
				albumListView.enableLoadMore(false);
			} else {
				albumListView.showNoMoreData();
			}
		}
		
		// Branches on the mode stored by requestAlbums. A refresh replaces the banner and rows and
		// sets the empty text; a load-more appends rows.
		switch (this.loadMode) {
		case REFRESH_MODE:
			
			banner.setData(response.getBanners());

			albumListView.finishRefresh(true);
			albumAdapter.setItems(response.getAlbums());
			albumAdapter.setEmptyText(getResources().getString(R.string.buyah_no_data));
			
			break;
		case LOAD_MORE_MODE:
			
			albumListView.finishLoadMore();
			albumAdapter.appendAlbums(response.getAlbums());
			
			break;
		}
	}
}
