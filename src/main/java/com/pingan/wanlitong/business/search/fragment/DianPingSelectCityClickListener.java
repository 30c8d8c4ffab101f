/*
 * Click handler that opens the city selection screen and passes the fragment's last input under
 * the extra key city_list.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingSelectCityActivity;

class DianPingSelectCityClickListener implements View.OnClickListener {

    final DianPingFragment fragment;

    DianPingSelectCityClickListener(DianPingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), DianPingSelectCityActivity.class);
        // With null or empty input the extra is left out, so the opened screen receives no
        // city_list value.
        if (!TextUtils.isEmpty(fragment.lastInput)) {
            intent.putExtra("city_list", fragment.lastInput);
        }
        fragment.startActivity(intent);
    }
}
