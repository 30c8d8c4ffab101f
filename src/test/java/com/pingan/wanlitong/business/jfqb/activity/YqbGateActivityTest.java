package com.pingan.wanlitong.business.jfqb.activity;

import static com.pingan.wanlitong.business.jfqb.activity.FastPayActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.jfqb.bean.PayResponse;
import com.pingan.wanlitong.business.order.activity.ExchangeGoodsOrderActivity;
import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.fenbenor.core.UnionCashier;
import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.hybridframe.Console;
import com.valvabex.hybridframe.bridge.PafHybridframeActivity;
import com.valvabex.hybridframe_support.ManifestController;
import com.valvabex.hybridframe_support.OverController;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MemberRoutes;
import standin.Screens;

/**
 * The union cashier: an order center order whose cash is due after the member's points goes from the points wallet
 * through the gate to the cashier SDK, which asks the payment server for the order and opens the cashier app in the
 * hybrid frame; the frame refuses the app's files (their MD5s are not the vendor's) and closes, the member is left on
 * the gate and the order stays unpaid, and its 去付款 goes on to the cash, the points paid shown with the cash they are
 * worth; once the cashier has kept the member's refresh token, paying on exchanges it for an access token. A cashier order that the payment server does not hold starts no cashier; one whose payment info is no JSON ends on the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class YqbGateActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @org.junit.After
    public void settle() throws Exception {
        Screens.settle();
    }

    /** The cashier plugin of the app that the frame is to open (put back for the frame, which takes it). */
    static LightCordovaActivity.HybirdFramePlugin cashier(Activity activity) {
        ManifestController.HybridAppInfo app = OverController.getInstace(activity).getStartApp();
        OverController.getInstace(activity).setStartApp(app);
        return (LightCordovaActivity.HybirdFramePlugin) app.plugin;
    }

    /** What the cashier's page reads as it starts: the order and the token. */
    static JSONObject initData(LightCordovaActivity.HybirdFramePlugin cashier) throws Exception {
        return new JSONObject(cashier.executeRealTime(null, "UnionCashier", new JSONArray("[\"getInitData\",[]]"), null));
    }

    static void logIn() {
        PayFlow.logIn();
        UserBean user = UserInfoCommon.getInstance().getUserInfo();
        user.userMobile = "13800000000";
        UserInfoCommon.getInstance().saveUserInfo(user);
    }

    /**
     * The frame's controller and model belong to the process, which the tests share: this test starts the frame as a
     * new process does, the application installing the cashier in this test's files.
     */
    static void newFrameProcess() throws Exception {
        java.lang.reflect.Field controller = OverController.class.getDeclaredField("mOverController");
        controller.setAccessible(true);
        controller.set(null, null);
        Console.model = Console.MODEL_NORMAL;
        Console.initHybridFrame(RuntimeEnvironment.getApplication());
        UnionCashier.initAppIfMissing(RuntimeEnvironment.getApplication(), "app_000016", "app_000016.config");
    }

    @Test
    public void cashDueAfterThePointsReachesTheCashierInTheFrameAndStaysUnpaid() throws Exception {
        newFrameProcess();
        logIn();
        long before = MemberRoutes.points();
        ExchangeGoodsOrderActivity orders = Robolectric.buildActivity(ExchangeGoodsOrderActivity.class).setup().get();
        PayFlow.payRow(orders, "无线充电器");
        OrderPayDetailActivity detail = open(OrderPayDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        PayScoreInputActivity input = open(PayScoreInputActivity.class, PayFlow.next(detail));
        input.findViewById(R.id.et_wlt_score_as_cash).performClick(); // the amount pad opens
        ((TextView) input.findViewById(R.id.et_wlt_score_as_cash)).setText("0.20");
        ((com.pingan.wanlitong.view.CashInputView) input.findViewById(R.id.inputView)).hide();
        input.findViewById(R.id.btn_pay_score).performClick();
        PayVerifyActivity verify = open(PayVerifyActivity.class, PayFlow.next(input));
        ((EditText) verify.findViewById(R.id.et_msg_code)).setText("111111");
        verify.findViewById(R.id.btn_pay).performClick();

        PayActivity points = open(PayActivity.class, shadowOf(verify).getNextStartedActivity());
        PayActivity cash = open(PayActivity.class, PayFlow.next(points)); // the wallet hands the cash to the cashier
        YqbGateActivity gate = open(YqbGateActivity.class, PayFlow.next(cash));
        Intent start = PayFlow.next(gate);
        assertTrue(start.getStringExtra("fileName").endsWith("/hybridframe/apps/app_000016_1.0.0/"));
        // The cashier holds the order that the payment server sent: the cash still due.
        LightCordovaActivity.HybirdFramePlugin cashier = cashier(gate);
        JSONObject initData = initData(cashier);
        assertEquals("19.70", initData.getJSONObject("orderInfo").getString("amount"));
        assertEquals("无线充电器", initData.getJSONObject("orderInfo").getString("orderName"));
        // The frame refuses the cashier's files, opens it again from the app's assets, which hold none, and closes.
        PafHybridframeActivity frame = open(PafHybridframeActivity.class, start);
        assertTrue(frame.isFinishing());
        PafHybridframeActivity safe = open(PafHybridframeActivity.class, shadowOf(gate).getNextStartedActivity());
        assertTrue(safe.getIntent().getStringExtra("fileName").startsWith("file:///android_asset/app_000016_1.0.0/"));
        assertTrue(safe.isFinishing());
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertEquals(before - 100, MemberRoutes.points());

        // 去付款 again goes on to the cash: the points paid show with the cash they are worth.
        orders = Robolectric.buildActivity(ExchangeGoodsOrderActivity.class).setup().get();
        PayFlow.payRow(orders, "无线充电器");
        detail = open(OrderPayDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        ContinuePayActivity paid = open(ContinuePayActivity.class, PayFlow.next(detail));
        android.view.View paidLine = paid.findViewById(R.id.lv_paid);
        assertTrue(Screens.shows(paidLine, "100分"));
        assertTrue(Screens.shows(paidLine, "￥0.2"));

        // Once the cashier has kept the member's refresh token, paying on exchanges it for an access token (port 8093).
        cashier.executeRealTime(frame, "UnionCashier", new JSONArray("[\"saveRefreshToken\",[\"RT-M100\"]]"), null);
        YqbGateActivity again = open(YqbGateActivity.class, gate.getIntent());
        assertTrue(PayFlow.next(again).getStringExtra("fileName").endsWith("/app_000016_1.0.0/"));
        initData = initData(cashier(again));
        assertEquals("AT-" + Integer.toHexString("RT-M100".hashCode()), initData.getString("accessToken"));
    }

    @Test
    public void cashierOrderThePaymentServerDoesNotHoldStartsNoCashier() throws Exception {
        Activity host = PayFlow.logIn();
        PayResponse.YqbSDKPayRequestInfo info = new com.google.gson.Gson().fromJson(
                "{\"yqbOrderId\":\"Y-NONE\",\"paBusinessCode\":\"WLT\"}", PayResponse.YqbSDKPayRequestInfo.class);
        YqbGateActivity.start(host, info);
        YqbGateActivity gate = open(YqbGateActivity.class, shadowOf(host).getNextStartedActivity());
        Screens.await(() -> "网络不给力， 请重新操作".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("网络不给力， 请重新操作", ShadowToast.getTextOfLatestToast());
        assertNotNull(gate);
        assertEquals(null, shadowOf(gate).getNextStartedActivity());
    }

    @Test
    public void cashierOrderWhosePaymentInfoIsNoJsonEndsOnTheResultPage() throws Exception {
        newFrameProcess();
        Activity host = PayFlow.logIn();
        String path = "/mtp-web/sdk/op_query_sdk_cashier_payment_info.json";
        standin.Server.Route own = standin.Server.route(path,
                request -> new standin.Server.Reply(200, "text/html;charset=UTF-8", "<html>系统维护中</html>".getBytes("UTF-8")));
        try {
            PayResponse.YqbSDKPayRequestInfo info = new com.google.gson.Gson().fromJson(
                    "{\"yqbOrderId\":\"Y-1\",\"paBusinessCode\":\"WLT\"}", PayResponse.YqbSDKPayRequestInfo.class);
            YqbGateActivity.start(host, info);
            YqbGateActivity gate = open(YqbGateActivity.class, shadowOf(host).getNextStartedActivity());
            Intent result = Screens.awaitStarted(gate);
            assertNotNull(result);
            assertEquals(DealResultActiviy.class.getName(), result.getComponent().getClassName());
            assertTrue(gate.isFinishing());
        } finally {
            standin.Server.route(path, own);
        }
    }
}
