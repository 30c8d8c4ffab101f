package com.pingan.anydoor.common.eventbus;

/**
 * An event posted on anydoor's EventBus: a type number, its parameter and, for some types, an
 * int or string second parameter.
 */
public class BusEvent {

	private final int type;
	private final Object param;
	private int intParam;
	private String strParam;

	public BusEvent(int type, Object param) {
		this.type = type;
		this.param = param;
	}

	public BusEvent(int type, Object param, int intParam) {
		this(type, param);
		this.intParam = intParam;
	}

	public BusEvent(int type, Object param, String strParam) {
		this(type, param);
		this.strParam = strParam;
	}

	public int getType() {
		return type;
	}

	public Object getParam() {
		return param;
	}

	public int getIntParam() {
		return intParam;
	}

	public String getStrParam() {
		return strParam;
	}
}
