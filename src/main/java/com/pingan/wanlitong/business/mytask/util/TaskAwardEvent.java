/*
 * Immutable carrier for one task-award result. The constructor sets four values once, and the
 * getters read them back with no checks or conversions.
 */
package com.pingan.wanlitong.business.mytask.util;

/**
 * 领取任务奖励的结果：TaskAwardCallback 发出，TaskActivity 在主线程上接收（EventBus）
 */
public class TaskAwardEvent {
    private final int imageRes;
    private final int taskId;
    /**
     * Held as a plain Object, so a receiver must cast it to whatever type the sender passed in.
     * The constructor also accepts null here.
     */
    private final Object data;
    private final int code;

    public TaskAwardEvent(int imageRes, int taskId, Object data, int code) {
        this.imageRes = imageRes;
        this.taskId = taskId;
        this.data = data;
        this.code = code;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getTaskId() {
        return taskId;
    }

    public Object getData() {
        return data;
    }

    public int getCode() {
        return code;
    }
}
