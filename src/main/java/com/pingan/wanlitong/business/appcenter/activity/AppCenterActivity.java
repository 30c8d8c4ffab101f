/*
 * Lists the services defined by the AppModel enum in five grids, one per group, and hides a
 * group's title when none of its entries can be shown. process fills the grids at once from all
 * enum values, then requests icon flags with a signed header map. When the reply succeeds,
 * updateAppCenter marks listed keywords as hot or new, hides listed entries and regroups
 * everything. isFromNavi records whether the launch came from the home navigation bar; in that
 * case, pressing back opens HomeActivity before the default back handling.
 */
package com.pingan.wanlitong.business.appcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.appcenter.bean.AppModel;
import com.pingan.wanlitong.business.appcenter.bean.AppstoreIconFlagResponse;
import com.pingan.wanlitong.business.appcenter.view.AppCenterGridView;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * <li>Title: AppCenterActivity.java</li>
 *
 */
public class AppCenterActivity extends BaseTitleBarActivity implements HttpDataHandler {

    /**
     * Group numbers compared with AppModel.getAppGroup; grid n and title n show group n.
     */
    private static final int APP_GROUP_1 = 1;
    private static final int APP_GROUP_2 = 2;
    private static final int APP_GROUP_3 = 3;
    private static final int APP_GROUP_4 = 4;
    private static final int APP_GROUP_5 = 5;
    private TextView tv_title_1;
    private TextView tv_title_2;
    private TextView tv_title_3;
    private TextView tv_title_4;
    private TextView tv_title_5;
    private AppCenterGridView gv_1;
    private AppCenterGridView gv_2;
    private AppCenterGridView gv_3;
    private AppCenterGridView gv_4;
    private AppCenterGridView gv_5;
    /**
     * Built by Arrays.asList over AppModel.values(), so its elements are the enum constants
     * themselves. setAppState and setCanShow therefore change those constants, not copies.
     */
    private List<AppModel> data;
    //判断当前页面是否是从首页切换过来（点击HomeActivity的底部的导航栏）的
    private boolean isFromNavi = false;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_appcenter;
    }

    @Override
    protected void initPageView() {
        initActionBarTitle();
	//初始化页面
        tv_title_1 = (TextView) findViewById(R.id.tv_title_1);
        tv_title_2 = (TextView) findViewById(R.id.tv_title_2);
        tv_title_3 = (TextView) findViewById(R.id.tv_title_3);
        tv_title_4 = (TextView) findViewById(R.id.tv_title_4);
        tv_title_5 = (TextView) findViewById(R.id.tv_title_5);
        gv_1 = (AppCenterGridView) findViewById(R.id.gv_1);
        gv_2 = (AppCenterGridView) findViewById(R.id.gv_2);
        gv_3 = (AppCenterGridView) findViewById(R.id.gv_3);
        gv_4 = (AppCenterGridView) findViewById(R.id.gv_4);
        gv_5 = (AppCenterGridView) findViewById(R.id.gv_5);
    }

    private void initActionBarTitle() {
        getSupportActionBar().setTitle(getString(R.string.appstore_allService));
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // Defaults to false when the extra is absent, so back then behaves normally.
        isFromNavi = getIntent().getBooleanExtra(BaseNavigateActivity.EXTRA_IS_FROM_NAVI, false);

        requestAPPFlag();

        // The grids are filled straight away from the full enum list; the flag reply later filters
        // and marks them.
        data = Arrays.asList(AppModel.values());
        updateAppGrid(data);
    }

    private void updateAppGrid(List<AppModel> data) {
        setGridViewDate(gv_1, getDataByGroup(data, APP_GROUP_1), tv_title_1);
        setGridViewDate(gv_2, getDataByGroup(data, APP_GROUP_2), tv_title_2);
        setGridViewDate(gv_3, getDataByGroup(data, APP_GROUP_3), tv_title_3);
        setGridViewDate(gv_4, getDataByGroup(data, APP_GROUP_4), tv_title_4);
        setGridViewDate(gv_5, getDataByGroup(data, APP_GROUP_5), tv_title_5);
    }

    /**
     * The grid is always given its list, even an empty one; only the title's visibility depends on
     * the count.
     */
    private void setGridViewDate(AppCenterGridView gv, List<AppModel> dataByGroup, TextView title) {
        if (dataByGroup.size() <= 0) {//没数据的gridview，把对应的title也设置成gone
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
        gv.setData(dataByGroup);
    }

    @Override
    protected void initPageViewListener() {

    }


    /**
     * The loading dialog shown here is dismissed in response. Connection id 0 is not checked
     * there, because this is the only request the activity sends.
     */
    private void requestAPPFlag() {
        dialogTools.showModelessLoadingDialog();
        CommonNetHelper netHelper = new CommonNetHelper(this);
        Map<String, String> maps = WLTTools.newDefaultHeaderMap();
        maps.put("platform", "android");
        // The sign covers the sorted entries already in the map plus a fixed suffix, so it has to
        // be the last entry added.
        maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(this, maps) + "<SIGN_KEY>"));
        netHelper.requestNetData(maps, CmsUrl.APP_ICON_FLAG.getUrl(), 0, this);
    }

    /**
     * Keeps enum declaration order and drops entries whose isCanShow is false. For example, if
     * every group-3 model is hidden, the list is empty and tv_title_3 becomes GONE.
     */
    private List<AppModel> getDataByGroup(List<AppModel> data, int appGroup) {
        List<AppModel> resultList = new ArrayList<AppModel>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getAppGroup() == appGroup && data.get(i).isCanShow()) {
                resultList.add(data.get(i));
            }
        }
        return resultList;
    }

    @Override
    public void response(Object obj, int connectionId) {
        // Dismissed first, so the dialog closes even when the body is null or parsing throws.
        dialogTools.dismissLoadingdialog();
        if (obj != null) {
            String jsonData = new String((byte[]) obj);

            try {
                AppstoreIconFlagResponse response = JsonUtil.fromJson(jsonData, AppstoreIconFlagResponse.class);
                if (response.isSuccess() && response.isResultSuccess()) {
                    updateAppCenter(response.getResult(), data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateAppCenter(AppstoreIconFlagResponse.AppstoreIconFlagResult result, List<AppModel> data) {
        for (int i = 0; i < data.size(); i++) {
            AppModel appModel = data.get(i);
            // Hot is applied before new, so a keyword in both flags ends with state 2. Hiding is
            // checked separately and does not depend on the state.
            if (result.getHot_flag() != null && result.getHot_flag().contains(appModel.getKeyword())) {
                data.get(i).setAppState(1);
            }
            if (result.getNew_flag() != null && result.getNew_flag().contains(appModel.getKeyword())) {
                data.get(i).setAppState(2);
            }
            if (result.getHide_flag() != null && result.getHide_flag().contains(appModel.getKeyword())) {
                // Entries are only ever hidden here, never shown again, and states are never
                // reset; a model keeps earlier marks that a later reply no longer lists.
                data.get(i).setCanShow(false);
            }
        }
        updateAppGrid(data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity can be reused through a new intent, so the flag is refreshed so that back
        // follows the latest launch.
        isFromNavi = intent.getBooleanExtra(BaseNavigateActivity.EXTRA_IS_FROM_NAVI, false);
    }

    @Override
    public void onBackPressed() {
        if (isFromNavi) {
            // HomeActivity is started first, then the default back handling still runs and leaves
            // this screen.
            HomeActivity.startHome(this);
        }
        super.onBackPressed();
    }
}
