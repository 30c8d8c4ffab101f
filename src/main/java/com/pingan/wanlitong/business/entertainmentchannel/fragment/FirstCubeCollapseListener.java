/*
 * Hides the first cube's grid scroll view when the grid reports a collapse, undoing what the open
 * listener showed.
 */
package com.pingan.wanlitong.business.entertainmentchannel.fragment;

import android.view.View;

import com.pingan.wanlitong.business.entertainmentchannel.view2d.CubeGridView;

class FirstCubeCollapseListener implements CubeGridView.OnCollapseListener {
	final EntertainmentFirstCube cube;
	
	FirstCubeCollapseListener(EntertainmentFirstCube cube) {
		this.cube = cube;
	}

	@Override
	public void onCollapse() {
		cube.scrollView.setVisibility(View.GONE);
	}
}
