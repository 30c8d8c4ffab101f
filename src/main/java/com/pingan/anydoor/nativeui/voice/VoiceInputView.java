/*
 * Lays out a voice-input panel in code on a RelativeLayout. Three images of the same square size
 * stack at the bottom centre, and only the record image starts visible. A keyboard icon is
 * anchored at the bottom left. The getters expose all four so callers can switch which image shows
 * and attach listeners. Children are built only by the Context-only constructor.
 */
package com.pingan.anydoor.nativeui.voice;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.db.AnydoorDatabase.IconTable;
import com.pingan.anydoor.common.utils.AppResources;

public class VoiceInputView extends RelativeLayout {
	private ImageView mRecordImage;
	private ImageView mRecognizeCircleImage;
	private ImageView mRecognizeRecordImage;
	private ImageView mKeyboardImage;
	
	

	public ImageView getmRecordImage() {
		return mRecordImage;
	}
	public ImageView getmRecognizeCircleImage() {
		return mRecognizeCircleImage;
	}
	public ImageView getmRecognizeRecordImage() {
		return mRecognizeRecordImage;
	}
	public ImageView getmKeyboardImage() {
		return mKeyboardImage;
	}
	public VoiceInputView(Context context) {
		super(context);
		initView(context);
	}
	/**
	 * Neither this constructor nor the three-argument one calls initView, so no children are
	 * created and the getters return null.
	 */
	public VoiceInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public VoiceInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@SuppressWarnings("deprecation")
	private  void initView(Context context){
		// The record dimension gives both the width and height of the three stacked images.
		int recordWidth=(int)AppResources.getResources().getDimension(R.dimen.rym_voice_record_width);
		int recordMarginBottom=(int)AppResources.getResources().getDimension(R.dimen.rym_voice_record_margin_bottom);
		RelativeLayout.LayoutParams recordParams = new RelativeLayout.LayoutParams(recordWidth,
				recordWidth);
		// The images are centred horizontally and pinned to the parent's bottom edge, lifted by
		// the bottom margin.
		recordParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		recordParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		recordParams.bottomMargin=recordMarginBottom;
		mRecordImage=new ImageView(context);
		Bitmap bitmap= IconTable.decodeSampledBitmap(R.drawable.rym_voice_record,recordWidth,recordWidth);
		mRecordImage.setImageBitmap(bitmap);
		addView(mRecordImage, recordParams);

		mRecognizeCircleImage=new ImageView(context);
		bitmap=IconTable.decodeSampledBitmap(R.drawable.rym_voice_recognize_circle,recordWidth,recordWidth);
		mRecognizeCircleImage.setImageBitmap(bitmap);
		// The same recordParams object is passed to all three images, so they overlap exactly.
		// Editing that object later moves all three together.
		addView(mRecognizeCircleImage, recordParams);
		// GONE hides the image and gives it no layout space, so only the record image shows at
		// first.
		mRecognizeCircleImage.setVisibility(GONE);

		mRecognizeRecordImage=new ImageView(context);
		bitmap=IconTable.decodeSampledBitmap(R.drawable.rym_vocie_recognize_record,recordWidth,recordWidth);
		mRecognizeRecordImage.setImageBitmap(bitmap);
		addView(mRecognizeRecordImage, recordParams);
		mRecognizeRecordImage.setVisibility(GONE);
		
		int keyboardWidth=(int)AppResources.getResources().getDimension(R.dimen.rym_voice_keyoard_width);
		int keyboardMarginLeft=(int)AppResources.getResources().getDimension(R.dimen.rym_voice_keyoard_margin_left);
		int keyboardMarginBottom=(int)AppResources.getResources().getDimension(R.dimen.rym_voice_keyoard_margin_bottom);
		RelativeLayout.LayoutParams keyboardParams = new RelativeLayout.LayoutParams(keyboardWidth,
				keyboardWidth);
		// With no horizontal rule, the keyboard icon sits at the left edge, offset by its left
		// margin and raised by its bottom margin.
		keyboardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		keyboardParams.leftMargin=keyboardMarginLeft;
		keyboardParams.bottomMargin=keyboardMarginBottom;
		mKeyboardImage=new ImageView(context);
		bitmap= IconTable.decodeSampledBitmap(R.drawable.rym_voice_keyboard_normal,keyboardWidth,keyboardWidth);
		mKeyboardImage.setImageBitmap(bitmap);
		addView(mKeyboardImage, keyboardParams);
	}
}
