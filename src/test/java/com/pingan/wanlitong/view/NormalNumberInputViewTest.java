/*
 * Builds the keyboard view on its own, attaches a plain EditText, and clicks its keys by id; the
 * field's text is the only output checked.
 */
package com.pingan.wanlitong.view;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.pingan.wanlitong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The normal number keyboard types into the field it is given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NormalNumberInputViewTest {

    @Test
    public void keysEditTheField() {
        NormalNumberInputView keys = new NormalNumberInputView(RuntimeEnvironment.getApplication());
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        keys.setInputField(field);
        keys.findViewById(R.id.oneBtn).performClick();
        keys.findViewById(R.id.doubleZeroBtn).performClick();
        keys.findViewById(R.id.backspaceBtn).performClick();
        // "1" then "00" gives "100", and one backspace drops the last character, leaving "10".
        assertEquals("10", field.getText().toString());
    }
}
