/*
 * Builds tween animations for Android views. Four primitives (scale, translate, rotate and alpha)
 * set only the duration; the named presets either wrap them or build TranslateAnimations directly,
 * adding fill, repeat, start offset and interpolator settings. Every call returns a new Animation.
 * The static myAnimation_* fields only hold the last primitive built and are overwritten by the
 * next call, so callers must use the return value. Durations are in milliseconds. Translations
 * built through AnimationTranslate move by absolute pixels, while those built directly use
 * RELATIVE_TO_SELF fractions of the view's own width and height.
 */
package com.pingan.wanlitong.tools;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * <p>补间动画工具</p>
 *
 */
public class AnimationTool {

	/**
	 * The suffix gives tenths or whole seconds: _01 is 0.1 s, _03 is 0.3 s, _05 is 0.5 s, and _1
	 * through _4 are 1 to 4 s.
	 */
	private static final int ANIMATION_TIME_01 = 100;
	private static final int ANIMATION_TIME_03 = 300;
	private static final int ANIMATION_TIME_05 = 500;
	private static final int ANIMATION_TIME_1 = 1000;
	private static final int ANIMATION_TIME_2 = 2000;
	private static final int ANIMATION_TIME_3 = 3000;
	private static final int ANIMATION_TIME_4 = 4000;

	/**
	 * Each field is reassigned by its factory method on every call and is read only in that
	 * method's return.
	 */
	private static Animation myAnimation_Scale;
	private static Animation myAnimation_Translate;
	private static Animation myAnimation_Rotate;
	private static Animation myAnimation_Alpha;

	// 缩放动画
	public static Animation AnimationScale(float Size1, float Size2,
			float ScaleCenter, int AnimationTime) {
		// The same from/to factors apply to X and Y, so scaling is uniform. ScaleCenter is the
		// pivot as a fraction of the view's size on both axes, for example 0.5f scales around the
		// center.
		myAnimation_Scale = new ScaleAnimation(	Size1, Size2, 
												Size1, Size2, 
												Animation.RELATIVE_TO_SELF,	ScaleCenter, 
												Animation.RELATIVE_TO_SELF,	ScaleCenter);
		myAnimation_Scale.setDuration(AnimationTime);
		return myAnimation_Scale;
	}

	// 移动动画
	public static Animation AnimationTranslate(float Position1,
			float Position2, int AnimationTime) {

		// The arguments are fromX, toX, fromY, toY in pixels: X moves 0→Position1 and Y moves
		// 0→Position2. For example, AnimationTranslate(0, 200, 500) moves the view 200 px down in
		// 0.5 s.
		myAnimation_Translate = new TranslateAnimation(	0.0f, Position1, 
														0.0f, Position2);
		myAnimation_Translate.setDuration(AnimationTime);
		return myAnimation_Translate;
	}

	// 旋转动画
	public static Animation AnimationRotate(float Angle1, float Angle2,
			float RotateCenter, int AnimationTime) {
		// RotateCenter is used for both pivot axes, so 0.5f spins the view around its own center.
		myAnimation_Rotate = new RotateAnimation(Angle1, Angle2,
				Animation.RELATIVE_TO_SELF, RotateCenter,
				Animation.RELATIVE_TO_SELF, RotateCenter);
		myAnimation_Rotate.setDuration(AnimationTime);
		return myAnimation_Rotate;
	}

	// 渐变动画
	public static Animation AnimationAlpha(float Alpha1, float Alpha2,
			int AnimationTime) {
		myAnimation_Alpha = new AlphaAnimation(Alpha1, Alpha2);
		myAnimation_Alpha.setDuration(AnimationTime);
		return myAnimation_Alpha;
	}

	// 淡出动画
	public static AnimationSet textcancelAnimation() { // 直接调用

		// 渐变动画，2秒内变为全透明
		Animation myAnimation1 = AnimationAlpha(1.0f, 0.0f, ANIMATION_TIME_2);

		// The set holds one 2000 ms fade from opaque to transparent, and fillAfter keeps the view
		// transparent once it ends.
		AnimationSet mAnimationSet = new AnimationSet(false);
		mAnimationSet.addAnimation(myAnimation1);
		// 设置图片插值器:变化率均匀
		mAnimationSet.setInterpolator(new LinearInterpolator());
		// 设置完成后图片处于最终状态
		mAnimationSet.setFillAfter(true);

		return mAnimationSet;
	}

	// 猪猪走&落地动画
	public static AnimationSet pigFallAnimation(float moveY1, float moveY2) { // 直接调用

		// 第一段移动0.3秒，第二段延迟0.3秒后移动0.5秒
		Animation myAnimation1 = AnimationTranslate(0, moveY1,
				ANIMATION_TIME_03);
		// Both segments translate along Y only; the first runs from 0 to 300 ms.
		Animation myAnimation2 = AnimationTranslate(0, moveY2,
				ANIMATION_TIME_05);
		// The offset starts the second segment at 300 ms, when the first one ends, so it runs from
		// 300 to 800 ms.
		myAnimation2.setStartOffset(ANIMATION_TIME_03);

		AnimationSet mAnimationSet = new AnimationSet(false);
		mAnimationSet.addAnimation(myAnimation1);
		mAnimationSet.addAnimation(myAnimation2);
		// 设置图片插值器:变化率均匀
		mAnimationSet.setInterpolator(new LinearInterpolator());
		// 设置完成后图片处于最终状态
		mAnimationSet.setFillAfter(true);

		return mAnimationSet;
	}

	// 落地动画
	public static Animation fallAnimation(float moveY1) { // 直接调用

		// 0.5秒内纵向移动moveY1
		TranslateAnimation myAnimation1 = (TranslateAnimation) AnimationTranslate(
				0, moveY1, ANIMATION_TIME_05);
		// 设置完成后图片处于最终状态
		myAnimation1.setFillAfter(true);

		// AnimationTranslate always constructs a TranslateAnimation, so the cast above holds.
		// fillAfter leaves the view drawn moveY1 px lower after 0.5 s.
		return myAnimation1;
	}

	// 文字从上方落下动画
	public static Animation fallTextAnimation() {

		// Y goes from -1 to 0 of the view's own height: the view starts one height above its place
		// and drops into it, while X stays still.
		Animation myAnimation1 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, -1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);

		myAnimation1.setDuration(ANIMATION_TIME_05);

		return myAnimation1;
	}

	// 圆点从上方落下动画
	public static Animation fallPointAnimation() {

		// -10 starts the view ten of its own heights above, so a 12 px dot falls 120 px in 0.5 s.
		Animation myAnimation1 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, -10,
				TranslateAnimation.RELATIVE_TO_SELF, 0);

		myAnimation1.setDuration(ANIMATION_TIME_05);

		return myAnimation1;
	}
	
	
	
	// 从下往上动画
	public static Animation upAnimation() {

		// Starts one own height below its place and rises into it in 0.5 s, with no fill, so the
		// view is drawn at its layout position afterwards.
		Animation myAnimation1 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);

		myAnimation1.setDuration(ANIMATION_TIME_05);

		return myAnimation1;
	}

	// 水平移动动画，完成后保持最终位置
	public static Animation OutAnimation(float startX, float endX) {

		// startX and endX are fractions of the view's width. For example, OutAnimation(0, 1)
		// slides the view one full width right, and fillAfter keeps it there.
		Animation myAnimation1 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, startX,
				TranslateAnimation.RELATIVE_TO_SELF, endX,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);

		myAnimation1.setDuration(ANIMATION_TIME_05);
		myAnimation1.setFillAfter(true);

		return myAnimation1;
	}

	// 从左下方飞入动画
	public static Animation flyInAnimation() {

		// Starts one width to the left and one height below, then moves diagonally into place in
		// 0.5 s.
		Animation myAnimation1 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, -1,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);

		myAnimation1.setDuration(ANIMATION_TIME_05);
		myAnimation1.setFillAfter(true);

		return myAnimation1;
	}

	
	//浮动动画
	public static Animation floatAnimation() {
		
		// Moves the view 20 px up (Y 0 → -20) over 0.5 s.
		TranslateAnimation myAnimation1 = (TranslateAnimation) AnimationTranslate(0, -20, ANIMATION_TIME_05);
		myAnimation1.setFillBefore(true);
		// With INFINITE and REVERSE the view bobs up and back down, one leg every 500 ms, until
		// the animation is cancelled or cleared.
		myAnimation1.setRepeatCount(Animation.INFINITE);
		myAnimation1.setRepeatMode(Animation.REVERSE);

		return myAnimation1;
		
	}
	
	
	//地球旋转动画
	public static Animation earthRotateAnimation(int startAngle,int endAngle){
		// The pivot is the view's center, and fillAfter keeps the final angle, so the next call
		// can start from the previous endAngle.
		Animation myAnimation1 = AnimationRotate(startAngle, endAngle, 0.5f, ANIMATION_TIME_1);
		myAnimation1.setFillAfter(true);
		return myAnimation1;
	}
	
	
	
	// 左右摆动的旋转动画
	public static Animation rotateAnimation() {
		// Rocks between +2° and -2°, one swing every 100 ms, repeating indefinitely in reverse,
		// which gives a shake.
		Animation myAnimation1 = AnimationRotate(2, -2, 0.5f, ANIMATION_TIME_01);
		myAnimation1.setFillBefore(true);
		myAnimation1.setRepeatCount(Animation.INFINITE);
		myAnimation1.setRepeatMode(Animation.REVERSE);
		
		return myAnimation1;
	}

	// 水平飞入动画，带回弹效果
	public static Animation flyInAnimation(float startX, float endX,int startOffset,int duration) {

		Animation myAnimation1 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, startX,
				TranslateAnimation.RELATIVE_TO_SELF, endX,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);

		// Tension 0.5 carries the view slightly past endX before it settles. startOffset delays
		// the start, so several views can be staggered by passing different offsets.
		OvershootInterpolator interpolator = new OvershootInterpolator(0.5f) ;
		
		myAnimation1.setInterpolator(interpolator);
		myAnimation1.setDuration(duration);
		myAnimation1.setStartOffset(startOffset);
		myAnimation1.setFillAfter(true);

		return myAnimation1;
	}
}
