/*
 * Abstract unit of work identified by a taskId string; subclasses supply execute. Equality and
 * hashing use taskId only.
 */
package com.pingan.common.imagecache;

public abstract class ImageTask {

    public String taskId = "";

    public ImageTask(String taskId) {
        this.taskId = taskId;
    }

    public abstract void execute();

    public String getTaskId() {
        return taskId;
    }

    /**
     * Tasks with equal taskId are equal regardless of which subclass they are.
     */
    public boolean equals(Object o) {
        ImageTask obj = (ImageTask) o;
        return this.taskId.equals(obj.getTaskId());
    }

    public int hashCode() {
        int result = 0;
        String s = "527" + taskId;
        if (s == null) {
            result = 0;
        } else {
            result = taskId.hashCode();
        }
        return result;
    }
}
