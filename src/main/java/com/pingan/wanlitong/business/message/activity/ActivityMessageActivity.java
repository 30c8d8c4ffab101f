/*
 * Shows the locally stored activity (pub) messages in a list, sets each one's read flag and saves
 * those flags to the message DAO while the page is built. The title bar "清空" button starts the
 * clear flow through ClearMessagesClickListener. That listener's confirm listener reaches back
 * into messageAdapter to empty the list.
 */
package com.pingan.wanlitong.business.message.activity;

import android.os.Bundle;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.message.adapter.MessageListAdapter;
import com.pingan.wanlitong.business.message.dao.MessageBean;
import com.pingan.wanlitong.business.message.dao.MessageDaoManager;
import com.pingan.wanlitong.business.message.push.MessageManager;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.List;

/**
 * 活动消息界面
 */

public class ActivityMessageActivity extends BaseTitleBarActivity {

    /**
     * Package-visible so that ClearMessagesConfirmListener can empty this adapter's items and
     * refresh it after the stored messages are deleted.
     */
    MessageListAdapter messageAdapter;

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("活动消息");
        getSupportActionBar().addTextButton("清空").setOnClickListener(new ClearMessagesClickListener(this));
        XListView listView = (XListView) findViewById(R.id.list_view);
        listView.setPullLoadEnabled(false);
        List<MessageBean> pubMessages = MessageManager.queryPubMessages();
        messageAdapter = new MessageListAdapter(this);
        messageAdapter.setItems(pubMessages);
        if (!ListUtils.isEmpty(pubMessages)) {
            for (MessageBean bean : pubMessages) {
                bean.setIsRead(true);
            }
        }
        // Saves the read flags in one transaction, so the read state persists after this page
        // closes.
        MessageDaoManager.INSTNCE.getMessageBeanDao().updateInTx(pubMessages);
        listView.setAdapter(messageAdapter);
    }

    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.message_activity_activity;
    }
}
