/*
 * Collects a new payment password in one of three modes chosen by the intent's type extra: set
 * (1), modify (2) or reset (3). The mode sets the title and hints, and decides whether the
 * original-password field and the forgot-password link show. On next, validateAndSubmit checks the
 * new password against a chain of rules and stops at the first failure with an alert. It then
 * packs the passwords, mode and source into a PayPasswordBean and hands it to
 * UpdatePayPwdMsgCodeActivity.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleButton;
import com.pingan.wanlitong.business.securitycenter.bean.PayPasswordBean;
import com.pingan.wanlitong.util.ViewCompatHelper;

public class PayPasswordActivity extends BaseTitleBarActivity {

	/** 原密码 */
	private EditText	originalPwdEdit;

	/** 新密码 */
	private EditText	newPwdEdit;

	/** 确认密码 */
	private EditText	confirmPwdEdit;

	/** 忘记密码 */
	private TextView	forgetPwdView;

	/** 下一步按钮 */
	private TitleButton	nextButton;

	/** Activity启动的方式 */
	private int			type	= -1;

	/** 从哪个界面进入 */
	int					from	= -1;

	/**
	 * 设置支付密码
	 */
	public final int	typeSet	= 1;

	/**
	 * 启动设置密码
	 */
	public static void startSet(Context context, int from) {
		Intent intent = new Intent(context, PayPasswordActivity.class);
		// Type 1 matches typeSet; startModify and startReset use 2 and 3.
		intent.putExtra("type", 1);
		intent.putExtra("from", from);
		context.startActivity(intent);
	}

	/**
	 * 启动修改密码
	 */
	public static void startModify(Context context, int from) {
		Intent intent = new Intent(context, PayPasswordActivity.class);
		intent.putExtra("type", 2);
		intent.putExtra("from", from);
		context.startActivity(intent);
	}

	/**
	 * 启动重置密码
	 */
	public static void startReset(Context context, int from) {
		Intent intent = new Intent(context, PayPasswordActivity.class);
		intent.putExtra("type", 3);
		intent.putExtra("from", from);
		context.startActivity(intent);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		nextButton = getSupportActionBar().addTextButton("下一步");
		nextButton.setOnClickListener(new PayPasswordSubmitListener(this));

		// A missing extra gives -1, which matches no branch in updateTitleAndHints and leaves the
		// layout defaults.
		type = getIntent().getIntExtra("type", -1);
		from = getIntent().getIntExtra("from", -1);
		// This touches the edit fields, so it relies on initPageView having bound them before
		// process runs.
		updateTitleAndHints();
	}

	@Override
	protected void initPageView() {
		originalPwdEdit = (EditText) findViewById(R.id.et_orignal_pwd);
		ViewCompatHelper.restrictEditText(originalPwdEdit);
		newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
		ViewCompatHelper.restrictEditText(newPwdEdit);
		confirmPwdEdit = (EditText) findViewById(R.id.et_confirm_pwd);
		ViewCompatHelper.restrictEditText(confirmPwdEdit);
		forgetPwdView = (TextView) findViewById(R.id.tv_forget_pwd);
	}

	@Override
	protected void initPageViewListener() {
		forgetPwdView.setOnClickListener(new PayPasswordSendCodeListener(this));
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.wlt_security_center_activity_pay_pwd;
	}

	/**
	 * 根据启动方式更新标题和提示
	 */
	private void updateTitleAndHints() {
		if (type == typeSet) {// 设置
			getSupportActionBar().setTitle("设置支付密码");
			originalPwdEdit.setVisibility(View.GONE);
			forgetPwdView.setVisibility(View.GONE);
			newPwdEdit.setHint("设置密码");
			confirmPwdEdit.setHint("确认密码");

		} else if (type == 2) {// 修改
			getSupportActionBar().setTitle("修改支付密码");
			originalPwdEdit.setVisibility(View.VISIBLE);
			forgetPwdView.setVisibility(View.VISIBLE);
			newPwdEdit.setHint("设置新密码");
			confirmPwdEdit.setHint("确认新密码");

		} else if (type == 3) {// 重置
			getSupportActionBar().setTitle("重置支付密码");
			originalPwdEdit.setVisibility(View.GONE);
			forgetPwdView.setVisibility(View.GONE);
			newPwdEdit.setHint("设置密码");
			confirmPwdEdit.setHint("确认密码");

		}
	}

	/**
	 * 验证并提交
	 */
	final void validateAndSubmit() {

		// 验证原密码
		if (type == 2 && TextUtils.isEmpty(originalPwdEdit.getText().toString().trim())) {
			// Reached only in modify mode with a blank original password; set and reset skip this
			// check.
			dialogTools.showAlert("原密码不能为空！", this, false);
			return;
		}

		// 验证新密码

		if (!newPwdEdit.getText().toString().trim().matches("^[a-zA-Z0-9]{6,16}$")) {
			// Only 6 to 16 ASCII letters and digits pass after trimming. For example, abc12 fails
			// on length and abc12! fails on the symbol.
			dialogTools.showAlert("密码只能由数字和字母组成，长度6-16位", this, false);
			return;
		}

		// Together with the next check, this forces a mix. 123456 fails here for having no letter,
		// abcdef fails below for having no digit, and abc123 passes both.
		if (newPwdEdit.getText().toString().trim().matches("^[0-9]{6,16}$")) {
			dialogTools.showAlert("密码必须包含至少一个字母", this, false);
			return;
		}
		if (newPwdEdit.getText().toString().trim().matches("^[a-zA-Z]{6,16}$")) {
			dialogTools.showAlert("密码必须包含至少一个数字", this, false);
			return;
		}

		// 同一数字或字母不能连续三次重复
		if (StringUtils.hasTripleRepeat(newPwdEdit.getText().toString().trim()) == false) {
			// Each StringUtils helper in this chain rejects the password when it returns false.
			dialogTools.showAlert("同一数字或字母不能出现连续三次重复", this, false);
			return;
		}

		if (StringUtils.isNotRepetitive(newPwdEdit.getText().toString().trim(), 2, 3) == false) {
			dialogTools.showAlert("2个数字或字母不能出现连续3次重复", this, false);
			return;
		}

		if (StringUtils.isNotRepetitive(newPwdEdit.getText().toString().trim(), 3, 2) == false) {
			dialogTools.showAlert("3个数字或字母不能出现连续2次重复", this, false);
			return;
		}

		if (StringUtils.hasAscendingRun(newPwdEdit.getText().toString().trim()) == false) {
			dialogTools.showAlert("不能使用连续4位数字或字母升序或降序排列", this, false);
			return;
		}

		// 验证确认密码
		if (!TextUtils.equals(newPwdEdit.getText().toString().trim(), confirmPwdEdit.getText().toString().trim())) {
			// Both fields are compared after trimming, so surrounding spaces do not cause a
			// mismatch.
			dialogTools.showAlert("您两次输入的密码不一致，请重新输入！", this, false);
			return;
		}

		// 提交
		PayPasswordBean pwdBean = new PayPasswordBean();
		// In set and reset modes the original field is hidden, but its text is still copied.
		pwdBean.setOriginalPwd(originalPwdEdit.getText().toString().trim());
		pwdBean.setNewPwd(newPwdEdit.getText().toString().trim());
		pwdBean.setType(type);
		pwdBean.setSource(from);

		// The bean is passed as the pwdBean extra; this screen sends no request itself.
		Intent intent = new Intent(PayPasswordActivity.this, UpdatePayPwdMsgCodeActivity.class);
		intent.putExtra("pwdBean", pwdBean);
		startActivity(intent);
	}
}
