/*
 * Drives the message center screen. Two rows summarise system (pri) and activity (pub) messages
 * with an unread badge, the first message's text and a relative time, and three entries lead to
 * feedback, online service and FAQ. In process it asks the server for new messages, sending the
 * sync times held in MessagePrefs; MessageRequestCallback stores the reply and then calls
 * refreshMessages. refreshMessages also runs on every onResume, so returning from a sub-page
 * redraws the badges and previews from MessageManager. refreshMessages relies on the view fields
 * that initPageView finds.
 */
package com.pingan.wanlitong.business.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pingan.common.http.RequestUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.message.dao.MessageBean;
import com.pingan.wanlitong.business.message.push.MessageManager;
import com.pingan.wanlitong.business.message.preferences.MessagePrefs;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.DateUtil;
import com.pingan.wanlitong.util.ListUtils;

import java.util.List;
import java.util.Map;

public class MessageCenterActivity extends BaseTitleBarActivity {

    /**
     * System and activity badges. Each shows its unread count as text and is set to GONE when the
     * count is zero.
     */
    private TextView systemRedPoint;
    private TextView activityRedPoint;
    /**
     * Preview text and time for each row. They are made INVISIBLE rather than GONE when there are
     * no messages, so the row keeps its layout space.
     */
    private TextView systemMessageView;
    private TextView activityMessageView;
    private TextView systemTimestampView;
    private TextView activityTimestampView;

    @Override
    protected void process(Bundle savedInstanceState) {
        getSupportActionBar().setTitle("服务窗");
        // The server request runs once per process call, while the local redraw in onResume runs
        // every time the screen returns.
        requestRedPoints();
    }

    @Override
    protected void initPageView() {

        systemRedPoint = (TextView) findViewById(R.id.tv_system_red_point);
        activityRedPoint = (TextView) findViewById(R.id.tv_activity_red_point);
        systemMessageView = (TextView) findViewById(R.id.tv_system_message);
        activityMessageView = (TextView) findViewById(R.id.tv_activity_message);
        systemTimestampView = (TextView) findViewById(R.id.tv_system_timestamp);
        activityTimestampView = (TextView) findViewById(R.id.tv_activity_timestamp);

    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.tv_feedback).setOnClickListener(new FeedbackClickListener(this)); // 意见反馈
        findViewById(R.id.tv_online_service).setOnClickListener(new OnlineServiceClickListener(this)); // 在线客服
        findViewById(R.id.tv_faq).setOnClickListener(new FaqClickListener(this)); // 常见问题
        findViewById(R.id.llyt_system_message).setOnClickListener(new SystemMessageClickListener(this));
        findViewById(R.id.llyt_activity_message).setOnClickListener(new ActivityMessageClickListener(this));
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.message_center_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from local data each time the screen comes back, for example after messages were
        // read or cleared in a sub-page.
        refreshMessages();
    }

    /**
     * Package-visible and final so that MessageRequestCallback can call it after storing new
     * messages. For each kind it shows the badge only when the count is above zero: 3 unread shows
     * a visible "3", and 0 hides the badge.
     */
    final void refreshMessages() {
        // 系统红点
        long count = MessageManager.countUnread();
        if (count > 0) {
            systemRedPoint.setText(String.valueOf(count));
            systemRedPoint.setVisibility(View.VISIBLE);
        } else {
            systemRedPoint.setVisibility(View.GONE);
        }
        // 活动红点
        count =  MessageManager.countPubUnread();
        if (count > 0) {
            activityRedPoint.setText(String.valueOf(count));
            activityRedPoint.setVisibility(View.VISIBLE);
        } else {
            activityRedPoint.setVisibility(View.GONE);
        }
        // 系统消息
        List<MessageBean> priMessages = MessageManager.queryPriMessages();
        if (ListUtils.isEmpty(priMessages)) {
            systemMessageView.setVisibility(View.INVISIBLE);
            systemTimestampView.setVisibility(View.INVISIBLE);
        } else {
            // Previews element 0 of the list in the order queryPriMessages returns it. The
            // timestamp is that message's creation time in milliseconds, passed to
            // formatRelativeTime.
            systemMessageView.setText(priMessages.get(0).getMessage());
            systemTimestampView.setText(DateUtil.formatRelativeTime(priMessages.get(0).getCreateTime().getTime()));
            systemMessageView.setVisibility(View.VISIBLE);
            systemTimestampView.setVisibility(View.VISIBLE);
        }
        // 活动消息
        List<MessageBean> pubMessages = MessageManager.queryPubMessages();
        if (ListUtils.isEmpty(pubMessages)) {
            activityMessageView.setVisibility(View.INVISIBLE);
            activityTimestampView.setVisibility(View.INVISIBLE);
        } else {
            activityMessageView.setText(pubMessages.get(0).getMessage());
            activityTimestampView.setText(DateUtil.formatRelativeTime(pubMessages.get(0).getCreateTime().getTime()));
            activityMessageView.setVisibility(View.VISIBLE);
            activityTimestampView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the common params and adds priTime from getLastSyncTime and pubTime from
     * getLastReadTime as millisecond strings. Signing comes last, so both timestamps are already
     * in the map when signWithLegacyKey runs.
     */
    private void requestRedPoints() {
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        long priTime = MessagePrefs.getInstance().getLastSyncTime();
        params.put("priTime", String.valueOf(priTime));
        long pubTime = MessagePrefs.getInstance().getLastReadTime();
        params.put("pubTime", String.valueOf(pubTime));
        SignUtil.signWithLegacyKey(params);
        // MessageResponseType carries the generic type WltServerRsp<MessageResult> for parsing,
        // and MessageRequestCallback handles the parsed reply.
        RequestUtils.request(this, ServerUrl.GET_RED_POINT.getUrl(), params,  new MessageRequestCallback(this), new MessageResponseType(this));
    }

}
