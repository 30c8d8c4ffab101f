/*
 * Base screen class that each subclass builds through a fixed onCreate sequence: window format and
 * an optional crash handler, display metrics and a DialogTools bound to this activity, the
 * subclass layout, a full-window loading overlay attached to the decor view, then the subclass
 * hooks initPageView, initPageViewListener and process, and finally registration in ActivityStack.
 * Network results reach the subclass through baseHandlers, whose ResponseMessageCallback maps
 * Message.arg1 codes onto the abstract handleResponse methods. The overlay runs a
 * CircleLoadingView animation while visible. onDestroy hides the overlay, leaves ActivityStack and
 * sets mIsExit so that late messages are dropped.
 */
package com.pingan.common.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.common.common.DialogTools;
import com.pingan.common.tools.ActivityStack;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.Config;
import com.pingan.wanlitong.view.CircleLoadingView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * <基础Activity>
 */

public abstract class AbsBaseActivity extends FragmentActivity {
    /**
     * getClass() is resolved at runtime, so this holds the simple name of the concrete subclass;
     * the lifecycle logs and CrashHandler use it.
     */
    public final String TAG = getClass().getSimpleName();
    //=============常见返回码================
    public final static int RESPONSE_RESULT_FAIL = 1;
    /**
     * These codes are compared with Message.arg1 in ResponseMessageCallback; an arg1 value outside
     * 1 to 7 is ignored there.
     */
    public final static int RESPONSE_RESULT_TIMEOUT_EXCEPTION = 2;
    /**
     * 需要重新登录
     */
    public final static int RESPONSE_RESULT_NEED_RELOGIN = 3;
    /**
     * 需要强制升级
     */
    public final static int RESPONSE_RESULT_NEED_UPGRADE = 4;
    /**
     * 请求头签名错误
     */
    public final static int RESPONSE_RESULT_SIGN_ERROR = 5;
    /**
     * 其它错误参见描述
     */
    public final static int RESPONSE_RESULT_SIGN_LOST = 6;
    /**
     * Codes 5, 6 and 7 share one branch that expects a CommonBean in Message.obj.
     */
    public final static int RESPONSE_RESULT_EXCEPT = 7;
    public DialogTools dialogTools;
    /**
     * Read in onCreate only after process() returns, so a subclass must set it by then for
     * ActivityStack to record its class as the root class.
     */
    protected boolean mIsTop = false;
    /**
     * Set in onDestroy; from then on ResponseMessageCallback ignores every message.
     */
    public boolean mIsExit = false;
    public DisplayMetrics mDisplayMetrics = null;
    protected boolean isShowDialog = true;
    /**
     * Null until onCreate builds the overlay, so the show and dismiss methods do nothing before
     * that.
     */
    private LinearLayout popupView;
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the activity; the
     * callback returns false, so Handler's own handleMessage still runs after it.
     */
    public final Handler baseHandlers = new Handler(new ResponseMessageCallback(this));
    private CircleLoadingView loadImageView;

    /**
     * 加载加载的弹窗pop
     */
    private void initLoadingPopupWindow() {
        // Builds the overlay only once per activity.
        if (popupView == null) {
            ViewGroup rootView = new LinearLayout(getApplicationContext());
            LayoutInflater inflater = getLayoutInflater();
            // The temporary LinearLayout only lets the layout root resolve its layout params;
            // attachToRoot is false because the real parent is the decor view below.
            popupView = (LinearLayout) inflater.inflate(R.layout.loading_view, rootView, false);
            loadImageView = (CircleLoadingView) popupView
                    .findViewById(R.id.view_loading);

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;//控制座标
            // Starts hidden and not clickable, so it neither shows nor takes touches until a show
            // method runs.
            popupView.setVisibility(View.GONE);
            popupView.setClickable(false);
            // Added last to the decor view with MATCH_PARENT, so it sits above the content from
            // setContentView and covers the whole window.
            rootView = (ViewGroup) this.getWindow().getDecorView();
            rootView.addView(popupView, layoutParams);
        }
    }

    /**
     * 初始化加载
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger2.errorWithTag(TAG, "onCreate: " + this.toString());
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888); // 设置图片格式

        // 传入错误处理类, 处理未捕获异常
        if (!Config.IS_DEBUG) {
            // Only when Config.IS_DEBUG is false is CrashHandler installed.
            errorProcess();
        }
        // Filled before setContentView and the hooks, so subclasses can read mDisplayMetrics in
        // any of them.
        mDisplayMetrics = new DisplayMetrics();
        dialogTools = new DialogTools(this);
        // 获取界面的尺寸
        this.getWindowManager().getDefaultDisplay()
                .getMetrics(mDisplayMetrics);

        // Order matters: the layout comes first, then the overlay, then the hooks, so initPageView
        // or process can already call showLoadingPopupWindow.
        setContentView(initPageLayoutID());

        initLoadingPopupWindow();

        initPageView();
        initPageViewListener();
        process(savedInstanceState);

        // Runs after process(), which is why mIsTop must be set inside the hooks or earlier.
        ActivityStack.getInstance().pushActivity(this);
        if (mIsTop) {
            ActivityStack.rootActivityClass = this.getClass();
        }

        /*********解决app字体大小不随系统变化**************/
        Resources res = getResources();
        // setToDefaults resets the configuration, font scale included, to defaults; applying it to
        // Resources makes sp text sizes ignore the system font size setting.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * This override and the ones for onPostCreate, onResume, onPause and onStop only log the
     * callback and the instance string, then delegate to super.
     */
    @Override
    protected void onStart() {
        Logger2.errorWithTag(TAG, "onStart: " + this.toString());
        super.onStart();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Logger2.errorWithTag(TAG, "onPostCreate: " + this.toString());
        super.onPostCreate(savedInstanceState);
    }

    /**
     * 请求服务器数据
     */
    public void requestNetData() {

    }

    @Override
    protected void onResume() {
        Logger2.errorWithTag(TAG, "onResume: " + this.toString());
        super.onResume();
    }

    @Override
    protected void onPause() {
        Logger2.errorWithTag(TAG, "onPause: " + this.toString());
        super.onPause();
    }

    @Override
    protected void onStop() {
        Logger2.errorWithTag(TAG, "onStop: " + this.toString());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Logger2.errorWithTag(TAG, "onDestroy: " + this.toString());
        super.onDestroy();
        // Hides the overlay and stops its animation before leaving ActivityStack; mIsExit is set
        // last.
        dismissLoadingPopupWindow();
        ActivityStack.getInstance().removeActivity(this);
        mIsExit = true;
    }


    /**
     * 初始化页面布局
     *
     * @return 布局的Id
     */
    abstract protected int initPageLayoutID();

    /**
     * 初始化布局View
     */
    abstract protected void initPageView();

    /**
     * 初始化页面View监听
     */
    abstract protected void initPageViewListener();

    /**
     * 具体布局文件的逻辑处理(需重写)
     */

    abstract protected void process(Bundle savedInstanceState);

    /**
     * 错误异常
     */
    private void errorProcess() {
        // The handler is per thread; onCreate runs on the main thread, so each new activity
        // replaces the previous handler with one bound to itself.
        Thread.currentThread().setUncaughtExceptionHandler(
                new CrashHandler(this));
    }

    /**
     * 退出应用
     */
    public void exitApp() {
        // ActivityStack.exitApp runs first, then the process kills itself.
        ActivityStack.getInstance().exitApp();
        android.os.Process.killProcess(android.os.Process.myPid());
        this.finish();
        System.exit(0);
    }


    /**
     * 释放加载提示信息
     */

    public void dismissLoadingdialog() {
        // DialogTools.dismissLoading posts the work to the main thread and skips it when the
        // activity is finishing.
        dialogTools.dismissLoading();
    }

    /**
     * 自定义超时(默认超时调用handleResponseFail)
     */
    public void handleResponseTimeout(final int actionId) {
        // By default a timeout is handled exactly like RESPONSE_RESULT_FAIL with the same
        // actionId.
        handleResponseFail(actionId);
    }


    /**
     * Called for codes 5 to 7 with code and description from the CommonBean, and Message.arg2 as
     * actionId.
     */
    public abstract void handleResponseCommonCode(String rsp_code, String rsp_desc, int actionId);

    public abstract void handleResponseNeedUpgrade(String rsp_desc);

    public abstract void handleResponseNeedRelogin(String rsp_desc);

    public abstract void handleResponseFail(final int actionId);

    /**
     * 默认可以取消
     */
    public void showLoadingPopupWindow() {
        // Defaults to cancelable true.
        showLoadingPopupWindow(true);
    }

    /**
     * @param cancelable 加载框是否可以取消
     */
    public void showLoadingPopupWindow(boolean cancelable) {
        // The transparent, non-clickable overlay lets touches pass through to the content below;
        // cancelable false only removes any click listener, and true leaves it in place.
        if (popupView != null) {
            popupView.setBackgroundColor(Color.TRANSPARENT);
            popupView.setClickable(false);
            if (!cancelable) {
                popupView.setOnClickListener(null);
            }
            popupView.setVisibility(View.VISIBLE);
            // loadImageView is set together with popupView, so it is present whenever this branch
            // runs.
            startLoadImageView();
        }
    }

    private void startLoadImageView() {
        if (!loadImageView.isRunning()) {
            loadImageView.startAnimation();
        }
    }

    /**
     * 加载中样式为模态框，且不能取消
     */
    public void showModalLoadingPopupWindow() {
        if (popupView != null) {
            // An ARGB value with alpha 0x33 (51 of 255, about 20%) over black; clickable true
            // makes the overlay consume touches, so the screen below cannot be used.
            popupView.setBackgroundColor(0x33000000);
            popupView.setClickable(true);
            popupView.setVisibility(View.VISIBLE);
            startLoadImageView();
        }
    }

    public void dismissLoadingPopupWindow() {
        if (popupView != null) {
            // The animation is stopped only when running, so repeat calls just keep the overlay
            // hidden.
            popupView.setVisibility(View.GONE);
            stopLoadImageView();
        }
    }

    private void stopLoadImageView() {
        if (loadImageView.isRunning()) {
            loadImageView.stopAnimation();
        }
    }

    /**
     * Shows the image at url in view (by the app's image loader), and defaultRes while it loads,
     * for an empty url and when it fails.
     */
    public void loadImage(String url, ImageView view, int defaultRes) {
        // defaultRes covers three cases: while loading, for an empty url and on failure; results
        // are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).cacheInMemory(true).cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    /**
     * Same as loadImage with identical arguments.
     */
    public void inflateImage(String url, ImageView view, int defaultRes) {
        loadImage(url, view, defaultRes);
    }

    public DialogTools getDialogTools() {
        return dialogTools;
    }


}
