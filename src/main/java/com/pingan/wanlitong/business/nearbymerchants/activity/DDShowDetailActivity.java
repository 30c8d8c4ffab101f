/*
 * Shows the details of one single-store coupon. process reads couponId and merchantId from the
 * launching intent, and only when both are non-empty does requestNetData post a signed request.
 * response decodes the reply and hands it to the inner parser. The parser builds a ShowCouponBean
 * from the JSON body and, as side effects, overwrites couponId and fills couponImg. refreshUI then
 * fills the views and keeps the coupon in shownCoupon. That coupon feeds the QR code page, and the
 * couponId written by the parser controls whether the usable-store list can be opened.
 */
package com.pingan.wanlitong.business.nearbymerchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.bean.PixelBean;
import com.pingan.wanlitong.business.nearbymerchants.bean.DDGetShowCouponBean;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.parser.DefaultJSONDataHelper;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@类说明：单店特惠详情
 */
public class DDShowDetailActivity extends BaseTitleBarActivity implements
		HttpDataHandler {

	/**
	 * Created in initPageView; requestNetData sends through it, and this activity receives the
	 * reply through response.
	 */
	private CommonNetHelper netHelper;
	/**
	 * Maps every body key that starts with coupon_img_ to the URL from WLTTools.getCDNURL; the
	 * parser fills it and getImageUrl reads it to choose a size. It is never cleared here.
	 */
	private final HashMap<String, String> couponImg = new HashMap<String, String>();
	/**
	 * Transaction id passed with the request and checked in response to route the reply.
	 */
	private static final int GET_DDSHOW_COUPON = 1000;
	/**
	 * Starts as "" but process replaces it with the intent extra, and the parser replaces it again
	 * with the reply's coupon_id.
	 */
	private String couponId = "";
	private String merchantId ;
	/** The coupon last shown, whose title and QR image the QR code page shows. */
	private DDGetShowCouponBean.ShowCouponBean shownCoupon;

	/**
	 * Adds the title and QR image URL only after refreshUI has stored a successful coupon; before
	 * that, the QR page gets no extras.
	 */
	private void putQcCodeExtras(Intent intent) {
		if (shownCoupon != null) {
			intent.putExtra("couponTitle", shownCoupon.getCouponTitle());
			intent.putExtra("qcImgUrl", shownCoupon.getCouponQrimg());
		}
	}
	
	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle(R.string.dd_show_detail);
		netHelper = new CommonNetHelper(this);
	}

	@Override
	protected void initPageViewListener() {
		// The QR image and its caption both open the same QR page with the same extras.
		findViewById(R.id.qr_code_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(DDShowDetailActivity.this,DDShowQcCodeActivity.class);
				putQcCodeExtras(intent);
				startActivity(intent);
			}
		});
		
		findViewById(R.id.qc_cdode_txt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(DDShowDetailActivity.this,DDShowQcCodeActivity.class);
				putQcCodeExtras(intent);
				startActivity(intent);
			}
		});
		
		findViewById(R.id.usable_merchant).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   // Opens the list only when couponId is non-empty and not "0"; the parser overwrites
			   // couponId with the reply's coupon_id, so a reply with "0" or no id disables this
			   // tap.
			   if(!TextUtils.isEmpty(couponId)&&!"0".equals(couponId)){
				   Intent intent = new Intent();
					intent.setClass(DDShowDetailActivity.this, UsableMerchantsListActivity.class);
					intent.putExtra("type", 2);
					intent.putExtra("couponId",couponId);
					startActivity(intent);
					TCAgent.onEvent(DDShowDetailActivity.this.getApplicationContext(), "12015", "附近特惠_可使用门店");
			   }
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	  Intent intent = getIntent();
	  if(intent != null){
		   couponId = intent.getStringExtra("couponId");
		   merchantId = intent.getStringExtra("merchantId");
		   // If either extra is missing, no request is sent and the page stays unfilled.
		   if(!TextUtils.isEmpty(couponId)&&!TextUtils.isEmpty(merchantId)){
			   requestNetData();
		   }
	   }
	}

	@Override
	public void requestNetData() {
		// With no network, an alert is shown and no request is sent.
		if (!CommonHelper.isNetworkAvailable(this)) {
			dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed),this, false);
		} else {
			dialogTools.showModelessLoadingDialog();
			Map<String, String> postParams = WLTTools.newDefaultHeaderMap();
			postParams.put("authType", "SHA1");
			postParams.put("coupon_id", couponId);
			postParams.put("merchant_id", merchantId);
			// The sign must be put last because it is computed over the sorted parameters already
			// in the map; a parameter added after it would not be covered.
			postParams.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(DDShowDetailActivity.this, postParams) + "YOUR_SIGN_KEY"));
			netHelper.requestNetData(postParams, CmsUrl.GET_DDSHOW_COUPON.getUrl(), GET_DDSHOW_COUPON, this);
		}
	
	}

	@Override
	public void response(Object result, int transationID) {
		// Dismisses the loading dialog shown in requestNetData before the reply is handled.
		dialogTools.dismissLoadingdialog();
      // result is taken as the raw response bytes and decoded with the platform default charset.
      String data  = new String((byte[])result);
      if(transationID == GET_DDSHOW_COUPON){
    	  LogsPrinter.debugError("GET_DDSHOW_COUPON:"+data);
    	  // Parsing also updates couponId and couponImg as side effects.
    	  DDGetShowCouponBean ddGetShowCouponBean = (DDGetShowCouponBean) new DDGetShowCouponBeanParser().parse(data);
    	  refreshUI(ddGetShowCouponBean);
      }
		
	}
	
	private void refreshUI(DDGetShowCouponBean ddGetShowCouponBean){
		// A null bean, a missing body or a missing status code leaves the page as it is, with no
		// message.
		if(ddGetShowCouponBean == null){return;}
		  DDGetShowCouponBean.ShowCouponBean showCouponBean = ddGetShowCouponBean.getBody();
		  if(showCouponBean == null||showCouponBean.getStatusCode()==null)return ;
        // Any status other than "0000" shows the server message in an alert and leaves the views
        // untouched.
        if(!showCouponBean.getStatusCode().equals("0000")){
			   dialogTools.showOneButtonAlertDialog(showCouponBean.getMessage(),this , true);
		   }else{
			   // Kept so the QR click listeners can pass its title and QR image.
			   shownCoupon = showCouponBean;
			   // A coupon_isdd of "1" shows both markers; any other value, including "" when the
			   // key is missing, hides them.
			   if(showCouponBean.getCouponIsdd().equals("1")){
				   findViewById(R.id.dd_img).setVisibility(View.VISIBLE);	
				   findViewById(R.id.show_preferential).setVisibility(View.VISIBLE);	
			   }else{
				   findViewById(R.id.dd_img).setVisibility(View.GONE);	
				   findViewById(R.id.show_preferential).setVisibility(View.GONE);	
			   }
			   // getImageUrl only decides whether an image is shown: it returns non-empty when
			   // couponImg holds a URL for the screen-size key. The image actually loaded is the
			   // 320x480 variant, taking the CDN URL first and the plain one as fallback.
			   if(!TextUtils.isEmpty(getImageUrl(ddGetShowCouponBean))){
				   String imageUrl = showCouponBean.getCouponImg_320x480_cdn();
				  if(TextUtils.isEmpty(imageUrl)){
					  imageUrl = showCouponBean.getCouponImg_320x480();
				  }
				   inflateImage(imageUrl,findViewById(R.id.img), R.drawable.imgloding);
			   }
			   ((TextView)findViewById(R.id.coupon_title)).setText(showCouponBean.getCouponTitle());//优惠卷
			   if(TextUtils.isEmpty(showCouponBean.getCouponExpdate())){
				   ((TextView)findViewById(R.id.valid_time)).setText("-");//优惠卷有效日期
				   ((TextView)findViewById(R.id.dynamic_info)).setText("");//天数
			   }else{
				   ((TextView)findViewById(R.id.valid_time)).setText(showCouponBean.getCouponExpdate());//优惠卷有效日期
				   // Stays 0 when coupon_days is missing or not numeric, and the check below
				   // treats 0 as expired. For example, "3" shows "3天内可兑换", while "0" or "abc"
				   // shows the expired text.
				   int time = 0;
				   try{
				    time = Integer.parseInt(showCouponBean.getCouponDays());//天数
				   }catch(NullPointerException e){
					   e.printStackTrace();
				   }catch(NumberFormatException e){
					   e.printStackTrace();
				   }
				   if (time <= 0) {
					   ((TextView) findViewById(R.id.dynamic_info)).setText("该优惠券已过期");
				   } else {
					   ((TextView) findViewById(R.id.dynamic_info)).setText(String.format("%d天内可兑换", time));
				   }
			   }
			  // Falls back to "0" when coupon_views is empty.
			  String couponViews = "0";
			  if(!TextUtils.isEmpty(showCouponBean.getCouponViews())){
				  couponViews = showCouponBean.getCouponViews();
			  }
			  ((TextView)findViewById(R.id.dynamic_num)).setText(String.format("%s人浏览",couponViews));//几人浏览
			   
			  // Uses the same parse fallback: a count that is unparsable or not above 0 becomes 0
			  // and is shown as "(0家)" with the address "暂无".
			  int couponUseNum = 0;
				try{
					couponUseNum = Integer.parseInt(showCouponBean.getCouponUseNum());//可使用门店
				}catch(NullPointerException e){
					e.printStackTrace();
				}catch(NumberFormatException e){
					e.printStackTrace();
				}
				if(couponUseNum <= 0){
					couponUseNum = 0;
					((TextView)findViewById(R.id.store_ll)).setText(String.format("可使用门店(%d家)",couponUseNum));//门店数
					((TextView)findViewById(R.id.store_address)).setText("暂无");
				}else{
					((TextView)findViewById(R.id.store_ll)).setText(String.format("可使用门店(%d家)",couponUseNum));//门店数
					((TextView) findViewById(R.id.store_address)).setText(showCouponBean.getCouponUseInfo());
				}
				
				// Newlines in coupon_info become <br/> before Html.fromHtml, because HTML
				// rendering would otherwise collapse them.
				if(TextUtils.isEmpty(showCouponBean.getCouponInfo())){
					((TextView)findViewById(R.id.coupon_info)).setText("暂无");//优惠信息
				}else{
					((TextView)findViewById(R.id.coupon_info)).setText(Html.fromHtml(replaceNullTag(showCouponBean.getCouponInfo())));//优惠信息
				}
		   }
}

	
	/**
	 * A non-static inner class, so it can write the activity's couponId and couponImg while
	 * parsing.
	 */
	class DDGetShowCouponBeanParser extends DefaultJSONDataHelper {

		@Override
		public Object parse(String mJson) {
			DDGetShowCouponBean result = new DDGetShowCouponBean();
			JSONObject jsonObject = null;
			// Invalid JSON returns an empty bean with no body, which refreshUI ignores.
			try {
				jsonObject = new JSONObject(mJson);
			} catch (JSONException e) {
				e.printStackTrace();
				return result;
			}
			
			// optString returns "" for a missing key, so every field set below is non-null, which
			// lets refreshUI call equals on them.
			JSONObject bodyObj = jsonObject.optJSONObject("body");
			if(bodyObj != null){
				DDGetShowCouponBean.ShowCouponBean showCoupon = new DDGetShowCouponBean.ShowCouponBean();
				showCoupon.setStatusCode(bodyObj.optString("statusCode"));
				showCoupon.setMessage(bodyObj.optString("message"));
				showCoupon.setCouponIsdd(bodyObj.optString("coupon_isdd"));
				showCoupon.setCouponId(bodyObj.optString("coupon_id"));
				couponId = showCoupon.getCouponId() ;
				showCoupon.setDdCouponId(bodyObj.optString("dd_coupon_id"));
				showCoupon.setMerchantId(bodyObj.optString("merchant_id"));
				showCoupon.setMerchantName(bodyObj.optString("merchant_name"));
				showCoupon.setCityId(bodyObj.optString("city_id"));
				showCoupon.setCouponTitle(bodyObj.optString("coupon_title"));
				showCoupon.setCouponExpdate(bodyObj.optString("coupon_expdate"));
				showCoupon.setCouponDays(bodyObj.optString("coupon_days"));
				showCoupon.setCouponViews(bodyObj.optString("coupon_views"));
				showCoupon.setCouponSrc(bodyObj.optString("coupon_src"));
				showCoupon.setCouponUseNum(bodyObj.optString("coupon_use_num"));
				showCoupon.setCouponUseInfo(bodyObj.optString("coupon_use_info"));
				showCoupon.setCouponImg_320x480(bodyObj.optString("coupon_img_320x480"));
				showCoupon.setCouponImg_320x480_cdn(bodyObj.optString("coupon_img_320x480_cdn"));
				showCoupon.setCouponImg_480x800(bodyObj.optString("coupon_img_480x800"));
				showCoupon.setCouponImg_480x800_cdn(bodyObj.optString("coupon_img_480x800_cdn"));
				showCoupon.setCouponImg_640x960(bodyObj.optString("coupon_img_640x960"));
				showCoupon.setCouponImg_640x960_cdn(bodyObj.optString("coupon_img_640x960_cdn"));
				showCoupon.setCouponImg_1280x800(bodyObj.optString("coupon_img_1280x800"));
				showCoupon.setCouponImg_1280x800_cdn(bodyObj.optString("coupon_img_1280x800_cdn"));
				showCoupon.setCouponInfo(bodyObj.optString("coupon_info"));
				showCoupon.setCouponQrimg(bodyObj.optString("coupon_qrimg"));
				showCoupon.setCouponPic(bodyObj.optString("coupon_pic"));
				showCoupon.setCouponThumbnail(bodyObj.optString("coupon_thumbnail"));
				// Copies every coupon_img_ key, including the _cdn variants, into couponImg;
				// entries from earlier replies stay because the map is not cleared.
				Iterator<String> inerator =  bodyObj.keys();
				while (inerator.hasNext()) {
					String key = inerator.next();
					if (key.startsWith("coupon_img_")) {
						couponImg.put(key,WLTTools.getCDNURL(bodyObj, key));
					}
				}
				result.setBody(showCoupon);
			}
			

			return result;
		}

		@Override
		public Object parse(File file) {

			return null;
		}
		
	}
	
	/**
	 * 将换行符替换为HTML换行标签
	 * 
	 * @param content
	 */
	@SuppressWarnings("deprecation")
	private String replaceNullTag(String content) {
		// Only "\n" is replaced, so a "\r" before it stays in the text.
		return content.replaceAll("\n", "<br/>");
	}
	
	@SuppressWarnings("deprecation")
	private String getImageUrl(DDGetShowCouponBean ddGetShowCouponBean) {
		// Returns null for a null bean and "" when couponImg is empty.
		if (ddGetShowCouponBean == null) {
			return null;
		}
		String url = "";
		if (GenericUtil.isEmpty(couponImg)) {
			return url;
		}
		PixelBean pixel = WLTTools.getImagePixel(this);
		int width = 480;
		int height = 800;
		// Screen width picks the size: above 720 gives 1280x800, 640 to 720 gives 640x960, 480 to
		// 639 gives 480x800, and below 480 gives 320x480. For example, a width of 720 px builds
		// the key coupon_img_640x960.
		if (pixel.getWidthPixels() > 720) {
			width = 1280;
			height = 800;
		} else if (pixel.getWidthPixels() <= 720
				&& pixel.getWidthPixels() >= 640) {
			width = 640;
			height = 960;
		} else if (pixel.getWidthPixels() < 640
				&& pixel.getWidthPixels() >= 480) {
			width = 480;
			height = 800;
		} else if (pixel.getWidthPixels() < 480) {
			width = 320;
			height = 480;
		}
		String key = String.format(Locale.US, "coupon_img_%dx%d", width, height);

		// The _cdn entry wins over the plain one; if neither exists, "" is returned.
		if (couponImg.containsKey(key + "_cdn")) {
			url = couponImg.get(key + "_cdn");
		} else if (couponImg.containsKey(key)) {
			url = couponImg.get(key);
		}
		if (!TextUtils.isEmpty(url)) {
		}
		return url;
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_dd_show_detail;
	}

}
