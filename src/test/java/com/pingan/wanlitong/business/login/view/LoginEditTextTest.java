/*
 * Builds a LoginEditText outside any activity and reaches its inner field and clear button by
 * their ids. Typed text must be capped and trimmed, and the clear button must show only while
 * there is text. Each of the two changes must reach the text-change listener once.
 */
package com.pingan.wanlitong.business.login.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.pingan.wanlitong.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The login and registration input: length cap, trimmed value, clear button, state callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginEditTextTest {

    @Test
    public void typingShowsTheClearButtonWhichEmptiesTheField() {
        LoginEditText input = new LoginEditText(RuntimeEnvironment.getApplication(), null);
        input.setupInputWithMaxLength(false, "phone", 11, true);
        List<Boolean> states = new ArrayList<>();
        input.setOnTextChangeListener(states::add);
        EditText field = (EditText) input.findViewById(R.id.et_login_editText);
        View clear = input.findViewById(R.id.iv_login_editTextClean);

        // With a cap of 11 the field keeps " 1380000000", the leading space plus ten digits, and
        // getInputString trims the space, giving 1380000000.
        field.setText(" 1380000000012345 ");
        assertEquals("1380000000", input.getInputString());
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(1, states.size());

        // Clearing empties the field, hides the button with GONE rather than INVISIBLE, and adds a
        // second listener call.
        clear.performClick();
        assertEquals("", input.getInputString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(2, states.size());
    }
}
