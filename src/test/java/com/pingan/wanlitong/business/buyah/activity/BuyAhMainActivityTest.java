/*
 * Exercises the buyah section against the local Server. The "buymarket" keyword opens the main
 * activity on the merchant tab, and a chosen album leads to its products and then a product's
 * detail. Chosen album 101 is collected and taken back, each checked by reopening it, and a
 * category leads to its products. The category and chosen-album pages are recreated and must keep
 * one list each. The @After step lets late answers arrive before the next test. chosenAlbum opens
 * an album page and waits for its detail, and chosenAlbums finds the right list among views
 * sharing an id.
 */
package com.pingan.wanlitong.business.buyah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;

import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Screens;
import standin.Server;

/**
 * The buyah home: the "buymarket" link opens it on the merchants tab; a chosen album lists its products, and a product
 * opens its detail, an album the member collects opens collected again, and not once taken back; a category of the categories tab lists its products.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyAhMainActivityTest {

    @org.junit.After
    public void letLateAnswersArrive() throws InterruptedException {
        // Waits for replies still on their way, so they do not land in the next test's screens.
        Screens.settle();
    }

    @Test
    public void theMerchantLinkOpensOnTheMerchantTab() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = RequestParamsBuilder.buildKeywordIntent(app, "buymarket");
        assertEquals(BuyAhMainActivity.class.getName(), link.getComponent().getClassName());
        BuyAhMainActivity buyah = Robolectric.buildActivity(BuyAhMainActivity.class, link).setup().get();
        // The tab switch is posted, so the looper must drain before the pager position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BuyAhMainFragment.PAGES.MERCHANT.getPosition(), buyah.viewPager.getCurrentItem());
    }

    @Test
    public void aChosenAlbumListsItsProductsAndAProductOpensItsDetail() throws Exception {
        Server.start();
        BuyAhMainActivity buyah = Robolectric.buildActivity(BuyAhMainActivity.class).setup().get();
        ListView albums = null;
        // The list wraps its albums in a HeaderViewListAdapter. The loop runs until the wrapped
        // adapter holds at least two albums, up to 200 × 25 ms, searching the window again each
        // round because the fragment's views may appear late.
        for (int i = 0; i < 200 && (albums == null || ((android.widget.HeaderViewListAdapter) albums.getAdapter()).getWrappedAdapter().getCount() < 2); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            albums = chosenAlbums(buyah.getWindow().getDecorView());
        }
        // Header views take the first positions, so the header count is the position of the first
        // real album.
        albums.performItemClick(null, albums.getHeaderViewsCount(), 0);
        Intent opened = shadowOf(buyah).getNextStartedActivity();
        assertEquals(BuyAhChosenAlbumDetailActivity.class.getName(), opened.getComponent().getClassName());

        BuyAhChosenAlbumDetailActivity album = Robolectric.buildActivity(BuyAhChosenAlbumDetailActivity.class, opened).setup().get();
        ListView products = (ListView) album.findViewById(R.id.chosen_product_listview);
        assertTrue(Screens.awaitText(products, "羊毛围巾"));
        assertTrue(Screens.shows(products, "加绒手套"));
        // A product of another category is absent, so the list is filtered to this album.
        assertFalse(Screens.shows(products, "机械键盘"));
        // The same header offset picks the first product, the scarf.
        products.performItemClick(null, products.getHeaderViewsCount(), 0);

        BuyAhProductDetailActivity product = Robolectric.buildActivity(BuyAhProductDetailActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();
        assertTrue(Screens.awaitText(product.findViewById(R.id.description), "100%羊毛"));
        assertEquals("羊毛围巾", ((TextView) product.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aChosenAlbumOpensCollectedOnceCollectedAndNotOnceTakenBack() throws Exception {
        standin.Members.logIn();
        Server.start();
        BuyAhChosenAlbumDetailActivity album = chosenAlbum("101");
        assertFalse(album.collected);
        album.collectButton.performClick();
        // The flag flips as soon as the button is clicked, before the server answers.
        assertTrue(album.collected);
        BuyAhChosenAlbumDetailActivity again = chosenAlbum("101");
        // Each retry opens a new page that asks the server again, up to 40 more pages.
        for (int i = 0; i < 40 && !again.collected; i++) { // the server keeps the collection once its answer is back
            again = chosenAlbum("101");
        }
        assertTrue(again.collected);

        again.collectButton.performClick(); // and taken back
        BuyAhChosenAlbumDetailActivity back = chosenAlbum("101");
        // Same retry loop after taking the album back, until a fresh page shows it as not
        // collected.
        for (int i = 0; i < 40 && back.collected; i++) {
            back = chosenAlbum("101");
        }
        assertFalse(back.collected);
    }

    /** A chosen album's page once its detail has come. */
    private static BuyAhChosenAlbumDetailActivity chosenAlbum(String id) throws Exception {
        // A plain host activity calls start, and its shadow yields the intent that start sent.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.pingan.wanlitong.business.buyah.bean.ChosenAlbumBean bean = new com.pingan.wanlitong.business.buyah.bean.ChosenAlbumBean();
        bean.setId(id);
        bean.setTitle("");
        BuyAhChosenAlbumDetailActivity.start(from, bean);
        BuyAhChosenAlbumDetailActivity album = Robolectric.buildActivity(BuyAhChosenAlbumDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // The collect button turns enabled once the album's detail has come, so this waits on it.
        Screens.await(album.collectButton::isEnabled);
        return album;
    }

    @Test
    public void aCategoryListsItsProducts() throws Exception {
        Server.start();
        BuyAhMainActivity buyah = Robolectric.buildActivity(BuyAhMainActivity.class).setup().get();
        // The tab is switched before the grid is looked for.
        buyah.viewPager.setCurrentItem(BuyAhMainFragment.PAGES.CATEROGY.getPosition());
        android.widget.GridView categories = null;
        // The grid is looked up again each round because the page's view may not exist yet; the
        // loop waits until it holds at least two categories.
        for (int i = 0; i < 200 && (categories == null || categories.getAdapter().getCount() < 2); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            categories = (android.widget.GridView) buyah.findViewById(R.id.grid_view);
        }
        // Position 1 with id 1 picks the second category.
        categories.performItemClick(null, 1, 1);
        Intent opened = shadowOf(buyah).getNextStartedActivity();

        BuyAhCategoryDetailActivity category = Robolectric.buildActivity(BuyAhCategoryDetailActivity.class, opened).setup().get();
        ListView products = (ListView) category.findViewById(R.id.product_listview);
        assertTrue(Screens.awaitText(products, "机械键盘"));
        // A product of the chosen album is absent, so the list is this category's alone.
        assertFalse(Screens.shows(products, "羊毛围巾"));
    }

    /** A category's page made again, as on a rotation: one list, the one it had, which can still ask for the login. */
    @Test
    public void aCategoryMadeAgainKeepsOneListWithItsLoginListener() throws Exception {
        Server.start();
        com.pingan.wanlitong.business.buyah.bean.ChosenAlbumBean bean = new com.pingan.wanlitong.business.buyah.bean.ChosenAlbumBean();
        bean.setId("1");
        bean.setTitle("数码");
        // The category bean travels under the "OBJ_BUYAH_CATEGORY_ITEM" extra, the key the page
        // reads.
        org.robolectric.android.controller.ActivityController<BuyAhCategoryDetailActivity> category = Robolectric.buildActivity(
                BuyAhCategoryDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), BuyAhCategoryDetailActivity.class)
                        .putExtra("OBJ_BUYAH_CATEGORY_ITEM", bean)).setup().recreate();
        assertEquals(1, ((android.view.ViewGroup) category.get().findViewById(R.id.contain)).getChildCount());
        // Reads the fragment's private classListener by reflection; a non-null value after
        // recreate means the restored fragment got its listener back.
        assertTrue(org.robolectric.util.ReflectionHelpers.getField(category.get().getSupportFragmentManager()
                .findFragmentById(R.id.contain), "classListener") != null);
    }

    /** A chosen album's page made again, as on a rotation: one list, the one it had, whose detail still readies collect and share. */
    @Test
    public void aChosenAlbumMadeAgainKeepsOneListThatReadiesItsButtons() throws Exception {
        Server.start();
        com.pingan.wanlitong.business.buyah.bean.ChosenAlbumBean bean = new com.pingan.wanlitong.business.buyah.bean.ChosenAlbumBean();
        bean.setId("101");
        bean.setTitle("");
        BuyAhChosenAlbumDetailActivity album = Robolectric.buildActivity(BuyAhChosenAlbumDetailActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), BuyAhChosenAlbumDetailActivity.class).putExtra("OBJ_BUYAH_CATEGORY_ITEM", bean))
                .setup().recreate().get();
        assertEquals(1, ((android.view.ViewGroup) album.findViewById(R.id.contain)).getChildCount());
        // After recreation the detail still arrives and enables both the collect and the share
        // buttons.
        assertTrue(Screens.await(() -> album.collectButton.isEnabled() && album.shareButton.isEnabled()));
    }

    /** The chosen albums' list (the categories tab has a list of albums under the same id). */
    private static ListView chosenAlbums(android.view.View view) {
        // Matches the view type, the id and a wrapped ChosenAlbumAdapter, because the categories
        // tab reuses the same list id.
        if (view instanceof ListView && view.getId() == R.id.album_listview && ((android.widget.HeaderViewListAdapter) ((ListView) view)
                .getAdapter()).getWrappedAdapter() instanceof com.pingan.wanlitong.business.buyah.adapter.ChosenAlbumAdapter) {
            return (ListView) view;
        }
        // Depth-first through every child; the first match wins, and null means the list is not in
        // the tree yet.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView found = chosenAlbums(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
