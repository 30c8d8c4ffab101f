/*
 * Shows a clear button only while an EditText holds non-blank text, and rechecks on each text
 * change.
 */
package com.pingan.wifi;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.braretro.base.BasicActivity;

public final class InputVisibilityWatcher implements TextWatcher {

  final BasicActivity activity;
  private final EditText input;
  private final View clearButton;

  public InputVisibilityWatcher(BasicActivity activity, EditText input, View clearButton) {
    super();
    this.activity = activity;
    this.input = input;
    this.clearButton = clearButton;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // Reads and trims the watched input rather than s, so whitespace-only text hides the button.
    // The watcher must be attached to that same input to stay in step with it.
    String account = input.getText().toString().trim();
    if (account.length() == 0) {
      clearButton.setVisibility(View.GONE);
    } else {
      clearButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void afterTextChanged(Editable s) {

  }

}
