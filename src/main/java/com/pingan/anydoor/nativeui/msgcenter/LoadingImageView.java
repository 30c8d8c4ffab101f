/*
 * Shows a loading drawable that spins while the view is visible. init loads the bitmap drawable
 * and starts an endless integer animator over 0 to 360, but the view only turns once
 * onGlobalLayout, run on layout passes after attach, hooks an update listener that copies the
 * value into the rotation. A pass that finds the view not visible drops the listener and cancels
 * the animator. Detaching ends the animator, drops its listeners and unregisters the layout
 * listener. When AppResources has no resources, drawable and animator stay null and the later
 * steps skip them.
 */
package com.pingan.anydoor.nativeui.msgcenter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AppResources;

public final class LoadingImageView extends ImageView implements ViewTreeObserver.OnGlobalLayoutListener {
   private ValueAnimator animator;
   private BitmapDrawable drawable;

   public LoadingImageView(Context context) {
      super(context);
      this.init();
   }

   private LoadingImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init();
   }

   private LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.init();
   }

   @TargetApi(Build.VERSION_CODES.HONEYCOMB)
   private void init() {
      if(AppResources.getResources() != null) {
         this.drawable = (BitmapDrawable)AppResources.getResources().getDrawable(R.drawable.rym_msglist_loading);
         this.setImageDrawable(this.drawable);
         // One run covers a full turn in whole degrees over one second, with a slow start and a
         // slow end.
         this.animator = ValueAnimator.ofInt(new int[]{0, 360});
         this.animator.setDuration(1000L);
         this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
         this.animator.setRepeatMode(ValueAnimator.RESTART);
         // RESTART jumps from 360 back to 0, which is the same orientation, so the loop shows no
         // seam.
         this.animator.setRepeatCount(ValueAnimator.INFINITE);
         // It runs with no update listener yet, so nothing rotates until onGlobalLayout adds one.
         this.animator.start();
      }

   }

   @Override
   protected final void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.getViewTreeObserver().addOnGlobalLayoutListener(this);
   }

   @Override
   @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
   protected final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      if(this.drawable != null) {
         this.drawable.getBitmap();
      }

      if(this.animator != null) {
         // Ending the infinite animator and dropping its listeners stops it from running or
         // touching the view after detach.
         this.animator.end();
         this.animator.removeAllUpdateListeners();
      }

      // removeOnGlobalLayoutListener exists only from API 16; below that the older
      // removeGlobalOnLayoutListener is used.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
         this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      } else {
         this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }

   }

   @Override
   public final void onGlobalLayout() {
      if(this.animator != null) {
         if(this.getVisibility() == View.VISIBLE) {
            // Clearing first keeps repeated layout passes from stacking rotation listeners.
            this.animator.removeAllUpdateListeners();
            this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
               private LoadingImageView owner;

               {
                  this.owner = LoadingImageView.this;
               }

               @Override
               public final void onAnimationUpdate(ValueAnimator animation) {
                  // This is checked on every frame too, since visibility can change between layout
                  // passes.
                  if(this.owner.getVisibility() == View.VISIBLE) {
                     ViewHelper.setRotation(this.owner, ((Integer)animation.getAnimatedValue()).intValue());
                  }

               }
            });
            this.animator.start();
         } else {
            this.animator.removeAllUpdateListeners();
            // cancel() stops at the current value, so the view keeps whatever angle it last had.
            this.animator.cancel();
         }
      }

   }
}
