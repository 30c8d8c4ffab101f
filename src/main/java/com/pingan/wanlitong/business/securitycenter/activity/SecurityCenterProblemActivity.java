/*
 * Screen for choosing two security questions and entering their answers. process sends a query
 * request, and deliver handles both responses, told apart by request code. A successful query
 * builds one bottom-menu popup per question list and gives each its own item listener. Those
 * listeners and SecurityProblemSubmitListener reach the package-visible fields, and the submit
 * listener calls submit. A successful set request shows a toast, posts a SecurityCenterEvent on
 * the default EventBus and closes the screen.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleButton;
import com.pingan.wanlitong.business.securitycenter.bean.SafeCenterQueryProblemResponse;
import com.pingan.wanlitong.business.securitycenter.bean.SafeCenterSetProblemResponse;
import com.pingan.wanlitong.business.securitycenter.event.SecurityCenterEvent;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.d.a.BottomMenuDialog;
import com.pingan.wanlitong.d.a.BottomMenuItem;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sets (or, with the "question" extra, changes) the two security questions and their answers.
 * Each question is picked from its own list in a bottom menu.
 */
public class SecurityCenterProblemActivity extends BaseTitleBarActivity implements ResponseCallback, View.OnClickListener {

	/**
	 * These request codes come back in deliver and pick the branch that parses the response.
	 */
	private static final int REQUEST_QUERY_PROBLEM = 1;
	private static final int REQUEST_SET_PROBLEM = 2;
	TextView firstQuestionView;
	TextView secondQuestionView;
	EditText firstAnswerView;
	EditText secondAnswerView;
	/**
	 * Filled by buildPopup with one item per problem, in list order, so a menu position matches
	 * the same index in problems.
	 */
	List<BottomMenuItem> menuItems = new ArrayList<BottomMenuItem>();
	List<BottomMenuItem> answerMenuItems = new ArrayList<BottomMenuItem>();
	List<SafeCenterQueryProblemResponse.Problem> problems;
	List<SafeCenterQueryProblemResponse.Problem> answerProblems;
	/**
	 * Null until the user picks from the menu; submit then sends an empty problem number.
	 */
	SafeCenterQueryProblemResponse.Problem selectedProblem;
	SafeCenterQueryProblemResponse.Problem selectedAnswerProblem;
	BottomMenuDialog problemPopup;
	BottomMenuDialog answerPopup;
	private TitleButton submitButton;
	/**
	 * From the launching intent; may be null, and submit sends it only when present.
	 */
	private String tokenId;

	@Override
	protected int initPageLayoutID() {
		return R.layout.security_activity_problem;
	}

	@Override
	protected void initPageView() {
		// Without the "question" extra the default is false, which gives the set-questions title.
		getSupportActionBar().setTitle(getIntent().getBooleanExtra("question", false) ? "修改安全问题" : "设置安全问题");
		submitButton = getSupportActionBar().addTextButton("提交");
		firstQuestionView = (TextView) findViewById(R.id.tv_one_problem);
		secondQuestionView = (TextView) findViewById(R.id.tv_two_problem);
		firstAnswerView = (EditText) findViewById(R.id.et_one_answer);
		secondAnswerView = (EditText) findViewById(R.id.et_two_answer);
	}

	@Override
	protected void initPageViewListener() {
		submitButton.setOnClickListener(new SecurityProblemSubmitListener(this));
		findViewById(R.id.llyt_one_problem).setOnClickListener(this);
		findViewById(R.id.llyt_two_problem).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		tokenId = getIntent().getStringExtra("tokenId");
		// Dismissed at the start of deliver, whatever the outcome.
		dialogTools.showProgressDialog();
		Map<String, String> params = RequestParamsBuilder.buildTokenParams(this);
		params.put("loginName", UserInfoCommon.getInstance().getUserInfo().getLoginId());
		params.put("authType", "SHA1");
		// Signing comes last in both requests, after every parameter is put.
		SignUtil.signWithLegacyKey(params);
		new RequestManager(this).sendRequest(params, ServerUrl.SECURITY_50_SECURITY_SAFE_CENTER_QUERY_PROBLEM.getUrl(), REQUEST_QUERY_PROBLEM, this);
	}

	@Override
	public void onClick(View v) {
		// Any view other than the first question row opens the answer popup. Both popups are null
		// until the query succeeds, so taps before then do nothing.
		BottomMenuDialog popup = v.getId() == R.id.llyt_one_problem ? problemPopup : answerPopup;
		if (popup != null) {
			popup.showWithAnimation();
		}
	}

	final void submit() {
		dialogTools.showProgressDialog();
		Map<String, String> params = RequestParamsBuilder.buildTokenParams(this);
		params.put("authType", "SHA1");
		params.put("problemNoOne", selectedProblem == null ? "" : selectedProblem.getProblemNo());
		// Answers are trimmed; nothing here rejects an empty answer or an empty problem number
		// before sending.
		params.put("problemAnswerOne", firstAnswerView.getText().toString().trim());
		params.put("problemNoTwo", selectedAnswerProblem == null ? "" : selectedAnswerProblem.getProblemNo());
		params.put("problemAnswerTwo", secondAnswerView.getText().toString().trim());
		if (tokenId != null) {
			params.put("tokenId", tokenId);
		}
		SignUtil.signWithLegacyKey(params);
		new RequestManager(this).sendRequest(params, ServerUrl.SECURITY_50_SECURITY_SAFE_CENTER_SET_PROBLEM.getUrl(), REQUEST_SET_PROBLEM, this);
	}

	/**
	 * A null list gives a menu with no items. Items are appended to the given list, so it should
	 * start empty for positions to line up.
	 */
	private BottomMenuDialog buildPopup(List<SafeCenterQueryProblemResponse.Problem> list, List<BottomMenuItem> items) {
		if (list != null) {
			for (SafeCenterQueryProblemResponse.Problem problem : list) {
				// The menu shows the question text and keeps the problem number alongside it.
				items.add(new BottomMenuItem(problem.getSafetyProblem(), problem.getProblemNo()));
			}
		}
		return new BottomMenuDialog(this, true, "请选择安全问题", items);
	}

	@Override
	public void deliver(Object data, int requestCode) {
		dialogTools.dismissProgressDialog();
		// Decoded with the platform default charset.
		String result = new String((byte[]) data);
		try {
			if (requestCode == REQUEST_QUERY_PROBLEM) {
				SafeCenterQueryProblemResponse response = JsonParser.parse(result, SafeCenterQueryProblemResponse.class);
				// Both the request-level and result-level flags must be true; otherwise the server
				// message is shown.
				if (response.isSuccess() && response.isResultSuccess()) {
					problems = response.getBody().getResult().getProblemAList();
					answerProblems = response.getBody().getResult().getProblemBList();
					problemPopup = buildPopup(problems, menuItems);
					problemPopup.getListView().setOnItemClickListener(new SecurityProblemItemListener(this));
					answerPopup = buildPopup(answerProblems, answerMenuItems);
					answerPopup.getListView().setOnItemClickListener(new SecurityAnswerItemListener(this));
				} else {
					// Passes true, as the catch below does for this request code, so query
					// failures of either kind are handled alike.
					dialogTools.showMessageDialog(response.getMessage(), this, true);
				}
			} else if (requestCode == REQUEST_SET_PROBLEM) {
				SafeCenterSetProblemResponse response = JsonParser.parse(result, SafeCenterSetProblemResponse.class);
				if (response.isSuccess() && response.isResultSuccess()) {
					Toast.makeText(this, "安全问题设置成功", Toast.LENGTH_SHORT).show();
					// Posted before finish, so subscribers hear of the change as the screen
					// closes.
					EventBus.getDefault().post(new SecurityCenterEvent());
					finish();
				} else {
					dialogTools.showMessageDialog(response.getMessage(), this, false);
				}
			}
		} catch (Exception e) {
			// Any exception, such as a parse failure or a missing body, ends in the
			// connection-error message. Its flag is true only for the query request.
			e.printStackTrace();
			dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, requestCode == REQUEST_QUERY_PROBLEM);
		}
	}
}
