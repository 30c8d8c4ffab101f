package com.pingan.wanlitong.business.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.wanlitong.R;

/**
 * The air ticket tab of the search screen: its search row opens the air ticket search.
 */
public class AirfareFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_airfare, container, false);
        view.findViewById(R.id.search).setOnClickListener(new AirfareSearchClickListener(this));
        return view;
    }
}
