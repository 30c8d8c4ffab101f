/*
 * Feeds an endlessly looping carousel of album cards. When more than one album is present it
 * reports Integer.MAX_VALUE items and maps each position back with position modulo the list size,
 * so scrolling never reaches an end. Each card shows the owner's round avatar, the album title,
 * its like count and three product images. Tapping the header opens the album detail screen, and
 * tapping a product opens its link; both log an analytics event. The context is cast to Activity
 * on every click, so it must be an Activity.
 */
package com.pingan.wanlitong.business.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.common.view.AbsRemoteImageView;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.buyah.activity.BuyAhAlbumDetailActivity;
import com.pingan.wanlitong.business.buyah.bean.Album;
import com.pingan.wanlitong.business.home.bean.TopChoiceMaiahBean;
import com.pingan.wanlitong.business.talkingdata.TalkingDataEventData;
import com.pingan.wanlitong.business.talkingdata.TalkingDataUtil;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.view.RemoteImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶端精选 买啊系列适配器
 */
public class TopChoiceMaiahAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	List<TopChoiceMaiahBean> list;

	public TopChoiceMaiahAdapter(Context context, ArrayList<TopChoiceMaiahBean> list) {
		super();
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Reports one item for an empty or single-album list, so the carousel does not loop with a
		// single card.
		return (list!=null && list.size() > 1 ) ? Integer.MAX_VALUE : (1); // 设置成一个无限大的数字，是无限轮播的原理所在
	}

	@Override
	public Object getItem(int position) {
		// Maps the endless position onto the real list: with 3 albums, position 7 gives 7 % 3 = 1.
		// An empty or null list gives the boxed integer 0 instead of a bean.
		return list == null || list.isEmpty() ? 0 : (Serializable) list.get(position % list.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HodlerView holderView;
		if (convertView == null) {
			holderView = new HodlerView();
			convertView = inflater.inflate(R.layout.wlt_home_listitem_top_choice_maiah, null);
			holderView.ivPhoto = (RemoteImageView) convertView.findViewById(R.id.iv_photo);
			holderView.ivPhoto.setShowLoadingProgress(false);
			holderView.ll_maiah_banner_top = (LinearLayout) convertView.findViewById(R.id.ll_maiah_banner_top);
			holderView.tvAlbumTitle = (TextView) convertView.findViewById(R.id.tv_album_name);
			holderView.tvLikedCount = (TextView) convertView.findViewById(R.id.tv_liked_count);
			holderView.tvOwner = (TextView) convertView.findViewById(R.id.tv_owner);
			holderView.ivProduct1 = (RemoteImageView) convertView.findViewById(R.id.iv_product1);
			holderView.ivProduct2 = (RemoteImageView) convertView.findViewById(R.id.iv_product2);
			holderView.ivProduct3 = (RemoteImageView) convertView.findViewById(R.id.iv_product3);
			convertView.setTag(holderView);
		} else {
			holderView = (HodlerView) convertView.getTag();
		}
		// With no data the count is still 1, so the inflated layout is returned without any values
		// bound.
		if (list != null && list.size() != 0) {
			// Uses the same modulo mapping as getItem, so equal positions in each cycle show the
			// same album.
			final TopChoiceMaiahBean maiahDetail = list.get(position % list.size()); 
			holderView.ivPhoto.setShowLoadingProgress(false);
			holderView.ivPhoto.setImageType(AbsRemoteImageView.ImageType.ROUND);
			holderView.ivPhoto.loadImage(maiahDetail.getAlbum().getOwner().getAvatar(), R.drawable.default_image_wlt_circle);
			holderView.tvAlbumTitle.setText(maiahDetail.getAlbum().getAlbum_title());
			holderView.ll_maiah_banner_top.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Album album = new Album();
					TopChoiceMaiahBean.TopChoiceMaiahAlbumBean bean = maiahDetail.getAlbum();
					// The album id is parsed with Long.valueOf, so a non-numeric id throws here
					// when tapped.
					album.setId(Long.valueOf(bean.getAlbum_id()));
					album.setTitle(bean.getAlbum_title());
					album.setOwner(bean.getOwner());
					BuyAhAlbumDetailActivity.start((Activity) context, album, "");

					TalkingDataUtil.onEvent((Activity) context, TalkingDataEventData.TOP_CHOICE_MAIAH_ALBUM, bean.getAlbum_title());
				}

			});
			holderView.tvLikedCount.setText("已有" + maiahDetail.getAlbum().getCollected() + "人喜欢");
			holderView.tvOwner.setText(maiahDetail.getAlbum().getOwner().getNick());
			// Reads items 0, 1 and 2 directly, so each album's item list needs at least three
			// entries.
			final List<TopChoiceMaiahBean.TopChoiceMaiahItem> items = maiahDetail.getItems();
			holderView.ivProduct1.setImageUrl(items.get(0).getPic());
			holderView.ivProduct1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = WLTTools.getResultIntent((Activity) context, items.get(0).getLink());
					((Activity) context).startActivity(intent);
					TalkingDataUtil.onEvent((Activity) context, TalkingDataEventData.TOP_CHOICE_MAIAH_PRODUCT, items.get(0).getLink());
				}
			});
			holderView.ivProduct2.setImageUrl(items.get(1).getPic());
			holderView.ivProduct2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = WLTTools.getResultIntent((Activity) context, items.get(1).getLink());
					((Activity) context).startActivity(intent);
					TalkingDataUtil.onEvent((Activity) context, TalkingDataEventData.TOP_CHOICE_MAIAH_PRODUCT, items.get(1).getLink());
				}
			});
			holderView.ivProduct3.setImageUrl(items.get(2).getPic());
			holderView.ivProduct3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = WLTTools.getResultIntent((Activity) context, items.get(2).getLink());
					((Activity) context).startActivity(intent);
					TalkingDataUtil.onEvent((Activity) context, TalkingDataEventData.TOP_CHOICE_MAIAH_PRODUCT, items.get(2).getLink());
				}
			});
		}
		return convertView;
	}

	/**
	 * Caches the views of one card layout, created once per inflated view and reused when the view
	 * is recycled.
	 */
	class HodlerView {
		LinearLayout ll_maiah_banner_top;
		RemoteImageView ivPhoto;
		TextView tvAlbumTitle;
		TextView tvLikedCount;
		TextView tvOwner;
		RemoteImageView ivProduct1;
		RemoteImageView ivProduct2;
		RemoteImageView ivProduct3;
	}

	/**
	 * Replaces the list reference only; no notifyDataSetChanged is issued here, so refreshing the
	 * shown views is left to the caller.
	 */
	public void setData(List<TopChoiceMaiahBean> list) {
		this.list = list;
	}
}
