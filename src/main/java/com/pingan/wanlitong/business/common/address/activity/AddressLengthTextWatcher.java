/*
 * Text watcher for the street address field that shows or clears a length warning in the
 * address_help_info view after every edit.
 */
package com.pingan.wanlitong.business.common.address.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.pingan.wanlitong.R;

class AddressLengthTextWatcher implements TextWatcher {
    final AddressNewOrDetailActivity activity;

    AddressLengthTextWatcher(AddressNewOrDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // The limit is 20 characters: at 21 or more the warning is shown, and at 20 or fewer the
        // help text is emptied, so deleting back under the limit removes the warning.
        if (s.length() > 20) {
            ((TextView) activity.findViewById(R.id.address_help_info))
                    .setText("您的地址信息过长，请控制在20字以内");
        } else {
            ((TextView) activity.findViewById(R.id.address_help_info))
                    .setText("");

        }
    }

}
