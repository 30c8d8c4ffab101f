/*
 * Clears the owning LoginEditText when its clear button is tapped: empties the edit box, plays the
 * hint's lowering animation and hides the button, using the owner's package-private views.
 */
package com.pingan.wanlitong.business.login.view;

import android.view.View;
import android.view.animation.AnimationSet;

class ClearClickListener implements View.OnClickListener {
    final LoginEditText owner;
    ClearClickListener(final LoginEditText owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(final View v) {
        this.owner.mEditText.setText("");
        final AnimationSet as = this.owner.createAnimation(true);
        this.owner.hintView.startAnimation(as);
        this.owner.mClearBtn.setVisibility(View.GONE);
    }

}
