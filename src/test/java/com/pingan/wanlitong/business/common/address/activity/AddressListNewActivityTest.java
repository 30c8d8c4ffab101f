/*
 * Exercises the address book across a list and a form. The list page starts with extra type 0;
 * adding opens the form for a result, and editing opens it by tapping a row. On the form, a static
 * AddressPicker appears once the region data is ready; the test waits for it, taps the region and
 * turns its wheels. It then saves and hands the result back to the list, or reads what the server
 * kept. Other tests check that a member who logs in after another sees an empty book, and that new
 * addresses send region ids.
 */
package com.pingan.wanlitong.business.common.address.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Members;
import standin.Screens;
import standin.Server;

/** The address list shows the stand-in's address book, each address's street once; an address added on the form shows in it next. */
@RunWith(RobolectricTestRunner.class)
public class AddressListNewActivityTest {

    /** The picker is static: one left by an earlier case's form would take the region tap while this form's loads. */
    @Before
    public void noPickerOfAnEarlierForm() {
        // Clearing it before each test makes the wait loops below pass only once this test's form
        // has made its own picker.
        AddressNewOrDetailActivity.addressPicker = null;
    }

    @Test
    public void theListShowsTheServersAddressesAndOneAddedOnTheForm() throws Exception {
        Server.start();
        // Type 0 is the mode each test here opens the list with.
        AddressListNewActivity list = Robolectric.buildActivity(AddressListNewActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        assertTrue(Screens.awaitText(list.findViewById(R.id.pull_refresh_list), "华强北路1号"));

        list.findViewById(R.id.add_address_lyt).performClick();
        // The form is opened for a result, so the same intent is handed back to receiveResult
        // below.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddressNewOrDetailActivity form = Robolectric.buildActivity(AddressNewOrDetailActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.receiver)).setText("李四");
        ((EditText) form.findViewById(R.id.phone)).setText("13900000000");
        ((EditText) form.findViewById(R.id.address_detail)).setText("南山区科技园2号");
        // The region picker: tapping the region opens the wheels, turning the province wheel picks its first city and area.
        for (int i = 0; i < 200 && AddressNewOrDetailActivity.addressPicker == null; i++) {
            // Waits up to 200 rounds of 25 ms for the form to make its picker; tapping the region
            // before then would have nothing to show.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        form.findViewById(R.id.region).performClick();
        AddressNewOrDetailActivity.AddressPicker picker = AddressNewOrDetailActivity.addressPicker;
        assertTrue(picker.provinceWheel.isShown());
        // Turning only the province wheel to item 1 leaves the city and area at their first
        // entries, which is why the expected text uses index 0 for both.
        picker.provinceWheel.setCurrentItem(1);
        String region = picker.provinces.get(1).name + " " + picker.cities.get(0).name + " " + picker.areas.get(0).name;
        assertEquals(region, ((TextView) form.findViewById(R.id.region)).getText().toString());
        // The form's province field must follow the wheel, not just the label.
        assertEquals(picker.provinces.get(1).name, form.province);
        form.findViewById(R.id.right).performClick();
        for (int i = 0; i < 200 && !form.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The form reports RESULT_OK before the list is told, so the list is reloaded only after a
        // successful save.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Handing the result to the list is what makes it reload; without this the new address
        // would not appear.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        // The list shows the region with its spaces removed, followed by the street, e.g.
        // province+city+area+南山区科技园2号.
        assertTrue(Screens.awaitText(list.findViewById(R.id.pull_refresh_list), region.replace(" ", "") + "南山区科技园2号"));
        // A street that appears twice in a row would mean the detail was joined onto an address
        // that already held it.
        assertFalse(Screens.shows(list.findViewById(R.id.pull_refresh_list), "华强北路1号华强北路1号"));
        assertFalse(Screens.shows(list.findViewById(R.id.pull_refresh_list), "南山区科技园2号南山区科技园2号"));
    }

    /** A member that logs in after the stand-in's member logged out from the drawer has an address book of its own, empty. */
    @Test
    public void anotherMemberSeesNotTheFirstMembersAddresses() throws Exception {
        Server.start();
        Members.logIn();
        AddressListNewActivity list = Robolectric.buildActivity(AddressListNewActivity.class, new Intent().putExtra("type", 0)).setup().get();
        assertTrue(Screens.awaitText(list.findViewById(R.id.pull_refresh_list), "张三"));
        // The first member logs out from the drawer and a second one logs in, so the list below is
        // built for the new login.
        Members.logOutFromTheDrawer();
        assertTrue(Members.logsIn("13900000031", "abc12345"));
        try {
            AddressListNewActivity own = Robolectric.buildActivity(AddressListNewActivity.class, new Intent().putExtra("type", 0)).setup().get();
            // The empty layout being shown means the second member's book holds no addresses from
            // the first.
            assertTrue(Screens.await(own.findViewById(R.id.empty_lyt)::isShown));
        } finally {
            // The first member is logged back in even if the check fails, so other tests start
            // from that login.
            Members.logIn();
        }
    }

    /** An address of the book edited to a region of the whole country's data (res/raw/address2): the server keeps it. */
    @Test
    public void anAddressEditedToAnotherProvinceIsKeptByTheServer() throws Exception {
        Server.start();
        AddressListNewActivity list = Robolectric.buildActivity(AddressListNewActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        // listShowing returns the list view that shows the text, or null, so the wait ends once
        // the rows have loaded.
        assertTrue(Screens.await(() -> Screens.listShowing(list.findViewById(R.id.pull_refresh_list), "张三") != null));
        ListView rows = Screens.listShowing(list.findViewById(R.id.pull_refresh_list), "张三");
        // The first data row sits after any header views, so its position is the header count.
        int position = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
        // An existing address opens the form without a result request, unlike the add button.
        Intent edit = shadowOf(list).getNextStartedActivity();
        AddressNewOrDetailActivity form = Robolectric.buildActivity(AddressNewOrDetailActivity.class, edit).setup().get();
        assertEquals("华强北路1号", ((EditText) form.findViewById(R.id.address_detail)).getText().toString());
        // The same right-hand button first switches the form to editing, then saves it.
        form.findViewById(R.id.right).performClick(); // 编辑
        assertTrue(Screens.await(() -> AddressNewOrDetailActivity.addressPicker != null));
        form.findViewById(R.id.region).performClick();
        AddressNewOrDetailActivity.AddressPicker picker = AddressNewOrDetailActivity.addressPicker;
        // Each wheel is set by name, province before city before area, since each wheel's list
        // depends on the one before.
        picker.provinceWheel.setCurrentItem(indexOf(picker.provinces, "四川省"));
        picker.cityWheel.setCurrentItem(indexOf(picker.cities, "成都市"));
        picker.areaWheel.setCurrentItem(indexOf(picker.areas, "武侯区"));
        assertEquals("四川省 成都市 武侯区", ((TextView) form.findViewById(R.id.region)).getText().toString());
        form.findViewById(R.id.right).performClick(); // 保存
        assertTrue(Screens.await(form::isFinishing));
        // The address line sent to the server is the region run together with no spaces.
        assertTrue(Members.addresses().contains("\"address\":\"四川省成都市武侯区\""));
    }

    /** A new address on the region that the picker shows first: the server keeps that region's division codes. */
    @Test
    public void aNewAddressSendsTheIdsOfItsRegion() throws Exception {
        Server.start();
        // Built with no intent, the form is for a new address.
        AddressNewOrDetailActivity form = Robolectric.buildActivity(AddressNewOrDetailActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.receiver)).setText("王五");
        ((EditText) form.findViewById(R.id.phone)).setText("13700000000");
        ((EditText) form.findViewById(R.id.address_detail)).setText("东长安街1号");
        assertTrue(Screens.await(() -> AddressNewOrDetailActivity.addressPicker != null));
        form.findViewById(R.id.region).performClick();
        // Only tapping the region, with no wheel turned, gives the first entry on each wheel.
        assertEquals("北京市 市辖区 东城区", ((TextView) form.findViewById(R.id.region)).getText().toString());
        form.findViewById(R.id.right).performClick(); // 保存
        assertTrue(Screens.await(form::isFinishing));
        // Each name sent is matched to its division code, so the server keeps both the names and
        // the ids.
        assertTrue(Members.addresses().contains("\"name\":\"王五\",\"provinceId\":\"110000\",\"province\":\"北京市\","
                + "\"cityId\":\"110100\",\"city\":\"市辖区\",\"areaId\":\"110101\""));
    }

    /**
     * Finds a place by name in a picker's list by a linear scan; a missing name throws so the test
     * fails naming the place, rather than turning a wheel to -1.
     */
    private static int indexOf(java.util.List<com.pingan.wanlitong.business.common.address.bean.AddressDBBean> places, String name) {
        for (int i = 0; i < places.size(); i++) {
            if (places.get(i).name.equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " is not in the region data");
    }
}
