/*
 * Shows the blue operation-message bar: a ViewFlipper that cycles one TextView per message over a
 * background pulsing between two colours, next to a thin grey gradient bar whose alpha pulses.
 * initViews builds both views and stacks them according to the configured top or bottom position,
 * then initAnimations creates the animators and slide transitions that target them. refresh
 * reloads messages from BlueOperationMsgManager, rebuilds the flipper's children, chooses the
 * background colours and restarts the animations if the bar is visible. setVisibility runs the
 * first refresh lazily and starts or stops every animation, and clicking a message opens a web
 * activity chosen by the message type.
 */
package com.pingan.anydoor.nativeui.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.db.AnydoorDatabase;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.ScreenAdapter;
import com.pingan.anydoor.hybrid.activity.CacheableWebViewActivity;
import com.pingan.anydoor.hybrid.activity.MsgCenterWebviewActivity;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.module.pmsg.BlueOperationMsgManager;
import com.pingan.anydoor.module.pmsg.model.OperationMsg;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

/**
 * 任意门蓝条--自定义控件
 *
 */
public final class InfoBarView extends LinearLayout {
    /** log标签 */
    private static final String TAG = "InfoBar";
    /** 是否位于顶部 */
    private boolean isTopPosition;
    /** 消息滚动器 */
    private ViewFlipper messageFlipper;
    /** 渐变条 */
    private LinearLayout gradientBar;
    /** 首次展示 */
    private boolean firstShow = true;
    /**
     * Replaced with a new instance on every animateBackground call, so startShowing and
     * stopShowing act on the latest colours.
     */
    private ValueAnimator backgroundAnimator;//背景改变动画
    /**
     * Built once in initAnimations; it drives gradientBar's alpha, not its colour.
     */
    private ObjectAnimator alphaAnimator;//渐变条alpha值动画

    /**
     * 滚动条目单击事件监听器
     */
    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the TextViews built for messages in refresh carry an OperationMsg tag; the
            // fallback text gets no tag or listener.
            if (!(v.getTag() instanceof OperationMsg)) {
                return;
            }
            //如果是短时间内重复点击
            if (AnydoorDatabase.InitialConfigTable.isFastDoubleClick(500L)) {
                return;
            }
            OperationMsg iMsg = (OperationMsg) v.getTag();

            // url为空，就统一交给父控件处理
            String url = iMsg.getUrl();
            if (TextUtils.isEmpty(url)) {
                // Hands the click to this bar's own click handling, so whatever listener the host
                // set on InfoBarView decides what an empty-URL message does.
                performClick();
            } else {
                // Type 2 messages open in the message-centre web activity; every other type uses
                // the cacheable web activity.
                if (iMsg.getType() == 2) {
                    startActivityWithUrl(MsgCenterWebviewActivity.class, url);
                } else {
                    startActivityWithUrl(CacheableWebViewActivity.class, url);
                }
            // The analytics event is recorded only on the URL branch, so clicks passed to
            // performClick are not counted here.
            AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), AppResources.getResources()
                                             .getString(R.string.rym_TalkingData_mian_interface), AppResources
                                             .getResources().getString(R.string.rym_TalkingData_blue_bar),
                                     "URL", url);
            }
        }
    };

    /**
     * 构造函数
     *
     * @param context Context上下文
     */
    public InfoBarView(Context context) {
        super(context);
        initViews();
    }

    /**
     * 根据url打开不同的activity
     *
     * @param activity activity.class
     * @param url      对应的url
     */
    private void startActivityWithUrl(Class<?> activity, String url) {
        // Any exception while building the intent or starting the activity is logged and
        // swallowed, so a failed launch leaves the bar unchanged.
        try {
            final Intent intent = new Intent(getContext(), activity);
            PluginInfo plugin = new PluginInfo();
            plugin.setUrl(url);
            Bundle mBundle = new Bundle();
            // The target activity receives the URL wrapped in a cloned PluginInfo under the key
            // "plugin".
            mBundle.putSerializable("plugin", plugin.clone());
            intent.putExtras(mBundle);
            getContext().startActivity(intent);
        } catch (Exception e) {
            HFLogger.e(TAG, e.getMessage());
        }
    }

    /**
     * 刷新蓝条信息
     */
    public void refresh() {
        HFLogger.d(TAG, "Update Bluebar Information!");
        List<OperationMsg> infoList = BlueOperationMsgManager
                .getInstance()
                .getOperationMsgs();
        // Zero for both colours acts as "nothing chosen": the check after parsing swaps in the
        // default resource colours.
        int startColor = 0, endColor = 0;
        String startColorString = "", toColorString = "";

        // Children are cleared on every refresh, so the flipper always mirrors the current message
        // list and never accumulates old items.
        messageFlipper.removeAllViews();

        if (infoList.size() > 0) {
            OperationMsg topInfo = infoList.get(0);
            if (topInfo != null) {
                // The first message's colours are used when it is read; when it is unread the
                // second message's are used instead. With a single unread message no colour
                // strings are set, so the defaults apply.
                if (!topInfo.isUnreadMsg()) {
                    // 第一条不是未读消息
                    startColorString = AnydoorTools
                            .toHexColorString(topInfo.getStartColor());
                    toColorString = AnydoorTools.toHexColorString(topInfo
                            .getEndColor());
                } else {
                    if (infoList.size() > 1) {
                        //第一条是未读消息，不用第一条的颜色
                        OperationMsg nextInfo = infoList.get(1);
                        startColorString = AnydoorTools.toHexColorString(nextInfo
                                .getStartColor());
                        toColorString = AnydoorTools.toHexColorString(nextInfo
                                .getEndColor());
                    }
                }
            }

            // Null messages and text views that failed to build are skipped, so the flipper can
            // end up with fewer children than the list has entries.
            for (OperationMsg opInfo : infoList) {
                TextView tvShow = createTextView();
                if (tvShow == null)
                    continue;
                if (opInfo == null)
                    continue;
                tvShow.setText(ellipsizeText(tvShow, opInfo.getTitle()));
                tvShow.setTag(opInfo);
                tvShow.setOnClickListener(itemClickListener);
                messageFlipper.addView(tvShow);
            }
        } else {
            // 没有配置蓝条消息，显示任意门字样
            String text = AppResources.getResources().getString(R.string.rym_center_bule_text);
            TextView tv = createTextView();
            // The placeholder text is added without a tag or click listener, so itemClickListener
            // never sees it.
            if (tv != null && messageFlipper != null) {
                tv.setText(ellipsizeText(tv, text));
                messageFlipper.addView(tv);
            }
        }

        // Both strings must be non-empty before parsing. If only the end colour fails to parse,
        // startColor keeps its parsed value and endColor stays 0; because the defaults need both
        // to be 0, they are not applied in that case.
        if (!TextUtils.isEmpty(startColorString) && !TextUtils.isEmpty(toColorString)) {
            startColor = 0;
            endColor = 0;
            try {
                startColor = Color.parseColor(startColorString);
                endColor = Color.parseColor(toColorString);
            } catch (Exception e) {
                HFLogger.e(TAG, e);
            }
        }
        if (startColor == 0 && endColor == 0) {
            startColor = AppResources.getResources().getColor(
                    R.color.rym_blue_bar_mbg_01);
            endColor = AppResources.getResources().getColor(
                    R.color.rym_blue_bar_mbg_010);
        }
        // This only rebuilds the background animator; it does not start it, which is why the
        // visible branch below restarts the animations.
        animateBackground(startColor, endColor);
        // Stopping first cancels the flipper and alpha animator so that startShowing restarts all
        // three. It also re-evaluates the flipper's new child count.
        if (isVisible()) {
            stopShowing();
            startShowing();
        }
    }

    /**
     * 省略文本过长部分
     *
     * @param textView 文本框对象
     * @param text     文本内容
     * @return 省略完成的文本字串
     */
    private String ellipsizeText(TextView textView, String text) {
        // A null title and a zero text size both yield an empty string rather than throwing.
        if (text == null) {
            return "";
        }
        TextPaint textPaint = textView.getPaint();
        float textViewSize = textView.getTextSize();
        if (textViewSize == 0) {
            return "";
        }
        // The int screen width is divided by the float size, so the multiply gives back roughly
        // the screen width. Example: 1080 px wide, 30 px left padding, 0 right, an ellipsis 40 px
        // wide leaves 1010 px for the text.
        float textAreaLength = (AnydoorTools.getScreenWidth(getContext()) / textViewSize)
                * textViewSize - textView.getPaddingRight() - textView.getPaddingLeft()
                - textPaint.measureText("...");
        // Text longer than the computed width is cut at the end and followed by an ellipsis;
        // shorter text is returned unchanged.
        return (String) TextUtils
                .ellipsize(text, textPaint, textAreaLength, TextUtils.TruncateAt.END);
    }

    /**
     * 创建一个文本框对象
     *
     * @return 文本框对象，创建失败时为null
     */
    private TextView createTextView() {
        // Any exception during setup yields null; both callers in refresh check for null and skip
        // the item.
        TextView view = null;
        try {
            view = new TextView(getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setSingleLine(true);
            //设置padding
            view.setPadding(
                    (int) AppResources.getResources().getDimension(R.dimen.rym_bule_padding_left), 0, 0, 0);
            //设置字体颜色
            view.setTextColor(AppResources.getResources().getColor(R.color.rym_white));
            ScreenAdapter mScreenAdapter = ScreenAdapter.getInstance();
            float textSize = mScreenAdapter.getScaledDimension(R.dimen.rym_center_bule_text);
            int screenSize = AnydoorTools.getScreenWidth(getContext());
            float dpSize = AnydoorTools.px2dp(getContext(), screenSize);
            // Screens between 450 and 600 px wide that also measure between 358 and 370 dp get a
            // fixed 26 px text size. For example, if px2dp gives 360 for a 540 px width, this
            // override replaces the scaled dimension.
            if (screenSize < 600 && screenSize > 450 && dpSize > 358 && dpSize < 370) {
                textSize = 26;
            }
            // The size is applied in raw pixels, so Android does not scale it again by density.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } catch (Exception e) {
            HFLogger.e(TAG, e);
            view = null;
        }
        return view;
    }

    /**
     * 是否正在显示蓝条
     *
     * @return true 表示正在显示；false 表示未显示
     */
    public boolean isVisible() {
        // Only VISIBLE counts; INVISIBLE and GONE both report false.
        return getVisibility() == View.VISIBLE;
    }

    /**
     * 设置蓝条显隐状态
     *
     * @param visibility 显隐状态常量，取值范围为 View.VISIBLE/View.INVISIBLE/View.GONE
     */
    @Override
    public void setVisibility(int visibility) {
        // The superclass is updated first so that isVisible below reads the new state.
        super.setVisibility(visibility);
        if (isVisible()) {
            // The first refresh is deferred until the bar is first shown. The constructor only
            // builds the views, so the bar has no children before this point.
            if (firstShow) {
                refresh();
                firstShow = false;
            }
            // 蓝条恢复显示，打开动画
            startShowing();
        } else {
            // 蓝条消失，关闭动画
            stopShowing();
        }
    }

    /**
     * 开始动画
     */
    private void startShowing() {
        // Each animator is started only if it is not already running. This makes startShowing
        // harmless when refresh and setVisibility both call it in a row.
        if (backgroundAnimator != null && !backgroundAnimator.isRunning()) {
            // 背景动画
            backgroundAnimator.start();
        }

        if (alphaAnimator != null && !alphaAnimator.isRunning()) {
            // alpha动画
            alphaAnimator.start();
        }

        // 轮播条目动画
        if (messageFlipper != null && !messageFlipper.isFlipping() && messageFlipper.getChildCount() != 1) {
            messageFlipper.startFlipping();
        }
    }

    /**
     * 停止动画
     */
    private void stopShowing() {
        // Cancelling here leaves the animators in place, so startShowing can run them again later.
        if (backgroundAnimator != null && backgroundAnimator.isRunning()) {
            backgroundAnimator.cancel();
        }

        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
        }

        // 轮播条目动画
        if (messageFlipper != null && messageFlipper.isFlipping()) {
            messageFlipper.stopFlipping();
        }
    }

    /**
     * 设置背景动画
     *
     * @param start 首颜色
     * @param end   终颜色
     */
    private void animateBackground(int start, int end) {
        // 取消原设置的动画
        if (backgroundAnimator != null && backgroundAnimator.isRunning()) {
            backgroundAnimator.cancel();
        }
        // 设置背景动画
        backgroundAnimator = ObjectAnimator.ofInt(messageFlipper, "backgroundColor",
                                                   new int[] { start, end });
        backgroundAnimator.setDuration(2000L);
        backgroundAnimator.setEvaluator(new ArgbEvaluator());
        backgroundAnimator.setRepeatCount(ValueAnimator.INFINITE);
        backgroundAnimator.setRepeatMode(ValueAnimator.REVERSE);
    }

    /**
     * 初始化动画
     */
    private void initAnimations() {
        // 初始动画设置
        try {
            // If reading the colours throws, backgroundAnimator stays null and startShowing skips
            // it until a refresh builds one.
            Resources resources = AppResources.getResources();
            int start = resources.getColor(R.color.rym_blue_bar_mbg_01);
            int end = resources.getColor(R.color.rym_blue_bar_mbg_010);
            animateBackground(start, end);
        } catch (Exception e) {
            HFLogger.e(TAG, e);
        }

        // 初始化渐变条alpha效果
        alphaAnimator = ObjectAnimator.ofFloat(gradientBar, "alpha", new float[] { 0.8f, 0.1f });
        alphaAnimator.setDuration(2000L);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);

        // 定义进出动画
        TranslateAnimation inAnim;
        TranslateAnimation outAnim;
        // 根据位置不同，设置不同Flipper动画
        if (isTopPosition) {
            outAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                                        Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                                        0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);

            inAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                                       Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                                       -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        } else {
            outAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                                        Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                                        0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);

            inAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                                       Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                                       1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        }
        // The 500 ms slide is short compared with the 5000 ms flip interval, so each item stays
        // still most of the time.
        outAnim.setDuration(500);
        inAnim.setDuration(500);
        if (messageFlipper != null) {
            messageFlipper.setInAnimation(inAnim);
            messageFlipper.setOutAnimation(outAnim);
        }
    }

    /**
     * 创建条目滚动器
     *
     * @param context 上下文
     */
    private void createFlipper(Context context) {
        // With a null context messageFlipper stays null; the later flipper accesses in
        // initAnimations, startShowing and stopShowing check for this.
        if (context != null) {
            messageFlipper = new ViewFlipper(context);
            messageFlipper.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // 设置翻页间隔
            messageFlipper.setFlipInterval(5000);
        }
    }

    /**
     * 创建渐变条
     *
     * @param context 上下文
     */
    private void createGradientBar(Context context) {
        if (context != null) {
            gradientBar = new LinearLayout(context);
            // The height is a fixed 10 px.
            gradientBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 10));

            // The edge colour is grey and fades to a transparent grey with the same RGB, so only
            // opacity changes across the 10 px.
            GradientDrawable drawable = null;
            int startColor = Color.GRAY;
            // 与startColor同色的全透明色
            int endColor = 0x00888888;
            // 根据位置不同，渐变条渐变方向不同
            if (isTopPosition) {
                // setBackground exists only from API 16, so older versions use
                // setBackgroundDrawable with the same drawable.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    drawable = new GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[] { startColor, endColor });
                    gradientBar.setBackground(drawable);
                } else {
                    drawable = new GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[] { startColor, endColor });
                    gradientBar.setBackgroundDrawable(drawable);
                }
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    drawable = new GradientDrawable(
                            GradientDrawable.Orientation.BOTTOM_TOP,
                            new int[] { startColor, endColor });
                    gradientBar.setBackground(drawable);
                } else {
                    drawable = new GradientDrawable(
                            GradientDrawable.Orientation.BOTTOM_TOP,
                            new int[] { startColor, endColor });
                    gradientBar.setBackgroundDrawable(drawable);
                }
            }
        }
    }

    /**
     * 初始化蓝条
     */
    private void initViews() {
        // 初始化线条信息
        Context context = getContext();
        // The position is read once at construction. The views must be created and added before
        // initAnimations runs, because the animators target messageFlipper and gradientBar.
        isTopPosition = "top".equalsIgnoreCase(PAAnydoor.getInstance().getPosition());
        setOrientation(LinearLayout.VERTICAL);
        setContentDescription("lineMessage");
        // 创建滚动容器
        createFlipper(context);
        // 创建渐变条
        createGradientBar(context);
        // 渐变条、滚动容器的布局设置
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) AppResources.getResources().getDimension(R.dimen.rym_bule_height));
        // 根据位置不同，添加到容器中方式不同
        if (isTopPosition) {
            // At the top the flipper comes first and the gradient bar hangs below it; at the
            // bottom the bar sits above it. The flipper takes the dimension-resource height and
            // the bar keeps its own 10 px height.
            addView(messageFlipper, params);
            if (gradientBar != null)
                addView(gradientBar);
        } else {
            if (gradientBar != null)
                addView(gradientBar);
            addView(messageFlipper, params);
        }
        // 初始化动画
        initAnimations();
    }

    /**
     * 内部构造函数
     *
     * @param context Context 上下文
     * @param attrs   属性集
     */
    private InfoBarView(Context context, AttributeSet attrs) {
        // Runs the same initialisation as the public constructor; the attribute set is only passed
        // to LinearLayout.
        super(context, attrs);
        initViews();
    }
}
