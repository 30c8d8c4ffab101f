/*
 * Binds title tasks into RecyclerView rows that each hold a TaskScaleAnimView. bindHolder sets the
 * view's background from TaskStatusIcons by status and task id, sets its scale state from the
 * status, and tags it with the task id. It also attaches a HonourClickListener, which reports
 * through the package-visible listener field, so taps reach only a listener set before the row is
 * bound.
 */
package com.pingan.wanlitong.business.mytask.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.mytask.bean.TaskBean;
import com.pingan.wanlitong.business.mytask.util.TaskStatusIcons;
import com.pingan.wanlitong.business.mytask.view.TaskScaleAnimView;

import java.util.ArrayList;
import java.util.List;

public class TitleTaskAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<TaskBean.TitleTask> titles = new ArrayList<TaskBean.TitleTask>();
    private TaskStatusIcons iconHelper;
    /**
     * Package-visible so HonourClickListener can call it; while it is null, bound rows get no
     * click handler.
     */
    OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HonourViewHolder) holder, position);
    }

    public TitleTaskAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stored by reference; callers must notify the adapter after changing it.
     */
    public void setTitles(List<TaskBean.TitleTask> titles) {
        this.titles = titles;
    }

    public void setListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public HonourViewHolder createHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.task_head_honour_item, parent, false);
        return new HonourViewHolder(view);
    }

    public void bindHolder(HonourViewHolder holder, int position) {

        TaskBean.TitleTask task = titles.get(position);
        /*
         * 从holder中取出头衔图标及头衔图标的阴影标志进行赋值,初始化默认显示未点亮
         */

        if (task != null) {
            int status = task.status;
            int taskId = task.taskId;
            // getIconRes returns -1 when no icon fits the status and task id; the view then keeps
            // its previous background.
            iconHelper = new TaskStatusIcons();
            int resId = iconHelper.getIconRes(status, taskId);
            if (resId != -1) {
                holder.scaleAnimView.setBackgroundResource(resId);
            }

            // Status 2 passes 1.0f to setStatus, and every other status passes 0.0f.
            if (2 == status) {
                holder.scaleAnimView.setStatus(1.0f);
            } else {
                holder.scaleAnimView.setStatus(0.0f);
            }

            // The task id is stored on the view as a boxed Integer tag.
            holder.scaleAnimView.setTag(taskId);
            bindItemClick(holder);
        }

    }

    /**
     * Runs on every bind, so a listener set after a row was bound reaches that row only once it is
     * bound again.
     */
    private void bindItemClick(HonourViewHolder holder) {
        if (listener != null) {
            holder.itemView.setOnClickListener(new HonourClickListener(this,holder));
        }
    }

    @Override
    public int getItemCount() {
        return titles == null || titles.size() == 0 ? 0 : titles.size();
    }

    /**
     * 封装的包含头衔图标的viewHolder
     */
    public static class HonourViewHolder extends RecyclerView.ViewHolder{

        TaskScaleAnimView scaleAnimView;

        public HonourViewHolder(View view){
            super(view);
            scaleAnimView = (TaskScaleAnimView) view.findViewById(R.id.iv_scale_anim);
        }
    }

    /*
     * 暴露出来的接口
     */
    public interface OnItemClickListener{
        void onItemClick(View v, int position);
    }
}
