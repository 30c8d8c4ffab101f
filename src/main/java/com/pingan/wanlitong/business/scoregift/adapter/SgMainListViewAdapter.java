/*
 * Feeds the gift home list, where each row has a remote banner image above up to two recommended
 * products and an optional countdown. The constructor reads dimension resources once and derives a
 * cell size from the screen width. getView sizes the whole row from what the bean holds, fills the
 * banner and both cells, and starts the countdown for the left product when it asks for one. The
 * adapter is also the click listener of every banner: it reads the bean and position tagged during
 * binding, logs an analytics event with the catalog name and opens the catalog screen.
 */
package com.pingan.wanlitong.business.scoregift.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoregift.activity.ScoreGiftCatalogActivity;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftMainCatalogBean;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftMainProductDetailBean;
import com.pingan.wanlitong.business.scoregift.bean.WrapperScoreGiftItemBean;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.manager.MySharedPreferencesManager;
import com.pingan.wanlitong.util.DateFormatUtil;
import com.pingan.wanlitong.view.CountDownView;
import com.pingan.wanlitong.view.RemoteImageView;
import com.pingan.wanlitong.view.SgRecommendInnerItemView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class SgMainListViewAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Cell width and height in pixels, set once in the constructor and applied to both cells of
	 * every row.
	 */
	private int subItemWidth;
	
	private int subItemHeight;
	
	private int titleHeight;
	
	private int dividerHeight;
	
	private int countDownViewHeight;
	
	private int internalPadding;
	
	private int textHeight;

	private ArrayList<WrapperScoreGiftItemBean> list;

	private String imageHeadPath;

	private LayoutInflater inflater;
	
	/**
	 * Used for analytics and cast to Activity in onClick, so the adapter has to be built with an
	 * Activity.
	 */
	private Context context;

	/**
	 * Side flag passed to SgRecommendInnerItemView.setData: LEFT for the first cell, RIGHT for the
	 * second.
	 */
	private static final int LEFT = 1;

	private static final int RIGHT = 2;

	public SgMainListViewAdapter(Context context, String imageHeadPath, ArrayList<WrapperScoreGiftItemBean> wrapList) {
		list = wrapList;

		this.imageHeadPath = imageHeadPath;
		inflater = LayoutInflater.from(context);
		this.context = context;
		titleHeight = context.getResources().getDimensionPixelSize(R.dimen.score_gift_list_item_title_height);
		dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.score_gift_list_item_divider_height);
		countDownViewHeight = context.getResources().getDimensionPixelSize( R.dimen.score_gift_list_item_count_down_view_height);
		internalPadding = context.getResources().getDimensionPixelSize( R.dimen.score_gift_list_item_internal_padding);
		textHeight = context.getResources().getDimensionPixelSize(R.dimen.score_gift_list_item_bottom_text_height);
		int horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.score_gift_list_item_horizontal_margin);
		//根据分辨率自动适配图片大小
		subItemWidth = (MyApplication.getScreenWidth() - 2 * horizontalMargin - 3 * internalPadding) / 2;
		// A 16:9 image plus two text lines, e.g. 480 * 9 / 16 = 270, plus 2 * 40 = 350.
		subItemHeight = subItemWidth * 9 / 16 + 2 * textHeight;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewholder = null;
		// Only a view tagged with this adapter's ViewHolder is reused; anything else gets a fresh
		// inflate.
		if (view != null && view.getTag() instanceof ViewHolder) {
			viewholder = (ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.view_sg_item_recommend, parent, false);
			viewholder = new ViewHolder();
			viewholder.container = (RelativeLayout) view.findViewById(R.id.contanier);
			viewholder.titleRemoteImageView = (RemoteImageView) view.findViewById(R.id.titleRL);
			
			// One listener serves every banner; it learns which row was clicked from the tags set
			// on each bind, so a recycled view reports its current row.
			viewholder.titleRemoteImageView.setOnClickListener(this);
			
			viewholder.leftView = (SgRecommendInnerItemView) view.findViewById(R.id.leftView);

			viewholder.rightView = (SgRecommendInnerItemView) view.findViewById(R.id.rightView);

			viewholder.belowTitleRL =  (LinearLayout) view.findViewById(R.id.belowTitleRL);

			viewholder.countDownView = (CountDownView)view.findViewById(R.id.countDownView);
			view.setTag(viewholder);
		}

		WrapperScoreGiftItemBean bean = list.get(position);

		// 设置整项对应高度
		viewholder.container.setLayoutParams(getContainerLayoutParams(viewholder.container, bean));

		viewholder.leftView.setLayoutParams(getSubItemContainerLayoutParams(viewholder.leftView));

		viewholder.rightView.setLayoutParams(getSubItemContainerLayoutParams(viewholder.rightView));

		String commonImgPathHead = ServerUrl.getHost()+imageHeadPath;
		viewholder.titleRemoteImageView.setImageUrl(commonImgPathHead + bean.getRecommendImgPath());
		// Read back in onClick; overwritten on each bind so they always match the row now shown.
		viewholder.titleRemoteImageView.setTag(R.id.sg_bean, bean);
		viewholder.titleRemoteImageView.setTag(R.id.sg_position, position);

		ScoreGiftMainProductDetailBean leftBean = bean.getLeftBean();
		
		// With no products only the banner stays, which matches the title-only height from
		// getContainerLayoutParams.
		if (leftBean != null || bean.getRightBean() != null) {
			viewholder.belowTitleRL.setVisibility(View.VISIBLE);
		}else{
			viewholder.belowTitleRL.setVisibility(View.GONE);
		}
		
		if (null != leftBean) {
			viewholder.leftView.setVisibility(View.VISIBLE);
			viewholder.leftView.setData(leftBean.getSmallPic(), commonImgPathHead, leftBean, LEFT);
		} else {
			// INVISIBLE keeps the cell's space, so the row layout does not shift.
			viewholder.leftView.setVisibility(View.INVISIBLE);
		}

		// The countdown needs a left product with an end time whose display flag is exactly "Y";
		// the container height uses the same test.
		if (null != leftBean && leftBean.getEndTime()!=null && leftBean.getIsDisplayCountDown().equals("Y")) {
			viewholder.countDownView.setVisibility(View.VISIBLE);
			String endTimeString = leftBean.getEndTime();
			long currentTime = System.currentTimeMillis();
			long endTime = DateFormatUtil.getTimeStamp(endTimeString);
			
			// An end time already passed hides the countdown, while the row height set above still
			// includes its space.
			if (currentTime > endTime) {
				viewholder.countDownView.setVisibility(View.GONE);
			}else {
				viewholder.countDownView.setVisibility(View.VISIBLE);
				// Remaining milliseconds, e.g. an end 90000 ms after now gives 90000.
				viewholder.countDownView.setTimeStamp(endTime - currentTime);
				
				// run() is called only when isRun() reports false, so a rebind updates the time
				// without a second start.
				if (!viewholder.countDownView.isRun()) {
					viewholder.countDownView.run();
				}
			}
		}else {
			viewholder.countDownView.setVisibility(View.GONE);
		}

		if (bean.getRightBean() != null) {
			viewholder.rightView.setVisibility(View.VISIBLE);
			viewholder.rightView.setData(bean.getRightBean().getSmallPic(), commonImgPathHead, bean.getRightBean(), RIGHT);
		} else {
			viewholder.rightView.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	public void setStopCountDown(boolean isStop) {
		
	}
	
	@Override
	public void onClick(View v) {
		// Both values were tagged in getView; the position is the list index of the clicked row.
		WrapperScoreGiftItemBean bean = (WrapperScoreGiftItemBean) v.getTag(R.id.sg_bean);
		int position = (Integer) v.getTag(R.id.sg_position);
		if (bean != null) {
			// The catalog list comes from shared preferences by position; any failure, such as a
			// missing list or an index out of range, only skips the analytics event.
			try {
				ArrayList<ScoreGiftMainCatalogBean> catalogs = (ArrayList<ScoreGiftMainCatalogBean>)MySharedPreferencesManager.getInstance().getObject("SCORE_GIFT_CATALOGS");
				TCAgent.onEvent(context, "积分换礼首页_精选推荐头图点击", catalogs.get(position).getCatalogName());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Passes position + 1, so the first row opens catalog 1.
			ScoreGiftCatalogActivity.startScoreGiftCatalogActivityForCatalog((Activity)context, position+1,imageHeadPath);
		}
	}
	
	/**
	 * Row height depends on content, e.g. title 100, divider 2, countdown 40, padding 20, cell
	 * 350: no products gives 100, countdown gives 100 + 2 + 40 + 60 + 350 = 552, otherwise 100 + 2
	 * + 40 + 350 = 492.
	 */
	private ViewGroup.LayoutParams getContainerLayoutParams(View container, WrapperScoreGiftItemBean bean) {
		ViewGroup.LayoutParams lp = container.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		ScoreGiftMainProductDetailBean leftBean = bean.getLeftBean();
		if (bean.getLeftBean() == null && bean.getRightBean() == null) {
			lp.height = titleHeight;
		} else if (leftBean != null && leftBean.getEndTime()!=null && leftBean.getIsDisplayCountDown().equals("Y")) {
			lp.height = titleHeight + dividerHeight + countDownViewHeight + 3 * internalPadding + subItemHeight;
		} else {
			lp.height = titleHeight + dividerHeight + 2 * internalPadding + subItemHeight;
		}
		return lp;
	}

	/**
	 * Reuses the view's params object so layout-specific fields survive, overriding only the size.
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
	
	/**
	 * Caches the views found at inflate time so bound rows skip findViewById.
	 */
	public static class ViewHolder {
		RelativeLayout container;

		RemoteImageView titleRemoteImageView;

		SgRecommendInnerItemView leftView;

		SgRecommendInnerItemView rightView;

		LinearLayout belowTitleRL;
		
		CountDownView countDownView;

	}
}
