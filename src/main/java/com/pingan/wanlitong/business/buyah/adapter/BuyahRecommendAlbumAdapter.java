/*
 * Shows recommended albums two per row, each row binding a WrapRecommendAlbum's left and right
 * album into BuyahRecommendAlbumItemView cells. When the list is empty, a single row shows the
 * hint text instead. The hint and the format string are held as fields and applied while rows are
 * built in getView, which reuses a row only if it carries a ViewHolder tag.
 */
package com.pingan.wanlitong.business.buyah.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.AbsListAdapter;
import com.pingan.wanlitong.business.buyah.bean.RecommendAlbumBean;
import com.pingan.wanlitong.business.buyah.bean.WrapRecommendAlbum;
import com.pingan.wanlitong.business.buyah.view.BuyahRecommendAlbumItemView;
import com.pingan.wanlitong.util.GenericUtil;

public class BuyahRecommendAlbumAdapter extends AbsListAdapter<WrapRecommendAlbum> {

	private String hintText;
	
	private String talkingDataFormatStr;
	
	public BuyahRecommendAlbumAdapter(Context context){
		super(context);
	}
	
	public void setHintText(String hintText) {
		this.hintText = hintText;
	}
	
	@Override
	public int getCount() {
		// An empty or null list still yields one row so the hint view appears: 0 items gives a
		// count of 1, and 3 items gives 3.
		return (list == null || list.size() == 0) ? 1 : list.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		// The type depends on the whole list, not on the position: type 0 is the hint row and type
		// 1 is a two-album row.
		return GenericUtil.isEmpty(list) ? 0 : 1;
	};
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Only two-album rows carry a ViewHolder tag, so a recycled hint view falls through and is
		// inflated again.
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			if (getItemViewType(position) == 0){
				convertView = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
				((TextView)convertView).setText(hintText);
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.buyah_recommend_album_list_item, parent,false);
				holder = new ViewHolder();
				holder.leftProduct = (BuyahRecommendAlbumItemView) convertView.findViewById(R.id.left_favorite_product);
				holder.rightProduct = (BuyahRecommendAlbumItemView) convertView.findViewById(R.id.right_favorite_product);
				// The format string reaches the item views only when a holder is created, so
				// setting it later affects only rows inflated afterwards.
				if (!TextUtils.isEmpty(talkingDataFormatStr)) {
					holder.leftProduct.setTalkingDataFormatStr(talkingDataFormatStr);
					holder.rightProduct.setTalkingDataFormatStr(talkingDataFormatStr);
				}
				convertView.setTag(holder);
			}
		}

		// holder stays null for the hint row, which has no album data to bind.
		if (holder != null){
			WrapRecommendAlbum product = getItem(position);
			holder.leftProduct.setItem(product.getLeftRecommendAlbum());
			RecommendAlbumBean rightProduct = product.getRightRecommendAlbum();
			// A right album without an id counts as absent. INVISIBLE keeps its space, so the left
			// album stays in place.
			if (rightProduct != null && rightProduct.getId() != null) {
				holder.rightProduct.setItem(product.getRightRecommendAlbum());
				holder.rightProduct.setVisibility(View.VISIBLE);
			} else {
				holder.rightProduct.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	private static class ViewHolder {
		BuyahRecommendAlbumItemView leftProduct;
		BuyahRecommendAlbumItemView rightProduct;
	}
	
	public void setTalkingDataFormatStr(String str) {
		this.talkingDataFormatStr = str;
	}
}
