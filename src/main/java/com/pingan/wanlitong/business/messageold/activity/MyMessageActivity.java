/*
 * Shows the member's messages in a paged list and lets them delete selected ones. process starts a
 * list request. onResponse with request code 1 adds each page to the shared messages list, builds
 * or refreshes the adapter, and works out the next page number and whether the last page was
 * reached. Clicking delete removes the selected entries locally, then exitEditMode sends their ids
 * as one comma-joined request with code 2. Cancel only clears the selection marks. process sends a
 * list request only while canRequest is set and isEnd is not.
 */
package com.pingan.wanlitong.business.messageold.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.netlib.http.callback.ResponseListener;
import com.pingan.common.net.NetworkRequester;
import com.pingan.common.tools.CommonTools;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.business.messageold.bean.MyMessageBean;
import com.pingan.wanlitong.business.messageold.bean.MyMessageResponse;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.crypto.sign.RequestSigner;
import com.pingan.wanlitong.util.CollectionUtils;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Server verb for the last manage request, set from the descriptor passed to manageMessages;
     * it keeps its earlier value when the descriptor matches neither case.
     */
    private String action;
    private TextView noMessageView;
    private ImageView cancelButton;
    private ImageView deleteButton;
    /**
     * Every message loaded so far across pages; the adapter is built on this same list, so changes
     * here show after notifyDataSetChanged.
     */
    List<MyMessageBean> messages = new ArrayList<>();
    XListView listView = null;
    /**
     * Stays null until a page with at least one message arrives, yet onClick and exitEditMode call
     * notifyDataSetChanged on it directly.
     */
    com.pingan.wanlitong.business.messageold.adapter.MyMessageAdapter adapter = null;
    boolean editMode = false; // 进入编辑模式
    private boolean hasPendingDelete = false; // 是否有待删除的消息
    List<String> selectedIds = new ArrayList<>(); // 待删除的消息的编号
    /**
     * Page number to send next; starts at 1 and becomes the server's page plus one after each
     * reply that is not the last page.
     */
    private int page = 1;
    /**
     * Cleared when a list request goes out and set again by any response, so process does not
     * start a second list request while one is pending.
     */
    boolean canRequest = true;
    boolean isEnd = false; // 是否到了最后页

    /**
     * Runs for every request this activity sends; who is the code given to request, 1 for the list
     * and 2 for manage, and only 1 is parsed.
     */
    @Override
    public void onResponse(Object response, int who) {

        // Reset before the null check, so even a null response allows the next request.
        canRequest = true;
        if (null != response) {
            byte[] data = (byte[]) response;
            // Decodes the bytes with the platform default charset.
            String json = new String(data);
            switch (who) {
            case 1:
                try {
                    MyMessageResponse resp = JsonParser.fromJson(json, MyMessageResponse.class);
                    // A reply without a detail list makes getMsgList return null, and addAll then
                    // throws a NullPointerException that ends in the catch below.
                    messages.addAll(resp.getMsgList());
                    // The adapter is created only once there is something to show; an empty first
                    // page leaves it null.
                    if (adapter == null) {
                        if (messages.size() > 0) {
                            adapter = new com.pingan.wanlitong.business.messageold.adapter.MyMessageAdapter(this, messages);
                            listView.setAdapter(adapter);
                            listView.setPullLoadEnable(true);
                        }
                    }
                    else {
                        adapter.notifyDataSetChanged();
                        listView.setPullLoadEnable(true);
                    }
                    listView.stopLoading(true);
                    // Example: a reply for page 2 of 5 sets page to 3; a page string that cannot
                    // be parsed gives 0, so the next request asks for page 1 again.
                    isEnd = resp.isEndMessage();
                    if (!isEnd) { // 不是最后的消息
                        page = resp.getPage() + 1;
                    }
                    else { // 是最后的消息
                        // On the last page, load-more is turned off when nothing was ever loaded;
                        // otherwise the list shows that there is no more data.
                        if (CollectionUtils.isEmpty(messages)) {
                            listView.setPullLoadEnable(false);
                        }
                        else {
                            listView.showNoMoreData();
                        }
                        if (messages.size() <= 0) {
                            noMessageView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    listView.stopLoading(false);
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {

        // Requests only when no list request is pending and the last page has not been reached.
        if (canRequest && !isEnd) {
            requestMessageList();
        }
    }

    /*
     * 请求我的消息
     */
    final void requestMessageList() {
        if (!CommonTools.isNetworkAvailable(this)) { // 无网络
            dialogTools.showAlert(getString(R.string.network_error_connect_failed), this, false);
        }
        else { // 有网络
            // Every parameter, including page from onResponse, goes into the map before
            // RequestSigner.sign is called on it.
            NetworkRequester request = new NetworkRequester(this);
            Map<String, String> params = RequestParamsBuilder.buildBaseParams();
            params.put("member_id", UserInfoCommon.getInstance().getUserInfo().getMemberId());
            params.put("member_name", UserInfoCommon.getInstance().getUserInfo().getLoginId());
            params.put("platform", "android");
            params.put("page", String.valueOf(page));
            params.put("authType", "SHA1");
            RequestSigner.sign(params);
            request.request(params, CmsUrl.REQUEST_MESSAGE_LIST.getUrl(), 1, this);
            // Set only after the request is handed off; with no network it stays true, so a later
            // call can try again.
            canRequest = false;
        }
    }

    @Override
    protected void initPageView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.tb_title_bar);
        titleBar.setTitle(getString(R.string.my_message));
        titleBar.setBackButtonClickListener(new BackClickListener(this));
        titleBar.addTextButton(getString(R.string.clear_unread_msg)).setOnClickListener(new ClearUnreadClickListener(this));
        listView = (XListView) findViewById(R.id.listview_mymessage);
        // Pull to refresh is off; only load-more at the bottom is used.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        noMessageView = (TextView) findViewById(R.id.tv_nomessage);
        cancelButton = (ImageView) findViewById(R.id.iv_cancel);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /*
     * 参数：消息id，读or 删除
     */
    private void manageMessages(String id, String des) {
        if (!CommonTools.isNetworkAvailable(this)) { // 无网络
            dialogTools.showAlert(getString(R.string.network_error_connect_failed), this, false);
        }
        else { // 有网络
            // des must be ACTION_DELETE or ACTION_READ; any other value leaves action unchanged,
            // and a null des throws.
            if (des.equals("ACTION_DELETE")) {
                action = "deleted";
            }
            else if (des.equals("ACTION_READ")) {
                action = "read";
            }
            NetworkRequester request = new NetworkRequester(this);
            Map<String, String> params = RequestParamsBuilder.buildBaseParams();
            params.put("member_id", UserInfoCommon.getInstance().getUserInfo().getMemberId());
            params.put("member_name", UserInfoCommon.getInstance().getUserInfo().getLoginId());
            params.put("platform", "android");
            params.put("action", action);
            params.put("authType", "SHA1");
            // id may hold several ids joined by commas, as built in exitEditMode.
            params.put("message_id", id);
            RequestSigner.sign(params);
            // Uses request code 2, which onResponse does not parse.
            request.request(params, CmsUrl.REQUEST_MESSAGE_MANAGER.getUrl(), 2, this);
        }
    }

    @Override
    protected void initPageViewListener() {
        listView.setCallback(new LoadMoreCallback(this));
        listView.setOnItemClickListener(new MessageItemClickListener(this));
        listView.setOnItemLongClickListener(new MessageItemLongClickListener(this));
    }

    @Override
    protected int initPageLayoutID() {
        // requestWindowFeature must run before the content view is set, so it is called here
        // before the layout id is returned.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        return R.layout.activity_mymessage;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /*
     * 查找某个消息的位置
     * 参数：消息id
     */
    public int indexOfMessage(String id) {
        // Scans the whole list without stopping, so with duplicate ids the last match wins; -1
        // means not found.
        int r = -1;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getId().equals(id)) {
                r = i;
            }
        }
        return r;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_cancel: // 取消删除
            exitEditMode(); // 退出编辑模式
            break;
        case R.id.iv_delete: // 删除
            // Each removal shifts later entries, so the index is looked up again for every id.
            for (String messageId : selectedIds) { // 查询到要删除的消息的位置，然后标记
                int index = indexOfMessage(messageId);
                if (index != -1) {
                    messages.get(index).setIslongclick(false);
                    messages.remove(index); // 删除消息
                }
            }
            adapter.notifyDataSetChanged(); // 刷新
            // Tells exitEditMode to send the selected ids to the server.
            hasPendingDelete = true; // 有待删除消息
            exitEditMode(); // 结束编辑
            break;
        default:
            break;
        }
    }

    /*
     * 退出编辑模式
     */
    final void exitEditMode() {
        // The edit menu is hidden in every case.
        findViewById(R.id.view_menu).setVisibility(View.GONE);
        // Only a confirmed delete with a non-empty selection sends a request; cancel, or delete
        // with nothing selected, takes the else branch and just clears the marks.
        if (hasPendingDelete && !CollectionUtils.isEmpty(selectedIds)) { // 有要删除的消息且非空
            hasPendingDelete = false; // 去掉待删除标志
            StringBuilder idStr = new StringBuilder();
            for (String selectedId : selectedIds) {
                // Example: selected ids 12 and 15 become 12,15 once the trailing comma is removed.
                idStr.append(selectedId).append(",");
            }
            if (idStr.length() > 0) {
                idStr.deleteCharAt(idStr.length() - 1); // 去掉最后的逗号
            }
            manageMessages(idStr.toString(), "ACTION_DELETE"); // 发送删除请求
            // Cleared after the ids are sent, so the next edit starts with no selection.
            selectedIds.clear();
        }
        else {
            hasPendingDelete = false;
            // Entries already removed from messages are not found and are skipped.
            for (int i = 0; i < selectedIds.size(); i++) {
                int index = indexOfMessage(selectedIds.get(i));
                if (index != -1) {
                    messages.get(index).setIslongclick(false);
                }
            }
            adapter.notifyDataSetChanged();
            selectedIds.clear();
        }
        editMode = false;
    }
}
