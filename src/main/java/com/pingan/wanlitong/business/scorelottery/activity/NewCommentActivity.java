/*
 * Lets the user write a comment on one product with a star rating and one of ten faces, then sends
 * it to the server. initPageView binds the five star and ten face images, and initPageViewListener
 * routes them and the clear and submit buttons to the single onClick. onClick keeps the choices in
 * starLevel and expression as two-digit strings and redraws the images to match. Submit checks
 * that text, stars and a face are all present, stores the trimmed text and calls requestNetData,
 * which signs and sends the four values. deliver turns the reply into a JSONObject in response and
 * posts a message code to the handler.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.SignUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCommentActivity extends BaseNavigateActivity implements View.OnClickListener, ResponseCallback {
    /**
     * Each image is drawn by swapping its background between an on and an off drawable; onClick
     * changes only backgrounds, never the image content.
     */
    ImageView star1, star2, star3, star4, star5;
    ImageView face1, face2, face3, face4, face5, face6, face7, face8, face9, face10;
    private String productId = "";
    private RequestManager httpHelper;
    /**
     * Only the submit branch of onClick fills commentText, so requestNetData sends whatever text
     * was read at the last submit.
     */
    private String commentText = "";// 评论内容
    /**
     * expression and starLevel stay "" until a face or star is chosen. clearBtn sets them back to
     * "", and submit refuses to send while either one is "".
     */
    private String expression = "";// 表情
    private String starLevel = "";// 没有得分
    /**
     * Holds the last parsed reply, or null when the reply was not valid JSON.
     */
    JSONObject response = null;
    Handler handler = new NewCommentHandler(this);
    /**
     * Set from the "type" extra, or 0 when the extra is absent. It chooses which event ids are
     * logged on entry, submit and exit.
     */
    int commentType = 0;
    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_newcomment;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        getSupportActionBar().setTitle("新建评论");
        // The stars use the ids start1 to start5 and the faces biaoqing1 to biaoqing10. onClick
        // switches on these same ids, so renaming a layout id means changing both places.
        star1 = (ImageView) findViewById(R.id.start1);
        star2 = (ImageView) findViewById(R.id.start2);
        star3 = (ImageView) findViewById(R.id.start3);
        star4 = (ImageView) findViewById(R.id.start4);
        star5 = (ImageView) findViewById(R.id.start5);

        face1 = (ImageView) findViewById(R.id.biaoqing1);
        face2 = (ImageView) findViewById(R.id.biaoqing2);
        face3 = (ImageView) findViewById(R.id.biaoqing3);
        face4 = (ImageView) findViewById(R.id.biaoqing4);
        face5 = (ImageView) findViewById(R.id.biaoqing5);
        face6 = (ImageView) findViewById(R.id.biaoqing6);
        face7 = (ImageView) findViewById(R.id.biaoqing7);
        face8 = (ImageView) findViewById(R.id.biaoqing8);
        face9 = (ImageView) findViewById(R.id.biaoqing9);
        face10 = (ImageView) findViewById(R.id.biaoqing10);
        // httpHelper is created here, so requestNetData works only after initPageView has run.
        httpHelper = new RequestManager(this);
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
        // Every view shares this activity as its listener, and onClick tells them apart by view
        // id. The switch has no default, so a click from any other view does nothing.
        findViewById(R.id.clearBtn).setOnClickListener(this);
        findViewById(R.id.submitBtn).setOnClickListener(this);

        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);

        face1.setOnClickListener(this);
        face2.setOnClickListener(this);
        face3.setOnClickListener(this);
        face4.setOnClickListener(this);
        face5.setOnClickListener(this);
        face6.setOnClickListener(this);
        face7.setOnClickListener(this);
        face8.setOnClickListener(this);
        face9.setOnClickListener(this);
        face10.setOnClickListener(this);

    }

    @Override
    protected void process(Bundle bundle) {
        if (getIntent() != null) {
            // A missing productId extra replaces the "" default with null, and requestNetData puts
            // that value into the map unchanged.
            productId = getIntent().getStringExtra("productId");
            commentType = getIntent().getIntExtra("type", 0);
        }
        if(commentType==0){
        	TCAgent.onEvent(NewCommentActivity.this,"10108", "积分换礼_评论_进入");
        }else{
        	TCAgent.onEvent(NewCommentActivity.this,"10306", "积分抽奖_评论_进入");
        }
    }

    @Override
    public void requestNetData() {
        // The loading dialog stays up until deliver dismisses it. The submit event is logged on
        // every request, not once per screen, so a retry logs it again.
        dialogTools.showLoadingDialog();
        if(commentType==0){
        	TCAgent.onEvent(NewCommentActivity.this,"10109", "积分换礼_提交评论");
        }else{
        	TCAgent.onEvent(NewCommentActivity.this,"10307", "积分抽奖_提交评论");
        }
        // All values are put in the map before signWithServerKey runs, so the signature covers
        // comment, productId, expression, stars and authType. The request goes to SUBMIT_COMMENT
        // with tag 0, and the reply returns to deliver through this activity.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("comment", commentText);
        map.put("productId", productId);
        map.put("expression", expression);
        map.put("stars", starLevel);
        map.put("authType", "SHA1");
        SignUtil.signWithServerKey(map);
        httpHelper.sendRequest(map, ServerUrl.SUBMIT_COMMENT.getUrl(), 0, this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Star n sets starLevel to the two-digit "0n", turns stars 1 through n orange and turns
        // the rest gray. For example, tapping the third star sends stars=03 and shows three orange
        // stars.
        case R.id.start1:
            starLevel = "01";
            star1.setBackgroundResource(R.drawable.star_orange_on);
            star2.setBackgroundResource(R.drawable.star_gray_off);
            star3.setBackgroundResource(R.drawable.star_gray_off);
            star4.setBackgroundResource(R.drawable.star_gray_off);
            star5.setBackgroundResource(R.drawable.star_gray_off);
            break;
        case R.id.start2:
            // Picking a lower star after a higher one redraws every star, so no orange stars are
            // left from the earlier choice.
            starLevel = "02";
            star1.setBackgroundResource(R.drawable.star_orange_on);
            star2.setBackgroundResource(R.drawable.star_orange_on);
            star3.setBackgroundResource(R.drawable.star_gray_off);
            star4.setBackgroundResource(R.drawable.star_gray_off);
            star5.setBackgroundResource(R.drawable.star_gray_off);
            break;
        case R.id.start3:
            starLevel = "03";
            star1.setBackgroundResource(R.drawable.star_orange_on);
            star2.setBackgroundResource(R.drawable.star_orange_on);
            star3.setBackgroundResource(R.drawable.star_orange_on);
            star4.setBackgroundResource(R.drawable.star_gray_off);
            star5.setBackgroundResource(R.drawable.star_gray_off);
            break;
        case R.id.start4:
            starLevel = "04";
            star1.setBackgroundResource(R.drawable.star_orange_on);
            star2.setBackgroundResource(R.drawable.star_orange_on);
            star3.setBackgroundResource(R.drawable.star_orange_on);
            star4.setBackgroundResource(R.drawable.star_orange_on);
            star5.setBackgroundResource(R.drawable.star_gray_off);
            break;
        case R.id.start5:
            // With the fifth star all five are orange and no star uses the gray drawable.
            starLevel = "05";
            star1.setBackgroundResource(R.drawable.star_orange_on);
            star2.setBackgroundResource(R.drawable.star_orange_on);
            star3.setBackgroundResource(R.drawable.star_orange_on);
            star4.setBackgroundResource(R.drawable.star_orange_on);
            star5.setBackgroundResource(R.drawable.star_orange_on);
            break;
        // Faces are a single choice: face n sets expression to n as two digits and shows only that
        // face in its on drawable, with every other face off. For example, face 7 sends
        // expression=07.
        case R.id.biaoqing1:
            expression = "01";
            face1.setBackgroundResource(R.drawable.face01_on);
            face2.setBackgroundResource(R.drawable.face02_off);
            face3.setBackgroundResource(R.drawable.face03_off);
            face4.setBackgroundResource(R.drawable.face04_off);
            face5.setBackgroundResource(R.drawable.face05_off);
            face6.setBackgroundResource(R.drawable.face06_off);
            face7.setBackgroundResource(R.drawable.face07_off);
            face8.setBackgroundResource(R.drawable.face08_off);
            face9.setBackgroundResource(R.drawable.face09_off);
            face10.setBackgroundResource(R.drawable.face010_off);
            break;
        // Tapping a face again reapplies the same state; nothing toggles, so a face can be
        // unselected only through clearBtn.
        case R.id.biaoqing2:
            expression = "02";
            face1.setBackgroundResource(R.drawable.face01_off);
            face2.setBackgroundResource(R.drawable.face02_on);
            face3.setBackgroundResource(R.drawable.face03_off);
            face4.setBackgroundResource(R.drawable.face04_off);
            face5.setBackgroundResource(R.drawable.face05_off);
            face6.setBackgroundResource(R.drawable.face06_off);
            face7.setBackgroundResource(R.drawable.face07_off);
            face8.setBackgroundResource(R.drawable.face08_off);
            face9.setBackgroundResource(R.drawable.face09_off);
            face10.setBackgroundResource(R.drawable.face010_off);
            break;
        case R.id.biaoqing3:
            expression = "03";
            face1.setBackgroundResource(R.drawable.face01_off);
            face2.setBackgroundResource(R.drawable.face02_off);
            face3.setBackgroundResource(R.drawable.face03_on);
            face4.setBackgroundResource(R.drawable.face04_off);
            face5.setBackgroundResource(R.drawable.face05_off);
            face6.setBackgroundResource(R.drawable.face06_off);
            face7.setBackgroundResource(R.drawable.face07_off);
            face8.setBackgroundResource(R.drawable.face08_off);
            face9.setBackgroundResource(R.drawable.face09_off);
            face10.setBackgroundResource(R.drawable.face010_off);
            break;
        case R.id.biaoqing4:
            expression = "04";
            face1.setBackgroundResource(R.drawable.face01_off);
            face2.setBackgroundResource(R.drawable.face02_off);
            face3.setBackgroundResource(R.drawable.face03_off);
            face4.setBackgroundResource(R.drawable.face04_on);
            face5.setBackgroundResource(R.drawable.face05_off);
            face6.setBackgroundResource(R.drawable.face06_off);
            face7.setBackgroundResource(R.drawable.face07_off);
            face8.setBackgroundResource(R.drawable.face08_off);
            face9.setBackgroundResource(R.drawable.face09_off);
            face10.setBackgroundResource(R.drawable.face010_off);
            break;
        case R.id.biaoqing5:
            expression = "05";
            face1.setBackgroundResource(R.drawable.face01_off);
            face2.setBackgroundResource(R.drawable.face02_off);
            face3.setBackgroundResource(R.drawable.face03_off);
            face4.setBackgroundResource(R.drawable.face04_off);
            face5.setBackgroundResource(R.drawable.face05_on);
            face6.setBackgroundResource(R.drawable.face06_off);
            face7.setBackgroundResource(R.drawable.face07_off);
            face8.setBackgroundResource(R.drawable.face08_off);
            face9.setBackgroundResource(R.drawable.face09_off);
            face10.setBackgroundResource(R.drawable.face010_off);
            break;
        case R.id.biaoqing6:
            expression = "06";
            face1.setBackgroundResource(R.drawable.face01_off);
            face2.setBackgroundResource(R.drawable.face02_off);
            face3.setBackgroundResource(R.drawable.face03_off);
            face4.setBackgroundResource(R.drawable.face04_off);
            face5.setBackgroundResource(R.drawable.face05_off);
            face6.setBackgroundResource(R.drawable.face06_on);
            face7.setBackgroundResource(R.drawable.face07_off);
            face8.setBackgroundResource(R.drawable.face08_off);
            face9.setBackgroundResource(R.drawable.face09_off);
            face10.setBackgroundResource(R.drawable.face010_off);
            break;
        case R.id.biaoqing7:
            expression = "07";
            face1.setBackgroundResource(R.drawable.face01_off);
            face2.setBackgroundResource(R.drawable.face02_off);
            face3.setBackgroundResource(R.drawable.face03_off);
            face4.setBackgroundResource(R.drawable.face04_off);
            face5.setBackgroundResource(R.drawable.face05_off);
            face6.setBackgroundResource(R.drawable.face06_off);
            face7.setBackgroundResource(R.drawable.face07_on);
            face8.setBackgroundResource(R.drawable.face08_off);
            face9.setBackgroundResource(R.drawable.face09_off);
            face10.setBackgroundResource(R.drawable.face010_off);
            break;
        case R.id.biaoqing8:
            expression = "08";
            face1.setBackgroundResource(R.drawable.face01_off);
            face2.setBackgroundResource(R.drawable.face02_off);
            face3.setBackgroundResource(R.drawable.face03_off);
            face4.setBackgroundResource(R.drawable.face04_off);
            face5.setBackgroundResource(R.drawable.face05_off);
            face6.setBackgroundResource(R.drawable.face06_off);
            face7.setBackgroundResource(R.drawable.face07_off);
            face8.setBackgroundResource(R.drawable.face08_on);
            face9.setBackgroundResource(R.drawable.face09_off);
            face10.setBackgroundResource(R.drawable.face010_off);
            break;
        case R.id.biaoqing9:
            expression = "09";
            face1.setBackgroundResource(R.drawable.face01_off);
            face2.setBackgroundResource(R.drawable.face02_off);
            face3.setBackgroundResource(R.drawable.face03_off);
            face4.setBackgroundResource(R.drawable.face04_off);
            face5.setBackgroundResource(R.drawable.face05_off);
            face6.setBackgroundResource(R.drawable.face06_off);
            face7.setBackgroundResource(R.drawable.face07_off);
            face8.setBackgroundResource(R.drawable.face08_off);
            face9.setBackgroundResource(R.drawable.face09_on);
            face10.setBackgroundResource(R.drawable.face010_off);
            break;
        case R.id.biaoqing10:
            // The tenth face sends "10" and uses the drawables face010_on and face010_off, unlike
            // the two-character names of faces 1 to 9.
            expression = "10";
            face1.setBackgroundResource(R.drawable.face01_off);
            face2.setBackgroundResource(R.drawable.face02_off);
            face3.setBackgroundResource(R.drawable.face03_off);
            face4.setBackgroundResource(R.drawable.face04_off);
            face5.setBackgroundResource(R.drawable.face05_off);
            face6.setBackgroundResource(R.drawable.face06_off);
            face7.setBackgroundResource(R.drawable.face07_off);
            face8.setBackgroundResource(R.drawable.face08_off);
            face9.setBackgroundResource(R.drawable.face09_off);
            face10.setBackgroundResource(R.drawable.face010_on);
            break;
        // Clear empties the text box and resets both choices, so a submit right after it is
        // stopped by the empty-text check.
        case R.id.clearBtn:
            ((TextView) findViewById(R.id.editContent)).setText("");
            // 星级
            starLevel = "";
            // All stars go gray, matching starLevel being "".
            star1.setBackgroundResource(R.drawable.star_gray_off);
            star2.setBackgroundResource(R.drawable.star_gray_off);
            star3.setBackgroundResource(R.drawable.star_gray_off);
            star4.setBackgroundResource(R.drawable.star_gray_off);
            star5.setBackgroundResource(R.drawable.star_gray_off);
            // 表情
            expression = "";
            // All faces go to their off drawables, matching expression being "".
            face1.setBackgroundResource(R.drawable.face01_off);
            face2.setBackgroundResource(R.drawable.face02_off);
            face3.setBackgroundResource(R.drawable.face03_off);
            face4.setBackgroundResource(R.drawable.face04_off);
            face5.setBackgroundResource(R.drawable.face05_off);
            face6.setBackgroundResource(R.drawable.face06_off);
            face7.setBackgroundResource(R.drawable.face07_off);
            face8.setBackgroundResource(R.drawable.face08_off);
            face9.setBackgroundResource(R.drawable.face09_off);
            face10.setBackgroundResource(R.drawable.face010_off);
            break;
        case R.id.submitBtn:
            // The text is trimmed before the check, so input of only spaces counts as empty.
            commentText = ((TextView) findViewById(R.id.editContent)).getText().toString().trim();
            // The checks run in order: text, then stars, then face. The first one missing shows
            // its message, and nothing is sent.
            if(!"".equals(commentText)){
                if("".equals(starLevel)){
                    dialogTools.showMessageDialog("给商品评个星级！", NewCommentActivity.this, false);
                    return;
                }
                if("".equals(expression)){
                    dialogTools.showMessageDialog("请任意选择一个表情！", NewCommentActivity.this, false);
                    return;
                }
                // requestNetData reads the commentText set above, so this call must stay after
                // that assignment.
                requestNetData();
            }else{
                dialogTools.showMessageDialog("评论内容不能为空", NewCommentActivity.this, false);
            }
            break;
        }
    }

    @Override
    public void deliver(Object data, int arg1) {
        dialogTools.dismissLoadingDialog();
        if(data==null){
            // 网络请求失败
            handler.sendEmptyMessage(1000);
            return;
        }
        // The reply bytes are decoded with the platform default charset.
        String responseStr = new String((byte[]) data);
        try {
            // Invalid JSON is caught and leaves response null instead of keeping an older reply.
            response = new JSONObject(responseStr);
        } catch (JSONException e) {
            response = null;
            e.printStackTrace();
        }
        // Message 0 is posted after any non-null reply, so it can arrive while response is null.
        handler.sendEmptyMessage(0);
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
        // Exit logs the event id that matches commentType, using the same split as process.
        if(commentType==0){
        	TCAgent.onEvent(NewCommentActivity.this,"10108", "积分换礼_评论_退出");
        }else{
        	TCAgent.onEvent(NewCommentActivity.this,"10306", "积分抽奖_评论_退出");
        }
	}

}
