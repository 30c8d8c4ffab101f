package com.pingan.wanlitong.business.fillcalls.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.account.activity.PointsWalletActivity;
import com.pingan.wanlitong.business.jfqb.activity.OrderPayDetailActivity;
import com.pingan.wanlitong.business.jfqb.activity.PayActivity;
import com.pingan.wanlitong.business.jfqb.activity.PayCashTypeSelectActivity;
import com.pingan.wanlitong.business.jfqb.activity.PayCashWebViewActivity;
import com.pingan.wanlitong.business.jfqb.activity.PayScoreInputActivity;
import com.pingan.wanlitong.business.jfqb.activity.PayVerifyActivity;
import com.pingan.wanlitong.business.order.activity.LifeOrderActivity;
import com.pingan.wanlitong.business.order.activity.OrderCenterHomeActivity;
import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.business.securitycenter.activity.SecurityCenterHomeActivityTest;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.MemberRoutes;
import standin.Members;
import standin.Screens;

/**
 * The phone recharge job: the "phonefee" keyword opens the page, which shows the server's denominations and notice, and
 * each number's region from the server's table of segments; the first one is ordered for the member's bound number and
 * paid with 0.20 yuan of points through the points wallet (the SMS code, and the pay password as the member's settings
 * ask), the rest going to the cash gate's page, where it stays unpaid; a wrong pay password comes back to the code page.
 * The wallet shows the points at the worth the pay page takes them for.
 */
@RunWith(RobolectricTestRunner.class)
public class FillCallsActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		standin.Server.start();
	}

	@Test
	public void phoneFeeKeywordOpensRechargeWithTheServersDenominations() throws Exception {
		UserInfoCommon.getInstance().setIsLogin(true);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "phonefee");
		assertEquals(FillCallsActivity.class.getName(), intent.getComponent().getClassName());

		FillCallsActivity page = Robolectric.buildActivity(FillCallsActivity.class, intent).setup().get();
		ViewGroup rows = (ViewGroup) page.findViewById(R.id.lyt_finance_all);
		for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, rows.getChildCount());
		assertEquals(3, ((ViewGroup) rows.getChildAt(0)).getChildCount());
		// The first denomination is selected and its price shown; the server's notice shows, and no error.
		assertEquals("￥30", ((TextView) page.findViewById(R.id.tv_price)).getText().toString());
		assertTrue(Screens.awaitText(page.findViewById(R.id.tv_notice), "话费充值一般10分钟内到账"));
		assertTrue(page.findViewById(R.id.tv_notice).isShown());
		assertFalse(ShadowToast.showedToast("网络连接失败，请稍后再试"));
	}

	@Test
	public void eachNumberShowsTheRegionOfItsSegmentAndOneOutsideTheTableUnknown() throws Exception {
		standin.Members.logIn();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FillCallsActivity page = open(FillCallsActivity.class, RequestParamsBuilder.buildKeywordIntent(host, "phonefee"));
		TextView region = (TextView) page.findViewById(R.id.tv_phone_attr);
		// The member's bound number first, then two typed ones.
		String[][] numbers = {{null, "北京 北京"}, {"139 0755 1234", "广东 深圳"}, {"133 1234 5678", "未知"}};
		for (String[] number : numbers) {
			if (number[0] != null) {
				page.findViewById(R.id.rlyt_completed).performClick();
				((EditText) page.findViewById(R.id.view_phone_edt)).setText(number[0]);
			}
			assertTrue(Screens.await(() -> region.getText().toString().equals("号码归属地:" + number[1])));
		}
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The recharge's pay page of the member logged in: the 30 yuan recharge ordered for its bound number. */
	static PayScoreInputActivity payPage(Activity host) throws Exception {
		FillCallsActivity page = open(FillCallsActivity.class, RequestParamsBuilder.buildKeywordIntent(host, "phonefee"));
		assertTrue(Screens.awaitText(page.findViewById(R.id.tv_price), "￥30"));
		page.findViewById(R.id.btn_next).performClick();
		ConfirmFillingCallInfoActivity confirm = open(ConfirmFillingCallInfoActivity.class, PayFlow.next(page));
		for (int i = 0; i < 100 && !confirm.findViewById(R.id.btn_next).isEnabled(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		confirm.findViewById(R.id.btn_next).performClick();
		OrderPayDetailActivity detail = open(OrderPayDetailActivity.class, PayFlow.next(confirm));
		PayScoreInputActivity input = open(PayScoreInputActivity.class, PayFlow.next(detail));
		assertEquals("30元话费", ((TextView) input.findViewById(R.id.tv_product_name)).getText().toString());
		return input;
	}

	/** 0.20 yuan of the recharge paid with points: the wallet's page of the SMS code and the pay password that the member's settings ask. */
	static PayVerifyActivity verifyPage(Activity host) throws Exception {
		PayScoreInputActivity input = payPage(host);
		input.findViewById(R.id.et_wlt_score_as_cash).performClick(); // the amount pad opens
		((TextView) input.findViewById(R.id.et_wlt_score_as_cash)).setText("0.20");
		((com.pingan.wanlitong.view.CashInputView) input.findViewById(R.id.inputView)).hide();
		assertEquals("29.80", ((TextView) input.findViewById(R.id.tv_need_cash)).getText().toString());
		input.findViewById(R.id.btn_pay_score).performClick();
		PayVerifyActivity verify = open(PayVerifyActivity.class, PayFlow.next(input));
		assertTrue(verify.findViewById(R.id.et_msg_code).isShown());
		return verify;
	}

	/** The stand-in's member with its bound number. */
	static Activity wltMember() {
		Activity host = PayFlow.logIn();
		UserBean user = com.pingan.wanlitong.common.UserInfoCommon.getInstance().getUserInfo();
		user.userMobile = "13800000000";
		com.pingan.wanlitong.common.UserInfoCommon.getInstance().saveUserInfo(user);
		return host;
	}

	/** The code and the password typed, confirmed; the payment that starts, once it has ended. */
	static PayActivity pay(PayVerifyActivity verify, String password) throws Exception {
		((EditText) verify.findViewById(R.id.et_msg_code)).setText("111111");
		((EditText) verify.findViewById(R.id.et_password)).setText(password);
		verify.findViewById(R.id.btn_pay).performClick();
		Intent pay = shadowOf(verify).getNextStartedActivity();
		PayActivity paying = open(PayActivity.class, pay);
		assertTrue(Screens.await(paying::isFinishing));
		shadowOf(verify).receiveResult(pay, shadowOf(paying).getResultCode(), shadowOf(paying).getResultIntent());
		return paying;
	}

	/** The gates for the cash left once the points are paid. */
	static PayCashTypeSelectActivity gates(PayActivity paying) throws Exception {
		PayCashTypeSelectActivity gates = open(PayCashTypeSelectActivity.class, PayFlow.next(paying));
		assertEquals("￥29.80", ((TextView) gates.findViewById(R.id.tv_cash_value)).getText().toString());
		return gates;
	}

	/** The stand-in's member, which has no pay password, is asked the SMS code alone. */
	@Test
	public void rechargePaidPartlyWithPointsTakesThemAndLeavesTheRestToTheCashGates() throws Exception {
		PayVerifyActivity verify = verifyPage(wltMember());
		assertFalse(verify.findViewById(R.id.et_password).isShown());
		long before = MemberRoutes.points();
		PayCashTypeSelectActivity gates = gates(pay(verify, ""));
		assertTrue(Screens.shows(gates.findViewById(R.id.listview), "支付宝"));
		assertEquals(before - 100, MemberRoutes.points());
		// The cash goes to the gate's web page, where it stays unpaid.
		ListView list = (ListView) gates.findViewById(R.id.listview);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		PayActivity cash = open(PayActivity.class, shadowOf(gates).getNextStartedActivity());
		Intent page = PayFlow.next(cash);
		assertEquals(PayCashWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("payUrl").startsWith("http://mobile.payment.example/wap/cashier.htm"));
		assertEquals(before - 100, MemberRoutes.points());
		// 我的订单 → 话费订单 lists it first, its cash still to pay
		OrderCenterHomeActivity center = Robolectric.buildActivity(OrderCenterHomeActivity.class).setup().get();
		center.findViewById(R.id.rlyt_life).performClick();
		View orders = open(LifeOrderActivity.class, shadowOf(center).getNextStartedActivity()).getWindow().getDecorView();
		assertTrue(Screens.awaitText(orders, "充值金额:30元话费"));
		ListView rows = Screens.listShowing(orders, "充值金额:30元话费");
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertEquals("充值金额:30元话费", ((TextView) row.findViewById(R.id.tv_product_name)).getText().toString());
		assertTrue(row.findViewById(R.id.tv_continue).getVisibility() == View.VISIBLE);
	}

	/**
	 * A member that set its pay password in 账户安全 and the policy that it takes effect with (支付密码+短信验证码) pays with
	 * it, not with the stand-in's old 147258; once it switched on the no-password small payments below 200 points, 100
	 * points are paid with the SMS code alone.
	 */
	@Test
	public void aMemberPaysWithThePayPasswordItSetAndASmallAmountWithoutOne() throws Exception {
		assertTrue(Members.logsIn("paymember", "abc12345"));
		SecurityCenterHomeActivityTest.setsPayPassword("abc135");
		SecurityCenterHomeActivityTest.choosePayMode(1, "111111");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PayVerifyActivity verify = verifyPage(host);
		assertTrue(verify.findViewById(R.id.et_password).isShown());
		pay(verify, "147258");
		assertEquals("您的支付密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		gates(pay(verify, "abc135"));

		SecurityCenterHomeActivityTest.paysWithoutPasswordBelow("200");
		verify = verifyPage(host);
		assertFalse(verify.findViewById(R.id.et_password).isShown());
		gates(pay(verify, ""));
	}

	/** The wallet shows the member's points at the worth that the pay page takes them for. */
	@Test
	public void theWalletAndThePayPageShowOneWorthOfThePoints() throws Exception {
		Activity host = wltMember();
		String worth = String.format("%.2f", MemberRoutes.points() / 500.0);
		Activity wallet = Robolectric.buildActivity(PointsWalletActivity.class).setup().get();
		assertTrue(Screens.awaitText(wallet.findViewById(R.id.tv_total_amt), "￥" + worth));
		assertEquals("本次可用：￥" + worth, ((TextView) payPage(host).findViewById(R.id.tv_use_score)).getText().toString());
	}
}
