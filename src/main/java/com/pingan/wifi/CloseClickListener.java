/*
 * Closes the owning LoginDialog's AlertDialog on click, which still runs LoginDialog.onDismiss
 * with notifyOnDismiss left as it was.
 */
package com.pingan.wifi;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {

  final LoginDialog owner;

  CloseClickListener(LoginDialog owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.dialog.dismiss();
  }

}
