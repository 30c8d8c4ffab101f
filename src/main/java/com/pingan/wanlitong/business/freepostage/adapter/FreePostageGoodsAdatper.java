/*
 * Renders a list of goods items as rows of a list view and fills each row from the item at its
 * position. Each new row is inflated once, and its child views are cached in a holder kept as the
 * row's tag. Recycled rows reuse that holder, so only the text and image are set again. Image
 * loading goes to the owning activity. The list passed in is kept by reference and handed back by
 * getGoodsBeans.
 */
package com.pingan.wanlitong.business.freepostage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.freepostage.activity.FreePostageActivity;
import com.pingan.wanlitong.business.freepostage.bean.FreePostageBean.GoodsItem;

import java.util.List;

public class FreePostageGoodsAdatper extends BaseAdapter {

	protected FreePostageActivity context;
	
	protected List<GoodsItem> goodsBeans = null;

	public FreePostageGoodsAdatper(FreePostageActivity ctx, List<GoodsItem> goodsBeans) {
		context = ctx;
		this.goodsBeans = goodsBeans;
	}
	
	@Override
	public int getCount() {
		// A missing list counts as empty, so the list view asks for no rows.
		return (goodsBeans == null) ? 0 : goodsBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and its children are looked up once; the holder stored as the tag
		// lets reused rows skip the findViewById calls.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_freepostage_goods, null);
			viewHolder.goodsImg = (ImageView) convertView.findViewById(R.id.goods_img);
			viewHolder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
			viewHolder.goodsPoints = (TextView) convertView.findViewById(R.id.goods_points);
			viewHolder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
			viewHolder.goodsTotalCount = (TextView) convertView.findViewById(R.id.goods_total_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// A reused row still shows the previous item's picture, so it goes back to the loading
			// drawable until the new image arrives.
			viewHolder.goodsImg.setBackgroundResource(R.drawable.imgloding);
		}
		
		// A position past the end returns the row without filling it, so it keeps whatever text it
		// last had.
		if (goodsBeans.size() == 0 || position >= goodsBeans.size()) {
			return convertView;
		}
		GoodsItem bean = goodsBeans.get(position);
		viewHolder.goodsName.setText(bean.getItemName());
		viewHolder.goodsPrice.setText("￥" + bean.getCouponPrice() + "元");
		// %.0f prints the points with no decimals and rounds them, so 12.6 shows as 赚：13分.
		viewHolder.goodsPoints.setText(String.format("赚：%.0f分", bean.getAccPoint()));
		viewHolder.goodsTotalCount.setText(bean.getVolume() + "人已买");
		// The activity loads the image from the URL into the row, with the loading drawable as the
		// placeholder.
		context.inflateImage(bean.getImageUrl(), viewHolder.goodsImg, R.drawable.imgloding);
		return convertView;
	}
	
	public List<GoodsItem> getGoodsBeans() {
		return goodsBeans;
	}
	
	class ViewHolder {
		ImageView goodsImg;
		TextView goodsName;
		TextView goodsPrice;
		TextView goodsPoints;
		TextView goodsTotalCount;
		
	}
	
}
