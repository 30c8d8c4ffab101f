package com.pingan.anydoor.hybrid.activity;

/**
 * The message center's H5 page: a CacheableWebViewActivity opened on the configured message
 * center URL ("redirectUrl") with an empty plugin.
 */
public class MsgCenterWebviewActivity extends CacheableWebViewActivity {
}
