/*
 * Sends a tapped grid tile to the screen its face's link names.
 */
package com.pingan.wanlitong.business.entertainmentchannel.view2d;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.entertainmentchannel.bean.CubeFaceModel;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

class CubeFaceClickListener implements View.OnClickListener{
	final CubeGridView gridView;

	CubeFaceClickListener(CubeGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public void onClick(View v) {
		// The tag is the CubeFaceModel that createFaceView stored on the tile.
		CubeFaceModel fm = (CubeFaceModel) v.getTag();
		String link = fm.getLink();
		Intent intent = RequestParamsBuilder.buildKeywordIntent(gridView.context, link);
		// No activity is started when no intent is built for the link; the cast needs the grid to
		// sit in an Activity context.
		if (null != intent) ((Activity)gridView.getContext()).startActivity(intent);
	}
}
