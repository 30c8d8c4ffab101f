/*
 * Builds an input row in code: a record icon, a white EditText with a replaced cursor drawable,
 * and a "send" TextView. They are added left to right in that order, each vertically centred, with
 * sizes taken from dimension resources. The getters hand these children to callers so behaviour
 * can be attached from outside. The children exist only when the Context-only constructor has run
 * initView.
 */
package com.pingan.anydoor.nativeui.voice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.db.AnydoorDatabase.IconTable;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.LogUtils;

import java.lang.reflect.Field;

public class TextInputView extends LinearLayout {
	private static final String TAG="TextInputView";
	private ImageView mSwitchImage;
	private EditText mEditText;
	private TextView mSendButton;
	
	
	public EditText getmEditText() {
		return mEditText;
	}

	public ImageView getmSwitchImage() {
		return mSwitchImage;
	}

	public TextView getmSendButton() {
		return mSendButton;
	}

	public TextInputView(Context context) {
		super(context);
		initView(context);
	}

	

	/**
	 * This constructor skips initView, so a view built this way has no children and every getter
	 * returns null.
	 */
	public TextInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



	private void initView(Context context){
		setBackgroundResource(android.R.color.transparent);
		// Each dimension is truncated to whole pixels. The icon is a square of this width.
		int switchImageWidth=(int)AppResources.getResources().getDimension(R.dimen.rym_voice_switchimage_width);
		LogUtils.log(TAG + "devvoice", "switchImageWidth:" + switchImageWidth);
		int switchImageMarginLeft=(int)AppResources.getResources().getDimension(R.dimen.rym_voice_switchimage_margin_left);
		int switchImageMarginRight=(int)AppResources.getResources().getDimension(R.dimen.rym_voice_switchimage_margin_right);
		LinearLayout.LayoutParams switchImageParams = new LinearLayout.LayoutParams(switchImageWidth,
				switchImageWidth);
		switchImageParams.gravity=Gravity.CENTER_VERTICAL;
		switchImageParams.leftMargin=switchImageMarginLeft;
		switchImageParams.rightMargin=switchImageMarginRight;
		mSwitchImage=new ImageView(context);
		// The bitmap is decoded sampled to the icon's square size before being set. The icon is
		// added first, so it sits leftmost.
		Bitmap bitmap= IconTable.decodeSampledBitmap(R.drawable.rym_voice_record,switchImageWidth,switchImageWidth);
		LogUtils.log(TAG+"devvoice", "bitmapWidth-->"+bitmap.getWidth());
		mSwitchImage.setImageBitmap(bitmap);
		addView(mSwitchImage, switchImageParams);


		int editWidth=(int)AppResources.getResources().getDimension(R.dimen.rym_voice_edit_width);
		// One dimension serves as both the top and bottom margin of the text field.
		int editMarginTopAndBottom=(int)AppResources.getResources().getDimension(R.dimen.rym_voice_edit_margin_top);
		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(editWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		editParams.topMargin=editMarginTopAndBottom;
		editParams.bottomMargin=editMarginTopAndBottom;
		editParams.gravity=Gravity.CENTER_VERTICAL;
		mEditText=new EditText(context);
		mEditText.setBackgroundResource(android.R.color.white);
		// The lookup goes through getSuperclass, so it reaches TextView only because mEditText is
		// a plain EditText. If the field is missing or cannot be set, the exception is logged and
		// the default cursor stays.
		try {
			// Replace the cursor drawable through TextView's private field
			Field field=mEditText.getClass().getSuperclass().getDeclaredField("mCursorDrawableRes");
			field.setAccessible(true);
			LogUtils.log(TAG+"devvoice", "field :"+field);
			field.set(mEditText, android.R.drawable.dark_header);
		} catch (Exception e) {
			LogUtils.logException(TAG+"devvoice",e);
		}
		mEditText.setTextColor(Color.BLACK);
		// The single-float overload reads the size in scaled pixels, so 14 follows the user's font
		// scale.
		mEditText.setTextSize(14);
		addView(mEditText, editParams);

		int sendButtonWidth=(int)AppResources.getResources().getDimension(R.dimen.rym_voice_sendbotton_width);
		int sendButtonHeight=(int)AppResources.getResources().getDimension(R.dimen.rym_voice_sendbotton_height);
		int sendButtonMarignLeft=(int)AppResources.getResources().getDimension(R.dimen.rym_voice_sendbotton_margin_left);
		int color=AppResources.getResources().getColor(R.color.rym_voice_sendtext_color);
		LinearLayout.LayoutParams sendButtonParams = new LinearLayout.LayoutParams(sendButtonWidth,
				sendButtonHeight);
		sendButtonParams.rightMargin=sendButtonMarignLeft;
		// The same margin value is applied to both sides of the send button.
		sendButtonParams.leftMargin=sendButtonMarignLeft;
		sendButtonParams.gravity=Gravity.CENTER_VERTICAL;
		// A TextView with centred text acts as the send button. It is added last, so it sits
		// rightmost.
		mSendButton=new TextView(context);
		mSendButton.setGravity(Gravity.CENTER);
		mSendButton.setText(AppResources.getResources().getString(R.string.rym_voice_send));
		mSendButton.setTextColor(color);
		addView(mSendButton, sendButtonParams);

	}
}
