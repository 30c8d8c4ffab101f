/*
 * Full-screen dialog whose content view dismisses it on any click. The constructor stores the
 * context and layout id, then calls initContent, which asks createContentByMode for a view chosen
 * by the mode field and sets it as content. Modes 0 and 2 inflate the given layout; mode 1 builds
 * a two-image layout from the margin fields. onStop cancels any animation held in slideAnimation.
 */
package com.pingan.wanlitong.d;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pingan.wanlitong.R;

/**
 * 抽屉对话框效果
 *
 * 任意点击对话框可以取消对话框显示
 *
 */
public class SlideDialog extends Dialog {

	private Context context;
	private int layoutId;

	private View contentView;

	/**
	 * Selects the content built in createContentByMode: 0 or 2 inflates layoutId, 1 builds the
	 * split layout, and any other value yields null.
	 */
	private int mode = 0;
	// mode=1的参数
	private int marginLeft;
	private int marginTop;

	private TranslateAnimation slideAnimation = null;

	/**
	 * 抽屉对话框
	 *
	 * @param context 上下文
	 * @param contentLayoutId 内容布局ID
	 */
	public SlideDialog(Context context, int contentLayoutId) {
		super(context, R.style.Dialog_Fullscreen);

		this.context = context;
		this.layoutId = contentLayoutId;

		initContent();
	}

	/**
	 * Cancels the held slide animation when the dialog stops; a null slideAnimation is skipped.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (slideAnimation != null) {
			slideAnimation.cancel();
		}
	}

	/**
	 * The view is built fresh on each call with no parent, so the caller must set it as content.
	 */
	private View createContentByMode() {
		View contentView = null;
		switch (mode) {
		case 0:
			contentView = LayoutInflater.from(context).inflate(layoutId, null);
			break;
		case 1:
			contentView = createSplitLayout(marginLeft, marginTop);
			break;
		case 2:
			contentView = LayoutInflater.from(context).inflate(layoutId, null);
			break;
		default:
			break;
		}
		return contentView;
	}

	/**
	 * 创建分裂布局的内容
	 *
	 * @param spaceMargin
	 *            卡片空隙距离
	 * @param topMargin
	 *            上边距
	 * @return
	 */
	private View createSplitLayout(int spaceMargin, int topMargin) {
		// The full-screen RelativeLayout carries the dialog background colour, so the whole screen
		// is tinted behind the two images.
		RelativeLayout relativeLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		relativeLayout.setLayoutParams(layoutParams);
		relativeLayout.setBackgroundResource(R.color.dialog_background);

		ImageView rightImage = new ImageView(context);
		Drawable rightDrawable = context.getResources().getDrawable(R.drawable.ug_right_part);
		rightImage.setImageDrawable(rightDrawable);
		RelativeLayout.LayoutParams rightImageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Both images share topMargin. The right one is offset by the full spaceMargin and the
		// left by half of it using integer division, so spaceMargin 30 gives 30 and 15, and 31
		// gives 31 and 15.
		rightImageLayoutParams.leftMargin = spaceMargin;
		rightImageLayoutParams.topMargin = topMargin;
		rightImage.setLayoutParams(rightImageLayoutParams);
		relativeLayout.addView(rightImage);

		ImageView leftImage = new ImageView(context);
		Drawable leftDrawable = context.getResources().getDrawable(R.drawable.ug_left_part);
		leftImage.setImageDrawable(leftDrawable);
		RelativeLayout.LayoutParams leftImageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		leftImageLayoutParams.addRule(RelativeLayout.LEFT_OF, rightImage.getId());
		leftImageLayoutParams.leftMargin = spaceMargin / 2;
		leftImageLayoutParams.topMargin = topMargin;
		leftImage.setLayoutParams(leftImageLayoutParams);
		// The right image is added first and the left second, so the left image draws above the
		// right wherever they overlap.
		relativeLayout.addView(leftImage);

		return relativeLayout;
	}

	private void initContent() {

		// contentView is only built once. Mode must be 0, 1 or 2 here, since any other value
		// leaves contentView null for the listener call below.
		if (contentView == null) {
			contentView = createContentByMode();
			setContentView(contentView);
		}
		// 点击取消掉dialog
		contentView.setOnClickListener(new DialogDismissListener(this));
		if (mode == 2) {
		}

	}
}
