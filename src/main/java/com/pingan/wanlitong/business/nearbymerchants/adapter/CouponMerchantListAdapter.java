/*
 * Android list adapter that draws one coupon row per position, with an image, promotion badge,
 * title and expiry date, plus buttons chosen by list mode. The row count comes from setCount and
 * is kept apart from the list given to setListData, so the caller must supply at least that many
 * beans before the list draws. setListType picks show mode or exchange mode, and the four listener
 * setters store handlers that getView attaches to the buttons. Each visible button is tagged with
 * its row's bean so that one shared listener can tell which coupon was tapped.
 */
package com.pingan.wanlitong.business.nearbymerchants.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.common.base.AbsBaseActivity;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.PixelBean;
import com.pingan.wanlitong.business.nearbymerchants.bean.CouponDealDetailResponse;
import com.pingan.wanlitong.tools.WLTTools;

import java.util.List;
import java.util.Locale;

/**
 * 优惠券 门店列表 适配类
 */
public class CouponMerchantListAdapter  extends BaseAdapter{

	/**
	 * listType value for show mode: the score line, exchange button and detail button are hidden
	 * and only the show button appears.
	 */
	public static final int SHOW_LIST = 1;
	/**
	 * listType value for exchange mode: the score line and exchange button appear, and the detail
	 * button appears only for some coupons.
	 */
	public static final int EXCHANGE_LIST = 2;
	
	/**
	 * Read by index in getView; never checked against count.
	 */
	private List<CouponDealDetailResponse.CouponMerchantBean> mDatas = null; //适配器中的数据集
	/**
	 * The default 0 matches neither mode, so getView then sets only the image, badge, title and
	 * date and leaves the buttons as inflated.
	 */
	private int listType = 0; // 列表的类型
	/**
	 * Row count reported to the list; getView reads mDatas at positions 0 to count-1, so count
	 * must not exceed the list size.
	 */
	private int count = 0; // 数量
	private AbsBaseActivity activity = null;
	private View.OnClickListener detailOnClickListener = null;
	private View.OnClickListener exchangeOnClickListener = null;
	private View.OnClickListener showOnClickListener = null;
	private View.OnClickListener newExchangeOnClickListener = null;

	public CouponMerchantListAdapter(AbsBaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return count;
	}
	
	public void setCount(int count){
		this.count = count;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	/**
	 * 设置 列表的 数据
	 * @param listData
	 */
	public void setListData(List<CouponDealDetailResponse.CouponMerchantBean> listData){
		this.mDatas = listData;
	}
	/**
	 * 设置列表的 数据的类型
	 * @param listType
	 */
	public void setListType(int listType){
		this.listType = listType;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup vGroup) {
		
		ViewHolder holder = null;
		
		// Inflate and look up child views only for a new row; recycled rows reuse the holder
		// stored in the tag.
		if(view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.listitem_sale, null);
			holder = new ViewHolder();
			holder.img = (ImageView)view.findViewById(R.id.saleMerchantImg);
			holder.title = (TextView)view.findViewById(R.id.saleTitle);
			holder.expDate = (TextView)view.findViewById(R.id.endTime);
			holder.score = (TextView)view.findViewById(R.id.needScore);
			holder.showBtn = (Button)view.findViewById(R.id.showBtn);
			holder.exchangeBtn = (Button)view.findViewById(R.id.exchangeBtn);
			holder.detailBtn = (Button)view.findViewById(R.id.detailBtn);
			holder.isPromotion = (TextView)view.findViewById(R.id.isPromotion);
			view.setTag(holder);
		} else {
			holder = (ViewHolder)view.getTag();
		}

		CouponDealDetailResponse.CouponMerchantBean data = mDatas.get(position);

		// A null URL from getShowImageUrl leaves the loading placeholder in place.
		activity.inflateImage(getShowImageUrl(data), holder.img, R.drawable.imgloding);
		if(data.hasPromotion()){
			holder.isPromotion.setVisibility(View.VISIBLE);
		}else{
			holder.isPromotion.setVisibility(View.GONE);
		}
		
		if(listType == SHOW_LIST){
			holder.score.setVisibility(View.GONE);
			holder.showBtn.setVisibility(View.VISIBLE);
			// The tag carries the bean, so showOnClickListener can get the tapped coupon from the
			// view it receives.
			holder.showBtn.setTag(data);
			holder.showBtn.setOnClickListener(showOnClickListener);
			holder.exchangeBtn.setVisibility(View.GONE);
			holder.detailBtn.setVisibility(View.GONE);
		}else if(listType == EXCHANGE_LIST){
			holder.score.setVisibility(View.VISIBLE);
			holder.score.setText("所需积分:"+data.coupon_wlt_score+"分");
			holder.showBtn.setVisibility(View.GONE);
			holder.exchangeBtn.setVisibility(View.VISIBLE);
			holder.exchangeBtn.setTag(data);
			// Promotion rows go to the new exchange handler and all other rows to the plain one,
			// with both reading the same bean tag.
			if(data.hasPromotion()){
				holder.exchangeBtn.setOnClickListener(newExchangeOnClickListener);
			}else{
				holder.exchangeBtn.setOnClickListener(exchangeOnClickListener);
			}
			// The literal comes first, so a null coupon_isdd hides the button instead of throwing.
			if("1".equals(data.coupon_isdd)){
				holder.detailBtn.setVisibility(View.VISIBLE);
				holder.detailBtn.setTag(data);
				holder.detailBtn.setOnClickListener(detailOnClickListener);
			}else{
				holder.detailBtn.setVisibility(View.GONE);
			}

		}
		// Title and expiry are set in every mode, including the default mode.
		holder.title.setText(data.coupon_title);
		holder.expDate.setText("有效期:"+data.coupon_expdate);
		return view;
	}

	/**
	 * 设置优惠券详情按钮监听
	 * @param li
	 */
	public void setDetailOnClickListener(View.OnClickListener li){
		this.detailOnClickListener = li;
	}

	/**
	 * 设置优惠券兑换按钮监听
	 * @param li
	 */
	public void setExchangeOnClickListener(View.OnClickListener li){
		this.exchangeOnClickListener = li;
	}

	/**
	 * 设置显示优惠券按钮监听
	 * @param li
	 */
	public void setShowOnClickListener(View.OnClickListener li){
		this.showOnClickListener = li;
	}
	/**
	 * 设置 新的优惠券兑换按钮监听(有促销活动时使用)
	 * @param li
	 */
	public void setNewExchangeOnClickListener(View.OnClickListener li){
		this.newExchangeOnClickListener = li;
	}

	/**
	 * 根据屏幕分辨率 获取适合的 图片的 url, 无匹配时使用 480x800 的图片
	 * @param data
	 * @return
	 */
	private String getShowImageUrl(CouponDealDetailResponse.CouponMerchantBean data){
		// The key is built from the screen size; a 720x1280 screen gives "coupon_img_720x1280".
		PixelBean pixelBean = WLTTools.getImagePixel(activity);
		String regex = "coupon_img_%dx%d";
		String s = String.format(Locale.US, regex,pixelBean.getWidthPixels(), pixelBean.getHeightPixels());
		String imgurl = null;
		if (data.couponImg.containsKey(s)) {
			imgurl = data.couponImg.get(s);
		}

		// A missing or empty entry for this screen size falls back to the 480x800 image.
		if (TextUtils.isEmpty(imgurl)) {
			imgurl = data.couponImg.get("coupon_img_480x800");
		}
		// Only a non-empty path goes through getCMSURL; an empty string becomes null.
		if (!TextUtils.isEmpty(imgurl)) {
			imgurl = WLTTools.getCMSURL(activity, imgurl);
		}else{
            imgurl = null;
        }
		return imgurl;
	}

	/**
	 * Caches the row's child views so that recycled rows skip findViewById.
	 */
	class ViewHolder{
		ImageView img;
		TextView title;
		TextView expDate;
		TextView score;
		Button showBtn;
		Button exchangeBtn;
		Button detailBtn;
		TextView isPromotion; //是否有 促销 | 合作活动
	}

}
