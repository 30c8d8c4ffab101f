/*
 * Runs the launch screen. On create it logs out stale logins, records the app version for push
 * tags, wires the guide buttons, starts location, polling and screen-size storage, and posts
 * WelcomeNavigationTask to run two seconds later. That task binds to the polling service, whose
 * WelcomeServiceConnection asks it to load the welcome ad, and then either shows the login guide
 * or calls finishWelcome. navigateTo chooses between the home page, the welcome ad and the
 * gesture-password screens. Login and register results and guest taps all reach it with target 11.
 */
package com.pingan.wanlitong.business.welcome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mrocker.push.PushManager;
import com.pingan.common.tools.ActivityStack;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.common.thirdpartycall.activity.ThirdPartyCallActivity;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.business.gesture.password.activity.InputGesturePwdForAppEnterActivity;
import com.pingan.wanlitong.business.gesture.password.activity.SetGesturePwdForGuideActivity;
import com.pingan.wanlitong.business.gesture.password.cache.GesturePwdCache;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.login.helper.LogoutHelper;
import com.pingan.wanlitong.business.message.push.MessageManager;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;
import com.pingan.wanlitong.business.welcome.view.RippleView;
import com.pingan.wanlitong.common.AlarmWakeUpTool;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.service.push.AlarmScheduler;
import com.pingan.wanlitong.service.push.PollingService;
import com.pingan.wanlitong.util.AppVersionHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WelcomeActivity extends Activity {
    /**
     * Ripple animation whose timer runs while the guide shows: it starts in showLoginGuide and
     * onResume and stops in onStop.
     */
    private RippleView rippleView;
    /**
     * Its visibility decides whether onResume restarts the ripple timer; showLoginGuide makes it
     * visible.
     */
    public RelativeLayout guideLayout;

    /**
     * Stays null until WelcomeServiceConnection stores the bound service here.
     */
    PollingService pollingService;
    /**
     * 是否已经被销毁
     */
    boolean destroyed = false;
    /**
     * Holds the return value of bindService, so onStop only unbinds after a bind the system
     * accepted.
     */
    private boolean serviceBound = false;
    private ServiceConnection serviceConnection = new WelcomeServiceConnection(this);

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        Resources resources = getResources();
        // Applies a default Configuration (for example font scale 1.0) to the resources, so later
        // resource lookups ignore such user settings.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        if (UserInfoCommon.getInstance().isLogined()) {
            UserBean userInfo = UserInfoCommon.getInstance().getUserInfo();
            // Logs out a logged-in user whose saved info is null or lacks a token or mKey, or
            // whose stored version code is below 5000 other than -1. Example: a stored 4200 logs
            // out, a stored -1 does not.
            if (userInfo == null || TextUtils.isEmpty(userInfo.token) || TextUtils.isEmpty(userInfo.mKey)
                    || (AppPrefs.getInstance().getCurrentVersionCode() < 5000 && AppPrefs.getInstance()
                            .getCurrentVersionCode() != -1)) {
                LogoutHelper.logout(this);
            }
        }
        int currentVersionCode = AppVersionHelper.getVersionCode(this);
        // The stored code and name are read here before setCurrentVersionCode and
        // setCurrentVersionName overwrite them. So the false tag uses the previous version name
        // and the true tag uses "5.2.0".
        if (currentVersionCode != AppPrefs.getInstance().getCurrentVersionCode()) {
            PushManager.tag(false, AppPrefs.getInstance().getCurrentVersionName());
        }
        PushManager.tag(true, "5.2.0");
        AppPrefs.getInstance().setCurrentVersionCode(currentVersionCode);
        AppPrefs.getInstance().setCurrentVersionName("5.2.0");
        initViews();
        initServices();
        // The delayed task checks destroyed because handleThirdPartyCall below may already have
        // finished the activity.
        scheduleNavigation();
        ActivityStack.getInstance().pushActivity(this);
        GesturePwdCache.getInstance().setBackgroundTime(0L);
        // A launch with a non-empty keyword extra hands off to ThirdPartyCallActivity and finishes
        // this one; onCreate still runs its remaining steps afterwards.
        handleThirdPartyCall(getIntent());
        Logger2.errorWithTag("testtag", "clear wake up");
        AlarmWakeUpTool.clearAlarm(this);
        // 绑定别名
        if (UserInfoCommon.getInstance().isLogined()) {
            MessageManager.bindAlias(this);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.startPageTrack(this, PageId.HOME_GUIDE_ANIMATION);
        // Restarts the ripple timer stopped in onStop, but only when the guide was already
        // showing.
        if (guideLayout.getVisibility() == View.VISIBLE) {
            rippleView.startTimer();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        // Unbinds only if bindService succeeded; an exception from unbindService is printed and
        // the stop continues.
        if (serviceBound) {
            try {
                unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (rippleView != null) {
            rippleView.stopTimer();
        }
        super.onStop();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.endPageTrack(this, PageId.HOME_GUIDE_ANIMATION);
    }

    /**
     * 安排导航至主页方法
     */
    private void scheduleNavigation() {
        // Handler() uses this thread's looper, so WelcomeNavigationTask runs on the main thread
        // after 2000 ms.
        new Handler().postDelayed(new WelcomeNavigationTask(this), 2 * 1000L);
    }

    /**
     * 初始服务
     */
    private void initServices() {
        BaiduLocationManager.INSTANCE.getLocation(new WelcomeLocationListener(this));
        saveScreenSize();
        // The repeating alarm with interval argument 360 is scheduled only when
        // isPollingServiceRunning finds no running instance.
        if (!isPollingServiceRunning(this)) {
            AlarmScheduler.scheduleRepeating(this, 360L,
                    PollingService.class, "com.pingan.wanlitong.service.push.PollingService");
        }
    }

    /**
     * 判断消息服务是否启动
     */
    public boolean isPollingServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The match is on the fully qualified
        // class name literal, so renaming PollingService means changing this string too.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.pingan.wanlitong.service.push.PollingService".equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示首次启动时的登陆引导信息
     */
    final void showLoginGuide() {
        // Called by WelcomeNavigationTask on a first launch without a login; the ripple starts
        // together with the guide.
        guideLayout.setVisibility(View.VISIBLE);
        rippleView.startTimer();
    }

    /**
     * 初始组件方法
     */
    private void initViews() {
        guideLayout = (RelativeLayout) this.findViewById(R.id.rlyt_login_guide);
        rippleView = (RippleView) this.findViewById(R.id.view_welcome_ripple);
        Button btnLogin = (Button) findViewById(R.id.btn_welcome_login);
        btnLogin.setOnClickListener(new LoginClickListener(this));
        // INVISIBLE rather than GONE keeps the button's space in the layout while hiding it from
        // logged-in users.
        if (UserInfoCommon.getInstance().isLogined()) {
            btnLogin.setVisibility(View.INVISIBLE);
        }
        Button btnReg = (Button) findViewById(R.id.btn_welcome_register);
        btnReg.setOnClickListener(new RegisterClickListener(this));
        Button btnTourist = (Button) findViewById(R.id.btn_welcome_tourist);
        btnTourist.setOnClickListener(new TouristClickListener(this));
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 200 finishes on RESULT_OK. Login (101) and register (102) with RESULT_OK
        // clear the first-launch flag, go to target 11 and close this screen with a fade; any
        // other result leaves it open.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            finish();
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                AppPrefs.getInstance().setFirstTime(false);
                navigateTo(11);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            AppPrefs.getInstance().setFirstTime(false);
            navigateTo(11);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * 绑定服务service
     */
    final void bindPollingService() {
        // Binds only when the service is found running; otherwise serviceBound keeps its previous
        // value.
        if (isPollingServiceRunning(this)) {
            Intent intent = new Intent();
            intent.setClass(this, PollingService.class);
            serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * @param target
     * @Description:跳转到目标页面
     */
    void navigateTo(int target) {
        // Target 11 opens HomeActivity and 12 opens WelcomeAdActivity. A logged-in user with a
        // gesture password goes first to InputGesturePwdForAppEnterActivity; one without a
        // password who was never guided goes to SetGesturePwdForGuideActivity. Either screen
        // receives the target as the "target" extra. Example: logged in with a password set and
        // target 12 starts the password screen with target=12, while a user who is not logged in
        // with target 12 opens the ad directly.
        if (UserInfoCommon.getInstance().isLogined()) {
            GesturePwdCache pwdCache = GesturePwdCache.getInstance();
            if (TextUtils.isEmpty(pwdCache.getPassword())) {
                if (pwdCache.isGuided()) {
                    if (target == 11) {
                        openHome();
                    } else if (target == 12) {
                        openWelcomeAd();
                    }
                } else {
                    openGesturePwdSetup(target);
                }
            } else {
                openGesturePwdEnter(target);
            }
        } else {
            if (target == 11) {
                openHome();
            } else if (target == 12) {
                openWelcomeAd();
            }
        }
    }

    /**
     * @Description:跳转至首页
     */
    private void openHome() {
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);
    }

    /**
     * @Description:跳转至欢迎页广告
     */
    private void openWelcomeAd() {
        Intent intent = new Intent();
        intent.setClass(this, WelcomeAdActivity.class);
        startActivity(intent);
    }

    /**
     * @param target
     * @Description:跳转到手势密码设置界面
     */
    private void openGesturePwdSetup(int target) {
        Intent intent = new Intent(this, SetGesturePwdForGuideActivity.class);
        intent.putExtra("target", target);
        startActivity(intent);
    }

    /**
     * @param target
     * @Description:跳转到手势密码进入应用页面
     */
    private void openGesturePwdEnter(int target) {
        Intent gesturePwdIntent = new Intent(this, InputGesturePwdForAppEnterActivity.class);
        gesturePwdIntent.putExtra("target", target);
        startActivity(gesturePwdIntent);
    }

    /**
     * @param target
     * @Description:跳转到目标页面，结束欢迎页
     */
    final void finishWelcome(int target) {
        navigateTo(target);
        // The next screen is started before this one finishes, and the fade applies to that
        // switch.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 广告结束时间晚于当前时间（或无法解析）时返回true
     */
    @SuppressLint("SimpleDateFormat")
    public boolean isAdExpired(String endDate) {
        // Starts true, so an unparseable end date also yields true. It turns false only when the
        // end time is at or before now. Example: an end time one hour ahead returns true, which
        // WelcomeNavigationTask treats as showing the ad (target 12).
        boolean isExpired = true;
        Date curDate = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date enDate = simpleDateFormat.parse(endDate);
            if ((enDate.getTime() - curDate.getTime()) <= 0) {
                isExpired = false;
            }
        } catch (Exception e) {
        }
        return isExpired;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        // Read by WelcomeNavigationTask, which returns early once this is set.
        destroyed = true;
        super.onDestroy();
    }

    /**
     * 保存屏幕尺寸信息方法，返回值固定为"800x1280"
     */
    final String saveScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        SharedPreferences sp = getSharedPreferences("screen", Context.MODE_PRIVATE);
        String screenSize;
        // Exact float matches: 0.75 and 1.0 store "320x480", 1.5 stores "480x800", and any other
        // density, e.g. 2.0 or 3.0, stores "800x1280".
        if (displayMetrics.scaledDensity == 0.75) {
            screenSize = "320x480";
        } else if (displayMetrics.scaledDensity == 1) {
            screenSize = "320x480";
        } else if (displayMetrics.scaledDensity == 1.5) {
            screenSize = "480x800";
        } else {
            screenSize = "800x1280";
        }
        // commit writes synchronously. The returned string is "800x1280" whatever was stored, and
        // that value is what WelcomeServiceConnection passes to loadWelcomeAd.
        sp.edit().putString("screenSize", screenSize).commit();
        return "800x1280";
    }

    /**
     * 处理外部第三方调用
     */
    private boolean handleThirdPartyCall(Intent intent) {
        if (intent != null) {
            // Only a non-empty keyword triggers the hand-off; packageName and loginId are
            // forwarded as they are, null when absent.
            String keyword = intent.getStringExtra("keyword");
            if (!TextUtils.isEmpty(keyword)) {
                String packageName = intent.getStringExtra("packageName");
                String loginId = intent.getStringExtra("loginId");
                Intent thirdPartyCallIntent = new Intent(this, ThirdPartyCallActivity.class);
                thirdPartyCallIntent.putExtra("keyword", keyword);
                thirdPartyCallIntent.putExtra("packageName", packageName);
                thirdPartyCallIntent.putExtra("loginId", loginId);
                startActivity(thirdPartyCallIntent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return true;
            }
        }
        return false;
    }
}
