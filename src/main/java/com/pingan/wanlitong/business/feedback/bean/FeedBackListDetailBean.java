/*
 * Holds one feedback history row, made of its numeric id, title and time text, readable only
 * through getters since no setters exist.
 */
package com.pingan.wanlitong.business.feedback.bean;

import java.io.Serializable;

public class FeedBackListDetailBean implements Serializable{


    private static final long serialVersionUID = 1L;

    private int feedback_id;
    private String title;
    private String time;

    public int getFeedback_id() {
        return feedback_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
