/*
 * Builds a plugin cell by hand and lays it out. The cell holds a circular icon, a corner icon, a
 * message point, an unread count, a detail line and a title. initViews creates and adds the
 * children, and onLayout positions them using the PluginInfo held as this view's tag. Title and
 * detail are centred for a one-column cell and left-aligned at a margin for a two-column cell. The
 * unread count and point are pinned near the bottom-right corner. The circular icon must stay
 * child 0, because both onLayout and bindPluginInfo fetch it by index.
 */
package com.pingan.anydoor.nativeui.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.ScreenAdapter;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class PluginCellItem extends PluginItem
{
    /**
     * Bottom and right insets of the unread count and the point's side length, in pixels, filled
     * in initViews from dimension resources.
     */
    private int bottomMargin = 0;
    private String TAG;
    private int pointWidth = 0;
    private int rightMargin = 0;

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
    // Measured size of this cell; the circular icon fills it minus the margin on every side.
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    int margin = (int)AppResources.getResources().getDimension(R.dimen.rym_circleplugin_margin);
    ((ImageView)getChildAt(0)).layout(margin, margin, width - margin, height - margin);
    int iconSize = (int)AppResources.getResources().getDimension(R.dimen.rym_icon_size);
    int iconMarginLine = (int)AppResources.getResources().getDimension(R.dimen.rym_icon_marginLine);
    // The corner icon sits in the bottom-right corner, inset from both edges by the line margin.
    this.cornerIconView.layout(width - iconSize - iconMarginLine, height - iconSize - iconMarginLine, width - iconMarginLine, height - iconMarginLine);
    int titleWidth = this.titleView.getMeasuredWidth();
    int titleHeight = this.titleView.getMeasuredHeight();
    int detailWidth = this.detailView.getMeasuredWidth();
    int detailHeight = this.detailView.getMeasuredHeight();
    // Text and badge placement needs the PluginInfo tag; without it only the two icons are
    // positioned.
    Object tag = super.getTag();
    if ((tag instanceof PluginInfo))
    {
      PluginInfo pluginInfo = (PluginInfo)tag;
      // colSpan is compared as a string, so any value other than "1" or "2" leaves title and
      // detail unpositioned by this method.
      if ("1".equals(pluginInfo.colSpan))
      {
        if (TextUtils.isEmpty(this.detailView.getText().toString()))
        {
          // With no detail text, the title alone is centred on both axes.
          int titleX = (width - titleWidth) / 2;
          int titleY = (height - titleHeight) / 2;
          this.titleView.layout(titleX, titleY, titleWidth + titleX, titleHeight + titleY);
          this.titleView.getText().toString();
        }
        else
        {
          int detailMarginTop = (int)AppResources.getResources().getDimension(R.dimen.rym_circleplugin_detail_margintop);
          int titleX = (width - titleWidth) / 2;
          int detailX = (width - detailWidth) / 2;
          // Title, gap and detail are centred as one block. Example: height 200, title 30, detail
          // 20, gap 10 puts the title at y 70 and the detail at y 110.
          int titleY = (height - titleHeight - detailHeight - detailMarginTop) / 2;
          int detailY = detailMarginTop + (titleY + titleHeight);
          this.titleView.layout(titleX, titleY, titleWidth + titleX, titleHeight + titleY);
          this.detailView.layout(detailX, detailY, detailX + detailWidth, detailY + detailHeight);
        }
      }
      else if ("2".equals(pluginInfo.colSpan))
      {
        int detailMarginTop = (int)AppResources.getResources().getDimension(R.dimen.rym_circleplugin_detail_margintop);
        int marginLeft = (int)AppResources.getResources().getDimension(R.dimen.rym_circleplugin_marginleft);
        // Same vertical block centring as the one-column case, but both lines start at a fixed
        // left margin.
        int titleY = (height - titleHeight - detailMarginTop - detailHeight) / 2;
        int detailY = detailMarginTop + (titleY + titleHeight);
        this.titleView.layout(marginLeft, titleY, titleWidth + marginLeft, titleHeight + titleY);
        this.detailView.layout(marginLeft, detailY, marginLeft + detailWidth, detailY + detailHeight);
      }
      if (this.cornerMarkView != null)
      {
        int markWidth = this.cornerMarkView.getMeasuredWidth();
        int markHeight = this.cornerMarkView.getMeasuredHeight();
        // The corner mark, when present, goes in the bottom-left corner at its measured size.
        this.cornerMarkView.layout(0, height - markHeight, markWidth, height);
      }
      int countWidth = this.unreadCountView.getMeasuredWidth();
      int countHeight = this.unreadCountView.getMeasuredHeight();
      // The unread count is anchored by its right and bottom insets, and the point is placed
      // directly to its left.
      int countX = width - this.rightMargin - countWidth;
      int countY = height - this.bottomMargin - countHeight;
      this.unreadCountView.layout(countX, countY, countWidth + countX, countY + countHeight);
      // Centers the red point vertically against the unread count
      int pointOffset = Math.abs(countHeight - this.pointWidth) / 2;
      // Example: count 40 high and point 20 wide give an offset of 10, so the point's bottom lies
      // 10 px above the count's bottom.
      this.messagePointView.layout(countX - this.pointWidth, height - this.bottomMargin - pointOffset - this.pointWidth, countX, height - this.bottomMargin - pointOffset);
    }
    }

    @Override
    public final void bindPluginInfo(PluginInfo pluginInfo)
    {
    // A null PluginInfo is ignored entirely; otherwise the base class binds it and the circular
    // icon's background is cleared to transparent.
    if (pluginInfo != null)
    {
      super.bindPluginInfo(pluginInfo);
      ImageView iconView = (ImageView)getChildAt(0);
      if (iconView != null)
    	  iconView.setBackgroundColor(Color.TRANSPARENT);
    }
    }

    public PluginCellItem(Context context, float scale)
    {
    // initViews runs in the constructor, so every child exists before any binding or layout.
    super(context);
    initViews();
    }

    @Override
    public final void initViews()
    {
      ScreenAdapter screenAdapter = ScreenAdapter.getInstance();
      Context context = getContext();
      // These three values feed the unread count and point placement in onLayout.
      this.bottomMargin = ((int)AppResources.getResources().getDimension(R.dimen.rym_mMessagePointView_bottom));
      this.rightMargin = ((int)AppResources.getResources().getDimension(R.dimen.rym_un_read_message_num_right));
      this.pointWidth = ((int)AppResources.getResources().getDimension(R.dimen.rym_red_point_width));
      this.packageName = R.class.getPackage().getName();
      this.circleMargin = ((int)AppResources.getResources().getDimension(R.dimen.rym_circleplugin_margin));
      int textColor = AppResources.getResources().getColor(R.color.rym_white);
      this.messagePointView = new View(context);
      int strokeSize = (int)AppResources.getResources().getDimension(R.dimen.rym_mMessagePointView_stroke_size);
      int strokeColor = AppResources.getResources().getColor(R.color.rym_white);
      int solidColor = AppResources.getResources().getColor(R.color.rym_mMessagePointView_solid);
      GradientDrawable pointDrawable = new GradientDrawable();
      pointDrawable.setColor(solidColor);
      // Gradient type 1 is radial; with one solid colour, a 15 px corner radius and a white
      // stroke, this draws the message point.
      pointDrawable.setGradientType(1);
      pointDrawable.setCornerRadius(15.0F);
      pointDrawable.setStroke(strokeSize, strokeColor);
      this.messagePointView.setBackgroundDrawable(pointDrawable);
      this.unreadCountView = new TextView(context);
      this.unreadCountView.setTextColor(textColor);
      this.detailView = new TextView(context);
      this.detailView.setTextColor(textColor);
      // Text sizes are raw pixels.
      this.detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenAdapter.getScaledDimension(R.dimen.rym_plugindefault_detail_size));
      float titleSize = screenAdapter.getScaledDimension(R.dimen.rym_plugindefault_title_size);
      // The pixel width and its dp value together pick out screens 451 to 599 px wide that are
      // also just over 358 and under 370 dp; for them the scaled title size is replaced by a fixed
      // 26 px.
      int screenWidth = AnydoorTools.getScreenWidth(context);
      float screenWidthDp = AnydoorTools.px2dp(context, screenWidth);
      // Fixed title size for screens of this particular width range
      if ((screenWidth < 600) && (screenWidth > 450) && (screenWidthDp > 358.0F) && (screenWidthDp < 370.0F))
          titleSize = 26.0F;
      this.titleView = new TextView(context);
      this.titleView.setTextColor(textColor);
      this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
      CircularImageView circularImageView = new CircularImageView(context);
      this.cornerIconView = new ImageView(context);
      // Add order fixes child indices: the circular icon must be child 0 for onLayout and
      // bindPluginInfo, and the title, added last, draws on top.
      addView(circularImageView);
      addView(this.cornerIconView);
      addView(this.messagePointView);
      ViewGroup.LayoutParams wrapParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // Text children get wrap-content params so onLayout can place them by their measured text
      // size.
      addView(this.unreadCountView, wrapParams);
      addView(this.detailView, wrapParams);
      addView(this.titleView, wrapParams);
    }
}
