/*
 * Puts a text captured at construction into the owner's edit box when run; setInputString posts it
 * delayed.
 */
package com.pingan.wanlitong.business.login.view;

final class DelayedTextSetter implements Runnable {
    final LoginEditText owner;
    final String text;
    DelayedTextSetter(final LoginEditText owner, final String text) {
        this.owner = owner;
        this.text = text;
    }
    public void run() {
            this.owner.mEditText.setText(this.text);
        }

}
