package com.pingan.anydoor.nativeui.msgcenter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.a.a.ad;
import com.a.c.a_2;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AppResources;

/**
 * Spinning loading indicator driven from global layout callbacks. Only the Context constructor is
 * public, so it is created in code, not inflated from XML.
 */
public final class LoadingImageView extends ImageView implements ViewTreeObserver.OnGlobalLayoutListener {
   private ad animator;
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

   @TargetApi(11)
   private void init() {
      if(AppResources.getResources() != null) {
         // The resource must be a bitmap, or the cast throws.
         this.drawable = (BitmapDrawable)AppResources.getResources().getDrawable(R.drawable.rym_msglist_loading);
         this.setImageDrawable(this.drawable);
         this.animator = ad.b(new int[]{0, 360});
         this.animator.c(1000L);
         this.animator.a(new AccelerateDecelerateInterpolator());
         this.animator.b(1);
         this.animator.a(-1);
         this.animator.a();
      }

   }

   @Override
   protected final void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.getViewTreeObserver().addOnGlobalLayoutListener(this);
   }

   @Override
   @TargetApi(16)
   protected final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      if(this.drawable != null) {
         this.drawable.getBitmap();
      }

      if(this.animator != null) {
         this.animator.b();
         this.animator.n();
      }

      // removeOnGlobalLayoutListener exists only from API 16; below that the older
      // removeGlobalOnLayoutListener is used.
      if(Build.VERSION.SDK_INT >= 16) {
         this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      } else {
         this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }

   }

   @Override
   public final void onGlobalLayout() {
      if(this.animator != null) {
         if(this.getVisibility() == 0) {
            this.animator.n();
            this.animator.a(new ad.b() {
               private LoadingImageView owner;

               {
                  this.owner = LoadingImageView.this;
               }

               @Override
               public final void onAnimationUpdate(ad animation) {
                  // Visibility is checked again on every update, since it can change after the
                  // listener was added.
                  if(this.owner.getVisibility() == 0) {
                     a_2.d(this.owner, ((Integer)animation.m()).intValue());
                  }

               }
            });
            this.animator.a();
         } else {
            this.animator.n();
            this.animator.c();
         }
      }

   }
}
