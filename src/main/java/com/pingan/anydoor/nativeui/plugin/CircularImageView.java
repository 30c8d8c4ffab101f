/*
 * Shows a bitmap as a rounded, tinted image sized from its parent view's layout params, inset by a
 * margin resource on every side. setImageBitmap first scales the source to the parent's height. It
 * then works out inner and target sizes and passes them, with half the inner width and the icon
 * colour of the parent's PluginInfo tag, to createRoundedBitmap. The result goes to the base
 * ImageView. getDrawable wraps the last source bitmap received, not the one built for display.
 */
package com.pingan.anydoor.nativeui.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.db.AnydoorDatabase;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

public final class CircularImageView extends ImageView
{
    private String TAG;
    private Bitmap bitmap;

    public CircularImageView(Context context)
    {
    super(context);
    // MATRIX scale type draws the bitmap with the image matrix, which is identity by default, so
    // the base view does not rescale the already sized result.
    super.setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    public final Drawable getDrawable()
    {
    // Until a non-null bitmap has been set, the base drawable is returned; after that, each call
    // wraps the stored source bitmap in a new BitmapDrawable.
    if (this.bitmap == null)
      return super.getDrawable();
    return new BitmapDrawable(this.bitmap);
    }

    @Override
    public final void setImageBitmap(Bitmap source)
    {
    // A null bitmap is ignored, so the stored bitmap and the shown image both stay as they were.
    if (source == null)
      return;
    this.bitmap = source;
    int margin = (int)AppResources.getResources().getDimension(R.dimen.rym_circleplugin_margin);
    // The view must already sit in a parent View with layout params, because width and height are
    // read from the params set there, not from measured sizes.
    View parent = (View)getParent();
    ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
    int width = layoutParams.width;
    int height = layoutParams.height;
    Bitmap scaledBitmap = AnydoorDatabase.NotificationTable.scaleBitmapToHeight(source, height);
    if (scaledBitmap == null)
      return;
    int bitmapWidth = scaledBitmap.getWidth();
    int bitmapHeight = scaledBitmap.getHeight();
    // The inner size is capped by the smaller of parent and bitmap. Example: parent 120x120,
    // margin 10, scaled bitmap 100x120 gives inner 80x100 and target 100x100.
    int innerWidth = (width < bitmapWidth ? width : bitmapWidth) - margin * 2;
    int innerHeight = (height < bitmapHeight ? height : bitmapHeight) - margin * 2;
    int targetWidth = width - margin * 2;
    int targetHeight = height - margin * 2;
    Object tag = parent.getTag();
    // Without a PluginInfo tag on the parent nothing is shown, although the source is already
    // stored for getDrawable.
    if ((tag instanceof PluginInfo))
    {
      PluginInfo pluginInfo = (PluginInfo)tag;
      super.setImageBitmap(AnydoorDatabase.NotificationTable.createRoundedBitmap(innerWidth, innerHeight, targetWidth, targetHeight, scaledBitmap, innerWidth / 2.0F, AnydoorTools.parseColor(pluginInfo.iconColor)));
    }
    }
}
