/*
 * On click, reads the token typed into the verification activity's input, trims it, and requests
 * the verification result with the other four fields empty.
 */
package com.pingan.wanlitong.business.home.activity;

import android.view.View;

class CardVerifyClickListener implements View.OnClickListener{

    final CreditCardVerificationActivity activity;

    CardVerifyClickListener(CreditCardVerificationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String tokenId = activity.tokenIdInput.getText().toString().trim();
        activity.requestVerificationResult(tokenId, "", "", "", "");
    }

}
