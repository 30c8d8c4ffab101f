/*
 * Hosts the login and register fragments as a two-tab pager with a tab indicator. A StatusControl
 * broadcasts the current tab type, held in a shared LoginHomeTabStatus, to both fragments. Intent
 * extras set the starting tab, whether to go to the home screen afterwards, and the token, party
 * number and user type handed to both fragments. The partner-points entry opens JFLMHomeActivity
 * for a result, which either completes login or picks a tab. Network failures and timeouts are
 * split between the fragments by connection id. The fragments call back success and
 * registerSuccuess.
 */
package com.pingan.wanlitong.business.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.pingan.common.common.DialogTools;
import com.pingan.common.tools.ActivityManagerTool;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.login.fragment.LoginFragment;
import com.pingan.wanlitong.business.login.fragment.RegisterFragment;
import com.pingan.wanlitong.business.login.utils.DialogUtilInterface;
import com.pingan.wanlitong.business.login.utils.LoginHomeTabStatus;
import com.pingan.wanlitong.business.login.utils.StatusControl;
import com.pingan.wanlitong.business.talkingdata.TalkingDataEventData;
import com.pingan.wanlitong.business.talkingdata.TalkingDataFormatEventData;
import com.pingan.wanlitong.business.talkingdata.TalkingDataPageData;
import com.pingan.wanlitong.business.talkingdata.TalkingDataUtil;
import com.pingan.wanlitong.common.Constants;
import com.pingan.wanlitong.sharedpreferences.UserSharedPreference;
import com.pingan.wanlitong.view.MyViewPager;
import com.pingan.wanlitong.view.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class LoginHomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        com.pingan.wanlitong.business.login.utils.OnCustomPageViewListener, LoginFragment.OnSuccessLoginListener,
        RegisterFragment.OnSuccessRegsiterLinstener, DialogUtilInterface {
    private MyViewPager viewPager = null;
    public static String[] title = new String[]{"登录", "注册"};
    private InputMethodManager manager = null;
    private TabPageIndicator indicator = null;
    /**
     * Shared tab type: 0 for login, 1 for register. It is read to re-select the tab on resume and
     * to decide whether the base class shows a network error.
     */
    private LoginHomeTabStatus status = null;
    /**
     * True means finishing this screen opens HomeActivity instead of just returning.
     */
    private boolean backHome = false;
    private StatusControl statusControl = null;
    /**
     * Page that is currently reported to TalkingData. It is updated only in onPageSelected.
     */
    private int currentPage = 0;

    /**
     * When non-empty, the caller expects RESULT_OK once login or registration succeeds.
     */
    private String toaPartyNo;
    private String tokenId;
    private int userType;

    private LoginFragment loginFragment;
    private RegisterFragment registerFragment;
    public static final int REQUEST_CODE_IS_LOGIN = 1856;

    private int item = 0;//判断从哪个页面进入，0：登录  1：注册
    private static final int REQUEST_CODE_FROM_JFLM_LOGIN = 400;
    /**
     * A RESULT_OK under this request code is treated in onActivityResult as a completed login.
     */
    private static final int REQUEST_CODE_FROM_JFLM_FINDNAME_OR_REGSIST = 402;

    @Override
    protected void initPageView() {
        // Order matters here. setFragmentManager creates the fragment instances that initObserver
        // registers, so swapping the two calls would register null observers.
        setFragmentManager(getSupportFragmentManager());
        initObserver();
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The cached last login name decides, in setLoginStatus and setCurrentItem, whether the
        // greeting or the partner-points entry is shown.
        Constants.lastLoginName = UserSharedPreference.getInstance().getWLTLastLoginUser(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-applies the tab kept in the shared status each time the screen resumes. A type of 1,
        // or any other non-zero value, selects the register tab.
        if (status.getType() == 0) {
            indicator.setViewPager(viewPager, 0);
        } else {
            indicator.setViewPager(viewPager, 1);
        }
        setLoginStatus();
        // Paired with endPageTalkingData in onPause, so every resume starts exactly one page
        // timing.
        startPageTalkingData();
    }

    private void setLoginStatus() {
        // An empty name shows the partner-points entry and hides the greeting, and a saved name
        // does the reverse.
        if (TextUtils.isEmpty(Constants.lastLoginName)) {
            findViewById(R.id.rlyt_has_business_points).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_wlt_login_has_logined).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_wlt_login_has_logined).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_wlt_login_has_logined)).setText("Hi~欢迎回来!");
            findViewById(R.id.rlyt_has_business_points).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        endPageTalkingData();
    }

    @Override
    protected void onDestroy() {
        // Unregisters both fragments from the publisher before the activity is torn down.
        if (statusControl != null) {
            statusControl.removeObserver(loginFragment);
            statusControl.removeObserver(registerFragment);
        }
        super.onDestroy();
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.rlyt_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the top area hides the soft keyboard, using the indicator's window
                // token.
                manager.hideSoftInputFromWindow(indicator.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                TalkingDataUtil.onEvent(LoginHomeActivity.this, TalkingDataEventData.LOGIN_X_BTN);
                onBackPressed();
            }
        });

        findViewById(R.id.rlyt_has_business_points).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TalkingDataUtil.onEvent(LoginHomeActivity.this, TalkingDataEventData.LOGIN_HAS_SCORE_BTN);
                Intent intent = new Intent(LoginHomeActivity.this, JFLMHomeActivity.class);
                // The reply is handled in onActivityResult under code 400.
                startActivityForResult(intent, REQUEST_CODE_FROM_JFLM_LOGIN);
            }
        });

    }

    @Override
    protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to false, 0 or null.
            backHome = intent.getBooleanExtra("BOOLEAN_BACK_HOME", false);
            item = intent.getIntExtra("current_item", 0);
            tokenId = intent.getStringExtra("tokenId");
            toaPartyNo = intent.getStringExtra("toaPartyNo");
            userType = intent.getIntExtra("userType", 0);

            // Only a non-zero item switches tabs, because setFragmentManager already selected tab
            // 0.
            if (item != 0) {
                indicator.setViewPager(viewPager, item);
            }
        }
        // Both fragments get the same values, which may be null when the extras were absent.
        loginFragment.setTokenIdAndToaPartyNoAndUserType(tokenId, toaPartyNo, userType);
        registerFragment.setTokenIdAndToaPartyNoAndUserType(tokenId, toaPartyNo, userType);
    }

    public void setFragmentManager(FragmentManager fm) {
        viewPager = (MyViewPager) findViewById(R.id.wlt_login_view_pager);
        List<Fragment> list = new ArrayList<Fragment>();
        loginFragment = new LoginFragment();
        list.add(loginFragment);
        registerFragment = new RegisterFragment();
        list.add(registerFragment);
        MyAdapter adapter = new MyAdapter(fm, list);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both fragments alive while the user swipes between tabs.
        viewPager.setOffscreenPageLimit(2);
        indicator = (TabPageIndicator) findViewById(R.id.wlt_login_tab_page_indicator);
        indicator.setViewPager(viewPager, 0);
        // Tab changes arrive in onPageSelected, which keeps status and the analytics page in step.
        indicator.setOnPageChangeListener(this);
        indicator.setTalkingDataFormat(TalkingDataFormatEventData.LOGIN_TAB);
    }

    private class MyAdapter extends FragmentStatePagerAdapter {

        //Fragment的数组
        private List<Fragment> list;

        public MyAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        //获得数量
        public int getCount() {

            // Gives 0 pages for a null or empty list.
            return (list == null || list.size() == 0) ? 0 : list.size();
        }

        //获得指定的项
        public Fragment getItem(int position) {

            return (list == null || list.size() == 0) ? null : list.get(position);
        }

        public CharSequence getPageTitle(int position) {

            // The modulo keeps any position inside the title array. For example, position 3 gives
            // 3 % 2 = 1, the register title.
            return LoginHomeActivity.title[position % LoginHomeActivity.title.length];
        }

    }

    public interface OnCustomPageViewListener {
        void setCurrentItem(int item);//设置ViewPager切换到指定页

        void setIsTouchable(boolean isTouchable);//设置ViewPager是否可滑动
    }

    /**
     * 初始化观察者模式的发布者
     */
    private void initObserver() {
        // A single status object is shared by the publisher and this activity. Both fragments are
        // registered so they are told of tab changes.
        statusControl = new StatusControl();
        status = new LoginHomeTabStatus();
        statusControl.setStatusControl(status);
        statusControl.register(loginFragment);
        statusControl.register(registerFragment);
    }

    @Override
    public void handleResponseFail(int connectionId) {
        // Connection ids of 4000 and above are routed to the login fragment, and lower ids to the
        // register fragment. The base error handling runs only when that fragment's tab is
        // showing. For example, id 4001 while the register tab is showing reaches only
        // loginFragment.
        if (connectionId >= 4000) {
            if (status.getType() == 0) {
                super.handleResponseFail(connectionId);
            }
            loginFragment.handleResponseFail(connectionId);
        } else {
            if (status.getType() == 1) {
                super.handleResponseFail(connectionId);
            }
            registerFragment.handleResponseFail(connectionId);
        }
    }

    @Override
    public void handleResponseTimeout(int connectionId) {
        // Timeouts use the same routing rule as failures.
        if (connectionId >= 4000) {
            if (status.getType() == 0) {
                super.handleResponseTimeout(connectionId);
            }
            loginFragment.handleResponseTimeout(connectionId);
        } else {
            if (status.getType() == 1) {
                super.handleResponseTimeout(connectionId);
            }
            registerFragment.handleResponseTimeout(connectionId);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back on the register tab switches to the login tab and consumes the key. On the login
        // tab only the first, non-repeated press leaves the screen, and repeats go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewPager.getCurrentItem() == 1) {
            indicator.setViewPager(viewPager, 0);
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // The status is updated first. endPageTalkingData still sees the old page, and
        // startPageTalkingData then sees the new one.
        status.setType(position);
        endPageTalkingData();
        currentPage = position;
        startPageTalkingData();

    }

    private void startPageTalkingData() {
        // Only pages 0 and 1 are tracked, so any other value records nothing.
        switch (currentPage) {
            case 0:
                TalkingDataUtil.onPageStart(this, TalkingDataPageData.LOGIN_LOGIN);
                break;
            case 1:
                TalkingDataUtil.onPageStart(this, TalkingDataPageData.LOGIN_REGISTER);
                break;
        }
    }

    private void endPageTalkingData() {
        switch (currentPage) {
            case 0:
                TalkingDataUtil.onPageEnd(this, TalkingDataPageData.LOGIN_LOGIN);
                break;
            case 1:
                TalkingDataUtil.onPageEnd(this, TalkingDataPageData.LOGIN_REGISTER);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // Pops any fragment back stack entry, then leaves. With backHome set, HomeActivity is
        // started first.
        fm.popBackStack();
        if (backHome) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void success() {
        // A non-empty party number sets RESULT_OK even when the flow then goes to the home screen.
        if (!TextUtils.isEmpty(toaPartyNo)) {
            setResult(RESULT_OK);
        }
        if (backHome) {
            HomeActivity.startHome(this);
            finish();
        } else {
            // jump, targetIntent and sourceActivity are inherited fields. When a target is
            // pending, it is started and every activity above sourceActivity is closed. Otherwise
            // the caller simply gets RESULT_OK.
            if (jump && targetIntent != null) {
                startActivity(targetIntent);
                ActivityManagerTool.getActivityManager().finishActivitiesAbove(sourceActivity, this);
                finish();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void registerSuccuess() {
        // With a party number present, the result is set and the three values are cleared. Only
        // loginFragment receives the cleared values, and the activity stays open.
        if (!TextUtils.isEmpty(toaPartyNo)) {
            setResult(RESULT_OK);
            toaPartyNo = "";
            tokenId = "";
            userType = 0;
            loginFragment.setTokenIdAndToaPartyNoAndUserType(tokenId, toaPartyNo, userType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogsPrinter.debugError("LoginHomeActivity onActivityResult");
        // A "yzt_login" or "otp_login" flag completes the login. Otherwise "target" picks the tab,
        // defaulting to 0. A cancelled result or null data changes nothing.
        if (requestCode == REQUEST_CODE_FROM_JFLM_LOGIN) {
            if (resultCode == RESULT_OK && data != null) {
                if (data.getBooleanExtra("yzt_login", false)) {
                    success();
                } else if (data.getBooleanExtra("otp_login", false)) {
                    success();
                } else {
                    setCurrentItem(data.getIntExtra("target", 0));
                }
            }
        } else if (requestCode == REQUEST_CODE_FROM_JFLM_FINDNAME_OR_REGSIST && resultCode == RESULT_OK) {
            success();
        } else {
            // Any other request code falls through to BaseActivity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int initPageLayoutID() {
        // requestWindowFeature only takes effect if it is called before the content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.wlt_login_activity_home;
    }

    @Override
    public void setIsTouchable(boolean isTouchable) {
        // Forwards the fragment's request to lock or unlock swiping to MyViewPager.
        viewPager.setIsTouchable(isTouchable);
    }

    @Override
    public DialogTools getDialogTools() {
        return dialogTools;
    }

    @Override
    public void setCurrentItem(int item) {
        // Tab 0 refreshes the greeting versus partner-entry choice in the same way as
        // setLoginStatus. Values other than 0 and 1 are ignored.
        if (item == 0) {
            if (TextUtils.isEmpty(Constants.lastLoginName)) {
                findViewById(R.id.rlyt_has_business_points).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_wlt_login_has_logined).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tv_wlt_login_has_logined).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_wlt_login_has_logined)).setText("Hi~欢迎回来!");
                findViewById(R.id.rlyt_has_business_points).setVisibility(View.GONE);
            }
            status.setType(0);
            indicator.setViewPager(viewPager, 0);
        } else if (item == 1) {
            status.setType(0);
            indicator.setViewPager(viewPager, 1);
        }
    }
}
