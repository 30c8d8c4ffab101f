package com.garnonia.hyperion.core.hfmessage;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * A handler of engine messages: careAbout() names, by observe(what), the messages it wants;
 * HFMessage hands those to handleMessage on the handler's looper.
 */
public abstract class HFHandler extends Handler {
	final Set<Integer> observed = new HashSet<Integer>();

	public HFHandler(Looper looper) {
		super(looper);
	}

	public abstract void careAbout();

	protected void observe(int what) {
		observed.add(what);
	}
}
