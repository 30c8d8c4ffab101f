/*
 * Front page of the home tabs, holding an account preview, an up arrow, a shake area, a bill
 * button, a bottom cover view and a card list. It listens for HomeFrontViewEvent from onCreate to
 * onDestroy. Moves offset the arrow, a drop switches the page to its account-preview state, and
 * show-from-bottom switches it back. Each onResume refreshes the account preview and rebuilds the
 * card list, either from the card keys saved in HomePrefs or from a default set.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.home.activity.CardSettingActivity.CardType;
import com.pingan.wanlitong.business.home.event.HomeFrontViewEvent;
import com.pingan.wanlitong.business.home.cache.HomePrefs;
import com.pingan.wanlitong.business.home.view.CardListView;
import com.pingan.wanlitong.business.home.view.HomeMainAccountPreviewView;
import com.pingan.wanlitong.business.home.view.HomeMainHomeView;
import com.pingan.wanlitong.business.home.view.HomeUpArrowView;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 首页导航:首页主页面
 */
public class HomeMainFragment extends Fragment implements ResponseCallback{
	
	public HomeMainFragment(){
	}
	
	private HomeMainAccountPreviewView accountPreview;
	private HomeUpArrowView upArrow;

	private RelativeLayout shakeLayout;
	
	HomeMainHomeView homeView;
	private Button billButton;
	private View coverView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		final View view = inflater.inflate(R.layout.home_fragment_main, null);
		
		accountPreview = (HomeMainAccountPreviewView) view.findViewById(R.id.hmapv_account_preview);
		homeView = (HomeMainHomeView) view.findViewById(R.id.hmhv_main);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// The cover is the screen height minus dip2Px(360f), pinned to the bottom. With
		// dip2Px(360f) returning 1080 on a 1920-pixel screen, it is 840 pixels tall.
		layoutParams.height = MyApplication.getScreenHeight() - MyApplication.dip2Px(360f);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		coverView = view.findViewById(R.id.v_cover);
		
		coverView.setLayoutParams(layoutParams);
		coverView.setOnClickListener(new HomeMainClickListener(this));
		coverView.setOnTouchListener(new HomeMainTouchListener(this));
		upArrow = (HomeUpArrowView) view.findViewById(R.id.huav_arrow);
		
		view.findViewById(R.id.iv_score_shaft).setOnClickListener(new ScoreShaftClickListener(this));
		shakeLayout = (RelativeLayout) view.findViewById(R.id.rlyt_shake);
		// The starting state matches show-from-bottom: shake area visible, bill button hidden.
		shakeLayout.setVisibility(View.VISIBLE);
		
		billButton = (Button) view.findViewById(R.id.btn_bill);
		billButton.setVisibility(View.GONE);

		return view;
	}

	@Override
	public void deliver(Object object, int requestCode) {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	public void onEventMainThread(HomeFrontViewEvent event){
		// Only TYPE_MOVE uses event.y. Drop and show-from-bottom toggle the same views in opposite
		// ways, and they start and end tracking under the same label.
		if(event.type == HomeFrontViewEvent.TYPE_MOVE){
			upArrow.setOffset(event.y);
		}else if(event.type == HomeFrontViewEvent.TYPE_DROP){
			upArrow.setVisibility(View.INVISIBLE);
			accountPreview.showBottomLayout();
			shakeLayout.setVisibility(View.GONE);
			billButton.setVisibility(View.VISIBLE);	
			EventTracker.startTrack(getActivity(), "首页-账户预览");
			coverView.setVisibility(View.VISIBLE);
		}else if(event.type == HomeFrontViewEvent.TYPE_SHOW_FROM_BOTTOM){
			accountPreview.hideBottomLayout();
			upArrow.setVisibility(View.VISIBLE);
			shakeLayout.setVisibility(View.VISIBLE);
			billButton.setVisibility(View.GONE);
			EventTracker.endTrack(getActivity(), "首页-账户预览");
			coverView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshCards();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	private void refreshCards() {
		// Does nothing while the fragment has no view.
		if(getView() != null){
			if (accountPreview != null) {
				accountPreview.refresh();
			}
			CardListView cardListView =  (CardListView) getView().findViewById(R.id.clv_card);
			if(cardListView != null){
				List<CardType> cardTypes = new ArrayList<CardType>();
				List<String> keys = HomePrefs.getInstance().getHomeTopCardList();

				// With no saved keys, only NEW_VERSION, PHONE_FEE, FINANCIAL_MALL, LABA and
				// GIFT_LIST_INDEX are kept, in CardType declaration order.
				if (ListUtils.isEmpty(keys)) {
					for (CardType type : CardType.values()) {
						if (!type.equals(CardType.NEW_VERSION) && !type.equals(CardType.PHONE_FEE) && !type.equals(CardType.FINANCIAL_MALL) && !type.equals(CardType.LABA) && !CardType.GIFT_LIST_INDEX.equals(type)) {
							continue;
						}

						cardTypes.add(type);
					}
				} else {
					// Saved keys set the order. Each key is matched against every CardType, so a
					// key with no match is dropped and a repeated key adds its type again. Keys b,
					// a give the type for b before the one for a.
					for (String key : keys) {
						for (CardType type : CardType.values()) {
							if (type.getKey().equals(key)) {
								cardTypes.add(type);
							}
						}
					}
				}


				cardListView.setList(cardTypes);
			}
		}


	}
	
}
