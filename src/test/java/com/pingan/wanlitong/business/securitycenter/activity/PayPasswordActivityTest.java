/*
 * Opens PayPasswordActivity the way startSet does, types the new and confirm fields, presses the
 * button that reads 下一步 and runs the main looper. A valid pair must start the SMS step with a
 * serialized PayPasswordBean; each refused pair must show a dialog holding its rule's message and
 * start nothing. The helper find searches the view tree by text, so buttons and dialog messages
 * are located by what they say.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.securitycenter.bean.PayPasswordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Setting the pay password: its rules, then the SMS step that sends it. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordActivityTest {

    /**
     * Depth-first search that returns the first TextView whose text contains the string. It checks
     * the view before its children, and returns null when nothing in the tree matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the screen as the security center's "set" entry does, types both fields and presses next. */
    private static PayPasswordActivity submit(String password, String confirm) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Source 2 passed here comes back as the bean's getSource() in the valid case.
        PayPasswordActivity.startSet(host, 2);
        Intent start = shadowOf(host).getNextStartedActivity();
        PayPasswordActivity activity = Robolectric.buildActivity(PayPasswordActivity.class, start).setup().get();
        ((EditText) activity.findViewById(R.id.et_new_pwd)).setText(password);
        ((EditText) activity.findViewById(R.id.et_confirm_pwd)).setText(confirm);
        // If no view reads 下一步, find returns null and this throws.
        find(activity.getWindow().getDecorView(), "下一步").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertRefused(PayPasswordActivity activity, String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNotNull(message, find(dialog.getWindow().getDecorView(), message));
        // A refused password must not move on to any screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aValidPasswordGoesOnToTheSmsStep() {
        PayPasswordActivity activity = submit("abc123", "abc123");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdatePayPwdMsgCodeActivity.class.getName(), next.getComponent().getClassName());
        PayPasswordBean bean = (PayPasswordBean) next.getSerializableExtra("pwdBean");
        assertEquals("abc123", bean.getNewPwd());
        // Type 1 is what the set entry produces here.
        assertEquals(1, bean.getType());
        assertEquals(2, bean.getSource());
    }

    @Test
    public void theRulesRefuseWeakOrMismatchingPasswords() {
        // Each pair breaks one rule: 123456 has no letter, abcdef has no digit, and aaa123 repeats
        // a letter three times.
        assertRefused(submit("123456", "123456"), "密码必须包含至少一个字母");
        assertRefused(submit("abcdef", "abcdef"), "密码必须包含至少一个数字");
        assertRefused(submit("aaa123", "aaa123"), "同一数字或字母不能出现连续三次重复");
        // Here abcd is four letters in ascending order, and the last case has two fields that
        // differ.
        assertRefused(submit("abcd19", "abcd19"), "不能使用连续4位数字或字母升序或降序排列");
        assertRefused(submit("abc123", "abc124"), "您两次输入的密码不一致，请重新输入！");
    }
}
