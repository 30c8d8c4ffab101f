package com.pingan.wanlitong.business.message.bean;

import com.pingan.wanlitong.business.message.dao.MessageBean;

import java.util.List;

/**
 * The result of the red-point request: the personal (system) and public (activity) messages that
 * came since the times the request named, newest first.
 */
public class MessageResult {
    public List<MessageBean> priMsg;
    public List<MessageBean> pubMsg;
}
