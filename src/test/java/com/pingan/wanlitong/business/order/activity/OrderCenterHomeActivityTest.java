package com.pingan.wanlitong.business.order.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.pingan.wanlitong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order center's home: its rows open the order lists. */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterHomeActivityTest {

    @Test
    public void rowsOpenTheirOrderLists() {
        OrderCenterHomeActivity home = Robolectric.buildActivity(OrderCenterHomeActivity.class).setup().get();
        home.findViewById(R.id.rlyt_oil_fill).performClick();
        assertEquals(OilFillOrderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rlyt_life).performClick();
        assertEquals(LifeOrderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
