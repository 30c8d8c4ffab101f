/*
 * A menu dialog anchored to the bottom that lists BottomMenuItem entries and turns a tap into
 * navigation. A constructor can show a title and subtitle, and then initMenu copies the items,
 * attaches a BottomMenuAdapter and installs the click handler. A tap records a TalkingData event
 * when the item carries one, cancels the dialog, and starts the Activity for the intent WLTTools
 * builds from the item's keyword. showWithAnimation shows the dialog and slides its body up.
 */
package com.pingan.wanlitong.dialog.bottommenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.talkingdata.TalkingDataUtil;
import com.pingan.wanlitong.d.BaseDialog;
import com.pingan.wanlitong.tools.WLTTools;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuDialog extends BaseDialog {
    private ListView list;
    private BottomMenuAdapter listAdapter;

    // /数据
    private List<BottomMenuItem> listDate = new ArrayList<BottomMenuItem>();

    private Context context;

    // /生成有标题的弹出框
    public BottomMenuDialog(Context context, boolean showTitle, String title, String subTitle, List<BottomMenuItem> listDate) {
        super(context, R.layout.dialog_bottom_menu, R.style.dialog, Gravity.BOTTOM);
        this.context = context;
        if (showTitle) {

            findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_subtitle).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_title)).setText(title);
            ((TextView) findViewById(R.id.tv_subtitle)).setText(subTitle);

        }
        initMenu(listDate);
    }

    // /生成有标题的弹出框
    public BottomMenuDialog(Context context, boolean showTitle, String title, List<BottomMenuItem> listDate) {
        super(context, R.layout.dialog_bottom_menu, R.style.dialog, Gravity.BOTTOM);
        this.context = context;
        if (showTitle) {

            findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_subtitle).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_title)).setText(title);

        }
        initMenu(listDate);
    }


    // /生成不带标题的弹出框
    public BottomMenuDialog(Context context, List<BottomMenuItem> listDate) {
        super(context, R.layout.dialog_bottom_menu, R.style.dialog, Gravity.BOTTOM);
        this.context = context;
        initMenu(listDate);
    }

    // /返回列表
    public ListView getListView() {
        return list;
    }

    public List<BottomMenuItem> getListDate() {
        return listDate;
    }

    // /初始化菜单
    private void initMenu(List<BottomMenuItem> date) {
        // A null list leaves the copy empty.
        if (date != null) {
            listDate.clear();
            listDate.addAll(date);
        }

        list = (ListView) this.findViewById(R.id.dialog_bottom_list);

        // The adapter gets the caller's list, not the copy, so shown positions and looked-up
        // positions match only while both lists hold the same items.
        listAdapter = new BottomMenuAdapter(context, date);

        list.setAdapter(listAdapter);

        list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                BottomMenuItem item = listDate.get(position);
                if (item.getTalkingData() != null) {
                    TalkingDataUtil.onEvent(context, item.getTalkingData(), item.getContent());
                }
                // The dialog is cancelled before navigation, so it closes even when no intent is
                // built.
                cancel();
                Intent intent = WLTTools.getResultIntent(BottomMenuDialog.this.getContext(), item.getKeyWord());
                // A null intent starts nothing; otherwise the context given to the constructor
                // must be an Activity, or the cast fails.
                if (intent != null) {
                    ((Activity) BottomMenuDialog.this.context).startActivity(intent);
                }
            }
        });

    }

    public void showWithAnimation() {
        show();
        // The body moves from one full body height below to its resting place, so a 300-pixel-tall
        // body starts 300 pixels lower.
        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(200);
        // setFillAfter keeps the body at its final position once the 200 ms slide ends.
        translateAnimation.setFillAfter(true);
        findViewById(R.id.ll_dialog_body).startAnimation(translateAnimation);

    }

}
