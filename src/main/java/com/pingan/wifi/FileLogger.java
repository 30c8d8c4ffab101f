/*
 * Writes log lines to a per-day text file under external storage on a dedicated background thread.
 * The single instance opens the file in append mode when first requested and keeps one
 * BufferedWriter, which LogWriteTask writes through. enqueue() only posts a task to the worker's
 * Handler, so callers do not wait on disk I/O and lines land in the order they were enqueued.
 */
package com.pingan.wifi;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 记录日志事件
 *
 * @class FileLogger
 * @description 一个简单的后台线程日志文件记录器
 */
public final class FileLogger {
    /**
     * 默认路径
     */
    private static String logDirName = "/Wifilog/";
    /**
     * 默认日志文件名
     */
    private static String logFileName = "WifiSDK.txt";
    /**
     * 记录日志线程
     */
    private HandlerThread workerThread;
    /**
     * 记录日志对象
     */
    private Handler handler;
    BufferedWriter writer;
    private static FileLogger instance;

    /**
     * 记录日志单例
     *
     * @return FileLogger
     */
    public static final FileLogger getInstance() {
        // Created lazily on the first call, which is when the worker thread starts and the file is
        // opened.
        if (instance == null) {
            instance = new FileLogger();
        }
        return instance;
    }

    private FileLogger() {
        // The date prefix is fixed here, so one instance keeps appending to the same file even
        // after the day changes.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-");
        final String day = sdf.format(new Date());

        this.workerThread = new HandlerThread("BackgroundHandler",
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper(), which returns null for a thread that is
        // not alive.
        this.workerThread.start();
        this.handler = new Handler(this.workerThread.getLooper());

        final File sdCardDir = Environment.getExternalStorageDirectory();
        final File logDirectory = new File(sdCardDir + FileLogger.logDirName);

        try {
            if (!logDirectory.exists()) {
                logDirectory.mkdir();
            }

            final File logFile = new File(logDirectory, day
                    + FileLogger.logFileName);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }

            // Append mode keeps lines written earlier the same day, for example by a previous run.
            final FileWriter writer = new FileWriter(logFile, true);

            this.writer = new BufferedWriter(writer);
            // IO异常时处理
        } catch (final IOException e) {
            Log.w(e.getMessage(), e);
            // Because the constructor throws, getInstance() propagates the failure and leaves
            // instance null, so the next call tries again.
            throw new RuntimeException(e);
        }
    }

    /**
     * 将日志信息写入work queue计划
     *
     * @param msg 参数
     */
    public final void enqueue(final String msg) {
        this.handler.post(new LogWriteTask(this, msg));
    }
}
