/*
 * Keys each of four city names by the upper-cased first letter of its pinyin, or by "#" when that
 * letter is not A–Z. It then sorts the items with CatalogComparator and checks that lettered keys
 * come out in alphabetical order, with "#" after them.
 */
package com.pingan.wanlitong.business.storefront.catalog;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The store city list is grouped and sorted by the first pinyin letter of each city. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CityHelperTest {

    @Test
    public void citiesSortByTheirPinyinLetterWithOthersLast() {
        List<CatalogItem> items = new ArrayList<CatalogItem>();
        for (String name : new String[] {"上海", "1号城", "北京", "广州"}) {
            CatalogItem item = new CatalogItem();
            item.name = name;
            // as SelectCityActivity sets it
            String key = CityHelper.getInstance().toPinyin(name).substring(0, 1).toUpperCase();
            // A name whose pinyin starts with a digit gets a non-letter key, so it is filed under
            // "#". For example, "1号城" yields "1", which fails [A-Z].
            item.catalog = key.matches("[A-Z]") ? key : "#";
            items.add(item);
        }
        Collections.sort(items, new CatalogComparator());
        StringBuilder order = new StringBuilder();
        for (CatalogItem item : items) {
            order.append(item.catalog).append(item.name).append(' ');
        }
        // Each item contributes its key, its name and a space, in sorted order.
        assertEquals("B北京 G广州 S上海 #1号城 ", order.toString());
    }
}
