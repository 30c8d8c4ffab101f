/*
 * Joins the score axis and the item list: construction inflates the layout and starts a network
 * request, and the response fills the axis with the scores sorted ascending and shows the items of
 * the lowest one. A tap or snap on an axis point calls onScoreSelected, which finds the bean with
 * that score and pushes its items to the list. releaseToHide and onScoreShaftHide show and hide
 * the list after a 300 ms delay, turning item animation on before showing and off before hiding.
 * The fetched beans are kept in result so later selections need no new request.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.appcenter.sharedpreferences.MyPreference;
import com.pingan.wanlitong.business.home.bean.ScoreShaftBean;
import com.pingan.wanlitong.business.home.bean.ScoreShaftResponse;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ScoreShaftView extends LinearLayout implements HttpDataHandler {
	private ScoreShaftIndexView scoreShaftIndexView;
	private ScoreShaftListView scoreShaftListView;
	private ArrayList<ScoreShaftBean> result;
	
	
	public ScoreShaftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ScoreShaftView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.home_score_shaft, this);
		scoreShaftIndexView = (ScoreShaftIndexView) findViewById(R.id.ssi_index);
		scoreShaftIndexView.setOnCellTouchListener(new ScoreShaftIndexView.OnCellTouchListener() {
			@Override
			public void onTouch(ImageCell cell) {
				// Maps an axis point back to its score's items.
				onScoreSelected(cell.getScore());
			}
		});
		scoreShaftListView = (ScoreShaftListView) findViewById(R.id.sslv_list);
		// Runs at construction, so the data is requested as soon as the view is built.
		request();
	}
	
	public void setProgress(float progress) {
		scoreShaftIndexView.setProgress(progress);
	}
	
	public void releaseToHide(float progress) {
		scoreShaftIndexView.releaseToHide(progress);
		// Waits 300 ms before showing the list and enabling its item animation.
		scoreShaftListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				scoreShaftListView.setVisibility(View.VISIBLE);
				scoreShaftListView.setIsEnableItemAnim(true);
			}
		}, 300);
	}
	
	public void onScoreShaftHide() {
		scoreShaftListView.setIsEnableItemAnim(false);
		scoreShaftListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				scoreShaftListView.setVisibility(View.INVISIBLE);
			}
		}, 300);
	}
	
	/**
	 * 请求网络数据
	 */
	public void request() {
		Map<String, String> maps = WLTTools.newDefaultHeaderMap();
		maps.put("version", MyPreference.getInstance().getScoreShaftVersion()); //版本号
		maps.put("platform", "android");//平台
		// Signs the parameters in sorted order plus a fixed suffix, so the signature does not
		// depend on map order.
		maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(getContext(), maps) + "YOUR_SIGN_KEY"));
		CommonNetHelper updateClientNetHelper = new CommonNetHelper(this);
		updateClientNetHelper.requestNetData(maps, CmsUrl.SCORE_SHAFT.getUrl(), 0, getContext());
	}

	/**
	 * 返回网络数据
	 */
	@Override
	public void response(Object json, int id) {
		try {
			// The network helper delivers raw bytes, decoded with the platform default charset.
			String jsonData = new String((byte[])json);
			ScoreShaftResponse response = JsonUtil.fromJson(jsonData, ScoreShaftResponse.class);
			// A failed response leaves the axis and the list as they were.
			if (response.isSuccess()) {
				ArrayList<ScoreShaftBean> result = response.getResult();
				this.result = result;
				List<Integer> scoreList = new ArrayList<Integer>();
				if (!GenericUtil.isEmpty(result)) {
					for (ScoreShaftBean item : result) {
						scoreList.add(item.getScore());
					}
					// Sorting ascending makes index 0 the lowest score, the same point update()
					// selects.
					Collections.sort(scoreList);
					scoreShaftIndexView.setScoreList(scoreList);
					onScoreSelected(scoreList.get(0));
				} else {
					// An empty list leaves the axis unchanged, while the item list is cleared.
					scoreShaftIndexView.setScoreList(scoreList);
					scoreShaftListView.setList(null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void onScoreSelected(int score) {
		if (!GenericUtil.isEmpty(result)) {
			for (ScoreShaftBean item : result) {
				// The first bean with an equal score wins; setScore must come before setList
				// because setList passes the stored score to the adapter.
				if (item.getScore() == score) {
					scoreShaftListView.setScore(score);
					scoreShaftListView.setList(item.getItems());
					break;
				}
			}
		}
	}
	
}
