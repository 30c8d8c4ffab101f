/*
 * Walks from the group-buying home to the city picker and out again with a new city. The title's
 * city view starts the picker, and typed letters filter the city list. A pick saves the city in
 * AppPrefs, sets RESULT_OK and finishes the picker.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** The group-buying city picker: the title's city opens it; a typed abbreviation finds the city, which becomes the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class DianPingSelectCityActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void typedAbbreviationFindsTheCityAndPickingItChoosesIt() throws Exception {
        AppPrefs.getInstance().setSelectCity("深圳");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DianPingHomeActivity home = Robolectric.buildActivity(DianPingHomeActivity.class,
                RequestParamsBuilder.buildKeywordIntent(host, "dianpingtuangou")).setup().get();
        View city = home.getSupportActionBar().findViewById(R.id.lyt_city);
        // Idling the main looper lets the action bar lay out, so the visibility and height check
        // below sees real sizes.
        shadowOf(Looper.getMainLooper()).idle();
        // Checks that the city view is laid out with a height, not just marked visible.
        assertTrue(city.isShown() && city.getHeight() > 0);
        city.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DianPingSelectCityActivity.class.getName(), intent.getComponent().getClassName());

        DianPingSelectCityActivity page = Robolectric.buildActivity(DianPingSelectCityActivity.class, intent).setup().get();
        // The full list is awaited first, so the search below filters loaded cities.
        assertTrue(Screens.awaitText(page.findViewById(R.id.ll_listbody), "北京"));
        ((EditText) page.findViewById(R.id.et_search)).setText("bj");
        ListView found = (ListView) page.findViewById(R.id.lv_searchdatalist);
        assertTrue(Screens.awaitText(found, "北京"));

        // The picked city is at position 0 of the search results.
        found.performItemClick(null, 0, 0);
        // The pick is stored in AppPrefs, the same place where the test set the starting city.
        assertEquals("北京", AppPrefs.getInstance().getSelectCity());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
