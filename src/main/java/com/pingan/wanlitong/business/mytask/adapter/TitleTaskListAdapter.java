/*
 * Feeds a ListView of title tasks from two lists. items supplies the rows, each either a
 * TaskBean.TitleTask or some other filler entry. titles only places the long divider and gates
 * onTitleTaskGo. getView builds one of three row kinds: a single finished image when items is
 * empty, a task row that reuses its TitleViewHolder, or a filler row whose images depend on
 * items.size(). Taps on a task row's GO button or container both go to onTitleTaskGo, which logs
 * an event and then opens the task detail screen, or the login screen when logged out.
 */
package com.pingan.wanlitong.business.mytask.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.mytask.activity.TaskActivity;
import com.pingan.wanlitong.business.mytask.activity.TaskTitleQuoteActivity;
import com.pingan.wanlitong.business.mytask.bean.TaskBean;
import com.pingan.wanlitong.business.mytask.bean.TaskBeanAndEmptyItem;
import com.pingan.wanlitong.business.mytask.util.TaskStatusIcons;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class TitleTaskListAdapter extends BaseAdapter {

    /**
     * Set through setTitles; its size decides which row gets the long divider.
     */
    private List<TaskBean.TitleTask> titles = new ArrayList<TaskBean.TitleTask>();
    private Context context;
    private TaskStatusIcons iconHelper;

    public TitleTaskListAdapter(Context context){
        this.context = context;
    }

    /**
     * Declared after the constructor, but still initialised before the constructor body runs, as
     * every field initialiser is.
     */
    private List<TaskBeanAndEmptyItem> items = new ArrayList<TaskBeanAndEmptyItem>();

    /*
     * 设置封装的标题任务列表数据
     */
    public void setItems(List<TaskBeanAndEmptyItem> items) {
        // Stored by reference; the caller must call notifyDataSetChanged for the ListView to
        // redraw.
        this.items = items;
    }

    /*
     * 设置标题任务列表数据，用于点击和长短线的判断
     */
    public void setTitles(List<TaskBean.TitleTask> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // An empty or null list still reports one row, so the finished placeholder of view type 0
        // can show.
        return items ==null || items.size() == 0 ? 1:items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 means no items (the single placeholder row), 1 a TitleTask, and 2 any other
        // TaskBeanAndEmptyItem. These must stay within 0 to getViewTypeCount()-1 for ListView's
        // view recycling.
        if (!ListUtils.isEmpty(items)) {
            if (items.get(position) instanceof TaskBean.TitleTask) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(this.context);

        ImageView imageView;

        if (getItemViewType(position) == 0) {
            // Placeholder and filler rows are inflated anew on every call and never reuse
            // convertView. Inflating with a null parent means the layout root's layout params are
            // not applied.
            convertView = inflater.inflate(R.layout.task_title_empty_view, null);
            imageView = (ImageView) convertView.findViewById(R.id.iv_title_empty_view);
            imageView.setImageResource(R.drawable.task_title_finish);
        }else if (getItemViewType(position) ==1) {
            TitleViewHolder viewHolder;

            // A convertView is reused only when its tag is a TitleViewHolder; otherwise the row is
            // inflated and its views are looked up once.
            if (convertView != null && convertView.getTag() instanceof TitleViewHolder){
                viewHolder = (TitleViewHolder) convertView.getTag();//复用已有的ViewHolder
            }else {
                viewHolder = new TitleViewHolder();
                convertView = inflater.inflate(R.layout.task_title_item, parent,false);

                viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_title);
                viewHolder.titleName = (TextView) convertView.findViewById(R.id.tv_title_name);
                viewHolder.detail = (TextView) convertView.findViewById(R.id.tv_title_detail);
                viewHolder.progressText = (TextView) convertView.findViewById(R.id.tv_accomplish_degree);
                viewHolder.points = (TextView) convertView.findViewById(R.id.tv_points);
                viewHolder.goButton = (Button) convertView.findViewById(R.id.btn_go_task);
                viewHolder.coinIcon = (ImageView) convertView.findViewById(R.id.iv_coin);
                viewHolder.plusSign = (TextView) convertView.findViewById(R.id.tv_plus_sign);
                viewHolder.container = (LinearLayout) convertView.findViewById(R.id.llyt_task_title);

                viewHolder.longLine = (ImageView) convertView.findViewById(R.id.line_long);
                viewHolder.shortLine = (ImageView) convertView.findViewById(R.id.line_short);
                viewHolder.finishLabel = (TextView) convertView.findViewById(R.id.tv_finsh);
                convertView.setTag(viewHolder);
            }

            if (viewHolder != null && convertView.getTag() instanceof TitleViewHolder) {

                if (items != null){
                    TaskBeanAndEmptyItem item = items.get(position);
                    if (item instanceof TaskBean.TitleTask){
                        TaskBean.TitleTask task = (TaskBean.TitleTask) item;

                        if (task != null) {
                            int points = task.awardPoints;//任务积分
                            int status = task.status;//完成情况
                            String taskName = task.taskName;
                            int taskId = task.taskId;//任务id
                            String desc = task.desc;
                            // Status 2 gets the alternate colours, purple coin and button with
                            // 领取称号; every other status gets the default set. Both branches set all
                            // five properties, so a recycled row never keeps the other branch's
                            // look.
                            if (status == 2){
                                viewHolder.points.setTextColor(Color.parseColor("#5a4dd9"));
                                viewHolder.coinIcon.setImageResource(R.drawable.task_coin_purple);
                                viewHolder.plusSign.setTextColor(Color.parseColor("#5a4dd9"));
                                viewHolder.goButton.setBackgroundResource(R.drawable.task_btn_purpletask_go);
                                viewHolder.goButton.setText("领取称号");
                            }else{
                            	viewHolder.points.setTextColor(Color.parseColor("#f03b4d"));
                            	viewHolder.coinIcon.setImageResource(R.drawable.task_coin);
                            	viewHolder.plusSign.setTextColor(Color.parseColor("#f03b4d"));
                            	viewHolder.goButton.setBackgroundResource(R.drawable.task_btn_go_task);
                            	viewHolder.goButton.setText("去做任务");
                            }
                            // Appending "" turns the number into text; passing the int straight to
                            // setText would be read as a string resource id.
                            viewHolder.points.setText(points + "");
                            // The status argument is fixed at 1, so the icon depends only on
                            // taskId. A result of -1 sets nothing, and the view keeps the image it
                            // already had.
                            iconHelper = new TaskStatusIcons();
                            int resId = iconHelper.getIconRes(1, taskId);
                            if (resId != -1) {
                                viewHolder.icon.setImageResource(resId);
                            }
                            // Name and description collapse only when null; an empty string still
                            // leaves the view visible.
                            if (taskName !=null){//任务名
                                viewHolder.titleName.setVisibility(View.VISIBLE);
                                viewHolder.titleName.setText(taskName);
                            }else {
                                viewHolder.titleName.setVisibility(View.GONE);
                            }

                            if(desc !=null){//任务描述简介
                                viewHolder.detail.setVisibility(View.VISIBLE);
                                viewHolder.detail.setText(desc);
                            }else {
                                viewHolder.detail.setVisibility(View.GONE);
                            }

                            //完成度
                            viewHolder.finishLabel.setVisibility(View.VISIBLE);
                            // The label was just forced visible, so a recycled row never keeps a
                            // hidden label. Status 0 shows 未开始 and 2 shows 未领取, both without
                            // progress. Status 3 shows 完成度 with progressDesc, and any other status
                            // hides both views.
                            if (status == 0){
                                viewHolder.progressText.setVisibility(View.GONE);
                                viewHolder.finishLabel.setText("未开始");
                            }else if(status == 2){
                                viewHolder.progressText.setVisibility(View.GONE);
                                viewHolder.finishLabel.setText("未领取");
                            }else if (status == 3){
                                viewHolder.finishLabel.setText("完成度");
                                viewHolder.progressText.setVisibility(View.VISIBLE);
                                viewHolder.progressText.setText(task.progressDesc);
                            }else {
                                viewHolder.finishLabel.setVisibility(View.GONE);
                                viewHolder.progressText.setVisibility(View.GONE);
                            }

                            // 长短线
                            if (titles != null ){
                                // position indexes items, not titles, so this marks the last title
                                // only while title tasks fill the first positions of items. For
                                // example, three titles give the long line to row 2 and short
                                // lines to rows 0 and 1. With titles null, neither line is
                                // touched.
                                if (titles.size()-1 ==position){
                                    viewHolder.longLine.setVisibility(View.VISIBLE);
                                    viewHolder.shortLine.setVisibility(View.GONE);
                                }else {
                                    viewHolder.longLine.setVisibility(View.GONE);
                                    viewHolder.shortLine.setVisibility(View.VISIBLE);
                                }
                            }

                            // Listeners are recreated on each getView, so a reused row acts on the
                            // task it now shows.
                            viewHolder.goButton.setOnClickListener(new TitleTaskClickListener(this, task));//绑定点击按钮GO事件
                            viewHolder.container.setOnClickListener(new TitleTaskLayoutClickListener(this, task));
                        }
                    }
                }

            }
        } else if (getItemViewType(position) ==2) {

            if (items != null){
                convertView = inflater.inflate(R.layout.task_title_and_empty_view,parent,false);
                ImageView iv_one = (ImageView) convertView.findViewById(R.id.iv_one);
                ImageView iv_two = (ImageView) convertView.findViewById(R.id.iv_two);
                // With 2 items both filler images show, with 3 only iv_two shows, and with any
                // other count only iv_one shows; for example, 4 items give one image.
                if (items.size() == 2){
                    iv_one.setVisibility(View.VISIBLE);
                    iv_two.setVisibility(View.VISIBLE);
                }else if(items.size() == 3){
                    iv_one.setVisibility(View.GONE);
                    iv_two.setVisibility(View.VISIBLE);
                }else {
                    iv_one.setVisibility(View.VISIBLE);
                    iv_two.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    /*
     * GO图标及条目点击事件
     */
    public void onTitleTaskGo(TaskBean.TitleTask task){

        // The event is logged whether or not the user is logged in, but only when titles, the task
        // and its name are all non-null.
        if (titles!=null && task != null){
            String taskName = task.taskName;
            if (taskName != null) {
                EventTracker.trackEvent(this.context, "我的-任务-称号任务图标", "称号任务-" + taskName);
            }
        }

        if (UserInfoCommon.getInstance().isLogined()){
            if (titles!=null && task !=null){

                // The task travels as a Serializable extra under "titleTaskIntent", so
                // TaskBean.TitleTask must be Serializable and the receiving screen must read the
                // same key.
                Intent intent = new Intent(context,TaskTitleQuoteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("titleTaskIntent", task);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }else {
            // When logged out, login starts only if the context is a TaskActivity; from any other
            // context the tap does nothing beyond the event.
            if (context instanceof TaskActivity){
                ((TaskActivity)context).startLoginActivity(context);
            }
        }
    }

    /**
     * Holds the views of one type-1 row and is stored in the row's tag, so later getView calls
     * skip findViewById.
     */
    class TitleViewHolder {
        ImageView icon;
        TextView titleName,detail,progressText,points;
        Button goButton;
        TextView plusSign;
        ImageView coinIcon;
        LinearLayout container;

        ImageView longLine,shortLine;
        TextView finishLabel;
    }

}
