package cn.braretro.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.braretro.net.IBasicAsyncTask;
import cn.braretro.net.http.Service;
import cn.braretro.net.http.ServiceRequest;

import com.pingan.wifi.ApiClient;
import com.pingan.wifi.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the WiFi SDK's screens: page navigation, toasts, a progress dialog, background requests
 * whose results come back on the main thread, and the initComp/initData hooks that run once the
 * content view is set.
 */
public class BasicActivity extends Activity {
	private static final List<Activity> openActivities = new ArrayList<Activity>();

	public Handler handler = new Handler();
	private ProgressDialog progressDialog;
	private final List<AsyncTask<?, ?, ?>> tasks = new ArrayList<AsyncTask<?, ?, ?>>();

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openActivities.add(this);
	}

	@Override
	protected void onDestroy() {
		cancelAllTask();
		hiddenProgressBar();
		openActivities.remove(this);
		super.onDestroy();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initComp();
		bindListeners();
		initData();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initComp();
		bindListeners();
		initData();
	}

	/** 查找控件, 在设置页面内容之后调用 */
	protected void initComp() {
	}

	/** 设置控件的监听, 在initComp之后调用 */
	protected void bindListeners() {
	}

	/** 初始化数据, 在bindListeners之后调用 */
	protected void initData() {
	}

	public void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void toast(int resId) {
		toast(getString(resId));
	}

	public int dip2px(float dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	public boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public boolean isEmpty(EditText input) {
		return isEmpty(input.getText().toString());
	}

	public void pushActivity(Class<?> cls) {
		pushActivity(cls, false);
	}

	/** 打开页面, finishSelf为true时关闭当前页面 */
	public void pushActivity(Class<?> cls, boolean finishSelf) {
		startActivity(new Intent(this, cls));
		if (finishSelf) {
			finish();
		}
	}

	public void pushActivityForResult(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(this, cls), requestCode);
	}

	public void displayProgressBar() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("请稍候...");
			progressDialog.setCancelable(false);
		}
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	public void hiddenProgressBar() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** 关闭当前的模态页面(Fragment) */
	public void popModalFragment() {
		getFragmentManager().popBackStack();
	}

	public PackageInfo getPackageInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return new PackageInfo();
		}
	}

	/** 关闭SDK的所有页面 */
	public void exitAppWithToast() {
		toast("已退出");
		for (Activity activity : new ArrayList<Activity>(openActivities)) {
			activity.finish();
		}
	}

	/** 后台执行请求, 服务按请求的类名推导(如request.CheckNetRequest -> service.CheckNetService) */
	public void async(IBasicAsyncTask callback, ServiceRequest request) {
		String name = request.getClass().getName().replaceAll("request", "service").replaceAll("Request", "Service");
		try {
			async(callback, request, (Service) Class.forName(name).newInstance());
		} catch (Exception e) {
			Logger2.error("no service " + name);
			callback.callback(null);
		}
	}

	/** 后台执行请求, 结果(失败时为null)在主线程交给callback */
	public void async(final IBasicAsyncTask callback, final ServiceRequest request, final Service service) {
		AsyncTask<Void, Void, Object> task = new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... params) {
				return ApiClient.execute(request, service);
			}

			@Override
			protected void onPostExecute(Object result) {
				tasks.remove(this);
				callback.callback(result);
			}
		};
		tasks.add(task);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** 取消未完成的请求, 它们的结果不再回调 */
	public void cancelAllTask() {
		for (AsyncTask<?, ?, ?> task : tasks) {
			task.cancel(true);
		}
		tasks.clear();
	}
}
