/*
 * Writes one string to a new log file in the app's external files directory on an AsyncTask
 * background thread, naming the file by the current time. Any failure is logged through Logger2,
 * and the task returns null in every case.
 */
package com.pingan.wifi;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.DateFormat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志写入任务
 */
public final class LogFileWriteTask extends AsyncTask<Object, Object, Object> {
	private String content;

	private Context context;

	public LogFileWriteTask(Context context, String content) { 
		this.context = context;
		this.content = content;
	}

	/**
	 * The marker byte is ignored; this overload behaves the same as the two-argument constructor.
	 */
	public LogFileWriteTask(Context context, String content, byte marker) {
		this(context, content);
	}
	
	private Void writeLogFile() {
        String data = content; 
        BufferedWriter w = null; 
        try { 
        	// The name has one-second resolution and kk gives hours 1 to 24. Two writes within the
        	// same second therefore get the same name, and the later FileWriter replaces the
        	// earlier file's contents.
        	CharSequence time = DateFormat.format("yyyy-MM-dd_kk-mm-ss", System.currentTimeMillis());
        	File sd = context.getExternalFilesDir(null);
            File f = new File(sd, time + ".log");
            w = new BufferedWriter(new FileWriter(f));  
            w.write(data); 
            w.flush();
        } catch (Exception ex) {
        	Logger2.logException(ex);
        } finally { 
            if (w != null) { 
                try { 
                    w.close(); 
                } catch (IOException ex) { 
                	// ignore
                } 
            } 
        } 

        return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return writeLogFile(); 
	}
}
