/*
 * Shows one title task passed in the intent and acts on its button. process copies the task's
 * status, id, link and progress text into fields and fills the views found in initPageView.
 * onClick then requests the award, opens the score mall or opens the task's link, and finishes the
 * activity in every case. The award response travels through TaskAwardCallback and EventBus to
 * TaskActivity, not back to this screen.
 */
package com.pingan.wanlitong.business.mytask.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.buyah.view.GifView;
import com.pingan.wanlitong.business.mytask.bean.TaskBean;
import com.pingan.wanlitong.business.mytask.util.TaskStatusIcons;
import com.pingan.wanlitong.business.scoremall.activity.ScoreMallActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.Map;

public class TaskTitleQuoteActivity extends BaseActivity implements View.OnClickListener {
    private ImageView taskIcon;
    private TextView receiveStateText, titleText, detailText, pointText;
    private Button goButton;

    private TextView degreeText, degreeTotalText, degreeLabel;
    private LinearLayout degreeLayout;
    /**
     * The destination for button taps that are not award requests; when it is null, the button
     * only closes the screen.
     */
    String link;
    private GifView taskGifView;
    /**
     * -1 means no task arrived in the intent; onClick then only finishes.
     */
    int state = -1;
    /**
     * Package-private because TaskAwardCallback reads it; it is also sent as both the taskId
     * parameter and the request code.
     */
    int taskId = -1;
    /**
     * Set only for status 2 with a task id from 1001 to 1008 and stays -1 otherwise, which keeps
     * onClick from calling requestTaskAward.
     */
    int detailImageRes = -1;
    TaskStatusIcons taskOrderHelper = new TaskStatusIcons();

    @Override
    protected void process(Bundle savedInstanceState) {
        // Without the titleTaskIntent extra, nothing is filled in and the views keep their layout
        // defaults.
        Intent intent = getIntent();
        if (intent != null) {
            TaskBean.TitleTask titleTask = (TaskBean.TitleTask) intent.getSerializableExtra("titleTaskIntent");
            if (titleTask != null) {
                Logger2.errorWithTag("titleTaskTAG=", String.valueOf(titleTask.desc));
                state = titleTask.status;
                String taskName = titleTask.taskName;
                taskId = titleTask.taskId;
                String desc = titleTask.desc;
                link = titleTask.link;
                int awardPoints = titleTask.awardPoints;
                String completeDegree = titleTask.progressDesc;

                if (taskName != null) {
                    titleText.setText("#" + taskName + "#");
                }
                if (desc != null) {
                    detailText.setText(desc);
                }
                // Zero points leaves the point text as laid out; otherwise the amount is shown in
                // red between two grey text pieces.
                if (awardPoints != 0) {
                    pointText.setText(Html.fromHtml("<font color='#bbbbbb'>获得</font><font color='#FE455D'>" + awardPoints + "</font><font color='#bbbbbb'>积分奖励</font>"));
                }
                // Status 2 shows an animation in place of the static icon.
                if (state == 2) {
                    taskGifView.setVisibility(View.VISIBLE);
                    taskIcon.setVisibility(View.GONE);
                    int movieRes = -1;
                    // Each id from 1001 to 1008 picks one animation and one detail image; any
                    // other id leaves both at -1, so no animation is set and the award cannot be
                    // requested.
                    switch (taskId) {
                        case 1001:
                            movieRes = R.raw.task_woshichihuo;
                            detailImageRes = R.drawable.task_woshichihuo_detail;
                            break;
                        case 1002:
                            movieRes = R.raw.task_duoshouwuhui;
                            detailImageRes = R.drawable.task_duoshouwuhui_detail;
                            break;
                        case 1003:
                            movieRes = R.raw.task_yanjidakaka;
                            detailImageRes = R.drawable.task_yanjidaka_detail;
                            break;
                        case 1004:
                            movieRes = R.raw.task_chongzhikuangmo;
                            detailImageRes = R.drawable.task_chongzhikuangmo_detail;
                            break;
                        case 1005:
                            movieRes = R.raw.task_bigeshengji;
                            detailImageRes = R.drawable.task_bigeshengji_detail;
                            break;
                        case 1006:
                            movieRes = R.raw.task_jifendakuan;
                            detailImageRes = R.drawable.task_jifendakuan_detail;
                            break;
                        case 1007:
                            movieRes = R.raw.task_kaopuqingnian;
                            detailImageRes = R.drawable.task_kaopuqingnian_detail;
                            break;
                        case 1008:
                            movieRes = R.raw.task_yaobunengting;
                            detailImageRes = R.drawable.task_yaoleyouyao_detail;
                            break;
                    }
                    if (movieRes != -1) {
                        taskGifView.setMovieResource(movieRes);
                    }
                } else {
                    // Other statuses take a static icon from TaskStatusIcons; a result of -1
                    // leaves the visibility of both views untouched.
                    int drawableId = taskOrderHelper.getDetailIconRes(state, taskId);
                    if (drawableId != -1) {
                        taskGifView.setVisibility(View.GONE);
                        taskIcon.setVisibility(View.VISIBLE);
                        taskIcon.setImageResource(drawableId);
                    }
                }

                // Status 1 hides the action button and the progress row and shows the state label
                // in red.
                if (state == 1) {
                    goButton.setVisibility(View.GONE);
                    degreeLayout.setVisibility(View.GONE);

                    receiveStateText.setText("已领取");
                    receiveStateText.setTextColor(Color.parseColor("#f03b4d"));
                    receiveStateText.setBackgroundResource(R.drawable.task_btn_card_setting_done_selector);
                } else {
                    receiveStateText.setTextColor(Color.parseColor("#999999"));
                    receiveStateText.setBackgroundResource(R.drawable.btn_home_card_setting_done_selector);
                    goButton.setVisibility(View.VISIBLE);
                    if (state == 0) {
                        receiveStateText.setText("未开始");
                        degreeLayout.setVisibility(View.GONE);
                    } else if (state == 2) {
                        receiveStateText.setText("未领取");
                        degreeLayout.setVisibility(View.GONE);
                    } else if (state == 3) {
                        receiveStateText.setText("未完成");
                        degreeLayout.setVisibility(View.VISIBLE);
                        // Requires a slash after the first character: "3/5" passes, while "/5" and
                        // text without a slash are skipped, and the row then shows no numbers.
                        if(completeDegree != null && completeDegree.indexOf("/")>0) {
                            degreeLabel.setText("完成度");
                            degreeLabel.setVisibility(View.VISIBLE);

                            // completed is the text before the first slash, and totalCount runs
                            // from the last slash to the end with the slash included; for example,
                            // "3/5" gives "3" and "/5".
                            String completed = completeDegree.substring(0, completeDegree.indexOf("/"));
                            String totalCount = completeDegree.substring(completeDegree.lastIndexOf("/"));
                            degreeText.setText(completed);
                            degreeTotalText.setText(totalCount);
                        }
                    }
                    // Status 2 turns the button into the claim action; every other status with a
                    // visible button gets the task text and background.
                    if (state == 2) {
                        goButton.setText("领取称号");
                        goButton.setBackgroundResource(R.drawable.task_btn_purpletask_go);
                    } else {
                        goButton.setText("去做任务");
                        goButton.setBackgroundResource(R.drawable.task_btn_go_task);
                    }
                }
            }
        }
    }

    @Override
    protected void initPageView() {
        taskGifView = (GifView) findViewById(R.id.task_gif_view);
        taskIcon = (ImageView) findViewById(R.id.iv_task);
        receiveStateText = (TextView) findViewById(R.id.tv_receive_state);
        titleText = (TextView) findViewById(R.id.tv_task_title);
        detailText = (TextView) findViewById(R.id.tv_task_title_detail);
        goButton = (Button) findViewById(R.id.btn_go_task);
        degreeText = (TextView) findViewById(R.id.tv_accomplish_degree);
        degreeTotalText = (TextView) findViewById(R.id.tv_accomplish_degree_total);
        pointText = (TextView) findViewById(R.id.tv_task_point_detail);
        degreeLayout = (LinearLayout) findViewById(R.id.llyt_accomplish_degree);
        degreeLabel = (TextView) findViewById(R.id.tv_degree);
    }

    /**
     * Any touch that reaches the activity itself closes the screen and is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.finish();
        return true;
    }

    @Override
    protected void initPageViewListener() {
        goButton.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.task_activity_title_quote;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_go_task:
                if (state != -1) {
                    // Status 2 requests the award only when process set both detailImageRes and
                    // taskId.
                    if (2 == state) {
                        if (detailImageRes != -1 && taskId != -1) {
                            requestTaskAward();
                        }

                    } else if (link != null) {
                        // The "jifenmall" link opens ScoreMallActivity with the toScoreMallIntent
                        // flag; any other link goes to RequestParamsBuilder.openKeyword.
                        if ("jifenmall".equals(link)) {
                            Intent intent = new Intent();
                            intent.setClass(this, ScoreMallActivity.class);
                            intent.putExtra("toScoreMallIntent", true);
                            startActivity(intent);
                        } else {
                            RequestParamsBuilder.openKeyword(this, link);
                        }
                    }
                }
                break;
            default:
                break;
        }
        finish();
    }

    /**
     * Sends a signed GET_TASK_AWARD_POINTS request with the user token and task id, using taskId
     * as the request code; the response goes to TaskAwardCallback. The token is read without a
     * login check, and TaskItemClickListener opens this screen only for a logged-in user.
     */
    private void requestTaskAward() {
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        params.put("token", UserInfoCommon.getInstance().getUserInfo().token);
        params.put("taskId", "" + taskId);
        // taskId is put before signing, so it is in the map SignUtil receives.
        SignUtil.signWithLegacyKey(params);
        RequestManager requestManager = new RequestManager(new TaskAwardCallback(this));
        requestManager.sendRequest(params, ServerUrl.GET_TASK_AWARD_POINTS.getUrl(), taskId, this);
    }
}
