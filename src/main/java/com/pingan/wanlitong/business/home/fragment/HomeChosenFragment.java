package com.pingan.wanlitong.business.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.view.AbsHomeFrontView;
import com.pingan.wanlitong.business.home.view.HomeChosenView;
import com.pingan.wanlitong.business.home.view.ScoreShaftView;

import java.lang.reflect.Field;

public class HomeChosenFragment extends BaseFragment {

	private HomeChosenView homeChosenView;

	private ScoreShaftView scoreShaftView;

	private OnScoreShaftChangedListener onScoreShaftChangedListener;

	private ScrollViewListener scrollViewListener;

	public void setOnScoreShaftChangedListener(
			OnScoreShaftChangedListener onScoreShaftChangedListener) {
		this.onScoreShaftChangedListener = onScoreShaftChangedListener;
	}

	public interface OnScoreShaftChangedListener {
		void onScoreShaftShow();

		void onScoreShaftHide();
	}

	/**
	 * The listener is kept so createMainView can apply it if the view does not exist yet. If the
	 * view already exists, it is passed on at once.
	 */
	public void setScrollViewListener(ScrollViewListener listener) {
		this.scrollViewListener = listener;
		if (homeChosenView != null) {
			homeChosenView.setScrollViewListener(listener);
		}
	}

	public interface ScrollViewListener {
		void onScrollChanged(int scrollY);
	}

	public HomeChosenFragment() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected View createMainView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.home_chosen_fragment, null);
		homeChosenView = (HomeChosenView) v.findViewById(R.id.hcv_chosen);
		// requestData does not use the manager it is given; support-v4 r7 has no child fragment
		// manager, so the fragment's own one is passed. Each newly created view asks for data again.
		homeChosenView.requestData(getFragmentManager());
		homeChosenView
				.setOnHomeFrontViewChangedListener(new AbsHomeFrontView.OnHomeFrontViewChangedListener() {
					@Override
					public void onPositonChanged(float percent) {
					}

					@Override
					public void onMove(float percent) {
						// The callbacks read scoreShaftView, which is assigned only further down.
						// They must not fire before createMainView returns.
						scoreShaftView.setProgress(percent);
					}

					@Override
					public void releaseToHide(float percent) {
						if (onScoreShaftChangedListener != null) {
							onScoreShaftChangedListener.onScoreShaftShow();
						}
						scoreShaftView.releaseToHide(percent);
					}
				});
		if (scrollViewListener != null) {
			homeChosenView.setScrollViewListener(scrollViewListener);
		}
		scoreShaftView = (ScoreShaftView) v.findViewById(R.id.ssv_score_shaft);
		ImageView ivClose = (ImageView) v.findViewById(R.id.iv_close);
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing runs in this order: tell the owner, slide the front view back up from
				// the bottom, then hide the shaft view.
				if (onScoreShaftChangedListener != null) {
					onScoreShaftChangedListener.onScoreShaftHide();
				}
				homeChosenView.showHomeFromBottom();
				scoreShaftView.onScoreShaftHide();
			}
		});
		return v;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The support Fragment's private child manager field is nulled so that a later attach
		// builds a fresh one instead of reusing the detached one. If the field name ever changes,
		// the lookup fails and this throws a RuntimeException on every detach.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
	public HomeChosenView getHomeChosenView() {
		return homeChosenView;
	}
	
}
