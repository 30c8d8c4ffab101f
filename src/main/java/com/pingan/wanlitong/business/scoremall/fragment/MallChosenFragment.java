/*
 * Shows the featured tab. It reads its tab data from the arguments, puts a header view with that
 * tab's banner above an XListView, and fills the list with the tab's items.
 * ChosenItemClickListener reads listView and adapter, which is why those two fields are
 * package-visible.
 */
package com.pingan.wanlitong.business.scoremall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoremall.adapter.ScoreMallChosenAdapter;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallTabBean;
import com.pingan.wanlitong.business.scoremall.view.ScoreMallHeaderView;
import com.pingan.wanlitong.view.xlistview.XListView;

/**
 * 精选
 */
public class MallChosenFragment extends Fragment {

    ScoreMallChosenAdapter adapter;
    XListView listView;
    private ScoreMallHeaderView headerView;

    public static MallChosenFragment newInstance() {
        return new MallChosenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        return inflater.inflate(R.layout.score_mall_chosen_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must carry the tab under this key. Without it, tabBean is null and
        // tabBean.getItems() below throws NullPointerException.
        ScoreMallTabBean tabBean = (ScoreMallTabBean) getArguments().get("SCORE_MALL_MAIN_FRAGMENT_BUNDLE");
        listView = (XListView) getView().findViewById(R.id.chosen_list);
        adapter = new ScoreMallChosenAdapter(getActivity());
        headerView = new ScoreMallHeaderView(getActivity());
        headerView.setTabBean(tabBean);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChosenItemClickListener(this));
        adapter.setItems(tabBean.getItems());
        headerView.setHeaderImg(tabBean.getBanner());
    }
}
