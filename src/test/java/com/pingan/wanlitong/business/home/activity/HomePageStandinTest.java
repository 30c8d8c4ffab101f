/*
 * Starts the server, builds HomeActivity without logging in, and waits until the main list shows
 * 充油卡 from the server's home data.
 */
package com.pingan.wanlitong.business.home.activity;

import static org.junit.Assert.assertTrue;

import com.pingan.wanlitong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;
import standin.Server;

/** The home page shows the quick entries of the stand-in's index (data/home.json). */
@RunWith(RobolectricTestRunner.class)
public class HomePageStandinTest {

    @Test
    public void theHomePageShowsTheEntriesTheServerSent() throws Exception {
        Server.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A false result from awaitText fails the assertion.
        assertTrue(Screens.awaitText(home.findViewById(R.id.hmhv_main), "充油卡"));
    }
}
