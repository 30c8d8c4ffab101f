/*
 * Gives Gson the full generic type HashMap<String, String>, which a plain class literal loses to
 * erasure.
 */
package com.pingan.wanlitong.business.webview.activiy;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

 class HashMapTypeToken extends TypeToken<HashMap<String, String>> {
	 
		final  AbsWltHybirdWebViewActivity activity;
	 
		HashMapTypeToken(AbsWltHybirdWebViewActivity tgtvty) {
			super();
			this.activity=tgtvty;
		}
		
	}
