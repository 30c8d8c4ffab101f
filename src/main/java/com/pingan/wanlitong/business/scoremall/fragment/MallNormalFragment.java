/*
 * Shows a regular tab whose content is a ScoreMallNormalView built from the tab data and position
 * in the arguments. The view is cached by position. When the pager asks for the view again, the
 * cached view is detached from its old parent and reused rather than rebuilt.
 */
package com.pingan.wanlitong.business.scoremall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.wanlitong.business.scoremall.bean.ScoreMallTabBean;
import com.pingan.wanlitong.business.scoremall.view.ScoreMallNormalView;

/**
 * 普通type的tab
 */
public class MallNormalFragment extends Fragment {

    public static MallNormalFragment newInstance() {
        return new MallNormalFragment();
    }
    /**
     * Keyed only by this fragment's own position, so it holds at most one view.
     */
    private final SparseArray<View> viewCache = new  SparseArray<>();
    private int position;
    private ScoreMallTabBean tabBean;
    private ScoreMallNormalView contentView; //内容布局

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
        tabBean = (ScoreMallTabBean) getArguments().get("SCORE_MALL_MAIN_FRAGMENT_BUNDLE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = viewCache.get(position);
        if (view != null) {
            // A view can have only one parent, so a reused view must leave its old container
            // before it is returned.
            if (view.getParent() != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
        } else {
            contentView = new ScoreMallNormalView(getActivity(), tabBean);
            viewCache.put(position,contentView);
            view = contentView;
        }
        return view;
    }
    public void refresh(){
        // contentView is set only when the view is first built, so refresh does nothing before
        // onCreateView has run.
        if(contentView!=null){
            contentView.refreshAdapter();
        }
    }
}
