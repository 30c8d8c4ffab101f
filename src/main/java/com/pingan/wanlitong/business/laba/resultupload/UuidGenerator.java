/*
 * Returns the text form of a random version 4 UUID.
 */
package com.pingan.wanlitong.business.laba.resultupload;

import java.util.UUID;

public class UuidGenerator {
    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
