package cn.braretro.net;

import android.os.AsyncTask;

/**
 * A background job whose result goes to an IBasicAsyncTask callback on the main thread; a finish
 * listener then learns that the task is done.
 */
public abstract class BasicAsyncTask extends AsyncTask<Object, Object, Object> {
	private final IBasicAsyncTask callback;
	private IBasicAsyncTaskFinish finishListener;

	public BasicAsyncTask(IBasicAsyncTask callback) {
		this.callback = callback;
	}

	public void setAsyncTaskFinish(IBasicAsyncTaskFinish finishListener) {
		this.finishListener = finishListener;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (callback != null) {
			callback.callback(result);
		}
		if (finishListener != null) {
			finishListener.asyncTaskFinish(this);
		}
	}
}
