/*
 * Feeds a list with product rows that show two products side by side, or a preview row with its
 * own layout. The constructors keep the given list and work out one cell size in pixels from
 * dimension resources and the screen width. getView reuses rows through a tagged ViewHolder, sizes
 * both cells to that size and fills them from each wrapper bean's left and right products, with
 * image paths built from the server host plus imageHeadPath. addProducts, setList and setImagePath
 * change this state and then refresh the list.
 */
package com.pingan.wanlitong.business.scoregift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftProductBean;
import com.pingan.wanlitong.business.scoregift.bean.WrapperSgProductItemBean;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.view.SgCatalogProductInnerItemView;

import java.util.ArrayList;

public class SGProductListAdapter extends BaseAdapter {

	/**
	 * Held by reference, so addProducts appends into the very list object the caller passed in.
	 */
	private ArrayList<WrapperSgProductItemBean> list;
	/**
	 * Appended to ServerUrl.getHost() to build image paths; the two-argument constructor leaves it
	 * unset, so there setImagePath supplies it.
	 */
	private String imageHeadPath;
	private LayoutInflater inflater;
	/**
	 * Row layouts are numbered 0 and 1; a ListView needs every view type to lie below this count
	 * to recycle rows by type.
	 */
	private static final int TYPE_COUNT = 2;
	private static final int NORMAL_TYPE = 0;
	private static final int PREVIEW_TYPE = 1;
	private int dividerHeight;
	private int internalPadding;
	private int subItemWidth;
	private int subItemHeight;

	public SGProductListAdapter(Context context,String imageHeadPath, ArrayList<WrapperSgProductItemBean> productBeans) {
		list = productBeans;
		this.imageHeadPath=imageHeadPath;
		inflater = LayoutInflater.from(context);
		init(context);
	}
	public SGProductListAdapter(Context context,ArrayList<WrapperSgProductItemBean> productItemBeans){
		this.list = productItemBeans;
		this.inflater = LayoutInflater.from(context);
		init(context);
		
	}

	private void init(Context context) {
		dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.score_gift_list_item_divider_height);
		internalPadding = context.getResources().getDimensionPixelSize( R.dimen.score_gift_list_item_internal_padding);
		int bottomDesHeight = context.getResources().getDimensionPixelSize(R.dimen.score_gift_product_list_item_bottom_des_height);
		int horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.score_gift_list_item_horizontal_margin);
		// 根据分辨率自动适配图片大小
		subItemWidth = (MyApplication.getScreenWidth() - 2 * horizontalMargin - internalPadding) / 2;
		// The image takes a 4:3 height plus divider and description strip, e.g. 500 * 3 / 4 = 375,
		// then + 2 + 60 = 437 with those sizes.
		subItemHeight = subItemWidth * 3 / 4 + dividerHeight + bottomDesHeight;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// BaseAdapter's default is 0, so a bean type other than 0 or 1 is drawn with the normal
		// two-cell layout.
		int type = super.getItemViewType(position);
		if (list.get(position).getType() == 0) {
			type = NORMAL_TYPE;
		} else if (PREVIEW_TYPE == list.get(position).getType()) {
			type = PREVIEW_TYPE;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		int type = getItemViewType(position);
		ViewHolder viewholder = null;
		// A ListView hands back a convertView of the same view type, so a recycled preview row
		// brings a holder whose cells are null.
		if (view != null && view.getTag() instanceof ViewHolder) {
			viewholder = (ViewHolder) view.getTag();
		} else {
			viewholder = new ViewHolder();
			if (type == PREVIEW_TYPE) {// 预览item布局
				view = inflater.inflate(R.layout.view_sg_preview, parent, false);
			} else {// 默认type为NORMAL_TYPE（0）
				view = inflater.inflate(R.layout.view_sg_catalogproduct_item, parent, false);
				viewholder.leftView = (SgCatalogProductInnerItemView) view.findViewById(R.id.leftView);
				viewholder.rightView = (SgCatalogProductInnerItemView) view.findViewById(R.id.rightView);
			}
			view.setTag(viewholder);
		}

		WrapperSgProductItemBean bean = list.get(position);
		// Preview holders have no cells, so only non-preview beans are sized and filled; a preview
		// row is shown as inflated.
		if(bean.getType()!=PREVIEW_TYPE){
			viewholder.leftView.setLayoutParams(getSubItemContainerLayoutParams(viewholder.leftView));
			viewholder.rightView.setLayoutParams(getSubItemContainerLayoutParams(viewholder.rightView));
			
		        String commonImgPathHead = ServerUrl.getHost()+imageHeadPath;
		        viewholder.leftView.setData(commonImgPathHead, bean.getLeftBean());
			ScoreGiftProductBean rightBean = bean.getRightBean();
			// A right product without a productRowid counts as empty; INVISIBLE rather than GONE
			// keeps its space in the row.
			if(rightBean!=null&&rightBean.getProductRowid()!=null){
				viewholder.rightView.setData(commonImgPathHead, bean.getRightBean());
				viewholder.rightView.setVisibility(View.VISIBLE);
			}else{
				viewholder.rightView.setVisibility(View.INVISIBLE);
			}
		}
		return view;
	}

	/**
	 * Null input is ignored; otherwise the rows are appended and the list redrawn.
	 */
	public void addProducts(ArrayList<WrapperSgProductItemBean> productItemBeans) {
		if (productItemBeans != null) {
			list.addAll(productItemBeans);
			notifyDataSetChanged();
		}
	}

	public void setImagePath(String imagePath) {
		this.imageHeadPath = imagePath;
		notifyDataSetChanged();
	}
	
	public void setList(ArrayList<WrapperSgProductItemBean> list){
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Keeps the view's existing params object, so its layout-specific fields survive, and only
	 * overrides width and height; a new MATCH_PARENT/WRAP_CONTENT object is used when none is set.
	 */
	private ViewGroup.LayoutParams getSubItemContainerLayoutParams(View container) {
		ViewGroup.LayoutParams lp = container.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		lp.width = subItemWidth;
		lp.height = subItemHeight;
		return lp;
	}
	
	public static class ViewHolder {
		SgCatalogProductInnerItemView leftView;
		SgCatalogProductInnerItemView rightView;
	}
}
