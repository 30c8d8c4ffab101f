package com.pingan.anydoor.common.eventbus;

/** An event posted on anydoor's EventBus: a type number and its parameter. */
public class BusEvent {

	private final int type;
	private final Object param;

	public BusEvent(int type, Object param) {
		this.type = type;
		this.param = param;
	}

	public int getType() {
		return type;
	}

	public Object getParam() {
		return param;
	}

	public int getIntParam() {
		return param instanceof Integer ? (Integer) param : 0;
	}
}
