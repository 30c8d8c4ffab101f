/*
 * Runs the personal-center screen, which shows the user's name, avatar, point balances and red-dot
 * badges, and routes taps to feature screens. Each onResume refreshes the avatar and name. For a
 * logged-in user, setLoginName fires the balance and wallet-points requests and onResume fires the
 * red-point request, and every reply returns through response, dispatched by connection id.
 * Navigation goes through startActivity(Class), which opens the target directly when logged in and
 * through the login screen otherwise. A reply, failure, timeout or common code on connection id 1
 * all end in loginOut.
 */
package com.pingan.wanlitong.business.account.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.ActivityManagerTool;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.common.view.AbsRemoteImageView;
import com.pingan.common.view.CustomDialog;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleButton;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.account.ExWalletPointsActivity;
import com.pingan.wanlitong.business.account.bean.ExWalletPointsResponse;
import com.pingan.wanlitong.business.account.bean.RedPointsResponse;
import com.pingan.wanlitong.business.account.manager.AvatarManager;
import com.pingan.wanlitong.business.appcenter.sharedpreferences.MyPreference;
import com.pingan.wanlitong.business.buyah.activity.BuyAhMainActivity;
import com.pingan.wanlitong.business.buyah.activity.BuyAhMainFragment;
import com.pingan.wanlitong.business.buyah.activity.PersonInfoActivity;
import com.pingan.wanlitong.business.feedback.activity.FeedBackAndHelpActivity;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.business.login.utils.LoginOutUtil;
import com.pingan.wanlitong.business.messageold.activity.MyMessageActivity;
import com.pingan.wanlitong.business.order.activity.OrderCenterHomeActivity;
import com.pingan.wanlitong.business.rafflerecords.activity.RaffleRecordsActivity;
import com.pingan.wanlitong.business.securitycenter.activity.SecurityCenterHomeActivity;
import com.pingan.wanlitong.business.setting.activity.SettingActivity;
import com.pingan.wanlitong.business.talkingdata.TalkingDataEventData;
import com.pingan.wanlitong.business.talkingdata.TalkingDataUtil;
import com.pingan.wanlitong.business.ticket.activity.TicketListActivity;
import com.pingan.wanlitong.common.PerformanceTestLog;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.manager.RedPointManager;
import com.pingan.wanlitong.newbean.AccountInfoResponse;
import com.pingan.wanlitong.parser.MyAccountUtil;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.JsonUtil;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.Locale;
import java.util.Map;

public class PersonalCenterActivity extends BaseTitleBarActivity implements OnClickListener, HttpDataHandler {

    /**
     * Drawn round. setLoginName makes taps on it open the profile screen when logged in, or the
     * login screen when not.
     */
    private RemoteImageView rivAvatar;

    /**
     * Unread-message badge. setViewRedPoints sets it to the count, or "..." above 99.
     */
    private TextView iv_redpoint_message;

    /**
     * Settings dot, visible only when logged in and RedPointManager reports a config point.
     */
    private ImageView iv_redpoint_setting;

    /**
     * Filled by initUserInfoInstance. The inherited userBean is taken from it in the same call,
     * and both must be set before onResume reads them.
     */
    private UserInfoCommon userInfoInstance;
    
    /**
     * Created hidden by initExitBotton and shown only for a logged-in user, so initPageView must
     * run before initPageViewListener attaches its listener.
     */
    private TitleButton btnExitRight;
    
    /**
     * Created in process(). The clear-red-points, wallet, balance and logout-dialog paths all use
     * it; requestRedPoints builds its own.
     */
    private CommonNetHelper netHelper;
    
    /**
     * Values sent as service_type to the clear-red-points endpoint.
     */
    private final static String SERVICETYPE_CONFIG = "config";
    
    private final static String SERVICETYPE_FEEDBACK = "feedback";
    
    /**
     * Connection ids that response matches to pick a parser. No branch handles
     * REQUEST_CLEARREDPOINTS, so its reply only dismisses the loading dialog.
     */
    private static final int REQUEST_ACCOUNT = 101;

    private final int REQUEST_CLEARREDPOINTS = 121;
    
    private static final int REQUEST_EXWALLET_POINTS = 151;

    private final int REQUEST_REDPOINTS = 191;
    
    private final String SERVICETYPE_MESSAGE = "message";
    
    /**
     * Set by saveUerInfo: bindingState "00" gives true and "01" gives false. Any other value keeps
     * the previous setting.
     */
    private boolean isBindedYiqianbao = false;

    /**
     * Last successful wallet result. enterToActivity passes it to ExWalletPointsActivity, and it
     * stays null until the first successful reply.
     */
    private ExWalletPointsResponse.ExWalletPointsResult exWalletPointsResult;

    /**
     * Set at the start of loginOut so the logout button does nothing once logout has begun.
     */
    private boolean isLoginOut = false;

    /**
     * Fallback rate that saveUerInfo stores when the server ratio has no colon.
     */
    private double rate = 500.0;

    @Override
    protected void initPageView() {
        // Must run first so btnExitRight exists for setLoginName and the listener setup.
        initExitBotton();
        initUserInfoInstance();
        hideTitleBarShadow();
        
        rivAvatar = (RemoteImageView) findViewById(R.id.riv_avatar);
        rivAvatar.setShowLoadingProgress(false);
        rivAvatar.setImageType(AbsRemoteImageView.ImageType.ROUND);
        
        iv_redpoint_message = (TextView) findViewById(R.id.iv_redpoint_message);
        iv_redpoint_setting = (ImageView) findViewById(R.id.iv_redpoint_setting);
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    	
    	// Red points are requested only when logged in, because the request carries the member id
    	// and login id.
    	if(userInfoInstance.isLogined()){
    	    requestRedPoints();
    	}
    	
    	//set avatar:)
        AvatarManager.INSTANCE.setAvatar(this, rivAvatar, R.drawable.buyah_avatar_large);
    	
		// set login name
		setLoginName();
		// Shows cached badge state at once. The red-point reply redraws it later.
		setViewRedPoints();
    }

    @Override
    protected void initPageViewListener() {
    	btnExitRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Once loginOut has set the flag, later taps are ignored instead of opening
				// another dialog.
				if (!isLoginOut) {
					CustomDialog loginOutDialog = LoginOutUtil.getLoginOutDialog(
							PersonalCenterActivity.this, dialogTools, netHelper);
					loginOutDialog.show();
				}
			}
		});

        // 个人资料
        findViewById(R.id.tv_data).setOnClickListener(this);
        // 安全中心
        findViewById(R.id.tv_security).setOnClickListener(this);
        // 应用设置
        findViewById(R.id.tv_setting).setOnClickListener(this);
        // 我的消息
        findViewById(R.id.tv_message).setOnClickListener(this);
        // 金服钱包积分
        findViewById(R.id.llyt_jfqb_points).setOnClickListener(this);
        // 平安万里通积分
        findViewById(R.id.llyt_wlt_points).setOnClickListener(this);

        // 买啊
        findViewById(R.id.llyt_buyah).setOnClickListener(this);
        // 金融宾客
        findViewById(R.id.llyt_finacial_guest).setOnClickListener(this);
        // 我的订单
        findViewById(R.id.llyt_order).setOnClickListener(this);
        // 我的抽奖
        findViewById(R.id.llyt_lottery).setOnClickListener(this);
        
        // 我的电子票劵
        findViewById(R.id.llyt_electronic_ticket).setOnClickListener(this);
        // 帮助与反馈
        findViewById(R.id.llyt_help_and_feedback).setOnClickListener(this);
    }

    @Override
    protected void process(Bundle bundle) {
        // Any request sent through the field before this runs would have no helper.
        netHelper = new CommonNetHelper(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_account_activity_personal_center;
    }

    @Override
    public void onClick(View v) {
        // Each case logs an analytics event, then navigates. Cases that use startActivity(Class)
        // pass through the login check. The settings, buy-ah and feedback cases start an Intent
        // directly, so they open even when logged out.
        switch (v.getId()) {
            case R.id.tv_data:
                // 个人资料
                TalkingDataUtil.onEvent(this, TalkingDataEventData.PERSONAL_CENTER_DATA);
                startActivity(PersonInfoActivity.class);
                break;
            case R.id.tv_message:
                // 我的消息
                TalkingDataUtil.onEvent(this, TalkingDataEventData.PERSONAL_CENTER_MESSAGE);

                // The server clear and the local dot removal happen before navigation, and only
                // when logged in and online. Otherwise the badge stays for the next red-point
                // refresh.
                if (userInfoInstance.isLogined() && CommonHelper.isNetworkAvailable(getApplicationContext())) {
                    requestClearRedPoints(SERVICETYPE_MESSAGE);
                    RedPointManager.INSTANCE.removeMessagePoint();
                }

                startActivity(MyMessageActivity.class);
                break;
            case R.id.tv_security:
                // 安全中心
                TalkingDataUtil.onEvent(this, TalkingDataEventData.PERSONAL_CENTER_SECURITY);
                startActivity(SecurityCenterHomeActivity.class);
                break;
            case R.id.tv_setting:
                // 应用设置
                TalkingDataUtil.onEvent(this, TalkingDataEventData.PERSONAL_CENTER_SETTING);
                if(userInfoInstance.isLogined() && CommonHelper.isNetworkAvailable(getApplicationContext())){
                    requestClearRedPoints(SERVICETYPE_CONFIG);
                    
                    RedPointManager.INSTANCE.removeConfigPoint();
                }
                
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.llyt_jfqb_points:
                //金服钱包积分
                TalkingDataUtil.onEvent(this, TalkingDataEventData.PERSONAL_CENTER_JFQB);
                startActivity(ExWalletPointsActivity.class);
                break;
            case R.id.llyt_wlt_points:
                // 平安万里通积分
                TalkingDataUtil.onEvent(this, TalkingDataEventData.PERSONAL_CENTER_WLT_SCORE);
                startActivity(WLTPointsActivity.class);
                break;
            case R.id.llyt_buyah:
                //buyah
                TalkingDataUtil.onEvent(this, TalkingDataEventData.PERSONAL_CENTER_MAIAH);
                Intent intent = new Intent();
                // Opens the buy-ah screen on its "my page" tab rather than its default tab.
                intent.putExtra("INT_TAB_POSITION", BuyAhMainFragment.PAGES.MY_PAGE.getPosition());
                intent.setClass(this, BuyAhMainActivity.class);
                startActivity(intent);
                break;
            case R.id.llyt_order:
                //我的订单
                TalkingDataUtil.onEvent(this, TalkingDataEventData.PERSONAL_CENTER_ORDER);
                startActivity(OrderCenterHomeActivity.class);
                break;
            case R.id.llyt_lottery:
                //我的抽奖
                TalkingDataUtil.onEvent(this, TalkingDataEventData.PERSONAL_CENTER_LOTTERY_DRAW);
                startActivity(RaffleRecordsActivity.class);
                break;
            case R.id.llyt_electronic_ticket:
                // 我的电子票劵
                TalkingDataUtil.onEvent(this, TalkingDataEventData.PERSONAL_CENTER_MY_TICKET);
                startActivity(TicketListActivity.class);
                break;
            case R.id.llyt_help_and_feedback:
                // 帮助与反馈
                TalkingDataUtil.onEvent(this, TalkingDataEventData.PERSONAL_CENTER_FEEDBACK_AND_HELP);
               
                // Unlike the message and settings cases, this path does not check the network
                // before clearing.
                if(userInfoInstance.isLogined()){
                    requestClearRedPoints(SERVICETYPE_FEEDBACK);
                    
                    RedPointManager.INSTANCE.removeFeedbackPoint();
                }
                
                startActivity(new Intent(this, FeedBackAndHelpActivity.class));
                
                break;
        }
    }

    @Override
    public void response(Object object, int connectionId) {

        // Dismissed for every reply, including red-point replies that never showed a dialog.
        dialogTools.dismissLoadingdialog();
        if (object != null) {
            byte[] body = (byte[]) object;
            // Decoded with the platform default charset.
            String response = new String(body);

            LogsPrinter.debugError(response);
            if (connectionId == REQUEST_EXWALLET_POINTS) {
                //金服钱包积分
                LogsPrinter.debugError("exwallet points result:", response);
                try {
                    ExWalletPointsResponse rsp = JsonUtil.fromJson(response, ExWalletPointsResponse.class);
                    if (rsp.isSuccess() && rsp.isResultSuccess()) {
                        exWalletPointsResult = rsp.getResult();
                        final String points = rsp.getAllAmt();
                        // Points are shown only when non-empty and not exactly "0". For example,
                        // "0" or "" leaves the layout's default text, while "1200" fills the
                        // format string.
                        if (!TextUtils.isEmpty(points) && !TextUtils.equals("0", points)) {
                            ((TextView)findViewById(R.id.tv_jfqb_points)).setText(String.format(getString(R.string.exwallet_points_show), points));
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else if (connectionId == REQUEST_ACCOUNT) {
            	try {
            		// The parsed bean is round-tripped through JSON to turn it into a UserBean for
            		// saveUerInfo. The displayed balance then comes from the updated shared
            		// userBean with thousands separators. Any parse exception is swallowed, so the
            		// screen keeps its old values.
            		AccountInfoResponse rsp = MyAccountUtil.parser(response);
                    if (rsp.isSuccess() && rsp.isResultSuccess()) {
                        // save user info
                    	saveUerInfo(JsonUtil.fromJson(JsonUtil.toJson(rsp.getUserBean()), UserBean.class));
                      ((TextView) findViewById(R.id.tv_wlt_avail_points)).setText(CommonHelper.formatWithThousandSeparator(userBean.getAvailPoints()));
                    } else {
                        String errorMsg = rsp.getMessage();
                        // Falls back to the generic connection-failed text when the server gives
                        // no message.
                        if(TextUtils.isEmpty(errorMsg)){
                            errorMsg = getString(R.string.network_error_connect_failed);
                        }
                        dialogTools.showOneButtonAlertDialog(errorMsg, this, false);

                    }
				} catch (Exception e) {
				}
            }else if (connectionId == 1) {
            	// Any non-null reply on connection id 1 ends the session.
            	loginOut();
            } else if(connectionId == REQUEST_REDPOINTS){
                try {
                    // Stores the parsed red-point state in RedPointManager, then redraws both
                    // badges from it. Parse errors leave the badges as they were.
                    RedPointsResponse redpoints = JsonUtil.fromJson(response, RedPointsResponse.class);
                    
                    RedPointManager.INSTANCE.updatePoints(redpoints);
                    setViewRedPoints();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 获取小红点状态
     */
    private void requestRedPoints() {
        // 发送action_request性能埋点日志
        PerformanceTestLog.printLog(PerformanceTestLog.Funcation.HOME_3.getName(), "action_request");
        // Uses its own helper instead of the field, so it does not depend on process() having run.
        CommonNetHelper netHelper = new CommonNetHelper(PersonalCenterActivity.this);
        Map<String, String> maps = WLTTools.newDefaultHeaderMap();
        maps.put("member_id", userInfoInstance.getUserInfo().getMemberId());
        maps.put("member_name", userInfoInstance.getUserInfo().getLoginId());
        maps.put("platform", "android");
        maps.put("type", "normal");
        maps.put("app_version", "4.3.1");
        maps.put("authType", "SHA1");

		// The signature is the sorted-parameter string from CommonHelper.sortParameters plus a
		// fixed suffix, passed through EncryptUtils.encrypt. It is computed before "sign" is
		// added, so the signature never covers itself, and any field added after this point would
		// go unsigned.
		String sign = CommonHelper.sortParameters(PersonalCenterActivity.this, maps)
				+ "YOUR_SIGN_KEY";
		sign = EncryptUtils.encrypt(sign);

		// put sign key
		maps.put("sign", sign);
        netHelper.requestNetData(maps, CmsUrl.REQUEST_REDPOINTS.getUrl(), REQUEST_REDPOINTS,
                PersonalCenterActivity.this);
    }
    
    /**
     * 清除小红点
     */
    private void requestClearRedPoints(String type) {
        // 发送action_request性能埋点日志
        PerformanceTestLog.printLog(PerformanceTestLog.Funcation.HOME_3.getName(), "action_request");

        // Uses the same signing scheme as requestRedPoints, but sends service_type (config,
        // feedback or message) and no app_version.
        Map<String, String> maps = WLTTools.newDefaultHeaderMap();
        maps.put("member_id", userInfoInstance.getUserInfo().getMemberId());
        maps.put("member_name", userInfoInstance.getUserInfo().getLoginId());
        maps.put("platform", "android");
        maps.put("type", "normal");
        maps.put("service_type", type);
        maps.put("authType", "SHA1");
		String sign = CommonHelper.sortParameters(this, maps) + "YOUR_SIGN_KEY";
		sign = EncryptUtils.encrypt(sign);

		// put sign key
		maps.put("sign", sign);
        netHelper.requestNetData(maps, CmsUrl.REQUEST_CLEAR_REDPOINTS.getUrl(), REQUEST_CLEARREDPOINTS,
                PersonalCenterActivity.this);
    }
    
    //获取金服钱包积分
    private void requestExWalletPoints() {
        // Shows the loading dialog that response dismisses. These headers are signed by
        // WLTTools.signM2Map rather than the sorted-parameter scheme.
        dialogTools.showModelessLoadingDialog();
        Map<String, String> maps = WLTTools.getM2DefaultHeaderMap(this);
        WLTTools.signM2Map(maps);
        netHelper.requestNetData(maps, ServerUrl.GET_EXWALLET_POINTS.getUrl(), REQUEST_EXWALLET_POINTS, this);
	}

    

    // 获取用户余额 - 万里通积分
    public void requestUserBalance() {
        dialogTools.showModelessLoadingDialog();
        // The reply arrives in response under REQUEST_ACCOUNT and feeds saveUerInfo.
        netHelper.getUserInfo(ServerUrl.MY_ACCOUNT.getUrl(), this, REQUEST_ACCOUNT);
    }

    private void saveUerInfo(UserBean data) {
        // A null bean changes nothing, neither the points nor the rate.
        if (data != null) {
            // save
            userBean.setAvailPoints(data.getAvailPoints());
            userBean.setUserExpirePoints(data.getUserExpirePoints());
            userBean.setUserFrozenPoints(data.getUserFrozenPoints());
            userBean.setUserTravelPoints(data.getUserTravelPoints());
            userBean.setUserUseMonthPoints(data.getUserUseMonthPoints());
            userBean.setUserAddMonthPoints(data.getUserAddMonthPoints());

            // Wallet points are copied only when the binding is "00". When it is "01" the old yqb
            // value stays in userBean but is no longer subtracted.
            if ("00".equals(data.bindingState)) {
                isBindedYiqianbao = true;
                userBean.setYqbPoints(data.getYqbPoints());
            } else if ("01".equals(data.bindingState)) {
                isBindedYiqianbao = false;
            }

            // 计算万里通积分
            String wltPoints = userBean.getAvailPoints();
            // When bound, the displayed score is available points minus wallet points, to two
            // decimals. For example, 1000 and 250.5 give "749.50". If either value fails to parse,
            // the raw available-points string is kept.
            if (isBindedYiqianbao) {
                // 如果绑定，减去金融钱包积分
                try {
                    Double d = userBean.getAvailPointsDouble() - userBean.getYqbPointsDouble();
                    wltPoints = String.format(Locale.SIMPLIFIED_CHINESE, "%.2f", d);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            userBean.setWltScore(wltPoints);
            // 保存用户信息
            userInfoInstance.saveUserInfo(userBean);
            // 保存汇率
            String ratio = data.ratio;
            // For a ratio "a:b" the rate is b / a. For example, "1:500" gives 500.0 and "2:1"
            // gives 0.5. The local rate hides the field inside this branch.
            if(ratio.contains(":")){
                double rate = 0.0;
                try {
                    rate = Double.parseDouble(ratio.substring(ratio.indexOf(":") + 1)) / Double.parseDouble(ratio.substring(0, ratio.indexOf(":")));
                } catch (Exception e) {
                    e.printStackTrace();
                
                }
                
                // 转换率过小（如解析失败为0）时，本地不使用该值
                if (Double.compare(rate, 0.01) > 0) {
                    userInfoInstance.setRate((float) rate);
                }
            }else{
                // With no colon, the field's 500.0 is stored.
                userInfoInstance.setRate((float) rate);
            }
        }

    }

    private void loginOut() {
		// Set before anything else so the logout button stays inert while logout proceeds.
		isLoginOut = true;
        LoginOutUtil.loginOut(this);
        // Unwinds the activity stack to HomeActivity, then opens the login screen on top and
        // closes this screen.
        ActivityManagerTool.getActivityManager().backToActivity(HomeActivity.class);

        Intent intent = new Intent(this, LoginHomeActivity.class);
        startActivity(intent);
        finish();
    }
    
    /**
     * 处理消息红点
     */
    private void setViewRedPoints() {
        // The null checks guard against this running before initPageView has found the views.
        if(iv_redpoint_message != null) {
            int unReadMsgCount = RedPointManager.INSTANCE.getUnreadCount();
            // The badge shows only when logged in and the count is positive. The text is still set
            // when the badge is hidden. For example, a count of 120 shows "..." and a count of 5
            // goes into the un_read_msg string.
            iv_redpoint_message.setVisibility(unReadMsgCount > 0 && userInfoInstance.isLogined() ? View.VISIBLE : View.INVISIBLE);
            if(unReadMsgCount > 99){
                iv_redpoint_message.setText("...");
            }else{
                iv_redpoint_message.setText(getString(R.string.un_read_msg, unReadMsgCount));
            }
        }
        
        if (iv_redpoint_setting != null) {
            // Hidden if logged out or if no config point is pending.
            iv_redpoint_setting.setVisibility(!userInfoInstance.isLogined() || !RedPointManager.INSTANCE.getConfigPoint() ? View.INVISIBLE : View.VISIBLE);
        }
    }
    
    
    /**
     * set name:)
     */
	private void setLoginName() {
		// Runs on every resume, so a logged-in user triggers a fresh balance request and wallet
		// request each time the screen reappears.
		if (userInfoInstance.isLogined()) {
			((TextView) findViewById(R.id.tv_login_status))
					.setText(userBean.loginId);
			findViewById(R.id.tv_win_big_prize).setVisibility(View.INVISIBLE);
            OnClickListener click  = new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(PersonalCenterActivity.this,
							PersonInfoActivity.class));
				}
			};
            ((TextView) findViewById(R.id.tv_login_status)).setOnClickListener(click);
            rivAvatar.setOnClickListener(click);
            
            btnExitRight.setVisibility(View.VISIBLE);

			//request user balance
            requestUserBalance();
            
			//request exwallet points
            requestExWalletPoints();
		} else {
			((TextView) findViewById(R.id.tv_login_status))
					.setText("立即登录");
			// Logged out: the prize banner is shown, name and avatar lead to login, and the logout
			// button is removed from the layout.
			findViewById(R.id.tv_win_big_prize).setVisibility(View.VISIBLE);
            OnClickListener click  = new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(PersonalCenterActivity.this,
							LoginHomeActivity.class));
				}
			}; 
            ((TextView) findViewById(R.id.tv_login_status)).setOnClickListener(click);
            rivAvatar.setOnClickListener(click);
            
            btnExitRight.setVisibility(View.GONE);
		}
	}
	

    //添加右上角注销按钮，默认不可见
    private void initExitBotton() {
    	// Adds the logout text button to the action bar.
    	btnExitRight = getSupportActionBar().addTextButton("注销");
    	btnExitRight.setVisibility(View.GONE);
	}


	// 跳转目标activity
    private void enterToActivity(Class<?> targetActivity) {
        Intent intent = new Intent();
        intent.setClass(this, targetActivity);

        // Only the wallet screen receives the cached wallet result. Other targets get a bare
        // intent.
        if (targetActivity == ExWalletPointsActivity.class) {
            intent.putExtra("exWalletPointsResult", exWalletPointsResult);
        }

        startActivity(intent);
    }

    // 要启动的activity
    private void startActivity(Class<?> targetActivity) {
        // All class-based navigation in onClick goes through this login check.
        if (userInfoInstance.isLogined()) {
            enterToActivity(targetActivity);
        } else {
            enterHubActivity(targetActivity);
        }
    }

    // 底部TAB的activity+登陆activity跳转
    private void enterHubActivity(Class<?> targetActivity) {
        // 跳转到登录页再跳转到目标页面所用的意图
        Intent targetIntent = new Intent();
        targetIntent.setClass(this, targetActivity);

        // Wraps the target in WLTTools.generateJumpingIntent together with the home and login
        // activity classes, so the user is sent to log in before the target.
        Intent intent = new Intent(WLTTools.generateJumpingIntent(this, HomeActivity.class,
                LoginHomeActivity.class, targetIntent, true));
        startActivity(intent);
    }

    private void initUserInfoInstance() {
        userInfoInstance = UserInfoCommon.getInstance();
        // Takes the user bean at setup time. saveUerInfo later mutates this same reference.
        userBean = userInfoInstance.getUserInfo();
    }
    
    @Override
    public void onBackPressed(){
        // Logged-out users get normal back behaviour. Logged-in users see the review prompt when
        // it is still enabled and 30 days have passed since the stored time; otherwise the screen
        // just finishes.
        if(!UserInfoCommon.getInstance().isLogined()){
            super.onBackPressed();
            
        }else{
            if(MyPreference.getInstance().getGotoAppStore()){
                long lastTime = MyPreference.getInstance().getGotoAppStoreTime();
                //每30天弹一次
                if(System.currentTimeMillis() - lastTime >= 30L * 24 * 60 * 60 * 1000){

                            // 30L * 24 * 60 * 60 * 1000 = 2,592,000,000 ms. That exceeds the int
                            // maximum of 2,147,483,647, so the long literal is needed. The screen
                            // stays open while the dialog is up, and each button finishes it.
                            dialogTools.showThreeButtonAlertDialog("程序猿们好辛苦，去评论顶一下吧！", this, "赏个好评", "我要反馈","狠心拒绝", 
                                            new OnClickListener(){
	
                                                @Override
                                                public void onClick(View v) {
                                                    
                                                    TalkingDataUtil.onEvent(PersonalCenterActivity.this, TalkingDataEventData.PERSONAL_CENTER_COMMENT_GUIDE_LIKE);
                                                    
                                                    // Both the review and feedback buttons turn the
                                                    // prompt off permanently. "Next time" only resets
                                                    // the timer.
                                                    MyPreference.getInstance().storeGotoAppStore(false);
                                                    
                                                    // If no handler exists for the market URI,
                                                    // startActivity throws, the exception is swallowed,
                                                    // and the screen stays open.
                                                    try {
                                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                                        intent.setData(Uri.parse("market://details?id="  
                                                                + PersonalCenterActivity.this.getPackageName()));  
                                                        
                                                        startActivity(intent);
                                                        finish();
                                                    }catch (Exception e){
                                                    }
                                                }
                                            }, 
                                            new OnClickListener(){
	
                                                @Override
                                                public void onClick(View v) {
                                                    
                                                    TalkingDataUtil.onEvent(PersonalCenterActivity.this, TalkingDataEventData.PERSONAL_CENTER_COMMENT_GUIDE_FEEDBACK);
                                                    
                                                    MyPreference.getInstance().storeGotoAppStore(false);
                                                    
                                                    Intent intent = new Intent();
                                                    intent.setClass(PersonalCenterActivity.this, FeedBackAndHelpActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }, 
                                            new OnClickListener(){
	
                                                @Override
                                                public void onClick(View v) {
                                                    
                                                    TalkingDataUtil.onEvent(PersonalCenterActivity.this, TalkingDataEventData.PERSONAL_CENTER_COMMENT_GUIDE_NEXT_TIME);
                                                    
                                                    // Stores the current time so the prompt waits
                                                    // another 30 days.
                                                    MyPreference.getInstance().storeGotoAppStoreTime(System.currentTimeMillis());
                                                    finish();
                                                }
                                        });
                    
                }else{
                    finish();
                }
            }else{
                finish();
            }
        }
        
    }

    @Override
    public void handleResponseFail(int connectionId) {
        // Connection id 1 logs out even when the request fails.
        if (connectionId == 1) {
            loginOut();
        } else {
            super.handleResponseFail(connectionId);
        }
    }

    @Override
    public void handleResponseTimeout(int connectionId) {
        if (connectionId == 1) {
            loginOut();

        } else {
            // For other ids, timeouts go to the base failure handler rather than a timeout
            // handler.
            super.handleResponseFail(connectionId);

        }
    }

    @Override
    public void handleResponseCommonCode(String resCode, String msg, int connectinId) {
        // Connection id 1 logs out whatever result code the server returns.
        if (connectinId == 1) {
            loginOut();

        } else {
            super.handleResponseCommonCode(resCode, msg, connectinId);

        }
    }
}
