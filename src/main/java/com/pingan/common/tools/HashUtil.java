/*
 * Computes a polynomial hash of a char array, multiplying the running value by 31 before adding
 * each char; an empty array gives 0.
 */
package com.pingan.common.tools;

/**
 * Hash值生成器
 */
public class HashUtil {

    /**
     * hash算法
     */
    public int hash(char[] value) {
        int hash = 0;
        int count = value.length;
        int h = hash;
        if (h == 0) {
            int off = 0;
            char[] val = value;
            for (int i = 0; i < count; i++) {
                h = 31 * h + val[off++];
            }
        }
        return h;
    }
}
