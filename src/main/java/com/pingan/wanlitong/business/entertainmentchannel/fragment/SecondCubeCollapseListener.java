/*
 * Hides the second cube's grid scroll view when the grid reports a collapse, reversing the open
 * listener's step.
 */
package com.pingan.wanlitong.business.entertainmentchannel.fragment;

import android.view.View;

import com.pingan.wanlitong.business.entertainmentchannel.view2d.CubeGridView;

class SecondCubeCollapseListener implements CubeGridView.OnCollapseListener {
	final EntertainmentSecondCube cube;
	
	SecondCubeCollapseListener(EntertainmentSecondCube cube) {
		this.cube = cube;
	}
	@Override
	public void onCollapse() {
		cube.scrollView.setVisibility(View.GONE);
	}
}
