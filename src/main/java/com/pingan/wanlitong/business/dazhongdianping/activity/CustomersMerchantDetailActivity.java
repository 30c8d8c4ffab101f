/*
 * Shows one merchant's detail page. On start it sends a signed request for the business id from
 * the intent, and the reply fills the header fields, the deal list and the comment list. deliver
 * handles two task types: 20 is the detail reply, and 100 is the share-text reply, which shareWith
 * triggers once the user picks a platform in the share dialog. The share path reads
 * merchantDetail, so it relies on an earlier successful detail reply, and it reads shareMedia,
 * which shareWith stores before it sends its request. At first only three deals and one comment
 * are shown, with a footer that gives the full count.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.dazhongdianping.adapter.DealDetailAdapter;
import com.pingan.wanlitong.business.dazhongdianping.bean.DaZhongMerchantDetailResponse;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingMerchantCommentBean;
import com.pingan.wanlitong.business.dazhongdianping.request.DianPingRequest;
import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.module.umshare.ShareData;
import com.pingan.wanlitong.module.umshare.ShareManager;
import com.pingan.wanlitong.newbean.ShareBean;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomersMerchantDetailActivity extends BaseTitleBarActivity implements ResponseCallback {
	/**
	 * The key is prefixed with the class name so it stays distinct from extras that other classes
	 * put on an intent.
	 */
	public static final String EXTRA_BUSINESS_ID = CustomersMerchantDetailActivity.class.getName() + ".STR_REQUEST_BUSINESS_ID";
	private ListView merchantListView;
	private String businessId = null;
	private RequestManager requestManager;
	/**
	 * This one list instance is handed to DealDetailAdapter, and showDeals clears and refills it
	 * in place, so the adapter always sees the current deals without being rebuilt.
	 */
	List<DaZhongMerchantDetailResponse.DaZhongMerchantDealBean> dealList = new ArrayList<DaZhongMerchantDetailResponse.DaZhongMerchantDealBean>();
	DealDetailAdapter dealAdapter;
	/**
	 * Footer under the deal list that offers to expand it. It is removed from the ListView
	 * whenever there are three or fewer deals.
	 */
	View footerView;
	boolean dialogShown = false;
	/**
	 * Set only by a successful detail reply. The share text and link formatting in deliver reads
	 * its name, branch, price, rating and photo.
	 */
	DaZhongMerchantDetailResponse.DaZhongMerchantDetail merchantDetail;
	private final int pageSize = 20;
	private ListView commentListView = null;
	/**
	 * Holds the full comment list from the latest detail reply, while the comment adapter is given
	 * a one-item list.
	 */
	List<DianpingMerchantCommentBean> merchantComments = null;

	public static void start(Activity activity, String businessId) {
		Intent intent = new Intent(activity, CustomersMerchantDetailActivity.class);
		intent.putExtra(EXTRA_BUSINESS_ID, businessId);
		activity.startActivity(intent);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The id must be read before requestDetail, which sends it as the business_id parameter.
		businessId = getIntent().getStringExtra(EXTRA_BUSINESS_ID);
		if (businessId == null) {
			try {
				throw new NullPointerException("详情id不能为空!");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		requestDetail();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		com.umeng.socialize.sso.y ssoHandler = ShareManager.INSTANCE.getController().a().a(requestCode);
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
	}

	/**
	 * requestManager is created in initPageView, so that must have run before this is called. The
	 * reply comes back to deliver with task type 20.
	 */
	private void requestDetail() {
		dialogTools.showLoadingDialog();
		Map<String, String> params = RequestParamsBuilder.buildBaseParams();
		params.put("business_id", businessId);
		params.put("authType", "SHA1");
		params.put("platform", "android");
		// Signing comes after the puts, so the map it signs already holds the business id, auth
		// type and platform.
		SignUtil.signWithCmsKey(params);
		requestManager.sendRequest(params, CmsUrl.DIANPING_BUSINESS_DETAIL.getUrl(), 20, this);
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("商户详情");
		View imageView = getSupportActionBar().addImageButton(R.drawable.buyah_share_pressed);
		imageView.setOnClickListener(new MerchantShareClickListener(this));
		// Inflated without a parent and hidden at first. showDeals makes it visible only when
		// there are more than three deals.
		footerView = LayoutInflater.from(this).inflate(R.layout.layout_public_more_footer, null);
		footerView.setOnClickListener(new CommentExpandClickListener(this));
		footerView.setVisibility(View.GONE);
		merchantListView = (ListView) findViewById(R.id.tuan_listview);
		// The footer is added before setAdapter, because older Android versions reject footers
		// added after an adapter is set.
		merchantListView.addFooterView(footerView);
		dealAdapter = new DealDetailAdapter(this, dealList);
		merchantListView.setAdapter(dealAdapter);
		merchantListView.setOnItemClickListener(new MerchantDealItemClickListener(this));
		commentListView = (ListView)findViewById(R.id.comment_listview);
		moreLayout = findViewById(R.id.more_layout);
		requestManager = new RequestManager(this);
	}

	boolean initialized = true;
	private com.umeng.socialize.bean.SHARE_MEDIA shareMedia;

	final void showShareDialog() {
		ShareDialog shareView = new ShareDialog(this, R.layout.view_buyah_share_popup, R.style.dialog);
		shareView.setSinaWeiboListener(new MerchantSinaShareCallback(this));
		shareView.setWechatCircleListener(new MerchantWechatCircleShareCallback(this));
		shareView.setWechatListener(new MerchantWechatShareCallback(this));
		shareView.setQqListener(new MerchantQqShareCallback(this));
		shareView.setQzoneListener(new MerchantQzoneShareCallback(this));
		shareView.setSmsListener(new MerchantSmsShareCallback(this));
		shareView.setEmailListener(new MerchantEmailShareCallback(this));
		shareView.show();
	}

	/**
	 * The chosen platform is stored first, because deliver's case 100 reads shareMedia when the
	 * share text arrives and shares to that platform.
	 */
	void shareWith(com.umeng.socialize.bean.SHARE_MEDIA type) {
		shareMedia = type;
		dialogTools.showLoadingDialog();
		new DianPingRequest(this).requestShareText(7);
	}

	/**
	 * setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
	 * from its intrinsic size. The down arrow marks a folded list.
	 */
	void setExpandedLabel(TextView textview, String label) {
		textview.setText(label);
		Drawable img = getResources().getDrawable(R.drawable.dianping_tuan_arrow_down);
		img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
		textview.setCompoundDrawables(null, null, img, null);
	}

	/**
	 * Mirrors setExpandedLabel, but with a fixed collapse label and an up arrow.
	 */
	void setCollapsedLabel(TextView textview) {
		textview.setText("收起");
		Drawable img = getResources().getDrawable(R.drawable.dianping_tuan_arrow_up);
		img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
		textview.setCompoundDrawables(null, null, img, null);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.call_lyt).setOnClickListener(new MerchantPhoneClickListener(this));
		findViewById(R.id.address_lyt).setOnClickListener(new MerchantMapClickListener(this));
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_customers_merchant_details;
	}

	@Override
	public void handleResponseFail(int taskType) {
		// Failures and timeouts are shown only when the inherited isShowDialog flag is set;
		// otherwise they pass silently.
		if (isShowDialog) {
			dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, true);
		}
	}

	@Override
	public void handleResponseTimeout(int taskType) {
		if (isShowDialog) {
			dialogTools.showMessageDialog(getString(R.string.network_error_timeout), this, true);
		}
	}

	/**
	 * Picks one of three layouts from the deal count. With 0 deals the list and footer are hidden.
	 * With 1 to 3 deals all are shown and there is no footer. With 5 deals the adapter shows 3 and
	 * the footer reads "展开全部5单".
	 */
	private void showDeals(List<DaZhongMerchantDetailResponse.DaZhongMerchantDealBean> datas) {
		dealList.clear();
		if (datas != null) {
			dealList.addAll(datas);
		}
		if (dealList == null || dealList.size() == 0) {
			merchantListView.removeFooterView(footerView);
			merchantListView.setVisibility(View.GONE);
			footerView.setVisibility(View.GONE);
		} else if (dealList.size() > 0 && dealList.size() <= 3) {
			merchantListView.setVisibility(View.VISIBLE);
			merchantListView.removeFooterView(footerView);
			footerView.setVisibility(View.GONE);
			// setCount limits how many rows the adapter reports; here it equals the full size, so
			// every deal is shown.
			dealAdapter.setCount(dealList.size());
		} else if (dealList.size() > 3) {
			merchantListView.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.VISIBLE);
			TextView tv = (TextView) footerView.findViewById(R.id.footerText);
			setExpandedLabel(tv, "展开全部" + dealList.size() + "单");
			dealAdapter.setCount(3);
		}
		dealAdapter.notifyDataSetChanged();
	}

	String merchantName = null;

	/**
	 * Does nothing until a detail reply has set merchantDetail. The shown name joins name and
	 * branch, so name "A" with branch "B" becomes "A(B)".
	 */
	private void bindMerchantDetail() {
		if (merchantDetail != null) {
			RemoteImageView imageView = (RemoteImageView) findViewById(R.id.img_merchant);
			imageView.setImageUrl(merchantDetail.photo_url);
			merchantName = merchantDetail.name;
			String branchName = merchantDetail.branch_name;
			if (!TextUtils.isEmpty(branchName)) {
				merchantName += "(" + branchName + ")";
			}
			((TextView) findViewById(R.id.detail_name)).setText(merchantName + "");
			((RatingBar) findViewById(R.id.rate_indicator)).setRating(merchantDetail.avg_rating);
			((TextView) findViewById(R.id.average_money)).setText("¥" + merchantDetail.avg_price);
			((TextView) findViewById(R.id.taste_value)).setText(merchantDetail.product_score + "");
			((TextView) findViewById(R.id.condition_value)).setText(merchantDetail.decoration_score + "");
			((TextView) findViewById(R.id.ser_value)).setText(merchantDetail.service_score + "");
			((TextView) findViewById(R.id.address)).setText(merchantDetail.address + "");
			// With no phone number the whole call row is hidden, so its click listener can no
			// longer be reached.
			if (!TextUtils.isEmpty(merchantDetail.telephone)) {
				((TextView) findViewById(R.id.phone_value)).setText(merchantDetail.telephone + "");
			} else {
				findViewById(R.id.call_lyt).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void deliver(Object response, int taskType) {
		// The loading dialog is closed before the branch on task type, because requestDetail and
		// shareWith both open it.
		dialogTools.dismissLoadingDialog();
		if (response != null) {
			byte[] datas = (byte[]) response;
			// The raw reply bytes are decoded with the platform's default charset.
			String jsonData = new String(datas);
			Logger2.infoWithTag("CustomsMerchantDetail", "jsonData :" + jsonData);

			switch (taskType) {
				case 20:
					try {
						DaZhongMerchantDetailResponse merchantDatas = JsonParser.fromJson(jsonData, DaZhongMerchantDetailResponse.class);
						if (merchantDatas.isResultSuccess()) {
							List<DaZhongMerchantDetailResponse.DaZhongMerchantDealBean> lst = merchantDatas.getDaZhongMerchantDealList();
							// merchantDetail is stored before showDeals and bindMerchantDetail
							// run, because bindMerchantDetail reads the field and not a local.
							merchantDetail = merchantDatas.getDaZhongMerchantDetail();
							showDeals(lst);
							bindMerchantDetail();
							showComments(merchantDatas);
						} else {
							dialogTools.showMessageDialog(merchantDatas.getMessage(), this, true);
						}
					} catch (Exception e) {
						// 解析失败时提示错误
						e.printStackTrace();
						// Any parse or binding exception in the detail path shows the same message
						// as a connection failure.
						dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, true);
					}
					break;
				case 100:
					ShareBean shareBean = JsonParser.fromJson(jsonData, ShareBean.class);
					// The share text and link are templates; the merchant's values are filled in
					// below before the share is built.
					String shareContent = shareBean.getContent();
					shareContent = formatShareContent(shareContent);

					String shareUrl = shareBean.getLink();
					shareUrl = formatShareLink(shareUrl);
					Logger2.error("shareContent:" + shareContent + ",shareUrl:" + shareUrl);
					ShareData shareData = ShareManager.INSTANCE.populateShareData(merchantDetail.name, shareContent, merchantDetail.photo_url, null, shareUrl);
					ShareManager.INSTANCE.share(this, shareMedia, shareData, null);
					break;
			}
		}
	}

	/**
	 * Replaces each placeholder with merchant data. With name "A", branch "B", avg_price 80 and
	 * rating 4, "#name# #price# #star#" becomes "AB 人均80元 星级4". The branch here has no
	 * parentheses. Null or empty text is returned unchanged.
	 */
	private String formatShareContent(String shareContent) {
		if (!TextUtils.isEmpty(shareContent)) {
			if (shareContent.contains("#name#")) {
				shareContent = shareContent.replace("#name#", merchantDetail.name + (!TextUtils.isEmpty(merchantDetail.branch_name) ? merchantDetail.branch_name : ""));
			}
			if (shareContent.contains("#price#")) {
				shareContent = shareContent.replace("#price#",  "人均" + merchantDetail.avg_price + "元");
			}
			if (shareContent.contains("#star#")) {
				shareContent = shareContent.replace("#star#",  "星级" + merchantDetail.avg_rating);
			}
		}
		return shareContent;
	}

	private String formatShareLink(String shareUrl) {
		// String.replace swaps every "###" in the link for businessId. Null or empty links, and
		// links without the marker, are returned as they came.
		if (!TextUtils.isEmpty(shareUrl) && shareUrl.contains("###")) {
			shareUrl = shareUrl.replace("###", businessId);
		}
		return shareUrl;
	}
	
	/**
	 * 显示点评信息
	 * @param merchantDatas
	 */
	private void showComments(DaZhongMerchantDetailResponse merchantDatas) {
		// Only the first comment goes into the list shown. With 4 comments, the more row shows
		// "展开全部4条评论"; with exactly 1 it stays hidden.
		merchantComments = merchantDatas.getMerchantComment();
		if (!ListUtils.isEmpty(merchantComments)) {
			findViewById(R.id.comment_layout).setVisibility(View.VISIBLE);
			List<DianpingMerchantCommentBean> tmpComments = new ArrayList<DianpingMerchantCommentBean>();
			tmpComments.add(merchantComments.get(0));
			if (merchantComments.size() > 1) {
				moreLayout.setVisibility(View.VISIBLE);
				TextView tv = (TextView) moreLayout.findViewById(R.id.footerText);
				setExpandedLabel(tv, "展开全部" + merchantComments.size() + "条评论");
			} else {
				moreLayout.setVisibility(View.GONE);
			}
			// The adapter is built once, from the first reply's one-item list. Later replies only
			// notify the existing adapter.
			if (commentAdapter == null) {
				commentAdapter = new CommentAdapter(tmpComments);
				commentListView.setAdapter(commentAdapter);
				commentAdapter.notifyDataSetChanged();
			} else {
				commentAdapter.notifyDataSetChanged();
			}
			// The click listener gets tmpComments, which is the list backing a newly created
			// adapter.
			findViewById(R.id.more_layout).setOnClickListener(new CommentFoldClickListener(this, tmpComments));
		} else {
			findViewById(R.id.comment_layout).setVisibility(View.GONE);
		}
	}

	CommentAdapter commentAdapter = null;
	View moreLayout = null;

	/**
	 * Adapter for the comment list. getCount returns 0 for a null or empty list, and getItem and
	 * getItemId are not used for lookup, so they return null and 0.
	 */
	public class CommentAdapter extends BaseAdapter {
		List<DianpingMerchantCommentBean> comments;

		public CommentAdapter(List<DianpingMerchantCommentBean> datas) {
			this.comments = datas;
		}

		@Override
		public int getCount() {
			return comments == null || comments.size() == 0 ? 0 : comments.size();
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
			ViewHolder holder = null;
			// A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(CustomersMerchantDetailActivity.this).inflate(R.layout.listitem_dianping_merchant_comment, null);
				holder.commentText = (TextView) convertView.findViewById(R.id.comments);
				holder.timeText = (TextView) convertView.findViewById(R.id.time);
				holder.nameText = (TextView) convertView.findViewById(R.id.name);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
				convertView.setTag(holder);
			} else {
				if (convertView.getTag() instanceof ViewHolder) {
					holder = (ViewHolder) convertView.getTag();
				}
			}
			// Rows are filled only for a non-empty list and a non-null comment; otherwise the
			// inflated or recycled row is returned as it is.
			if (!ListUtils.isEmpty(comments)) {
				DianpingMerchantCommentBean commentBean = comments.get(position);
				if (commentBean != null) {
					holder.commentText.setText(commentBean.getContent());
					holder.timeText.setText(commentBean.getTime());
					holder.nameText.setText(commentBean.getUser());
					holder.ratingBar.setRating(commentBean.getRate());
				}
			}
			return convertView;
		}
	}

	private static class ViewHolder {
		TextView commentText;
		TextView timeText;
		TextView nameText;
		RatingBar ratingBar;
	}
}
