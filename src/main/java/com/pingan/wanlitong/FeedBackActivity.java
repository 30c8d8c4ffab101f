/*
 * Feedback form with title and content inputs. Reset clears both fields. Submitting, from either
 * the commit button or the right title button, first checks that both trimmed fields are
 * non-empty, title first. requestData then posts the title, the content, authType and an md5 sign
 * to FeedBackUrl. response turns the reply bytes into text, unescapes the HTML, parses a
 * FeedBackResult and sends empty message 0 to FeedBackHandler.
 */
package com.pingan.wanlitong;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.common.http.HttpRequest;
import com.pingan.common.security.SignUtil;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.net.http.callback.ResponseCallback;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.parser.FeedBackResult;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class FeedBackActivity extends BaseActivity implements
		OnClickListener, ResponseCallback {

	EditText titleInput;
	EditText contentInput;
	FeedBackResult feedBackResult;

	/**
	 * The handler is created when the activity is constructed, so it is bound to that thread's
	 * looper and runs its messages there.
	 */
	Handler handler = new FeedBackHandler(this);


	/**
	 * Nothing to load up front; the input views are looked up in initTitle instead.
	 */
	@Override
	protected final void initData() {
	}

	@Override
	protected final void initTitle() {
		findViewById(R.id.mTitle_left).setVisibility(View.VISIBLE);
		TextView titleView = (TextView) findViewById(R.id.mTitle_text);
		titleView.setText("意见反馈");
		// onClick and requestData read these fields, so initTitle must run before either of them.
		titleInput = (EditText)findViewById(R.id.edit_title);
		contentInput = (EditText)findViewById(R.id.edit_content);
	}

	@Override
	protected final void bindListeners() {
		findViewById(R.id.reset).setOnClickListener(this);
		findViewById(R.id.commit).setOnClickListener(this);
		findViewById(R.id.mTitle_left).setOnClickListener(this);
		findViewById(R.id.mTitle_right).setOnClickListener(this);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.feedback;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			if( "".equals(titleInput.getText().toString().trim())){
				LoadingDialog.showMessage("请输入标题", this, false);
			} else if( "".equals(contentInput.getText().toString().trim())){
				LoadingDialog.showMessage("请输入您的反馈意见", this, false);
			} else {
				requestData();
			}
			// In this branch the analytics event fires after validation whatever its result; in
			// the title-bar branch it fires before.
			TCAgent.onEvent(this, "30101", "意见反馈_提交");//标签统计
			break;
		case R.id.mTitle_right:
			TCAgent.onEvent(this, "30101", "意见反馈_提交");//标签统计
			if( "".equals(titleInput.getText().toString().trim())){
				LoadingDialog.showMessage("请输入标题", this, false);
			} else if( "".equals(contentInput.getText().toString().trim())){
				LoadingDialog.showMessage("请输入您的反馈意见", this, false);
			} else {
				requestData();
			}
			break;
		case R.id.reset:
			// Reset clears only the text; no request is made.
			contentInput.setText("");
			titleInput.setText("");
			break;
		case R.id.mTitle_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public final void requestData(){
		// The loading dialog opened here is closed at the start of response.
		LoadingDialog.show();
		HashMap<String, String> dataList = new HashMap<String, String>();
		dataList.put("title", titleInput.getText().toString().trim());
		dataList.put("content", contentInput.getText().toString().trim());
		dataList.put("authType", "md5");
		SignUtil sign = new SignUtil();
		// The sign covers the string CommonUtils.toSignString builds from title, content and
		// authType, followed by a fixed suffix. It is computed before "sign" is put into the map,
		// so the sign never covers itself.
		String signStr = sign.sign(CommonUtils.toSignString(dataList)+"YOUR_SIGN_KEY");
		dataList.put("sign", signStr);
		HttpRequest request = new HttpRequest(this);
		request .send(dataList, UrlBuilder.build(getApplicationContext(), "FeedBackUrl"), "FeedBack.txt", this);
	}

	// 服务器请求回调函数
	@Override
	public void response(int order, Object msg, int code, int protocal) {
		// Dismissing before the null check closes the dialog even when the reply has no body.
		LoadingDialog.dismiss();

		if(msg != null){
			// new String(byte[]) decodes the bytes with the platform default charset.
			byte[] str = (byte[]) msg;
			String test = new String(str);
			// The text goes through Html.fromHtml twice, here and again before parsing, so doubly
			// escaped entities are decoded: "&amp;lt;" becomes "&lt;", then "<".
			String html2 = Html.fromHtml(test).toString();
			// feedBackResult is assigned before the message is sent, so it is already filled when
			// the handler runs.
			feedBackResult = new FeedBackResult();
			feedBackResult.parse(Html.fromHtml(html2).toString());
			handler.sendEmptyMessage(0);
		}
	}

}
