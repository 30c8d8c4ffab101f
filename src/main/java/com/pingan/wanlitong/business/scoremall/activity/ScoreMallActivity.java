/*
 * Hosts the score mall's two bottom tabs by switching one fragment container between a main
 * fragment and a brands fragment, and changing the title bar to match. process reads the launch
 * flag, creates both fragments once and shows the main one. Each tab click in onClick updates the
 * tab selection and drawables, then calls showFragment, which hides the current fragment and adds
 * or re-shows the target. The title bar button and title fields are set only in initPageView, so
 * it must run before any tab switch. The toScoreMall flag, re-read in onNewIntent, decides what
 * title-bar back does.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.base.TitleButton;
import com.pingan.wanlitong.base.TitleImageButton;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.scoremall.fragment.MallBrandsFragment;
import com.pingan.wanlitong.business.scoremall.fragment.ScoreMallMainFragment;

/**
 * 积分商城主页
 */
public class ScoreMallActivity extends BaseTitleBarActivity implements
		View.OnClickListener {

	/**
	 * 分类按钮
	 */
	TitleButton categoryButton;
	/**
	 * 搜索
	 */
	TitleImageButton searchButton;
	/**
	 * Cached from getSupportActionBar in initPageView; showFragment changes its title on every tab
	 * switch after the first.
	 */
	private TitleBar titleBar;

	private ScoreMallMainFragment mainFragment;
	/**
	 * 品牌专区
	 */
	private MallBrandsFragment brandsFragment;
	private FragmentManager fragmentManager;
	/**
	 * The fragment now visible in the container. It is null until the first showFragment call,
	 * which uses that null to choose a plain replace over hide/add.
	 */
	private Fragment currentFragment;
	private TextView indexTab;
	private TextView brandsTab;

	/**
	 * True only when the launching or newest intent carries the extra "toScoreMallIntent" as true;
	 * onTitleBarBackPressed uses it to choose between normal back and going to HomeActivity.
	 */
	private Boolean toScoreMall = false;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The new intent is stored so later getIntent calls see it, and the flag is re-read from
		// it because process does not run again for a reused instance.
		setIntent(intent);
		if (intent != null) {
			toScoreMall = intent.getBooleanExtra(
					"toScoreMallIntent", false);
		}
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			toScoreMall = intent.getBooleanExtra(
					"toScoreMallIntent", false);
		}

		fragmentManager = getSupportFragmentManager();
		mainFragment = new ScoreMallMainFragment();
		brandsFragment = new MallBrandsFragment();
		// This first call takes the replace path, so the title bar stays as initPageView set it.
		showFragment(mainFragment);
	}

	/**
	 * The first call replaces the container contents. Later calls set the title, category button
	 * and shadow for the target type, then hide the current fragment and either add the target
	 * (first visit) or show it (later visits). Both fragments stay attached, so each keeps its
	 * state across switches. Passing the already current fragment only updates the title bar and
	 * commits nothing. commitAllowingStateLoss lets the switch go through even after state has
	 * been saved.
	 */
	private void showFragment(Fragment fragment) {
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		if (currentFragment == null) {
			currentFragment = fragment;
			fragmentTransaction.replace(R.id.fragment_container, fragment)
					.commitAllowingStateLoss();
		} else {
			if (fragment instanceof ScoreMallMainFragment) {
				// 首页，要显示分类，隐藏分割线，标题
				categoryButton.setVisibility(View.VISIBLE);
				titleBar.setTitle("积分商城");
				hideTitleBarShadow();
			} else if (fragment instanceof MallBrandsFragment) {
				categoryButton.setVisibility(View.GONE);
				titleBar.setTitle("品牌专区");
				showTitleBarShadow();
			}

			// Reference comparison: a repeat tap on the active tab leaves the begun transaction
			// uncommitted.
			if (currentFragment != fragment) {
				if (!fragment.isAdded()) {
					// 隐藏当前的fragment，add下一个到Activity中
					fragmentTransaction.hide(currentFragment)
							.add(R.id.fragment_container, fragment)
							.commitAllowingStateLoss();
				} else {
					// 隐藏当前的fragment，显示下一个
					fragmentTransaction.hide(currentFragment).show(fragment)
							.commitAllowingStateLoss();
				}
				// Updated only after a switch is committed, so the next call hides the right
				// fragment.
				currentFragment = fragment;
			}
		}
	}

	@Override
	protected void initPageView() {
		indexTab = (TextView) findViewById(R.id.tv_score_mall_index);
		brandsTab = (TextView) findViewById(R.id.tv_score_mall_brands);

		indexTab.setOnClickListener(this);
		brandsTab.setOnClickListener(this);
		indexTab.setSelected(true);

		titleBar = getSupportActionBar();
		titleBar.setTitle("积分商城");
		categoryButton = titleBar.addTextButton("分类");
		categoryButton.setOnClickListener(new ScoreMallCategoryClickListener(
				this));

		searchButton = titleBar.addImageButton(R.drawable.titlebar_search);
		searchButton.setOnClickListener(new ScoreMallSearchClickListener(this));
		// The main tab is the one shown first, and it has no shadow; showFragment toggles the
		// shadow on later switches.
		hideTitleBarShadow();
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.score_mall_main_activity;
	}

	@Override
	public void onClick(View v) {
		// Both branches set selected state and the bottom drawable on both tabs, so exactly one
		// tab looks active; only the brands tab also logs an analytics event.
		switch (v.getId()) {
		case R.id.tv_score_mall_index:
			indexTab.setSelected(true);
			brandsTab.setSelected(false);

			indexTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
					R.drawable.score_mall_bottom_tab_icon);
			brandsTab
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							0,
							R.drawable.score_mall_bottom_tab_unselect_icon);
			showFragment(mainFragment);

			break;
		case R.id.tv_score_mall_brands:
			EventTracker.trackEvent(this, "积分商城—底部品牌专区button",
					"底部品牌专区button");
			indexTab.setSelected(false);
			brandsTab.setSelected(true);

			indexTab.setCompoundDrawablesWithIntrinsicBounds(
					0,
					0,
					0,
					R.drawable.score_mall_bottom_tab_unselect_icon);
			brandsTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
					R.drawable.score_mall_bottom_tab_icon);
			showFragment(brandsFragment);
			break;
		}
	}

	@Override
	public void onTitleBarBackPressed() {
		// With the flag false, the main fragment is refreshed and HomeActivity is started without
		// finishing this activity. With the flag true, the base class handles back.
		if(toScoreMall){
			super.onTitleBarBackPressed();
		}else{
			/**
			 * 刷新商城首页后返回首页
			 */
			mainFragment.refresh();
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			startActivity(intent);
		}
	}
}
