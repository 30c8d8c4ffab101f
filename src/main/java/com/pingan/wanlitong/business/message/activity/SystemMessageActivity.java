/*
 * Shows the stored system (pri) messages in a list. It sets each one's read flag to true and saves
 * those flags in one transaction before building the adapter. The title bar "清空" button starts the
 * clear flow through SystemClearMessagesClickListener, whose confirm listener empties
 * messageAdapter.
 */
package com.pingan.wanlitong.business.message.activity;

import android.os.Bundle;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.message.adapter.SystemMessageAdapter;
import com.pingan.wanlitong.business.message.dao.MessageBean;
import com.pingan.wanlitong.business.message.dao.MessageDaoManager;
import com.pingan.wanlitong.business.message.push.MessageManager;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.List;

/**
 * 系统消息界面
 */

public class SystemMessageActivity extends BaseTitleBarActivity {

    /**
     * Package-visible so that SystemClearMessagesConfirmListener can empty and refresh it after
     * the stored messages are deleted.
     */
    SystemMessageAdapter messageAdapter;

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("系统通知");
        getSupportActionBar().addTextButton("清空").setOnClickListener(new SystemClearMessagesClickListener(this));
        XListView listView = (XListView) findViewById(R.id.list_view);
        listView.setPullLoadEnabled(false);
        List<MessageBean> priMessages = MessageManager.queryPriMessages();
        if (!ListUtils.isEmpty(priMessages)) {
            for (MessageBean bean : priMessages) {
                bean.setIsRead(true);
            }
        }
        // Saving the flags here lets the read state persist after this page closes.
        MessageDaoManager.INSTNCE.getMessageBeanDao().updateInTx(priMessages);
        messageAdapter = new SystemMessageAdapter(this);
        messageAdapter.setItems(priMessages);
        listView.setAdapter(messageAdapter);
    }

    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.message_system_activity;
    }

}
