/*
 * Lets a user write a comment on a product, pick a star rating (one to five) and one of ten face
 * icons, and submit them to the server. Layout setup, view lookup and listener wiring run first,
 * then process reads the product id and a type flag from the launching Intent. Clicks in onClick
 * update the stars and expression fields and redraw the icons, and the submit click validates the
 * input before calling requestNetData. The network reply arrives in response, which parses it into
 * the shared obj field and posts message 0 to handler, which shows the outcome dialog.
 */
package com.pingan.wanlitong.business.scoregift.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCommentActivity extends BaseNavigateActivity implements
		View.OnClickListener, HttpDataHandler {

	/**
	 * Created in initPageView and used by requestNetData, so a submit click reaches it only after
	 * the view setup has run.
	 */
	private CommonNetHelper netHelper;
	/**
	 * Filled from the "productId" Intent extra in process and sent unchanged with every
	 * submission.
	 */
	private String productId = "";
	/**
	 * Trimmed text of the editContent view, captured only on the submit click, so text typed
	 * afterwards is not sent until the next submit.
	 */
	private String comment = "";
	/**
	 * Two-digit face code from "01" to "10"; the empty string means no face is chosen and blocks
	 * submission.
	 */
	private String expression = "";
	/**
	 * Two-digit star count from "01" to "05"; the empty string means no rating and blocks
	 * submission.
	 */
	private String stars = "";

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_newcomment;
	}

	/**
	 * Looks up the five star and ten face views into fields. initPageViewListener attaches click
	 * listeners to those fields, so this lookup has to happen before it.
	 */
	@Override
	protected void initPageView() {
		super.initPageView();
		getSupportActionBar().setTitle("新建评论");
		start1 = (ImageView) this.findViewById(R.id.start1);
		start2 = (ImageView) this.findViewById(R.id.start2);
		start3 = (ImageView) this.findViewById(R.id.start3);
		start4 = (ImageView) this.findViewById(R.id.start4);
		start5 = (ImageView) this.findViewById(R.id.start5);
		biaoqin1 = (ImageView) this.findViewById(R.id.biaoqing1);
		biaoqin2 = (ImageView) this.findViewById(R.id.biaoqing2);
		biaoqin3 = (ImageView) this.findViewById(R.id.biaoqing3);
		biaoqin4 = (ImageView) this.findViewById(R.id.biaoqing4);
		biaoqin5 = (ImageView) this.findViewById(R.id.biaoqing5);
		biaoqin6 = (ImageView) this.findViewById(R.id.biaoqing6);
		biaoqin7 = (ImageView) this.findViewById(R.id.biaoqing7);
		biaoqin8 = (ImageView) this.findViewById(R.id.biaoqing8);
		biaoqin9 = (ImageView) this.findViewById(R.id.biaoqing9);
		biaoqin10 = (ImageView) this.findViewById(R.id.biaoqing10);
		netHelper = new CommonNetHelper(this);
	}

	/**
	 * Sends every star, face, clear and submit click to this activity's onClick, which tells them
	 * apart by view id.
	 */
	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();
		findViewById(R.id.clearBtn).setOnClickListener(this);
		findViewById(R.id.submitBtn).setOnClickListener(this);
		start1.setOnClickListener(this);
		start2.setOnClickListener(this);
		start3.setOnClickListener(this);
		start4.setOnClickListener(this);
		start5.setOnClickListener(this);
		biaoqin1.setOnClickListener(this);
		biaoqin2.setOnClickListener(this);
		biaoqin3.setOnClickListener(this);
		biaoqin4.setOnClickListener(this);
		biaoqin5.setOnClickListener(this);
		biaoqin6.setOnClickListener(this);
		biaoqin7.setOnClickListener(this);
		biaoqin8.setOnClickListener(this);
		biaoqin9.setOnClickListener(this);
		biaoqin10.setOnClickListener(this);

	}

	/**
	 * Reads the launch parameters and logs an entry analytics event whose id and label depend on
	 * type.
	 */
	@Override
	protected void process(Bundle arg0) {
		if (getIntent() != null) {
			// getStringExtra returns null when the extra is absent, which then replaces the
			// empty-string default.
			productId = getIntent().getStringExtra("productId");
			// type defaults to 0 when the extra is missing, so the first event branch below is
			// taken.
			type = getIntent().getIntExtra("type", 0);
		}
		if (type == 0) {
			TCAgent.onEvent(this, "10108", "积分换礼_评论_进入");
		} else {
			TCAgent.onEvent(this, "10306", "积分抽奖_评论_进入");
		}
	}

	/**
	 * Called only from the submit branch of onClick once comment, stars and expression are all
	 * non-empty.
	 */
	@Override
	public void requestNetData() {
		// The loading indicator stays up until response dismisses it, whatever the result.
		dialogTools.showLoading();

		if (type == 0) {
			TCAgent.onEvent(this, "10109", "积分换礼_提交评论");
		} else {
			TCAgent.onEvent(this, "10307", "积分抽奖_提交评论");
		}

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("comment", comment);
		maps.put("productId", productId);
		maps.put("expression", expression);
		maps.put("stars", stars);
		// authType is put before the signature is computed, so it is part of the sorted string
		// that is signed. sign is put last so it is not part of its own input.
		maps.put("authType", "SHA1");
		// signature over the sorted parameters followed by the shared key
		maps.put("sign", EncryptUtils.encrypt(CommonHelper
				.sortParameters(this, maps) + "YOUR_SIGN_KEY"));
		// Request code 0 is passed along, and the helper reports back through this activity's
		// response method.
		netHelper.requestNetData(maps, ServerUrl.SUBMIT_COMMENT.getUrl(), 0,
				this);
	}

	/**
	 * Star views 1 to 5 in display order; the nth one lit means a rating of n.
	 */
	ImageView start1;
	ImageView start2;
	ImageView start3;
	ImageView start4;
	ImageView start5;
	/**
	 * Face views 1 to 10, with at most one shown in its "_on" image at a time.
	 */
	ImageView biaoqin1;
	ImageView biaoqin2;
	ImageView biaoqin3;
	ImageView biaoqin4;
	ImageView biaoqin5;
	ImageView biaoqin6;
	ImageView biaoqin7;
	ImageView biaoqin8;
	ImageView biaoqin9;
	ImageView biaoqin10;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start1:
			// Tapping a star lights it and every star before it. For example, start3 gives "03",
			// with stars 1–3 orange and 4–5 gray.
			stars = "01";
			start1.setBackgroundResource(R.drawable.star_orange_on);
			start2.setBackgroundResource(R.drawable.star_gray_off);
			start3.setBackgroundResource(R.drawable.star_gray_off);
			start4.setBackgroundResource(R.drawable.star_gray_off);
			start5.setBackgroundResource(R.drawable.star_gray_off);
			break;
		case R.id.start2:
			stars = "02";
			start1.setBackgroundResource(R.drawable.star_orange_on);
			start2.setBackgroundResource(R.drawable.star_orange_on);
			start3.setBackgroundResource(R.drawable.star_gray_off);
			start4.setBackgroundResource(R.drawable.star_gray_off);
			start5.setBackgroundResource(R.drawable.star_gray_off);
			break;
		case R.id.start3:
			stars = "03";
			start1.setBackgroundResource(R.drawable.star_orange_on);
			start2.setBackgroundResource(R.drawable.star_orange_on);
			start3.setBackgroundResource(R.drawable.star_orange_on);
			start4.setBackgroundResource(R.drawable.star_gray_off);
			start5.setBackgroundResource(R.drawable.star_gray_off);
			break;
		case R.id.start4:
			stars = "04";
			start1.setBackgroundResource(R.drawable.star_orange_on);
			start2.setBackgroundResource(R.drawable.star_orange_on);
			start3.setBackgroundResource(R.drawable.star_orange_on);
			start4.setBackgroundResource(R.drawable.star_orange_on);
			start5.setBackgroundResource(R.drawable.star_gray_off);
			break;
		case R.id.start5:
			stars = "05";
			start1.setBackgroundResource(R.drawable.star_orange_on);
			start2.setBackgroundResource(R.drawable.star_orange_on);
			start3.setBackgroundResource(R.drawable.star_orange_on);
			start4.setBackgroundResource(R.drawable.star_orange_on);
			start5.setBackgroundResource(R.drawable.star_orange_on);
			break;
		case R.id.biaoqing1:
			// Choosing a face shows only that face in its "_on" image and resets the other nine,
			// so expression holds a single code.
			expression = "01";
			biaoqin1.setBackgroundResource(R.drawable.face01_on);
			biaoqin2.setBackgroundResource(R.drawable.face02_off);
			biaoqin3.setBackgroundResource(R.drawable.face03_off);
			biaoqin4.setBackgroundResource(R.drawable.face04_off);
			biaoqin5.setBackgroundResource(R.drawable.face05_off);
			biaoqin6.setBackgroundResource(R.drawable.face06_off);
			biaoqin7.setBackgroundResource(R.drawable.face07_off);
			biaoqin8.setBackgroundResource(R.drawable.face08_off);
			biaoqin9.setBackgroundResource(R.drawable.face09_off);
			biaoqin10.setBackgroundResource(R.drawable.face010_off);
			break;
		case R.id.biaoqing2:
			expression = "02";
			biaoqin1.setBackgroundResource(R.drawable.face01_off);
			biaoqin2.setBackgroundResource(R.drawable.face02_on);
			biaoqin3.setBackgroundResource(R.drawable.face03_off);
			biaoqin4.setBackgroundResource(R.drawable.face04_off);
			biaoqin5.setBackgroundResource(R.drawable.face05_off);
			biaoqin6.setBackgroundResource(R.drawable.face06_off);
			biaoqin7.setBackgroundResource(R.drawable.face07_off);
			biaoqin8.setBackgroundResource(R.drawable.face08_off);
			biaoqin9.setBackgroundResource(R.drawable.face09_off);
			biaoqin10.setBackgroundResource(R.drawable.face010_off);
			break;
		case R.id.biaoqing3:
			expression = "03";
			biaoqin1.setBackgroundResource(R.drawable.face01_off);
			biaoqin2.setBackgroundResource(R.drawable.face02_off);
			biaoqin3.setBackgroundResource(R.drawable.face03_on);
			biaoqin4.setBackgroundResource(R.drawable.face04_off);
			biaoqin5.setBackgroundResource(R.drawable.face05_off);
			biaoqin6.setBackgroundResource(R.drawable.face06_off);
			biaoqin7.setBackgroundResource(R.drawable.face07_off);
			biaoqin8.setBackgroundResource(R.drawable.face08_off);
			biaoqin9.setBackgroundResource(R.drawable.face09_off);
			biaoqin10.setBackgroundResource(R.drawable.face010_off);
			break;
		case R.id.biaoqing4:
			expression = "04";
			biaoqin1.setBackgroundResource(R.drawable.face01_off);
			biaoqin2.setBackgroundResource(R.drawable.face02_off);
			biaoqin3.setBackgroundResource(R.drawable.face03_off);
			biaoqin4.setBackgroundResource(R.drawable.face04_on);
			biaoqin5.setBackgroundResource(R.drawable.face05_off);
			biaoqin6.setBackgroundResource(R.drawable.face06_off);
			biaoqin7.setBackgroundResource(R.drawable.face07_off);
			biaoqin8.setBackgroundResource(R.drawable.face08_off);
			biaoqin9.setBackgroundResource(R.drawable.face09_off);
			biaoqin10.setBackgroundResource(R.drawable.face010_off);
			break;
		case R.id.biaoqing5:
			expression = "05";
			biaoqin1.setBackgroundResource(R.drawable.face01_off);
			biaoqin2.setBackgroundResource(R.drawable.face02_off);
			biaoqin3.setBackgroundResource(R.drawable.face03_off);
			biaoqin4.setBackgroundResource(R.drawable.face04_off);
			biaoqin5.setBackgroundResource(R.drawable.face05_on);
			biaoqin6.setBackgroundResource(R.drawable.face06_off);
			biaoqin7.setBackgroundResource(R.drawable.face07_off);
			biaoqin8.setBackgroundResource(R.drawable.face08_off);
			biaoqin9.setBackgroundResource(R.drawable.face09_off);
			biaoqin10.setBackgroundResource(R.drawable.face010_off);
			break;
		case R.id.biaoqing6:
			expression = "06";
			biaoqin1.setBackgroundResource(R.drawable.face01_off);
			biaoqin2.setBackgroundResource(R.drawable.face02_off);
			biaoqin3.setBackgroundResource(R.drawable.face03_off);
			biaoqin4.setBackgroundResource(R.drawable.face04_off);
			biaoqin5.setBackgroundResource(R.drawable.face05_off);
			biaoqin6.setBackgroundResource(R.drawable.face06_on);
			biaoqin7.setBackgroundResource(R.drawable.face07_off);
			biaoqin8.setBackgroundResource(R.drawable.face08_off);
			biaoqin9.setBackgroundResource(R.drawable.face09_off);
			biaoqin10.setBackgroundResource(R.drawable.face010_off);
			break;
		case R.id.biaoqing7:
			expression = "07";
			biaoqin1.setBackgroundResource(R.drawable.face01_off);
			biaoqin2.setBackgroundResource(R.drawable.face02_off);
			biaoqin3.setBackgroundResource(R.drawable.face03_off);
			biaoqin4.setBackgroundResource(R.drawable.face04_off);
			biaoqin5.setBackgroundResource(R.drawable.face05_off);
			biaoqin6.setBackgroundResource(R.drawable.face06_off);
			biaoqin7.setBackgroundResource(R.drawable.face07_on);
			biaoqin8.setBackgroundResource(R.drawable.face08_off);
			biaoqin9.setBackgroundResource(R.drawable.face09_off);
			biaoqin10.setBackgroundResource(R.drawable.face010_off);
			break;
		case R.id.biaoqing8:
			expression = "08";
			biaoqin1.setBackgroundResource(R.drawable.face01_off);
			biaoqin2.setBackgroundResource(R.drawable.face02_off);
			biaoqin3.setBackgroundResource(R.drawable.face03_off);
			biaoqin4.setBackgroundResource(R.drawable.face04_off);
			biaoqin5.setBackgroundResource(R.drawable.face05_off);
			biaoqin6.setBackgroundResource(R.drawable.face06_off);
			biaoqin7.setBackgroundResource(R.drawable.face07_off);
			biaoqin8.setBackgroundResource(R.drawable.face08_on);
			biaoqin9.setBackgroundResource(R.drawable.face09_off);
			biaoqin10.setBackgroundResource(R.drawable.face010_off);
			break;
		case R.id.biaoqing9:
			expression = "09";
			biaoqin1.setBackgroundResource(R.drawable.face01_off);
			biaoqin2.setBackgroundResource(R.drawable.face02_off);
			biaoqin3.setBackgroundResource(R.drawable.face03_off);
			biaoqin4.setBackgroundResource(R.drawable.face04_off);
			biaoqin5.setBackgroundResource(R.drawable.face05_off);
			biaoqin6.setBackgroundResource(R.drawable.face06_off);
			biaoqin7.setBackgroundResource(R.drawable.face07_off);
			biaoqin8.setBackgroundResource(R.drawable.face08_off);
			biaoqin9.setBackgroundResource(R.drawable.face09_on);
			biaoqin10.setBackgroundResource(R.drawable.face010_off);
			break;
		case R.id.biaoqing10:
			expression = "10";
			biaoqin1.setBackgroundResource(R.drawable.face01_off);
			biaoqin2.setBackgroundResource(R.drawable.face02_off);
			biaoqin3.setBackgroundResource(R.drawable.face03_off);
			biaoqin4.setBackgroundResource(R.drawable.face04_off);
			biaoqin5.setBackgroundResource(R.drawable.face05_off);
			biaoqin6.setBackgroundResource(R.drawable.face06_off);
			biaoqin7.setBackgroundResource(R.drawable.face07_off);
			biaoqin8.setBackgroundResource(R.drawable.face08_off);
			biaoqin9.setBackgroundResource(R.drawable.face09_off);
			biaoqin10.setBackgroundResource(R.drawable.face010_on);
			break;
		// Resets the text box, both selection fields and all icons to the empty state. The comment
		// field itself is left alone because it is re-read from the text box on the next submit.
		case R.id.clearBtn:
			((TextView) findViewById(R.id.editContent)).setText("");
			stars = "";
			start1.setBackgroundResource(R.drawable.star_gray_off);
			start2.setBackgroundResource(R.drawable.star_gray_off);
			start3.setBackgroundResource(R.drawable.star_gray_off);
			start4.setBackgroundResource(R.drawable.star_gray_off);
			start5.setBackgroundResource(R.drawable.star_gray_off);
			expression = "";
			biaoqin1.setBackgroundResource(R.drawable.face01_off);
			biaoqin2.setBackgroundResource(R.drawable.face02_off);
			biaoqin3.setBackgroundResource(R.drawable.face03_off);
			biaoqin4.setBackgroundResource(R.drawable.face04_off);
			biaoqin5.setBackgroundResource(R.drawable.face05_off);
			biaoqin6.setBackgroundResource(R.drawable.face06_off);
			biaoqin7.setBackgroundResource(R.drawable.face07_off);
			biaoqin8.setBackgroundResource(R.drawable.face08_off);
			biaoqin9.setBackgroundResource(R.drawable.face09_off);
			biaoqin10.setBackgroundResource(R.drawable.face010_off);
			break;
		case R.id.submitBtn:
			// Checks run in a fixed order: the comment text first, then the star rating, then the
			// face. Only the first empty one gets a dialog, so a form with all three empty shows
			// just the comment message.
			comment = ((TextView) findViewById(R.id.editContent)).getText()
					.toString().trim();
			if (!"".equals(comment)) {
				if (!"".equals(stars)) {
					if (!"".equals(expression)) {
						requestNetData();
					} else {
						dialogTools.showConfirmDialog("请任意选择一个表情！",
								this, false);
					}
				} else {
					dialogTools.showConfirmDialog("给商品评个星级！", this,
							false);
				}

			} else {
				dialogTools.showConfirmDialog("评论内容不能为空", this, false);
			}
			break;
		}

	}

	/**
	 * Written by response and read by handler, carrying the parsed reply or null when the reply
	 * was missing or could not be parsed.
	 */
	JSONObject obj = null;
	/**
	 * A Handler built with no arguments runs handleMessage on the looper of the thread that
	 * constructs the activity, so the dialogs below are shown there and not inside the network
	 * callback.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Drops the result once mIsExit is set, so no dialog is shown for an activity that is
			// leaving.
			if (mIsExit) {
				return;
			}
			switch (msg.what) {
			case 0:
				if (obj != null) {
					// A statusCode of "0000" leads to a dialog that opens CommentListActivity when
					// confirmed. Any other code shows the server's message in a plain dialog.
					if ("0000".equals(obj.optString("statusCode"))) {
						Intent intent = new Intent(NewCommentActivity.this,
								CommentListActivity.class);
						dialogTools.showConfirmDialogWithIntent(obj
								.optString("message"), NewCommentActivity.this,
								"确认", intent);
						return;
					} else {
						dialogTools.showConfirmDialog(
								obj.optString("message"),
								NewCommentActivity.this, false);
						return;
					}
				} else {
					// A null obj covers both an empty reply and a body that failed JSON parsing,
					// and both show the same failure text.
					dialogTools.showConfirmDialog("提交失败！",
							NewCommentActivity.this, false);
					return;
				}
			}
		}
	};
	/**
	 * Chooses between the two analytics event pairs in process, requestNetData and onDestroy, and
	 * is set from the "type" extra.
	 */
	int type = 0;

	/**
	 * Ignores requestCode because this activity sends only one kind of request. Every path ends by
	 * posting message 0, so the user always sees a dialog after submitting unless mIsExit is set.
	 */
	@Override
	public void response(Object data, int requestCode) {
		dialogTools.dismissLoading();
		if (data == null) {
			obj = null;
			handler.sendEmptyMessage(0);
		} else {
			// A non-null reply is assumed to be a byte array and is decoded with the platform
			// default charset before parsing.
			byte[] bytes = (byte[]) data;
			String json = new String(bytes);
			try {
				obj = new JSONObject(json);
			} catch (JSONException e) {
				// Clears obj so that a reply left over from an earlier submit is not shown again
				// after a parse failure.
				obj = null;
				e.printStackTrace();
			}
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Logs the exit event that pairs with the entry event in process, choosing between the same
	 * two branches on type.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (type == 0) {
			TCAgent.onEvent(this, "10108", "积分换礼_评论_退出");
		} else {
			TCAgent.onEvent(this, "10306", "积分抽奖_评论_退出");
		}
	}
}
