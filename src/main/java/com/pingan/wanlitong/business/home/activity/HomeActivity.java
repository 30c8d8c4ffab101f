/*
 * Hosts the main screen: a drawer navigation bar, one content fragment at a time, and a floating
 * Anydoor view. Creation registers a connectivity receiver, a screen-off receiver and EventBus,
 * and onDestroy unregisters all three. Each resume refreshes the navigation bar's user state and
 * sends account, wallet-points, user-upload and red-point requests, most of them only for a
 * logged-in user. Responses come back through deliver and are told apart by request-code tags.
 * EventBus events lock or free the drawer and show or hide Anydoor. Deep links, notifications and
 * jump flags arrive as intent extras, read in process and again in onNewIntent.
 */
package com.pingan.wanlitong.business.home.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.model.AnyDoorViewConfig;
import com.pingan.anydoor.module.share.PAAnydoorShare;
import com.pingan.anydoor.module.share.ShareCallback;
import com.pingan.common.crypto.cipher.Base64Utils;
import com.pingan.common.crypto.cipher.CipherFactory;
import com.pingan.common.crypto.cipher.CipherMode;
import com.pingan.common.crypto.cipher.CryptoHelper;
import com.pingan.common.crypto.cipher.Padding;
import com.pingan.common.http.RequestManager;
import com.pingan.common.http.RequestUtils;
import com.pingan.common.tools.LogGloger;
import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.account.bean.ExWalletPointsResponse;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.gesture.password.receiver.ScreenOffReceiver;
import com.pingan.wanlitong.business.home.bean.AddUserResponse;
import com.pingan.wanlitong.business.home.event.HomeAccountInfoChangedEvent;
import com.pingan.wanlitong.business.home.event.HomeFrontViewEvent;
import com.pingan.wanlitong.business.home.event.HomeListViewEvent;
import com.pingan.wanlitong.business.home.fragment.BaseNaviFragment;
import com.pingan.wanlitong.business.home.fragment.HomeFragment;
import com.pingan.wanlitong.business.home.cache.HomePrefs;
import com.pingan.wanlitong.business.home.view.NavigationBar;
import com.pingan.wanlitong.business.laba.resultupload.LabaResultRecordStore;
import com.pingan.wanlitong.business.laba.resultupload.UploadServiceManager;
import com.pingan.wanlitong.business.message.push.MessageManager;
import com.pingan.wanlitong.business.message.preferences.MessagePrefs;
import com.pingan.wanlitong.business.order.util.OrderIntentHelper;
import com.pingan.wanlitong.business.securitycenter.activity.SecurityPolicyActivity;
import com.pingan.wanlitong.common.AlarmWakeUpTool;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.GlobalData;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.crypto.CryptoUtils;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.lottery.AccountInfoHelper;
import com.pingan.wanlitong.module.upgrade.UpgradeHelper;
import com.pingan.wanlitong.newbean.AccountInfoResponse;
import com.pingan.wanlitong.prefs.LoginRememberStore;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;

import de.greenrobot.event.EventBus;

/**
 * 主页
 */
public class HomeActivity extends BaseActivity implements ResponseCallback {

    /**
     * Tags sent with each request and compared in deliver to route the response, so each value
     * must stay distinct.
     */
    private final int addUserRequestCode = 1;
    private final int accountInfoRequestCode = 2;
    private final int exWalletRequestCode = 6;

    HomeFragment mHomeFragment;
    private Fragment mCurrentFragment;

    // 侧拉
    int mDrawerWidth;
    DrawerLayout mDrawerLayout;
    NavigationBar mNavigationBar;

    private NavigationBar.NavigationItem mNavigationItem;
    /**
     * One hour in milliseconds (60 × 60 × 1000), used together with lastResumeTime by
     * refreshIfStale. A lastResumeTime of -1 means no timestamp; the network receiver sets it to
     * -1 before calling refreshIfStale.
     */
    private final long refreshIntervalMs = 3600000L;
    private long lastResumeTime = -1;

    /**
     * Counts consecutive back presses in onBackPressed; the activity leaves only when the count
     * reaches 2.
     */
    int mBackPressCount = 0;
    /**
     * Set in process and cleared by checkUpgrade, so the upgrade request goes out once per created
     * activity, not on every resume.
     */
    private boolean needUpgradeCheck = true;
    /**
     * Makes the receiver ignore the first connectivity broadcast it gets after registration; every
     * connectivity broadcast clears it.
     */
    private boolean skipNextNetCheck = true;
    /**
     * Separates the first onResume, which only records lastResumeTime, from later ones, which call
     * refreshIfStale.
     */
    private boolean firstResume = true;
    private final NetCheckReceiver netCheckReceiver = new NetCheckReceiver();
    /**
     * On a connectivity change that reports a connection, except the first one received, clears
     * lastResumeTime to -1 and calls refreshIfStale.
     */
    public class NetCheckReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
                boolean isNetworkConnected = StringUtils.isNetworkConnected(context);
                if(isNetworkConnected && !skipNextNetCheck){
                    lastResumeTime = -1;
                    refreshIfStale();
                }
                // Cleared after the check, so the first broadcast is skipped even when it reports
                // a connection.
                skipNextNetCheck = false;
            }
        }
    }

    /**
     * Page index the home fragment shows right after initPageView builds it.
     */
    int homePageState = 0;

    @Override
    protected void process(Bundle savedInstanceState) {
        mIsTop = true;
        // A fresh launch handles the link and notification extras here, and a reused instance
        // handles them in onNewIntent. A notification starts an activity only when
        // buildKeywordIntent returns a non-null intent.
        String deeplinkStr = getIntent().getStringExtra("link");
        RequestParamsBuilder.openKeyword(this, deeplinkStr);
        String notification = getIntent().getStringExtra("notification");
        if (!TextUtils.isEmpty(notification)) {
            Intent it = RequestParamsBuilder.buildKeywordIntent(this, notification);
            if (it != null) {
                startActivity(it);
            }
        }

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(netCheckReceiver, intentFilter);

        needUpgradeCheck = true;
        // Upload polling starts only when LabaResultRecordStore holds at least one record.
        int recordCount = LabaResultRecordStore.INSTANCE.getRecordCount();
        if (recordCount > 0) {
            UploadServiceManager.startPolling(this);
        }
        initAnydoor();
        registerScreenOffReceiver();
        // This registration routes the onEventMainThread methods below; onDestroy unregisters it
        // so EventBus drops its reference to this activity.
        EventBus.getDefault().register(this);
        TongBiManager.INSTANCE.fetchTongBi(this);

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.home_activity;
    }

    @Override
    protected void initPageView() {
        // initDrawer must run first, because switchNavigation and the drawer listener use
        // mDrawerLayout, mNavigationBar and mDrawerWidth. Switching to HOME assigns mHomeFragment
        // inside the call, so it can be read on the next line even though the transaction commits
        // later.
        initDrawer();
        switchNavigation(NavigationBar.NavigationItem.HOME);
        homePageState = mHomeFragment.getCurrentPage();

    }

    @Override
    protected void initPageViewListener() {
    }

    private void initDrawer() {
        // The drawer is the screen width minus the navigation_bar_offset dimension, e.g. 1080 −
        // 120 = 960 px, which leaves a strip of content visible. HomeDrawerListener reuses this
        // width to scroll Anydoor.
        mDrawerWidth = MyApplication.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.navigation_bar_offset);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerListener(new HomeDrawerListener(this));
        mDrawerLayout.setDrawerShadow(com.pingan.wanlitong.R.drawable.drawer_shadow, Gravity.START);

        mNavigationBar = (NavigationBar) findViewById(R.id.left_drawer);
        ViewGroup.LayoutParams params = mNavigationBar.getLayoutParams();
        params.width = mDrawerWidth;
        mNavigationBar.setLayoutParams(params);
        mNavigationBar.setOnHideNavigationListener(new NavigationListener(this));
    }

    /**
     * Switches the navigation.
     */
    public void switchNavigation(NavigationBar.NavigationItem navigationItem) {
        // Choosing the item already shown only closes the drawers after 50 ms. A different item
        // creates a new fragment by reflection, which needs a public no-arg constructor, replaces
        // content_frame with it, and posts NavigationPageTask 50 ms later. A reflection failure is
        // printed and the shown fragment stays in place.
        try {
            if (navigationItem == mNavigationItem) {
                Handler handler = new Handler();
                handler.postDelayed(new CloseDrawersTask(this), 50);
            } else {
                mNavigationItem = navigationItem;
                mCurrentFragment = (Fragment) navigationItem.getFragmentClass().newInstance();
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.content_frame, mCurrentFragment).commit();

                Handler handler = new Handler();
                handler.postDelayed(new NavigationPageTask(this, navigationItem), 50);

                // Only a HomeFragment gets the page listener and becomes mHomeFragment; switching
                // to another item keeps the earlier HomeFragment reference.
                if (mCurrentFragment instanceof HomeFragment) {
                    mHomeFragment = (HomeFragment) mCurrentFragment;
                    mHomeFragment.setPageChangeListener(new PageChangeListener(this));
                }

            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawers();
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(mNavigationBar);
    }

    @Override
    public void onBackPressed() {
        // While the navigation is visible, a press resets the count and is consumed. Otherwise the
        // first press shows the tap-twice toast and schedules ResetClickCountTask on a Timer
        // thread after 5 s. A press that brings the count to 2 calls super.
        mBackPressCount++;
        boolean isNaviVisible = false;
        if (mCurrentFragment != null && mCurrentFragment instanceof BaseNaviFragment) {
            isNaviVisible = ((BaseNaviFragment) mCurrentFragment).isNaviVisible();
        }
        if (isNaviVisible) {
            mBackPressCount = 0;
        } else {
            if (mBackPressCount >= 2) {
                super.onBackPressed();
            } else {
                Toast.makeText(this, R.string.home_toast_tap_twice, Toast.LENGTH_SHORT).show();
                Timer timer = new Timer();
                timer.schedule(new ResetClickCountTask(HomeActivity.this), 5000);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        mNavigationBar.refreshUserState();

        if (!firstResume) {
            refreshIfStale();
        } else {
            lastResumeTime = System.currentTimeMillis();
        }
        firstResume = false;

        checkUpgrade();

        // 刷新账户数据 “我的”账户信息
        if (GlobalData.isNeedRefreshUserInfo && UserInfoCommon.getInstance().isLogined()) {
            // The global flag is cleared before sending so later resumes do not repeat the
            // request. The loading dialog shown here is dismissed in deliver's account branch.
            dialogTools.showLoadingDialog();
            GlobalData.isNeedRefreshUserInfo = false;
            RequestManager requestMgr = new RequestManager(this);
            requestMgr.sendAccountRequest(ServerUrl.MY_ACCOUNT.getUrl(), this, accountInfoRequestCode);
        }
        // The user record is uploaded on each resume until deliver records this loginId as added
        // after a successful response.
        if (!LoginRememberStore.getInstance().isUserAdded(this, userBean.getLoginId())) {
            uploadUserInfo();
        }

        // requestExWalletPoints and requestRedPoint send only when logged in; updateMessageBadge
        // returns early until the home fragment and its tab indicator exist.
        requestExWalletPoints();
        updateMessageBadge();
        requestRedPoint();

        PAAnydoor.getInstance().onActivityResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guide popup is posted 1 s after start and the flag is cleared at once, so it appears
        // on only one start.
        if (HomePrefs.getInstance().isGuideFlagV500()) {
            Handler handler = new Handler();
            handler.postDelayed(new ShowPopupTask(this), 1000);
            HomePrefs.getInstance().setGuideFlagV500(false);
        }
    }

    private void refreshIfStale() {
        if (System.currentTimeMillis() - lastResumeTime <= refreshIntervalMs && lastResumeTime != -1
                || NavigationBar.NavigationItem.HOME == mNavigationItem) {
        }
    }

    private void checkUpgrade() {
        // 获取更新检查
        if (needUpgradeCheck) {
            UpgradeHelper.requestUpgrade(this, 0);
            needUpgradeCheck = false;
        }
    }

    @Override
    public void deliver(Object response, int tag) {
        // Each response arrives as raw bytes and is decoded with the platform default charset by
        // new String(byte[]) before parsing. The tag picks the branch, and a tag with no branch is
        // ignored.
        if (accountInfoRequestCode == tag) {
            byte[] resp = (byte[]) response;
            AccountInfoResponse accountInfo = AccountInfoHelper.parseAccountInfo(new String(resp));
            // Account data is applied only when both success checks pass. The dialog is dismissed
            // either way unless the activity is exiting.
            if (accountInfo.isSuccess() && accountInfo.isResultSuccess()) {
                AccountInfoHelper.applyAccountInfo(accountInfo.getUserBean());
            }
            if (!mIsExit) {
                dialogTools.dismissLoadingDialog();
            }
        } else if (addUserRequestCode == tag) {
            // 上传用户信息
            try {
                byte[] resp = (byte[]) response;
                AddUserResponse addUserResponse = JsonParser.parse(new String(resp), AddUserResponse.class);
                if (addUserResponse.isSuccess() && addUserResponse.isResultSuccess()) {
                    // Recording the loginId stops onResume from uploading it again.
                    LoginRememberStore.getInstance().setUserAdded(this, userBean.getLoginId());

                }
            } catch (Exception e) {
                LogGloger.error(e.toString());
            }
        } else if (tag == exWalletRequestCode) {
            try {
                byte[] resp = (byte[]) response;
                String respJson = new String(resp);
                LogGloger.errorWithTag("requestExWalletPoints:", respJson);
                ExWalletPointsResponse sellCardResp = JsonParser.parse(respJson, ExWalletPointsResponse.class);
                // On success, the points result is cached in HomePrefs and a
                // HomeAccountInfoChangedEvent is posted. The user score changes only when the
                // wltBean part is present.
                if (sellCardResp.isSuccess() && sellCardResp.isResultSuccess() && sellCardResp.getResult() != null) {
                    HomePrefs.getInstance().setExWalletPointsResult(sellCardResp.getResult());
                    EventBus.getDefault().post(new HomeAccountInfoChangedEvent());
                    ExWalletPointsResponse.ExWalletPointsBean wltBean = sellCardResp.getResult().getWltBean();
                    if (wltBean != null) {
                        UserInfoCommon.getInstance().setUserScore(wltBean.getPoints());
                    }
                }
            } catch (Exception e) {
                LogGloger.error("requestExWalletPoints:" + e.toString());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each unregister pairs with a registration made in process. unregisterScreenOffReceiver
        // does nothing when no receiver was created.
        unregisterReceiver(netCheckReceiver);
        unregisterScreenOffReceiver();
        EventBus.getDefault().unregister(this);

        AlarmWakeUpTool.createAlarm(this, 7);

        PAAnydoor.getInstance().onActivityDestroy();
    }

    private void unregisterScreenOffReceiver() {
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is intentionally not saved.
    }

    private void uploadUserInfo() {
        if (UserInfoCommon.getInstance().isLogined()) {
            // This local userBean shadows the inherited userBean used in onResume.
            UserBean userBean = UserInfoCommon.getInstance().getUserInfo();

            // All fields are put before signing with the CMS key, so the map is complete when
            // signed. The response returns through deliver with addUserRequestCode.
            Map<String, String> params = RequestParamsBuilder.buildBaseParams();
            params.put("authType", "SHA1");
            params.put("member_id", userBean.memberId);
            params.put("member_name", userBean.loginId);
            params.put("device_token", StringUtils.getDeviceIdentifier(this));
            params.put("platform", "android");
            params.put("type", "2");
            SignUtil.signWithCmsKey(params);

            RequestManager mgr = new RequestManager(this);
            mgr.sendCmsRequest(params, CmsUrl.USER_ADD.getUrl(), addUserRequestCode, this, false);
        }
    }

    private ScreenOffReceiver screenOffReceiver;

    private void registerScreenOffReceiver() {
        // A new receiver is created on each call and kept in screenOffReceiver so that onDestroy
        // can unregister it.
        screenOffReceiver = new ScreenOffReceiver();

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);// 屏幕关闭广播
        registerReceiver(screenOffReceiver, intentFilter);
    }

    public static void startHome(Context mContext) {
        Intent homeIntent = new Intent(mContext, HomeActivity.class);
        // The extra is read in onNewIntent, which switches to the HOME item.
        homeIntent.putExtra("BOOLEAN_IS_JUMP_TO_HOME", true);
        mContext.startActivity(homeIntent);
    }

    public static void startSpendScore(Context mContext){
        Intent homeIntent = new Intent(mContext, HomeActivity.class);
        // The extra is read in onNewIntent, which selects tab 2 of the home fragment.
        homeIntent.putExtra("BOOLEAN_IS_JUMP_TO_SPEND_SCORE", true);
        mContext.startActivity(homeIntent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent == null) {
            return;
        }

        String deeplinkStr = intent.getStringExtra("link");
        RequestParamsBuilder.openKeyword(this, deeplinkStr);
        String notification = intent.getStringExtra("notification");

        if (!TextUtils.isEmpty(notification)) {
            Intent it = RequestParamsBuilder.buildKeywordIntent(this, notification);
            if (it != null) {
                startActivity(it);
            }
        }
        if(intent.getBooleanExtra("needToOrderCenter", false)){
            // Starts the order screen for orderType, which is -1 when the extra is absent.
            int orderType = intent.getIntExtra("orderType", -1);
            startActivity(OrderIntentHelper.getOrderActivityIntent(this, orderType));
        }

        // Only the first matching flag acts. Recharge success and jump-to-home both show HOME, and
        // spend-score selects tab 2 of mHomeFragment. A targetIntent extra is forwarded only when
        // it resolves to an activity in this app.
        if(intent.getBooleanExtra("fromeRechargSucess",false)){
            switchNavigation(NavigationBar.NavigationItem.HOME);
        }else if (intent.getBooleanExtra("BOOLEAN_IS_JUMP_TO_HOME", false)) {
            switchNavigation(NavigationBar.NavigationItem.HOME);
        }else if (intent.getBooleanExtra("BOOLEAN_IS_JUMP_TO_SPEND_SCORE", false)) {
            mHomeFragment.setCurrentTab(2);
        } else if (intent.getExtras() != null && intent.getExtras().getParcelable("targetIntent") != null) {
            Intent target = (Intent) intent.getExtras().getParcelable("targetIntent");
            if (isOwnActivity(target)) {
                // Read and write URI grant flags are cleared, so the forwarded intent carries no
                // URI permission grants.
                target.setFlags(target.getFlags()
                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                startActivity(target);
            }
        }

        // A target extra equal to securityPolicy opens the security policy screen, apart from the
        // branches above.
        if (!TextUtils.isEmpty(intent.getStringExtra("target")) && TextUtils.equals("securityPolicy", intent.getStringExtra("target"))) {
            SecurityPolicyActivity.start(this);
        }
    }

    private boolean isOwnActivity(Intent target) {
        // resolveActivity returns null when no activity handles the intent, and that counts as not
        // owned. Otherwise the resolved package must equal this app's package.
        ComponentName component = target.resolveActivity(getPackageManager());
        return component != null && TextUtils.equals(component.getPackageName(), getPackageName());
    }

    private void initAnydoor() {

        // The Anydoor view is set up as a single visible line at the bottom, with no padding and a
        // full-screen shade. Its login, location and share listeners are bound to this activity
        // before visibility is set from HomePrefs.
        AnyDoorViewConfig config = new AnyDoorViewConfig();
        config.setFullScreenShade(true);
        config.setmBottomPadding(0);
        config.setmTopPadding(0);
        config.setmPosition("bottom");
        config.setSingleLine(true);
        config.setVisible(true);

        PAAnydoor.getInstance().createAnydoorView(this, config);
        PAAnydoor.getInstance().setLoginListener(new LoginCallback(this));
        PAAnydoor.getInstance().setRequestLocationUpdatesListener(new LocationUpdateListener(this));
        PAAnydoorShare.getInstance().setShareListener(new HomeShareListener(this));
        PAAnydoor.getInstance().setEnableEdgeTouch(true);
        setAnydoorVisible(HomePrefs.getInstance().isAnydoorFlag());
    }

    public void setAnydoorVisible(boolean isVisible) {
        // The stored Anydoor flag overrides the argument. With the flag off,
        // setAnydoorVisible(true) still hides the view; with it on, the argument decides.
        if (HomePrefs.getInstance().isAnydoorFlag()) {
            PAAnydoor.getInstance().setAnyDoorVisible(isVisible);
        } else {
            PAAnydoor.getInstance().setAnyDoorVisible(false);
        }
    }

    final void loginByToken() {
        String token = UserInfoCommon.getInstance().getUserInfo().token;
        // Builds the login-by-token request in a TreeMap, so keys stay in sorted order. reqTime
        // and the esign text take this same timestamp.
        String currentTime = String.valueOf(System.currentTimeMillis());
        String machineNo = StringUtils.getDeviceIdentifier(this);
        Map<String, String> params = new TreeMap<String, String>();

        params.put("msgVersion", "5.2.0");
        params.put("reqAppId", "YOUR_REQ_APP_ID");
        params.put("custString", "");
        params.put("machineNo", machineNo);
        params.put("reqTime", currentTime);
        params.put("token", token);
        params.put("coordinate", BaiduLocationManager.INSTANCE.getCoordinate());

        try {
            // esign is the text {token=…, machineNo=…, reqTime=…}, encrypted with AES in ECB mode
            // with PKCS7 padding under the Base64-decoded mKey, then Base64-encoded. Any failure
            // here, such as a missing or malformed key, sends the user to login and no request is
            // made.
            String esignStr = "{token=" + token + ", machineNo=" + machineNo + ", reqTime=" + currentTime + "}";
            byte[] src = CryptoUtils.getBytes(esignStr);
            String mkey = UserInfoCommon.getInstance().getUserInfo().mKey;
            params.put("esign",
                    Base64Utils.encodeBase64(CryptoHelper.encryptWith(CipherFactory.SymmetricFactory.AES.createCipher(CipherMode.ECB.name(),
                    Padding.PKCS7.getName()), src, Base64Utils.decodeBase64(mkey))));

        } catch (Exception e) {
            jumpToLogin();
            return;
        }
        // Signing follows the esign put, so every parameter is in the map when it is signed.
        SignUtil.signWithLegacyKey(params);

        // The response goes to a LoginTokenListener built with this activity.
        RequestManager manager = new RequestManager(new LoginTokenListener(this));
        manager.sendRequest(params, ServerUrl.LOGIN_BY_TOKEN.getUrl(), 0, this);
    }

    final void jumpToLogin() {
        // Opens login through the same keyword mapping used for notifications; nothing happens
        // when the keyword yields no intent.
        Intent intent = RequestParamsBuilder.buildKeywordIntent(HomeActivity.this, "login");
        if (intent != null) {
            startActivity(intent);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Set by HomeShareListener before the share screen starts, and read in onActivityResult.
     */
    ShareCallback shareCallback;
    /**
     * Must equal the request code HomeShareListener passes to TransparentShareActivity.startShare,
     * or share results are never reported.
     */
    private final int shareRequestCode = 21;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 200 reports status 0 and 201 reports status 2 to the stored callback. Other
        // result codes, or a missing callback, report nothing.
        if (requestCode == shareRequestCode) {
            if (shareCallback != null) {
                if (resultCode == 200) {
                    shareCallback.onResult(null, 0);
                } else if (resultCode == 201) {
                    shareCallback.onResult(null, 2);
                }
            }
        }
    }


    public void onEventMainThread(HomeFrontViewEvent even) {
        // Type 1 blocks interaction: page 0 of the home fragment stops taking touches, the drawer
        // is locked closed, and Anydoor is hidden. Type 2 undoes each step, though Anydoor still
        // shows only if its stored flag allows. Other types change nothing.
        if (even.type == 0) {
        } else if (even.type == 1) {
            if (mHomeFragment.getCurrentPage() == 0) {
                mHomeFragment.setTouchable(false);
            }
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            setAnydoorVisible(false);
        } else if (even.type == 2) {
            if (mHomeFragment.getCurrentPage() == 0) {
                mHomeFragment.setTouchable(true);
            }
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            setAnydoorVisible(true);

        }
    }

    public void onEventMainThread(HomeListViewEvent event) {
        // Types 0 and 1 pass scroll state to Anydoor and differ only in the first flag; other
        // types are ignored.
        switch (event.type) {
            case 0:
                PAAnydoor.getInstance().onScollHostView(true, 50, true);
                break;
            case 1:
                PAAnydoor.getInstance().onScollHostView(false, 50, true);
                break;

            default:
                break;
        }
    }

    private void requestExWalletPoints() {
        if (UserInfoCommon.getInstance().isLogined()) {
            // Sends token params signed with the legacy key; the response returns through deliver
            // with exWalletRequestCode.
            Map<String, String> params = RequestParamsBuilder.buildTokenParams(this);
            SignUtil.signWithLegacyKey(params);
            RequestManager requestMgr = new RequestManager(this);
            requestMgr.sendRequest(params, ServerUrl.GET_EXWALLET_POINTS.getUrl(), exWalletRequestCode, this);
        }
    }

    private void requestRedPoint() {
        if (UserInfoCommon.getInstance().isLogined()) {
            Map<String, String> params = RequestParamsBuilder.buildTokenParams(this);
            // The last sync and read times from MessagePrefs are sent as strings. The result goes
            // to MessageResultHandler, not to deliver.
            String lastSyncTime = MessagePrefs.getInstance().getLastSyncTime() + "";
            String lastReadTime = MessagePrefs.getInstance().getLastReadTime() + "";
            params.put("" , lastSyncTime);
            params.put("", lastReadTime);
            SignUtil.signWithLegacyKey(params);
            RequestUtils.request(HomeActivity.this, ServerUrl.GET_RED_POINT.getUrl(), params, new MessageResultHandler(HomeActivity.this), new MessageResultTypeToken(HomeActivity.this));
        }
    }

    final void updateMessageBadge() {
        // Returns early until the home fragment and its tab indicator exist.
        if (mHomeFragment == null || mHomeFragment.getTabIndicator() == null) {
            return;
        }

        if (UserInfoCommon.getInstance().isLogined()) {
            // While logged in, the badge shows when MessageManager counts at least one unread
            // message; when logged out it is hidden.
            long count = MessageManager.countUnread();
            mHomeFragment.getTabIndicator().setUnreadBadgeVisible(count > 0 ? true : false);
        } else {
            mHomeFragment.getTabIndicator().setUnreadBadgeVisible(false);
        }

    }


}
