/*
 * Public entry point to the message center, reached through a lazily created singleton. Before
 * doing any work, each method checks two switches on PAAnydoor: the toggle and whether anydoor
 * info is initialised. changeMsgStateWithTime checks only the second. Reads and writes are passed
 * on to MsgCenterManager, and the status codes and host type are given as strings. getMsgList also
 * asks the manager to pull new messages when it says a pull is due.
 */
package com.pingan.anydoor.module.msgcenter;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.module.msgcenter.module.MsgItem;

import java.util.List;

/**
 * 消息中心类，对外提供方法
 */
public class PAAnydoorMsg {

    private static final String TAG = "PAAnydoorMsg";

    /**
     * 未读消息
     */
    public static final String MSG_UNREADED = "msgUnreaded";

    /**
     * 全部消息
     */
    public static final String MSG_ALL = "msgAll";

    /**
     * 消息列表获取全部数据
     */
    public static final int MSG_LIST_ALL = -1;

    private PAAnydoorMsg() {
    }

    /**
     * 内部类单例
     *
     * @return 消息中心对象
     */
    public static final PAAnydoorMsg getInstance() {
        return SingletonHolder.instance;
    }

    static final class SingletonHolder {
        /**
         * Created the first time SingletonHolder is used, and the JVM makes that creation happen
         * only once across threads.
         */
        private static final PAAnydoorMsg instance = new PAAnydoorMsg();

        private SingletonHolder() {
        }
    }

    /**
     * 更新已读消息
     *
     * @param msgIds 已读消息ids
     */
    public synchronized void changeMsgState(List<String> msgIds) {
        if (!PAAnydoor.getInstance().isToggle()) {
            return;
        }

        if (!PAAnydoor.getInstance().isInitAnydoorInfo()) {
            HFLogger.i(TAG, "anydoor is not initial");
            return;
        }

        // A null or empty list returns with no work done.
        if (msgIds == null || msgIds.size() <= 0) {
            return;
        }

        for (int i = 0; i < msgIds.size(); i++) {
            // Each id is set to read status "2" one at a time; the method is synchronized, so two
            // batches never interleave.
            MsgCenterManager.getInstance().updateReadedStatus(msgIds.get(i), "2");
        }

    }

    /**
     * 更新某个消息的消息已读 已读
     *
     * @param msgTime 消息时间
     * @return 修改状态结果
     */
    public boolean changeMsgStateWithTime(String msgTime) {

        // Returns false if anydoor is not initialised; otherwise returns the manager's result.
        boolean result = false;

        if (!PAAnydoor.getInstance().isInitAnydoorInfo()) {
            HFLogger.i(TAG, "anydoor is not initial");
            return result;
        }

        result = MsgCenterManager.getInstance().markReadedByMsgTime(msgTime);
        return result;
    }

    /**
     * 获取消息中心数据数
     *
     * @param type 消息类型
     * @return 消息数量
     */
    public int getMsgCenterNum(String type) {

        int number = 0;

        if (!PAAnydoor.getInstance().isToggle()) {
            return number;
        }

        if (!PAAnydoor.getInstance().isInitAnydoorInfo()) {
            HFLogger.i(TAG, "anydoor is not initial");
            return number;
        }

        // Any type other than the two constants returns 0.
        if (MSG_UNREADED.equals(type)) {
            // Counts messages with read status "1", over a range from 0 to Integer.MAX_VALUE, so
            // no limit applies.
            number = MsgCenterManager.getInstance().countByReadStatus(
                    "1", 0, Integer.MAX_VALUE);
        } else if (MSG_ALL.equals(type)) {
            number = MsgCenterManager.getInstance().getMsgsByHostType("1").size();
        }

        return number;
    }

    /**
     * 获取消息列表数据
     *
     * @param size      每页大小
     * @param offset    游标（页码）
     * @param type      已读或者未读
     * @return 消息列表
     */
    public List<MsgItem> getMsgList(int size, int offset, String type) {

        List<MsgItem> resultList = null;

        HFLogger.i(TAG, "寿险拿数据传入参数 size==" + size + " offset==" + offset);

        if (!PAAnydoor.getInstance().isToggle()) {
            return resultList;
        }

        if (!PAAnydoor.getInstance().isInitAnydoorInfo()) {
            HFLogger.i(TAG, "anydoor is not initial");
            return resultList;
        }

        // A type that matches neither constant leaves resultList null, and the pull check below
        // still runs.
        if (MSG_ALL.equals(type)) {
            // A size of MSG_LIST_ALL (-1) loads everything from 0 with Integer.MAX_VALUE as the
            // count, and offset is ignored.
            if (size == MSG_LIST_ALL) {
                HFLogger.i(TAG, "寿险那数据1");
                resultList = MsgCenterManager.getInstance().loadMsgsByBusinessTypeAndReadStatus("", "0", "0", 0, Integer.MAX_VALUE, CommonUtils.getCurrentTime(), "1");
            } else {
                HFLogger.i(TAG, "寿险那数据2");
                // The caller's offset is passed as offset - 1, so an offset of 1 is sent as 0.
                resultList = MsgCenterManager.getInstance().loadMsgsByBusinessTypeAndReadStatus("", "0", "0", offset - 1, size, CommonUtils.getCurrentTime(), "1");
            }
        } else if (MSG_UNREADED.equals(type)) {
            if (size == MSG_LIST_ALL) {
                HFLogger.i(TAG, "寿险那数据3");
                resultList = MsgCenterManager.getInstance().loadMsgsByBusinessTypeAndReadStatus("1", "0", "0", 0, Integer.MAX_VALUE, CommonUtils.getCurrentTime(), "1");
            } else {
                HFLogger.i(TAG, "寿险那数据4");
                resultList = MsgCenterManager.getInstance().loadMsgsByBusinessTypeAndReadStatus("1", "0", "0", offset - 1, size, CommonUtils.getCurrentTime(), "1");
            }
        }


        if (MsgCenterManager.getInstance().shouldPullMessage()) {

            // The pull starts after the local read, so the list returned was read before this
            // request.
            MsgCenterManager.getInstance().requestMessage(null, "3");
        }

        return resultList;
    }

    /**
     * 打开消息中心
     *
     * @param source 来源
     */
    public void openMsgCenter(String source) {

        if (!PAAnydoor.getInstance().isToggle()) {
            return;
        }

        if (!PAAnydoor.getInstance().isInitAnydoorInfo()) {
            HFLogger.i(TAG, "anydoor is not initial");
            return;
        }

        // The webview opens before the usage event is recorded.
        MsgCenterManager.getInstance().openMsgCenterWebview();

        // The caller's source is recorded under the "Loc" key.
        AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(),
                AppResources.getResources().getString(R.string.rym_talkinData_open_msg_center_host),
                AppResources.getResources().getString(R.string.rym_takingData_msgCenter_interface), "Loc", source);

    }

}
