/*
 * Shows a paged, pull-to-refresh list of albums from a signed CMS request, plus a back-to-top
 * button that slides in and out. onActivityCreated wires the list and button to listener objects
 * built with this fragment, then starts a refresh. loadAlbums records the load mode and page,
 * shows the loader and sends request id 1. deliver parses the reply and passes it to
 * handleResponse, or to stopLoadingAfterFailure on a reported failure or exception. The mode and
 * page fields are shared between request and reply, so each reply is read according to the most
 * recent loadAlbums call.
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
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.buyah.adapter.ChosenAlbumAdapter;
import com.pingan.wanlitong.business.buyah.bean.BuyahCategoryItem;
import com.pingan.wanlitong.business.buyah.bean.ChosenAlbumsResponse;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BuyahChosenAlbumFragment extends Fragment implements
		ResponseCallback {

	/**
	 * Both animations move the button vertically by dip2Px(16) plus dip2Px(50), about 66 dp in
	 * pixels: showAnimation starts that far below and ends at rest, and hideAnimation goes the
	 * other way.
	 */
	private TranslateAnimation showAnimation;
	private TranslateAnimation hideAnimation;
	ChosenAlbumAdapter adapter;
	private DialogTools dialogTools;
	XListView albumList;
	boolean hasLoaded;
	Button backTopButton;
	/**
	 * Page last requested: a refresh resets it to initialPage, a load-more adds one, and a
	 * successful reply replaces it with the page the server reports.
	 */
	private int page = 1;
	private final int initialPage = 1;
	private LoadMode mode;
	boolean loadingMore = false;
	int itemCount = 0;

	private List<BuyahCategoryItem> items = new ArrayList<BuyahCategoryItem>();

	public enum LoadMode {
		REFRESH_MODE, LOAD_MORE_MODE
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_buyah_chosen_albums,
				container, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		albumList = (XListView) getView().findViewById(R.id.album_listview);
		backTopButton = (Button) getView().findViewById(R.id.back_top_btn);
		int offsetY = MyApplication.dip2Px(16.0f);
		int buttonHeight = MyApplication.dip2Px(50.0f);
		showAnimation = new TranslateAnimation(0.0f, 0.0f, offsetY
				+ buttonHeight, 0.0f);
		hideAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, offsetY
				+ buttonHeight);
		showAnimation.setDuration(500);
		hideAnimation.setDuration(500);
		backTopButton.setOnClickListener(new BuyahChosenAlbumBackToTopListener(
				this));
		adapter = new ChosenAlbumAdapter(getActivity());
		adapter.setDescription("买啊_专辑页面_%s");
		albumList.setAdapter(adapter);
		albumList.setPullRefreshEnable(true);
		// Load-more stays off until handleResponse learns from the server that more pages exist.
		albumList.setPullLoadEnable(false);
		albumList.setCallback(new BuyahChosenAlbumRefreshListener(this));
		albumList.setOnItemClickListener(new BuyahChosenAlbumItemClickListener(
				this));
		albumList.setOnScrollListener(new BuyahChosenAlbumScrollListener(this));
		loadAlbums(LoadMode.REFRESH_MODE);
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
	 * Example: with page at 3, LOAD_MORE_MODE sends page 4; if that fails, stopLoadingAfterFailure
	 * brings page back to 3, so the next attempt asks for page 4 again. REFRESH_MODE always sends
	 * page 1.
	 */
	public void loadAlbums(LoadMode mode) {
		this.mode = mode;
		switch (mode) {
		case REFRESH_MODE:
			page = initialPage;
			break;
		case LOAD_MORE_MODE:
			page++;
			break;
		default:
			break;
		}
		// The cast requires the host to be an AbsBaseActivity. The dialog tool is kept in a field
		// so deliver can dismiss the loader.
		dialogTools = ((AbsBaseActivity) getActivity()).getDialogTools();
		dialogTools.showLoading();
		Map<String, String> param = RequestParamsBuilder.buildBaseParams();
		param.put("page", String.valueOf(page));
		param.put("platform", "android");
		param.put("type", "2");
		UserBean user = UserInfoCommon.getInstance().getUserInfo();
		// member_id and token are sent only when the current user has non-empty values, so a
		// request without a signed-in user goes out without them.
		if (user != null && !TextUtils.isEmpty(user.getMemberId())) {
			param.put("member_id", user.getMemberId());
		}
		if (user != null && !TextUtils.isEmpty(user.token)) {
			param.put("token", user.token);
		}
		SignUtil.signWithCmsKey(param);
		RequestManager rm = new RequestManager(this);
		// Request id 1 is the only id deliver handles.
		rm.sendRequest(param, CmsUrl.BUYAH_CHOSEN_ALBUMS.getUrl(),
				1, getActivity());
	}

	@Override
	public void deliver(Object ret, int id) {

		// Replies that arrive after the fragment has left its activity are dropped.
		if (getActivity() != null) {
			dialogTools.dismissLoading();

			if (ret != null) {
				switch (id) {
				case 1:
					String rets = new String((byte[]) ret);
					try {
						ChosenAlbumsResponse chosenResponse = JsonParser.parse(
								rets, ChosenAlbumsResponse.class);

						if (chosenResponse.isSuccess()
								&& chosenResponse.isResultSuccess()) {
							handleResponse(chosenResponse, mode);
						} else {
							// A reply the server marks as failed undoes the paging step and shows
							// the server's own message.
							stopLoadingAfterFailure();
							dialogTools.showConfirmDialog(
									chosenResponse.getMessage(), getActivity(),
									false);
						}
					} catch (Exception e) {
						e.printStackTrace();
						stopLoadingAfterFailure();
						dialogTools.showConfirmDialog(
								getString(R.string.network_error_connect_failed),
								getActivity(), false);
					}
					break;
				}
			}
		}
	}

	/**
	 * Undoes the page increment of a failed load-more so a retry requests the same page. A failed
	 * refresh stops the header with false and leaves page untouched.
	 */
	private void stopLoadingAfterFailure() {
		if (this.mode == LoadMode.LOAD_MORE_MODE) {
			page--;
			albumList.stopLoadMore();
		} else {
			albumList.stopRefresh(false);
		}
	}

	/**
	 * The server's page number replaces the local counter. Footer state has three cases: more
	 * pages enables load-more; no more pages with an empty list disables it; no more pages with
	 * items marks the end of data.
	 */
	private void handleResponse(ChosenAlbumsResponse response, LoadMode mode) {
		if (response != null) {
			int page = response.getPage();
			this.page = page;
			boolean hasMore = response.hasMore();
			if (hasMore) {
				albumList.setPullLoadEnable(hasMore);
			} else if (ListUtils.isEmpty(response.getAlbums())) {
				albumList.setPullLoadEnable(false);
			} else {
				albumList.setNoMoreData(); // 没有加载更多
			}
			// Chooses on the mode stored by the last loadAlbums call. A refresh replaces the
			// adapter's items and sets the empty-list text, and a load-more appends.
			switch (this.mode) {
			case REFRESH_MODE:
				albumList.stopRefresh(true);
				adapter.setItems(response.getAlbums());
				adapter.setEmptyText(this.getResources().getString(R.string.buyah_no_data));
				break;
			case LOAD_MORE_MODE:
				albumList.stopLoadMore();
				adapter.addItems(response.getAlbums());
				break;
			}
		}
	}
}
