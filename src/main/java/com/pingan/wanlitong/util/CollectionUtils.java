package com.pingan.wanlitong.util;

/** The name some callers use for {@link ListUtils}. */
public class CollectionUtils extends ListUtils {
}
