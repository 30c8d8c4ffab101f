/*
 * Drives a ScoreMallCouponView inside a Robolectric activity through list taps and data resets, in
 * order. A listener appends "+number" for each selection and "-number" for each deselection to one
 * string. The test then compares that string and the adapter's selected coupon with the expected
 * outcome.
 */
package com.pingan.wanlitong.business.scoremall.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallCouponBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The coupons of the mall's order form: one may be chosen; it is dropped again by a second tap or a new list without it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScoreMallCouponViewTest {

    @Test
    public void aTapChoosesACouponASecondTapOrAListWithoutItDropsIt() {
        // The view needs an Activity context, and setup() takes it through create, start and
        // resume first.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScoreMallCouponView view = new ScoreMallCouponView(activity);
        // The callbacks append to this in call order, so the final string also checks that no
        // extra event fired.
        final StringBuilder events = new StringBuilder();
        view.setOnCouponClickedListener(new ScoreMallCouponView.CouponListener() {
            @Override
            public void onCouponSelected(ScoreMallCouponBean coupon) {
                events.append('+').append(coupon.getCouponNo()).append(' ');
            }

            @Override
            public void onCouponDeselected(ScoreMallCouponBean coupon) {
                events.append('-').append(coupon.getCouponNo()).append(' ');
            }
        });
        ScoreMallCouponBean a = coupon("A"), b = coupon("B");
        view.setCouponViewData(Arrays.asList(a, b));
        ListView list = (ListView) view.findViewById(R.id.elv_coupon_list);

        // Taps pass a null view with position and id equal; this one gives "+A ".
        list.performItemClick(null, 0, 0);
        // Choosing B while A is chosen reports only "+B", with no "-A".
        list.performItemClick(null, 1, 1);
        // A second tap on the chosen row gives "-B".
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 0, 0);
        // A new list that still holds A keeps A chosen and reports nothing.
        view.setCouponViewData(Arrays.asList(a, b));
        // A list without A drops it and reports "-A".
        view.setCouponViewData(Arrays.asList(b));

        assertEquals("+A +B -B +A -A ", events.toString());
        // After the drop the adapter holds no choice.
        assertEquals(null, view.adapter.getSelectedCoupon());
    }

    private static ScoreMallCouponBean coupon(String number) {
        ScoreMallCouponBean coupon = new ScoreMallCouponBean();
        coupon.setCouponNo(number);
        return coupon;
    }
}
