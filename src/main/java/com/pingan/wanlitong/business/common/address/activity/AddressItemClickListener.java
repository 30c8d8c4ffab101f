/*
 * Routes a tap on an address list row by the list screen's addressType. Type 0 opens the row for
 * editing, while types 1, 2 and 3 hand the chosen address back to the caller as a result and close
 * the list. The position indexes addressList directly, so the list and the adapter must stay in
 * step.
 */
package com.pingan.wanlitong.business.common.address.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.buyah.activity.PersonInfoActivity;
import com.pingan.wanlitong.business.pay.activity.PayActivity;
import com.pingan.wanlitong.business.scoremall.activity.ScoreMallSubmitActivity;

// 设置列表点击事件
class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final AddressListNewActivity activity;

    AddressItemClickListener(AddressListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position,
                            long id) {

        // Type 0 opens the edit screen with the full address object and expects a result under
        // request code 100. Any addressType other than 0 to 3 makes the tap do nothing.
        if (activity.addressType == 0) {
            Intent intent = new Intent(activity, AddressNewOrDetailActivity.class);
            intent.putExtra(AddressNewOrDetailActivity.EXTRA_OBJ_ADDRESS,
                    activity.addressList.get(position));
            activity.startActivityForResult(intent, 100);

        } else if (activity.addressType == 1) {
            // Type 1 gives the caller the address as separate string extras, with the street under
            // the key address, and uses result code 2 rather than RESULT_OK.
            Intent intent = new Intent(activity, PayActivity.class);
            intent.putExtra("addressId", activity.addressList.get(position).addressId);
            intent.putExtra("name", activity.addressList.get(position).name);
            intent.putExtra("province", activity.addressList.get(position).province);
            intent.putExtra("mobile", activity.addressList.get(position).mobile);
            intent.putExtra("city", activity.addressList.get(position).city);
            intent.putExtra("area", activity.addressList.get(position).area);
            intent.putExtra("address", activity.addressList.get(position).street);
            activity.setResult(2, intent);
            activity.finish();

        } else if (activity.addressType == 2) {
            // Types 2 and 3 both return the whole address object under addressBean with RESULT_OK.
            // setResult delivers the Intent to whichever screen started this one, whatever class
            // the Intent names.
            Intent intent = new Intent(activity, PersonInfoActivity.class);
            intent.putExtra("addressBean", activity.addressList.get(position));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();

        } else if (activity.addressType == 3) {// 积分商城进入

            Intent intent = new Intent(activity, ScoreMallSubmitActivity.class);
            intent.putExtra("addressBean", activity.addressList.get(position));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
