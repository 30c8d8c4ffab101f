/*
 * Collects a product review made of free text, a one-to-five star rating and one of ten face
 * icons, checks that all three are filled in, signs them with an MD5 digest and posts them to the
 * "submitcomment" endpoint. initView looks up the icons and creates the HttpRequest, and
 * bindListeners then makes this activity their click listener, so initView must run first. Icon
 * clicks update the stars and expression fields and redraw the icons. Either submit button
 * validates the form and calls submitComment, whose reply arrives in response and is passed on to
 * the handler as a message. The type extra chooses which of two sets of TCAgent analytics events
 * is logged on entry, on submit and on exit.
 */
package com.pingan.wanlitong;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.common.http.HttpRequest;
import com.pingan.common.security.SignUtil;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.net.request.callback.ResponseCallback;
import com.pingan.wanlitong.base.BaseActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCommentActivity extends BaseActivity implements
		View.OnClickListener, ResponseCallback {

	/**
	 * Product being reviewed, read from the launching intent; getStringExtra returns null when the
	 * extra is absent, so this "" default does not survive a missing extra.
	 */
	private String productId="";
	/**
	 * Trimmed review text, read again from the comment_info field each time a submit button is
	 * clicked, not while the user types.
	 */
	private String comment = "";
	/**
	 * Chosen face as a two-digit code from "01" to "10", sent as-is to the server; an empty string
	 * means no face is chosen, and validation blocks submission in that case.
	 */
	private String expression="";
	/**
	 * Rating as a two-digit code from "01" to "05"; an empty string means no star has been tapped
	 * yet, and validation rejects it.
	 */
	private String stars = "";

	/**
	 * Assigned in initView and used by bindListeners and onClick, so those calls need initView to
	 * have run.
	 */
	ImageView starIcon1, starIcon2, starIcon3, starIcon4, starIcon5;
	ImageView faceIcon1, faceIcon2, faceIcon3, faceIcon4, faceIcon5,
			faceIcon6, faceIcon7, faceIcon8, faceIcon9, faceIcon10;

	/**
	 * Created in initView and reused for every submission.
	 */
	private HttpRequest commentRequest;
	/**
	 * Parsed reply body, set in response before message 0 is sent; a body that fails to parse
	 * leaves the previous value, which is null on the first reply.
	 */
	JSONObject result = null;

	/**
	 * Receives message 1000 when the request returns no data and message 0 when it returns a body.
	 */
	Handler handler = new CommentHandler2(this);
	/**
	 * 0 selects the points-for-gifts event set and any other value selects the points-lottery set.
	 */
	int type = 0;

	@Override
	protected final void initData() {
		if (getIntent() != null) {
			productId = getIntent().getStringExtra("productId");
			// getIntExtra falls back to 0, so a missing extra behaves like the points-for-gifts
			// flow.
			type = getIntent().getIntExtra("type", 0);
		}

		if (type == 0) {
			TCAgent.onEvent(this, "10108", "积分换礼_评论_进入");
		} else {
			TCAgent.onEvent(this, "10306", "积分抽奖_评论_进入");
		}
	}

	@Override
	public final void submitComment() {
		// The loading dialog shown here is dismissed in response on both the no-data and the data
		// path.
		LoadingDialog.showLoading();

		if(type==0){
			TCAgent.onEvent(this, "10109", "积分换礼_提交评论");
		}else{
			TCAgent.onEvent(this, "10307", "积分抽奖_提交评论");
		}
		// These entries are both the form parameters and the input to the signature, so every
		// field must be in the map before the sign is computed.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("comment", this.comment);
		params.put("productId", productId);
		params.put("expression", expression);
		params.put("stars", this.stars);
		params.put("authType", "md5");

		// the sign is computed over the joined parameters followed by the shared secret
		SignUtil signData = new SignUtil();
		String strToSign = CommonUtils.joinParams(params);
		strToSign += "YOUR_SIGN_SECRET";
		// sign is added only after hashing, so it is not part of its own input; changing any entry
		// after this line would leave the signature out of step with the parameters.
		params.put("sign", signData.md5(strToSign));

		// The endpoint address is looked up by key through the application context.
		String url = UrlBuilder.getUrl(getApplicationContext(), "submitcomment");
		// Passing this as the callback routes the outcome to response().
		commentRequest.sendRequest(params, url, 0, "commentlist.txt", this);
	}

	@Override
	protected final void initView() {

		findViewById(R.id.comment_header_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.public_header_title)).setText("新建评论");

		starIcon1 = (ImageView) findViewById(R.id.start1);
		starIcon2 = (ImageView) findViewById(R.id.start2);
		starIcon3 = (ImageView) findViewById(R.id.start3);
		starIcon4 = (ImageView) findViewById(R.id.start4);
		starIcon5 = (ImageView) findViewById(R.id.start5);

		faceIcon1 = (ImageView) findViewById(R.id.face1);
		faceIcon2 = (ImageView) findViewById(R.id.face2);
		faceIcon3 = (ImageView) findViewById(R.id.face3);
		faceIcon4 = (ImageView) findViewById(R.id.face4);
		faceIcon5 = (ImageView) findViewById(R.id.face5);
		faceIcon6 = (ImageView) findViewById(R.id.face6);
		faceIcon7 = (ImageView) findViewById(R.id.face7);
		faceIcon8 = (ImageView) findViewById(R.id.face8);
		faceIcon9 = (ImageView) findViewById(R.id.face9);
		faceIcon10 = (ImageView) findViewById(R.id.face10);

		// submitComment uses this object, so a submit can only work after initView has run.
		commentRequest = new HttpRequest(this);
	}

	@Override
	protected final void bindListeners() {
		// title_ensurecustomerinfo and comment_sure lead to the same validation and submit path in
		// onClick.
		findViewById(R.id.comment_header_back).setOnClickListener(this);
		findViewById(R.id.title_ensurecustomerinfo).setOnClickListener(this);

		findViewById(R.id.comment_cancel).setOnClickListener(this);
		findViewById(R.id.comment_sure).setOnClickListener(this);

		starIcon1.setOnClickListener(this);
		starIcon2.setOnClickListener(this);
		starIcon3.setOnClickListener(this);
		starIcon4.setOnClickListener(this);
		starIcon5.setOnClickListener(this);

		faceIcon1.setOnClickListener(this);
		faceIcon2.setOnClickListener(this);
		faceIcon3.setOnClickListener(this);
		faceIcon4.setOnClickListener(this);
		faceIcon5.setOnClickListener(this);
		faceIcon6.setOnClickListener(this);
		faceIcon7.setOnClickListener(this);
		faceIcon8.setOnClickListener(this);
		faceIcon9.setOnClickListener(this);
		faceIcon10.setOnClickListener(this);

	}

	@Override
	protected final int getLayoutId() {
		return R.layout.add_comments_page;
	}

	@Override
	public void response(int type, Object object, int arg2, int arg3) {
		LoadingDialog.dismissLoading();

		// A null object is treated as a failed request and reported with message 1000.
		if (object == null) {
			handler.sendEmptyMessage(1000);
		} else {
			// The body arrives as a byte array and is decoded with the platform default charset
			// before JSON parsing.
			byte[] backByte = (byte[]) object;
			String backStr = new String(backByte);
			try {
				result = new JSONObject(backStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Sent whether or not parsing succeeded; result is replaced only when parsing
			// succeeds.
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.comment_header_back:
			finish();
			break;

		// The checks run in the order comment, stars, expression, and only the first missing item
		// is reported; submitComment runs only when all three are non-empty. Example: text entered
		// and three stars tapped but no face chosen gives the prompt to pick a face.
		case R.id.title_ensurecustomerinfo:
			comment = ((TextView) findViewById(R.id.comment_info)).getText()
					.toString().trim();
			// The text is trimmed before this comparison, so input made only of whitespace counts
			// as empty.
			if ("".equals(comment)) {
				LoadingDialog.showMessage("评论内容不能为空", this, false);
			} else {
				if ("".equals(stars)) {
					LoadingDialog.showMessage("给商品评个星级！", this, false);
				} else {
					if("".equals(expression))
					{
						LoadingDialog.showMessage("请任意选择一个表情！", this, false);
					}else{
						submitComment();
					}
				}
			}
			break;

		// Clears the text and both selections and gives every icon its unselected drawable, which
		// returns the form to its starting state.
		case R.id.comment_cancel:
			((TextView) findViewById(R.id.comment_info)).setText("");
			stars = "";
			starIcon1.setBackgroundResource(R.drawable.start_shape);
			starIcon2.setBackgroundResource(R.drawable.start_shape);
			starIcon3.setBackgroundResource(R.drawable.start_shape);
			starIcon4.setBackgroundResource(R.drawable.start_shape);
			starIcon5.setBackgroundResource(R.drawable.start_shape);

			expression = "";
			faceIcon1.setBackgroundResource(R.drawable.face_1);
			faceIcon2.setBackgroundResource(R.drawable.face_2);
			faceIcon3.setBackgroundResource(R.drawable.face_3);
			faceIcon4.setBackgroundResource(R.drawable.face_4);
			faceIcon5.setBackgroundResource(R.drawable.face_5);
			faceIcon6.setBackgroundResource(R.drawable.face_6);
			faceIcon7.setBackgroundResource(R.drawable.face_7);
			faceIcon8.setBackgroundResource(R.drawable.face_8);
			faceIcon9.setBackgroundResource(R.drawable.face_9);
			faceIcon10.setBackgroundResource(R.drawable.face_01);
			break;

		// Same validation sequence as the title button above.
		case R.id.comment_sure:
			comment = ((TextView) findViewById(R.id.comment_info)).getText()
					.toString().trim();
			if ("".equals(comment)) {
				LoadingDialog.showMessage("评论内容不能为空", this, false);
			} else {
				if ("".equals(stars)) {
					LoadingDialog.showMessage("给商品评个星级！", this, false);
				} else {
					if("".equals(expression))
					{
						LoadingDialog.showMessage("请任意选择一个表情！", this, false);
					}else{
						submitComment();
					}
				}
			}
			break;

		// A star tap stores a two-digit rating and fills the icons up to the tapped one. Tapping
		// star 3 stores "03", sets start_shape2 on icons 1 to 3 and start_shape on icons 4 and 5.
		// All five icons are reset on each tap, so choosing a lower rating clears the higher
		// stars.
		case R.id.start1:
			stars = "01";
			starIcon1.setBackgroundResource(R.drawable.start_shape2);
			starIcon2.setBackgroundResource(R.drawable.start_shape);
			starIcon3.setBackgroundResource(R.drawable.start_shape);
			starIcon4.setBackgroundResource(R.drawable.start_shape);
			starIcon5.setBackgroundResource(R.drawable.start_shape);
			break;
		case R.id.start2:
			stars = "02";
			starIcon1.setBackgroundResource(R.drawable.start_shape2);
			starIcon2.setBackgroundResource(R.drawable.start_shape2);
			starIcon3.setBackgroundResource(R.drawable.start_shape);
			starIcon4.setBackgroundResource(R.drawable.start_shape);
			starIcon5.setBackgroundResource(R.drawable.start_shape);
			break;
		case R.id.start3:
			stars = "03";
			starIcon1.setBackgroundResource(R.drawable.start_shape2);
			starIcon2.setBackgroundResource(R.drawable.start_shape2);
			starIcon3.setBackgroundResource(R.drawable.start_shape2);
			starIcon4.setBackgroundResource(R.drawable.start_shape);
			starIcon5.setBackgroundResource(R.drawable.start_shape);
			break;
		case R.id.start4:
			stars = "04";
			starIcon1.setBackgroundResource(R.drawable.start_shape2);
			starIcon2.setBackgroundResource(R.drawable.start_shape2);
			starIcon3.setBackgroundResource(R.drawable.start_shape2);
			starIcon4.setBackgroundResource(R.drawable.start_shape2);
			starIcon5.setBackgroundResource(R.drawable.start_shape);
			break;
		case R.id.start5:
			stars = "05";
			starIcon1.setBackgroundResource(R.drawable.start_shape2);
			starIcon2.setBackgroundResource(R.drawable.start_shape2);
			starIcon3.setBackgroundResource(R.drawable.start_shape2);
			starIcon4.setBackgroundResource(R.drawable.start_shape2);
			starIcon5.setBackgroundResource(R.drawable.start_shape2);
			break;
		// A face tap stores that face's number and gives only the tapped icon its selected
		// drawable, resetting the other nine, so one face is marked at a time.
		case R.id.face1:
			expression = "01";
			faceIcon1.setBackgroundResource(R.drawable.face1);
			faceIcon2.setBackgroundResource(R.drawable.face_2);
			faceIcon3.setBackgroundResource(R.drawable.face_3);
			faceIcon4.setBackgroundResource(R.drawable.face_4);
			faceIcon5.setBackgroundResource(R.drawable.face_5);
			faceIcon6.setBackgroundResource(R.drawable.face_6);
			faceIcon7.setBackgroundResource(R.drawable.face_7);
			faceIcon8.setBackgroundResource(R.drawable.face_8);
			faceIcon9.setBackgroundResource(R.drawable.face_9);
			faceIcon10.setBackgroundResource(R.drawable.face_01);
			break;
		case R.id.face2:
			expression = "02";
			faceIcon1.setBackgroundResource(R.drawable.face_1);
			faceIcon2.setBackgroundResource(R.drawable.face2);
			faceIcon3.setBackgroundResource(R.drawable.face_3);
			faceIcon4.setBackgroundResource(R.drawable.face_4);
			faceIcon5.setBackgroundResource(R.drawable.face_5);
			faceIcon6.setBackgroundResource(R.drawable.face_6);
			faceIcon7.setBackgroundResource(R.drawable.face_7);
			faceIcon8.setBackgroundResource(R.drawable.face_8);
			faceIcon9.setBackgroundResource(R.drawable.face_9);
			faceIcon10.setBackgroundResource(R.drawable.face_01);
			break;
		case R.id.face3:
			expression = "03";
			faceIcon1.setBackgroundResource(R.drawable.face_1);
			faceIcon2.setBackgroundResource(R.drawable.face_2);
			faceIcon3.setBackgroundResource(R.drawable.face3);
			faceIcon4.setBackgroundResource(R.drawable.face_4);
			faceIcon5.setBackgroundResource(R.drawable.face_5);
			faceIcon6.setBackgroundResource(R.drawable.face_6);
			faceIcon7.setBackgroundResource(R.drawable.face_7);
			faceIcon8.setBackgroundResource(R.drawable.face_8);
			faceIcon9.setBackgroundResource(R.drawable.face_9);
			faceIcon10.setBackgroundResource(R.drawable.face_01);
			break;
		case R.id.face4:
			expression = "04";
			faceIcon1.setBackgroundResource(R.drawable.face_1);
			faceIcon2.setBackgroundResource(R.drawable.face_2);
			faceIcon3.setBackgroundResource(R.drawable.face_3);
			faceIcon4.setBackgroundResource(R.drawable.face4);
			faceIcon5.setBackgroundResource(R.drawable.face_5);
			faceIcon6.setBackgroundResource(R.drawable.face_6);
			faceIcon7.setBackgroundResource(R.drawable.face_7);
			faceIcon8.setBackgroundResource(R.drawable.face_8);
			faceIcon9.setBackgroundResource(R.drawable.face_9);
			faceIcon10.setBackgroundResource(R.drawable.face_01);
			break;
		case R.id.face5:
			expression = "05";
			faceIcon1.setBackgroundResource(R.drawable.face_1);
			faceIcon2.setBackgroundResource(R.drawable.face_2);
			faceIcon3.setBackgroundResource(R.drawable.face_3);
			faceIcon4.setBackgroundResource(R.drawable.face_4);
			faceIcon5.setBackgroundResource(R.drawable.face5);
			faceIcon6.setBackgroundResource(R.drawable.face_6);
			faceIcon7.setBackgroundResource(R.drawable.face_7);
			faceIcon8.setBackgroundResource(R.drawable.face_8);
			faceIcon9.setBackgroundResource(R.drawable.face_9);
			faceIcon10.setBackgroundResource(R.drawable.face_01);
			break;
		case R.id.face6:
			expression = "06";
			faceIcon1.setBackgroundResource(R.drawable.face_1);
			faceIcon2.setBackgroundResource(R.drawable.face_2);
			faceIcon3.setBackgroundResource(R.drawable.face_3);
			faceIcon4.setBackgroundResource(R.drawable.face_4);
			faceIcon5.setBackgroundResource(R.drawable.face_5);
			faceIcon6.setBackgroundResource(R.drawable.face6);
			faceIcon7.setBackgroundResource(R.drawable.face_7);
			faceIcon8.setBackgroundResource(R.drawable.face_8);
			faceIcon9.setBackgroundResource(R.drawable.face_9);
			faceIcon10.setBackgroundResource(R.drawable.face_01);
			break;
		case R.id.face7:
			expression = "07";
			faceIcon1.setBackgroundResource(R.drawable.face_1);
			faceIcon2.setBackgroundResource(R.drawable.face_2);
			faceIcon3.setBackgroundResource(R.drawable.face_3);
			faceIcon4.setBackgroundResource(R.drawable.face_4);
			faceIcon5.setBackgroundResource(R.drawable.face_5);
			faceIcon6.setBackgroundResource(R.drawable.face_6);
			faceIcon7.setBackgroundResource(R.drawable.face7);
			faceIcon8.setBackgroundResource(R.drawable.face_8);
			faceIcon9.setBackgroundResource(R.drawable.face_9);
			faceIcon10.setBackgroundResource(R.drawable.face_01);
			break;
		case R.id.face8:
			expression = "08";
			faceIcon1.setBackgroundResource(R.drawable.face_1);
			faceIcon2.setBackgroundResource(R.drawable.face_2);
			faceIcon3.setBackgroundResource(R.drawable.face_3);
			faceIcon4.setBackgroundResource(R.drawable.face_4);
			faceIcon5.setBackgroundResource(R.drawable.face_5);
			faceIcon6.setBackgroundResource(R.drawable.face_6);
			faceIcon7.setBackgroundResource(R.drawable.face_7);
			faceIcon8.setBackgroundResource(R.drawable.face8);
			faceIcon9.setBackgroundResource(R.drawable.face_9);
			faceIcon10.setBackgroundResource(R.drawable.face_01);
			break;
		case R.id.face9:
			expression = "09";
			faceIcon1.setBackgroundResource(R.drawable.face_1);
			faceIcon2.setBackgroundResource(R.drawable.face_2);
			faceIcon3.setBackgroundResource(R.drawable.face_3);
			faceIcon4.setBackgroundResource(R.drawable.face_4);
			faceIcon5.setBackgroundResource(R.drawable.face_5);
			faceIcon6.setBackgroundResource(R.drawable.face_6);
			faceIcon7.setBackgroundResource(R.drawable.face_7);
			faceIcon8.setBackgroundResource(R.drawable.face_8);
			faceIcon9.setBackgroundResource(R.drawable.face9);
			faceIcon10.setBackgroundResource(R.drawable.face_01);
			break;
		// Face 10 uses face_02 as its selected drawable and face_01 as its plain one, while faces
		// 1 to 9 switch between face_N and faceN.
		case R.id.face10:
			expression = "10";
			faceIcon1.setBackgroundResource(R.drawable.face_1);
			faceIcon2.setBackgroundResource(R.drawable.face_2);
			faceIcon3.setBackgroundResource(R.drawable.face_3);
			faceIcon4.setBackgroundResource(R.drawable.face_4);
			faceIcon5.setBackgroundResource(R.drawable.face_5);
			faceIcon6.setBackgroundResource(R.drawable.face_6);
			faceIcon7.setBackgroundResource(R.drawable.face_7);
			faceIcon8.setBackgroundResource(R.drawable.face_8);
			faceIcon9.setBackgroundResource(R.drawable.face_9);
			faceIcon10.setBackgroundResource(R.drawable.face_02);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Logs the exit event under the same event id as the entry event in initData; only the
		// label differs.
		if(type==0){
			TCAgent.onEvent(this, "10108", "积分换礼_评论_退出");
		}else{
			TCAgent.onEvent(this, "10306", "积分抽奖_评论_退出");
		}
	}

}
