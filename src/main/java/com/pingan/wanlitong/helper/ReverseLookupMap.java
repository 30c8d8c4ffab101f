/*
 * A HashMap that can also find a key from its value. It scans every entry and compares with
 * equals, or with a Comparator if one has been set. Each lookup takes time proportional to the
 * map's size.
 */
package com.pingan.wanlitong.helper;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class ReverseLookupMap<K, V> extends HashMap<K, V> {

    private Comparator<V> comparator;

    /**
     * 反向查找，它是反复遍历map中entry对中对value，寻找和给定的V相等的对象，如果能找到则返回key，否则返回null
     * 设置了comparator时，只要比较结果为0则表示相等
     * 
     * @param v
     * @return
     * @throws NullPointerException
     *             如果v为null，则抛出异常
     */
    public synchronized K getKeyByValue(V v) throws NullPointerException {
        if (v == null) {
            throw new NullPointerException("value = null");
        }
        K key = null;
        // HashMap iteration order is unspecified, so when several values match, which key is
        // returned is not defined.
        for (Map.Entry<K, V> entry : this.entrySet()) {
            boolean equals = false;
            if (comparator == null) {
                // v is non-null here, so a stored null value simply fails to match.
                equals = v.equals(entry.getValue());
            } else {
                // With a comparator, any value that compares as 0 matches; for example, a
                // case-insensitive comparator matches "A" to a stored "a".
                equals = (comparator.compare(v, entry.getValue()) == 0);
            }

            if (equals) {
                key = entry.getKey();
                break;
            }
        }
        return key;
    }

    /**
     * @param comparator
     *            the comparator to set
     */
    public void setComparator(Comparator<V> comparator) {
        this.comparator = comparator;
    }
    
    /**
     * 线程安全地加入一个entry
     * 
     * @param k
     * @param v
     */
    public synchronized void putEntry(K k, V v) {
        this.put(k, v);
    }
}
