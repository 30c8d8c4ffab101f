/*
 * A click listener with no action, used for the cache dialog's cancel button.
 */
package com.pingan.wanlitong.helper;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
