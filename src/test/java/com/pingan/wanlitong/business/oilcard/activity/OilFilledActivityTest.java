/*
 * Tests the oil-card recharge form against the server that standin.Server starts. After
 * PayFlow.logIn, the "oilcard" keyword opens OilFilledActivity, and its denomination rows are
 * awaited before anything is tapped. The first test picks a denomination and a region, fills in
 * the card, name and phone, and follows the next step to the confirmation page; the second follows
 * the terms link; the third runs several invalid forms on a single page, dismissing each message
 * dialog before the next case. No screen is launched: each next intent is taken from PayFlow.next
 * or the page's shadow and built by hand.
 */
package com.pingan.wanlitong.business.oilcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.tools.WLTTools;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The oil card recharge job: the "oilcard" link opens the page with the server's denominations; a picked
 * denomination, a Shenzhen card and a contact go on, after the balance check, to the confirmation page.
 */
@RunWith(RobolectricTestRunner.class)
public class OilFilledActivityTest {

    /**
     * Runs once, before any page asks for denominations.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void oilCardLinkShowsDenominationsAndNextConfirmsThePickedOne() throws Exception {
        // PayFlow.logIn signs a member in and returns an activity that serves as the Context for
        // resolving the keyword.
        Activity host = PayFlow.logIn();
        Intent intent = WLTTools.getResultIntent(host, "oilcard");
        assertEquals(OilFilledActivity.class.getName(), intent.getComponent().getClassName());

        OilFilledActivity page = Robolectric.buildActivity(OilFilledActivity.class, intent).setup().get();
        ViewGroup rows = (ViewGroup) page.findViewById(R.id.lyt_all);
        // Blocks until the server's denominations are drawn into the rows container.
        assertTrue(standin.Screens.awaitText(rows, "800分"));
        // Sorted by amount: 100 before 500; the saved card opens the card list.
        ViewGroup row = (ViewGroup) rows.getChildAt(0);
        // Child 1 of a row holds its points text; child 0, clicked below, is the part that selects
        // the denomination.
        assertTrue(standin.Screens.shows(row.getChildAt(1), "4000分"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_oilcard_down).getVisibility());

        row.getChildAt(0).performClick();
        // The region list: another region is picked, and a card of that region typed.
        page.findViewById(R.id.tv_area).performClick();
        // areaPopup is read straight from the page; the test shares its package.
        assertTrue(page.areaPopup.isShowing());
        android.widget.ListView areas = (android.widget.ListView) page.areaPopup.getContentView().findViewById(R.id.lv_area);
        // The label is read from the adapter's own view at position 1, so the check below holds
        // whatever that region is called.
        String region = ((TextView) areas.getAdapter().getView(1, null, areas)).getText().toString();
        areas.performItemClick(null, 1, 1);
        // The tapped region's label must now be in the region field.
        assertEquals(region, ((TextView) page.findViewById(R.id.tv_area)).getText().toString());
        ((EditText) page.findViewById(R.id.view_oilcard_edt)).setText("1000113100000000001");
        ((EditText) page.findViewById(R.id.view_contact_name_edt)).setText("张三");
        ((EditText) page.findViewById(R.id.view_phone_edt)).setText("13800000000");
        // The form is valid here, so the click goes on to the balance check instead of a message
        // dialog.
        page.findViewById(R.id.btn_next).performClick();

        // PayFlow.next gives the next activity the page starts after the click, here the
        // confirmation.
        Intent next = PayFlow.next(page);
        assertEquals(ConfirmFillingOilInfoActivity.class.getName(), next.getComponent().getClassName());
        // The order travels as a serializable Map under the key "map"; the cast is unchecked,
        // which is why the method suppresses that warning.
        Map<String, String> order = (Map<String, String>) next.getSerializableExtra("map");
        assertEquals("1000113100000000001", order.get("cardNumber"));
        // The order keeps the region picked from the popup.
        assertEquals(region, order.get("cardArea"));

        // The confirmation shows the picked denomination, no counter fee and the phone.
        ConfirmFillingOilInfoActivity confirmation = Robolectric.buildActivity(ConfirmFillingOilInfoActivity.class, next).setup().get();
        // The first row's denomination, 100, shows with the yuan suffix.
        assertEquals("100元", ((TextView) confirmation.findViewById(R.id.tv_fill_money)).getText().toString());
        // With no counter fee, that whole row is hidden.
        assertEquals(View.GONE, confirmation.findViewById(R.id.rlyt_counter_fee).getVisibility());
        // Only the 138 prefix is compared, so the check holds however the page shows the remaining
        // digits.
        assertTrue(((TextView) confirmation.findViewById(R.id.tv_fill_phone)).getText().toString().startsWith("138"));
    }

    @Test
    public void termsLinkOpensTheStatement() {
        OilFilledActivity page = Robolectric.buildActivity(OilFilledActivity.class, WLTTools.getResultIntent(PayFlow.logIn(), "oilcard"))
                .setup().get();
        TextView terms = (TextView) page.findViewById(R.id.tv_terms);
        // The terms text is a Spanned with clickable spans; index 0 is the first link in it.
        ClickableSpan link = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0];
        // Calling onClick directly replaces a tap on the span's characters.
        link.onClick(terms);
        OilStatementActivity statement = Robolectric.buildActivity(OilStatementActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("充值声明", ((TextView) statement.findViewById(R.id.tv_state_title)).getText().toString());
    }

    @Test
    public void formRulesStopTheRechargeWithTheirMessages() {
        OilFilledActivity page = Robolectric.buildActivity(OilFilledActivity.class, WLTTools.getResultIntent(PayFlow.logIn(), "oilcard"))
                .setup().get();
        // Each row holds a card number, a name, a phone and the expected message, and each row
        // breaks a different rule; the last two switch to a card that passes, so only the name or
        // the phone is at fault.
        String[][] cases = {
            {"", "张三", "13800000000", "请输入加油卡号!"},
            {"12345", "张三", "13800000000", "请重新输入正确的油卡卡号，需为深圳、上海、济南地区卡号!"},
            {"1000113100000000001", "张三", "13800000000", "加油卡卡号不能在深圳地区圈存使用!"},
            {"1000119000000000001", "张三1", "13800000000", "姓名不符合规范，请重新输入!"},
            {"1000119000000000001", "张三", "1380000", "手机号码不符合规范，请您重新输入!"},
        };
        // All cases run on one page, and each case overwrites the three fields.
        for (String[] form : cases) {
            ((EditText) page.findViewById(R.id.view_oilcard_edt)).setText(form[0]);
            ((EditText) page.findViewById(R.id.view_contact_name_edt)).setText(form[1]);
            ((EditText) page.findViewById(R.id.view_phone_edt)).setText(form[2]);
            page.findViewById(R.id.btn_next).performClick();
            // The expected message also serves as the assertion text, so a failure names its case.
            assertTrue(form[3], standin.Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form[3]));
            // Each message dialog is dismissed before the next case fills in the form.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // No case reached the confirmation page: the page started nothing.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
