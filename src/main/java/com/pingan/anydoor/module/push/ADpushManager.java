package com.pingan.anydoor.module.push;

/**
 * Anydoor's push state: the random token of the last push and of the push that opened H5, and
 * whether pushes are ignored while anydoor's view is open. No push channel runs in this app, so
 * both tokens stay unset.
 */
public class ADpushManager {

	private static final ADpushManager INSTANCE = new ADpushManager();
	private String rand;
	private String openH5PushMsgRand;
	private boolean ignorePush;

	public static ADpushManager getInstance() {
		return INSTANCE;
	}

	public String getRand() {
		return rand;
	}

	public String getOpenH5PushMsgRand() {
		return openH5PushMsgRand;
	}

	public void setIgnorePush(Boolean ignorePush) {
		this.ignorePush = ignorePush;
	}
}
