/*
 * Each wheel gets a three-item adapter, so valid indices run from 0 to 2, and a listener records
 * each change as "old>new". Calls that repeat the current item or fall outside the range must
 * leave the record untouched, which the final list comparison checks.
 */
package com.pingan.wanlitong.view;

import static org.junit.Assert.assertEquals;

import com.pingan.wanlitong.adapter.StringAdapter;
import com.pingan.wanlitong.database.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The address picker's wheels and address view: a new item is announced to the listeners; out-of-range picks are not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WheelViewTest {

    @Test
    public void changesAreAnnouncedAndCyclicWheelsWrap() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setAdapter(new StringAdapter(Arrays.asList("北京市", "上海市", "广东省")));
        final List<String> changes = new ArrayList<String>();
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });
        wheel.setCurrentItem(2);
        // Selecting the same item again must not add a second "0>2" entry.
        wheel.setCurrentItem(2);
        // 5 is out of range on a non-cyclic wheel, so it is ignored and the wheel stays at 2.
        wheel.setCurrentItem(5);
        assertEquals(2, wheel.getCurrentItem());
        wheel.setCyclic(true);
        // Cyclic wrapping gives 4 mod 3 = 1, recorded as "2>1".
        wheel.setCurrentItem(4);
        assertEquals(1, wheel.getCurrentItem());
        assertEquals(Arrays.asList("0>2", "2>1"), changes);
    }

    @Test
    public void theAddressViewPicksAmongItsItems() {
        AddressView view = new AddressView(RuntimeEnvironment.getApplication(), null);
        view.setAdapter(new AddressItemAdapter<String>(new String[] {"北京市", "上海市", "广东省"}));
        // 5 is out of range for three items, so the view stays put until 2 is chosen.
        view.setCurrentItem(5);
        view.setCurrentItem(2);
        assertEquals(2, view.getCurrentItem());
        assertEquals("广东省", view.getAdapter().getItem(2));
    }
}
