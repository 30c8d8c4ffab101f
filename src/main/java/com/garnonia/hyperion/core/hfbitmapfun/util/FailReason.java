package com.garnonia.hyperion.core.hfbitmapfun.util;

/**
 * Why an image could not be loaded.
 */
public enum FailReason {
	/** Download or file error. */
	IO_ERROR,
	/** The bytes are no image. */
	DECODING_ERROR
}
