/*
 * Opens the food category list through its keyword and filters it through the category popup. The
 * popup lives in its own window, so the second test finds it among the window manager's root views
 * and picks rows by their shown names through row().
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/**
 * The group-buying list of a category: "tuangou_meishi" lists the city's food merchants with their deals; a subcategory
 * chosen in the category popup filters the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DianpingTuanListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordListsTheCategorysMerchantsWithTheirDeals() throws Exception {
        AppPrefs.getInstance().setSelectCity("深圳");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "tuangou_meishi");
        assertEquals(DianpingTuanListActivity.class.getName(), intent.getComponent().getClassName());

        DianpingTuanListActivity page = Robolectric.buildActivity(DianpingTuanListActivity.class, intent).setup().get();
        // Searching the whole decor view finds the text whichever view of the page holds it.
        android.view.View root = page.getWindow().getDecorView();
        assertTrue(Screens.awaitText(root, "小肥羊"));
        assertTrue(Screens.shows(root, "福田店"));
        assertTrue(Screens.shows(root, "双人套餐"));
        // The all-food label shows before any subcategory is chosen.
        assertTrue(Screens.shows(root, "全部美食"));
    }

    @Test
    public void aSubCategoryChosenInTheCategoryPopupFiltersTheList() throws Exception {
        AppPrefs.getInstance().setSelectCity("深圳");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DianpingTuanListActivity page = Robolectric.buildActivity(DianpingTuanListActivity.class,
                RequestParamsBuilder.buildKeywordIntent(host, "tuangou_meishi")).setup().get();
        android.view.View root = page.getWindow().getDecorView();
        assertTrue(Screens.awaitText(root, "小肥羊"));

        page.findViewById(R.id.type).performClick();
        android.view.View popup = null;
        // The popup is not in the activity's view tree, so every root view registered with
        // WindowManagerGlobal is searched for the category list.
        for (String window : WindowManagerGlobal.getInstance().getViewRootNames()) {
            android.view.View view = WindowManagerGlobal.getInstance().getRootView(window);
            if (view.findViewById(R.id.categoryPopupListView) != null) {
                // If several roots hold the list, the last one found is kept.
                popup = view;
            }
        }
        ListView categories = (ListView) popup.findViewById(R.id.categoryPopupListView);
        // Rows are found by name, so a change in the server's category order does not break the
        // test.
        categories.performItemClick(null, row(categories, "美食"), 0);
        ListView subCategories = (ListView) popup.findViewById(R.id.subCategoryListView);
        // The subcategory list is read after the category press, once it holds that category's
        // subcategories.
        subCategories.performItemClick(null, row(subCategories, "火锅"), 0);

        // The chosen subcategory's name replaces the label on the type button.
        assertEquals("火锅", ((TextView) page.findViewById(R.id.type_text)).getText().toString());
        assertTrue(Screens.awaitText(page.findViewById(R.id.listView), "小肥羊"));
    }

    /**
     * Builds each row with getView and a null convertView and compares its tv_name text; for
     * example, a match in the third row returns 2. A name found in no row fails with an
     * AssertionError that names it.
     */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name);
            if (name.equals(text.getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(name + " is not in the list");
    }
}
