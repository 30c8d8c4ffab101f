/*
 * Shows a product's comments in pages of ten. process reads productId and type, then requests page
 * 1 with a full-screen loader. Scrolling to the bottom requests the next page with a footer
 * loader. response parses the reply and posts code 0 (success), 1 (server error) or 2
 * (unparseable) to handler, which updates the counts, appends rows to allList and refreshes
 * ListAdapter. isRefresh allows only one page request at a time, and pageFailed lets a failed page
 * be retried on the next touch scroll.
 */
package com.pingan.wanlitong.business.scoregift.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.base.TitleButton;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.business.scoregift.bean.CommentListBean;
import com.pingan.wanlitong.business.scoregift.parser.CommentListParser;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.FooterViewBuilder;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评论列表界面
 */
public class CommentListActivity extends BaseNavigateActivity implements HttpDataHandler
{
    private ListView listView;
    private FooterViewBuilder footerBuilder;
    private CommonNetHelper netHelper;
	/**
	 * 1-based number of the page last requested; a failed next-page request rolls it back.
	 */
	private int pageNo = 1;
	/**
	 * The request sends the literal "10", so that value must change together with this one.
	 */
	private final int pageSize = 10;
	private int totalCount = 0;
	/**
	 * Derived as ceil(totalCount / pageSize): 25 comments give ceil(2.5) = 3 pages.
	 */
	private int pageCount = 0;
	private ListAdapter adapter;
	private String productId = "";
	private final int FROM_LISTVIEW = 1;
    private final int FROM_OTHERS = 2; //表示查询页面的第一页
    /**
     * Chooses the loading indicator and decides whether a failure rolls back pageNo.
     */
    private int whoRequestNet = FROM_OTHERS;
    int type; //来源界面类型，0为积分换礼，其他为积分抽奖
    String message = "";
	/**
	 * Accumulates every loaded page in order, and ListAdapter reads its rows from here.
	 */
	private final ArrayList<CommentListBean.CommentList> allList = new ArrayList<CommentListBean.CommentList>();
	//重要属性，列表最后一行如果显示，再取下一页的数据
	private boolean isRefresh = true;
	private boolean pageFailed;
	/**
	 * The latest parsed response, written in response and read in handler.
	 */
	private CommentListBean bean;
	/**
	 * A no-argument Handler binds to the looper of the thread that creates it, so the list and
	 * dialogs are updated on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The footer is hidden for every outcome, even when the activity is exiting.
			footerBuilder.hiddenLoadingFooter();
			if (mIsExit) {
				return;
			}
			if (msg.what == 0) {//请求数据成功，处理返回结果
				// An empty total keeps the previous count.
				if (!"".equals(bean.totalCount)) {
					totalCount = Integer.parseInt(bean.totalCount);
				}
				if (!"".equals(bean.pageCount)) {
					// Computed from totalCount; bean.pageCount is only checked for being
					// non-empty.
					pageCount = (int) Math.ceil(totalCount / Double.valueOf(pageSize));
				}
				if (bean.commentList == null || bean.commentList.size() <= 0) {//如果返回的数据为空，则提示没有评论
					findViewById(R.id.noCommonText).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.noCommonText).setVisibility(View.GONE);
					allList.addAll(bean.commentList);
					// The adapter is created on the first non-empty page; later pages only notify
					// it.
					if (adapter == null) {
						adapter = new ListAdapter();
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
				
			} else if (msg.what == 1) {//请求数据成功，服务器返回异常
				dialogTools.showConfirmDialog(bean.message, CommentListActivity.this, false);
				
			} else if (msg.what == 2) {//请求数据失败
				dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), CommentListActivity.this, false);

			}

		}
	};
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_commentlist;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		getSupportActionBar().setTitle("商品评论");
		TitleButton tbtnComment = getSupportActionBar().addTextButton("评论");
		tbtnComment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (UserInfoCommon.getInstance().isLogined()) {
					Intent intent = new Intent(CommentListActivity.this, NewCommentActivity.class);
					intent.putExtra("productId", productId);
					startActivity(intent);
				} else {
					// Tells onResume to open the comment screen once login has succeeded.
					isComment = true;
					Intent intent = new Intent(CommentListActivity.this, LoginHomeActivity.class);
					startActivity(intent);
				}
			}
		});
		listView = (ListView) findViewById(R.id.listView);
		footerBuilder = FooterViewBuilder.create(this);
		footerBuilder.setCallback(new FooterViewBuilder.Callback() {
			@Override
			public void afterDismissEmpty() {
				// Dismissing the empty footer re-enables the bottom-of-list check.
				isRefresh = true;
			}
		});
		// The footer is added before any adapter is set, which older Android versions require.
		listView.addFooterView(footerBuilder.build());
		footerBuilder.hiddenLoadingFooter();
		netHelper = new CommonNetHelper(this);
	}

	@Override
	public void requestNetData() {
    	//如果网络请求是查询页面的第一页，则显示整体显示等待框，若为其他页，则在页面底部显示等待框
    	if (whoRequestNet == FROM_LISTVIEW) {
    		footerBuilder.showLoadingFooter();
    	} else {
    		dialogTools.showLoading();
    	}
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("productId", productId);
        maps.put("pageNo", pageNo + "");
        maps.put("pageSize", "10");
        maps.put("authType", "SHA1");
        // The signature covers the four parameters above, sorted, with a fixed key appended; sign
        // is added last, so it is not part of the signed text.
        maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(this, maps) + "YOUR_APP_KEY"));
        netHelper.requestNetData(maps, ServerUrl.COMMENT_LIST.getUrl(), 0, this);
	}

	@Override
	@SuppressWarnings("static-access")
	public void response(Object data, int requestId) {
		dialogTools.dismissLoading();
		byte[] returnData = (byte[]) data;
		// Decodes the bytes with the platform default charset.
		String responseData = new String(returnData);
		CommentListParser parser = new CommentListParser();
	    bean = (CommentListBean) parser.parse(responseData.toString());
	    if (bean != null) {
	    	if ("0000".equals(bean.statusCode)) {
	    		handler.sendEmptyMessage(0);
	    	} else {
	    		handler.sendEmptyMessage(1);
	    	}
	    } else {
	    	handler.sendEmptyMessage(2);
	    }
	    // If page 3 fails, pageNo drops to 2, and the retry scroll raises it back to 3. A failed
	    // first page only re-enables loading.
	    if (whoRequestNet == FROM_LISTVIEW && (bean == null || !"0000".equals(bean.statusCode))) {
	    	// 下一页请求失败: 回退页码, 用户再次滑动时重新请求该页
	    	pageNo--;
	    	pageFailed = true;
	    } else {
	    	isRefresh = true; //表示可以请求下一页的数据
	    }
	}
	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A failed page is retried only after the user starts a new touch scroll.
				if (pageFailed && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					pageFailed = false;
					isRefresh = true;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				 //当listview显示到最后一行时，请求下一页的数据
	            if ((firstVisibleItem + visibleItemCount) == totalItemCount && isRefresh) {
	                // Cleared before requesting so repeated onScroll calls at the bottom send only
	                // one request; response(), the user's next scroll after a failed page, or
	                // dismissal of the empty footer sets it back.
	                isRefresh = false; 
	                // With pageCount 3 and pageNo 3, no request is sent.
	                if (pageNo < pageCount) { //当加载到最后一页时，无需再次请求数据
	                	pageNo ++ ;
	                	whoRequestNet = FROM_LISTVIEW;
	                	requestNetData();
	                } else {
	                	// The empty footer appears only when the list is longer than the visible
	                	// area.
	                	if (totalItemCount > visibleItemCount) {
	                		footerBuilder.showEmptyFooter();
						}
	                }

	            }
			}
		});
	}
	@Override
	protected void process(Bundle arg0) {
		if (getIntent() != null) {
			productId = getIntent().getStringExtra("productId");
			// type defaults to 0, which selects the points-exchange events.
			type = getIntent().getIntExtra("type", 0);
		}
		if (type == 0) {
			TCAgent.onEvent(CommentListActivity.this, "10107", "积分换礼_商品评论_进入");
		} else {
			TCAgent.onEvent(CommentListActivity.this, "10305", "积分抽奖_商品评论_进入");
		}
		whoRequestNet = FROM_OTHERS;
		requestNetData();
	}
	boolean isComment = false;
	@Override
	protected void onResume() { 
		// isComment is cleared before starting the screen, so later resumes do not reopen it.
		if (UserInfoCommon.getInstance().isLogined() && isComment) {
			isComment = false;
			Intent intent = new Intent(CommentListActivity.this, NewCommentActivity.class);
			intent.putExtra("productId", productId);
			intent.putExtra("type", type);
			startActivity(intent);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (type == 0) {
			TCAgent.onEvent(CommentListActivity.this, "10107", "积分换礼_商品评论_退出");
		} else {
			TCAgent.onEvent(CommentListActivity.this, "10305", "积分抽奖_商品评论_退出");
		}
	}

	class ListAdapter extends BaseAdapter {
		ViewHolder holder;
		CommentListBean.CommentList bean;
		@Override
		public int getCount() {
			return allList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_commentlist, parent, false);
				holder = new ViewHolder();
				holder.commentText = (TextView) convertView.findViewById(R.id.comment_Text);
				holder.userName = (TextView) convertView.findViewById(R.id.userName);
				holder.commentDate = (TextView) convertView.findViewById(R.id.commentDate);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			bean = allList.get(position);
			holder.commentText.setText(bean.comment);
			holder.userName.setText("评论用户：" + bean.userName);
			
			// Shows only the part before the first space, so a value "A B" displays "A".
			if (bean.time.trim().split(" ") != null && bean.time.trim().split(" ").length > 0) {
				holder.commentDate.setText(bean.time.trim().split(" ")[0]);
			} else {
				holder.commentDate.setText(bean.time.trim());
			}
			return convertView;
		}
		
		class ViewHolder {
			TextView commentText = null;
			TextView userName = null;
			TextView commentDate = null;
		}
	}
}
