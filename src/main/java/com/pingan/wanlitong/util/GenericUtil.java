package com.pingan.wanlitong.util;

/** The name most callers use for {@link ListUtils}. */
public class GenericUtil extends ListUtils {
}
