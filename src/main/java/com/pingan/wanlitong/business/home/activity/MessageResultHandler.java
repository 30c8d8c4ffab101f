/*
 * Handles the message sync reply. Private and public messages are each marked unread and stored by
 * insert-or-replace in one transaction. The creation time of the first message in each list
 * becomes the last sync time or the last read time. The activity then refreshes its message badge,
 * and a HomeRedPointEvent is posted on the default EventBus.
 */
package com.pingan.wanlitong.business.home.activity;

import com.pingan.common.http.RequestCallback;
import com.pingan.wanlitong.bean.WltServerRsp;
import com.pingan.wanlitong.business.home.event.HomeRedPointEvent;
import com.pingan.wanlitong.business.message.bean.MessageResult;
import com.pingan.wanlitong.business.message.dao.MessageBean;
import com.pingan.wanlitong.business.message.dao.MessageDaoManager;
import com.pingan.wanlitong.business.message.preferences.MessagePrefs;
import com.pingan.wanlitong.util.ListUtils;

import de.greenrobot.event.EventBus;

class MessageResultHandler extends RequestCallback<WltServerRsp<MessageResult>> {

	final HomeActivity activity;

	MessageResultHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(WltServerRsp<MessageResult> response) {
		if (response.isSuccess()) {
			MessageResult messageResult = response.getResult();
			if (messageResult != null) {

				if (!ListUtils.isEmpty(messageResult.priMsg)) {
					for (MessageBean priMsg : messageResult.priMsg) {
						priMsg.setIsRead(false);
					}
					MessageDaoManager.INSTNCE.getMessageBeanDao().insertOrReplaceInTx(messageResult.priMsg);
					// Only the first element's time is kept, so the order of the list in the reply
					// decides which timestamp is stored.
					MessagePrefs.getInstance().setLastSyncTime(messageResult.priMsg.get(0).getCreateTime().getTime());
				}

				if (!ListUtils.isEmpty(messageResult.pubMsg)) {
					for (MessageBean pubMsg : messageResult.pubMsg) {
						pubMsg.setIsRead(false);
					}
					MessageDaoManager.INSTNCE.getMessageBeanDao().insertOrReplaceInTx(messageResult.pubMsg);
					MessagePrefs.getInstance().setLastReadTime(messageResult.pubMsg.get(0).getCreateTime().getTime());
				}
				// The badge refresh and the event run whenever the result is non-null, even if
				// both lists were empty.
				activity.updateMessageBadge();
				EventBus.getDefault().post(new HomeRedPointEvent());
			}
		}
	}

	@Override
	public boolean isDialogEnabled() {
		return false;
	}
}
