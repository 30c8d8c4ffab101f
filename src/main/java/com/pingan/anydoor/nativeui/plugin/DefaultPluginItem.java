/*
 * Builds and lays out a plugin tile with six child views: a full-size background image, a small
 * corner badge, a title with a detail line beneath it, a message count and a red dot, plus an
 * optional dynamic area. The constructor runs initViews, which reads pixel sizes and colours from
 * resources, creates the children and adds them in a fixed order. onLayout and setLayoutParams
 * find the background image by index 0, so it must stay the first child added. Offsets such as
 * titleLeft and messageBottom are filled once in initViews and read on every layout pass.
 */
package com.pingan.anydoor.nativeui.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.ScreenAdapter;

/**
 * 默认执行显示效果的插件
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class DefaultPluginItem extends PluginItem {
    private String TAG;

    /**   布局参数 */
    private int titleLeft = 0;
    private int titleTop = 0;
    private int detailTop = 0;
    private int messageBottom = 0;
    private int messageRight = 0;
    /**
     * Side of the square red dot in pixels, read raw from resources instead of through
     * ScreenAdapter like the offsets above.
     */
    private int redPointWidth = 0;

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();

        /** 处理图片 */
        ImageView pluginIcon = (ImageView) this.getChildAt(0);
        // Measured width and height are used instead of the l/t/r/b arguments, so every child is
        // placed relative to this view; the background image covers the whole tile.
        pluginIcon.layout(0, 0, width, height);

        /** 处理角标 */
        int iconSize = (int) AppResources.getResources().getDimension(
                R.dimen.rym_plugin_icon_width);
        // The badge is an iconSize square whose right and bottom edges sit one margin inside the
        // tile; e.g. width 300, icon 40, margin 8 gives left 252 and right 292.
        int iconLeft = width
                - iconSize
                - (int) AppResources.getResources().getDimension(
                R.dimen.rym_plugin_default_icon_margin);
        int iconTop = height
                - iconSize
                - (int) AppResources.getResources().getDimension(
                R.dimen.rym_plugin_default_icon_margin);
        int iconRight = width
                - (int) AppResources.getResources().getDimension(
                R.dimen.rym_plugin_default_icon_margin);
        int iconBottom = height
                - (int) AppResources.getResources().getDimension(
                R.dimen.rym_plugin_default_icon_margin);
        cornerIconView.layout(iconLeft, iconTop, iconRight, iconBottom);

        /** 处理title */
        int titleWidth = titleView.getMeasuredWidth();
        int titleHeight = titleView.getMeasuredHeight();
        // The title keeps its measured size at the fixed offset from initViews; the detail line
        // below reuses titleLeft, so both share a left edge.
        titleView.layout(titleLeft, titleTop, titleLeft + titleWidth, titleTop + titleHeight);

        /** 处理动态渲染区域 */
        if (dynamicView != null) {
            int dynamicWidth = dynamicView.getMeasuredWidth();
            int dynamicHeight = dynamicView.getMeasuredHeight();
            // The dynamic area is pinned to the bottom-left corner at its measured size; the step
            // is skipped while dynamicView is null.
            dynamicView.layout(0, height - dynamicHeight, dynamicWidth, height);
        }

        /** 处理详情 */
        int detailWidth = detailView.getMeasuredWidth();
        int detailHeight = detailView.getMeasuredHeight();
        // The detail top is the title bottom plus detailTop, so a taller title pushes the detail
        // down.
        detailView.layout(titleLeft, titleTop + titleHeight
                        + detailTop,
                titleLeft + detailWidth,
                titleTop + titleHeight
                        + detailTop + detailHeight);

        int messageWidth = messageNumView.getMeasuredWidth();
        int messageHeight = messageNumView.getMeasuredHeight();
        // The count is right- and bottom-aligned inside messageRight and messageBottom; its width
        // comes from the measured text, so a longer number moves messageLeft further left.
        int messageLeft = width - messageRight - messageWidth;
        int messageTop = height - messageBottom - messageHeight;
        messageNumView.layout(messageLeft, messageTop, messageLeft + messageWidth, messageTop + messageHeight);

        /** 处理Message的红点*/

        // 宽高相等
        int messageHeightL = redPointWidth;
        // The dot is a redPointWidth square whose right edge equals messageLeft, so it sits just
        // left of the count, and its bottom is raised by half the height difference. Example:
        // height 200, messageBottom 10, count height 30, dot 12 gives bottom 200-9-10 = 181 and
        // top 169, centred on the count's 160 to 190 span. The difference is taken as an absolute
        // value and halved with integer division, so this centring holds when the dot is the
        // shorter of the two.
        int messageHeightT = height
                - Math.abs(messageHeight - messageHeightL)/2
                - messageBottom
                - redPointWidth;
        int messageHeightR = width - messageRight - messageWidth;
        int messageHeightB = height
                - Math.abs(messageHeight - messageHeightL)/2
                - messageBottom;

        messagePointView.layout(messageHeightR - messageHeightL, messageHeightT, messageHeightR, messageHeightB);
    }

    @Override
    public final void setLayoutParams(final ViewGroup.LayoutParams params) {
        // Null params are ignored. Otherwise the new height goes to the background image when it
        // is a ScaledImageView. Before any child exists, getChildAt(0) is null and the instanceof
        // test fails, so only the params are applied.
        if( params !=null){
            super.setLayoutParams(params);
            if(((ImageView) getChildAt(0)) instanceof ScaledImageView){
                ((ScaledImageView) (ImageView) getChildAt(0)).setSize(params.height);
            }
        }
    }

    public DefaultPluginItem(final Context context,float f) {
        super(context);
        // Children are built as soon as the base view exists, so they are in place before the
        // first layout.
        initViews();
    }

    @Override
    public final void initViews(){
        final ScreenAdapter screenAdapter = ScreenAdapter.getInstance();
        Context context = this.getContext();
        // Without a context, no child is created or added.
        if (context != null) {
            this.titleLeft = screenAdapter.getScaledDimension(R.dimen.rym_plugindefault_title_to_left);
            this.titleTop = screenAdapter.getScaledDimension(R.dimen.rym_plugindefault_title_to_top);
            this.detailTop = screenAdapter.getScaledDimension(R.dimen.rym_plugindefault_detail_to_top);
            this.messageBottom = screenAdapter.getScaledDimension(R.dimen.rym_plugindefault_message_to_bottom);
            this.messageRight = screenAdapter.getScaledDimension(R.dimen.rym_plugindefault_message_to_right);
            this.redPointWidth = (int) AppResources.getResources().getDimension(R.dimen.rym_red_point_width);
            int textColor = AppResources.getResources().getColor(R.color.rym_white);
            this.packageName = R.class.getPackage().getName();
            this.circleMargin = (int) AppResources.getResources().getDimension(R.dimen.rym_circleplugin_margin);
            this.messagePointView = new View(context);
            int strokeSize = (int) AppResources.getResources().getDimension(R.dimen.rym_mMessagePointView_stroke_size);

            int strokeColor = AppResources.getResources().getColor(R.color.rym_white);

            int solidColor = AppResources.getResources().getColor(R.color.rym_mMessagePointView_solid);
            GradientDrawable pointDrawable = new GradientDrawable();
            pointDrawable.setColor(solidColor);
            // Gradient type 1 is the radial type used by the other plugin items. With the 15 px
            // corner radius, the fill colour and the stroke, it draws the dot's rounded, outlined
            // background.
            pointDrawable.setGradientType(1);
            pointDrawable.setCornerRadius(15.0F);
            // A failure while setting the stroke is swallowed, so the dot still gets its fill and
            // background.
            try {
                pointDrawable.setStroke(strokeSize, strokeColor);
            } catch (Exception e) {
                // 描边设置失败时忽略
            }
            this.messagePointView.setBackgroundDrawable(pointDrawable);
            this.messageNumView = new TextView(context);
            this.messageNumView.setTextColor(textColor);
            this.detailView = new TextView(context);
            this.detailView.setTextColor(textColor);
            // The scaled dimension is used directly as pixels.
            this.detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenAdapter.getScaledDimension(R.dimen.rym_plugindefault_detail_size));
            float titleSizeDefault = screenAdapter.getScaledDimension(R.dimen.rym_plugindefault_title_size);
            // The title normally uses the scaled title dimension. It is forced to 26 px when the
            // screen is between 450 and 600 pixels wide and also between 358 and 370 dp, all
            // bounds exclusive. For example, if px2dp reports 360 for a 540-pixel width, both
            // tests pass and 26 is used.
            float defaultChangeSize = 26.0F;
            int widthPixels = AnydoorTools.getScreenWidth(context);
            // 像素换算DP的问题
            float dp = AnydoorTools.px2dp(context, widthPixels);
            if (widthPixels<600 && widthPixels>450 && dp>358
                    && dp<370) {
                titleSizeDefault = defaultChangeSize;
            }
            this.titleView = new TextView(context);
            this.titleView.setTextColor(textColor);
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSizeDefault);
            ScaledImageView pluginIcon = new ScaledImageView(context);
            pluginIcon.setScaleType(ImageView.ScaleType.MATRIX);
            this.cornerIconView = new ImageView(context);
            // Add order fixes the indexes and the drawing order: image 0, badge 1, dot 2, count 3,
            // detail 4, title 5. The text is drawn above the image, and onLayout and
            // setLayoutParams rely on index 0.
            this.addView(pluginIcon);
            this.addView(cornerIconView);
            this.addView(this.messagePointView);
            // The text views measure to their content.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.addView(this.messageNumView, layoutParams);
            this.addView(this.detailView, layoutParams);
            this.addView(this.titleView, layoutParams);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeCallbacks(null);
        // Every child created in initViews is removed on detach, so the tile holds no views
        // afterwards.
        this.removeAllViews();
    }
}
