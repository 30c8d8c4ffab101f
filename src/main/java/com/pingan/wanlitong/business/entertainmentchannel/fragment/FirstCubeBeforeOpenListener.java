/*
 * Opens the first cube's grid once the 3D cube reports its rotation has settled.
 */
package com.pingan.wanlitong.business.entertainmentchannel.fragment;

import android.view.View;

import com.pingan.wanlitong.business.entertainmentchannel.CubeSurfaceView;

class FirstCubeBeforeOpenListener implements CubeSurfaceView.RotationListener {
	
	final  EntertainmentFirstCube cube;
	
	FirstCubeBeforeOpenListener(EntertainmentFirstCube cube) {
		this.cube = cube;
	}

	@Override
	public void onRotationSettled() {
		// Reads the fragment's package-visible fields, which onActivityCreated assigns.
		cube.scrollView.setVisibility(View.VISIBLE);
		cube.gridView.expandFaces();
	}
}
