/*
 * Shows a bitmap scaled to a fixed height, taken from setSize or, when that size is below 10, from
 * the height in the parent's layout params.
 */
package com.pingan.anydoor.nativeui.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.pingan.anydoor.common.db.AnydoorDatabase;

public final class ScaledImageView extends ImageView
{
  private int size;

  public ScaledImageView(Context context)
  {
    super(context);
  }

  private int getSize()
  {
    return this.size;
  }

  public final void setSize(int size)
  {
    this.size = size;
  }

  @Override
  public final void setImageBitmap(Bitmap bitmap)
  {
    // A null bitmap leaves the current image unchanged.
    if (bitmap != null)
    {
      Bitmap scaledBitmap;
      // The default size of 0 takes this branch, so without a parent the bitmap is dropped; set a
      // size or attach to a parent first.
      if (this.size < 10)
      {
        // Sizes below 10 fall back to the parent's height
        View parent = (View)getParent();
        if (parent == null)
          return;
        scaledBitmap = AnydoorDatabase.NotificationTable.scaleBitmapToHeight(bitmap, parent.getLayoutParams().height);
      }
      else
      {
        scaledBitmap = AnydoorDatabase.NotificationTable.scaleBitmapToHeight(bitmap, getSize());
      }
      // If scaling returns null, the current image also stays as it was.
      if (scaledBitmap != null)
        super.setImageDrawable(new BitmapDrawable(getResources(), scaledBitmap));
    }
  }
}
