/*
 * Builds the same tile as the default plugin item. While OperatePluginManager.isOperating is set,
 * it also shows a WebView with a local page over the whole tile. initViews creates and adds the
 * fixed children, then calls updateWebView when operating. updateWebView creates, reloads or tears
 * down the web view according to that flag, and the attach and detach callbacks rebuild or release
 * it. The web view is added after the six fixed children, so it draws above them. onLayout places
 * it only while the flag is set. The static initialized flag becomes true once any instance
 * finishes initViews.
 */
package com.pingan.anydoor.nativeui.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.ScreenAdapter;
import com.pingan.anydoor.module.plugin.OperatePluginManager;
import com.pingan.anydoor.module.plugin.model.CenterPluginConstants;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

import java.io.File;

/**
 * 运营位
 */
public final class OperatePluginItem extends PluginItem {

    /**
     * Shared by all instances and not reset in this class; it turns true at the end of the first
     * initViews to complete.
     */
    public static boolean initialized = false;
    private String TAG;

    /**
     * Null whenever no page is shown; only updateWebView and onDetachedFromWindow create or clear
     * it.
     */
    PluginWebView operateWebView = null;
    /**   布局参数*/
    private int titleLeft = 0;
    private int titleTop = 0;
    private int detailTop = 0;
    private int messageBottom = 0;
    private int messageRight = 0;
    private int redPointWidth = 0;
    private String pluginName;

    @Override
    public final void bindInfo(PluginInfo info) {
        // Null info is ignored. Otherwise, after the base binding, the background image's
        // background is made transparent. The null check covers a tile without children, where
        // getChildAt(0) returns null.
        if( info !=null){
            super.bindInfo(info);
            // 插件信息已经绑定时 将图片背景色置为透明
            if(((ImageView) getChildAt(0)) !=null){
                ((ImageView) getChildAt(0)).setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();

        /** 处理图片 */
        ImageView pluginIcon=(ImageView)this.getChildAt(0);
        // Measured size is used, so all children are positioned relative to this view, and the
        // image fills it.
        pluginIcon.layout(0, 0, width, height);

        /** 处理插件webview */
        if ( OperatePluginManager.isOperating && operateWebView != null) {

            // The web view covers the full tile only while the manager flag is set. If the flag
            // clears while the view still exists, it keeps its last bounds until updateWebView
            // removes it.
            operateWebView.layout(0, 0, width, height);
        }

        /** 处理角标 */
        int iconSize = (int)AppResources.getResources().getDimension(R.dimen.rym_plugin_icon_width);
        // The badge is an iconSize square one margin in from the right and bottom edges; e.g.
        // width 300, icon 40, margin 8 gives left 252 and right 292.
        int iconLeft = width - iconSize - (int)AppResources.getResources().getDimension(R.dimen.rym_plugin_default_icon_margin);
        int iconTop = height - iconSize - (int)AppResources.getResources().getDimension(R.dimen.rym_plugin_default_icon_margin);
        int iconRight = width - (int)AppResources.getResources().getDimension(R.dimen.rym_plugin_default_icon_margin);
        int iconBottom = height - (int)AppResources.getResources().getDimension(R.dimen.rym_plugin_default_icon_margin);
        this.cornerIconView.layout(iconLeft, iconTop, iconRight, iconBottom);
        
        /** 处理title */
        int titleWidth = this.titleView.getMeasuredWidth();
        int titleHeight = this.titleView.getMeasuredHeight();
        this.titleView.layout(titleLeft, titleTop, titleLeft+titleWidth, titleTop+titleHeight);

        /** 处理动态渲染区域 */
        if (dynamicView != null) {
            int dynamicWidth = dynamicView.getMeasuredWidth();
            int dynamicHeight = dynamicView.getMeasuredHeight();
            this.dynamicView.layout(0, height - dynamicHeight, dynamicWidth, height);
        }

        /** 处理详情 */
        int detailWidth = this.detailView.getMeasuredWidth();
        int detailHeight = this.detailView.getMeasuredHeight();
        // The detail starts detailTop below the title's bottom at the title's left edge, so it
        // follows the title's measured height.
        this.detailView.layout(titleLeft,
        		titleTop + titleHeight + detailTop, 
        		titleLeft + detailWidth,
        		titleTop + titleHeight + detailTop + detailHeight);

        /** 处理Message数字*/
        int messageWidth = this.messageNumView.getMeasuredWidth();
        int messageHeight = this.messageNumView.getMeasuredHeight();
        // The count is anchored to the bottom-right by messageRight and messageBottom; a wider
        // number shifts messageLeft left.
        int messageLeft = width - messageRight - messageWidth;
        int messageTop = height - messageBottom - messageHeight;
        this.messageNumView.layout(messageLeft, messageTop, messageLeft+messageWidth, messageTop+messageHeight);

        /** 处理Message的红点*/
        // 宽高相等
        int messageHeightL = redPointWidth;
        // The dot's right edge equals messageLeft, and it is centred on the count when it is
        // shorter. E.g. height 120, messageBottom 6, count height 20 and dot 10 give dot bottom
        // 120-5-6 = 109 and top 99, around the count's 94 to 114 span.
        int messageHeightT = height - Math.abs(messageHeight - messageHeightL)/2 - messageBottom - redPointWidth;
        int messageHeightR = width - messageRight - messageWidth;
        int messageHeightB = height - Math.abs(messageHeight - messageHeightL)/2 - messageBottom;
        this.messagePointView.layout(messageHeightR - messageHeightL, messageHeightT, messageHeightR, messageHeightB);
    }

    @Override
    public final void setLayoutParams(final ViewGroup.LayoutParams params) {
        // Null params are ignored. The height is passed to the background image only when child 0
        // exists and is a ScaledImageView.
        if( params !=null){
            super.setLayoutParams(params);
            if(((ImageView) getChildAt(0)) instanceof ScaledImageView){
                ((ScaledImageView) (ImageView) getChildAt(0)).setSize(params.height);
            }
        }
    }

    public OperatePluginItem(Context context, float f) {
        super(context);
        initViews();
    }

    @Override
    @SuppressLint("NewApi")
    public final void initViews(){
        ScreenAdapter screenAdapter = ScreenAdapter.getInstance();
        Context context = this.getContext();
        // Text and count offsets go through ScreenAdapter scaling, while the dot size and circle
        // margin are raw resource dimensions.
        this.titleLeft = screenAdapter.getScaledDimension(R.dimen.rym_plugindefault_title_to_left);
        this.titleTop = screenAdapter.getScaledDimension(R.dimen.rym_plugindefault_title_to_top);
        this.detailTop = screenAdapter.getScaledDimension(R.dimen.rym_plugindefault_detail_to_top);
        this.messageBottom = screenAdapter.getScaledDimension(R.dimen.rym_plugindefault_message_to_bottom);
        this.messageRight = screenAdapter.getScaledDimension(R.dimen.rym_plugindefault_message_to_right);
        this.redPointWidth = (int)AppResources.getResources().getDimension(R.dimen.rym_red_point_width);
        int pluginColor = AppResources.getResources().getColor(R.color.rym_white);
        this.packageName = R.class.getPackage().getName();
        this.circleMargin = (int)AppResources.getResources().getDimension(R.dimen.rym_circleplugin_margin);
        this.messagePointView = new View(context);
        int messageStorkeSize = (int)AppResources.getResources().getDimension(R.dimen.rym_mMessagePointView_stroke_size);
        int pluginSolidhColor = AppResources.getResources().getColor(R.color.rym_white);
        int mMessagePointViewSloid = AppResources.getResources().getColor(R.color.rym_mMessagePointView_solid);
        GradientDrawable circle = new GradientDrawable();
        circle.setColor(mMessagePointViewSloid);
        // A radial fill, a 15 px corner radius and a white stroke of the resource width give the
        // dot its round, outlined background.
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
        // The title is forced to 26 px only when the width lies strictly between 450 and 600 px
        // and px2dp gives strictly between 358 and 370; e.g. a reported 360 dp at 540 px
        // qualifies.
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
        ScaledImageView pluginIcon = new ScaledImageView(context);
        pluginIcon.setScaleType(ImageView.ScaleType.MATRIX);
        this.cornerIconView = new ImageView(context);
        // Adding the image first keeps it at index 0 for onLayout, setLayoutParams and bindInfo;
        // the badge, dot, count, detail and title follow and draw above it.
        this.addView(pluginIcon);
        this.addView(cornerIconView);
        this.addView(this.messagePointView);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(this.messageNumView,layoutParams);
        this.addView(this.detailView,layoutParams);
        this.addView(this.titleView,layoutParams);

        // When operating, the web view is created here, after the title, so it becomes the seventh
        // child and draws above every fixed child.
        if(OperatePluginManager.isOperating){
            updateWebView();
        }

        //view操作按钮的 初始化完成
        initialized = true;
    }

    @Override
    public final void updateWebView() {
        // There are three cases. Operating without a view creates one and starts loading;
        // operating with a view reloads the page; not operating with a view removes and destroys
        // it. Not operating without a view does nothing.
        if (OperatePluginManager.isOperating) {
            if (null == operateWebView){
                // The web view is built from the PAAnydoor context rather than this view's context
                // and is added as the last child.
                this.operateWebView = new PluginWebView(PAAnydoor.getInstance().getContext());
                this.addView(operateWebView);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                    // Software layer rendering is requested only from API 11, the level that
                    // introduced setLayerType.
                    this.operateWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                }
                // JavaScript is enabled, and wide viewport plus overview mode let the page zoom
                // out so its content width fits the tile.
                this.operateWebView.getSettings().setJavaScriptEnabled(true);
                operateWebView.getSettings().setUseWideViewPort(true);
                operateWebView.getSettings().setLoadWithOverviewMode(true);

                String env = ADConfigManager.getInstance().getConfig("environment");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !(TextUtils.isEmpty(env) || "prd".equals(env))) {
                    // This is a static call, so debugging is turned on for every WebView in the
                    // process, as in CacheableWebViewActivity: outside the "prd" environment only.
                    WebView.setWebContentsDebuggingEnabled(true);
                }

                // onPageFinished makes the view visible again, undoing the INVISIBLE that is set
                // right after loading starts; loadUrl returns before the page finishes, so that
                // order holds.
                operateWebView.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                            operateWebView.setVisibility(View.VISIBLE);
                    }
                });
                // The page loads only if the local file exists. Otherwise nothing loads and the
                // new view stays invisible.
                if(new File(CenterPluginConstants.OPERATE_URL).exists()) {
                    operateWebView.loadUrl("file://" + CenterPluginConstants.OPERATE_URL);
                }

                // 初始化时不显示，等到页面加载完成的回调OnPageFinished()的时候显示出来。
                operateWebView.setVisibility(View.INVISIBLE);
            }else {
                // An existing view reloads the page without the existence check done at creation.
                operateWebView.loadUrl("file://" + CenterPluginConstants.OPERATE_URL);
            }

        } else if(operateWebView != null){
            // The view is removed from the tile before it is destroyed. Nulling the field lets the
            // next updateWebView or attach build a fresh one.
            this.removeView(operateWebView);
            operateWebView.destroy();
            operateWebView = null;
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped when initViews already built the view. When the flag is off, updateWebView finds
        // no view and does nothing.
        if (operateWebView == null) {
            updateWebView();
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeCallbacks(null);
        // On detach only the web view is released; the next attach rebuilds it.
        if (operateWebView != null) {
            this.removeView(operateWebView);
            operateWebView.destroy();
            operateWebView = null;
        }
    }

}
