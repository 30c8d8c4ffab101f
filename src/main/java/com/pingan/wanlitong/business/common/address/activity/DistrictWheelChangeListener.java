/*
 * Reacts to the district wheel turning by reporting the names at the current province, city and
 * district positions as the picker's selection. No list is reloaded.
 */
package com.pingan.wanlitong.business.common.address.activity;

import com.pingan.wanlitong.database.OnWheelChangedListener;
import com.pingan.wanlitong.view.WheelView;

class DistrictWheelChangeListener implements OnWheelChangedListener {
    final AddressNewOrDetailActivity.AddressPicker pickerView;

    DistrictWheelChangeListener( AddressNewOrDetailActivity.AddressPicker pickerView) {
            this.pickerView = pickerView;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Unlike the city listener, this reads the district at the wheel's current row, and passes
        // an empty string when the district list is empty. If the province or city list is empty,
        // no branch matches and the selection is left unchanged.
        if (pickerView.provinces.size() > 0 && pickerView.cities.size() > 0
                && pickerView.areas.size() > 0) {
            pickerView.applySelection(pickerView.provinces.get(pickerView.provinceWheel.getCurrentItem()).name,
                    pickerView.cities.get(pickerView.cityWheel.getCurrentItem()).name,
                    pickerView.areas.get(pickerView.areaWheel.getCurrentItem()).name);
        } else if (pickerView.provinces.size() > 0 && pickerView.cities.size() > 0
                && pickerView.areas.size() == 0) {
            pickerView.applySelection(pickerView.provinces.get(pickerView.provinceWheel.getCurrentItem()).name,
                    pickerView.cities.get(pickerView.cityWheel.getCurrentItem()).name,
                    "");
        } else if (pickerView.provinces.size() > 0 && pickerView.cities.size() < 0
                && pickerView.areas.size() > 0) {
            pickerView.applySelection(pickerView.provinces.get(pickerView.provinceWheel.getCurrentItem()).name,
                    "",
                    pickerView.areas.get(pickerView.areaWheel.getCurrentItem()).name);
        }
    }
}
