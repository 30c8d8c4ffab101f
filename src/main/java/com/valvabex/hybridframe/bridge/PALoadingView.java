package com.valvabex.hybridframe.bridge;

import android.content.Context;
import android.widget.ProgressBar;

/** The spinner of the framework window's loading view. */
public class PALoadingView extends ProgressBar {
	public PALoadingView(Context context) {
		super(context);
		setIndeterminate(true);
	}
}
