/*
 * Requests garbage collection, either directly through forceGc or from collectIfHeapHigh once
 * allocated native heap reaches 14 MB.
 */
package com.pingan.anydoor.common.utils;

import android.os.Debug;

/**
 * 内存工具类
 */
public final class MemoryUtils {

    private static long GC_THRESHOLD_MB = 14;

    private static void collectIfHeapHigh() {
        // Integer division by 1048576 gives whole megabytes rounded down, so 14,500,000 bytes
        // counts as 13 and triggers nothing.
        long usedMega = Debug.getNativeHeapAllocatedSize() / 1048576;
        // native堆已使用14M及以上时手动gc
        if (usedMega >= GC_THRESHOLD_MB) {

            forceGc();
        }
    }

    private MemoryUtils() {
        // 工具类
    }

    /**
     * 手动调用System.gc
     */
    public static void forceGc() {
        System.gc();
    }
}
