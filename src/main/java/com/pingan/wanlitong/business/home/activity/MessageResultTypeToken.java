/*
 * Gson TypeToken that captures the full generic type WltServerRsp<MessageResult>, so the message
 * reply can be deserialized with its type argument kept.
 */
package com.pingan.wanlitong.business.home.activity;

import com.google.gson.reflect.TypeToken;
import com.pingan.wanlitong.bean.WltServerRsp;
import com.pingan.wanlitong.business.message.bean.MessageResult;

class MessageResultTypeToken extends TypeToken<WltServerRsp<MessageResult>> {

	final HomeActivity activity;

	MessageResultTypeToken(HomeActivity activity) {
		this.activity = activity;
	}
}
