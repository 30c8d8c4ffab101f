/*
 * Shows the user's daily and title tasks. onStart fetches both lists with a QUERY_TASK request,
 * deliver parses the answer, and refreshTaskViews does the rest: it sorts the lists in place,
 * builds the unfinished display list, feeds three adapters and updates the header progress counts.
 * Tapping an honour-task icon opens TaskTitleQuoteActivity through TaskItemClickListener. That
 * screen's award response comes back here as a TaskAwardEvent on EventBus; it is animated, then
 * applied through handleAwardResult and markTaskCompleted. The lists dailyTasks, titleTasks,
 * unfinishedTitleTasks and displayItems are shared state, replaced or rebuilt on each refresh.
 */
package com.pingan.wanlitong.business.mytask.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.business.mytask.adapter.DailyTaskAdapter;
import com.pingan.wanlitong.business.mytask.adapter.TitleTaskAdapter;
import com.pingan.wanlitong.business.mytask.adapter.TitleTaskListAdapter;
import com.pingan.wanlitong.business.mytask.bean.TaskAwardPointBean;
import com.pingan.wanlitong.business.mytask.bean.TaskBean;
import com.pingan.wanlitong.business.mytask.bean.TaskBeanAndEmptyItem;
import com.pingan.wanlitong.business.mytask.bean.TaskEmptyItem;
import com.pingan.wanlitong.business.mytask.util.TaskAwardEvent;
import com.pingan.wanlitong.business.mytask.util.TaskHeadLineary;
import com.pingan.wanlitong.business.mytask.view.TaskScaleAnimView;
import com.pingan.wanlitong.business.mytask.view.TaskXListView;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Implements ResponseCallback because the QUERY_TASK request is sent with this activity as its
 * callback, so the result arrives in deliver, handleResponseFail or handleResponseTimeout.
 */
public class TaskActivity extends BaseNavigateActivity implements ResponseCallback {

    private TaskHeadLineary headLineView;
    private RecyclerView honourTaskView;
    private TitleTaskAdapter titleTaskAdapter;
    private TaskXListView titleTaskListView;

    private DailyTaskAdapter dailyTaskAdapter;
    /**
     * Package-private so that both animation-end listeners can clear and hide it once the award
     * animation finishes.
     */
    ImageView expandedImage;
    private RelativeLayout container;
    private TitleTaskListAdapter titleTaskListAdapter;
    private LinearLayout honourTaskLayout;

    /**
     * Replaced by the server's list on each successful deliver; refreshTaskViews then sorts it in
     * place.
     */
    private List<TaskBean.DailyTask> dailyTasks = new ArrayList<TaskBean.DailyTask>();
    private List<TaskBean.TitleTask> unfinishedTitleTasks = new ArrayList<TaskBean.TitleTask>();
    /**
     * Package-private because TaskItemClickListener indexes it by the tapped position; this same
     * list is passed to titleTaskAdapter, so positions follow the sorted order.
     */
    List<TaskBean.TitleTask> titleTasks = new ArrayList<TaskBean.TitleTask>();
    /**
     * Holds the unfinished title tasks plus one TaskEmptyItem when there are one to three of them;
     * filterUnfinishedTitleTasks rebuilds it and titleTaskListAdapter receives it.
     */
    private List<TaskBeanAndEmptyItem> displayItems = new ArrayList<TaskBeanAndEmptyItem>();

    /**
     * Request code 1 goes to startActivityForResult, but onActivityResult only forwards to the
     * superclass; fresh task data comes from the fetch in onStart instead.
     */
    public void startLoginActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With no network this only shows the connection error dialog. Otherwise it shows the loading
     * dialog and sends a signed QUERY_TASK request with request code 1.
     */
    private void initMenuPopup() {
        // Hides the task content until a response arrives.
        setContainerVisible(true);
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, true);
        } else {
            dialogTools.showLoadingDialog(true);
            Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
            // A guest sends the request without a token.
            if (UserInfoCommon.getInstance().isLogined()) {
                params.put("token", UserInfoCommon.getInstance().getUserInfo().token);
            }
            // Signing comes after the token is put, so the token is in the map that SignUtil
            // receives.
            SignUtil.signWithLegacyKey(params);
            RequestManager requestManager = new RequestManager(this);
            requestManager.sendRequest(params, ServerUrl.QUERY_TASK.getUrl(), 1, this);
        }
    }

    @Override
    protected void process(Bundle bundle) {
        // Paired with the unregister in onDestroy; TaskAwardEvents posted by TaskAwardCallback
        // reach onEventMainThread only while this activity is registered.
        EventBus.getDefault().register(this);
        setContainerVisible(true);
        headLineView = new TaskHeadLineary(this);
        // The header view builds the daily-task recycler and returns its adapter, which
        // refreshTaskViews fills later.
        dailyTaskAdapter = headLineView.setupRecycler();
        titleTaskListView.addHeaderView(headLineView);
        titleTaskListAdapter = new TitleTaskListAdapter(this);
        titleTaskListView.setAdapter(titleTaskListAdapter);
        honourTaskView.setHasFixedSize(true);
        titleTaskAdapter = new TitleTaskAdapter(this);
        honourTaskView.setAdapter(titleTaskAdapter);
        // Lays out the honour-task icons in a single horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        honourTaskView.setLayoutManager(layoutManager);
        titleTaskAdapter.setListener(new TaskItemClickListener(this));
    }

    /**
     * Passing true makes the container INVISIBLE and false makes it VISIBLE; for example,
     * initMenuPopup passes true to hide it while loading, and refreshTaskViews passes false to
     * show the loaded tasks.
     */
    public void setContainerVisible(Boolean isVisible) {
        if (isVisible) {
            container.setVisibility(View.INVISIBLE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the views that process and the response handlers use, so it has to run before them.
     */
    @Override
    protected void initPageView() {
        super.initPageView();
        getSupportActionBar().setTitle("我的任务");
        titleTaskListView = (TaskXListView) findViewById(R.id.lv_title_task);
        honourTaskView = (RecyclerView) findViewById(R.id.rv_honour_task);
        expandedImage = (ImageView) findViewById(R.id.expanded_image);
        container = (RelativeLayout) findViewById(R.id.container);
        honourTaskLayout = (LinearLayout) findViewById(R.id.llyt_honour_task);
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.task_activity;
    }

    /**
     * Handles the QUERY_TASK response. The byte array is decoded with the platform default charset
     * and parsed as a TaskBean. Only when both success checks pass are the lists replaced and the
     * views refreshed; otherwise the server message is shown.
     */
    @Override
    public void deliver(Object object, int requestCode) {
        dialogTools.dismissLoadingDialog();
        // A response that is not a byte array, or any parse or refresh error, lands in the catch
        // and shows the generic connection error instead.
        try {
            String result = new String((byte[]) object);
            Logger2.error("TaskActivity＝" + result);
            TaskBean taskObject = JsonParser.parse(result, TaskBean.class);
            if (taskObject.isSuccess() && taskObject.isResultSuccess()) {
                dailyTasks = taskObject.getDailyTasksList();
                titleTasks = taskObject.getTitleTasksList();
                refreshTaskViews(dailyTasks, titleTasks);
            } else {
                dialogTools.showMessageDialog(taskObject.getMessage(), this, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
            dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, true);
        }
    }

    /**
     * Keeps every title task whose status is not 1 and copies them, in sorted order, into
     * displayItems. With one to three of them, one TaskEmptyItem is appended: two unfinished tasks
     * give three display items, while zero or four give no extra item.
     */
    public void filterUnfinishedTitleTasks(List<TaskBean.TitleTask> titileTasks) {
        // Both lists are cleared first so that repeated refreshes do not pile up entries.
        displayItems.clear();
        unfinishedTitleTasks.clear();
        for (TaskBean.TitleTask titileTaskBean : titileTasks) {
            if (titileTaskBean.status != 1) {
                unfinishedTitleTasks.add(titileTaskBean);
            }
        }
        displayItems.addAll(unfinishedTitleTasks);

        if (unfinishedTitleTasks != null && unfinishedTitleTasks.size() >= 1 && unfinishedTitleTasks.size() <= 3) {
            TaskEmptyItem emptyItem = new TaskEmptyItem();
            displayItems.add(emptyItem);
        }
    }

    /**
     * Sorts both lists in place before filtering, so the unfinished list and the display items
     * follow the sorted order. It then pushes the lists to the daily adapter, the title list
     * adapter and the honour icon adapter, and recomputes the header counts.
     */
    private void refreshTaskViews(List<TaskBean.DailyTask> dailyTasks, List<TaskBean.TitleTask> titileTasks) {
        // Shows the task content now that data is present.
        setContainerVisible(false);
        if (!ListUtils.isEmpty(titileTasks)) {
            sortTitleTasks(titileTasks);
        }
        if (!ListUtils.isEmpty(dailyTasks)) {
            sortDailyTasks(dailyTasks);
        }
        // When the title list is null the filter is skipped and displayItems keeps its previous
        // contents.
        if (titileTasks != null) {
            filterUnfinishedTitleTasks(titileTasks);
        }


        dailyTaskAdapter.setTasks(dailyTasks);
        dailyTaskAdapter.notifyDataSetChanged();

        titleTaskListAdapter.setTitles(unfinishedTitleTasks);
        titleTaskListAdapter.setItems(displayItems);
        titleTaskListAdapter.notifyDataSetChanged();

        titleTaskAdapter.setTitles(titileTasks);
        titleTaskAdapter.notifyDataSetChanged();

        updateProgressCounts(dailyTasks, titileTasks);
    }

    /**
     * Collections.sort is stable, so daily tasks with equal status keep their server order.
     */
    public void sortDailyTasks(List<TaskBean.DailyTask> dailyTaskBeanList) {
        Collections.sort(dailyTaskBeanList, new DailyTaskComparator(this));
    }

    /**
     * Counts tasks with status 1 as finished and passes the finished and total counts as strings;
     * for example, five daily tasks with two at status 1 give "2" and "5". A null or empty list
     * leaves that header line unchanged.
     */
    private void updateProgressCounts(List<TaskBean.DailyTask> dailyTasks, List<TaskBean.TitleTask> titileTasks) {
        if (!ListUtils.isEmpty(dailyTasks)) {
            int finished = 0;
            for (TaskBean.DailyTask task : dailyTasks) {
                if (task.status == 1) {
                    finished++;
                }
            }
            headLineView.setDailyProgress("" + finished, "" + dailyTasks.size());
        }
        if (!ListUtils.isEmpty(titileTasks)) {
            int finished = 0;
            for (TaskBean.TitleTask titleTask : titileTasks) {
                if (titleTask.status == 1) {
                    finished++;
                }
            }
            headLineView.setTitleProgress("" + finished, "" + titileTasks.size());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page tracking starts here and ends in onStop, pairing one start with one end for each
        // visible period.
        EventTracker.startPageTrack(this, PageId.MINE_TASK);
        // Runs on every onStart, so both task lists are refetched each time the activity starts
        // again after being stopped.
        initMenuPopup();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventTracker.endPageTrack(this, PageId.MINE_TASK);
    }

    /**
     * Keeps the content hidden and dismisses the loading dialog before the base class handles the
     * failure; the timeout handler below does the same.
     */
    @Override
    public void handleResponseFail(int requestCode) {
        setContainerVisible(true);
        dialogTools.dismissLoadingDialog();
        super.handleResponseFail(requestCode);
    }

    @Override
    public void handleResponseTimeout(int requestCode) {
        setContainerVisible(true);
        dialogTools.dismissLoadingDialog();
        super.handleResponseTimeout(requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Flies the award image to the matching title task icon, or fades it out when that icon is not shown
    public void onEventMainThread(final TaskAwardEvent taskAwardEvent) {
        // The award image is made visible at its starting place before either animation runs. The
        // honour-task item is looked up by a tag equal to the task id and is null when no such
        // view is currently in the RecyclerView.
        try {
            final int resId = taskAwardEvent.getImageRes();
            final int code = taskAwardEvent.getTaskId();
            expandedImage.setImageResource(resId);
            expandedImage.setVisibility(View.VISIBLE);

            TaskScaleAnimView view = (TaskScaleAnimView) honourTaskView.findViewWithTag(code);
            if (view == null) {
                // Fades from full opacity to 0.1 over one second; its end listener then hides the
                // image and applies the award response.
                AlphaAnimation alphaAnim = new AlphaAnimation(1, 0.1f);
                alphaAnim.setDuration(1000);
                expandedImage.setAnimation(alphaAnim);
                alphaAnim.start();
                alphaAnim.setAnimationListener(new TaskAwardAnimationEndListener(this, taskAwardEvent));
            } else {
                Rect frame = new Rect();
                Point point = new Point();
                // point receives the icon's on-screen top-left offset.
                view.getGlobalVisibleRect(frame, point);

                // Horizontal centre of the target icon; for example, point.x 300 and width 100
                // give 350.
                float toX = point.x + (view.getWidth() / 2);

                // The gap that centres the image vertically inside the honour layout; for example,
                // layout height 200 and image height 80 give 60.
                int i = (honourTaskLayout.getHeight() / 2) - (expandedImage.getHeight() / 2);
                // The x offset is the distance from the image's centre to the icon's centre,
                // doubled; the y offset is the layout's top plus i, doubled. For example, toX 350,
                // image x 150 and width 100 give (350 - 200) * 2 = 300.
                TranslateAnimation transAnim = new TranslateAnimation(0, ((toX - (expandedImage.getX() + (expandedImage.getWidth() / 2))) * 2), 0, (i + honourTaskLayout.getY()) * 2);
                transAnim.setDuration(500);
                float fromScaleX = 1f;
                float fromScaleY = 1f;
                float toScaleX = 0.5f;
                float toScaleY = 0.5f;
                // Shrinks the image to half size around its own centre, running alongside the
                // translation for the same 500 ms.
                ScaleAnimation scaleAnim = new ScaleAnimation(fromScaleX, toScaleX, fromScaleY, toScaleY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnim.setDuration(500);
                // The false argument lets each child keep its own interpolator.
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(transAnim);
                animationSet.addAnimation(scaleAnim);
                expandedImage.startAnimation(animationSet);
                // The listener is set only on the scale child; when it ends, the image is hidden
                // and the award response is applied.
                scaleAnim.setAnimationListener(new TaskTitleAnimationEndListener(this, taskAwardEvent));
            }

        } catch (Exception ex) {
            // A failure while setting up either animation shows the generic connection error
            // dialog.
            ex.printStackTrace();
            dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, false);
        }
    }

    /**
     * Parses the award response carried by the event. Only a success flag together with status
     * code "0000" marks the task completed; any other outcome shows the server message. The event
     * code comes from the request code, which requestTaskAward sets to the task id.
     */
    void handleAwardResult(TaskAwardEvent taskAwardEvent) {
        Object object = taskAwardEvent.getData();
        int code = taskAwardEvent.getCode();
        String result = new String((byte[]) object);
        Logger2.error("GET_TASK_AWARD_POINTS＝" + result);
        TaskAwardPointBean taskAwardPointObject = JsonParser.parse(result, TaskAwardPointBean.class);
        if (taskAwardPointObject.isSuccess()) {
            if (taskAwardPointObject.getStatusCode().equals("0000")) {
                markTaskCompleted(code);
            } else {
                dialogTools.showMessageDialog(taskAwardPointObject.getMessage(), this, false);
            }
        } else {
            dialogTools.showMessageDialog(taskAwardPointObject.getMessage(), this, false);
        }
    }

    /**
     * Sets status 1 on every title task with this id, rebuilds titleTasks with the same elements
     * in the same order, and refreshes. The task then moves according to the sort, drops out of
     * the unfinished list and raises the header count. A null or empty list does nothing.
     */
    public void markTaskCompleted(int taskId) {
        List<TaskBean.TitleTask> tasks = new ArrayList<TaskBean.TitleTask>();
        if (!ListUtils.isEmpty(titleTasks)) {
            for (TaskBean.TitleTask task : titleTasks) {
                if (task.taskId == taskId) {
                    task.status = 1;
                }
                tasks.add(task);
            }
            titleTasks.clear();
            titleTasks.addAll(tasks);
            refreshTaskViews(dailyTasks, titleTasks);
        }
    }

    /**
     * Uses TitleTaskComparator with a stable sort, so ties keep their current order.
     */
    public void sortTitleTasks(List<TaskBean.TitleTask> titileTaskBeanList) {
        Collections.sort(titileTaskBeanList, new TitleTaskComparator(this));
    }
}
