/*
 * Holds shared update state that its helpers work on. UpdateHandler and ApkDownloadTask are built
 * with this instance and read or write its public fields. Field initializers run before the
 * constructor body, so both helpers exist before context is assigned.
 */
package cn.braretro.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ProgressBar;

import com.pingan.wifi.ApkDownloadTask;
import com.pingan.wifi.UpdateHandler;

public final class UpdateManager {
	public int progress;
	public Thread updateThread;
	public Context context;
	public IUpdateManager callback;
	/**
	 * Starts as an empty string, not null.
	 */
	public String downloadUrl = "";
	public boolean downloading = false;
	public Handler handler = new UpdateHandler(this);
	public Runnable progressRunnable = new ApkDownloadTask(this);
	public Dialog progressDialog;
	Dialog checkDialog;
	public ProgressBar progressBar;
	public UpdateManager(Context context) { this.context = context; }

	public interface IUpdateManager{
		public abstract void updateListener();
	}
}
