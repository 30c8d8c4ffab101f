/*
 * Follows registration from the code check screen through the password screen to a successful
 * submit, then checks the submit request's signature and the wrong-code path. The code check opens
 * from a hand-built intent, and each later step reads the intent the previous screen started.
 * await runs the main looper and polls a supplier so that server replies handled on it can land.
 * The server is started before every test, and the signing test restores the submit route in
 * finally.
 */
package com.pingan.wanlitong.business.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.prefs.LoginRememberStore;

import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Server;

/**
 * Registration as the register tab opens it after the SMS was sent: the code check opens the password
 * step with the server's token, and the submitted password ends the registration.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Started before each test; the routes and replies every test relies on come from this server.
     */
    @Before
    public void start() throws Exception {
        Server.start();
    }

    /**
     * Idles the main looper, then asks the supplier, up to 200 times with 25 ms sleeps, about five
     * seconds in all. A null or Boolean.FALSE counts as not done, so a boolean supplier works as a
     * condition, and any other non-null value is returned at once. On timeout it returns null,
     * which the callers turn into a failing assertNotNull.
     */
    private static <T> T await(Supplier<T> done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = done.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(25);
        }
        return null;
    }

    private static CheckRegisterCodeActivity openCodeCheck() {
        // The extras RegisterFragment sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckRegisterCodeActivity.class)
                .putExtra("toaPartyNo", "").putExtra("tokenId", "").putExtra("userType", 0)
                .putExtra("vcode", "2468").putExtra("registerMobile", "13800000001");
        return Robolectric.buildActivity(CheckRegisterCodeActivity.class, intent).setup().get();
    }

    @Test
    public void theRightCodeLeadsToThePasswordStepAndItsSubmitEndsTheRegistration() throws Exception {
        CheckRegisterCodeActivity check = openCodeCheck();
        // The SMS went out on the previous screen: the hint names the number and resend waits.
        assertTrue(((TextView) check.findViewById(R.id.tv_wlt_login_validate_txt)).getText().toString().contains("13800000001"));
        assertFalse(check.findViewById(R.id.btn_obtaincode).isClickable());

        ((EditText) check.findViewById(R.id.et_code)).setText("111111");
        check.findViewById(R.id.btn_submit).performClick();
        Intent next = await(() -> shadowOf(check).getNextStartedActivity());
        assertNotNull("the password step did not open", next);
        assertEquals(SubmitRegisterActivity.class.getName(), next.getComponent().getClassName());
        // The registerToken extra must be the token the server returned for the code check.
        assertEquals("token-register", next.getStringExtra("registerToken"));

        SubmitRegisterActivity submit = Robolectric.buildActivity(SubmitRegisterActivity.class, next).setup().get();
        // The phone field is filled from the registerMobile extra that was carried along.
        assertEquals("13800000001", ((EditText) submit.findViewById(R.id.et_wlt_login_phone)).getText().toString());
        ((EditText) submit.findViewById(R.id.et_wlt_login_new_pwd)).setText("abc12345");
        submit.findViewById(R.id.btn_submit_register).performClick();
        // await on isFinishing waits until the page closes itself; the remembered login name must
        // then hold the registered number.
        assertNotNull("the registration did not end", await(submit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
        assertEquals("13800000001", LoginRememberStore.getInstance().getLastLoginName());
    }

    /** The submit's sign is the one of the fields as the server gets them (the timestamp among them). */
    @Test
    public void theSubmitIsSignedAsItIsSent() throws Exception {
        String path = "/mobileapi/register/submitRegisterInfo.do";
        String[] signs = {null, null};
        // The handler recomputes the sign with RequestSigner over the received params minus sign
        // and passWord, keeps both values, and answers with a failure.
        Server.Route own = Server.route(path, request -> {
            // A copy is taken so that removing keys leaves the request's own params untouched.
            java.util.Map<String, String> sent = new java.util.HashMap<String, String>(request.params);
            signs[0] = sent.remove("sign");
            sent.remove("passWord");
            signs[1] = com.pingan.wanlitong.crypto.sign.RequestSigner.sign(sent);
            // The 1002 failure keeps the submit page open and lets its button be enabled again,
            // which the wait below uses as the sign that the reply was handled.
            return Server.Reply.wltFailure("1002", "该手机号已注册");
        });
        try {
            SubmitRegisterActivity submit = Robolectric.buildActivity(SubmitRegisterActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SubmitRegisterActivity.class)
                            .putExtra("registerMobile", "13800000001").putExtra("registerToken", "token-register")).setup().get();
            ((EditText) submit.findViewById(R.id.et_wlt_login_new_pwd)).setText("abc12345");
            submit.findViewById(R.id.btn_submit_register).performClick();
            // Both conditions are needed: signs[1] being set shows the request reached the server,
            // and the enabled button shows its reply came back.
            assertNotNull("no answer came", await(() -> signs[1] != null && submit.findViewById(R.id.btn_submit_register).isEnabled()));
            // A field changed after signing, or one missing from the signed set, makes the two
            // differ.
            assertEquals(signs[1], signs[0]);
        } finally {
            Server.route(path, own);
        }
    }

    @Test
    public void aWrongCodeKeepsTheScreenAndFreesSubmitForAnotherTry() throws Exception {
        CheckRegisterCodeActivity check = openCodeCheck();
        ((EditText) check.findViewById(R.id.et_code)).setText("000000");
        check.findViewById(R.id.btn_submit).performClick();
        // Submit is disabled right after the click, while the request is in flight.
        assertFalse(check.findViewById(R.id.btn_submit).isEnabled());
        // It must come back enabled, with no next screen started and the page still open.
        assertNotNull("submit stayed locked", await(() -> check.findViewById(R.id.btn_submit).isEnabled()));
        assertNull(shadowOf(check).getNextStartedActivity());
        assertFalse(check.isFinishing());
    }
}
