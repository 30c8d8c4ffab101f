/*
 * Reacts to the city wheel turning in the address picker. It reloads the districts of the selected
 * city, rebuilds their display labels, reports province, city and first district as the selection,
 * and resets the district wheel to row 0. It reads and writes the picker's shared lists, so the
 * city list must already match the current province.
 */
package com.pingan.wanlitong.business.common.address.activity;

import com.pingan.wanlitong.adapter.StringAdapter;
import com.pingan.wanlitong.database.OnWheelChangedListener;
import com.pingan.wanlitong.view.WheelView;

class CityWheelChangeListener implements OnWheelChangedListener {
    final AddressNewOrDetailActivity.AddressPicker pickerView;

    CityWheelChangeListener( AddressNewOrDetailActivity.AddressPicker pickerView) {
       this.pickerView = pickerView;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        pickerView.areas.clear();
        // Fetches children of the selected city's id with type argument 3; the province listener
        // uses 2 to fetch cities.
        pickerView.areas.addAll(AddressNewOrDetailActivity.addressDb.getAddressList(pickerView.cities.get(pickerView.cityWheel.getCurrentItem()).id, 3));

        pickerView.areaNames.clear();
        if (pickerView.areas.size() > 0) {
            for (int i = 0; i < pickerView.areas.size(); i++) {
                // Names longer than 5 characters are cut to their first 3 plus an ellipsis, so a
                // 7-character name shows 3 characters and "...". The full name still goes to
                // applySelection.
                if (pickerView.areas.get(i).name.length() > 5) {
                    pickerView.areaNames.add(pickerView.areas.get(i).name
                            .substring(0, 3) + "...");
                } else {
                    pickerView.areaNames.add(pickerView.areas.get(i).name);
                }
            }
        } else {
            // With no districts, one blank row is added so the wheel still has an item.
            pickerView.areaNames.add("");
        }
        // District 0 is reported because the district wheel is reset to row 0 below. With no
        // districts, the district part is an empty string.
        if (pickerView.provinces.size() > 0 && pickerView.cities.size() > 0
                && pickerView.areas.size() > 0) {
            pickerView.applySelection(pickerView.provinces.get(pickerView.provinceWheel.getCurrentItem()).name,
                    pickerView.cities.get(pickerView.cityWheel.getCurrentItem()).name,
                    pickerView.areas.get(0).name);
        } else if (pickerView.provinces.size() > 0 && pickerView.cities.size() > 0
                && pickerView.areas.size() == 0) {
            pickerView.applySelection(pickerView.provinces.get(pickerView.provinceWheel.getCurrentItem()).name,
                    pickerView.cities.get(pickerView.cityWheel.getCurrentItem()).name,
                    "");
        } else if (pickerView.provinces.size() > 0 && pickerView.cities.size() <= 0
                && pickerView.areas.size() > 0) {
            pickerView.applySelection(pickerView.provinces.get(pickerView.provinceWheel.getCurrentItem()).name,
                    "",
                    pickerView.areas.get(0).name);
        }
        pickerView.areaWheel.setAdapter(new StringAdapter(pickerView.areaNames));
        pickerView.areaWheel.setCurrentItem(0);
    }
}
