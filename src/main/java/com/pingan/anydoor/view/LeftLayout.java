/*
 * Shows a panel that splits the app list into a grid of installed apps and a stack of
 * not-installed app cards inside a scroll view, and drives downloads for the cards. setData sorts
 * up to the first 13 AppInfo entries by localExists into the two child views. Tapping a card opens
 * a DownloadDialog. AnyDoorDownloadManager then reports progress, success and failure as messages
 * to AppDownloadHandler. Each finished download joins a queue, and the queue plays one at a time
 * as an animation that moves the card onto a new installed cell before install begins. A package
 * broadcast receiver (registered on attach, unregistered on detach) and a file observer on the
 * download directory update AppListMgmt.appInfoList or send the app-data-updated broadcast.
 */
package com.pingan.anydoor.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.control.download.AnyDoorDownloadManager;
import com.pingan.anydoor.control.mgmt.AppListMgmt;
import com.pingan.anydoor.module.app.model.AppInfo;
import com.pingan.anydoor.util.AnydoorConfig;
import com.pingan.anydoor.util.AnydoorLog;
import com.pingan.anydoor.util.BizUtil;
import com.pingan.anydoor.util.ImageCastUtil;
import com.pingan.frame.tools.CommonUtils;
import com.pingan.frame.tools.PreferencesUtils;
import com.pingan.frame.tools.Tools;
import com.pingan.frame.tools.imageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Must be inflated from a layout that holds the ids looked up in onFinishInflate, because most
 * public methods dereference those children without null checks.
 */
public class LeftLayout extends FrameLayout {

    /**
     * Holds one inflated card per not-installed app, each tagged with its AppInfo. Its animPlaying
     * flag is the gate that lets only one download-complete animation run at a time.
     */
    public UninstalledAppView uninstalledAppView;
    /**
     * Holds one installed cell per installed app. Its child count before an animated add picks the
     * new cell's background index and whether it snaps.
     */
    public InstalledAppView installedAppView;
    /**
     * Watches the download storage directory for deleted .apk files. It is started in the
     * constructor and again on every attach, and stopped on detach.
     */
    private FileObserver mFileObserver;
    private String LOG_TAG = "LeftLayout";
    //背景层bitmap

    private Bitmap mBgBitmap;

    /**
     * Created in onFinishInflate. setEmptyData and downloadListener use it without a null check,
     * so they rely on inflation having finished.
     */
    private DownloadDialog ddlg;

    private ScrollView scrollView;

    private AnyDoorDownloadManager adm;

    /**
     * Its height is the scroll distance in scrollEnd; it is large enough that the ScrollView
     * clamps the scroll at the matching end.
     */
    private ReverseDrawingOrderLinearLayout mainlayout;

    /**
     * UninstalledAppView queries this to decide when its card autoplay may run. autoPlayNextAnim
     * is how it hands control back so the next queued completion animation can start.
     */
    private UninstalledAppView.Callback uninstalledAppViewCallback = new UninstalledAppView.Callback() {
        @Override
        public void autoPlayNextAnim() {
            playAnimFromList();
        }

        @Override
        public boolean isDownloading() {
            // True while any appId added through DownloadDialog's downloadStarted has not yet been
            // removed by a SUCCESS or FAILED message.
            return downloadingAppids.size() > 0;
        }

        @Override
        public boolean isDdlgShowing() {
            return (ddlg != null && ddlg.isShowing());
        }
    };

    /**
     * Field initializers run before this body, so appDownloadHandler already exists when it is
     * passed to the download manager. mFileObserver is always null at this point, so the observer
     * is always created here.
     */
    public LeftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        adm = new AnyDoorDownloadManager(context, appDownloadHandler);
        adm.deleteTmpFiles();
        if (mFileObserver == null) {
            mFileObserver = new SDCardFileObserver(getContext(), AnyDoorDownloadManager.getStorageDirectory(getContext()));
            mFileObserver.startWatching();
        }
    }

    /**
     * The dialog is built only after uninstalledAppView and adm exist, because it takes both.
     */
    @Override
    protected void onFinishInflate() {
        uninstalledAppView = (UninstalledAppView) findViewById(R.id.notInstalledListView);
        uninstalledAppView.setCallback(uninstalledAppViewCallback);

        scrollView = (ScrollView) findViewById(R.id.leftScrollView);

        installedAppView = (InstalledAppView) findViewById(R.id.installedAppView);

        ddlg = new DownloadDialog(getContext(), uninstalledAppView, adm, appDownloadHandler);

        mainlayout = (ReverseDrawingOrderLinearLayout) findViewById(R.id.leftContainer);

        AnydoorLog.e("zz", "LeftLayout:onFinishInflate>>");
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        AnydoorLog.v("zz", "LeftLayout:onLayout>>");
    }


    /**
     * Only non-production configurations, where CONFIG_TAG is set and is not "prd", fill the test
     * label. An empty or null config map leaves version and date as empty strings.
     */
    private void updateVersionAnddate() {
        if (!CommonUtils.StringIsNull(AnydoorConfig.getConfig("CONFIG_TAG")) && !AnydoorConfig.getConfig("CONFIG_TAG").equals("prd")) {
            String version = "";
            String date = "";
            HashMap<String, String> versionMap = AnydoorConfig.getConfigMap();
            if (versionMap != null && versionMap.size() > 0) {
                version = versionMap.get("version");
                date = versionMap.get("date");
            }
            TextView testtv = (TextView) findViewById(R.id.testtv);
            testtv.setText("版本: " + version + "\n时间: " + date);
            testtv.setBackgroundColor(Color.WHITE);
            testtv.setTextColor(Color.RED);
        }
    }

    /**
     * Safe to call when no dialog was ever shown; it only dismisses a dialog that is currently
     * visible.
     */
    public void hideDialogWindow() {
        if (ddlg != null && ddlg.isShowing()) {
            ddlg.dismiss();
        }
    }


    /**
     * The "package" data scheme is required: package added/removed broadcasts carry a package:
     * URI, and a filter with no data scheme would not match them.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mFileObserver != null) {
            mFileObserver.startWatching();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        getContext().registerReceiver(installReceiver, filter);
    }

    public View getContentView() {
        return scrollView;
    }

    /**
     * Unregistering pairs with the registration in onAttachedToWindow. Android throws if a
     * receiver that was never registered is unregistered, so detach must follow an attach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mFileObserver != null) {
            mFileObserver.stopWatching();
        }
        getContext().unregisterReceiver(installReceiver);
        adm.removeDownloads();
    }


    public InstalledAppView getInstalledAppView() {
        return installedAppView;
    }


    /**
     * In full-screen shade mode every point counts as inside. Otherwise the bounds test on
     * scrollView is inclusive and uses this layout's coordinates. For example, with top 100 and
     * bottom 700, the point y=700 is inside, since top + (bottom - top) is just bottom.
     */
    public boolean pointInView(float localX, float localY, float slop) {
        if (PAAnydoor.getInstance().isIsfullScreenShade()) {
            return true;
        } else {
            return localX >= scrollView.getLeft() && localX <= scrollView.getRight()
                    && localY >= scrollView.getTop() && localY <= scrollView.getTop() + (scrollView.getBottom() - scrollView.getTop());
        }
    }


    /**
     * alpha is expected in 0..1 and scaled to an alpha byte. For example, 0.5 gives (int)127.5 =
     * 127, which is semi-transparent black. The whole layout is tinted in shade mode; otherwise
     * only the scroll view is.
     */
    public void setBackgroundAlpha(float alpha) {
        if (PAAnydoor.getInstance().isIsfullScreenShade()) {
            setBackgroundColor(Color.argb((int) (alpha * 0xff), 0, 0, 0));
            invalidate();
        } else {
            if (scrollView != null) {
                scrollView.setBackgroundColor(Color.argb((int) (alpha * 0xff), 0, 0, 0));
                scrollView.invalidate();
            }
        }
    }

    /**
     * Rebuilds both child views from scratch. Installed cells get consecutive indices 0,1,2… that
     * pick their backgrounds. For example, with 15 entries only the first 13 are used, and with
     * cfgIsShow not "Y", not-installed apps are dropped.
     */
    public void setData(List<AppInfo> datas, int childItemWidth) {
        setEmptyData();

        int len = datas != null ? datas.size() : 0;

        int curIndex = 0;
        int unindex = 0;
        // A missing preference defaults to "Y", so cards are shown unless the preference is set to
        // something else.
        boolean showUninstall = PreferencesUtils.getString(getContext(), "cfgIsShow", "Y").equals("Y");
        AnydoorLog.e(LOG_TAG, "showUninstall：" + showUninstall);
        // The 13-entry cap keeps installed indices within 0..12, the range
        // setInstalledViewBackground has images for.
        for (int i = 0; i < len && i < 13; i++) {
            AppInfo app = datas.get(i);
            if (app.localExists) {
                View cell = newIntalledAppUI(app, curIndex);
                installedAppView.addView(cell);
                curIndex++;

            } else {
                if (showUninstall) {
                    View cell = newUninstalledAppUI(app, unindex);
                    uninstalledAppView.addView(cell);
                    unindex++;
                }

            }
        }

        // Tells the installed view whether at least one not-installed card was added.
        installedAppView.updateAppScreenNum(unindex > 0 ? true : false);

        // Eight installed cells is the threshold also used in startDownloadCompleteAnimation for
        // snapping and for wrapping the background index.
        if (installedAppView.getChildCount() <= 8) {
            installedAppView.snapToAppView(1);
        }

        // Runs after the children are added, so the delayed scroll sees the new content height.
        scrollEnd();
    }

    public UninstalledAppView getUninstalledAppView() {
        return uninstalledAppView;
    }

    /**
     * FIFO queue of apps whose download finished and whose move animation has not yet played.
     * contains() keeps an app from being queued twice while it waits.
     */
    private LinkedList<AppInfo> downloadCompleteApps = new LinkedList<AppInfo>();

    /**
     * Called from the SUCCESS message. The app is queued first, so if an animation is already
     * running it simply waits its turn.
     */
    private void finishDownloadAnim(AppInfo appInfo) {
        if (!downloadCompleteApps.contains(appInfo)) {
            downloadCompleteApps.add(appInfo);
            AnydoorLog.d(LOG_TAG, appInfo.appName + "~~~添加到已下载完成列表");
        }
        playAnimFromList();
    }

    /**
     * When nothing is playing, either the oldest queued completion starts or, with an empty queue,
     * card autoplay resumes.
     */
    private void playAnimFromList() {
        if (!uninstalledAppView.animPlaying) {//未在播放动画
            if (downloadCompleteApps.size() > 0) {
                AppInfo app = downloadCompleteApps.removeFirst();
                AnydoorLog.d(LOG_TAG, app.appName + "~~~开始播放动画");
                // Setting the flag before starting means a second SUCCESS that arrives meanwhile
                // only queues its app.
                uninstalledAppView.animPlaying = true;
                startDownloadCompleteAnimation(app);
            } else {
                uninstalledAppView.startCardAutoPlay(true);
            }
        }
        //当前动画未结束时
        //会在片段结束后从队列里拉出下一个片段继续播放
    }

    /**
     * Finds the card by package name. If the card is missing, it clears the gate and moves on to
     * the next queued app. Otherwise it adds a hidden installed cell, waits one layout pass to
     * learn both positions, then scales and slides the card onto that cell over one second. When
     * the slide ends it reveals the cell, closes the dialog, switches the card out and starts the
     * install.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startDownloadCompleteAnimation(final AppInfo appInfo) {

        scrollEnd();
        final ViewGroup img = getUninstalledItemByPkgName(appInfo.androidPkg);
        if (img == null) {//未找到对应视图，换下一个
            uninstalledAppView.animPlaying = false;
            playAnimFromList();
        } else {
            final int count = installedAppView.getChildCount();

            //利用新创建的已安装视图模拟下载完成的动画
            final View newImg = newIntalledAppUI(appInfo, count > 8 ? count - 8 : count);
            installedAppView.setUseLader(false);

            // OnLayoutChangeListener exists only from Honeycomb, so the animated add is gated on
            // it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                final View tmp = (View) this;
                // The listener is registered before addView, so the layout pass caused by adding
                // newImg delivers positions that include the new cell. It removes itself on the
                // first call so it fires once.
                addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if (tmp != null) {
                            tmp.removeOnLayoutChangeListener(this);
                        }
                        if (img != null && newImg != null && installedAppView != null && uninstalledAppView != null) {

                            // Uses the pre-add count: with 8 or more existing cells the installed
                            // view snaps to view 0 before positions are read.
                            if (count >= 8)
                                installedAppView.snapToAppView(0);


                            // Both positions are read in window coordinates because the card and
                            // the new cell sit in different parents, so only window-relative
                            // values give a usable delta.
                            int[] imgLoc = new int[2];
                            int[] newLoc = new int[2];
                            //下面这个方法会考虑父View的原点
                            img.getLocationInWindow(imgLoc);
                            newImg.getLocationInWindow(newLoc);

                            // The pivot at the card's top-left corner keeps that corner on the
                            // translation path. For example, a new width of 120 against a card
                            // width of 480 gives toX = 0.25.
                            ScaleAnimation animation = new ScaleAnimation(
                                    1f,  //float fromX  x轴的初始值
                                    (float) newImg.getWidth() / img.getWidth(),  //float toX  x轴的结束值
                                    1f,  //float fromY  y轴的初始值
                                    (float) newImg.getHeight() / img.getHeight(),  //float toY  y轴的结束值
                                    Animation.RELATIVE_TO_SELF, 0f,  //int pivotXType  x轴的伸缩模式
                                    Animation.RELATIVE_TO_SELF, 0f); //int pivotYType  y轴的伸缩模式
                            animation.setDuration(1000);// 时间
                            // The slide is the window-position difference. For example, a card at
                            // (40,900) and a new cell at (200,300) give dx = 160 and dy = -600.
                            TranslateAnimation itemAppAnim = new TranslateAnimation(0f, newLoc[0] - imgLoc[0], 0f, newLoc[1] - imgLoc[1]);
                            itemAppAnim.setDuration(1000);
                            itemAppAnim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    // Hides the download progress ring as soon as the card starts
                                    // moving.
                                    RoundProgressBar bar = (RoundProgressBar) img.findViewById(R.id.progressBar);
                                    if (bar != null) {
                                        bar.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Reveals the cell that was kept invisible while the card flew
                                    // onto it.
                                    newImg.setVisibility(View.VISIBLE);
                                    hideDialogWindow();
                                    AnydoorLog.d(LOG_TAG, appInfo.appName + "~~~开始乾坤大诺伊");
                                    uninstalledAppView.startChildSwitchAnimation(img);
                                    adm.startInstall(appInfo.androidPkg);
                                }
                            });


                            // The scale and the slide share the set's interpolator and both last
                            // 1000 ms, so they finish together.
                            AnimationSet aset = new AnimationSet(true);
                            aset.addAnimation(animation);
                            aset.addAnimation(itemAppAnim);
                            img.startAnimation(aset);
                        } else {//视图缺失，跳过动画并播放下一个
                            // Clears the gate before recursing so playAnimFromList does not see a
                            // stale playing state.
                            uninstalledAppView.animPlaying = false;
                            playAnimFromList();
                        }
                    }
                });
                // INVISIBLE rather than GONE keeps the cell in layout, so it has a real size and
                // position when the listener reads it.
                newImg.setVisibility(View.INVISIBLE);
                installedAppView.addView(newImg);
            }
        }
    }

    /**
     * 延迟滚动至停靠位置的一端
     */
    public void scrollEnd() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int off = mainlayout.getHeight();
                if (PAAnydoor.getInstance().getPosition().equals("bottom")) {
                    // 层叠靠下
                    scrollView.scrollBy(0, off);
                } else {
                    // 层叠靠上
                    scrollView.scrollBy(0, -off);
                }
            }
        }, 100);

    }

    /**
     * The AppInfo tag is what downloadListener and getUninstalledItemByPkgName read back. An icon
     * source that starts with "http" in any case, including https, is loaded remotely; any other
     * non-empty value uses the bundled "icon_" + appId drawable.
     */
    private View newUninstalledAppUI(AppInfo app, int index) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.rym_left_view_uninstalled_item, null, false);

        v.setOnClickListener(downloadListener);
        setUnInstalledInitImage(v, app.appId);

        AnydoorLog.i("leftlayout", "应用" + app.appName + "有id:" + app.appId);


        v.setTag(app);
        if (!TextUtils.isEmpty(app.appName)) {
            TextView titlev = (TextView) v.findViewById(R.id.anydoor_appnametv1);
            titlev.setText(app.appName);
        }

        if (!TextUtils.isEmpty(app.description)) {
            TextView detailv = (TextView) v.findViewById(R.id.anydoor_appdetailtv1);
            detailv.setText(app.description);
        }
        ImageView icon = (ImageView) v.findViewById(R.id.anydoor_icon1);
        if (!TextUtils.isEmpty(app.picSrc)) {
            if (app.picSrc.toLowerCase().startsWith("http")) {
                ImageLoader.getInstance().displayImage(app.picSrc, icon, BizUtil.getImageOption());
            } else {
                setInstalledImage(icon, app.appId);
            }
        }


        return v;
    }


    /**
     * A drawable named after appId becomes a bitmap background; otherwise a color resource with
     * that name is used. If neither exists, id stays 0, and setBackgroundResource(0) removes the
     * background.
     */
    public void setUnInstalledInitImage(View view, String appId) {
        AnydoorLog.d("LeftLayout", "unInstalled background  " + appId);
        int id = ImageCastUtil.getResourceIdbyName(getContext(), "drawable", appId);
        if (id == 0) {//找不到appId对应的图片 则认为是颜色
            id = ImageCastUtil.getResourceIdbyName(getContext(), "color", appId);
            view.setBackgroundResource(id);
        } else {
            // mBgBitmap is shared scratch storage overwritten by every image helper; it holds only
            // the most recent bitmap.
            mBgBitmap = BizUtil.readBitmap(getContext(), id);
            Drawable drawable = new BitmapDrawable(mBgBitmap);
            view.setBackgroundDrawable(drawable);
        }
        view.invalidate();
    }


    /**
     * index chooses one of the tiled backgrounds via setInstalledViewBackground. The tap handler
     * reads the AppInfo back from the tag.
     */
    private View newIntalledAppUI(final AppInfo app, int index) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.rym_left_view_grid_item, null, false);
        v.setTag(app);

        if (!TextUtils.isEmpty(app.picSrc)) {
            if (app.picSrc.toLowerCase().startsWith("http")) {
                ImageLoader.getInstance().displayImage(app.picSrc, (ImageView) v.findViewById(R.id.installedImageView), BizUtil.getImageOption());
            } else {
                setInstalledImage((ImageView) v.findViewById(R.id.installedImageView), app.appId);
            }
        }

        TextView tv = (TextView) v.findViewById(R.id.installedTextView);
        tv.setText(app.appName);

        setInstalledViewBackground(v.findViewById(R.id.rym_rl_installed), index);

        v.setOnClickListener(appClickListener);

        return v;
    }

    /**
     * Looks for a bundled drawable named "icon_" + appId and leaves the ImageView unchanged when
     * none exists.
     */
    public void setInstalledImage(ImageView view, String appId) {
        int id = ImageCastUtil.getResourceIdbyName(getContext(), "drawable", "icon_" + appId);
        if (id != 0) {
            mBgBitmap = BizUtil.readBitmap(getContext(), id);
            view.setImageBitmap(mBgBitmap);
            view.invalidate();
        }
    }

    /**
     * Resetting animPlaying lets a queued completion start against the new children. The queue and
     * the downloading list are left as they are.
     */
    public void setEmptyData() {
        if (ddlg.isShowing()) {
            ddlg.dismiss();
        }
        installedAppView.setUseLader(false);
        uninstalledAppView.setUseLader(false);


        installedAppView.removeAllViews();
        uninstalledAppView.removeAllViews();
        uninstalledAppView.animPlaying = false;
    }

    /**
     * Linear scan that returns the first card whose AppInfo package matches, ignoring case, or
     * null if none matches. Every child must be a ViewGroup, and pkgName must be non-null since
     * equalsIgnoreCase is called on it.
     */
    public ViewGroup getUninstalledItemByPkgName(String pkgName) {
        int childCount = uninstalledAppView.getChildCount();
        ViewGroup targetItem = null;
        for (int i = 0; i < childCount; i++) {
            ViewGroup v = (ViewGroup) uninstalledAppView.getChildAt(i);
            AppInfo info = (AppInfo) v.getTag();
            if (info != null && pkgName.equalsIgnoreCase(info.androidPkg)) {
                targetItem = v;
                break;
            }
        }

        return targetItem;
    }

    /**
     * Records an analytics event first. It then launches the package if it is present on the
     * device, or otherwise asks the download manager to install it. Any launch exception, or an
     * empty package name, ends in a toast.
     */
    private OnClickListener appClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Context context = getContext();
            AppInfo appInfo = (AppInfo) v.getTag();

            Map<String, String> map = new HashMap<String, String>();
            map.put("TargetAppid", appInfo.appId);
            map.put("Loc", appInfo.displayIndex);
            Tools.setTalkingData(getContext(), Tools.getString(getContext(), R.string.rym_TalkingData_Application_Center),
                    Tools.getString(getContext(), R.string.rym_TalkingData_Have_to_download_Click), map);

            if (appInfo.androidPkg != null && !"".equals(appInfo.androidPkg)) {
                if (Tools.isAvilible(context, appInfo.androidPkg)) {
                    try {
                        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(appInfo.androidPkg);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(context, "启动应用时产生错误", Toast.LENGTH_LONG).show();
                    }
                } else {
                    adm.startInstall(appInfo.androidPkg);
                }
            } else {
                Toast.makeText(context, "应用程序包名不存在", Toast.LENGTH_LONG).show();
            }

        }
    };


    /**
     * App ids whose download DownloadDialog has started. Entries are removed by the handler on
     * success or failure.
     */
    private LinkedList<String> downloadingAppids = new LinkedList<String>();

    /**
     * A tap while the dialog is already showing is ignored. Otherwise autoplay is paused until the
     * dialog reports dismissal, and a fresh callback is installed each time so it records ids into
     * this layout's list.
     */
    private OnClickListener downloadListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            AppInfo appInfo = (AppInfo) v.getTag();

            if (appInfo != null) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("TargetAppid", appInfo.appId);
                map.put("Loc", appInfo.displayIndex);
                Tools.setTalkingData(getContext(), Tools.getString(getContext(), R.string.rym_TalkingData_Application_Center),
                        Tools.getString(getContext(), R.string.rym_TalkingData_Not_click_download), map);
            }

            //设置对话框依附于点击的View

            if (!ddlg.isShowing()) {//如果未显示弹窗，显示并暂停其他动画
                pauseAllAnim();
                ddlg.setCallback(new DownloadDialog.Callback() {
                    @Override
                    public void downloadStarted(String appId) {
                        downloadingAppids.add(appId);
                    }

                    @Override
                    public void dialogDismissed() {
                        resumeAllAnim();
                    }
                });
                ddlg.showFor(v);
            }
        }
    };

    /**
     * Stops card autoplay and then calls changeLeftResumeState on the card view; resumeAllAnim
     * only restarts autoplay.
     */
    private void pauseAllAnim() {
        uninstalledAppView.stopCardAutoPlay();
        uninstalledAppView.changeLeftResumeState();
    }

    private void resumeAllAnim() {
        uninstalledAppView.startCardAutoPlay(true);
    }

    /**
     * Scrolls back to the docked end first; the per-view resets apply only on Honeycomb and later.
     */
    public void resetAnimationValue() {
        scrollEnd();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getInstalledAppView().resetScreenAnimation();
            uninstalledAppView.resetScreenAnimation();
        }


    }

    /**
     * When the static cardAutoPlayEnabled is off, pending message 0 on the play handler is dropped
     * before startCardAutoPlay(false) runs.
     */
    public void startScreenAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getInstalledAppView().startScreenAnimation();
            uninstalledAppView.startScreenAnimation();
            if (!UninstalledAppView.cardAutoPlayEnabled) {//动画未开启，清除之前的记录
                uninstalledAppView.getPlayHandler().removeMessages(0);
            }
            uninstalledAppView.startCardAutoPlay(false);
        }
    }

    /**
     * Indices 0–7 each have their own background, and 8–12 reuse the first five (8→01 … 12→05).
     * Any other index leaves mBgBitmap as it was, so the last bitmap loaded by any helper is
     * applied.
     */
    private void setInstalledViewBackground(View view, int index) {

        switch (index) {
            case 0:
            case 8:
                mBgBitmap = BizUtil.readBitmap(getContext(), R.drawable.rym_instal_back_01);
                break;
            case 1:
            case 9:
                mBgBitmap = BizUtil.readBitmap(getContext(), R.drawable.rym_instal_back_02);
                break;
            case 2:
            case 10:
                mBgBitmap = BizUtil.readBitmap(getContext(), R.drawable.rym_instal_back_03);
                break;
            case 3:
            case 11:
                mBgBitmap = BizUtil.readBitmap(getContext(), R.drawable.rym_instal_back_04);
                break;
            case 4:
            case 12:
                mBgBitmap = BizUtil.readBitmap(getContext(), R.drawable.rym_instal_back_05);
                break;
            case 5:
                mBgBitmap = BizUtil.readBitmap(getContext(), R.drawable.rym_instal_back_06);
                break;
            case 6:
                mBgBitmap = BizUtil.readBitmap(getContext(), R.drawable.rym_instal_back_07);
                break;
            case 7:
                mBgBitmap = BizUtil.readBitmap(getContext(), R.drawable.rym_instal_back_08);
                break;
            default:
                break;
        }
        if (mBgBitmap != null) {
            Drawable drawable = new BitmapDrawable(mBgBitmap);
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Only warns with a toast; it does not stop any download.
     */
    public void checkNetWorkState() {
        if (!Tools.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.rym_Network_warning),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void hideUnInstallAppView() {
        uninstalledAppView.setVisibility(View.GONE);
    }

    public void showUnInstallAppView() {
        uninstalledAppView.setVisibility(View.VISIBLE);
    }

    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
     */
    private BroadcastReceiver installReceiver = new InstallationReceiver();

    /**
     * Strips the "package:" prefix from the data URI, so "package:com.example.app" becomes
     * "com.example.app". It sets localExists on the first matching entry of the shared app list.
     * The data-updated broadcast is sent only when a match was found.
     */
    class InstallationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean installed = intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED);
            String pkgName = intent.getDataString().substring("package:".length());

            boolean changed = false;
            if (!TextUtils.isEmpty(pkgName)) {
                List<AppInfo> appInfoList = AppListMgmt.appInfoList;
                for (AppInfo app : appInfoList) {

                    if (pkgName.equals(app.androidPkg)) {
                        //找到app,设置安装状态
                        app.localExists = installed;
                        changed = true;
                        break;
                    }
                }
            }
            if (changed) {
                Intent mIntent = new Intent(PAAnydoor.getBroadCastName("com.pingan.anydoor.broadcast.app.data.updated"));
                context.sendBroadcast(mIntent);
            }
        }
    }


    /**
     * Handler() binds to the Looper of the thread that builds the view, so every download message
     * is handled on that thread.
     */
    private AppDownloadHandler appDownloadHandler = new AppDownloadHandler(this);

    /**
     * Static with a weak reference so messages still queued, such as the delayed 512, do not keep
     * a detached layout alive. Messages that arrive after the layout is collected are ignored.
     */
    static class AppDownloadHandler extends Handler {

        WeakReference<LeftLayout> layout;

        AppDownloadHandler(LeftLayout leftLayout) {
            super();
            layout = new WeakReference<LeftLayout>(leftLayout);
        }

        @Override
        public void handleMessage(Message msg) {
            LeftLayout leftLayout = layout.get();
            if (leftLayout == null) {
                return;
            }
            AppInfo appInfo = (AppInfo) msg.obj;
            // A null AppInfo is accepted only for 512 (apk deleted), which carries no payload.
            if (appInfo != null || msg.what == 512) {
                UninstalledItem v;
                switch (msg.what) {
                    // Only positive progress values reach the card; 0 or negative progress is
                    // dropped.
                    case AnyDoorDownloadManager.RUNNING:
                        if (msg.arg1 > 0) {
                            updateProgress(appInfo, msg.arg1);
                        }
                        break;
                    // Marking localExists before queueing means a later setData places the app
                    // among installed cells.
                    case AnyDoorDownloadManager.SUCCESS://下载完成
                        layout.get().downloadingAppids.remove(appInfo.appId);
                        appInfo.localExists = true;
                        layout.get().finishDownloadAnim(appInfo);
                        break;
                    // Prefers the server's errMsg and otherwise builds the text from the app name
                    // plus a standard string. The card is re-enabled with its progress ring and
                    // overlay hidden so the user can retry.
                    case AnyDoorDownloadManager.FAILED://下载失败
                        layout.get().downloadingAppids.remove(appInfo.appId);
                        Tools.setTalkingData(layout.get().getContext(), Tools.getString(layout.get().getContext(), R.string.rym_TalkingData_Application_Center),
                                Tools.getString(layout.get().getContext(), R.string.rym_TalkingData_Download_failed), "TargetAppid", appInfo.appId);
                        Toast.makeText(layout.get().getContext(),
                                appInfo.errMsg != null && !"".equals(appInfo.errMsg) ? appInfo.errMsg : appInfo.appName + layout.get()
                                        .getContext().getResources().getString(R.string.rym_Download_unnomally),
                                Toast.LENGTH_SHORT).show();

                        v = (UninstalledItem) layout.get().getUninstalledItemByPkgName(appInfo.androidPkg);
                        if (v != null) {
                            v.setEnabled(true);
                            v.setProgressBarVisible(false);
                            v.setAlphaImgVisible(false);
                        }
                        break;
                    // Sent by SDCardFileObserver; it tells listeners to refresh app data once a
                    // downloaded apk disappears.
                    case 512://apk 文件被删除后，通知应用数据更新
                        Intent mIntent = new Intent(PAAnydoor.getBroadCastName("com.pingan.anydoor.broadcast.app.data.updated"));
                        layout.get().getContext().sendBroadcast(mIntent);
                        break;
                }

            }
        }

        /**
         * When no card matches the package, for example because the list was rebuilt without it,
         * the manager is told to drop that download id unless it is -1.
         */
        public void updateProgress(AppInfo appInfo, int progress) {
            if (appInfo != null && appInfo.androidPkg != null) {
                UninstalledItem targetItem = (UninstalledItem) layout.get().getUninstalledItemByPkgName(appInfo.androidPkg);
                if (targetItem != null)
                    targetItem.updateProgress(progress);
                else if (appInfo.downloadid != -1L) {
                    layout.get().adm.removeDownloadId(appInfo.downloadid);
                }
            }
        }

    }

    /**
     * onEvent runs on the FileObserver's own thread. Posting to appDownloadHandler moves the
     * refresh onto the handler's Looper thread.
     */
    class SDCardFileObserver extends FileObserver {

        Context context;

        /**
         * Watches only DELETE events; context stays null with this constructor.
         */
        public SDCardFileObserver(String path, int mask) {
            super(path, FileObserver.DELETE);
        }

        /**
         * With no mask given, FileObserver watches all events; onEvent filters them down to
         * deletions.
         */
        public SDCardFileObserver(Context context, String path) {
            super(path);
            this.context = context;
        }

        @Override
        public void onEvent(int event, String path) {
            // Masking with ALL_EVENTS removes flag bits, so a DELETE that carries extra flags
            // still matches the case.
            int mEvent = event & FileObserver.ALL_EVENTS;
            switch (mEvent) {
                case FileObserver.DELETE:
                    // removeMessages followed by a 2000 ms delayed send collapses a burst of .apk
                    // deletions into a single update broadcast.
                    if (path != null && path.endsWith(".apk")) {
                        appDownloadHandler.removeMessages(512);
                        appDownloadHandler.sendEmptyMessageDelayed(512, 2000);
                    }
                    break;
            }
        }
    }


}
