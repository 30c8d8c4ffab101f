/*
 * Handles taps in the city list: it stores the tapped city's name as the selected city in
 * AppPrefs, then finishes the activity with RESULT_OK, so the caller reads the choice from prefs
 * rather than from result data.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.settings.AppPrefs;

class CityItemClickListener
        implements AdapterView.OnItemClickListener {
    final DianPingSelectCityFragment cityFragment;

    CityItemClickListener(DianPingSelectCityFragment fragment) {
        cityFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is ignored; when hot cities exist, that row is the "#" header that loadCityList
        // inserted.
        if (position != 0) {
            AppPrefs.getInstance().setSelectCity(
                    cityFragment.allCities.get(position).getName());
            cityFragment.getActivity().setResult(Activity.RESULT_OK);
            cityFragment.getActivity().finish();
        }
    }
}
