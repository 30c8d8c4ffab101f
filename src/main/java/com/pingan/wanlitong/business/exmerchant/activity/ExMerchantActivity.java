package com.pingan.wanlitong.business.exmerchant.activity;

import com.pingan.wanlitong.business.webview.activiy.WebViewActivity;

/**
 * 外部商户: the merchant's own page (the "url" extra), opened from an "exmerchant:" link once the
 * user is logged in.
 */
public class ExMerchantActivity extends WebViewActivity {
}
