/*
 * Sets raw bet strings on DigitalImageEdittText and checks both the text it keeps and that one
 * ImageSpan covers each kept digit.
 */
package com.pingan.wanlitong.business.laba.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The slot machine's bet field: digits only, kept between 50 and 100000, each digit drawn as an image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DigitalImageEdittTextTest {

    @Test
    public void betIsCleanedAndClampedAndDrawnAsImages() {
        DigitalImageEdittText bets = new DigitalImageEdittText(RuntimeEnvironment.getApplication(), null);
        // Each pair is input and expected text: letters are dropped (1a2b0 gives 120), empty or
        // under 50 becomes 50, and over 100000 becomes 100000.
        String[][] cases = {{"1a2b0", "120"}, {"30", "50"}, {"", "50"}, {"250000", "100000"}, {"100", "100"}};
        for (String[] c : cases) {
            bets.setText(c[0]);
            assertEquals(c[0], c[1], bets.getText().toString());
            Spanned text = bets.getText();
            // One span per kept character, for example three spans for 120.
            assertEquals(c[1].length(), text.getSpans(0, text.length(), ImageSpan.class).length);
        }
    }
}
