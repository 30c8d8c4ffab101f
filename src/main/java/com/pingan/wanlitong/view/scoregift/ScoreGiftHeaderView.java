package com.pingan.wanlitong.view.scoregift;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pingan.wanlitong.R;

/**
 * Head of the score-gift list: the banner and the row of gift catalogs.
 */
public class ScoreGiftHeaderView extends LinearLayout {

	public ScoreGiftHeaderView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_sg_header, this);
	}
}
