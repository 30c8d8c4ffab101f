/*
 * Find-points page with a spinning radar, a grid that shows either fixed partner bands or the
 * user's cached wallet points, and a list of fixed point-source titles. The fragment is registered
 * on EventBus from onAttach to onDetach. onCreateView inflates the layout and finds the grid and
 * list; onActivityCreated then wires the radar, the explanation icon, the grid adapter and the
 * list. refreshScoreState runs on every onResume and on each HomeAccountInfoChangedEvent, and
 * chooses the grid content from the login state and the HomePrefs cache. It reads matchScoreView,
 * gridAdapter and findBands, so onActivityCreated must have run first.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.account.bean.ExWalletPointsResponse;
import com.pingan.wanlitong.business.home.adapter.FindBandAdapter;
import com.pingan.wanlitong.business.home.adapter.FindScoreAdapter;
import com.pingan.wanlitong.business.home.bean.FindBandResponse;
import com.pingan.wanlitong.business.home.bean.FindScoreBean;
import com.pingan.wanlitong.business.home.cache.HomePrefs;
import com.pingan.wanlitong.business.home.event.HomeAccountInfoChangedEvent;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.view.ExtGridView;
import com.pingan.wanlitong.view.ExtListView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 首页导航：找积分主页面
 */
public class HomeFindScoreFragment extends Fragment{
	
	private ExtGridView scoreGridView;
	/**
	 * 积分来源
	 */
	private ExtListView scoreWayListView;
	
	private ImageView radarImage;
	ImageView radarExplainIcon;
	/**
	 * 登录提示
	 */
	private TextView matchScoreView;
	private List<FindBandResponse> findBands ;
	private FindBandAdapter gridAdapter;
	// 积分来源数据集合
	List<FindScoreBean> scoreWays;
		
	/**
	 * Point-source titles; loadScoreWays turns each one into a FindScoreBean, five in all.
	 */
	private String[] scoreWayTitles = {"买啊－网上购物","游戏","金融理财","航旅","问卷调查"};
	/**
	 * Parallel to bandNames by index. loadBands loops over this array's length and reads bandNames
	 * at the same index, so both arrays must keep the same length.
	 */
	private int [] bandIcons = {R.drawable.home_find_pingan_card,R.drawable.home_find_china_dianxin,R.drawable.home_find_anyue,
			R.drawable.home_find_mangguo,R.drawable.home_find_chunqui_hangkong,R.drawable.home_find_china_yidong};
	
	private String[] bandNames = { "示例卡","中国电信","上汽安悦","芒果","春秋航空","中国移动" }; 
	
	/**
	 * Reused across refreshes: updateWalletPoints clears and refills this one list, and that same
	 * list is passed to the grid in mode 1.
	 */
	List<ExWalletPointsResponse.ExWalletPointsBean> walletPoints = new ArrayList<ExWalletPointsResponse.ExWalletPointsBean>();
	
	public HomeFindScoreFragment(){
	}
	
	/**
	 * 加载积分来源数据
	 */
	public void loadScoreWays(){
		scoreWays = new ArrayList<FindScoreBean>();
		for (int i = 0; i < scoreWayTitles.length; i++) {
			FindScoreBean findScoreBean = new FindScoreBean(scoreWayTitles[i]);
			scoreWays.add(findScoreBean);
		}
	}
	
	/** 
	 * 加载 积分行星
	 */
	public void loadBands() {
		// Pairs icon i with name i, giving six FindBandResponse entries in array order.
		findBands = new ArrayList<FindBandResponse>();
		for (int i = 0; i < bandIcons.length; i++) {
			FindBandResponse findBand = new FindBandResponse(bandIcons[i], bandNames[i]);
			findBands.add(findBand);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		final View qmsh = inflater.inflate(R.layout.home_fragment_find_score, container, false);
		ScrollView scrl = (ScrollView)qmsh.findViewById(R.id.sclv_find);
		scrl.smoothScrollTo(0, 20);
		scoreGridView = (ExtGridView) qmsh.findViewById(R.id.score_gridview);
		scoreWayListView= (ExtListView) qmsh.findViewById(R.id.scoreway_listview);
		scoreGridView.setFocusable(false);
		scoreWayListView.setFocusable(false);
		return qmsh;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		//初始化雷达动画
		radarImage = (ImageView) getView().findViewById(R.id.iv_min_radar);
		radarExplainIcon = (ImageView) getView().findViewById(R.id.iv_min_radar_explain);	
		radarExplainIcon.setOnClickListener(new FindScoreClickListener(this));		
		// The first-login flag is consumed here. The explanation icon is shown and made clickable
		// once, the flag is cleared, and later creations of the view hide the icon.
		if (HomePrefs.getInstance().isFirstLoginFlag()) {
			radarExplainIcon.setVisibility(View.VISIBLE);
			radarExplainIcon.setClickable(true);
			HomePrefs.getInstance().setFirstLoginFlag(false);
		}else {
			radarExplainIcon.setVisibility(View.GONE);
			radarExplainIcon.setClickable(false);
		}
		radarImage.setOnClickListener(new RadarClickListener(this));
		startRadarAnimation();
		//初始化登录提示
		matchScoreView = (TextView) getView().findViewById(R.id.tv_tie_up_match_score);
		
		//初始化积分行星
		loadBands();
		// The adapter starts empty; refreshScoreState supplies either the bands or the points,
		// together with the mode.
		gridAdapter = new FindBandAdapter(getActivity());
		scoreGridView.setAdapter(gridAdapter);
		scoreGridView.setOnItemClickListener(new FindScoreItemClickListener(this));
		
		//初始化积分来源
		setupScoreWayList();
	}
	
	/**
	 * 设置雷达动画
	 */
	private void startRadarAnimation() {
		// Rotates from 0 to 359 degrees around the image centre (0.5 of its own width and height),
		// one turn per 2000 ms, repeating forever. The linear interpolator keeps the speed even,
		// so repeats join without easing.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 359f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());// 不停顿
		rotateAnimation.setDuration(2000);// 毫秒
		rotateAnimation.setRepeatCount(Animation.INFINITE);// 无限次 
		radarImage.startAnimation(rotateAnimation);
	}
	
	/**
	 * 渐隐效果
	 */
	public void fadeOutExplainIcon() {
		// Fades from opaque to transparent over 1000 ms. fillAfter keeps the icon transparent once
		// the animation ends.
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(1000);
		animation.setFillAfter(true);// 停留在最后
		animation.setInterpolator(new LinearInterpolator());//不停顿
		animation.setAnimationListener(new FindScoreAnimationListener(this));
		radarExplainIcon.startAnimation(animation);
	}
	
	/**
	 * 积分来源
	 */
	public void setupScoreWayList() {
		FindScoreAdapter scoreWayAdapter = new FindScoreAdapter(getActivity());
		scoreWayListView.setAdapter(scoreWayAdapter);
		scoreWayListView.setOnItemClickListener(new FindScoreWayItemClickListener(this));
		// Data is loaded after the adapter is attached and is then handed over through setItems.
		loadScoreWays();
		scoreWayAdapter.setItems(scoreWays);
	}

	/**
	 * 更新数据
	 * 
	 * @param exWalletPointsBeans
	 */
	public void updateWalletPoints(List<ExWalletPointsResponse.ExWalletPointsBean> exWalletPointsBeans) {
		// Keeps every entry whose getIsWltPoints is not Boolean.TRUE, so both false and null are
		// kept, then appends one extra bean that sets only a partner name. For example, flags
		// TRUE, null, FALSE leave two entries, and the appended bean makes three. A null input
		// list throws NullPointerException in the loop.
		walletPoints.clear();
		for (ExWalletPointsResponse.ExWalletPointsBean walletPoint : exWalletPointsBeans) {
			if (!Boolean.TRUE.equals(walletPoint.getIsWltPoints())){
				walletPoints.add(walletPoint);
			}
		}
		ExWalletPointsResponse.ExWalletPointsBean yidong = new ExWalletPointsResponse.ExWalletPointsBean();
		yidong.setPartnerName("中国移动");
		walletPoints.add(yidong);
	}

	final void openLoginActivity() {
		Intent intent = new Intent(getActivity(),LoginActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshScoreState();
	}
	
	@Override
	public void onAttach(Activity activity) {
		// Registration here pairs with unregister in onDetach, so events reach only an attached
		// fragment.
		super.onAttach(activity);
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * EventBus delivers this on the main thread, where views may be changed.
	 */
	public void onEventMainThread(HomeAccountInfoChangedEvent event){
		refreshScoreState();
	}
	
	public void refreshScoreState(){
		// Logged in with cached wallet points: hide the login tip and show the points in mode 1.
		// Logged in without a cache, or logged out: show the fixed bands in mode 0. When logged
		// out, also show the login tip and give it a new click listener.
		if(UserInfoCommon.getInstance().isLogined()){
			matchScoreView.setVisibility(View.GONE);
			final ExWalletPointsResponse.ExWalletPointsResult exWalletPointsResult = HomePrefs.getInstance().getExWalletPointsResult();
			if(exWalletPointsResult != null){
				
				updateWalletPoints(exWalletPointsResult.getExPointsList());
				gridAdapter.setPoints(walletPoints);
				gridAdapter.setMode(1);
				gridAdapter.notifyDataSetChanged();
			}else {
				gridAdapter.setBands(findBands);
				gridAdapter.setMode(0);
				gridAdapter.notifyDataSetChanged();
			}
		}else{
			matchScoreView.setVisibility(View.VISIBLE);
			matchScoreView.setOnClickListener(new FindScoreLoginTipListener(this));
			gridAdapter.setBands(findBands);
			gridAdapter.setMode(0);
			gridAdapter.notifyDataSetChanged();
		}
	}
}
