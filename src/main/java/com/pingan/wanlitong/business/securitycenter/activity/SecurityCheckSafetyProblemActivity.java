/*
 * Runs a two-question security check. On start it reads an optional login name and a flag from the
 * intent, requests the user's security questions, and shows the first question from each of two
 * lists. When the answers are submitted, it sends them for verification. Both requests build
 * signed parameter maps the same way and report back through deliver, which tells them apart by
 * request flag. A passed check returns a tokenId, the login name and the flag to the caller, then
 * finishes; any SecurityCenterEvent received while registered also closes the screen.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleButton;
import com.pingan.wanlitong.business.securitycenter.bean.SafeCenterCheckAnswerResponse;
import com.pingan.wanlitong.business.securitycenter.bean.SafeCenterQueryProblemResponse;
import com.pingan.wanlitong.business.securitycenter.event.SecurityCenterEvent;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class SecurityCheckSafetyProblemActivity extends BaseTitleBarActivity implements ResponseCallback {

	/**
	 * Flags passed to sendRequest come back in deliver to choose the parsing branch, so they must
	 * stay distinct.
	 */
	private static final int REQUEST_SAFE_CENTER_QUERY_PROBLEM = 1;
	private static final int REQUEST_SAFE_CENTER_CHECK_PROBLEM = 3;
	private TitleButton nextButton;
	
	/**
	 * Login name from the intent; when it is null or empty, both requests send the current user's
	 * login id instead.
	 */
	private String loginName;
	/**
	 * Value of the isCheckID extra, returned unchanged in the result intent.
	 */
	private boolean checkIdFlag;
	private TextView oneProblemView;
	private EditText oneAnswerInput;
	/**
	 * Set only by showProblems; while this or problemTwo is null, checkProblemAnswers returns
	 * without doing anything.
	 */
	private SafeCenterQueryProblemResponse.Problem problemOne;
	private TextView twoProblemView;
	private EditText twoAnswerInput;
	private SafeCenterQueryProblemResponse.Problem problemTwo;

	@Override
	protected int initPageLayoutID() {
		return R.layout.security_activity_check_safety_problem;
	}

	@Override
	protected void process(Bundle bundle) {

		Intent intent = getIntent();
		if(intent != null){
			// Defaults to false when the extra is absent.
			checkIdFlag = intent.getBooleanExtra("isCheckID", false);
			loginName = intent.getStringExtra("loginName");
		}
		
		// Registered before the query starts so an event can close the screen at any time;
		// onDestroy undoes it.
		EventBus.getDefault().register(this);
		queryProblems();

	}

	/**
	 * 获取问题列表
	 */
	public void queryProblems(){
		dialogTools.showProgressDialog();
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
		params.put("loginName", TextUtils.isEmpty(loginName)?UserInfoCommon.getInstance().getUserInfo().getLoginId():loginName);
		params.put("authType", "SHA1");
		// Signing comes after every put, so the signature covers the full map.
		SignUtil.signWithLegacyKey(params);
		RequestManager requestManager = new RequestManager(this);
		requestManager.sendRequest(params, ServerUrl.SECURITY_50_SECURITY_SAFE_CENTER_QUERY_PROBLEM.getUrl(),REQUEST_SAFE_CENTER_QUERY_PROBLEM, this);
	}
	
	/**
	 * 校验密保问题
	 * 检查问题答案的正确性
	 */
	public void checkProblemAnswers(){
		// Guards against a submit before the questions have loaded, or after a list came back
		// empty.
		if(problemOne == null || problemTwo == null){
			return;
		}
		// Answers are trimmed first, so a whitespace-only answer counts as empty, and the same
		// trimmed text is what gets sent.
		if(TextUtils.isEmpty(oneAnswerInput.getText().toString().trim())){
			dialogTools.showMessageDialog("第一个问题答案不能为空", this, false);
			return;
		}
		if(TextUtils.isEmpty(twoAnswerInput.getText().toString().trim())){
			dialogTools.showMessageDialog("第二个问题答案不能为空", this, false);
			return;
		}
		dialogTools.showProgressDialog();
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
		params.put("authType", "SHA1");
		params.put("loginName", TextUtils.isEmpty(loginName)?UserInfoCommon.getInstance().getUserInfo().getLoginId():loginName);
		params.put("problemNoOne", problemOne.getProblemNo());
		params.put("problemAnswerOne", oneAnswerInput.getText().toString().trim());
		params.put("problemNoTwo", problemTwo.getProblemNo().toString());
		params.put("problemAnswerTwo", twoAnswerInput.getText().toString().trim());
		SignUtil.signWithLegacyKey(params);
		RequestManager requestManager = new RequestManager(this);
		requestManager.sendRequest(params, ServerUrl.SECURITY_50_SECURITY_SAFE_CENTER_CHECK_PROBLEM.getUrl(),REQUEST_SAFE_CENTER_CHECK_PROBLEM, this);
	}

	
	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("安全问题校验");
		nextButton = getSupportActionBar().addTextButton("下一步");
		// The listener is given this activity, and the server check lives in checkProblemAnswers.
		nextButton.setOnClickListener(new SecurityCheckSafetyProblemClickListener(this));
		oneProblemView = (TextView) findViewById(R.id.tv_one_problem);
		oneAnswerInput = (EditText) findViewById(R.id.et_one_answer);
		twoProblemView = (TextView) findViewById(R.id.tv_two_problem);
		twoAnswerInput = (EditText) findViewById(R.id.et_two_answer);
	}

	@Override
	protected void initPageViewListener() {
	}

	@Override
	public void deliver(Object response, int flag) {
		dialogTools.dismissProgressDialog();
		// The raw byte response is decoded with the platform default charset.
		String result = new String((byte[]) response);
		// the answer check response carries a tokenId and is not logged
		if (flag != REQUEST_SAFE_CENTER_CHECK_PROBLEM) {
			Logger2.error("SecurityCenterHomeActivity:" + result);
		}
		
		switch (flag) {
			case REQUEST_SAFE_CENTER_QUERY_PROBLEM: {
				try{
					// A parse failure or null access anywhere in this block lands in the catch and
					// shows the connection-failed message.
					SafeCenterQueryProblemResponse queryProblemResponse = JsonParser.parse(result,SafeCenterQueryProblemResponse.class);
					if (queryProblemResponse.isSuccess()) {
						if(queryProblemResponse.isResultSuccess()){
							// Questions are filled only when both isSuccess and isResultSuccess
							// hold; failing either one shows the server's message instead.
							showProblems(queryProblemResponse.getBody().getResult());
						}else{
							dialogTools.showMessageDialog(queryProblemResponse.getMessage(), SecurityCheckSafetyProblemActivity.this,true);
						}
					}else {
						dialogTools.showMessageDialog(queryProblemResponse.getMessage(), SecurityCheckSafetyProblemActivity.this,true);
					}
				}catch (Exception e) {
					e.printStackTrace();
					dialogTools.showMessageDialog(this.getString(R.string.network_error_connect_failed), SecurityCheckSafetyProblemActivity.this,true);
				}
				break;
			}
			case REQUEST_SAFE_CENTER_CHECK_PROBLEM:{
				try{
					Logger2.error("REQUEST_SAFE_CENTER_CHECK_PROBLEM");
					SafeCenterCheckAnswerResponse checkAnswerResponse = JsonParser.parse(result,SafeCenterCheckAnswerResponse.class);
					if (checkAnswerResponse.isSuccess()) {
						if(checkAnswerResponse.isResultSuccess()){
							
							//返回tokenId
							String tokenId = checkAnswerResponse.getTokenId();
							Intent intent = new Intent();
							intent.putExtra("tokenId", tokenId);
							intent.putExtra("loginName", loginName);
							intent.putExtra("isCheckID", checkIdFlag);
							setResult(RESULT_OK, intent);
							finish();
							
						}else{
							dialogTools.showMessageDialog(checkAnswerResponse.getMessage(), SecurityCheckSafetyProblemActivity.this,false);
						}
					}else {
						dialogTools.showMessageDialog(checkAnswerResponse.getMessage(), SecurityCheckSafetyProblemActivity.this,false);
					}
				}catch (Exception e) {
					dialogTools.showMessageDialog(this.getString(R.string.network_error_connect_failed), SecurityCheckSafetyProblemActivity.this,false);
				}
				break;
			}
		}
		
	}

	public void showProblems(SafeCenterQueryProblemResponse.SafeCenterQueryProblemResult queryProblemResult) {
		// Only index 0 of each list is used: list A supplies question one and list B question two,
		// so any other entries are ignored.
		List<SafeCenterQueryProblemResponse.Problem> mProblemAList = queryProblemResult.getProblemAList();
		List<SafeCenterQueryProblemResponse.Problem> mProblemBList = queryProblemResult.getProblemBList();
		// An empty list leaves its problem null and its label unchanged, which keeps the answer
		// check from sending.
		if(!ListUtils.isEmpty(mProblemAList)){
			problemOne = mProblemAList.get(0);
			oneProblemView.setText(problemOne.getSafetyProblem());
		}
		if(!ListUtils.isEmpty(mProblemBList)){
			problemTwo = mProblemBList.get(0);
			twoProblemView.setText(problemTwo.getSafetyProblem());
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops events from reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread for every SecurityCenterEvent, whatever it contains;
	 * the isFinishing check skips finish when the screen is already closing.
	 */
	public void onEventMainThread(SecurityCenterEvent event) {
		if(!isFinishing()) {
			finish();
		}
	}


}
