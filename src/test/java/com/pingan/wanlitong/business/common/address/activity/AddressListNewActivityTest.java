package com.pingan.wanlitong.business.common.address.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.wanlitong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;
import standin.Server;

/** The address list shows the stand-in's address book; an address added on the form shows in it next. */
@RunWith(RobolectricTestRunner.class)
public class AddressListNewActivityTest {

    @Test
    public void theListShowsTheServersAddressesAndOneAddedOnTheForm() throws Exception {
        Server.start();
        AddressListNewActivity list = Robolectric.buildActivity(AddressListNewActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        assertTrue(Screens.awaitText(list.findViewById(R.id.pull_refresh_list), "华强北路1号"));

        list.findViewById(R.id.add_address_lyt).performClick();
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddressNewOrDetailActivity form = Robolectric.buildActivity(AddressNewOrDetailActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.receiver)).setText("李四");
        ((EditText) form.findViewById(R.id.phone)).setText("13900000000");
        ((EditText) form.findViewById(R.id.address_detail)).setText("南山区科技园2号");
        form.province = "广东省";
        form.city = "深圳市";
        form.area = "南山区";
        ((TextView) form.findViewById(R.id.region)).setText("广东省 深圳市 南山区");
        form.findViewById(R.id.right).performClick();
        for (int i = 0; i < 200 && !form.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        assertTrue(Screens.awaitText(list.findViewById(R.id.pull_refresh_list), "南山区科技园2号"));
    }
}
