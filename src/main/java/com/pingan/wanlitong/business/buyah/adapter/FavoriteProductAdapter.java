/*
 * Shows favorite products two to a row, or a single placeholder row when the list is empty. Each
 * row binds its left and right products into FavoriteProductItemView instances, together with the
 * adapter's album and view mode. The right slot is shown only when that product exists and has an
 * id. When an item view reports that login is needed, the adapter passes the host activity's class
 * to the redirect listener.
 */
package com.pingan.wanlitong.business.buyah.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.buyah.bean.Album;
import com.pingan.wanlitong.business.buyah.bean.FavoriteProduct;
import com.pingan.wanlitong.business.buyah.bean.WrapFavoriteProduct;
import com.pingan.wanlitong.business.buyah.view.FavoriteProductItemView;
import com.pingan.wanlitong.util.ListUtils;

import java.util.List;

public class FavoriteProductAdapter extends
		BaseListAdapter<WrapFavoriteProduct> {

	private Album album;
	private int viewMode;
	private String talkingDataFormat;

	private String emptyText;

	OnLoginRedirectListener loginRedirectListener;

	final Activity activity;

	public FavoriteProductAdapter(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public void setEmptyText(String emptyText) {
		this.emptyText = emptyText;
	}

	public void setLoginRedirectListener(
			OnLoginRedirectListener loginRedirectListener) {
		this.loginRedirectListener = loginRedirectListener;
	}

	/**
	 * An empty or null list still reports one row so that the placeholder can be shown.
	 */
	@Override
	public int getCount() {
		if (null == items || items.size() == 0)
			return 1;
		return items.size();
	}

	/**
	 * Type 0 is the placeholder and type 1 is a product row; the type depends only on whether the
	 * list is empty.
	 */
	@Override
	public int getItemViewType(int position) {
		return ListUtils.isEmpty(items) ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavoriteProductViewHolder holder = null;
		if (convertView != null
				&& convertView.getTag() instanceof FavoriteProductViewHolder) {
			holder = (FavoriteProductViewHolder) convertView.getTag();
		} else {
			// The placeholder has no tag, so it is inflated again each time and returns before
			// binding.
			if (getItemViewType(position) == 0) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.layout_empty_view, null);
				TextView emptyView = (TextView) convertView;
				emptyView.setText(emptyText);
				return convertView;
			} else {

				convertView = LayoutInflater.from(activity).inflate(
						R.layout.listitem_buyah_favorite_product, parent,
						false);
				holder = new FavoriteProductViewHolder();
				holder.leftProduct = (FavoriteProductItemView) convertView
						.findViewById(R.id.left_favorite_product);
				holder.rightProduct = (FavoriteProductItemView) convertView
						.findViewById(R.id.right_favorite_product);
				// The tracking format is handed to item views only when a row is inflated, so a
				// format set later reaches only rows created after it.
				if (!TextUtils.isEmpty(talkingDataFormat)) {
					holder.leftProduct
							.setTalkingDataFormatStr(talkingDataFormat);
					holder.rightProduct
							.setTalkingDataFormatStr(talkingDataFormat);
				}
				convertView.setTag(holder);
			}
		}

		if (holder != null) {
			WrapFavoriteProduct item = getItem(position);
			holder.leftProduct.bindProduct(item.getLeftFavoriteProduct(),
					album, viewMode);
			// The need-login listener is set again on every bind, because the view may be reused
			// for another item.
			holder.leftProduct
					.setFavoriteProductNeedLoginListener(new FavoriteProductItemView.OnNeedLoginListener() {

						@Override
						public void onNeedLogin() {
							if (loginRedirectListener != null) {
								loginRedirectListener.onLoginRedirect(activity
										.getClass());
							}

						}
					});

			FavoriteProduct rightProduct = item.getRightFavoriteProduct();
			// A right product that is null or has a null id leaves the slot INVISIBLE, which keeps
			// the left product's width unchanged.
			if (rightProduct != null && rightProduct.getId() != null) {
				holder.rightProduct.bindProduct(
						item.getRightFavoriteProduct(), album, viewMode);
				holder.rightProduct
						.setFavoriteProductNeedLoginListener(new FavoriteProductItemView.OnNeedLoginListener() {

							@Override
							public void onNeedLogin() {
								if (loginRedirectListener != null) {
									loginRedirectListener
											.onLoginRedirect(activity
													.getClass());
								}
							}
						});
				holder.rightProduct.setVisibility(View.VISIBLE);
			} else {
				holder.rightProduct.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}


	/**
	 * Empty input is ignored; an empty adapter takes the list through setItems, otherwise the
	 * products are appended and the list is notified.
	 */
	public void appendProducts(List<WrapFavoriteProduct> products) {
		if (ListUtils.isEmpty(products)) {
			return;
		}
		if (ListUtils.isEmpty(items)) {
			setItems(products);
		} else {
			items.addAll(products);
			notifyDataSetChanged();
		}
	}

	/**
	 * Holds the two product views of one row, so a reused row skips the lookups.
	 */
	private static class FavoriteProductViewHolder {
		FavoriteProductItemView leftProduct;
		FavoriteProductItemView rightProduct;
	}

	public void setTalkingDataFormat(String talkingDataFormat) {
		this.talkingDataFormat = talkingDataFormat;
	}

	/**
	 * Receives the class of the activity that hosts the list when a product view reports that
	 * login is needed.
	 */
	public static interface OnLoginRedirectListener {
		public void onLoginRedirect(Class<?> clazz);
	}

}
