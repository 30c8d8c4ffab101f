/*
 * Each test builds a list with a two-item adapter and a callback that counts header and footer
 * triggers in fields shared by the helper and the tests. The footer is driven by clicking the
 * parent of its content view, as a user tap would. JUnit makes a new instance for each test
 * method, so both counters start at zero every time.
 */
package com.pingan.wanlitong.view.xlistview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The paged lists: the footer asks for the next page once per load, until the last page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XListViewTest {

    /**
     * Counts footer triggers, while refreshes counts header triggers.
     */
    private int loads;
    private int refreshes;

    private XListView newList() {
        XListView list = new XListView(RuntimeEnvironment.getApplication());
        list.setCallback(new XListView.Callback() {
            @Override
            public void onHeaderTriggerd() {
                refreshes++;
            }

            @Override
            public void onFooterTriggerd() {
                loads++;
            }
        });
        list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        return list;
    }

    private View footer(XListView list) {
        // Looked up by id inside the list; the tests click this view's parent.
        return list.findViewById(com.pingan.wanlitong.R.id.xlistview_footer_content);
    }

    @Test
    public void footerLoadsTheNextPageOncePerLoad() {
        XListView list = newList();
        list.setPullLoadEnable(true);
        ((View) footer(list).getParent()).performClick();
        ((View) footer(list).getParent()).performClick();
        // The second tap comes while the first load is still open, so it is not counted.
        assertEquals(1, loads);
        // Ending the load lets the next tap ask for a page again.
        list.stopLoadMore();
        ((View) footer(list).getParent()).performClick();
        assertEquals(2, loads);
        assertEquals(0, refreshes);
    }

    @Test
    public void lastPageAndDisabledFooterAskForNothing() {
        XListView list = newList();
        list.setPullLoadEnable(false);
        ((View) footer(list).getParent()).performClick();
        list.setPullLoadEnable(true);
        // Marking no more data stops taps from asking for a page, even though the footer is
        // enabled and still visible.
        list.showNoMoreData();
        ((View) footer(list).getParent()).performClick();
        assertEquals(0, loads);
        assertEquals(View.VISIBLE, ((View) footer(list).getParent()).getVisibility());
    }
}
