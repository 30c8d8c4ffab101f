/*
 * Shows a paged list of comments for one product and lets users go on to write one. initData reads
 * productId and type, logs an entry event whose id depends on type, and calls loadData, which
 * signs the request and sends it through httpTask. response parses the reply into commentResponse,
 * reports the outcome to CommentListHandler as message 0, 1 or 2, and then sets loading back to
 * true. pageNo, loadMode and the comments list are package-visible, so the listener and handler
 * objects built with this activity can reach them. onResume opens NewCommentActivity once after
 * login when pendingLoginJump is set.
 */
package com.pingan.wanlitong;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.network.http.callback.ResponseCallback;
import com.pingan.common.security.SignUtil;
import com.pingan.common.net.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.CommentItem;
import com.pingan.wanlitong.bean.CommentListResponse;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.LoadMoreFooter;
import com.pingan.wanlitong.parser.CommentParser;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentListActivity extends BaseActivity implements
        ResponseCallback {

    private HttpRequest httpTask;
    int pageNo = 1;
    private final int PAGE_SIZE = 10;

    int totalCount = 0;
    int loadedCount = 0;
    CommentListResponse commentResponse;
    CommentAdapter adapter;

    ListView listView;
    LoadMoreFooter loadMoreFooter;

    String productId = "";
    int type;
    private final int STATE_INIT = 1;
    private final int STATE_LIST = 2;
    int loadMode = STATE_LIST;
    String sort = "";
    final ArrayList<CommentItem> comments = new ArrayList<CommentItem>();
    /**
     * Set back to true after every reply, whether or not it parsed.
     */
    boolean loading = true;
    Handler handler = new CommentListHandler(this);
    boolean pendingLoginJump = false;


    @Override
    protected final int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected final void initData() {
        if (null != getIntent()) {
            productId = getIntent().getStringExtra("productId");
            type = getIntent().getIntExtra("type", 0);
        }
        // type 0 logs event 10107 and any other value logs 10305, both here and in onDestroy.
        if (type == 0) {
            TCAgent.onEvent(CommentListActivity.this,
                    "10107", "积分换礼_商品评论_进入");
        } else {
            TCAgent.onEvent(CommentListActivity.this,
                    "10305", "积分抽奖_商品评论_进入");
        }
        loadMode = STATE_LIST;
        loadData();
    }

    @Override
    public final void loadData() {
        // STATE_INIT (1) marks a later page, which shows the footer spinner; otherwise the full
        // dialog is used, as for the first load.
        if (loadMode == STATE_INIT) {
            loadMoreFooter.showLoading();
        } else {
            LoadingDialog.show();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("productId", productId);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", PAGE_SIZE + "");
        params.put("authType", "md5");
        SignUtil signUtil = new SignUtil();

        // The signature covers only the four fields put so far. joinParams builds a string from
        // them, the fixed suffix is appended and the MD5 of the result is added as sign, which
        // therefore is not part of its own input.
        String tempSign = CommonUtils
                .joinParams(params);

        tempSign = tempSign
                + "YOUR_SIGN_SALT";

        String sign = signUtil.md5(tempSign);

        params.put("sign", sign);
        // Passes 0 as the request counter, and response does not check the tag.
        httpTask.request(params, UrlBuilder.getUrl(getApplicationContext(),
                "commentlist"), 0, "commentlist.txt", this);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected final void initView() {

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("商品评论");
        findViewById(R.id.rightButton).setBackgroundResource(
                R.drawable.btnr_photos);

        findViewById(R.id.leftButton).setVisibility(View.VISIBLE);
        findViewById(R.id.rightButton).setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.promotion_list);

        loadMoreFooter = LoadMoreFooter.create(this);
        loadMoreFooter
                .setOnReloadListener(new CommentReloadListener(this));

        listView.addFooterView(loadMoreFooter.getView());
        loadMoreFooter.hide();
        httpTask = new HttpRequest(this);

    }

    @SuppressWarnings("deprecation")
    @Override
    protected final void setListeners() {
        findViewById(R.id.leftButton)
                .setOnClickListener(new CommentBackListener(this));

        findViewById(R.id.rightButton).setOnClickListener(
                new CommentWriteListener(this));

        listView.setOnScrollListener(new CommentScrollListener(this));

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (type == 0) {
            TCAgent.onEvent(CommentListActivity.this,
                    "10107", "积分换礼_商品评论_退出");
        } else {
            TCAgent.onEvent(CommentListActivity.this,
                    "10305", "积分抽奖_商品评论_退出");
        }
    }

    @Override
    protected void onResume() {
        // The flag is cleared before NewCommentActivity starts, so returning here does not open it
        // again.
        if (UserInfoCommon.getInstance(this).isLogined() && pendingLoginJump) {
            pendingLoginJump = false;
            Intent intent = new Intent(this, NewCommentActivity.class);
            intent.putExtra("productId", productId);
            intent.putExtra("type", type);


            startActivity(intent);
        }
        super.onResume();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void response(int event, Object param, int requestCount,
            int tag) {
        LoadingDialog.dismiss();
        byte[] bytes = (byte[]) param;
        // A null payload gives message 2, the same as an unparsable reply.
        if (bytes == null) {
            handler.sendEmptyMessage(2);
            loading = true;
            return;
        }
        String json = new String(bytes);

        CommentParser parser = new CommentParser();
        CommentListResponse usersResponse = (CommentListResponse) parser
                .parse(json.toString());
        commentResponse = usersResponse;

        // Message 0 means code "0000", 1 means any other code, and 2 means a reply that is missing
        // or could not be parsed.
        if (usersResponse != null) {
            if ("0000".equals(usersResponse.code)) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }

        } else {
            handler.sendEmptyMessage(2);
        }

        loading = true;
    }

}
