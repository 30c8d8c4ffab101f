/*
 * Android list adapter that draws one nearby-merchant row per entry of a list passed to the
 * constructor and held by reference. Each row shows the name, average spend, discount text,
 * address, distance, four flag icons and an image. The distance is visible only when the
 * constructor's currentCityId is non-empty and equals the cityId given to setCityId. Tapping the
 * address or the distance icon opens MyMapActivity with the merchant's parsed coordinates and
 * name.
 */
package com.pingan.wanlitong.business.nearbymerchants.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.tools.CommonHelper;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.map.activity.MyMapActivity;
import com.pingan.wanlitong.business.nearbymerchants.bean.NearbyMerchantsBean;
import com.pingan.wanlitong.util.GenericUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近商家列表的适配器
 */

public class NearbyMerchantsAdapter extends BaseAdapter {
    /**
     * Held as passed in, so getCount follows its size each time it is called.
     */
    private final List<NearbyMerchantsBean.Merchant> merchantList;

    private final LayoutInflater inflater;

    /**
     * City compared with cityId to decide whether distances are shown.
     */
    private String currentCityId = "";
    /**
     * Stays empty until setCityId is called, and while empty no distance shows unless
     * currentCityId is also empty, which hides it anyway.
     */
    private String cityId = "";

    private final AbsBaseActivity conetext;

    public NearbyMerchantsAdapter(AbsBaseActivity context, ArrayList<NearbyMerchantsBean.Merchant> merchantList, String currentCityId) {
        this.conetext = context;
        this.merchantList = merchantList;
        this.currentCityId = currentCityId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A list GenericUtil reports as empty yields zero rows, so getView and getItem are never
        // reached.
        return GenericUtil.isEmpty(merchantList) ? 0 : merchantList.size();
    }

    @Override
    public Object getItem(int item) {
        return merchantList.get(item);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * One holder field shared by all getView calls; each call reassigns it before use.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        if (view == null) {
            view = inflater.inflate(R.layout.listitem_nearbymerchant, null);
            holder = new ViewHolder();
            holder.shop_image = (ImageView) view.findViewById(R.id.shop_image);
            holder.img_zhe = (ImageView) view.findViewById(R.id.img_zhe);
            holder.img_zhuan = (ImageView) view.findViewById(R.id.img_zhuan);
            holder.img_hui = (ImageView) view.findViewById(R.id.img_hui);
            holder.img_dui = (ImageView) view.findViewById(R.id.img_dui);
            holder.shop_name = (TextView) view.findViewById(R.id.shop_name);
            holder.tv_average = (TextView) view.findViewById(R.id.tv_average);
            holder.merchant_coupon = (TextView) view.findViewById(R.id.merchant_coupon);
            holder.shop_address = (TextView) view.findViewById(R.id.shop_address);
            holder.distance = (TextView) view.findViewById(R.id.distance);
            holder.distanceIcon = (LinearLayout) view.findViewById(R.id.distance_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // Recycled rows are reset to the loading drawable before the new image is requested.
            holder.shop_image.setBackgroundResource(R.drawable.imgloding);
        }

        NearbyMerchantsBean.Merchant beans = (NearbyMerchantsBean.Merchant) getItem(position);
        holder.shop_name.setText(beans.getMerchant_name());

        if (TextUtils.isEmpty(beans.getAvg_money())) {
            holder.tv_average.setVisibility(View.GONE);

        } else {
            try {
                double money = Double.parseDouble(beans.getAvg_money());
                // Values below 0.01 are hidden; "0.005" is hidden, while "35.5" shows as
                // "人均:35.5元" using the original string rather than the parsed number.
                if (Double.compare(money, 0.01) < 0) {//人均仅能保留到分
                    holder.tv_average.setVisibility(View.GONE);
                } else {
                    holder.tv_average.setText("人均:" + beans.getAvg_money() + "元");
                    holder.tv_average.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {//接口返回值应该都是double值
                e.printStackTrace();
                holder.tv_average.setVisibility(View.GONE);
            }

        }
        //显示商家优惠信息的布局，该布局在没有数据时应该隐藏
        String merchantDiscount = beans.getMerchant_discount();
        // Discount text falls back to coupon text; if both are empty the lv2 container is hidden.
        if(TextUtils.isEmpty(merchantDiscount)){
            merchantDiscount = beans.getMerchant_coupon();
        }
        if(TextUtils.isEmpty(merchantDiscount)){
            // Looked up by id on every bind because lv2 is not cached in the holder.
            view.findViewById(R.id.lv2).setVisibility(View.GONE);
        }else{
            view.findViewById(R.id.lv2).setVisibility(View.VISIBLE);
        }
        holder.merchant_coupon.setText(merchantDiscount);
        holder.shop_address.setText(beans.getMerchant_address());
        holder.shop_address.setText(beans.getMerchant_address());
        if (!TextUtils.isEmpty(currentCityId) && TextUtils.equals(currentCityId, cityId)) {
            holder.distance.setVisibility(View.VISIBLE);
        } else {
            holder.distance.setVisibility(View.GONE);
        }
        try {
            // The parsed length is multiplied by 1000 before formatting, so "1.2" is passed as
            // 1200.0; a non-numeric value blanks the text.
            holder.distance.setText(CommonHelper.formatDistanceForKM(Double.parseDouble(beans.getLocationLength()) * 1000));
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
            holder.distance.setText("");
        }

        // The CDN image is preferred, with the plain 480x800 URL used when the CDN one is empty.
        String imgurl = beans.getMerchant_img_480x800_cdn();
        if(TextUtils.isEmpty(imgurl)){
            imgurl = beans.getMerchant_img_480x800();
        }
        conetext.inflateImage(imgurl, holder.shop_image, R.drawable.imgloding);
        // Each flag icon shows only for the exact string "1"; null or any other value hides it.
        if (TextUtils.equals("1", beans.getZhe())) {
            holder.img_zhe.setVisibility(View.VISIBLE);
        } else {
            holder.img_zhe.setVisibility(View.GONE);
        }
        if (TextUtils.equals("1", beans.getZhuan())) {
            holder.img_zhuan.setVisibility(View.VISIBLE);
        } else {
            holder.img_zhuan.setVisibility(View.GONE);
        }
        if (TextUtils.equals("1", beans.getHui())) {
            holder.img_hui.setVisibility(View.VISIBLE);
        } else {
            holder.img_hui.setVisibility(View.GONE);
        }
        if (TextUtils.equals("1", beans.getDui())) {
            holder.img_dui.setVisibility(View.VISIBLE);
        } else {
            holder.img_dui.setVisibility(View.GONE);
        }

        final String name = beans.getMerchant_name();
        // If either coordinate fails to parse, both end up 0: a bad longitude stops before
        // latitude is assigned, and a bad latitude has the parsed longitude reset in the catch.
        double longitudeTemp = 0;
        double latitudetemp = 0;
        try {
            longitudeTemp = Double.parseDouble(beans.getJingdu());
            latitudetemp = Double.parseDouble(beans.getWeidu());
        } catch (Exception e) {
            longitudeTemp = 0;
        }
        // Final copies so that the click listener below can capture them.
        final double longitude = longitudeTemp;
        final double latitude = latitudetemp;
        // A new listener is built on each bind, replacing the one left on a recycled row, so taps
        // always use this row's merchant.
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent_map = new Intent(conetext, MyMapActivity.class);
                intent_map.putExtra("longitude", longitude);
                intent_map.putExtra("latitude", latitude);
                // A null or empty name is sent as "" so the map screen always receives a storeName
                // string.
                if (!TextUtils.isEmpty(name)) {
                    intent_map.putExtra("storeName", name);
                } else {
                    intent_map.putExtra("storeName", "");
                }
                conetext.startActivity(intent_map);
            }
        };

        // The distance icon and the address share the listener, so either tap opens the same map.
        holder.distanceIcon.setOnClickListener(onClickListener);
        holder.shop_address.setOnClickListener(onClickListener);
        return view;
    }

    public class ViewHolder {
        ImageView shop_image;
        ImageView img_zhe;
        ImageView img_zhuan;
        ImageView img_hui;
        ImageView img_dui;
        TextView shop_name;
        TextView tv_average;
        TextView merchant_coupon;
        TextView shop_address;
        TextView distance;
        LinearLayout distanceIcon;

    }
}
