package com.pingan.wanlitong;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.common.base.AbsBaseActivity;
import com.pingan.wanlitong.bean.BannerItem;

public final class TaobaoActivity$MyFragment extends Fragment {

	private BannerItem bannerItem;

	public TaobaoActivity$MyFragment() {
	}

	public static TaobaoActivity$MyFragment newInstance(BannerItem item) {
		TaobaoActivity$MyFragment f = new TaobaoActivity$MyFragment();
		f.bannerItem = item;
		return f;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("MyFragment:Item")) {
			bannerItem = (BannerItem) savedInstanceState
					.getSerializable("MyFragment:Item");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ImageView view = new ImageView(getActivity());
		DisplayMetrics dm = getResources().getDisplayMetrics();
		view.setLayoutParams(new AbsListView.LayoutParams(dm.widthPixels,
				dm.widthPixels / 2));
		if (getActivity() instanceof AbsBaseActivity) {
			String url = bannerItem.getCdnSrc();
			if (TextUtils.isEmpty(url)) {
				url = bannerItem.getSrc();
			}
			((AbsBaseActivity) getActivity()).loadImage(url,
					view,
					R.drawable.ic_index_quick_ok);
		}
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT));
		layout.setGravity(Gravity.CENTER);
		layout.addView(view);
		return layout;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("MyFragment:Item", bannerItem);
	}
}
