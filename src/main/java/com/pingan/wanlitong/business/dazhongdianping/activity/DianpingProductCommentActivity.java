/*
 * Shows the consumer reviews for one deal. process reads the deal id from the launching intent and
 * sends a signed request. deliver receives the raw reply bytes, and handleResponse parses them,
 * stores the reviews in commentsList, and creates or refreshes the CommentAdapter that renders
 * them. The adapter reads commentsList directly, so the list is replaced before the adapter is
 * notified. Only replies tagged 1 are handled.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingProductCommentBean;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingProductCommentResponse;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.CollapsibleTextView;

import java.util.List;
import java.util.Map;

public class DianpingProductCommentActivity extends BaseTitleBarActivity implements ResponseCallback {
	private ListView listView = null;
	/**
	 * Reviews from the last successful response; it stays null until then, and the adapter then
	 * reports zero rows.
	 */
	List<DianpingProductCommentBean> commentsList = null;
	/**
	 * Request tag passed to RequestManager; deliver compares the echoed tag against the literal 1,
	 * which matches this value.
	 */
	private final int sourceType = 1;
	private LayoutInflater inflater = null;
	
	/**
	 * Created on the first successful response, so the list has no adapter until data exists.
	 */
	CommentAdapter adapter=null;
	private String dealId = null; //deal id
	
	/**
	 * dealId stays null if the intent lacks the extra; the request is sent either way.
	 */
	@Override
	protected void process(Bundle arg0) {
		Intent intent = getIntent();
		if(intent != null){
			dealId = intent.getStringExtra("dealId");
		}
		loadComments();
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("消费评价");
		listView = (ListView) findViewById(R.id.listView);
		inflater = LayoutInflater.from(this);
	}

	@Override
	protected void initPageViewListener() {
		listView.setOnItemClickListener(new ProductCommentItemClickListener(this));
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_dianping_product_comment;
	}
	
	/**
	 * Adapter over commentsList; each row keeps a CommentViewHolder in its view tag, so recycled
	 * rows skip findViewById.
	 */
	public class CommentAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Null and empty lists both give zero rows.
			return commentsList != null && commentsList.size() != 0 ? commentsList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentViewHolder holder = null;
			if(convertView == null){
				holder = new CommentViewHolder();
				convertView = inflater.inflate(R.layout.listitem_dianping_product_comments, null);
				holder.contentView = (CollapsibleTextView) convertView.findViewById(R.id.tv_comments);
				holder.starView = (TextView) convertView.findViewById(R.id.star);
				holder.timeView = (TextView) convertView.findViewById(R.id.time);
				holder.levelImage=(ImageView)convertView.findViewById(R.id.level_img);
				convertView.setTag(holder);
			} else if (convertView.getTag() instanceof CommentViewHolder){
				holder = (CommentViewHolder) convertView.getTag();
			}
			
			if(!ListUtils.isEmpty(commentsList)){
				DianpingProductCommentBean bean = commentsList.get(position);
				if(bean != null){
					
					try {
						// A rate that is not a number throws into the catch below, so the label
						// and level image keep whatever state the row already had; the date and
						// content are still set afterwards.
						int rate = Integer.parseInt(bean.getRate());
						
						// Both views are shown first and hidden again only for ratings outside 3
						// to 5; for example, rate 4 shows "很好" and rate 2 hides both.
						holder.levelImage.setVisibility(View.VISIBLE);
						holder.starView.setVisibility(View.VISIBLE);
						if(rate == 5){
							holder.starView.setText("非常好");
						}else if(rate == 4){
							holder.starView.setText("很好");
						}else if(rate == 3){
							holder.starView.setText("好");
						}else {
							holder.levelImage.setVisibility(View.GONE);
							holder.starView.setVisibility(View.GONE);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					holder.timeView.setText(bean.getDate());
					holder.contentView.setCollapsibleText(bean.getContent(),bean.getState());
				}
			}

			return convertView;
		}
	}
	
	/**
	 * Holds the four child views of one review row and is stored as that row view's tag.
	 */
	private static class CommentViewHolder {
		CollapsibleTextView contentView;
		TextView starView;
		TextView timeView;
		ImageView levelImage;
	}
	
	/**
	 * Shows the loading dialog, then builds the base parameters and adds the deal id and platform;
	 * signing comes last so every parameter is already in the map when SignUtil sees it.
	 */
	private void loadComments() {
		dialogTools.showLoading();
		Map<String, String> params = RequestParamsBuilder.buildBaseParams();
		params.put("deal_id", this.dealId);
		params.put("platform", "android");
		SignUtil.signWithCmsKey(params);
		RequestManager manager = new RequestManager(this);
		// The reply comes back through deliver on this activity, carrying sourceType as its tag.
		manager.sendRequest(params, CmsUrl.DIANPING_PRODUCT_COMMENT.getUrl(), sourceType, this, false);
	}

	/**
	 * The loading dialog is dismissed first, so it closes for every reply; the payload is decoded
	 * from bytes with the platform default charset.
	 */
	@Override
	public void deliver(Object data, int sourceType) {
		dialogTools.dismissLoading();
		String jsonString = new String((byte[]) data);
		Logger2.errorWithTag("dianping product comment:", jsonString);
		if (sourceType == 1){
			handleResponse(jsonString);
		}
	}
	
	/**
	 * Data is accepted only when both the success flag and the result flag are true; otherwise the
	 * server message appears in a confirm dialog. Any exception while parsing or applying the
	 * response shows the generic network-error dialog instead.
	 */
	private void handleResponse(String jsonString){
		try {
			DianpingProductCommentResponse response =  JsonParser.parse(jsonString, DianpingProductCommentResponse.class);
			if (response.isSuccess() && response.isResultSuccess()){
				commentsList = response.getReviewsList();
				// The first success attaches a new adapter; later successes only notify it,
				// because it already reads the replaced commentsList.
				if(adapter==null)
				{
					adapter=new CommentAdapter();
					listView.setAdapter(adapter);
				}
				else
				{
					adapter.notifyDataSetChanged();
				}
			}
			else
			{
				dialogTools.showConfirmDialog(response.getMessage(), this,false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this,false);
		}
	}
}
