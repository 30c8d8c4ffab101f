/*
 * Shows the channel's second cube by the same steps as the first, but it reads getSecondCubeFaces
 * and the ids ending in 2. onCreateView pads the host's face list to six, and onActivityCreated,
 * which has to come after it, finds the views through the activity and hands the same list to the
 * 3D cube and the 2D grid. The two listeners tie them together: when the cube settles, the grid
 * opens, and when the grid collapses, its scroll view is hidden.
 */
package com.pingan.wanlitong.business.entertainmentchannel.fragment;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.entertainmentchannel.CubeSurfaceView;
import com.pingan.wanlitong.business.entertainmentchannel.activity.EntertainmentChannelActivity;
import com.pingan.wanlitong.business.entertainmentchannel.bean.CubeFaceModel;
import com.pingan.wanlitong.business.entertainmentchannel.view2d.CubeGridView;

import java.util.ArrayList;

public class EntertainmentSecondCube extends Fragment {
	private CubeSurfaceView cubeView;
	private LinearLayout cubeContainer;
	HorizontalScrollView scrollView;
	CubeGridView gridView;
	private int screenWidth;
	private ArrayList<CubeFaceModel> faces;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_entertainment_secondcube, container, false);
		
		// The cast ties this fragment to EntertainmentChannelActivity, and the list it returns is
		// padded in place below.
		faces = ((EntertainmentChannelActivity)this.getActivity()).getSecondCubeFaces();
		
		// 填充默认的图片
		while(faces.size() < 6){
			// Two placeholders are appended when the server sent four faces; each one decodes
			// cube_default afresh.
			CubeFaceModel face = new CubeFaceModel("","", BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.cube_default), R.drawable.cube_default);
			faces.add(face);
		}
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// 先获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();  
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Display width in pixels, given to the grid through setViewWidth.
		screenWidth = dm.widthPixels;
		
		// 初始化3D页面
		cubeContainer = (LinearLayout) getActivity().findViewById(R.id.ll_cube_2);
		// Only this branch creates cubeView, which is why resetCube repeats the flag test before
		// calling it.
		if(EntertainmentChannelActivity.supportsTitleBarButton){
			// 新建 CubeSurfaceView
			cubeView = new CubeSurfaceView(getActivity(), faces);
			cubeView.requestFocus();
			cubeView.setFocusableInTouchMode(true);
			cubeView.setRotBeforeOpenlistener(new SecondCubeBeforeOpenListener(this));
			cubeContainer.addView(cubeView);
		}
		
		scrollView = (HorizontalScrollView) getActivity().findViewById(R.id.hsv_grid_2);
		gridView = (CubeGridView) getActivity().findViewById(R.id.grid_2);
		// 设置宽度
		gridView.setViewWidth(screenWidth);
		
		// With six or more faces already in the list, the padding inside setData adds nothing and
		// the grid just rebuilds its tiles.
		gridView.setData(faces);
		
		gridView.setColeslistener(new SecondCubeCollapseListener(this));
		
		// Note : 非3D版本滚动条在2D模式下会一直显示!!!
		if(!EntertainmentChannelActivity.supportsTitleBarButton) scrollView.setVisibility(View.VISIBLE);
	}
	
	/**  重绘魔方，回到原始位置 */
	public void resetCube(){
		if(EntertainmentChannelActivity.supportsTitleBarButton){
			EntertainmentChannelActivity activity = (EntertainmentChannelActivity) getActivity();
			// Grid mode settles the cube; the other mode returns the scroll view to x 0 and plays
			// the grid's collapse animation.
			if(activity.isGridMode()){
				cubeView.settleRotation();
			} else {
				scrollView.smoothScrollTo(0, 0);
				gridView.collapseFaces();
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
