/*
 * Shows an error screen for a message passed in the launching intent's "msg" extra, wires three
 * buttons to listener objects built with this activity, and can hand a message to a mail app. The
 * listeners reach the activity's private fields through the static accessors below. Each time the
 * activity stops, the stored message is handed to a background write task on the shared thread
 * pool.
 */
package cn.braretro.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.pingan.pinganwifi.R;
import com.pingan.pinganwifi.util.JarUtils;
import com.pingan.wifi.LogFileWriteTask;
import com.pingan.wifi.ReadButtonListener;
import com.pingan.wifi.SendErrorButtonListener;
import com.pingan.wifi.SendMailButtonListener;

public class SendErrorActivity extends Activity{
	private String defaultMessage = "很抱歉,程序出现异常,我们会尽快修复";
	private TextView errorView;
	private String errorMessage;

	/**
	 * These static getters let the listener classes, which receive this activity, read its private
	 * fields.
	 */
	public static String getErrorMessage(SendErrorActivity activity){
		return activity.errorMessage;
	}
	public static TextView getErrorView(SendErrorActivity activity){
		return activity.errorView;
	}
	public static String getDefaultMessage(SendErrorActivity activity){
		return activity.defaultMessage;
	}
	/**
	 * 发送错误邮件
	 * @param message 发送内容
	 * @param recipientEmail 收件人
	 */
	public final void sendErrorMail(String message,String recipientEmail){
		// ACTION_SENDTO with a mailto URI targets mail apps; finish() then closes this screen
		// right after the mail app is launched.
		Intent intent=new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:"+recipientEmail));
		intent.putExtra(Intent.EXTRA_SUBJECT,"[错误日志]");
		intent.putExtra(Intent.EXTRA_TEXT, message);
		this.startActivity(intent);
		finish();
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		JarUtils.setAsJar(this); 
		setContentView(JarUtils.inflate(this,R.layout.activity_send_error, null));
		// 显示错误消息
		errorView = (TextView)findViewById(R.id.error_context);
		Intent intent=getIntent();
		// Stays null when the intent carries no "msg" extra.
		errorMessage = intent.getStringExtra("msg");
		// 设置按钮
		findViewById(R.id.senderror_btn).setOnClickListener(new SendErrorButtonListener(this));
		findViewById(R.id.sendmail_btn).setOnClickListener(new SendMailButtonListener(this));
		findViewById(R.id.read_btn).setOnClickListener(new ReadButtonListener(this));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// A new task is started on every stop, so stopping twice writes twice, and a null message
		// is passed as is.
		LogFileWriteTask logFileWriteTask = new LogFileWriteTask(getApplicationContext(),errorMessage);
		logFileWriteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
