package com.pingan.wanlitong.business.mytask.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The my-tasks job: the "task_home" keyword opens the tasks, whose header counts the finished ones of each kind. */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordOpensTheTasksWithTheirFinishedCounts() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "task_home");
        assertEquals(TaskActivity.class.getName(), intent.getComponent().getClassName());

        TaskActivity page = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
        ListView list = (ListView) page.findViewById(R.id.lv_title_task);
        // The task header is the last one, after the list's own pull-to-refresh header.
        View header = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
        TextView daily = (TextView) header.findViewById(R.id.tv_every_finish);
        for (int i = 0; i < 100 && daily.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1/2", daily.getText().toString());
        assertEquals("1/2", ((TextView) header.findViewById(R.id.tv_title_finish)).getText().toString());
    }
}
