/*
 * Binds a list of discount merchants to list rows. It keeps the list reference passed in by
 * PreferentialMerchantActivity and reads its size and items on every call. getView() reuses rows
 * through a ViewHolder stored in the view tag. It stores the row's merchant in preiMerchant, which
 * getImageUrl() reads, so getImageUrl() only gives the right result while getView() is binding
 * that row. Distance text is shown only when the activity's current city matches the merchant's
 * city, and tapping the address or the distance icon opens a map at the merchant's coordinates.
 */
package com.pingan.wanlitong.business.preferentialmerchant.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.common.tools.CommonHelper;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.map.activity.MyMapActivity;
import com.pingan.wanlitong.business.preferentialmerchant.activity.PreferentialMerchantActivity;
import com.pingan.wanlitong.business.preferentialmerchant.bean.PreferentialMerchantBean;
import com.pingan.wanlitong.tools.WLTTools;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Locale;

public class PreferentialMerchantAdapter extends BaseAdapter {


    /**
     * Typed as the concrete activity because getView() calls its getCurrentCityId() and
     * inflateImage().
     */
    private PreferentialMerchantActivity context = null;
    /**
     * Kept by reference, so getCount() reflects any later changes to the list; a null list would
     * fail in getCount().
     */
    private ArrayList<PreferentialMerchantBean.Merchant> merchantList = null;
    private LayoutInflater inflater = null;
    private ViewHolder viewHolder = null;
    /**
     * Merchant of the row currently being bound; read by getImageUrl().
     */
    private PreferentialMerchantBean.Merchant preiMerchant = null;

    public PreferentialMerchantAdapter(PreferentialMerchantActivity context,
                                       ArrayList<PreferentialMerchantBean.Merchant> merchantList) {
        super();
        this.context = context;
        this.merchantList = merchantList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return merchantList.size();
    }

    /**
     * Always returns null, so callers must read merchants from the list itself.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView shopName;
        TextView shopAddress;
        TextView shopMessage;
        TextView distance;
        TextView merchantCoupon;
        ImageView shopImg;
        LinearLayout distanceIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows are inflated without a parent and get a holder through setTag, which recycled
        // rows read back below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_mertchants, null);
            viewHolder = new ViewHolder();
            viewHolder.shopName = (TextView) convertView.findViewById(R.id.shop_name);
            viewHolder.shopAddress = (TextView) convertView.findViewById(R.id.shop_address);
            viewHolder.shopMessage = (TextView) convertView.findViewById(R.id.message);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.distance);
            viewHolder.merchantCoupon = (TextView) convertView.findViewById(R.id.merchant_coupon);
            viewHolder.shopImg = (ImageView) convertView.findViewById(R.id.shop_image);
            viewHolder.distanceIcon = (LinearLayout) convertView.findViewById(R.id.distance_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled row keeps the previous merchant's image, so the placeholder is restored
            // before the new image loads.
            viewHolder.shopImg.setBackgroundResource(R.drawable.imgloding);
        }

        // Out-of-range positions return the row without binding it, leaving any recycled content
        // in place.
        if (merchantList.size() != 0 && position < merchantList.size()) {
            preiMerchant = merchantList.get(position);
            viewHolder.shopName.setText(preiMerchant.merchantName);
            viewHolder.shopAddress.setText(preiMerchant.merchantAddress);
            viewHolder.shopMessage.setText(preiMerchant.merchantSummary);
            if (TextUtils.isEmpty(preiMerchant.merchantCoupon)) {
                convertView.findViewById(R.id.lv2).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.lv2).setVisibility(View.VISIBLE);
            }
            viewHolder.merchantCoupon.setText(preiMerchant.merchantCoupon);
            // 没有返回距离时隐藏距离
            if (preiMerchant.distance != null && preiMerchant.distance.length() != 0) {
                try {
                    //根据城市判断距离数据是否显示
                    if (TextUtils.isEmpty(context.getCurrentCityId()) || !TextUtils.equals(context.getCurrentCityId(), preiMerchant.cityId)) {
                        viewHolder.distance.setVisibility(View.GONE);
                        viewHolder.distanceIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.distance.setText(CommonHelper.formatDistance(Double.parseDouble(preiMerchant.distance) * 1000));
                        viewHolder.distance.setVisibility(View.VISIBLE);
                        viewHolder.distanceIcon.setVisibility(View.VISIBLE);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    viewHolder.distance.setVisibility(View.GONE);
                }
            } else {
                viewHolder.distance.setVisibility(View.GONE);
            }
            // 加载图片
            context.inflateImage(getImageUrl(), viewHolder.shopImg, R.drawable.imgloding);
            final String name = preiMerchant.merchantName;
            double longitudeTemp = 0;
            double latitudetemp = 0;
            // If either coordinate fails to parse, both fall back to 0, so the map opens at 0,0.
            try {
                longitudeTemp = Double.parseDouble(preiMerchant.longitude);
                latitudetemp = Double.parseDouble(preiMerchant.latitude);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                longitudeTemp = 0;
                latitudetemp = 0;
            }
            final double longitude = longitudeTemp;
            final double latitude = latitudetemp;
            // A new listener is built for each bind and replaces the one on a recycled row, so
            // taps always use this row's values.
            View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 点击跳转到商户地图坐标
                    Intent intent = new Intent(context, MyMapActivity.class);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);

                    if (name != null) {
                        intent.putExtra("storeName", name);
                    } else {
                        intent.putExtra("storeName", "");
                    }
                    context.startActivity(intent);
                    // Records a tracking event after the map screen is started.
                    TCAgent.onEvent(context, "10805", "特惠商户_店面位置");
                }
            };


            viewHolder.distanceIcon.setOnClickListener(onClickListener);
            viewHolder.shopAddress.setOnClickListener(onClickListener);
        }
        return convertView;
    }


    /**
     * 获取商户图片的URL
     */
    private String getImageUrl() {
        // Stays null when the merchant has no image map or no 480x800 entry, and inflateImage()
        // then receives null.
        String url = null;
        String imgKey = String.format(Locale.US, "merchant_img_%dx%d", 480, 800);
        if (preiMerchant.imageUrlMap != null && preiMerchant.imageUrlMap.containsKey(imgKey)) {
            url = WLTTools.getCMSURL(context, preiMerchant.imageUrlMap.get(imgKey));
        }
        return url;
    }

}
