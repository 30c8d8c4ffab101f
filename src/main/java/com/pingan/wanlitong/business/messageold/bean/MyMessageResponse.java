/*
 * Parsed reply to the message list request. The nested body holds a result with the page's
 * entries, plus the current page and page count as strings. Most getters read through body, result
 * and field, falling back to 0, null, false or an empty list when any link is missing. getPage and
 * isEndMessage turn the strings into numbers, and the activity uses them to choose the next page
 * and to stop loading.
 */
package com.pingan.wanlitong.business.messageold.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息的返回bean
 */
public class MyMessageResponse extends CommonBean {

    /**
     * Key strings offered to callers; nothing in this class reads them.
     */
    public static final String KEY_MESSAGE = "message"; // 我的消息
    public static final String KEY_FEEDBACK = "feedback"; // 意见反馈
    public static final String KEY_CONFIG = "config"; // 设置
    public static final String KEY_PRIVILEGE = "privilege"; // 特权
    public static final String KEY_UNREAD_MESSAGES = "unread_messages"; // 未读消息
    private MyMessageBody body;

    public int getPage() {
        int page = 0;
        // A null, empty or non-numeric page gives 0; for the string 2 it returns 2.
        if (body != null && body.result != null && body.result.page != null && !body.result.page.equals("")) {
            try {
                page = Integer.parseInt(body.result.page);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return page;
    }

    public int getDetail() {
        // Number of entries on this page, or 0 when any link is missing.
        return (body != null && body.result != null && body.result.detail != null) ? body.result.detail.size() : 0;
    }

    public ArrayList<MyMessageBean> getMsgList() {
        // Returns the server's list itself, not a copy, and null rather than an empty list when it
        // is absent.
        return (body != null && body.result != null && body.result.detail != null) ? body.result.detail : null;
    }

    /**
     * 判断是否是最后一页数据
     */
    public boolean isEndMessage() {
        boolean b = false;
        // detail must be present even though only the page strings are compared.
        if (body != null && body.result != null && body.result.detail != null && body.result.page_count != null) {
            try {
                int total = Integer.parseInt(body.result.page_count);
                // Example: page 5 with page_count 5 gives true, and so does page 6 with page_count
                // 5; a missing or non-numeric page throws here and leaves the result false.
                if (Integer.parseInt(body.result.page) >= total) {
                    b = true;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    /**
     * 返回数据解析成List<MyMessageModel>对象
     */
    public List<MyMessageModel> getMyMessageList() {
        List<MyMessageModel> msgList = new ArrayList<MyMessageModel>();
        if (body != null && body.result != null && body.result.detail != null && body.result.detail.size() > 0) {
            for (int i = 0; i < body.result.detail.size(); i++) {
                MyMessageBean bean = body.result.detail.get(i);
                MyMessageModel msgModel = new MyMessageModel();
                msgModel.setMsg_id(bean.getId());
                msgModel.setMsg_title(bean.getTitle());
                msgModel.setMsg_begin_time(bean.getTime());
                // End time is left empty and state starts as not read whatever the server sent;
                // only the read flag comes from is_read.
                msgModel.setMsg_end_time("");
                msgModel.setMsg_content(bean.getContent());
                msgModel.setMsg_link(bean.getLink());
                msgModel.setMsg_state(MyMessageModel.STATE_NOT_READ);
                msgModel.setMsg_islongclick(false);
                msgModel.setMsg_is_read(bean.getIs_read());
                msgList.add(msgModel);
            }
        }
        return msgList;
    }

    public static class MyMessageBody extends CommonCmsBodyBean {

        MyMessageResult result;
    }

    public static class MyMessageResult implements Serializable {

        private static final long serialVersionUID = 1L;
        ArrayList<MyMessageBean> detail;

        /**
         * Both values arrive as strings and are parsed again on each call to getPage and
         * isEndMessage.
         */
        String page;
        String page_count;
    }

    public boolean isResultChanged() {
        // With no body, a change is reported and success is not.
        return (body != null) ? body.isResultChanged() : true;
    }

    public boolean isResultSuccess() {
        return (body != null) ? body.isResultSuccess() : false;
    }
}
