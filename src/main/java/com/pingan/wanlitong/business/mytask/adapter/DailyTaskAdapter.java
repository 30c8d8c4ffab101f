/*
 * Binds a list of daily tasks into RecyclerView rows. onCreateViewHolder inflates each row into a
 * DailyTaskHolder. onBindViewHolder sets the task icon by task id, shows or hides the finished
 * badge by status, and attaches two click listeners that hold the row's task. The list is held by
 * reference and replaced through setTasks.
 */
package com.pingan.wanlitong.business.mytask.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.mytask.bean.TaskBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日任务列表的适配器 创建 -> 绑定
 */
public class DailyTaskAdapter extends RecyclerView.Adapter {
    /**
     * Package-visible so the click listeners can use it to open the dialog, log events and start
     * screens.
     */
    Context context;

    private LayoutInflater inflater;
    /**
     * Replaced wholesale by setTasks; a null list makes getItemCount report no rows, so bindHolder
     * is never reached.
     */
    private List<TaskBean.DailyTask> tasks = new ArrayList<TaskBean.DailyTask>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders for this adapter are made.
        bindHolder((DailyTaskHolder) holder, position);
    }

    public DailyTaskAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list without copying or notifying; the caller must call
     * notifyDataSetChanged for RecyclerView to redraw.
     */
    public void setTasks(List<TaskBean.DailyTask> tasks) {
        this.tasks = tasks;
    }

    public DailyTaskHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params resolve.
        View view = inflater.inflate(R.layout.task_head_every_item, parent, false);
        return new DailyTaskHolder(view);
    }

    public void bindHolder(DailyTaskHolder holder, int position) {

        TaskBean.DailyTask task = tasks.get(position);

        /*
         * 从holder中取出完成按钮及其标志进行赋值,初始化默认显示未点亮
         */

        if (task != null) {
            // Ids 101, 102 and 103 each get their own drawable; other ids set no image here, so a
            // recycled holder keeps the image it had.
            int taskId = task.taskId;
            int status = task.status;

            switch (taskId) {
                case 101:
                    holder.taskIcon.setImageResource(R.drawable.task_shake);
                    break;
                case 102:
                    holder.taskIcon.setImageResource(R.drawable.task_lottery);
                    break;
                case 103:
                    holder.taskIcon.setImageResource(R.drawable.task_slotsgame);
                    break;
                default:
                    break;
            }

            // Status 0 hides the finished badge; any other value shows it with the task_finish
            // image.
            if (0 == status) {
                holder.finishIcon.setVisibility(View.GONE);
            } else {
                holder.finishIcon.setVisibility(View.VISIBLE);
                holder.finishIcon.setImageResource(R.drawable.task_finish);
            }

            // New listeners are created on every bind, so a recycled holder always acts on the
            // task it now shows.
            holder.taskIcon.setOnClickListener(new DailyTaskClickListener(this, task));
            holder.goButton.setOnClickListener(new DailyTaskGoClickListener(this, task));
        }
    }

    @Override
    public int getItemCount() {
        return tasks == null || tasks.size() == 0 ? 0 : tasks.size();
    }

    /**
     * 封装的包含每日任务图标的ViewHolder
     */
    public static class DailyTaskHolder extends RecyclerView.ViewHolder {
        ImageView taskIcon;
        ImageView finishIcon;
        Button goButton;

        public DailyTaskHolder(View view) {
            super(view);
            taskIcon = (ImageView) view.findViewById(R.id.iv_head_every_task);
            goButton = (Button) view.findViewById(R.id.iv_shake_go);
            finishIcon = (ImageView) view.findViewById(R.id.iv_finish);
        }

    }

}
