/*
 * Orders strings, typically links, by the number after the first "num_iids=" in each. It falls
 * back to plain string order when either string lacks that pattern or its number does not fit in a
 * long.
 */
package com.pingan.wanlitong.business.order.util;

import java.io.Serializable;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按链接中的num_iids数值排序，无法解析时按字符串排序
 */
public class SerializableComparator implements Serializable, Comparator<String> {

    /**
     * Fixed id keeps serialized sorted collections that hold this comparator readable across
     * builds of the same class.
     */
    private static final long serialVersionUID = 4733557608160741034L;

    String num_iid = "num_iids=\\d+";
    Pattern pattern = Pattern.compile(num_iid);

    @Override
    public int compare(String object1, String object2) {
        int result;
        // A null sorts before any non-null string; two nulls compare as equal.
        if (object1 == null) {
            // A null sorts before any non-null string, and two nulls compare as equal.
            result = object2 == null ? 0 : -1;
        } else if (object2 == null) {
            result = 1;
        } else {
            Matcher matcher1 = pattern.matcher(object1);
            Matcher matcher2 = pattern.matcher(object2);
            try {
                // Both strings must match. For example, "a?num_iids=12" against "b?num_iids=9"
                // compares 12 with 9, so the first sorts after the second even though "a" precedes
                // "b".
                if (matcher1.find() && matcher2.find()) {
                    String temp1 = object1.substring(matcher1.start(),
                            matcher1.end());
                    Long itemId1 = Long.valueOf(temp1.substring(temp1
                            .indexOf("=") + 1));
                    String temp2 = object2.substring(matcher2.start(),
                            matcher2.end());
                    Long itemId2 = Long.valueOf(temp2.substring(temp2.indexOf("=") + 1));
                    return itemId1.compareTo(itemId2);
                }
            } catch (Exception e) {
                // A digit run too long for a long throws NumberFormatException, which is printed
                // before the string comparison below is used.
                e.printStackTrace();
            }
            result = object1.compareTo(object2);
        }
        return result;
    }

}
