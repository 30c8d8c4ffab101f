/*
 * Routes navigation inside the deal page's WebView. A URL carrying the old payment query
 * parameters launches the native order payment screen, and any other URL goes to the shared
 * WebViewUrlUtils handler and then to the platform default. It also hides the loading dialog when
 * a page finishes and shows a connection error dialog when loading fails.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.jfqb.activity.OrderPayDetailActivity;
import com.pingan.wanlitong.business.jfqb.pay.PayExtra;
import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;
import com.pingan.wanlitong.common.WLTPaymentType;

class DealWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		// This fallback title is passed to handleUrl below when the activity has none.
		if(TextUtils.isEmpty(activity.defaultTitle)){
			activity.defaultTitle="channel_pay";
		}
		//老支付
		try{
			Uri uri = Uri.parse(url);
			String mobilOldId=uri.getQueryParameter("sysTxnId");//老交易订单号
			String orderId=uri.getQueryParameter("orderId");//订单号
			String mobilOldIdAmount=uri.getQueryParameter("orderAmt");//交易金额 分
			String mobilOldIdPayOrder=uri.getQueryParameter("reqId");//老支付 key
			String mobilOldIdPayHash=uri.getQueryParameter("merId");//老支付 value
			// The native payment path needs sysTxnId, orderId, orderAmt and merId to be non-empty,
			// and the WebView must be on an app page.
			if(!TextUtils.isEmpty(mobilOldId) &&!TextUtils.isEmpty(orderId)&&!TextUtils.isEmpty(mobilOldIdAmount)&&!TextUtils.isEmpty(mobilOldIdPayHash)
					&& WebViewUrlUtils.isAppPage(view))
			{
				PayExtra mobilOldIdPayData=new PayExtra();
				mobilOldIdPayData.setKey(mobilOldIdPayOrder);
				mobilOldIdPayData.setValue(mobilOldIdPayHash);
				// orderAmt is in fen and is divided by 100, so orderAmt=1250 gives 12.5. A
				// non-numeric value throws and is caught below.
				OrderPayDetailActivity.launch(activity, mobilOldId, orderId, Double.parseDouble(mobilOldIdAmount) / 100, WLTPaymentType.transformOldPayType("03"), "dianpingtuangou", mobilOldIdPayData, false, false);
				// Returning true stops the WebView from loading the payment URL itself.
				return true;
	
			}
			
		}catch(Exception e){
			// Any parse or launch failure falls through to the normal URL handling below.
			e.printStackTrace();
		}
		
		
		// While the activity is finishing, custom handling is skipped and the platform default
		// decides.
		if (activity.isFinishing()) {
			return super.shouldOverrideUrlLoading(view, url);
		}
		
		
		// The platform default runs only when handleUrl returns false.
		return WebViewUrlUtils.handleUrl(activity, view, url,activity.defaultTitle, 336) || super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The activity's loading dialog is hidden once any page finishes, including a page that
		// reported an error.
		activity.dialogTools.dismissLoading();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.dialogTools.showMessageDialog(activity.getString(R.string.network_error_connect_failed), activity, false);
	}

	DealWebViewClient(DianpingDealActivity activity) {
		this.activity = activity;
	}

	final DianpingDealActivity activity;

}
