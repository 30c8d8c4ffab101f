/*
 * Opens ResetPasswordActivity with a user name and mobile in its intent, taps obtain-code and
 * checks which mobile the SMS request carries, using a Server route on that path that records the
 * mobile parameter.
 */
package com.pingan.wanlitong.business.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pingan.wanlitong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Screens;
import standin.Server;

/** The reset of a forgotten password, as the forget-password screen opens it for the bound mobile. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Before
    public void start() throws Exception {
        Server.start();
    }

    @Test
    public void theCodeGoesToTheMobileThatTheResetSends() throws Exception {
        String path = "/mobileapi/m2/personal/sendSMSForLogined.do";
        String[] mobile = {null};
        // The handler stores the parameter in a one-slot array, because a lambda cannot assign a
        // local variable, and answers with an empty cms reply.
        Server.Route own = Server.route(path, request -> {
            mobile[0] = request.param("mobile");
            return Server.Reply.cms("");
        });
        try {
            ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)
                            .putExtra("userName", "wltmember").putExtra("mobileNo", "13800000000")).setup().get();
            reset.findViewById(R.id.obtaincode).performClick();
            // Waits until the handler has run before the recorded mobile is read.
            Screens.await(() -> mobile[0] != null);
            assertEquals("13800000000", mobile[0]);
        } finally {
            // Hands the route returned by the first call back for the same path, even when an
            // assertion fails.
            Server.route(path, own);
        }
    }
}
