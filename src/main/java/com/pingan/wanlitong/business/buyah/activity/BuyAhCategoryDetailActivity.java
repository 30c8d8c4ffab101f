/*
 * Shows the products of one chosen category in a FavoriteProductFragment. process reuses the
 * fragment the framework restored after recreation, or builds a new one. It then tags the launch
 * extras with the category-product list type and sets the title from the ChosenAlbumBean that
 * startCategoryDetailActivity put there.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.buyah.action.ProductListType;
import com.pingan.wanlitong.business.buyah.bean.ChosenAlbumBean;
import com.pingan.wanlitong.business.buyah.fragment.FavoriteProductFragment;

public class BuyAhCategoryDetailActivity extends BaseNavigateActivity {

	public static void startCategoryDetailActivity(Activity from, ChosenAlbumBean category) {
		Intent intent = new Intent(from, BuyAhCategoryDetailActivity.class);
		intent.putExtra("OBJ_BUYAH_CATEGORY_ITEM", category);
		from.startActivity(intent);
	}

	private FavoriteProductFragment productFragment;

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	private Bundle extras;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_buyah_category_detail;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// After recreation, the earlier fragment is found by its container instead of being built
		// again.
		productFragment = savedInstanceState == null ? new FavoriteProductFragment()
				: (FavoriteProductFragment) fragmentManager.findFragmentById(R.id.contain);
		extras = getIntent().getExtras();
		ChosenAlbumBean bean = (ChosenAlbumBean)extras.get("OBJ_BUYAH_CATEGORY_ITEM");
		extras.putSerializable("ENUM_BUYAH_DATA_TYPE",
				ProductListType.CATEGORY_PRODUCT);
		// Re-applied on every process call, so a restored fragment gets the listener as well as a
		// new one.
		productFragment.setClassListener(new CategoryFavoriteLoginCallbackImpl(this));
		if (savedInstanceState == null) {
			// Arguments are set only on a fresh fragment; a restored one keeps the arguments it
			// was saved with.
			productFragment.setArguments(extras);
			fragmentTransaction.add(R.id.contain, productFragment);
		}
		fragmentTransaction.commitAllowingStateLoss();
		// Needs the category extra; a launch without it fails here.
		getSupportActionBar().setTitle(bean.getTitle());
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Makes getIntent return the newest intent, but only process reads the extras, so the
		// fragment already shown is not rebuilt.
		setIntent(intent);
	}

}
