/*
 * Handles the message center's red-point response. On a successful reply it sets each new pri and
 * pub message as unread, inserts or replaces each kind in one transaction, and records the first
 * message's creation time per kind in MessagePrefs. Those stored times become the priTime and
 * pubTime sent on the next request. Finally it asks the activity to redraw.
 */
package com.pingan.wanlitong.business.message.activity;

import com.pingan.common.http.RequestCallback;
import com.pingan.wanlitong.bean.WltServerRsp;
import com.pingan.wanlitong.business.message.bean.MessageResult;
import com.pingan.wanlitong.business.message.dao.MessageBean;
import com.pingan.wanlitong.business.message.dao.MessageDaoManager;
import com.pingan.wanlitong.business.message.preferences.MessagePrefs;
import com.pingan.wanlitong.util.ListUtils;

class MessageRequestCallback extends RequestCallback<WltServerRsp<MessageResult>> {

    final MessageCenterActivity activity;

    MessageRequestCallback(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isDialogEnabled() {
        // Returns false, so this callback asks for no dialog while the request runs.
        return false;
    }

    @Override
    public void onSuccess(WltServerRsp<MessageResult> rsp) {
        if (rsp.isSuccess()) {
            MessageResult messageResult = rsp.getResult();
            // A successful response with no result leaves both storage and the screen unchanged.
            if (messageResult == null) {
                return;
            }
            if (!ListUtils.isEmpty(messageResult.priMsg)) {
                for (MessageBean bean : messageResult.priMsg) {
                    bean.setIsRead(false);
                }
                MessageDaoManager.INSTNCE.getMessageBeanDao().insertOrReplaceInTx(messageResult.priMsg);
                // Only element 0's time is saved. For example, if the first item was created at
                // 1000 ms, the next request sends priTime=1000. An empty list keeps the old value.
                MessagePrefs.getInstance().setLastSyncTime(messageResult.priMsg.get(0).getCreateTime().getTime());
            }
            if (!ListUtils.isEmpty(messageResult.pubMsg)) {
                for (MessageBean bean : messageResult.pubMsg) {
                    bean.setIsRead(false);
                }
                MessageDaoManager.INSTNCE.getMessageBeanDao().insertOrReplaceInTx(messageResult.pubMsg);
                MessagePrefs.getInstance().setLastReadTime(messageResult.pubMsg.get(0).getCreateTime().getTime());
            }

            activity.refreshMessages();

        }
    }

}
