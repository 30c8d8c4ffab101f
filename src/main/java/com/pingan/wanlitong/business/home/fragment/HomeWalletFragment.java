/*
 * Builds the home screen's wallet tab: tool buttons, a wallet-assets header with partner score
 * cards, security-center entries, order and score shortcuts, and a gift-exchange menu. On each
 * onResume, a logged-in user's wallet points are requested from the server. The parsed result goes
 * to updateAssets, which first resets every partner card to its bind style and then fills in the
 * scores returned. Security buttons store the chosen action in type, then either continue at once
 * when the stored preference says a pay password exists, or show a loading dialog and query the
 * server. The fragment's own response callback reads that reply and continues according to type.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.common.common.DialogTools;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.account.ExWalletPointsActivity;
import com.pingan.wanlitong.business.account.bean.ExWalletPointsResponse;
import com.pingan.wanlitong.business.appcenter.activity.AppCenterActivity;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.home.view.WalletScoreBindPopupWindow;
import com.pingan.wanlitong.business.home.view.WalletScoreQuestionPopupWindow;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.business.order.activity.OrderCenterHomeActivity;
import com.pingan.wanlitong.business.rafflerecords.activity.RaffleRecordsActivity;
import com.pingan.wanlitong.business.scoredetail.activity.ScoreDetailListNewActivity;
import com.pingan.wanlitong.business.search.activity.CommonSearchActivity;
import com.pingan.wanlitong.business.securitycenter.activity.PayLimitActivity;
import com.pingan.wanlitong.business.securitycenter.activity.PayPasswordActivity;
import com.pingan.wanlitong.business.securitycenter.activity.PayWithoutPwdActivity;
import com.pingan.wanlitong.business.securitycenter.activity.SecurityPolicyActivity;
import com.pingan.wanlitong.business.securitycenter.bean.PayPwdIsSetResponse;
import com.pingan.wanlitong.business.securitycenter.util.SecurityCenterPrefrence;
import com.pingan.wanlitong.business.securitycenter.util.SecurityCenterRequestDataUtil;
import com.pingan.wanlitong.business.talkingdata.TalkingDataEventData;
import com.pingan.wanlitong.business.talkingdata.TalkingDataFormatEventData;
import com.pingan.wanlitong.business.talkingdata.TalkingDataUtil;
import com.pingan.wanlitong.business.ticket.activity.TicketListActivity;
import com.pingan.wanlitong.business.ticketrecharge.activity.QRScanActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.dialog.bottommenu.BottomMenuDialog;
import com.pingan.wanlitong.dialog.bottommenu.BottomMenuItem;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主页钱包模块内容的fragment
 */
public class HomeWalletFragment extends BaseFragment implements HttpDataHandler {

    /**
     * Root view of the fragment, kept so updateScoreItem and resetScoreItem can find card views by
     * id after creation; both do nothing while it is null.
     */
    private View contentView;
    //钱包积分
    private TextView tvWalletAssets;
    /**
     * Login prompt; updateAssets shows it only when logged out and always toggles it opposite to
     * tvWalletAssets and scoreCardView.
     */
    private TextView tvLoginToView;
    /**
     * Container of the partner score cards, hidden together with the assets text when no user is
     * logged in.
     */
    private View scoreCardView;
    private TextView tvScoreWlt;    //万里通积分值

    //安全中心的各个选项相关
    private boolean isSetPayPwd = false;
    /**
     * Created anew on each server query for pay-password status; response dismisses its loading
     * dialog and reuses it for alert dialogs.
     */
    private DialogTools dialogTools;

    /**
     * Action codes stored in type by the security buttons, so response knows which screen to open
     * once the password status arrives.
     */
    private final int SET_PAY_PWD = 1;
    private final int SET_WITHOUT_PAY_PWD = 2;
    private final int SET_SECURITY_POLICY = 3;
    /**
     * Starts at -1, which matches none of the three codes, so a status reply with no recorded
     * action opens nothing; the buttons set it before the login check, so it also changes when the
     * user is sent to login instead.
     */
    private int type = -1;

    @Override
    protected View createMainView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent; contentView must be assigned before the init calls because
        // initAssets calls updateAssets, which reaches resetScoreItem, and that method does
        // nothing while contentView is null.
        View v = inflater.inflate(R.layout.home_wallet_fragment, null);
        contentView = v;
        initTools(v);
        initAssets(v);
        initWalletManage(v);
        initScoreBills(v);
        initGiftExchange(v);
        return v;
    }

    //工具栏按钮：服务、扫一扫、充值、搜索
    private void initTools(View v) {
        // One listener serves all four tool buttons, dispatching by view id; every case logs a
        // TalkingData event before it acts.
        OnClickListener onToolClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_service:
                        TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.HOME_WALLET_SERVICE);
                        Intent intent = new Intent(getActivity(),AppCenterActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.btn_scan:
                        TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.HOME_WALLET_SCAN);
                        QRScanActivity.startActivityForQRScan(getActivity());
                        break;
                    case R.id.btn_recharge:
                        TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.HOME_WALLET_RECHAGE);
                        // The recharge menu list is rebuilt by initRechargeMenuDate on every tap
                        // and shown in a bottom dialog titled with the recharge label.
                        BottomMenuDialog dialog = new BottomMenuDialog(getActivity(), true, "充值", initRechargeMenuDate());
                        dialog.showWithAnimation();
                        break;
                    case R.id.btn_search:
                    	TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.HOME_WALLET_SEARCH);
                        Intent intent1 = new Intent(getActivity(),CommonSearchActivity.class);
                        startActivity(intent1);
                        break;
                    default:
                        break;
                }
            }
        };
        // Each of the four buttons gets the same listener; the switch above tells them apart.
        Button btnScan = (Button) v.findViewById(R.id.btn_scan);
        btnScan.setOnClickListener(onToolClickListener);
        Button btnRecharge = (Button) v.findViewById(R.id.btn_recharge);
        btnRecharge.setOnClickListener(onToolClickListener);
        Button btnSearch = (Button) v.findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(onToolClickListener);
        Button btnService = (Button) v.findViewById(R.id.btn_service);
        btnService.setOnClickListener(onToolClickListener);
    }

    private List<BottomMenuItem> initRechargeMenuDate(){
        // Returns the three recharge entries in display order; each carries an icon, a label, a
        // string key and the same recharge event tag.
        List<BottomMenuItem> resultList = new ArrayList<BottomMenuItem>();
        BottomMenuItem item1 = new BottomMenuItem(R.drawable.icon_dialog_bottommenu_huanfei, "积分充话费", "phonefee", TalkingDataFormatEventData.HOME_WALLET_RECHAGE);
        BottomMenuItem item2 = new BottomMenuItem(R.drawable.icon_dialog_bottommenu_youka, "积分充油卡", "oilcard", TalkingDataFormatEventData.HOME_WALLET_RECHAGE);
        BottomMenuItem item3 = new BottomMenuItem(R.drawable.icon_dialog_bottommenu_jifenquan, "积分券充值", "chargebycoupon", TalkingDataFormatEventData.HOME_WALLET_RECHAGE);
        resultList.add(item1);
        resultList.add(item2);
        resultList.add(item3);
        return resultList;
    }

    //初始化顶部钱包资产显示和交互
    private void initAssets(View v) {
        // The assets row opens the exchange-points screen through the login check, while the
        // question mark needs no login and just shows a help popup.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rlyt_assets:
                        TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.HOME_WALLET_ACCOUNT);
                        startActivityAfterCheckLogin(ExWalletPointsActivity.class);
                        break;
                    case R.id.iv_question_mark:
                        //显示弹窗并定位
                        WalletScoreQuestionPopupWindow walletScoreQuestionPopupWindow = new WalletScoreQuestionPopupWindow(getActivity(), null);
                        // NO_GRAVITY with offsets 0,0 places the popup at the top-left corner of
                        // the window that holds the tapped view.
                        walletScoreQuestionPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                        break;
                    default:break;
                }
            }
        };
        RelativeLayout rlyt_assets = (RelativeLayout) v.findViewById(R.id.rlyt_assets);
        rlyt_assets.setOnClickListener(onClickListener);
        ImageView questionMark = (ImageView) v.findViewById(R.id.iv_question_mark);
        questionMark.setOnClickListener(onClickListener);
        tvWalletAssets = (TextView) v.findViewById(R.id.tv_wallet_assets);
        tvLoginToView = (TextView) v.findViewById(R.id.tv_login_to_view);
        scoreCardView = v.findViewById(R.id.llyt_score_card);
        tvScoreWlt = (TextView) v.findViewById(R.id.tv_score_wlt);
        updateAssets(null, true);   //刷新未登录，刷新中...
    }

    //根据查询结果刷新钱包资产和积分卡
    private void updateAssets(ExWalletPointsResponse.ExWalletPointsResult result, boolean isSearching) {
        // The login state decides everything: when logged out, the prompt is shown and both result
        // and isSearching are ignored.
        if (UserInfoCommon.getInstance().isLogined()) {
            tvLoginToView.setVisibility(View.GONE);
            tvWalletAssets.setVisibility(View.VISIBLE);
            scoreCardView.setVisibility(View.VISIBLE);
            //重置所有Item，回复成绑定的样式
            resetAllItems();
            // isSearching only decides the headline text; a non-null result is still applied to
            // the cards below. For example, initAssets passes (null, true), which gives "查询中" at
            // size 25 with all cards in bind style.
            if (isSearching) {
                tvWalletAssets.setText("查询中");
                tvWalletAssets.setTextSize(25f);
            } else {
                // A null result or an empty allAmt is shown as a query failure at the smaller
                // status size; the cards were reset above either way.
                String assets = result != null ? result.allAmt : null;
                if (TextUtils.isEmpty(assets)) {
                    tvWalletAssets.setText("查询失败");
                    tvWalletAssets.setTextSize(25f);
                } else {
                    // A real amount uses the large size, so "1234" is shown at 50 while the status
                    // texts use 25.
                    tvWalletAssets.setText(assets);
                    tvWalletAssets.setTextSize(50f);
                }
            }
            if (result != null) {
                // Cards are filled only after the reset above, so any partner missing from
                // exPointsList keeps its bind style. For example, a list with a wlt bean of 5000
                // and a telecom bean of 12000 sets the wlt text and the telecom card, while the
                // chunqiu and mangguo cards stay in bind style.
                ArrayList<ExWalletPointsResponse.ExWalletPointsBean> list = result.exPointsList;
                //先重置所有item，再更新需要改变显示的item
                for (ExWalletPointsResponse.ExWalletPointsBean bean : list) {
                    // Boolean.TRUE.equals treats a null isWltPoints as false; a bean that is
                    // neither wlt points nor one of the three partners is skipped.
                    if (Boolean.TRUE.equals(bean.isWltPoints)) {
                        tvScoreWlt.setText(CommonHelper.formatWithThousandSeparator(bean.points));
                    } else {
                        if (bean.isTelecom()) {
                            updateScoreItem(ExScoreItem.TELECOM, bean.points);
                        } else if (bean.isChunqiu()) {
                            updateScoreItem(ExScoreItem.CHUNQIU, bean.points);
                        } else if (bean.isMangguo()) {
                            updateScoreItem(ExScoreItem.MANGGUO, bean.points);
                        }
                    }
                }
            }
        } else {
            tvLoginToView.setVisibility(View.VISIBLE);
            tvWalletAssets.setVisibility(View.GONE);
            scoreCardView.setVisibility(View.GONE);
        }
    }
    //成功状态修改成功样式
    private void updateScoreItem(ExScoreItem item, String score) {
        // An empty score falls back to the bind style. Otherwise the bind label is hidden, the
        // score is shown with thousands separators, and the click listener is removed, so the bind
        // popup no longer opens for that card.
        if (contentView != null) {
            if (TextUtils.isEmpty(score)) {
                resetScoreItem(item);
            } else {
                LinearLayout llytScore = (LinearLayout) contentView.findViewById(item.getLlytId());
                TextView tvScore = (TextView) contentView.findViewById(item.getTvScoreId());
                TextView tvBind = (TextView) contentView.findViewById(item.getTvBindId());
                tvBind.setVisibility(View.GONE);
                tvScore.setVisibility(View.VISIBLE);
                tvScore.setText(CommonHelper.formatWithThousandSeparator(score));
                llytScore.setOnClickListener(null);
            }
        }
    }
    //重置所有的item成绑定的样式的值
    private void resetAllItems() {
        // Clears the wlt score text, then returns each enum card to bind style in the order of
        // ExScoreItem.values().
        tvScoreWlt.setText("");
        for (ExScoreItem item : ExScoreItem.values()) {
            resetScoreItem(item);
        }
    }
    //item未登录、查询中、绑定的样式
    private void resetScoreItem(final ExScoreItem item) {
        // Shows the bind label and hides the score; the listener set here replaces any earlier one
        // on the card, and updateScoreItem later clears it once a score arrives.
        if (contentView != null) {
            LinearLayout llytScore = (LinearLayout) contentView.findViewById(item.getLlytId());
            TextView tvScore = (TextView) contentView.findViewById(item.getTvScoreId());
            TextView tvBind = (TextView) contentView.findViewById(item.getTvBindId());
            tvBind.setVisibility(View.VISIBLE);
            tvScore.setVisibility(View.GONE);
            llytScore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the item's event tag with its display name, then opens the bind popup
                    // with that item's URL, anchored like the help popup at window offset 0,0.
                    TalkingDataUtil.onEvent(getActivity(), item.getTakingData(), item.getName());
                    WalletScoreBindPopupWindow walletScoreBindPopupWindow = new WalletScoreBindPopupWindow(getActivity(), item.getUrl());
                    walletScoreBindPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                }
            });
        }
    }

    //安全中心入口的事件处理
    private void initWalletManage(View v) {

        // Pay password, small no-password and policy store type before the login check, because a
        // server reply may be needed to decide the next screen. Pay limit does not use type and
        // opens its screen directly. Logged-out taps start the login screen with a plain intent,
        // unlike startActivityAfterCheckLogin, which passes the target along.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_pay_pwd:
                        TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.HOME_WALLET_PAY_PWD);
                        type = SET_PAY_PWD;
                        if (UserInfoCommon.getInstance().isLogined()) {
                            enterUpdatePwd();
                        }else{
                            startActivity(new Intent(getActivity(),LoginHomeActivity.class));
                        }
                        break;

                    case R.id.btn_pay_limit:
                        TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.HOME_WALLET_PAY_LIMIT);
                        if (UserInfoCommon.getInstance().isLogined()) {
                            PayLimitActivity.start(getActivity());
                        }else{
                            startActivity(new Intent(getActivity(),LoginHomeActivity.class));
                        }
                        break;

                    case R.id.btn_small_no_pwd:
                        TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.HOME_WALLET_WITHOUT_PWD);
                        type = SET_WITHOUT_PAY_PWD;
                        if (UserInfoCommon.getInstance().isLogined()) {
                            enterWithoutPayPwd();
                        }else{
                            startActivity(new Intent(getActivity(),LoginHomeActivity.class));
                        }
                        break;

                    case R.id.btn_policy:
                        TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.HOME_WALLET_POLICY);
                        //查看规则,如果未设置支付密码，提示设置支付密码
                        type = SET_SECURITY_POLICY;
                        if (UserInfoCommon.getInstance().isLogined()) {
                            enterSecurityPolicy();
                        }else{
                            startActivity(new Intent(getActivity(),LoginHomeActivity.class));
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        Button btn_pay_pwd = (Button) v.findViewById(R.id.btn_pay_pwd);
        btn_pay_pwd.setOnClickListener(onClickListener);

        Button btn_pay_limit = (Button) v.findViewById(R.id.btn_pay_limit);
        btn_pay_limit.setOnClickListener(onClickListener);

        Button btn_small_no_pwd = (Button) v.findViewById(R.id.btn_small_no_pwd);
        btn_small_no_pwd.setOnClickListener(onClickListener);

        Button btn_security_policy = (Button) v.findViewById(R.id.btn_policy);
        btn_security_policy.setOnClickListener(onClickListener);
    }

    /**
     * 初始化礼品兑换菜单的数据
     * @return List<BottomMenuItem> 返回BottomMenuItem的列表
     */
    private List<BottomMenuItem> initGiftExchangeMenuDate() {
        // Returns the two gift-exchange entries in display order, both tagged with the same
        // exchange event.
        List<BottomMenuItem> resultList = new ArrayList<BottomMenuItem>();
        BottomMenuItem item1 = new BottomMenuItem(
                R.drawable.wlt_wallet_ic_duihuan, "积分换礼", "giftlistindex",TalkingDataFormatEventData.HOME_WALLET_EXCHANGE);
        BottomMenuItem item2 = new BottomMenuItem(
                R.drawable.wlt_wallet_ic_fujin, "附近特惠", "ddmerchantlist",TalkingDataFormatEventData.HOME_WALLET_EXCHANGE);
        resultList.add(item1);
        resultList.add(item2);
        return resultList;
    }
    //积分收益操作的按钮触发，未登录需要跳转到登录界面
    private void initScoreBills(View v) {
        // All four shortcuts log their event and then go through startActivityAfterCheckLogin, so
        // a logged-out user is routed through login toward the same target.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_order:
                        TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.HOME_WALLET_ORDER);
                        startActivityAfterCheckLogin(OrderCenterHomeActivity.class);
                        break;
                    case R.id.btn_coupons:
                        TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.HOME_WALLET_COUPON);
                        startActivityAfterCheckLogin(TicketListActivity.class);
                        break;
                    case R.id.btn_draw_record:
                        TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.HOME_WALLET_DRAW_RECORD);
                        startActivityAfterCheckLogin(RaffleRecordsActivity.class);
                        break;
                    case R.id.btn_score_detail:
                        TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.HOME_WALLET_SCORE_DETAIL);
                        startActivityAfterCheckLogin(ScoreDetailListNewActivity.class);
                        break;
                    default:break;
                }
            }
        };
        Button btn_order = (Button) v.findViewById(R.id.btn_order);
        btn_order.setOnClickListener(onClickListener);
        Button btn_coupons = (Button) v.findViewById(R.id.btn_coupons);
        btn_coupons.setOnClickListener(onClickListener);
        Button btn_draw_record = (Button) v.findViewById(R.id.btn_draw_record);
        btn_draw_record.setOnClickListener(onClickListener);
        Button btn_score_detail = (Button) v.findViewById(R.id.btn_score_detail);
        btn_score_detail.setOnClickListener(onClickListener);
    }
    /**
     * 初始化底部 礼品兑换模块
     */
    private void initGiftExchange(View view){
        // Unlike the other buttons, gift exchange logs no event and needs no login; the menu list
        // is rebuilt on every tap.
        Button btn_gift_exchange = (Button) view.findViewById(R.id.btn_gift_exchange);
        btn_gift_exchange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            BottomMenuDialog dialog = new BottomMenuDialog(getActivity(), true, "礼品兑换", initGiftExchangeMenuDate());
            dialog.showWithAnimation();
            }
        });
    }

    /**
     * 根据是否登录，进入对应页面
     * @param clazz
     */
    private void startActivityAfterCheckLogin(Class<?> clazz) {
        // Logged in: opens the target at once. Logged out: opens login with the target wrapped in
        // the intent.
        if (UserInfoCommon.getInstance().isLogined()) {
            enterToActivity(clazz);
        } else {
            enterHubActivity(clazz);
        }
    }

    /**
     * 直接进入页面
     * @param clazz
     */
    private void enterToActivity(Class<?> clazz) {
        // An explicit intent for clazz, started from this fragment.
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        startActivity(intent);
    }

    /**
     * 登录后前往该clazz指定的页面
     * @param clazz
     */
    private void enterHubActivity(Class<?> clazz) {
        // Builds the target intent first, then passes it to WLTTools.generateJumpingIntent
        // together with HomeActivity, LoginHomeActivity and a true flag. The intent returned is
        // copied into a new Intent before it is started.
        Intent targetIntent = new Intent();
        targetIntent.setClass(getActivity(), clazz);
        startActivity(new Intent(WLTTools.generateJumpingIntent(
                getActivity(), HomeActivity.class, LoginHomeActivity.class, targetIntent,
                true)));
    }

    @Override
    public void onResume() {
        // Refreshes the points every time the fragment resumes, so returning from login or from a
        // partner bind shows current data.
        super.onResume();
        requestExWalletPoints();
    }

    //已登录时请求钱包积分，未登录只刷新显示
    private void requestExWalletPoints() {

    	// Logged out: no request is sent, and updateAssets(null, false) switches to the login
    	// prompt.
    	if(!UserInfoCommon.getInstance().isLogined()){
            updateAssets(null, false);
    	}else{
    		// Starts from the default header map and signs it in place; the signing must happen
    		// after all entries are present and before the request.
    		Map<String, String> maps = WLTTools.getM2DefaultHeaderMap(getActivity());
            WLTTools.signM2Map(maps);
            // Uses its own anonymous handler, apart from the fragment's response method, so points
            // replies never pass through the connection-id switch used for password status.
            CommonNetHelper netHelper = new CommonNetHelper(new HttpDataHandler() {
                @Override
                public void response(Object json, int connectionId) {
                    // The reply can arrive after the fragment has left its activity; returning
                    // here avoids touching views and a null context.
                    if (getActivity() == null) {
                        return;
                    }
                    // The payload is cast to byte[] and decoded with the platform default charset
                    // before JSON parsing.
                    byte[] jsonBytes = (byte[])json;
                    String str = new String(jsonBytes);
                    LogsPrinter.debugError("exwallet points result:", str);
                    try {
                        ExWalletPointsResponse response =  JsonUtil.fromJson(str, ExWalletPointsResponse.class);
                        // All three checks must pass. Any failure falls back to updateAssets(null,
                        // false), which resets the cards and shows the query failure text.
                        if(response.isSuccess() && response.isResultSuccess() && response.getResult() != null){
                            updateAssets(response.getResult(), false);
                        }else {
                            updateAssets(null, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateAssets(null, false);
                    }
                }
            });
            // Sends connection id 1; the handler above ignores the id it receives.
            netHelper.requestNetData(maps, ServerUrl.GET_EXWALLET_POINTS.getUrl(),1,getActivity());
    	}
       
    }
    /** 设置/修改密码 */
    private void enterUpdatePwd() {
        // A stored true flag skips the network, and only this entry also sets isSetPayPwd, because
        // skip2UpdatePwd uses it to choose between modify and set. Otherwise a loading dialog is
        // shown and the status is queried with this fragment as handler, so the reply arrives in
        // response.
        if (SecurityCenterPrefrence.getInstance().payPwdIsSet()) {
            isSetPayPwd = true;
            skip2UpdatePwd();
        } else {
            dialogTools = new DialogTools(getActivity());
            dialogTools.showModelessLoadingDialog();
            SecurityCenterRequestDataUtil request = new SecurityCenterRequestDataUtil(getActivity(), this);
            request.requestIsSetPayPwd();
        }
    }
    /** 无密额度设置 */
    private void enterWithoutPayPwd() {
        // Same flow as enterUpdatePwd: a stored password status opens the screen at once,
        // otherwise the status query resumes through response with type set to
        // SET_WITHOUT_PAY_PWD.
        if (SecurityCenterPrefrence.getInstance().payPwdIsSet()) {
            skip2WithoutPayPwd();
        } else {
            dialogTools = new DialogTools(getActivity());
            dialogTools.showModelessLoadingDialog();
            SecurityCenterRequestDataUtil request = new SecurityCenterRequestDataUtil(getActivity(), this);
            request.requestIsSetPayPwd();
        }
    }
    /** 查看安全策略 */
    private void enterSecurityPolicy() {
        // Same flow again, resuming through response with type set to SET_SECURITY_POLICY.
        if (SecurityCenterPrefrence.getInstance().payPwdIsSet()) {
            skip2Policy();
        } else {
            dialogTools = new DialogTools(getActivity());
            dialogTools.showModelessLoadingDialog();
            SecurityCenterRequestDataUtil request = new SecurityCenterRequestDataUtil(getActivity(), this);
            request.requestIsSetPayPwd();
        }
    }
    /** 设置/修改密码 */
    private void skip2UpdatePwd() {
        // True opens the modify flow and false opens the set flow; both pass 1 as the second
        // argument.
        if (isSetPayPwd) {
            PayPasswordActivity.startModify(getActivity(), 1);
        } else {
            PayPasswordActivity.startSet(getActivity(), 1);
        }
    }
    /** 无密额度设置 */
    private void skip2WithoutPayPwd() {
        PayWithoutPwdActivity.launch(getActivity());
    }
    /** 查看安全策略 */
    private void skip2Policy() {
        SecurityPolicyActivity.start(getActivity());
    }

    @Override
    public void response(Object obj, int connectionId) {
        // Skips everything once the fragment is detached, including dismissing the dialog.
        if(getActivity() == null){
        	return;
        }
        String str = new String((byte[])obj);
        LogsPrinter.debugError("HomeWallet:" + str);
        // Dismissed before parsing, so the loading dialog closes for every reply, including
        // replies that fail to parse.
        dialogTools.dismissLoadingdialog();
        // Only connection id 102 is handled; any other id just closes the dialog.
        switch (connectionId) {
            //查询是否已设置支付密码
            case 102:
                try {
                    PayPwdIsSetResponse response = JsonUtil.fromJson(str, PayPwdIsSetResponse.class);
                    // On "0001", isSetPayPwd is cleared and skip2UpdatePwd opens the set-password
                    // screen, whatever action type holds.
                    if ("0001".equals(response.getStatusCode())) {
                        isSetPayPwd = false;
                        skip2UpdatePwd();
                    } else if ("0000".equals(response.getStatusCode())) {
                        isSetPayPwd = true;
                        SecurityCenterPrefrence.getInstance().storePayPwdIsSet(true);
                        if (type == SET_PAY_PWD) {
                            skip2UpdatePwd();
                        } else if (type == SET_WITHOUT_PAY_PWD) {
                            skip2WithoutPayPwd();
                        } else if (type == SET_SECURITY_POLICY) {
                            skip2Policy();
                        }
                    } else {
                        // Any other status shows the server's message in a one-button alert.
                        dialogTools.showOneButtonAlertDialog(response.getMessage(), getActivity(), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure shows the connection-failed string instead of the server
                    // message.
                    dialogTools.showOneButtonAlertDialog(getActivity().getResources().getString(
                            R.string.network_error_connect_failed), getActivity(), false);
                }
                break;

            default:
                break;
        }
    }

    //定义一个枚举与需要转化的对应数据
    private enum ExScoreItem{
        /**
         * Each constant binds one partner card's container, score and bind-label view ids to a
         * bind URL, a display name and an event tag. The three share the same URL and tag and
         * differ only in view ids and name; declaration order is the order in which resetAllItems
         * resets them.
         */
        TELECOM(R.id.llyt_score_telcom,R.id.tv_score_telcom,R.id.tv_bind_telcom,"http://www.points.example/member/centralInfoView.do", "电信",
                TalkingDataFormatEventData.HOME_WALLET_SCORE_CARD),
        CHUNQIU(R.id.llyt_score_chunqiu,R.id.tv_score_chunqiu,R.id.tv_bind_chunqiu,"http://www.points.example/member/centralInfoView.do", "春秋",
                TalkingDataFormatEventData.HOME_WALLET_SCORE_CARD),
        MANGGUO(R.id.llyt_score_mangguo,R.id.tv_score_mangguo,R.id.tv_bind_mangguo,"http://www.points.example/member/centralInfoView.do", "芒果",
                TalkingDataFormatEventData.HOME_WALLET_SCORE_CARD),;

        private int llytId;
        private int tvScoreId;
        private int tvBindId;
        private String url;
        private TalkingDataFormatEventData takingData;
        private String name;

        /**
         * The argument order differs from the field order: name comes before takingData here, so a
         * new constant must pass the name fifth and the event tag sixth.
         */
        private ExScoreItem(int llytId, int tvScoreId, int tvBindId, String url, String name,TalkingDataFormatEventData takingData){
            this.llytId = llytId;
            this.tvScoreId = tvScoreId;
            this.tvBindId = tvBindId;
            this.url = url;
            this.takingData = takingData;
            this.name = name;
        }

        public int getLlytId() {
            return llytId;
        }

        public int getTvScoreId() {
            return tvScoreId;
        }

        public int getTvBindId() {
            return tvBindId;
        }

        public String getUrl() {
            return url;
        }

        public TalkingDataFormatEventData getTakingData() {
            return takingData;
        }

        public String getName() {
            return name;
        }
    }
}
