/*
 * Inflates the channel title layout into this row and finds its image and text views.
 * playTitleAnimation slides the image up into place and slides the text in from the left, both
 * over 500 ms. It relies on the views found in the constructor.
 */
package com.pingan.wanlitong.business.entertainmentchannel.view2d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.wanlitong.R;

public class CubeTitleView extends LinearLayout {
	private ImageView titleImage;
	private ImageView titleText;

	public CubeTitleView(Context context) {
		super(context);
		initViews(context);
	}
	
	public CubeTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/** 初始化Title */
	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_entertainment_channel_title, this);
		
		titleImage = (ImageView) findViewById(R.id.iv_entertainment_title_image);
		titleText = (ImageView) findViewById(R.id.iv_entertainment_title_text);
	}
	
	/** Title动画 */
	public void playTitleAnimation() {
		// The image starts one of its own heights below its place and rises to it.
		TranslateAnimation imageAnimation = new TranslateAnimation( 
				Animation.RELATIVE_TO_SELF, 0F,
				Animation.RELATIVE_TO_SELF, 0F ,
				Animation.RELATIVE_TO_SELF, 1F,
				Animation.RELATIVE_TO_SELF, 0F);

		imageAnimation.setDuration(500);
		// Keeps the image at its end position after the run and at its start offset before it.
		imageAnimation.setFillAfter(true);
		imageAnimation.setFillBefore(true);
		titleImage.startAnimation(imageAnimation);
		
		// The text starts one of its own widths to the left and moves right into place, with no
		// vertical change.
		TranslateAnimation textAnimation = new TranslateAnimation( 
				Animation.RELATIVE_TO_SELF, -1F,
				Animation.RELATIVE_TO_SELF, 0F ,
				Animation.RELATIVE_TO_SELF, 0F,
				Animation.RELATIVE_TO_SELF, 0F);

		textAnimation.setDuration(500);
		textAnimation.setFillAfter(true);
		textAnimation.setFillBefore(true);
		titleText.startAnimation(textAnimation);
	}
}
