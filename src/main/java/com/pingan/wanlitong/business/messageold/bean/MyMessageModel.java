/*
 * Plain holder for one message as the screen shows it: id, title, start and end time, content,
 * link, a state code, a read flag and a long-click selection mark. getMyMessageList in
 * MyMessageResponse fills one model for each entry it receives. The class enforces no rules of its
 * own; fields are read and written only through getters and setters, and the selection mark starts
 * as false.
 */
package com.pingan.wanlitong.business.messageold.bean;

public class MyMessageModel {

    /**
     * State codes meant for msg_state; getMyMessageList starts every model at STATE_NOT_READ.
     */
    public static final int STATE_NOT_READ = 0; // 消息未读
    public static final int STATE_READ = 1; // 消息已读

    public static final int STATE_DELETE = 2; // 消息已删除
    private String msg_id;

    private String msg_title;
    private String msg_begin_time;
    private String msg_end_time;
    private String msg_content;
    private String msg_link;
    /**
     * Holds one of the STATE_ codes; the setter accepts any int without checking.
     */
    private int msg_state;
    /**
     * Read flag copied unchanged from the bean's is_read and kept apart from msg_state.
     */
    private int msg_is_read;
    /**
     * Marks the message as selected by a long click.
     */
    private boolean msg_islongclick=false;

    public int getMsg_is_read() {
        return msg_is_read;
    }

    public void setMsg_is_read(int msg_is_read) {
        this.msg_is_read = msg_is_read;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public String getMsg_begin_time() {
        return msg_begin_time;
    }

    public void setMsg_begin_time(String msg_begin_time) {
        this.msg_begin_time = msg_begin_time;
    }

    public String getMsg_end_time() {
        return msg_end_time;
    }

    public void setMsg_end_time(String msg_end_time) {
        this.msg_end_time = msg_end_time;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getMsg_link() {
        return msg_link;
    }

    public void setMsg_link(String msg_link) {
        this.msg_link = msg_link;
    }

    public int getMsg_state() {
        return msg_state;
    }

    public void setMsg_state(int msg_state) {
        this.msg_state = msg_state;
    }

    public boolean isMsg_islongclick() {
        return msg_islongclick;
    }

    public void setMsg_islongclick(boolean msg_islongclick) {
        this.msg_islongclick = msg_islongclick;
    }

    @Override
    public String toString() {
        // msg_is_read is left out of this text.
        return "MyMessageModel [msg_id=" + msg_id + ", msg_title=" + msg_title + ", msg_begin_time=" + msg_begin_time
                + ", msg_end_time=" + msg_end_time + ", msg_content=" + msg_content + ", msg_link=" + msg_link
                + ", msg_state=" + msg_state + ", msg_islongclick=" + msg_islongclick + "]";
    }

}
