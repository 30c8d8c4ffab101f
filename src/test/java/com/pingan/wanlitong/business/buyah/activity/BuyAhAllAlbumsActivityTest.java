package com.pingan.wanlitong.business.buyah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.pingan.wanlitong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Members;
import standin.Screens;
import standin.Server;

/** Collecting a buyah album from all albums: the member's own page then lists it among the collected albums. */
@RunWith(RobolectricTestRunner.class)
public class BuyAhAllAlbumsActivityTest {

    @Test
    public void aCollectedAlbumShowsInTheMembersCollections() throws Exception {
        Members.logIn();
        Server.start();
        BuyAhAllAlbumsActivity all = Robolectric.buildActivity(BuyAhAllAlbumsActivity.class).setup().get();
        ListView albums = (ListView) all.findViewById(R.id.album_listview);
        assertTrue(Screens.awaitText(albums, "办公好物"));
        ShadowToast.reset(); // the start's own toasts go
        View office = albums.getAdapter().getView(albums.getHeaderViewsCount() + 1, null, albums);
        office.findViewById(R.id.rlyt_collect).performClick();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("收藏专辑成功", ShadowToast.getTextOfLatestToast());

        BuyAhMainActivity buyah = Robolectric.buildActivity(BuyAhMainActivity.class).setup().get();
        buyah.viewPager.setCurrentItem(BuyAhMainFragment.PAGES.MY_PAGE.getPosition());
        for (int i = 0; i < 3 && !Screens.awaitText(buyah.findViewById(R.id.album_count), "1"); i++) {
            // the page's own first answer (slow in a JVM's first test)
        }
        assertEquals("1", ((android.widget.TextView) buyah.findViewById(R.id.album_count)).getText().toString());
        buyah.findViewById(R.id.right_ll).performClick();
        View page = buyah.findViewById(R.id.xlv_global);
        assertTrue(Screens.awaitText(page, "办公好物"));
        assertFalse(Screens.shows(page, "冬日暖物"));
    }
}
