/*
 * Runnable executed on FileLogger's worker thread. It writes one message as a line to the owner's
 * shared writer, adds a stack trace when an error is set, then flushes. Tasks posted through
 * enqueue run one at a time on that thread, so their lines do not interleave.
 */
package com.pingan.wifi;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 执行写入内容任务
 *
 * @class LogWriteTask
 * @description 执行写入内容任务
 */
final class LogWriteTask implements Runnable {
    /**
     * 写入内容
     */
    private String message;
    /**
     * Throwable
     */
    private Throwable error;
    final FileLogger owner;

    /**
     * 构造函数
     *
     * @param owner 参数
     * @param mess 参数
     */
    public LogWriteTask(final FileLogger owner, final String mess) {
        this.owner = owner;
        this.message = mess;
        this.error = null;
    }

    /**
     * 将内容写入文件
     *
     * @see Runnable#run()
     */
    @Override
    public final void run() {
        // 取出对象值
        final String msg = message;
        final Throwable err = error;

        try {
            // 写入文件
            owner.writer.write(msg);
            owner.writer.newLine();

            if (err != null) {
                final StringWriter writer = new StringWriter();
                final PrintWriter printer = new PrintWriter(
                    writer);
                err.printStackTrace(printer);
                final String trace = writer.toString();
                printer.close();
                owner.writer.write(trace);
                owner.writer.newLine();
            }
            // Flushing after every message pushes each line to the file right away instead of
            // leaving it in the buffer.
            owner.writer.flush();
            // 写入异常时log异常message
        } catch (final Exception e) {
            // Any failure is only logged and dropped, including a null message, which
            // BufferedWriter.write rejects with NullPointerException; the worker thread keeps
            // running later tasks.
            Log.w("WifiSdk", e.getMessage());
        }
    }
}
