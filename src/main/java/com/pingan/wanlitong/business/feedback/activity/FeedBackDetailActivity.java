/*
 * Shows the question-and-answer history of one feedback item and lets the user either mark it
 * resolved or send a follow-up. process reads the id and type from the intent, shows the footer
 * buttons only for replied items, and requests the detail; footerView must already exist from
 * findViews by then. All three requests build a signed parameter map, and their replies come back
 * through response, which dispatches on connectId. Errors reach the user through handler, while a
 * successful post or resolve opens FeedBackTraceActivity on the matching tab.
 */
package com.pingan.wanlitong.business.feedback.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.feedback.adapter.FeedBackDetailAdapter;
import com.pingan.wanlitong.business.feedback.bean.FeedBackDetailBean;
import com.pingan.wanlitong.business.feedback.bean.FeedBackDetailResponse;
import com.pingan.wanlitong.business.feedback.bean.FeedBackPostResponse;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.JsonUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedBackDetailActivity extends BaseTitleBarActivity implements OnClickListener, HttpDataHandler{
	/**意见反馈tab id**/
	private static final String TABID = "tabId";
	/**待回复**/
	private static String WAIT_REPLY_TYPE = "0";
	/**已回复**/
	private static String REPLYED_TYPE = "1";
	/**已解决**/
	private static String RESOLVED_TYPE = "2";
	/**未定义**/
	private static String UNDEFINE_TYPE = "100";
	/**未定义int型**/
	private static int UNDEFINE_TYPE_INT = 100;
	
	/**
	 * Sent as feedback_id in every request; it stays 0 when the intent carries no id.
	 */
	private int feedBackId = 0;
	private String typeId = null;
	
	private List<FeedBackDetailBean> dataList = null;
	private ListView qAListView = null;
	private FeedBackDetailAdapter adapter = null;
	private View footerView;
	
	private RelativeLayout inputAreaRL;
	
	private EditText inputET = null;
	
	/**
	 * Holds the trimmed text saved by checkEmptyValue and read by requestPostData, so the check
	 * must run before posting.
	 */
	private String inputString = null;
	
	
	/**意见反馈详情接口ID**/
	private final int REQUEST_FEEDBACK_DETAIL = 4;
	/**意见反馈增加记录接口ID**/
	private final int REQUEST_FEEDBACK_POST = 5;
	/**意见反馈记录已解决接口ID**/
	private final int REQUEST_FEEDBACK_RESOLVED = 6;

	/**
	 * Text for the next error dialog: sendErrorMsg writes it and handler reads it later, so a
	 * second error that arrives before the first is handled replaces it.
	 */
	private String message = "";
	
	/**
	 * Shows message in a one-button dialog unless mIsExit is set; returning false lets the
	 * Handler's own handleMessage run as well.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message arg0) {
			if (!mIsExit) {
				dialogTools.showOneButtonAlertDialog(message,
						FeedBackDetailActivity.this,false);
			}
			
			return false;
		}
	});

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ResolvedBtn:
			TCAgent.onEvent(this, "event_jz_0083_意见反馈_我的意见反馈已解决点击", "意见反馈_我的意见反馈已解决点击");
			requestResolvedData();
			break;
		case R.id.ContinueBtn:
			TCAgent.onEvent(this, "event_jz_0081_意见反馈_我的意见反馈继续提问点击", "意见反馈_我的意见反馈继续提问点击");
			// Reveals the input row, focuses it and forces the soft keyboard open so the user can
			// type a follow-up at once.
			inputAreaRL.setVisibility(View.VISIBLE);
			inputET.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			break;
		case R.id.sendMsgIcon:
			TCAgent.onEvent(this, "event_jz_0082_意见反馈_我的意见反馈新提意见点击", "意见反馈_我的意见反馈新提意见点击");
			//发送信息
			if (checkEmptyValue()) {
				// Posts only when checkEmptyValue found non-blank text, which it has also stored
				// in inputString.
				requestPostData();
			}
			break;
		}
	}
	
	

	/**
	 * Marks this feedback as resolved; the reply arrives in response under
	 * REQUEST_FEEDBACK_RESOLVED and, on success, opens the resolved tab.
	 */
	private void requestResolvedData() {
		dialogTools.showModelessLoadingDialog();
		CommonNetHelper netHelper = new CommonNetHelper(this);
		Map<String, String> maps = WLTTools.newDefaultHeaderMap();
		maps.put("member_id", UserInfoCommon.getInstance().getUserInfo().getMemberId());
		maps.put("member_name", UserInfoCommon.getInstance().getUserInfo().getLoginId());
		maps.put("feedback_id", String.valueOf(feedBackId));
		maps.put("platform", "android");
		maps.put("app_version", "4.3.1");
		maps.put("authType", "SHA1");
		// Signs the request the same way in all three request methods: sortParameters orders the
		// map, a fixed suffix is appended and EncryptUtils hashes the result; sign is added
		// afterwards, so it is not part of its own input.
		String sign = EncryptUtils.encrypt(CommonHelper.sortParameters(this, maps) + "YOUR_SIGN_SALT");
		maps.put("sign", sign);
		netHelper.requestNetData(maps, 
								 CmsUrl.REQUEST_FEEDBACK_RESOLVED.getUrl(), 
								 REQUEST_FEEDBACK_RESOLVED,
								 this);
	}

	/**
	 * 效验回复内容
	 */
	private boolean checkEmptyValue() {
		boolean emptyFlag = true;
		// Input made only of spaces, such as "  ", trims to empty; the method then shows the
		// prompt dialog and returns false.
		inputString = inputET.getText().toString().trim();
		if (TextUtils.isEmpty(inputString)) {
			showMsgDialog();
			emptyFlag = false;
		}
		return emptyFlag;
	}

	private void showMsgDialog() {
		dialogTools.showOneButtonAlertDialog(getString(R.string.please_input_msg), this, false);
	}

	/**
	 * 继续提问
	 */
	private void requestPostData() {
		dialogTools.showModelessLoadingDialog();
		CommonNetHelper netHelper = new CommonNetHelper(this);
		Map<String, String> maps = WLTTools.newDefaultHeaderMap();
		maps.put("member_id", UserInfoCommon.getInstance().getUserInfo().getMemberId());
		maps.put("member_name", UserInfoCommon.getInstance().getUserInfo().getLoginId());
		maps.put("content", inputString);
		maps.put("platform", "android");
		maps.put("model", FeedBackActivity.getDeviceModel());
		maps.put("app_version", "4.3.1");
		maps.put("authType", "SHA1");
		// feedback_id ties the follow-up to this thread; otherwise the map matches
		// requestResolvedData plus content and model.
		maps.put("feedback_id", String.valueOf(feedBackId));
		String sign = EncryptUtils.encrypt(CommonHelper.sortParameters(this, maps) + "YOUR_SIGN_SALT");
		maps.put("sign", sign);
		netHelper.requestNetData(maps, 
								 CmsUrl.REQUEST_FEEDBACK_POST.getUrl(), 
								 REQUEST_FEEDBACK_POST,
								 this);
	}
	@Override
	protected void process(Bundle savedInstanceState) {
		// Order matters: typeId must be read before setFooterViewVisibility, and feedBackId before
		// requestData.
		getIntentData();
		setFooterViewVisibility();
		requestData();
	}
	private void setFooterViewVisibility() {
		// Calling equals on the constant means a null typeId simply hides the footer instead of
		// throwing.
		if (REPLYED_TYPE.equals(typeId)) {//已回复的反馈才显示底部按钮
			showFooterView();
		} else {
			hideFooterView();
		}
	}
	
	/**
	 * 获取意见反馈id和类型
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			// Missing extras leave the id at 0 and the type at null.
			feedBackId = intent.getIntExtra("feedBackId", 0);
			typeId = intent.getStringExtra("feedBackType");
		}
	}
	/**
	 * 上送意见反馈id，请求意见反馈详情接口
	 */
	private void requestData() {
		dialogTools.showModelessLoadingDialog();
		CommonNetHelper netHelper = new CommonNetHelper(this);
		Map<String, String> maps = WLTTools.newDefaultHeaderMap();
		maps.put("member_id", UserInfoCommon.getInstance().getUserInfo().getMemberId());
		maps.put("member_name", UserInfoCommon.getInstance().getUserInfo().getLoginId());
		maps.put("feedback_id", String.valueOf(feedBackId));
		maps.put("platform", "android");
		maps.put("app_version", "4.3.1");
		maps.put("authType", "SHA1");
		String sign = EncryptUtils.encrypt(CommonHelper.sortParameters(this, maps) + "YOUR_SIGN_SALT");
		maps.put("sign", sign);
		netHelper.requestNetData(maps, 
								 CmsUrl.REQUEST_FEEDBACK_DETAIL.getUrl(), 
								 REQUEST_FEEDBACK_DETAIL,
								 this);
	}

	@Override
	protected void initPageView() {
		initActionBarTitle();
		findViews();
	}
	private void findViews() {
		qAListView = (ListView) findViewById(R.id.QAListView);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The footer is added before any adapter is set, which older ListView versions require for
		// addFooterView.
		footerView = inflater.inflate(R.layout.feedback_detail_footer, null, false);
		qAListView.addFooterView(footerView);
		inputET = (EditText) findViewById(R.id.inputET);
		inputAreaRL = (RelativeLayout) findViewById(R.id.inputRL);
	}
	private void initActionBarTitle() {
		getSupportActionBar().setTitle(getString(R.string.my_feedback_trace));
	}
	private void showFooterView() {
		footerView.setVisibility(View.VISIBLE);
	}

	private void hideFooterView() {
		footerView.setVisibility(View.GONE);
	}

	@Override
	protected void initPageViewListener() {
		// Both buttons live inside footerView, so they are looked up through it rather than
		// through the activity.
		footerView.findViewById(R.id.ContinueBtn).setOnClickListener(this);
		footerView.findViewById(R.id.ResolvedBtn).setOnClickListener(this);
		findViewById(R.id.sendMsgIcon).setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_feedback_detail;
	}

	@Override
	public void response(Object result, int connectId) {
		// Dismissed first so the loading dialog closes even when result is null; in that case
		// nothing else is shown.
		dialogTools.dismissLoadingdialog();
		if (result != null) {
			// The raw body bytes are decoded with the platform's default charset.
			String jsonData = new String((byte[]) result);
			if (connectId == REQUEST_FEEDBACK_DETAIL) {
				try {
					FeedBackDetailResponse response = JsonUtil.fromJson(jsonData, FeedBackDetailResponse.class);
					// Both flags must hold; otherwise the server's message is shown.
					if (response.isSuccess() && response.isResultSuccess()) {
						setDataList(response);
						setListViewAdapter();
					} else {
						sendErrorMsg(response.getMessage());
					}
				} catch (Exception e) {
					// Any parse failure, including a null response object, is reported as a format
					// error.
					sendErrorMsg("服务器返回格式错误!");
				}
			} else if (connectId == REQUEST_FEEDBACK_POST || connectId == REQUEST_FEEDBACK_RESOLVED) {
				try {
					FeedBackPostResponse response = JsonUtil.fromJson(jsonData, FeedBackPostResponse.class);
					if (response.isBodySuccess()) {
						Toast.makeText(this, response.getMessageString(), Toast.LENGTH_LONG).show();
						// When isOverLoad is set, the user stays on this page with the keyboard
						// and input row hidden; otherwise the trace screen opens.
						if(response.isOverLoad()){
							hideKeyboard();
							hideInputEdit();
						}else{
							startFeedBackTraceActivity(connectId);							
						}
					} else {
						sendErrorMsg(response.getMessageString());
					}
				} catch (Exception e) {
					sendErrorMsg("服务器返回格式错误!");
				}
			}
		}
	}
	/**
	 * 隐藏底部的输入框
	 */
	private void hideInputEdit() {
		inputAreaRL.setVisibility(View.GONE);
	}
	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputET.getWindowToken(),0); 
	}
	/**
	 * Maps the finished request to a tab id: a post goes to "0" (awaiting reply), a resolve goes
	 * to "2", and anything else, such as 100 from a back press, goes to "100".
	 */
	private void startFeedBackTraceActivity(int requestId) {
		Intent intent = new Intent();
		switch (requestId) {
		case REQUEST_FEEDBACK_POST:
			intent.putExtra(TABID, WAIT_REPLY_TYPE);
			break;
		case REQUEST_FEEDBACK_RESOLVED:
			intent.putExtra(TABID, RESOLVED_TYPE);
			break;
		default:
			intent.putExtra(TABID, UNDEFINE_TYPE);
			break;
		}
		intent.setClass(FeedBackDetailActivity.this, FeedBackTraceActivity.class);
		startActivity(intent);
	}

	/**
	 * Errors go through handler rather than a direct dialog call, so the dialog is shown on the
	 * thread that created handler.
	 */
	private void sendErrorMsg(String message)
	{
		this.message = message;
		Message msg = new Message();
		handler.sendMessage(msg);
	}
	private void setListViewAdapter() {
		if (adapter == null) {
			// Built once around dataList; later setDataList calls add to that same list instance.
			adapter = new FeedBackDetailAdapter(this, dataList,typeId);
		}
		qAListView.setAdapter(adapter);
	}
	private void setDataList(FeedBackDetailResponse response) {
		if (dataList == null) {
			dataList = new ArrayList<FeedBackDetailBean>();
		}
		// Appends, so earlier entries are kept; a null detail throws into response's catch and
		// appears as a format error.
		dataList.addAll(response.getDetail());
	}

	@Override
	public void onBackPressed() {
		// Opens the trace screen on the undefined tab instead of the default back behaviour; super
		// is not called, so this method does not finish the activity.
		startFeedBackTraceActivity(UNDEFINE_TYPE_INT);

	}
}
