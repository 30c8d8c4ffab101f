/*
 * Builds and lays out a rounded plugin tile: a RoundCornerImageView inset from every edge, a
 * corner badge, a title with detail, an optional dynamic area, a message count and a red dot.
 * initViews reads sizes and colours, creates the children and adds them with the image first;
 * bindInfo clears that image's background once info is bound. onLayout places the image and badge
 * on every pass. It places the text, dynamic area, count and dot only when the view's tag is a
 * PluginInfo, and picks the title indent from its colSpan.
 */
package com.pingan.anydoor.nativeui.plugin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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

/**
 * 圆角插件内容
 */
public final class RoundCornerPluginItem extends PluginItem {

    private static final String TAG = "PluginRoundCornerItem";
    private static String roundCornerName = "RoundedCorner";

    /**   布局参数*/
    private int titleLeft;
    private int titleTop;
    private int detailTop;
    /**
     * Set in initViews from raw resource dimensions, without ScreenAdapter scaling; used with
     * messageRight to anchor the count and dot.
     */
    private int messageBottom = 0;
    private int messageRight = 0;
    private int redPointWidth = 0;

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        int viewMargin =(int)AppResources.getResources().getDimension(R.dimen.rym_circleplugin_margin);
        // The image is inset by the circle margin on all four sides; e.g. a 200 by 200 tile with
        // margin 6 gives bounds 6,6 to 194,194.
        int pluginIconLeft = viewMargin;
        int pluginIconTop = viewMargin;
        int pluginIconRight = width - viewMargin;
        int pluginIconBottom = height - viewMargin;
        /** 处理图片*/
        ImageView pluginIcon=(ImageView)this.getChildAt(0);
        pluginIcon.layout(pluginIconLeft, pluginIconTop, pluginIconRight, pluginIconBottom);

        /**处理角标*/
        int iconSize = (int)AppResources.getResources().getDimension(R.dimen.rym_plugin_icon_width);
        // The badge uses the round-tile margin rather than the default one, but keeps the same
        // bottom-right square placement.
        int iconLeft = width - iconSize - (int)AppResources.getResources().getDimension(R.dimen.rym_plugin_round_icon_margin);
        int iconTop = height - iconSize - (int)AppResources.getResources().getDimension(R.dimen.rym_plugin_round_icon_margin);
        int iconRight = width - (int)AppResources.getResources().getDimension(R.dimen.rym_plugin_round_icon_margin);
        int iconBottom = height - (int)AppResources.getResources().getDimension(R.dimen.rym_plugin_round_icon_margin);
        this.cornerIconView.layout(iconLeft, iconTop, iconRight, iconBottom);

        /**处理title*/
        int titleWidth = this.titleView.getMeasuredWidth();
        int titleHeight = this.titleView.getMeasuredHeight();

        /**处理详情*/
        int detailWidth = this.detailView.getMeasuredWidth();
        int detailHeight = this.detailView.getMeasuredHeight();
        // The title and detail offsets are read from resources on each layout pass.
        int titleMargintop = (int)AppResources.getResources().getDimension(R.dimen.rym_roundplugin_title_margintop);
        int titleMarginleft = (int)AppResources.getResources().getDimension(R.dimen.rym_roundplugin_marginleft);

        int twoTitleMarginLeft = (int)AppResources.getResources().getDimension(R.dimen.rym_roundplugin_two_marginleft);
        int detailMargintop = (int)AppResources.getResources().getDimension(R.dimen.rym_roundplugin_detail_margintop);
        // The rest of the layout depends on the tag. Any tag other than a PluginInfo, including
        // none, leaves the text, dynamic area, count and dot unplaced on this pass.
        Object o = super.getTag();

        if (o instanceof PluginInfo) {
            PluginInfo info = (PluginInfo) o;
            // colSpan "1" uses the one-column indent and "2" the two-column indent, with the same
            // vertical positions. Any other value skips the title and detail but still places the
            // parts below.
            if ("1".equals(info.colSpan) ) {
                this.titleView.layout(titleMarginleft, titleMargintop, titleMarginleft + titleWidth, titleMargintop + titleHeight);
                // The detail top is the title's top margin plus its measured height plus
                // detailMargintop, so it always starts below the title.
                this.detailView.layout(titleMarginleft,
                        titleMargintop + titleHeight + detailMargintop,
                        titleMarginleft + detailWidth,
                        titleMargintop + titleHeight + detailMargintop + detailHeight);
            } else if ("2".equals(info.colSpan)){
                this.titleView.layout(twoTitleMarginLeft, titleMargintop, twoTitleMarginLeft + titleWidth, titleMargintop + titleHeight);
                this.detailView.layout(twoTitleMarginLeft,
                        titleMargintop + titleHeight + detailMargintop,
                        twoTitleMarginLeft + detailWidth,
                        titleMargintop + titleHeight + detailMargintop + detailHeight);
            }

            /** 处理动态渲染区域 */
            if (dynamicView != null) {
                int dynamicWidth = dynamicView.getMeasuredWidth();
                int dynamicHeight = dynamicView.getMeasuredHeight();
                // The dynamic area keeps its measured size, pinned to the bottom-left corner; it
                // is skipped while null.
                this.dynamicView.layout(0, height - dynamicHeight, dynamicWidth, height);
            }

            /** 处理Message数字*/
            int messageWidth = this.messageNumView.getMeasuredWidth();
            int messageHeight = this.messageNumView.getMeasuredHeight();
            // The count is right- and bottom-aligned by the raw offsets from initViews.
            int messageLeft = width - messageRight - messageWidth;
            int messageTop = height - messageBottom - messageHeight;
            this.messageNumView.layout(messageLeft, messageTop, messageLeft+messageWidth, messageTop+messageHeight);

            /** 处理Message的红点*/
            // 宽高相等
            int messageHeightL = redPointWidth;
            // The dot's right edge equals messageLeft, and it is raised by half the height
            // difference. E.g. height 200, messageBottom 10, count 30, dot 12 gives bottom 181 and
            // top 169, centred on the count's 160 to 190 span.
            int messageHeightT = height - Math.abs(messageHeight - messageHeightL)/2 - messageBottom - redPointWidth;
            int messageHeightR = width - messageRight - messageWidth;
            int messageHeightB = height - Math.abs(messageHeight - messageHeightL)/2 - messageBottom;

            this.messagePointView.layout(messageHeightR - messageHeightL, messageHeightT, messageHeightR,messageHeightB);
        }
    }

    @Override
    public final void bindInfo(PluginInfo info) {
        // Null info is ignored. After the base binding, the image's background is made transparent
        // when child 0 exists.
        if( info !=null){
            super.bindInfo(info);
            // 插件信息已经绑定时 将图片背景色置为透明
            if(((ImageView) getChildAt(0)) !=null){
                ((ImageView) getChildAt(0)).setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    public RoundCornerPluginItem(Context context, float f) {
        super(context);
        initViews();
    }

    @Override
    public final void initViews(){
        Context context = this.getContext();
        ScreenAdapter screenAdapter = ScreenAdapter.getInstance();

        /** 界面布局初始化*/
        AppResources.getResources().getDimension(R.dimen.rym_center_title_to_left);
        AppResources.getResources().getDimension(R.dimen.rym_bean_pic_to_top);
        AppResources.getResources().getDimension(R.dimen.rym_center_detail_to_top);
        // Count and dot offsets use raw resource dimensions here, not ScreenAdapter scaling as in
        // the other items.
        this.messageBottom = (int)AppResources.getResources().getDimension(R.dimen.rym_mMessagePointView_bottom);
        this.messageRight = (int)AppResources.getResources().getDimension(R.dimen.rym_un_read_message_num_right);
        this.redPointWidth = (int)AppResources.getResources().getDimension(R.dimen.rym_red_point_width);

        /** 插件颜色的获取 */
        int pluginColor = AppResources.getResources().getColor(R.color.rym_white);

        this.packageName = R.class.getPackage().getName();
        // The same circle margin that insets the image in onLayout.
        this.circleMargin = (int)AppResources.getResources().getDimension(R.dimen.rym_circleplugin_margin);
        this.messagePointView = new View(context);
        int messageStorkeSize = (int)AppResources.getResources().getDimension(R.dimen.rym_mMessagePointView_stroke_size);
        int pluginSolidhColor = AppResources.getResources().getColor(R.color.rym_white);
        int mMessagePointViewSloid = AppResources.getResources().getColor(R.color.rym_mMessagePointView_solid);

        GradientDrawable circle = new GradientDrawable();
        circle.setColor(mMessagePointViewSloid);
        // A radial fill, a 15 px corner radius and a white stroke of the resource width draw the
        // dot's round, outlined background.
        circle.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        circle.setCornerRadius(15);
        circle.setStroke(messageStorkeSize, pluginSolidhColor);
        this.messagePointView.setBackgroundDrawable(circle);

        this.messageNumView = new TextView(context);
        this.messageNumView.setTextColor(pluginColor);
        this.detailView = new TextView(context);
        this.detailView.setTextColor(pluginColor);
        this.detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenAdapter.getScaledDimension(R.dimen.rym_plugindefault_detail_size));
        float detailSize = screenAdapter.getScaledDimension(R.dimen.rym_plugindefault_title_size);
        // The title size becomes 26 px only when the width is strictly between 450 and 600 px and
        // the dp value strictly between 358 and 370; e.g. 360 dp reported for 540 px qualifies.
        int largeSize = 26;
        int widthPixels = AnydoorTools.getScreenWidth(context);
        // 将px转换为dp 像素换算DP的准换
        float dp = AnydoorTools.px2dp(context, widthPixels);
        if (widthPixels<600 && widthPixels>450 && dp>358 && dp<370) {
            detailSize = largeSize;
        }
        this.titleView = new TextView(context);
        this.titleView.setTextColor(pluginColor);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailSize);

        // The image is a RoundCornerImageView rather than a ScaledImageView; it must be added
        // first because onLayout and bindInfo read it at index 0.
        RoundCornerImageView pluginIcon = new RoundCornerImageView(context);
        this.cornerIconView = new ImageView(context);
        // The add order sets drawing order: image, badge, dot, count, detail, title, so the text
        // draws above the image.
        this.addView(pluginIcon);
        this.addView(cornerIconView);
        this.addView(this.messagePointView);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(this.messageNumView,layoutParams);
        this.addView(this.detailView,layoutParams);
        this.addView(this.titleView,layoutParams);
    }
}
