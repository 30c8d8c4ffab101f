/*
 * A HashMap that also looks up a key by its value. getbyValue walks every entry and returns the
 * first key whose value matches, using the comparator when one is set and equals otherwise. add
 * and getbyValue are synchronized on the map, so they don't interleave with each other.
 */
package com.pingan.wanlitong.tools;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 双向map
 */
@SuppressWarnings("ucd")
public class DoubleHashMap<K, V> extends HashMap<K, V> {
    private static final long serialVersionUID = -1273206074223003947L;
    /**
     * Null by default, which makes getbyValue match values with equals.
     */
    private Comparator<V>     comparator;

    /**
     * This is a linear scan over all entries, and the call returns null when nothing matches. When
     * several keys share the value, which one is returned depends on HashMap iteration order. A
     * comparator match means compare(value, entryValue) == 0.
     */
    public synchronized K getbyValue(V value) throws NullPointerException {
        if (value == null) {
            throw new NullPointerException("value = null");
        }
        K k = null;
        Set<Map.Entry<K, V>> set = entrySet();
        for (Map.Entry<K, V> en : set) {
            if (comparator == null) {
                if (value.equals(en.getValue())) {
                    k = en.getKey();
                    break;
                }
            } else {
                if (comparator.compare(value, en.getValue()) == 0) {
                    k = en.getKey();
                    break;
                }
            }
        }
        return k;
    }

    /**
     * set the value Comparator used by getbyValue<br>
     * if the Comparator is NULL, values are matched with equals
     * 
     * @param c for matching values<br>
     */
    public void setComparator(Comparator<V> c) {
        this.comparator = c;
    }

    /**
     * get value Comparator
     */
    public Comparator<V> getComparator() {
        return this.comparator;
    }

    /**
     * Takes the same lock as getbyValue, so a put made through add cannot overlap a reverse
     * lookup.
     */
    public synchronized void add(K k, V v) {
        put(k, v);
    }
}
