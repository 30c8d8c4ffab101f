package com.pingan.wanlitong.util;

/** The name most callers use for {@link ListUtils}, which also takes arrays. */
public class GenericUtil extends ListUtils {

	public static <T> boolean isEmpty(T[] array) {
		return array == null || array.length == 0;
	}
}
