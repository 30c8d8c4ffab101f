/*
 * Shows the current user's page: a header with avatar, nickname, two counts and two tabs, above a
 * pull-to-refresh list whose adapter switches between liked products and collected albums. Loading
 * needs both setup and visibility. onActivityCreated sets created, setUserVisibleHint sets
 * userVisible, and either path calls switchTab, which resets paging, swaps the adapter and asks
 * BuyahActionHelper for page 1. deliver routes reply id 1 to handleProductResponse and id 3 to
 * handleAlbumResponse. Each handler updates paging and footer state, then replaces or appends list
 * items according to the stored load mode.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.common.DialogTools;
import com.pingan.common.view.AbsRemoteImageView;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.account.avatar.AvatarHelper;
import com.pingan.wanlitong.business.buyah.action.BuyahActionHelper;
import com.pingan.wanlitong.business.buyah.action.ProductListType;
import com.pingan.wanlitong.business.buyah.adapter.CollectAlbumAdapter;
import com.pingan.wanlitong.business.buyah.adapter.FavoriteProductAdapter;
import com.pingan.wanlitong.business.buyah.bean.AlbumListResponse;
import com.pingan.wanlitong.business.buyah.bean.FavoriteProduct;
import com.pingan.wanlitong.business.buyah.bean.Owner;
import com.pingan.wanlitong.business.buyah.bean.ProductListResponse;
import com.pingan.wanlitong.business.buyah.bean.WrapFavoriteProduct;
import com.pingan.wanlitong.business.buyah.view.BuyahPersonalHeaderView;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.RemoteImageView;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class BuyahMyPageFragment extends Fragment implements ResponseCallback {

	private RemoteImageView avatarView;

	private TextView nickView;

	BuyahPersonalHeaderView headerView;

	CollectAlbumAdapter albumAdapter;

	BuyahActionHelper dataLoader;

	/**
	 * Tab last loaded; switchTab records it only after it has actually sent a request.
	 */
	int tabMode = FAVORITE_TAB_MODE;

	private DialogTools dialogTools;

	private boolean userVisible;

	/**
	 * Tab identifiers, compared only in switchTab.
	 */
	private static final int ALBUM_TAB_MODE = 5;

	private static final int FAVORITE_TAB_MODE = 6;

	XListView listView;

	private FavoriteProductAdapter favoriteAdapter;

	private LinearLayout leftLayout;

	private LinearLayout rightLayout;

	private View leftLine;

	private View rightLine;

	private TextView productCountView;

	private TextView albumCountView;

	private Owner owner;

	/**
	 * Each tab keeps its own page: switchTab resets it to 1, and a successful reply replaces it
	 * with the server's page.
	 */
	int albumPage = 1;

	int productPage = 1;

	/**
	 * Set once the views exist. A setUserVisibleHint call that comes earlier only records
	 * visibility and leaves the first switchTab to onActivityCreated.
	 */
	private boolean created = false;

	/**
	 * Per-tab load modes that the reply handlers read to choose between replacing and appending.
	 * switchTab resets the one for its tab to REFRESH_MODE.
	 */
	BuyahActionHelper.LoadMode albumLoadMode = BuyahActionHelper.LoadMode.REFRESH_MODE;

	BuyahActionHelper.LoadMode productLoadMode = BuyahActionHelper.LoadMode.REFRESH_MODE;

	boolean productHasMore = false;

	boolean albumHasMore = false;

	UserBean user;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created only when missing, so a later onActivityCreated keeps the same dialog tool.
		if (dialogTools == null)
			dialogTools = new DialogTools(getActivity());
		created = true;
		dataLoader = new BuyahActionHelper(this, getActivity());
		// The user is read once here. switchTab takes the member id from it, so it must be
		// non-null whenever a load is sent.
		user = UserInfoCommon.getInstance().getUserInfo();
		listView = (XListView) getView().findViewById(R.id.xlv_global);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setCallback(new MyPageRefreshListener(this));
		headerView = new BuyahPersonalHeaderView(getActivity());
		// The header goes in before switchTab sets any adapter; older ListView versions reject
		// headers added after setAdapter.
		listView.addHeaderView(headerView);

		avatarView = (RemoteImageView) headerView.findViewById(R.id.riv_avator);
		nickView = (TextView) headerView.findViewById(R.id.tv_nick);
		leftLine = headerView.findViewById(R.id.left_bottom_line);
		rightLine = headerView.findViewById(R.id.right_bottom_line);

		leftLayout = (LinearLayout) headerView.findViewById(R.id.left_ll);
		leftLayout.setOnClickListener(new MyPageFavoriteTabListener(this));

		rightLayout = (LinearLayout) headerView.findViewById(R.id.right_ll);
		rightLayout.setOnClickListener(new MyPageAlbumTabListener(this));

		productCountView = (TextView) headerView
				.findViewById(R.id.product_count);
		albumCountView = (TextView) headerView.findViewById(R.id.album_count);
		listView.setOnItemClickListener(new MyPageItemClickListener(this));
		favoriteAdapter = new FavoriteProductAdapter(getActivity());
		favoriteAdapter.setTalkingDataFormat("买啊_我的主页_喜欢的单品_%s");
		favoriteAdapter.setLoginRedirectListener(new MyPageLoginListener(this));
		albumAdapter = new CollectAlbumAdapter(getActivity(),
				ProductListType.COLLECTED_ALBUM);
		albumAdapter.setTrackingFormat("买啊_我的主页_收藏的专辑_%s");
		albumAdapter.setLoginRequiredListener(new MyPageAlbumLoginListener(this));
		// Loads the current tab now if the page is already visible; otherwise a later
		// setUserVisibleHint does it.
		switchTab(listView, tabMode);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible after creation reloads the current tab from page 1. Before creation,
		// only the flag is stored.
		if (isVisibleToUser) {
			userVisible = true;
			if (created) {
				switchTab(listView, tabMode);
			}
		} else {
			userVisible = false;

		}
	}

	public void showProductTab() {
		switchTab(listView, FAVORITE_TAB_MODE);
	}

	/**
	 * Both branches reset that tab's mode and page, swap the adapter, blank its empty text so no
	 * hint shows while the request is pending, and move the underline. When the page is hidden,
	 * the method returns before recording tabMode. Example: showProductTab while hidden, with
	 * tabMode at ALBUM_TAB_MODE, shows the favorites adapter, but the next
	 * setUserVisibleHint(true) loads albums.
	 */
	void switchTab(final XListView listview, int mode) {
		switch (mode) {
		case ALBUM_TAB_MODE:
			albumLoadMode = BuyahActionHelper.LoadMode.REFRESH_MODE;
			albumPage = 1;
			listview.setAdapter(albumAdapter);
			albumAdapter.setEmptyText("");
			leftLine.setVisibility(View.INVISIBLE);
			rightLine.setVisibility(View.VISIBLE);
			if (userVisible) {
				dataLoader.loadProductList(BuyahActionHelper.LoadMode.REFRESH_MODE,
						ProductListType.COLLECTED_ALBUM, albumPage,
						user.getMemberId());
				dialogTools.showLoading();
			} else {
				return;
			}
			break;
		case FAVORITE_TAB_MODE:
			productLoadMode = BuyahActionHelper.LoadMode.REFRESH_MODE;
			productPage = 1;
			leftLine.setVisibility(View.VISIBLE);
			rightLine.setVisibility(View.INVISIBLE);
			listview.setAdapter(favoriteAdapter);
			favoriteAdapter.setEmptyText("");
			if (userVisible) {
				dataLoader.loadProductList(BuyahActionHelper.LoadMode.REFRESH_MODE,
						ProductListType.FAVORITE_PRODUCT, productPage,
						user.getMemberId());
				dialogTools.showLoading();
			} else {
				return;
			}
			break;
		}
		this.tabMode = mode;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_personal_homepage, container,
				false);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// avatarView stays null until onActivityCreated, so the avatar is reloaded on resume only
		// after setup.
		if (avatarView != null) {
			AvatarHelper.INSTANCE.loadAvatar(getActivity(), avatarView,
					R.drawable.buyah_avatar_large);
		}
	}

	/**
	 * Reply id 1 is parsed as a product list and id 3 as an album list. A reply marked as failed
	 * is dropped after the loader is dismissed, and a parse exception shows the connection-failed
	 * dialog.
	 */
	@Override
	public void deliver(Object ret, int id) {

		if (getActivity() != null) {
			dialogTools.dismissLoading();
			if (ret != null) {
				String rets = new String((byte[]) ret);
				if (id == 1) {

					try {
						ProductListResponse productListResponse = JsonParser
								.parse(rets, ProductListResponse.class);
						if (productListResponse.isSuccess()
								&& productListResponse.isResultSuccess()) {
							handleProductResponse(productLoadMode,
									productListResponse);
						}
					} catch (Exception e) {
						e.printStackTrace();
						dialogTools.showConfirmDialog(
								getString(R.string.network_error_connect_failed),
								getActivity(), false);
					}
				} else if (id == 3) {
					try {
						AlbumListResponse albumListResponse = JsonParser.parse(
								rets, AlbumListResponse.class);
						if (albumListResponse.isSuccess()
								&& albumListResponse.isResultSuccess()) {
							handleAlbumResponse(albumLoadMode,
									albumListResponse);
						}
					} catch (Exception e) {
						e.printStackTrace();
						dialogTools.showConfirmDialog(
								getString(R.string.network_error_connect_failed),
								getActivity(), false);
					}
				}
			}
		}

	}

	private void handleProductResponse(BuyahActionHelper.LoadMode loadMode,
			ProductListResponse productListResponse) {
		// Owner data, when present, refreshes the two counts and the avatar and nickname.
		if (productListResponse.getOwner() != null) {
			setCounts(ProductListType.FAVORITE_PRODUCT,
					productListResponse.getOwner().getLike(),
					productListResponse.getOwner().getCollect());
			showOwner(productListResponse.getOwner());
		}
		productPage = productListResponse.getPage();
		productHasMore = productListResponse.hasMore();
		// Footer rule: more pages enables load-more; no more pages with an empty page disables it;
		// no more pages with items marks the end.
		if (productHasMore) {
			listView.setPullLoadEnable(productHasMore);
		} else if (ListUtils.isEmpty(productListResponse.getItems())) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setNoMoreData();
		}
		// Branches on the productLoadMode field. A refresh replaces the rows and sets the
		// liked-products hint, and a load-more appends the new rows.
		switch (productLoadMode) {
		case REFRESH_MODE:
			listView.stopRefresh(true);
			favoriteAdapter.setItems(wrapProducts(productListResponse.getItems()));
			favoriteAdapter
					.setEmptyText(getResources().getString(
							R.string.buyah_favorite_product_hint));
			break;
		case LOAD_MORE_MODE:
			listView.stopLoadMore();
			favoriteAdapter.appendProducts(wrapProducts(productListResponse
					.getItems()));
			break;
		}
	}

	private void handleAlbumResponse(BuyahActionHelper.LoadMode loadMode,
			AlbumListResponse albumListResponse) {

		// Paging, footer and item handling mirror handleProductResponse but use the album fields
		// and albumLoadMode. Here the owner is applied after the list.
		albumPage = albumListResponse.getPage();
		albumHasMore = albumListResponse.hasMore();
		if (albumHasMore) {
			listView.setPullLoadEnable(albumHasMore);
		} else if (ListUtils.isEmpty(albumListResponse.getAlbums())) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setNoMoreData();
		}
		switch (albumLoadMode) {
		case REFRESH_MODE:
			listView.stopRefresh(true);
			albumAdapter.setItems(albumListResponse.getAlbums());
			albumAdapter.setEmptyText(getResources().getString(
					R.string.buyah_collect_album_hint));
			break;
		case LOAD_MORE_MODE:
			listView.stopLoadMore();
			albumAdapter.appendAlbums(albumListResponse.getAlbums());
			break;
		}
		if (albumListResponse.getAlbumOwner() != null) {
			// FAVORITE_PRODUCT is passed here too; setCounts writes the same two values for every
			// listed type.
			setCounts(ProductListType.FAVORITE_PRODUCT, albumListResponse
					.getAlbumOwner().getLike(), albumListResponse
					.getAlbumOwner().getCollect());
			showOwner(albumListResponse.getAlbumOwner());
		}
	}

	/**
	 * The owner is kept in a field. The avatar is drawn round, with the large avatar drawable as
	 * the fallback resource.
	 */
	public void showOwner(Owner owner) {
		this.owner = owner;
		avatarView.setImageType(AbsRemoteImageView.ImageType.ROUND);
		avatarView.loadImage(this.owner.getAvatar(),
				R.drawable.buyah_avatar_large);
		nickView.setText(this.owner.getNick());
	}

	/**
	 * Every listed type puts productCount in the product count view and albumCount in the album
	 * count view; appending an empty string turns each long into text. A type not listed leaves
	 * both views unchanged.
	 */
	public void setCounts(ProductListType type, long productCount,
			long albumCount) {
		switch (type) {
		case FAVORITE_PRODUCT:
		case COLLECTED_ALBUM:
			productCountView.setText(productCount + "");
			albumCountView.setText(albumCount + "");
			break;
		case PUBLISH_ALBUM:
		case PUBLISH_PRODUCT:
			productCountView.setText(productCount + "");
			albumCountView.setText(albumCount + "");
			break;
		}
	}

	/**
	 * Returns null when ListUtils.isEmpty reports the list empty. Otherwise each row holds
	 * products i and i+1. With 5 products, the rows are (0,1), (2,3) and (4, blank), where blank
	 * is the new FavoriteProduct made at the top of the loop, because right is taken from the list
	 * only when i+1 < size.
	 */
	private ArrayList<WrapFavoriteProduct> wrapProducts(
			List<FavoriteProduct> products) {
		if (ListUtils.isEmpty(products))
			return null;
		ArrayList<WrapFavoriteProduct> wrapFavoriteProducts = new ArrayList<WrapFavoriteProduct>();
		WrapFavoriteProduct wrapFavoriteProduct;
		int size = products.size();
		FavoriteProduct left, right;

		// pair the products two per row
		for (int i = 0; i < size; i += 2) {
			left = new FavoriteProduct();
			right = new FavoriteProduct();
			left = products.get(i);
			if (i + 1 < size) {
				right = products.get(i + 1);
			}
			wrapFavoriteProduct = new WrapFavoriteProduct();
			wrapFavoriteProduct.setLeftFavoriteProduct(left);
			// right is null only when the list itself holds a null at i+1.
			if (right != null)
				wrapFavoriteProduct.setRightFavoriteProduct(right);
			wrapFavoriteProducts.add(wrapFavoriteProduct);
		}
		return wrapFavoriteProducts;
	}

}
