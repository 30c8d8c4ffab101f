/*
 * Renders each super-rebate merchant as a row with a remote image, a name and a description. In
 * the description, the first run of digits followed by "倍" is wrapped in a font color tag. Rows
 * are recycled through a holder kept in the view tag. A null or empty merchant list gives zero
 * rows. A null entry returns its row without rebinding it.
 */
package com.pingan.wanlitong.business.taobao.superrebate;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.taobao.bean.SuperRebateMerchantsBean;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuperRebateMerchantsAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	private List<SuperRebateMerchantsBean> merchants;
	public SuperRebateMerchantsAdapter(List<SuperRebateMerchantsBean> merchants,Context context){
		this.merchants = merchants;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows.
		if(merchants == null || merchants.size() == 0) return 0;
		return merchants.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null only for a null list; for any other list, position must be in range.
		if(merchants == null) return null;
		return merchants.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MerchantViewHolder viewHolder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.listitem_super_rebate, null);
			viewHolder = new MerchantViewHolder();
			viewHolder.shopImage = (RemoteImageView)convertView.findViewById(R.id.shopImg);
			viewHolder.nameText = (TextView)convertView.findViewById(R.id.shopName);
			viewHolder.rebateText = (TextView)convertView.findViewById(R.id.rebateInfo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MerchantViewHolder)convertView.getTag();
		}
		
		// The row is bound only when this entry is non-null, and the description must also be
		// non-null for the matcher.
		SuperRebateMerchantsBean merchant = merchants.get(position);
		if(merchant != null){
			viewHolder.shopImage.setImageUrl(merchant.getPic());
			viewHolder.nameText.setText(merchant.getName());
			// highlight the rebate multiple in the description
			Matcher matcher = Pattern.compile("\\d+倍").matcher(merchant.getDesc());
			// find runs once, so only the first multiple is highlighted and any later ones stay
			// plain.
			if(matcher.find()) {
				// Example: "最高5倍返利" matches "5倍" at 2 to 4. That gives the prefix "最高", then the
				// tagged "5倍", then "返利", all parsed as HTML.
				viewHolder.rebateText.setText(Html.fromHtml(merchant.getDesc().substring(0, matcher.start()) +
						"<font color='#f96700'>" + merchant.getDesc().substring(matcher.start(), matcher.end()) + "</font>" +
						merchant.getDesc().substring(matcher.end())));
			} else {
				// With no multiple, the text is set as-is, without HTML parsing.
				viewHolder.rebateText.setText(merchant.getDesc());
			}
		}
		return convertView;
	}
	
	class MerchantViewHolder {
		RemoteImageView shopImage;
		TextView nameText,rebateText;
	}

}
