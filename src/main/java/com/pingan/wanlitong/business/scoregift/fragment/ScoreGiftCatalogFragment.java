/*
 * Supplies one page of the score-gift catalog: it reads its position and the catalog list from the
 * arguments, builds an SGCatalogFrameLayout for that entry's catalog id, and caches it by position
 * so a recreated view reuses the same layout and the products it has loaded.
 */
package com.pingan.wanlitong.business.scoregift.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftMainCatalogBean;
import com.pingan.wanlitong.business.scoregift.view.SGCatalogFrameLayout;

import java.util.List;

public class ScoreGiftCatalogFragment extends Fragment{
	
	private int position;
	private List<ScoreGiftMainCatalogBean> list;
	private static final String SCORE_GIFT_CATALOG_LIST="SCORE_GIFT_CATALOG_LIST";
	
	private final SparseArray<View> viewMap = new SparseArray<View>();


	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Both argument keys must be present, and position indexes the catalog list, so it must be
	    // below the list's size.
	    position = getArguments().getInt("position");
		list=(List<ScoreGiftMainCatalogBean>)getArguments().getSerializable(SCORE_GIFT_CATALOG_LIST);
	}
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	    View v=viewMap.get(position);
	    if(v!=null){
	    	// the cached view may already have been detached from its container
	    	ViewGroup parent = (ViewGroup) v.getParent();
	    	if (parent != null) {
	    		// A view can have only one parent, so it is detached before the fragment attaches
	    		// it again.
	    		parent.removeView(v);
	    	}
	    }else{
	    	// Constructing the layout starts its first product request at once.
	    	v=new SGCatalogFrameLayout(getActivity(), list.get(position).getCatalogId());
	    	viewMap.put(position, v);
	    }
	    return v;
	}
	
	@Override
	public void onResume(){
	    super.onResume();	    
	}
	
	
	@Override
	public void onPause(){
	    super.onPause();	    
	}
	
}
