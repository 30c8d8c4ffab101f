/*
 * Checks SecurityHeadView.updateSecurityLevel for each grade code by reading the level word and
 * the background colour of the level block. Grades 01, 02 and 03 map to 差, 中 and 优 on red, blue
 * and green; the unknown 09 clears the word and sets transparent.
 */
package com.pingan.wanlitong.business.securitycenter.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.pingan.wanlitong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The security center's header: the grade the server sends, shown as a word on its colour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityHeadViewTest {

    @Test
    public void gradesShowTheirWordAndColourAndUnknownOnesClearTheHeader() {
        Application app = RuntimeEnvironment.getApplication();
        // Built with a null attribute set, as the view is created outside any layout.
        SecurityHeadView head = new SecurityHeadView(app, null);
        String[][] cases = {{"01", "差"}, {"02", "中"}, {"03", "优"}, {"09", ""}};
        int[] colours = {R.color.wlt_security_head_level_red, R.color.wlt_security_head_level_blue,
                R.color.wlt_security_head_level_green, R.color.transparent};
        for (int i = 0; i < cases.length; i++) {
            // The same view is updated each time, so 09 must clear what 03 set; the second
            // argument stays 60 throughout.
            head.updateSecurityLevel(cases[i][0], "60");
            assertEquals(cases[i][1], ((TextView) head.findViewById(R.id.tv_security_level)).getText().toString());
            // Compares resolved colour values and expects the background to be a ColorDrawable.
            assertEquals(app.getResources().getColor(colours[i]),
                    ((ColorDrawable) head.findViewById(R.id.rlyt_security_level).getBackground()).getColor());
        }
    }
}
