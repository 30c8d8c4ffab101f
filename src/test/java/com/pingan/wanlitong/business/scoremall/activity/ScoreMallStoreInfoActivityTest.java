/*
 * Checks that a product redeemed in stores leads to a district's store list.
 * ScoreMallProductDetailActivity.start records an intent on a bare host, and the detail is built
 * from it. The test waits for the product name, checks that the store-info row is visible and
 * clicks it. It then builds the store page, waits for its loading dialog to close, and confirms
 * the district popup unchanged. Finally it checks which stores the list shows.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.pingan.wanlitong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;
import standin.Server;

/** A product redeemed in stores: its detail opens the store lookup, which lists the stores of the chosen district. */
@RunWith(RobolectricTestRunner.class)
public class ScoreMallStoreInfoActivityTest {

    @Test
    public void theChosenDistrictListsItsStores() throws Exception {
        Server.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments go to start in the order productId, repositoryId, cateAreaId, productType.
        ScoreMallProductDetailActivity.start(from, "P1005", "R1005", "T1", 1);
        ScoreMallProductDetailActivity detail = Robolectric.buildActivity(ScoreMallProductDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue(Screens.awaitText(detail.findViewById(R.id.tv_name), "咖啡兑换券"));
        // The store row must be visible for this product before it is clicked.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_store_info).getVisibility());
        detail.findViewById(R.id.rl_store_info).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();

        ScoreMallStoreInfoActivity stores = Robolectric.buildActivity(ScoreMallStoreInfoActivity.class, opened).setup().get();
        // This loop expects the store page to have shown a dialog while the districts load, and it
        // ends once that dialog stops showing. It polls up to 200 times 25 ms, about 5 seconds.
        for (int i = 0; i < 200 && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(); i++) { // the districts come first
            Thread.sleep(25);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        stores.findViewById(R.id.lyt_city).performClick();
        // The city row's click opens a PopupWindow, which the application's shadow reports as the
        // latest popup.
        PopupWindow districts = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming with tv_ok without changing the choice keeps the popup's preselected
        // district, and the store list loads for it.
        districts.getContentView().findViewById(R.id.tv_ok).performClick();
        View list = stores.findViewById(R.id.xlv_stores);
        assertTrue(Screens.awaitText(list, "咖啡小站 华强北店"));
        // This store belongs to another district, so its absence shows the list is filtered by the
        // chosen one.
        assertFalse(Screens.shows(list, "科技园店"));
    }
}
