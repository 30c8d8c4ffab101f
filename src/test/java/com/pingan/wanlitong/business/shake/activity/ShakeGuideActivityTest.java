/*
 * Follows a visitor from the shake link to the guide and on to login. WLTTools.getResultIntent for
 * the keyword shake must resolve to the guide when no one is logged in. The guide's pager is
 * jumped to its last page, where btnNext starts LoginHomeActivity with ShakeNewActivity as
 * targetIntent.
 */
package com.pingan.wanlitong.business.shake.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.tools.WLTTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shake's way in for a visitor: the "shake" link opens the guide, whose last page leads to login and then the shake. */
@RunWith(RobolectricTestRunner.class)
public class ShakeGuideActivityTest {

    @Test
    public void guidesLastPageLeadsToLoginAndOnToTheShake() {
        // A visitor is forced so the link resolves to the guide rather than to the shake.
        UserInfoCommon.getInstance().setIsLogin(false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = WLTTools.getResultIntent(host, "shake");
        assertEquals(ShakeGuideActivity.class.getName(), intent.getComponent().getClassName());
        ShakeGuideActivity page = Robolectric.buildActivity(ShakeGuideActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) page.findViewById(R.id.viewpager);
        // The last index is the page count minus one; the next button is pressed on that page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        page.findViewById(R.id.btnNext).performClick();
        // getNextStartedActivity reads the intent Robolectric recorded, without running it.
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginHomeActivity.class.getName(), login.getComponent().getClassName());
        Intent after = login.getParcelableExtra("targetIntent");
        assertEquals(ShakeNewActivity.class.getName(), after.getComponent().getClassName());
    }
}
