/*
 * Checks that the radar keyword opens RadarActivity and that clicking its next area starts
 * WebViewActivity. The started URL must be the radar address with the logged-in member's login id,
 * member id and token appended. The member is logged in through standin.Members before the keyword
 * intent is built, and the radar page must be finishing after the click.
 */
package com.pingan.wanlitong.business.radar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.webview.activiy.WebViewActivity;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The radar job: the "radaranimation" keyword scans, and a tap on its next area opens the member's points page. */
@RunWith(RobolectricTestRunner.class)
public class RadarActivityTest {

    @Test
    public void tapAfterTheScanOpensTheMembersPointsPage() {
        standin.Members.logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "radaranimation");
        assertEquals(RadarActivity.class.getName(), intent.getComponent().getClassName());
        RadarActivity page = Robolectric.buildActivity(RadarActivity.class, intent).setup().get();
        page.findViewById(R.id.llyt_radar_next).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The whole string is compared, so the configured radar address, the order of loginId,
        // memberId and token, and the trailing fragment must all match exactly.
        assertEquals(CommonUrl.RADAR.getUrl() + "&loginId=13800000000&memberId=M1&token=T1#&list/category.shtml?container=pages",
                web.getStringExtra("url"));
        // Back from the page does not replay the scan.
        assertTrue(page.isFinishing());
    }
}
