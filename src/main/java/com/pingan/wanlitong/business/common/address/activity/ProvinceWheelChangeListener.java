/*
 * Reacts to the province wheel turning. It reloads the cities of the selected province and the
 * districts of its first city, rebuilds both label lists, and reports province, first city and
 * first district as the selection. It then swaps in new adapters and resets the city and district
 * wheels to row 0. It writes the same shared picker lists that the city and district listeners
 * read.
 */
package com.pingan.wanlitong.business.common.address.activity;

import com.pingan.wanlitong.adapter.StringAdapter;
import com.pingan.wanlitong.database.OnWheelChangedListener;
import com.pingan.wanlitong.view.WheelView;

class ProvinceWheelChangeListener implements OnWheelChangedListener {
    final AddressNewOrDetailActivity.AddressPicker pickerView;

    ProvinceWheelChangeListener( AddressNewOrDetailActivity.AddressPicker pickerView) {
       this.pickerView = pickerView;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        pickerView.cities.clear();
        // Type argument 2 fetches the children of the province id; 3 is used for districts below.
        pickerView.cities.addAll(AddressNewOrDetailActivity.addressDb.getAddressList(pickerView.provinces.get(pickerView.provinceWheel.getCurrentItem()).id, 2));
        pickerView.cityNames.clear();
        for (int i = 0; i < pickerView.cities.size(); i++) {
            // Uses the same label rule as districts: a 6-character name shows its first 3
            // characters plus "...". Unlike the district list, an empty city list gets no blank
            // label.
            if (pickerView.cities.get(i).name.length() > 5) {
                pickerView.cityNames.add(pickerView.cities.get(i).name.substring(0, 3) + "...");
            } else {
                pickerView.cityNames.add(pickerView.cities.get(i).name);
            }
        }

        pickerView.areas.clear();
        if (pickerView.cities.size() > 0) {
            // Districts come from city 0, which matches the city wheel being reset to row 0 at the
            // end.
            pickerView.areas.addAll(AddressNewOrDetailActivity.addressDb.getAddressList(pickerView.cities.get(0).id, 3));
        }
        pickerView.areaNames.clear();
        if (pickerView.areas.size() > 0) {
            for (int i = 0; i < pickerView.areas.size(); i++) {
                if (pickerView.areas.get(i).name.length() > 5) {
                    pickerView.areaNames.add(pickerView.areas.get(i).name
                            .substring(0, 3) + "...");
                } else {
                    pickerView.areaNames.add(pickerView.areas.get(i).name);
                }
            }
        } else {
            // One blank row keeps the district wheel non-empty when the first city has no
            // districts or there are no cities.
            pickerView.areaNames.add("");
        }

        // City 0 and district 0 are reported for the same reason. If the province or city list is
        // empty, no branch runs and the previous selection stays.
        if (pickerView.provinces.size() > 0 && pickerView.cities.size() > 0
                && pickerView.areas.size() > 0) {
            pickerView.applySelection(pickerView.provinces.get(pickerView.provinceWheel.getCurrentItem()).name,
                    pickerView.cities.get(0).name, pickerView.areas.get(0).name);
        } else if (pickerView.provinces.size() > 0 && pickerView.cities.size() > 0
                && pickerView.areas.size() == 0) {
            pickerView.applySelection(pickerView.provinces.get(pickerView.provinceWheel.getCurrentItem()).name,
                    pickerView.cities.get(0).name, "");
        } else if (pickerView.provinces.size() > 0 && pickerView.cities.size() < 0
                && pickerView.areas.size() > 0) {
            pickerView.applySelection(pickerView.provinces.get(pickerView.provinceWheel.getCurrentItem()).name,
                    "",
                    pickerView.areas.get(0).name);
        }

        // The adapters are replaced before setCurrentItem, so row 0 refers to the new lists.
        pickerView.cityWheel.setAdapter(new StringAdapter(pickerView.cityNames));
        pickerView.areaWheel.setAdapter(new StringAdapter(pickerView.areaNames));

        pickerView.cityWheel.setCurrentItem(0);

        pickerView.areaWheel.setCurrentItem(0);
    }
}
