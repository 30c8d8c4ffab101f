package com.pingan.anydoor.hybrid.view;

import android.content.Context;

import com.garnonia.hyperion.core.hfhybird.HFWebView;

/** The web view of anydoor's H5 plugins; eventsBus takes the page's commands to its screen. */
public class HybridWebView extends HFWebView {

	public HybridEventsBus eventsBus;

	public HybridWebView(Context context) {
		super(context);
	}
}
