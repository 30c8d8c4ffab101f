/*
 * Shows one store's details and its coupons. trackPageEntry reads cityId and storeId from the
 * intent, signs them with an MD5 of the parameter string plus a fixed key, and requests the
 * details with mark 0. response decodes the reply and, depending on the mark, parses either the
 * details with StoreDetailParser or the available points with parseAvailablePoints. Outcomes go to
 * the handler as numeric message codes, and addCouponViews turns the coupons into rows with their
 * own click listeners. Click handlers open the map, the dialer, the help text or other stores from
 * the loaded storeDetail.
 */
package com.pingan.wanlitong;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pingan.network.core.callback.ResponseCallback;
import com.pingan.common.security.SignUtil;
import com.pingan.common.net.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.CouponItem;
import com.pingan.wanlitong.bean.StoreDetail;
import com.pingan.wanlitong.parser.StoreDetailParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商铺详情
 *
 */
public class StoreDetailsActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {
    ImageView storeImage ;
    TextView nameView ;
    TextView addressView ;
    TextView phoneView ;
    /**
     * Hidden in initViews; addCouponViews adds one row to it for each coupon.
     */
    LinearLayout couponContainer ;
    /**
     * Null until a details reply parses; click handlers check it before reading its fields.
     */
    StoreDetail storeDetail ;
    private Uri telUri;
	HttpRequest requestManager ;
    private String cityId = "" ;
    private String storeId = "" ;
    /**
     * Last value parsed from availPoints; a value that fails to parse leaves it unchanged.
     */
    double availablePoints = 0 ;
    double parseFailed = 0 ;
    String storeCity = "" ;
    String storeRange = "" ;
    String storeKeyword = "" ;
    
    /**
     * Filled with the JSON message of each points reply, whatever its status.
     */
    String message = "";

    /**
     * 为每个优惠项添加一行视图到优惠列表中
     */
    static void addCouponViews(StoreDetailsActivity activity, ArrayList list) {
        // Loops over list.size() but reads each coupon from storeDetail.coupons by the same index,
        // so both must hold the same items. Points are parsed as a double and truncated, so
        // "150.0" shows as "150积分"; a non-numeric value throws NumberFormatException out of the
        // loop.
        for (int i = 0; i < list.size(); i++) {
            View view = activity.getLayoutInflater().inflate(R.layout.store_coupon_item, activity.couponContainer, false);
            CouponItem item = activity.storeDetail.coupons.get(i);
            ((TextView) view.findViewById(R.id.tv_coupon_name)).setText(item.name);
            ((TextView) view.findViewById(R.id.tv_coupon_points))
                    .setText((int) Double.parseDouble(item.points) + "积分");
            ((TextView) view.findViewById(R.id.tv_coupon_valid)).setText("有效期:" + item.validDate);
            activity.loadImage(item.imageUrl, (ImageView) view.findViewById(R.id.iv_coupon_image), R.drawable.img_default);
            ((TextView) view.findViewById(R.id.tv_exchange)).setTag(Integer.valueOf(i));
            ((TextView) view.findViewById(R.id.tv_exchange)).setOnClickListener(new CouponClickListener(activity, item));
            // The last row hides its divider so no line follows the final coupon.
            if (i == list.size() - 1) {
                view.findViewById(R.id.v_coupon_divider).setVisibility(View.GONE);
            }
            activity.couponContainer.addView(view);
        }
    }

    // 解析当前可用的积分
	private boolean parseAvailablePoints(String html) {
		JSONObject json;
		try {
			// Malformed JSON returns false without sending any message.
			json = new JSONObject(html);
		} catch (JSONException e2) {
			e2.printStackTrace();
			return false;
		}

		String statusCode = json.optString("statusCode");
		message = json.optString("message");

		// Status "0000" sends message 1 when availPoints is non-empty, even if parsing it failed;
		// a missing result or empty availPoints returns true with no message. Any other status
		// sends 10000 and returns false.
		if ("0000".equals(statusCode)) {
			JSONObject result = json.optJSONObject("result");
			if (result != null) {
				String avilPoint = result.optString("availPoints");
				if (!"".equals(avilPoint)) {
					try {
						availablePoints = Double.parseDouble(avilPoint);
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(1);
				} 
			} 
		} else {
			handler.sendEmptyMessage(10000);
			return false;
		}
		return true;
	}
    
    @Override
    protected final void trackPageEntry() {
        ((ScrollView)findViewById(R.id.scrollView)).smoothScrollTo(0, 0);
        
        // A missing extra leaves the field null, and that null is put into the parameter map.
        if (getIntent() != null){
            cityId = getIntent().getStringExtra("cityId") ;
            storeId = getIntent().getStringExtra("storeId") ;
        }

        // 执行网络请求
        LoadingDialog.show();

        new HashMap<String, String>();
        HashMap<String, String> param = new HashMap<String, String>();
        
        param.put("cityId", cityId);
        param.put("storeId", storeId);
    	param.put("authType","md5");
    	
        // 生成sign
    	SignUtil signUtil = new SignUtil() ;
    	// The sign covers cityId, storeId and authType and is put into the map only after hashing.
    	String sign = SignUtil.md5(CommonUtils.buildParamString(param) + "YOUR_SIGN_KEY");
    	param.put("sign", sign);
        // Mark 0 tags this as the details request, which response routes to StoreDetailParser.
        requestManager.send(
        		param, 
        		UrlBuilder.getUrl(getApplicationContext(), "merchant_details"),
        		0,
        		"storedetails.txt",
        		this);

    }
    
    @Override
    protected final void initViews() {
    	storeImage = (ImageView)findViewById(R.id.iv_store_image) ;
    	nameView = (TextView)findViewById(R.id.tv_store_name) ;
    	addressView = (TextView)findViewById(R.id.tv_address) ;
    	phoneView = (TextView)findViewById(R.id.tv_phone) ;
    	
    	couponContainer = (LinearLayout)findViewById(R.id.ll_minius) ;
    	couponContainer.setVisibility(View.GONE) ;
    	
    	((TextView)findViewById(R.id.tv_header_title)).setText("店面详情") ;
		findViewById(R.id.iv_back_layout).setVisibility(View.VISIBLE) ;
		requestManager = new HttpRequest(this);
		
    }

    @Override
    protected final void bindListeners() {
    	findViewById(R.id.iv_back_layout).setOnClickListener(this) ;
    	findViewById(R.id.lay_map).setOnClickListener(this) ;
    	findViewById(R.id.lay_phone).setOnClickListener(this) ;
    	findViewById(R.id.lay_coupon).setOnClickListener(this) ;
    	findViewById(R.id.tv_other_discounts).setOnClickListener(this) ;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.store_details_layout;
    }

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.iv_back_layout :
			finish() ;
			break ;
		case R.id.lay_map : 
			// 查看商家位置
	        Intent intent = new Intent(this, MyMapActivity.class) ;
	        // Without storeDetail the map opens with no extras; a coordinate that fails to parse
	        // skips any coordinate not yet added, but storeName is still passed.
	        if (storeDetail != null){
	        	try{
	        		intent.putExtra("longitude",Double.parseDouble(storeDetail.longitude)) ;
	        		intent.putExtra("latitude", Double.parseDouble(storeDetail.latitude)) ;
	        	}catch(NumberFormatException e){
	        		e.printStackTrace();
	        	}
	        	intent.putExtra("storeName", storeDetail.name) ;
	        }
	        startActivity(intent) ;
			break ;
		case R.id.lay_phone :
			// ACTION_DIAL opens the dialer with the number shown on screen without placing the
			// call.
			telUri = Uri.parse("tel:" + phoneView.getText().toString());
			Intent dialIntent = new Intent(Intent.ACTION_DIAL, telUri);
			startActivity(dialIntent);
			break ;
		case R.id.lay_coupon :
			Intent intentTest = new Intent(StoreDetailsActivity.this,HelpInfoActivity.class) ;
			
			 // Help info is trimmed, or an empty string is sent when it is missing, so the extra
			 // is always present.
			 if (storeDetail != null && storeDetail.helpInfo != null){
					intentTest.putExtra("helpinfo", storeDetail.helpInfo.trim()) ;
			 }else{
					intentTest.putExtra("helpinfo", "") ;
			 }
			 intentTest.putExtra("type", "0");
			 startActivity(intentTest) ;
			break ;
		case R.id.tv_other_discounts : 
			Intent intent2 = new Intent(StoreDetailsActivity.this,OtherStoreActivity.class) ;
			intent2.putExtra("storeId", storeId) ;
            intent2.putExtra("cityId", cityId) ;
			startActivity(intent2) ;
			break ;
		}
		
	}
	
	@Override
	public void response(int requestID, Object data, int cmdId, int mark) {
		LoadingDialog.dismiss() ;
		
		// A null body sends message 5, the same code as a details reply that could not be parsed.
		if (data == null){
			handler.sendEmptyMessage(5);
        }else {
    		byte [] inByte = (byte[]) data;
            String html = new String(inByte) ;
            // Angle brackets are escaped first so fromHtml turns them back into literal characters
            // instead of reading them as tags, while still decoding the other entities in the
            // body.
            html = html.replace(">", "&gt;") ;
            html = html.replace("<", "&lt;") ;
            Spanned span = Html.fromHtml(html) ;
            String result = span.toString() ;
            
            if (mark == 0){
                StoreDetailParser parser = new StoreDetailParser() ;
                storeDetail = (StoreDetail) parser.parse(result);
            	if(storeDetail!=null){
                	// Message 0 means status "0000"; any other status sends 4 while storeDetail
                	// still holds the parsed object.
                	if ("0000".equals(storeDetail.statusCode)) {
                        handler.sendEmptyMessage(0);
            		} else {
                        handler.sendEmptyMessage(4);
            		}
            	}else{
                    handler.sendEmptyMessage(5);
            	}
            } else if (1 == mark){
            	parseAvailablePoints(result);
            }
        }
		
	}

    Handler handler = new StoreDetailsHandler(this) ;
}
