/*
 * Shows a paged list of the members who follow a given member, or whom that member follows,
 * fetched from a relationship-list endpoint. The intent supplies the owner id, the owner's name
 * and an action, which sets both the title and the request's action parameter. Pulling down resets
 * the page to 1 and pulling up moves to the next page; either way requestBuyahMembers sends a
 * signed request. response routes success into updateUI and rolls the page number back on failure.
 * Tapping a row opens that member's home page.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.business.buyah.adapter.BuyahMemberAdapter;
import com.pingan.wanlitong.business.buyah.bean.BuyahMember;
import com.pingan.wanlitong.business.buyah.bean.RelationshipListResponse;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.util.JsonUtil;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.List;
import java.util.Map;

public class BuyahMemberListActivity extends BaseNavigateActivity implements HttpDataHandler {
    public static final String FANS = "fans";
    public static final String FOLLOW = "follow";

    /**
     * This is passed with each request and checked in response to match the reply to this request.
     */
    private final int REQUEST_RELATIONSHIP = 1;
    private XListView memberListView;

    /**
     * This is the 1-based page sent as "page". It is raised before a load-more request and lowered
     * again on failure, so the next pull-up asks for the same page.
     */
    private int pageNo = 1;
    //两种类型的列表(粉丝列表或关注列表)
    private String action = FANS;
    private BuyahMemberAdapter adapter;
    private String ownerMemberId;
    /**
     * Only the first request shows the loading dialog; later ones use the list's own header or
     * footer indicators.
     */
    private boolean isFirstRequest = true;

    public static void startActivityForMemberList(Activity activity, String ownerMemberId, String name, String action) {
        Intent intent = new Intent(activity, BuyahMemberListActivity.class);
        intent.putExtra("STR_BUYAH_OWNER_MEMBER_ID", ownerMemberId);
        intent.putExtra("STR_BUYAH_OWNER_NAME", name);
        intent.putExtra("STR_BUYAH_ACTION", action);
        activity.startActivity(intent);
    }


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_buyah_member_list;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        String ownerName = getIntent().getStringExtra("STR_BUYAH_OWNER_NAME");
        action = getIntent().getStringExtra("STR_BUYAH_ACTION");
        ownerMemberId = getIntent().getStringExtra("STR_BUYAH_OWNER_MEMBER_ID");
        //修改titlebar
        initActionBarTitle(ownerName, action);
        //init listview
        initListView();
    }

    /**
     * 设置listview
     */
    private void initListView() {
        memberListView = (XListView) findViewById(R.id.member_listview);
        memberListView.showHeader(true);
        // The footer stays hidden until updateUI learns whether more pages exist.
        memberListView.showFooter(false);
        memberListView.setCallback(new XListView.Callback() {
            @Override
            public void onHeaderTriggerd() {
                //下拉刷新的时候，pageNo=1
                pageNo = 1;
                requestBuyahMembers();
            }

            @Override
            public void onFooterTriggerd() {
                //上拉刷新的时候，pageNo+1；
                pageNo++;
                requestBuyahMembers();
            }
        });
    }

    /**
     * 设置标题
     *
     * @param name   主页主人的名字
     * @param action 列表类型(粉丝或关注)
     */
    private void initActionBarTitle(String name, String action) {
        TitleBar actionBar = getSupportActionBar();
        // Calling equalsIgnoreCase on the constant makes a null action match neither branch, which
        // leaves the title and pageName unchanged.
        if ((FANS).equalsIgnoreCase(action)) {
            actionBar.setTitle(getString(R.string.buyah_member_fans_list, name));
            pageName = "买啊粉丝页";
        } else if ((FOLLOW).equalsIgnoreCase(action)) {
            actionBar.setTitle(getString(R.string.buyah_member_follows_list, name));
            pageName = "买啊关注页";
        }

    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        /**
         * 设置listview的监听事件
         */
        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //index 从0 开始
                int index = position - memberListView.getHeaderViewsCount() ;
                if (index >= 0) {
                    BuyahMember member = adapter.getItem(index);
                    if (member != null) {
                        String nick = member.getNick();
                        if (TextUtils.isEmpty(nick)) {
                            // Empty nicknames are replaced with this fixed display name before the
                            // home page opens.
                            nick = "买啊大侠";
                        }
                        //跳到买啊主页
                        BuyAhPersonHomePageActivity.startActivityForHomePage(BuyahMemberListActivity.this, member.getMember_id(), nick);
                    }
                }
            }
        });
        //获取数据
        requestBuyahMembers();
    }

    public void requestBuyahMembers() {
        if (isFirstRequest) {
            dialogTools.showLoading();
            isFirstRequest = false;
        }
        // All the request parameters must be in the map before sign is computed, because the
        // signature covers them.
        Map<String, String> maps = WLTTools.newDefaultHeaderMap();
        maps.put("action", action);
        maps.put("page", String.valueOf(pageNo));
        maps.put("owner_member_id", ownerMemberId);
        maps.put("platform", "android");
        // The parameters are sorted, a key string is appended, and the result is encrypted to give
        // the value of "sign".
        maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(MyApplication.getInstance().getBaseContext(), maps) + "YOUR_BUYAH_SIGN_KEY"));
        CommonNetHelper commonNetHelper = new CommonNetHelper(this);
        commonNetHelper.requestNetData(maps, CmsUrl.RELATIONSHIP_LIST.getUrl(), REQUEST_RELATIONSHIP, this);
    }

    @Override
    public void response(Object json, int connectionId) {
        // 隐藏加载框
        dialogTools.dismissLoading();

        // 隐藏刷新view
        if (json != null && connectionId == REQUEST_RELATIONSHIP) {
            // The raw response bytes are decoded with the platform default charset.
            String jsonData = new String((byte[]) json);
            LogsPrinter.debugError("relationship list:", jsonData);
            try {
                RelationshipListResponse response = JsonUtil.fromJson(jsonData, RelationshipListResponse.class);
                // Both the request-level flag and the result flag must be true; otherwise the
                // server's message is shown.
                if (response.isSuccess() && response.isResultSuccess()) {
                    updateUI(response);
                } else {
                    // This rolls back the page that failed. For example, a failed page 3 sets
                    // pageNo to 2, so the next pull-up asks for 3 again. Page 1 is never lowered.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    memberListView.stopRefresh(false);
                    dialogTools.showConfirmDialog(response.getMessage(), this, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (pageNo > 1) {
                    pageNo--;
                }
                memberListView.stopRefresh(false);
                dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
            }
            // The load-more indicator is stopped whether parsing succeeded or failed.
            memberListView.stopLoadMore();
        } else if (connectionId == REQUEST_RELATIONSHIP && pageNo > 1) {
            pageNo--;
        }
    }


    /**
     * The first successful response creates the adapter and hands it the list. Later responses
     * append to the existing list, after clearing it when the page is 1.
     */
    private void updateUI(RelationshipListResponse response) {
        List<BuyahMember> list = response.getMembers();
        //列表为空不代表没数据，只能通过是否还有更多数据来判断要不要显示下面的footer
        if (adapter == null) {
            adapter = new BuyahMemberAdapter(BuyahMemberListActivity.this, action);
            memberListView.setAdapter(adapter);
            adapter.setList(list);
        } else {
            if (pageNo == 1) {
                adapter.getList().clear();
            }
            adapter.getList().addAll(list);
            adapter.notifyDataSetChanged();
        }
        memberListView.stopRefresh(true);
        // If more pages exist, the footer is shown. If there are none and this page is empty, the
        // footer is hidden. If there are none but this page has rows, the list is put in its
        // no-more-data state.
        if (response.hasMore()) {
            memberListView.showFooter(true);
        } else if (GenericUtil.isEmpty(list)) {
            memberListView.showFooter(false);
        } else {
            memberListView.setNoMoreData();
        }
    }
}
