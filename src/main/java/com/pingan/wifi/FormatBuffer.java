/*
 * Pairs a StringBuilder with a Formatter that writes into it, so formatted text accumulates in
 * buffer until the caller clears it.
 */
package com.pingan.wifi;

import java.util.Formatter;

/**
 * log 格式化Buffer,通过FormatBuffer进行log格式化
 *
 * @class FormatBuffer
 */
final class FormatBuffer {
    /**
     * 可变字符串(buffer内容)
     */
    StringBuilder buffer;
    /**
     * 字符串格式化类
     */
    Formatter formatter;

    /**
     * constructor
     */
    public FormatBuffer() {
        this.buffer = new StringBuilder();
        this.formatter = new Formatter(this.buffer);
    }
}
