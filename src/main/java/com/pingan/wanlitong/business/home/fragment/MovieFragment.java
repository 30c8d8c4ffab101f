/*
 * BaseFragment subclass that only inflates the home_chosen_fragment layout, the same one
 * HomeChosenFragment uses, without finding views, requesting data or attaching listeners.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.wanlitong.R;

public class MovieFragment extends BaseFragment {
	public MovieFragment() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected View createMainView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home_chosen_fragment, null);
	}

}
