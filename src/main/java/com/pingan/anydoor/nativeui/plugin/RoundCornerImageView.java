/*
 * Shows a plugin icon scaled to its parent's height and drawn as a rounded tile tinted with the
 * plugin's icon color. setImageBitmap reads the parent's layout size and its PluginInfo tag to
 * build the rounded image. getDrawable hands back a drawable that wraps the last non-null bitmap
 * passed in.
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
import com.pingan.anydoor.common.db.AnydoorDatabase.NotificationTable;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

public final class RoundCornerImageView extends ImageView {

    private Bitmap roundedBitmap;
    private static final String TAG = "RoundCornerImageView";

    public RoundCornerImageView(Context context) {
        super(context);
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public final Drawable getDrawable() {
        // Wraps the bitmap given to setImageBitmap, not the rounded one on screen.
        if (roundedBitmap == null) {
            return super.getDrawable();
        }
        return new BitmapDrawable(roundedBitmap);
    }

    @Override
    public final void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null){
            roundedBitmap = bitmap;
            int margin = (int) AppResources.getResources().getDimension(R.dimen.rym_circleplugin_margin);
            // The parent must be a View with layout params. If its tag is not a PluginInfo, the
            // method returns and the image on screen stays unchanged.
            View parent = (View) getParent();
            ViewGroup.LayoutParams layoutparams = parent.getLayoutParams();
            int layoutWidth = layoutparams.width;
            int layoutHeight = layoutparams.height;
            Bitmap scaledBitmap = NotificationTable.scaleBitmapToHeight(bitmap, layoutHeight);
            if (scaledBitmap == null) {
                return;
            }
            int bitmapWidth = scaledBitmap.getWidth();
            int bitmapHeight = scaledBitmap.getHeight();
            // Example: a 120 by 120 parent, margin 10 and a scaled icon 90 wide and 120 high give
            // a 70 by 100 image in a 100 by 100 inner area, with corner radius 25.
            int roundWidth = bitmapWidth - 2 * margin;
            int roundHeight = bitmapHeight - 2 * margin;
            int innerLayoutWidth = layoutWidth - 2 * margin;
            int innerLayoutHeight = layoutHeight - 2 * margin;
            Object object = parent.getTag();
            if (!(object instanceof PluginInfo)) {
                return;
            }
            PluginInfo pluginInfo = (PluginInfo) object;
            bitmap = NotificationTable.createRoundedBitmap(roundWidth, roundHeight,
                    innerLayoutWidth, innerLayoutHeight,
                    scaledBitmap,
                    roundHeight / 4.0F,
                    AnydoorTools.parseColor(pluginInfo.iconColor));
        }
        // A null bitmap skips the rounding and reaches this line unchanged.
        super.setImageBitmap(bitmap);
    }
}
