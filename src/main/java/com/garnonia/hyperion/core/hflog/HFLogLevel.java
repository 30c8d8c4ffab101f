package com.garnonia.hyperion.core.hflog;

public enum HFLogLevel {
	/** Everything is printed. */
	FULL,
	/** Nothing is printed. */
	NONE
}
