/*
 * A plain data holder for one bottom menu entry: an icon resource, a label, a keyword that
 * BottomMenuDialog turns into an intent, and optional TalkingData event data that is logged on
 * tap.
 */
package com.pingan.wanlitong.dialog.bottommenu;

import com.pingan.wanlitong.business.talkingdata.TalkingDataFormatEventData;

public class BottomMenuItem {
    // /图标
    private int iconId;

    // /内容
    private String content;

    // /关键字,也是相应功能跳转标志
    private String keyWord;

    /** talkingData统计埋点数据 */
    private TalkingDataFormatEventData talkingData;

    /**
     * @param iconId 图标
     * @param content 内容
     * @param keyWord 关键字【也是相应功能跳转标志】
     */
    public BottomMenuItem(int iconId, String content, String keyWord, TalkingDataFormatEventData talkingData) {
        super();
        this.iconId = iconId;
        this.content = content;
        this.keyWord = keyWord;
        this.talkingData = talkingData;
    }

    /**
     * @param iconId 图标
     * @param content 内容
     * @param keyWord 关键字【也是相应功能跳转标志】
     */
    public BottomMenuItem(int iconId, String content, String keyWord) {
        // This leaves talkingData null, so BottomMenuDialog logs no event for this item.
        super();
        this.iconId = iconId;
        this.content = content;
        this.keyWord = keyWord;
    }

    public BottomMenuItem(String content, String keyWord) {
        super();
        // Without an icon argument the id is set to -1 instead of the default 0.
        this.iconId = -1;
        this.content = content;
        this.keyWord = keyWord;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * This leaves iconId at 0 and every other field null until the setters run.
     */
    public BottomMenuItem() {
        super();
    }

    @Override
    public String toString() {
        // talkingData is not included in this text.
        return "BottomMenuItem [iconId=" + iconId + ", content=" + content
                + ", keyWord=" + keyWord + "]";
    }

    public TalkingDataFormatEventData getTalkingData() {
        return talkingData;
    }

    /**
     * Passing null turns off event logging for this item in BottomMenuDialog.
     */
    public void setTalkingData(TalkingDataFormatEventData talkingData) {
        this.talkingData = talkingData;
    }

}
