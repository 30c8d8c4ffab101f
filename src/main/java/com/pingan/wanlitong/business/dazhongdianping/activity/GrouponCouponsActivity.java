/*
 * Hosts a DianPingTuanFragment for a group-buy listing whose query comes from the launching
 * intent. initPageView copies city, sort order, coordinates and the current-city flag from the
 * extras into public fields. It sets the title from the sort order and hands the same extras
 * bundle to the fragment.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.dazhongdianping.request.DianPingHelper;
import com.pingan.wanlitong.business.dazhongdianping.fragment.DianPingTuanFragment;
import com.pingan.wanlitong.business.settings.AppPrefs;

public class GrouponCouponsActivity extends BaseTitleBarActivity {
    private Bundle arguments;
    /**
     * 经度
     */
    public double longitude = 0;
    /**
     * 纬度
     */
    public double latitude = 0;
    /**
     * 城市
     */
    public String city = "";
    /**
     * Saved city, read from AppPrefs in initPageView.
     */
    public String cityName  = "";
    
    
    /**
     * Sort label from the "orderby" extra; it also chooses the title.
     */
    public String orderBy = "";

    
    public boolean isCurrentCity = false;
    
    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_group_tuan;
    }

    @Override
    protected void initPageView() {
    	
    	cityName=AppPrefs.getInstance().getSelectCity();
        // Null extras leave the defaults (zero coordinates, empty city and order, isCurrentCity
        // false), and the fragment then receives null arguments.
        arguments=getIntent().getExtras();
        if(arguments!=null){
            city=arguments.getString("mCity");
            orderBy=arguments.getString("orderby");
            latitude = arguments.getDouble("lat", 0d);
            longitude = arguments.getDouble("lng",0d);
            isCurrentCity=arguments.getBoolean("isCurrentCity",false);
        }
        if(!TextUtils.isEmpty(orderBy)){
            // The nearby sort label gets a fixed nearby title, any other non-empty label is shown
            // as it is, and an empty label keeps the default title.
            if(TextUtils.equals(DianPingHelper.sortNearbyLabel, orderBy)){
                getSupportActionBar().setTitle("附近团购");
            }else{
                getSupportActionBar().setTitle(orderBy);
            }
        }
        DianPingTuanFragment fragment = new DianPingTuanFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }
}
