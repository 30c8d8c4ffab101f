/*
 * Tests BuyAhAllAlbumsActivity against the local Server. Collecting an album shows a toast, and
 * the album is then read back by querying the album list endpoint directly over HTTP. A recreated
 * activity keeps one child in its container, and an album's thumbnails open its detail only when a
 * product is behind them. row builds rows from the adapter instead of from the laid-out list.
 */
package com.pingan.wanlitong.business.buyah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

/** Collecting a buyah album from all albums: the stand-in keeps it among the member's collections. */
@RunWith(RobolectricTestRunner.class)
public class BuyAhAllAlbumsActivityTest {

    /** The row of the album list that shows the name. */
    private static View row(ListView albums, String name) {
        // The loop has no bound and ends only on a match, so callers first wait until the name is
        // shown.
        for (int i = 0; ; i++) {
            // A null convertView makes the adapter build a fresh row, so the clicked row does not
            // depend on list recycling.
            View row = albums.getAdapter().getView(i, null, albums);
            if (Screens.shows(row, name)) {
                return row;
            }
        }
    }

    @Test
    public void aCollectedAlbumIsKeptAmongTheMembersCollections() throws Exception {
        Members.logIn();
        Server.start();
        BuyAhAllAlbumsActivity all = Robolectric.buildActivity(BuyAhAllAlbumsActivity.class).setup().get();
        ListView albums = (ListView) all.findViewById(R.id.album_listview);
        assertTrue(Screens.awaitText(albums, "办公好物"));
        // Clearing the toasts makes the loop below wait for the collect reply's toast, not for an
        // earlier one.
        ShadowToast.reset(); // the start's own toasts go
        View office = row(albums, "办公好物");
        office.findViewById(R.id.rlyt_collect).performClick();
        // Waits up to 600 × 25 ms, about 15 s, for any toast.
        for (int i = 0; i < 600 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("收藏专辑成功", ShadowToast.getTextOfLatestToast());

        // Reads the collection list of member M1 straight from the server with action=collect, as
        // the member's page would.
        try (java.io.InputStream kept = new java.net.URL(com.pingan.wanlitong.common.url.CmsUrl.ALBUM_LIST.getUrl()
                + "?action=collect&owner_member_id=M1").openStream()) { // the member's collections, as the member's page asks
            String collections = new String(kept.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(collections.contains("办公好物"));
            // The album that was not clicked must be absent, so only the clicked one was stored.
            assertFalse(collections.contains("冬日暖物"));
        }
    }

    /** All albums made again, as on a rotation: one list, the one it had. */
    @Test
    public void allAlbumsMadeAgainKeepOneList() throws Exception {
        Server.start();
        // recreate destroys and rebuilds the activity; one container child shows the list was not
        // added a second time.
        BuyAhAllAlbumsActivity all = Robolectric.buildActivity(BuyAhAllAlbumsActivity.class).setup().recreate().get();
        assertEquals(1, ((android.view.ViewGroup) all.findViewById(R.id.contain)).getChildCount());
    }

    @Test
    public void anAlbumOfTwoProductsOpensFromItsThumbnails() throws Exception {
        Server.start();
        BuyAhAllAlbumsActivity all = Robolectric.buildActivity(BuyAhAllAlbumsActivity.class).setup().get();
        ListView albums = (ListView) all.findViewById(R.id.album_listview);
        assertTrue(Screens.awaitText(albums, "冬日暖物"));
        View winter = row(albums, "冬日暖物"); // the album of two products
        winter.findViewById(R.id.remote_img_right).performClick(); // no third product: nothing opens
        assertNull(shadowOf(all).getNextStartedActivity());
        winter.findViewById(R.id.remote_img_left).performClick();
        // The left thumbnail has a product behind it, so it opens the album detail.
        assertEquals(BuyAhAlbumDetailActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }
}
