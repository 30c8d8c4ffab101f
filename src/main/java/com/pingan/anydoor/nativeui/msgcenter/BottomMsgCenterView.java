package com.pingan.anydoor.nativeui.msgcenter;

import android.content.Context;

/** The message list when anydoor stands at the bottom of the screen: it slides up into place. */
public class BottomMsgCenterView extends MsgCenterView {

	public BottomMsgCenterView(Context context) {
		super(context, false);
	}
}
