/*
 * Text watcher on the password-free limit field; after each edit it parses the text and shows or
 * hides the activity's prompt.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the limit prompt while the typed password-free limit is above 25000.
 */
class PayWithoutPwdLimitWatcher implements TextWatcher {
    final PayWithoutPwdActivity activity;

    PayWithoutPwdLimitWatcher(PayWithoutPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stays 0 when the text is empty or not a number, so the prompt hides.
        double limit = 0;
        try {
            limit = Double.parseDouble(s.toString().trim());
        } catch (NumberFormatException e) {
            // empty or not a number: no prompt
        }
        // Strictly above: "25000" hides the prompt, "25000.01" shows it.
        activity.limitPromptText.setVisibility(limit > 25000 ? View.VISIBLE : View.GONE);
    }
}
