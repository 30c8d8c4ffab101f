/*
 * Static logging front end. Each call checks the enabled flag, prefixes the message with the
 * current thread's name in square brackets and writes it to Android logcat at the matching level.
 * It also hands a copy to appendToSink, which adds a level letter, the tag and the time of day,
 * then queues the line on the FileLogger set through setLogSink. Most convenience methods funnel
 * into logDebugTagged, logErrorWithTag or logWarnWithTag, and logFormat first renders its
 * arguments in a per-thread FormatBuffer. The level follows the delegate, not the name:
 * logErrorThrowable writes at warn level and logWarnThrowable at error level.
 */
package com.pingan.wifi;

import android.text.format.DateFormat;
import android.util.Log;

import com.google.gson.Gson;

/**
 * 连接日志说明类
 *
 * @class WifiLogger
 */
public final class WifiLogger {
    /**
     * 记录日志文件
     */
    private static FileLogger logSink;

    /**
     * 是否记录日志
     */
    public static boolean enabled = true;
    /**
     * Shared by all threads for logObject; Gson instances can be used concurrently.
     */
    public static Gson gson = new Gson();
    /**
     * 每个线程独立的格式化缓冲
     */
    private static final ThreadLocal<FormatBuffer>
            threadBuffer =
            new FormatBufferThreadLocal();

    /**
     * 设置日志写入的文件记录器
     *
     * @param newSink 参数 日志文件记录器
     */
    public static final void setLogSink(final FileLogger newSink) {
        // Until a sink is set, or after null is passed, messages still reach logcat but nothing is
        // written to the file.
        logSink = newSink;
    }

    /**
     * 记录对象的toString值
     *
     * @param obj 参数 要记录日志的对象
     */
    public static void logToString(final Object obj) {
        // String concatenation turns a null argument into the text "null" instead of throwing.
        logDebugTagged("WifiSdk", "" + obj);
    }

    /**
     * 添加格式化Log, 将内容先格式化，再调用logDebugTagged记录log
     *
     * @param format 参数 格式化传入的内容
     * @param objects 参数 输入参数
     */
    public static void logFormat(String format, Object... objects) {
        // Formatting happens before the enabled check inside logDebugTagged, so its cost is paid
        // even when logging is off. For example, logFormat("%d ms", 42) appends "42 ms" to this
        // thread's buffer. The buffer is read and then reset to length zero, so the next call on
        // the same thread starts empty.
        FormatBuffer fb = WifiLogger.threadBuffer.get();
        fb.formatter.format(format, objects);
        String s = fb.buffer.toString();
        fb.buffer.setLength(0);
        logDebugTagged("WifiSdk", s);
    }

    /**
     * 调用的形式不同
     *
     * @param tag 参数 输入一个日志所属模块的tag
     * @param msg 参数 输入日志内容
     */
    public static void logDebugTagged(final String tag, final String msg) {
        if (WifiLogger.enabled) {
            // On the main thread, logDebugTagged("WifiSdk", "hi") sends "[main] hi" to logcat and
            // queues a file line such as "d: WifiSdk 14-05-09 [main] hi".
            Log.d(tag, "[" + Thread.currentThread().getName() + "] " + msg);
            WifiLogger.appendToSink("d", tag,
                    "[" + Thread.currentThread().getName() + "] "
                            + msg);
        }
    }

    /**
     * 记录java对象
     *
     * @param objecte 参数 记录java对象
     */
    public static void logObject(final Object objecte) {
        // Non-null objects are serialized to JSON by Gson; null is logged as the literal text
        // "null".
        if (objecte != null) {
            logDebugTagged("WifiSdk", WifiLogger.gson.toJson(objecte));
        } else {
            logDebugTagged("WifiSdk", "null");
        }
    }

    /**
     * 日志记录log(WifiSDK分类下,可以进行log记录)
     *
     * @param msg 参数 日志内容
     */
    public static void logDebug(final String msg) {
        logDebugTagged("WifiSdk", msg);
    }

    /**
     * 记录一个有名字的值
     *
     * @param tag 参数
     * @param value 参数
     */
    public static void logValue(final String tag, final Object value) {
        logDebugTagged(tag, "" + value);
    }

    /**
     * 记录log及调用堆栈（Warn级）
     *
     * @param msg 参数 输入错误信息
     * @param throwable 参数 调用堆栈
     */
    public static void logErrorThrowable(final String msg,
                                         final Throwable throwable) {
        // Routed to the warn path, so the message and its stack frames carry level w.
        logWarnWithTag("WifiSdk", msg, throwable);
    }

    /**
     * 写入log信息（Info级）
     *
     * @param msg 参数
     */
    public static void logInfo(final String msg) {
        // Repeats logDebugTagged's steps at info level with the fixed tag WifiSdk instead of
        // delegating to it.
        if (WifiLogger.enabled) {
            Log.i("WifiSdk", "[" + Thread.currentThread().getName() + "] "
                    + msg);
            WifiLogger.appendToSink(
                    "i",
                    "WifiSdk",
                    "[" + Thread.currentThread().getName() + "] "
                            + msg);

        }
    }

    /**
     * 记录log错误信息
     *
     * @param tag 参数
     * @param msg 参数
     * @param throwable 参数
     */
    public static void logErrorWithTag(final String tag, final String msg,
                                       final Throwable throwable) {
        if (WifiLogger.enabled) {
            // Logcat receives the full trace through Log.e. The file gets the header line plus one
            // tab-indented line per frame, in the form "Foo.bar Foo.java:42". Only this
            // throwable's own frames reach the file; its cause chain does not.
            if (throwable != null) {
                Log.e(tag, "[" + Thread.currentThread().getName()
                                + "] " + msg,
                        throwable);
                WifiLogger.appendToSink(
                        "e",
                        tag,
                        "["
                                + Thread.currentThread().getName()
                                + "] " + msg);

                for (final StackTraceElement el : throwable
                        .getStackTrace()) {
                    WifiLogger.appendToSink(
                            "e",
                            tag,
                            "\t" + el.getClassName() + "."
                                    + el.getMethodName() + " "
                                    + el.getFileName() + ":"
                                    + el.getLineNumber());
                }
            } else {
                Log.e(tag, "[" + Thread.currentThread().getName()
                        + "] " + msg);

                WifiLogger.appendToSink(
                        "e",
                        tag,
                        "["
                                + Thread.currentThread().getName()
                                + "] " + msg);

            }
        }
    }

    /**
     * 记录log分类信息
     *
     * @param msg 参数
     */
    public static void logWarn(final String msg) {
        // Passes a null throwable, so only the single message line is logged.
        logWarnWithTag("WifiSdk", msg, null);
    }

    /**
     * 返回enable的boolean值
     *
     * @return boolean 是否可记录log
     */
    public static final boolean isEnabled() {
        return WifiLogger.enabled;
    }

    /**
     * 记录log分类信息
     *
     * @param throwable 参数
     * @param msg 参数
     */
    public static void logWarnThrowable(final String msg,
                                        final Throwable throwable) {
        // Routed to the error path, so the output carries level e.
        logErrorWithTag("WifiSdk", msg, throwable);
    }

    /**
     * 记录日志内容分类
     *
     * @param tag 参数
     * @param msg 参数
     * @param throwable 参数
     */
    private static void logWarnWithTag(final String tag,
                                       final String msg,
                                       final Throwable throwable) {
        if (WifiLogger.enabled) {
            if (throwable != null) {
                Log.w(tag, "[" + Thread.currentThread().getName()
                                + "] " + msg,
                        throwable);

                WifiLogger.appendToSink(
                        "w",
                        tag,
                        "["
                                + Thread.currentThread().getName()
                                + "] " + msg);

                for (final StackTraceElement localStackTraceElement : throwable
                        .getStackTrace()) {
                    WifiLogger.appendToSink(
                            "w",
                            tag,
                            "\t"
                                    + localStackTraceElement
                                    .getClassName()
                                    + "."
                                    + localStackTraceElement
                                    .getMethodName()
                                    + " "
                                    + localStackTraceElement
                                    .getFileName()
                                    + ":"
                                    + localStackTraceElement
                                    .getLineNumber());
                }
            } else {
                Log.w(tag, "[" + Thread.currentThread().getName()
                        + "] " + msg);

                WifiLogger.appendToSink(
                        "w",
                        tag,
                        "["
                                + Thread.currentThread().getName()
                                + "] " + msg);

            }
            return;
        }
    }

    /**
     * 保存log初级
     *
     * @param head 参数 log信息头
     * @param tag 参数 log对应tag
     * @param msg 参数 log信息内容
     */
    private static final void appendToSink(final String head, final String tag,
                                           final String msg) {

        // Only the hour, minute and second are recorded; the day comes from the file name chosen
        // in FileLogger.
        final String formattedTime = DateFormat.format(
                    "kk-mm-ss", System.currentTimeMillis()).toString();

        final String combined =
                head + ": " + tag + " " + formattedTime
                        + " " + msg;

        // The sink is read on the calling thread; enqueue only posts the line, and the disk write
        // happens later on FileLogger's worker thread.
        if (logSink != null) {
            WifiLogger.logSink.enqueue(combined);
        }
    }
}
