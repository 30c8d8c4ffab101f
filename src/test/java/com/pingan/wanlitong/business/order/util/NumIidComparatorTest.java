/*
 * Checks that NumIidComparator orders picture URLs by the numeric num_iids parameter, whatever the
 * rest of the URL holds, and how it orders a URL without that parameter or a null.
 */
package com.pingan.wanlitong.business.order.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The taobao order pictures are matched to their orders by the num_iids in the picture URL. */
public class NumIidComparatorTest {

    private final NumIidComparator comparator = new NumIidComparator();

    @Test
    public void urlsCompareByTheirNumIidsAsNumbers() {
        assertEquals(0, comparator.compare("http://a.example/x?num_iids=42&f=1", "http://b.example/y?num_iids=42"));
        // As numbers 9 comes before 10; as text "10" would come first, since '1' sorts before '9'.
        assertTrue(comparator.compare("http://a.example/?num_iids=9", "http://a.example/?num_iids=10") < 0);
    }

    @Test
    public void withoutNumIidsTheTextDecides() {
        assertTrue(comparator.compare("http://a.example/1", "http://a.example/?num_iids=1") < 0);
        // A null first argument is expected to give exactly -1, not just any negative value.
        assertEquals(-1, comparator.compare(null, "http://a.example/?num_iids=1"));
    }
}
