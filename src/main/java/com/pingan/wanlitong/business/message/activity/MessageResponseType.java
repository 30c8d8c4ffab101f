/*
 * A Gson TypeToken subclass that captures WltServerRsp<MessageResult>, so the message center's
 * response is parsed with its generic type intact.
 */
package com.pingan.wanlitong.business.message.activity;

import com.google.gson.reflect.TypeToken;
import com.pingan.wanlitong.bean.WltServerRsp;
import com.pingan.wanlitong.business.message.bean.MessageResult;

class MessageResponseType extends TypeToken<WltServerRsp<MessageResult>> {
    final MessageCenterActivity activity;

    MessageResponseType(MessageCenterActivity activity) {
        this.activity = activity;
    }
}
