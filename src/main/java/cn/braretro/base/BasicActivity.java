package cn.braretro.base;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the WiFi SDK's screens: a progress indicator and modal fragments on the back stack.
 */
public class BasicActivity extends FragmentActivity {
	private ProgressDialog progressDialog;

	public void showProgressBar() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	public void hiddenProgressBar() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** Closes the modal fragment shown last. */
	public void popModalFragment() {
		getSupportFragmentManager().popBackStack();
	}
}
