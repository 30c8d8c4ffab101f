/*
 * Share callback from NjiClient: it logs the shared content, image file and URL through
 * Logger2.errorWithTag, one call each, and takes no other action.
 */
package com.pingan.wanlitong.business.home.view;

import com.pingan.common.tools.Logger2;

import org.cocos2dx.cpp.NjiClient;

class WxShareListener implements NjiClient.WXShareListener {

    final NavigationBar navigationBar;

    WxShareListener(NavigationBar navigationBar) {

        this.navigationBar = navigationBar;
    }

	@Override
	public void onShare(String content, String image, String url) {
		Logger2.errorWithTag("Share Content: ", content);
		Logger2.errorWithTag("Share imageFile: ", image);
		Logger2.errorWithTag("Share urlString: ", url);
	}
}
