/*
 * Handles the server reply to the store search hot-keyword request, which uses request code 2. A
 * good reply sets the fragment's default keyword and hint and shows the hot list. It also toggles
 * the hot-keyword view and caches the keyword, the list and a timestamp in StoreSearchHistory as
 * JSON. Failed or unparseable replies hide the view.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.view.View;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.business.search.bean.ScoreGiftSearchBean;
import com.pingan.wanlitong.prefs.StoreSearchHistory;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

class StoreFrontRequestCallback implements ResponseCallback {

	final StoreFrontSearchFragment	fragment;

	StoreFrontRequestCallback(StoreFrontSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void deliver(Object data, int what) {
		// The progress dialog is closed before the null check, so it closes even when no data
		// arrives.
		fragment.messageHelper.dismissProgress();
		if (data == null) {
			return;
		}
		String response = new String((byte[]) data);
		switch (what) {
			case 2:// 热词
				try {
					ScoreGiftSearchBean.HotKeywordsResponse temp = JsonParser.fromJson(response,
							ScoreGiftSearchBean.HotKeywordsResponse.class);
					if (temp != null) {
						if (temp.isSuccess() && temp.isResultSuccess()) {
							if (temp.getBody().getResult() != null) {
								// searchbox节点的数据只是记录第一个热搜地址
								List<ScoreGiftSearchBean.HotKeywordsBean> searchbox = temp.getBody().getResult().getSearchbox();
								if (!ListUtils.isEmpty(searchbox)) {
									// Only the first searchbox entry is used. If that list is
									// empty, the fragment keeps its previous default keyword, and
									// that older value is what gets cached below.
									fragment.defaultKeyword = searchbox.get(0);
									fragment.updateHint();
								}

								// The ArrayList constructor throws if getHot() returns null, which
								// lands in the catch and hides the view.
								ArrayList<ScoreGiftSearchBean.HotKeywordsBean> hotKeyWordList = new ArrayList<ScoreGiftSearchBean.HotKeywordsBean>(temp
										.getBody().getResult().getHot());
								fragment.showHotKeywords(hotKeyWordList);
								//保存默认关键字、热词和保存时间到本地
								ScoreGiftSearchBean.HotKeywordsStoreBean hotkeywords = new ScoreGiftSearchBean.HotKeywordsStoreBean();
								hotkeywords.setDefaultKeyWords(fragment.defaultKeyword);
								hotkeywords.setHotKeywordsBeans(hotKeyWordList);
								hotkeywords.setSaveTime(System.currentTimeMillis());
								if(ListUtils.isEmpty(hotKeyWordList)){
									fragment.hotKeyWordView.setVisibility(View.GONE);
								}else{
									fragment.hotKeyWordView.setVisibility(View.VISIBLE);
								}
								StoreSearchHistory.getInstance().saveStoreHot(fragment.getActivity(),JsonParser.toJson(hotkeywords));
							}

							// A successful reply with no result body returns here and leaves the
							// view's visibility unchanged.
							return;
						}
						fragment.hotKeyWordView.setVisibility(View.GONE);
					}
		
				} catch (Exception e) {
					fragment.hotKeyWordView.setVisibility(View.GONE);
				}
				break;
		}
	}
}
