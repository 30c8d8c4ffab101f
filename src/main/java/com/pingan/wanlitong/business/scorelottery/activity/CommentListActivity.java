/*
 * Shows a paged list of comments for one product, with a text button that opens the screen for
 * writing a new comment. process reads the product id and a type flag from the starting Intent,
 * logs an entry event, and calls requestNetData, which sends a signed page request. deliver parses
 * the reply into commentBean and posts a result code (0, 1 or 2) to the handler. CommentAdapter
 * draws rows from the shared comments list. onResume opens NewCommentActivity once the user is
 * logged in, but only if pendingLogin was set.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.scorelottery.bean.CommentListBean;
import com.pingan.wanlitong.business.scorelottery.parser.CommentListParser;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.LoadMoreFooter;
import com.pingan.wanlitong.helper.SignUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentListActivity extends BaseNavigateActivity implements ResponseCallback {

    ListView listView;
    LoadMoreFooter footerLoader;
    private RequestManager httpHelper;

    /**
     * pageNo and pageSize go into every list request as strings; for example, page 1 with size 10
     * sends pageNo=1 and pageSize=10.
     */
    int pageNo = 1;// 默认是1
    private final int pageSize = 10;
    int totalPages = 0;
    int loadedCount = 0;

    CommentListBean commentBean;
    String productId = "";
    private final int refreshMode = 1;
    private final int loadMoreMode = 2;
    /**
     * requestNetData uses loadMode to choose the loading indicator: refreshMode shows the footer
     * spinner, and any other value shows the loading dialog. process sets loadMoreMode before the
     * first request.
     */
    int loadMode = loadMoreMode;// 加载模式
    String lastMessage = "";
    CommentAdapter adapter;
    final ArrayList<CommentListBean.CommentList> comments = new ArrayList<CommentListBean.CommentList>();
    /**
     * canLoad is set back to true each time a reply reaches deliver.
     */
    boolean canLoad = true;
    int type;
    /**
     * deliver reports its outcome to the UI only as message codes posted to this handler.
     */
    Handler handler = new CommentListHandler(this);

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_commentlist;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        getSupportActionBar().setTitle("商品评论");
        getSupportActionBar().addTextButton("评论").setOnClickListener(new NewCommentClick(this));
        listView = (ListView) findViewById(R.id.listView);

        footerLoader = LoadMoreFooter.create(this);
        footerLoader.setListener(new CommentListCallback(this));
        listView.addFooterView(footerLoader.getFooterView());
        footerLoader.hideAll();
        httpHelper = new RequestManager(this);
    }

    /**
     * The four parameters are put in the map before signWithServerKey runs, so the signature
     * covers productId, pageNo, pageSize and authType. The reply comes back to deliver with tag 0,
     * because this activity is passed as the callback.
     */
    @Override
    public void requestNetData() {
        if (loadMode == refreshMode) {
            footerLoader.showLoading();
        } else {
            dialogTools.showLoadingDialog();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("productId", productId);
        map.put("pageNo", pageNo + "");
        map.put("pageSize", "" + pageSize);
        map.put("authType","SHA1");
        SignUtil.signWithServerKey(map);
        httpHelper.sendRequest(map, ServerUrl.COMMENT_LIST.getUrl(), 0, this);
    }

    /**
     * The reply bytes are decoded with the platform default charset and parsed. A bean with
     * statusCode "0000" posts message 0, any other status posts 1, and a null parse result posts
     * 2.
     */
    @Override
    public void deliver(Object data, int tag) {
        dialogTools.dismissLoadingDialog();
        String response = new String((byte[]) data);
        commentBean= (CommentListBean) new CommentListParser().parse(response.toString());
        if(commentBean!=null){
        	if("0000".equals(commentBean.statusCode)){
        		handler.sendEmptyMessage(0);
        	}else{
        		handler.sendEmptyMessage(1);
        	}
        }else{
        	handler.sendEmptyMessage(2);
        }
        canLoad = true;
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
        listView.setOnScrollListener(new CommentListScrollListener(this));
    }

    @Override
    protected void process(Bundle bundle) {
        // productId and type come from Intent extras. A missing type counts as 0, which selects
        // the first pair of event ids here and in onDestroy.
        if (getIntent() != null) {
            productId = getIntent().getStringExtra("productId");
            type = getIntent().getIntExtra("type", 0);
        }
        if(type==0){
        	TCAgent.onEvent(CommentListActivity.this,"10107", "积分换礼_商品评论_进入");
        }else{
        	TCAgent.onEvent(CommentListActivity.this,"10305", "积分抽奖_商品评论_进入");
        }
        loadMode=loadMoreMode;
        requestNetData();
    }

    @Override
    protected void onResume() {
        // This runs only when the user is logged in and pendingLogin is set. The flag is cleared
        // first, so the compose screen opens once per pending request. It receives the productId
        // and type extras that NewCommentActivity reads in process.
        if (UserInfoCommon.getInstance().isLogined()) {// 用户已登录
        	 if(pendingLogin){
        		 pendingLogin=false;
        		 Intent intent = new Intent(CommentListActivity.this, NewCommentActivity.class);
                 intent.putExtra("productId", productId);
                 intent.putExtra("type", type);
                 startActivity(intent);
        	 }
        }
        super.onResume();
    }

    boolean pendingLogin=false;
    /**
     * The adapter reads the shared comments list, and getItemId returns the position. A recycled
     * row reuses the ViewHolder stored in its tag, which avoids calling findViewById again.
     */
    class CommentAdapter extends BaseAdapter {
        ViewHolder holder;
        CommentListBean.CommentList currentItem;
        class ViewHolder {
            TextView commentText = null;
            TextView userName = null;
            TextView commentDate = null;
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup arg2) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_commentlist, arg2, false);
                holder = new ViewHolder();
                holder.commentText = (TextView) convertView.findViewById(R.id.comment_Text);
                holder.userName = (TextView) convertView.findViewById(R.id.userName);
                holder.commentDate = (TextView) convertView.findViewById(R.id.commentDate);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            currentItem = comments.get(index);
            holder.commentText.setText(currentItem.comment);
            holder.userName.setText("评论用户：" + currentItem.userName);
            // The date cell shows the trimmed time up to its first space; for example, "day 10:00"
            // shows "day".
            if(currentItem.time.trim().split(" ")!=null&&currentItem.time.trim().split(" ").length>0){
            	holder.commentDate.setText(currentItem.time.trim().split(" ")[0]);
            }else{
            	holder.commentDate.setText(currentItem.time.trim());
            }
            return convertView;
        }
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// The exit event uses the same type split as the entry event logged in process.
		if(type==0){
        	TCAgent.onEvent(CommentListActivity.this,"10107", "积分换礼_商品评论_退出");
        }else{
        	TCAgent.onEvent(CommentListActivity.this,"10305", "积分抽奖_商品评论_退出");
        }
	}

}
