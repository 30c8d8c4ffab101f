/*
 * Null-safe emptiness checks for collections and maps, where null counts as empty.
 */
package com.pingan.wanlitong.util;

import java.util.Collection;
import java.util.Map;

public class ListUtils {

	public static <E extends Collection<?>> boolean isEmpty(E coll) {
		return coll == null || coll.size() == 0;
	}
	
	
	public static <E extends Map<?, ?>> boolean isEmpty(E map) {
		return map == null || map.size() == 0;
	}
	
}
