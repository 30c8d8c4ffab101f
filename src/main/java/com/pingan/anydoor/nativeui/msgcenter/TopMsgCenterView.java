package com.pingan.anydoor.nativeui.msgcenter;

import android.content.Context;

/** The message list when anydoor stands at the top of the screen: it slides down into place. */
public class TopMsgCenterView extends MsgCenterView {

	public TopMsgCenterView(Context context) {
		super(context, true);
	}
}
