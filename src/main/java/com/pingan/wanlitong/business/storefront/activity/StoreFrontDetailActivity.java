/*
 * Shows a merchant's details and coupons, and starts the purchase of a chosen coupon. process
 * sends the merchant-details request (id 0), and deliver uses the reply to fill the title, image
 * and coupon list. A normal coupon leads, through login if needed, to the account request (id 1),
 * whose points feed the check in goToPay. A promotion coupon leads to the pre-order request (id
 * 4), whose reply overwrites the purchase fields before goToPay. The package-private purchase
 * fields are shared state written by the click listeners and read by goToPay.
 */
package com.pingan.wanlitong.business.storefront.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.pay.activity.PayActivity;
import com.pingan.wanlitong.business.pay.bean.PromotionPreOrderResponse;
import com.pingan.wanlitong.business.storefront.bean.StoreDetailResponse;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.lottery.AccountInfoHelper;
import com.pingan.wanlitong.newbean.AccountInfoResponse;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 店铺详情
 */
public class StoreFrontDetailActivity extends BaseNavigateActivity implements
		ResponseCallback {


	/**
	 * Created in initPageView; initMenuPopup needs it already set when it sends.
	 */
	private RequestManager requester;
	

	/**
	 * Last successful merchant-details result. It stays null until request 0 succeeds, so
	 * updateViews does nothing before then.
	 */
	private StoreDetailResponse.StoreDetailResult storeDetail;
	/**
	 * Lets only one account (1) or pre-order (4) request run at a time. It is set before sending
	 * and cleared on their responses, failure, timeout and relogin; request 0 ignores it.
	 */
	private boolean isRequesting = false;

	/**
	 * Written by the coupon listeners and the pre-order reply, then sent to PayActivity by
	 * goToPay. type is 0 for a normal coupon and 10 for a promotion.
	 */
	double score = 0;
	int type = -1;
	String productName = "";
	String productId = "";
	String couponEndTime = "";
	/**
	 * Balance used by goToPay's check. It comes from account info for normal coupons and from the
	 * pre-order's sparePoints for promotions.
	 */
	private double points = 0;
	private int payMode = -1;
	String brandId = "";
	/**
	 * cashFlag 0 means points only; any other value just needs at least 1 point.
	 */
	int cashFlag;
	int newInterfaceFlag;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_storefront_details;
	}

	@Override
	protected void process(Bundle arg0) {
		super.process(arg0);

		Intent intent = getIntent();
		if (null != intent) {
			brandId = intent.getStringExtra("brand_id");
			initMenuPopup();
		}
	}

	private void initMenuPopup() {
		dialogTools.showLoadingDialog();

		// Signed with the CMS key, unlike the pre-order request, which uses the legacy key. The
		// reply arrives in deliver as result id 0.
		Map<String, String> params = RequestParamsBuilder
				.buildBaseParams();
		params.put("brand_id", brandId);
		params.put("platform", "android");
		SignUtil.signWithCmsKey(params);
		requester.sendRequest(params,
				CmsUrl.MERCHANT_DETAILS.getUrl(), 0, this);
	}

	@Override
	protected void initPageView() {
		super.initPageView();

		getSupportActionBar().setTitle("商户详情");

		requester = new RequestManager(this);

	}

	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();

		findViewById(R.id.tv_other_storefront).setOnClickListener(
				new OtherStoreClickListener(this));

	}

	/**
	 * The brand name replaces the title only when non-empty, and the image loads only when a URL
	 * exists. The coupon list gets an adapter only when there is at least one coupon; otherwise it
	 * is hidden.
	 */
	private void updateViews() {
		if (storeDetail != null) {
			if (!TextUtils.isEmpty(storeDetail.getBrand_name()))
				getSupportActionBar().setTitle(storeDetail.getBrand_name());
			RemoteImageView imageView = (RemoteImageView) findViewById(R.id.iv_store_pic);
			if (!TextUtils.isEmpty(storeDetail.getBrand_image())) {
				imageView.setImageUrl(storeDetail.getBrand_image());
			}

			ListView couponsView = (ListView) findViewById(R.id.lv_other_storefront);

			if (storeDetail.getCoupons() != null
					&& storeDetail.getCoupons().size() > 0) {
				couponsView.setVisibility(View.VISIBLE);
				couponsView.setAdapter(new CouponAdapter(storeDetail
						.getCoupons()));
			} else {
				couponsView.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Each row's button carries its coupon as the tag, which both shared click listeners read to
	 * learn which coupon was tapped. Inflated rows are reused through CouponViewHolder, stored as
	 * the row's tag.
	 */
	class CouponAdapter extends BaseAdapter {

		private List<StoreDetailResponse.Coupons> coupons = new ArrayList<StoreDetailResponse.Coupons>();

		class CouponViewHolder {
			TextView pointsView;
			TextView tongbiView;
			Button exchangeButton;
			TextView productNameView;
			TextView descView;
			TextView expirationView;

			CouponViewHolder(View v) {
				pointsView = (TextView) v.findViewById(R.id.tv_points);
				tongbiView = (TextView) v.findViewById(R.id.tv_tongbi);
				exchangeButton = (Button) v.findViewById(R.id.btn_exchange);
				productNameView = (TextView) v
						.findViewById(R.id.tv_product_name);
				descView = (TextView) v.findViewById(R.id.tv_desc_name);
				expirationView = (TextView) v.findViewById(R.id.tv_expiration_date);
			}
		}

		public CouponAdapter(List<StoreDetailResponse.Coupons> coupons) {
			this.coupons = coupons;
		}

		@Override
		public int getCount() {
			return coupons == null || coupons.size() == 0 ? 1 : coupons.size();
		}

		@Override
		public Object getItem(int position) {

			return coupons.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			StoreDetailResponse.Coupons coupon = coupons.get(position);

			CouponViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(StoreFrontDetailActivity.this)
						.inflate(R.layout.listitem_storefront_details, null);
				holder = new CouponViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (CouponViewHolder) convertView.getTag();
			}
			// recycled rows must point the button at the coupon now shown
			holder.exchangeButton.setTag(coupon);

			holder.productNameView.setText(coupon.getTitle());
			// Promotion coupons route the button to the pre-order flow and show a badge icon to
			// the right of the title. Other coupons use the account flow and clear the icon, so a
			// recycled row does not keep it.
			if (coupon.hasPromotion()) {
				holder.exchangeButton
						.setOnClickListener(promotionCouponListener);

				Drawable icon = getResources().getDrawable(R.drawable.store_exchage_icon_tehui);
				icon.setBounds(0, 0, icon.getMinimumWidth(),
						icon.getMinimumHeight());
				holder.productNameView.setCompoundDrawables(
						null,
						null,
						icon,
						null);
				holder.productNameView.setCompoundDrawablePadding(StringUtils.dpToPx(10.0F));
			} else {
				holder.exchangeButton.setOnClickListener(normalCouponListener);

				holder.productNameView.setCompoundDrawables(null, null, null, null);

			}

			if (!TextUtils.isEmpty(coupon.getDesc())) {
				holder.descView.setText(coupon.getDesc());
				holder.descView.setVisibility(View.VISIBLE);
			} else {
				holder.descView.setVisibility(View.GONE);
			}

			// formatThousands adds separators to the score. TongBiManager may derive a second
			// label from the same score, and an empty label hides that view.
			holder.pointsView.setText(String.format("%s积分", StringUtils.formatThousands(coupon.getScore())));

			String tongbiLabel = TongBiManager.INSTANCE.parseTongBiLabel(coupon.getScore());
			if (TextUtils.isEmpty(tongbiLabel)) {
				holder.tongbiView.setVisibility(View.GONE);
			} else {
				holder.tongbiView.setVisibility(View.VISIBLE);
				holder.tongbiView.setText(tongbiLabel);
			}

			holder.expirationView.setText("有效期: " + coupon.getExpires());

			return convertView;
		}

	}

	/**
	 * Result id 1 lets deliver refresh points and call goToPay. The method returns at once while
	 * another guarded request is in flight.
	 */
	final void requestAccountInfo() {

		if (isRequesting)
			return;

		isRequesting = true;

		dialogTools.showLoadingDialog();
		requester.sendAccountRequest(
				ServerUrl.MY_ACCOUNT.getUrl(), this, 1);
	}

	/**
	 * Signed with the legacy key; the reply comes back as result id 4.
	 */
	public void requestPreOrder(String productId) {

		if (isRequesting)
			return;
		isRequesting = true;

		dialogTools.showLoadingDialog();

		Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
		params.put("productId", productId);

		SignUtil.signWithLegacyKey(params);

		requester.sendRequest(params,
				ServerUrl.MACDNALD_PREORDER.getUrl(),
				4, this);
	}

	private View.OnClickListener normalCouponListener = new CouponClickListener(this);

	private View.OnClickListener promotionCouponListener = new ExchangeClickListener(this);

	/**
	 * Points-only coupons need points of at least score: score 500 with 300 points shows a dialog
	 * and stops, while 500 with 500 passes. Other coupons need at least 1 point whatever the
	 * score. When the check passes, the purchase fields become PayActivity extras.
	 */
	private void goToPay() {
		if (cashFlag == 0) { // 只用积分
			if (score > points) {
				dialogTools.showTwoButtonDialogWithListeners("亲，该商品仅支持积分兑换，您的余额不支持兑换。去看看别的商品，或先去摇一摇赚点积分吧",
								this,
								"再去逛逛", "去摇一摇",
							new DialogCancelListener(this),
								new ShakeOpenListener(this));
				return;
			}
		} else {
			if (1 > points) {
				dialogTools.showTwoButtonDialogWithListeners("抱歉，完成订单最少需要1个积分，您的积分不足。快去摇一摇领积分吧。",
								this,
								"去摇一摇", "下次再说",
							new ShakeRetryListener(this),
								new DialogDismissListener(this));
				return;
			}
		}

		Intent intent = new Intent(this, PayActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("productId", productId);
		intent.putExtra("productName", productName);
		intent.putExtra("yhjEndTime", couponEndTime);
		intent.putExtra("score", score);
		intent.putExtra("newInterfaceFlag", newInterfaceFlag);
		intent.putExtra("cashFlag", cashFlag);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 2 and 3 are the logins started by the normal and promotion coupon listeners, and
		// on success the interrupted step resumes. The two ifs are independent, and super is
		// always called.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			requestAccountInfo();
		}

		if (requestCode == 3 && resultCode == RESULT_OK) {
			requestPreOrder(productId);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void handleResponseFail(int type) {
		isRequesting = false;

		if (isShowDialog) {

			dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed),
							this, false);
		}
	}

	@Override
	public void handleResponseTimeout(int type) {
		isRequesting = false;
		super.handleResponseTimeout(type);
	}

	@Override
	public void handleResponseNeedRelogin(String message) {
		isRequesting = false;
		super.handleResponseNeedRelogin(message);
	}

	@Override
	public void deliver(Object result, int resultId) {
		// The loading dialog is dismissed for every result id before parsing. A null result leaves
		// the screen unchanged.
		dialogTools.dismissLoading();

		if (null != result) {
			String resultContent = new String((byte[]) result);
			switch (resultId) {

			// On success the views are refreshed and the scroll view returns to the top; parse
			// errors are only logged.
			case 0: {
				StoreDetailResponse response = null;
				try {
					response = JsonParser.fromJson(resultContent, StoreDetailResponse.class);
					if (response.isResultSuccess()) {
						storeDetail = response.getBody().getResult();
						updateViews();
						findViewById(R.id.sclv_detail).scrollTo(0, 0);
						((ScrollView)findViewById(R.id.sclv_detail)).smoothScrollTo(0, 0);

					} else {
						dialogTools.showConfirmDialog("请求数据失败", this, true);
					}
				} catch (Exception e) {
					Logger2.infoWithTag("StoreDetailsActivity",
							"Exception :" + e.getMessage());
				}
				break;
			}
			// The guard is cleared first. The fresh user info is then applied, and its available
			// points feed goToPay's check. On failure the server message is shown, or a generic
			// network error when that message is empty.
			case 1: {
				isRequesting = false;
				try {
					AccountInfoResponse response = AccountInfoHelper
							.parseAccountInfo(resultContent);
					if (response.isSuccess() && response.isResultSuccess()) {
						AccountInfoHelper.applyAccountInfo(response.getUserBean());
						points = UserInfoCommon.getInstance().getUserInfo().getAvailPointsDouble();
						goToPay();
					} else {
						String failStr = response.getMessage();
						if (TextUtils.isEmpty(failStr)) {
							failStr = getString(R.string.network_error_connect_failed);
						}
						dialogTools.showConfirmDialog(failStr, this,
										false);
					}
				} catch (Exception e) {
					Logger2.infoWithTag("StoreDetailsActivity",
							"Exception :" + e.getMessage());
				}
				break;
			}

			// On success the server's price, productId, spare points and pay mode replace the
			// local values before goToPay. The ineligible and already-used cases each get their
			// own dialog. Any other failure shows the message, or the header description when the
			// message is empty.
			case 4: {
				isRequesting = false;
				try {
					PromotionPreOrderResponse response = JsonParser.fromJson(resultContent, PromotionPreOrderResponse.class);
					if (response.isResultSuccess()) {
						PromotionPreOrderResponse.PromotionPreOrderResult preOrderConfirm = response
								.getResult();
						if (preOrderConfirm != null) {
							type = 10;
							this.score = preOrderConfirm.price;
							this.productId = preOrderConfirm.productId;
							this.points = preOrderConfirm.sparePoints;
							this.payMode = preOrderConfirm.payMode;
							goToPay();
						}
					} else if (response.isNotMeetCondition()) {
						dialogTools.showConfirmDialogWithListener("抱歉!只有在APP新注册和登录的用户才有这个特权哦。请看看其他商品吧。",
										this, "我知道了",
										new DialogNoOpListener(this));

					} else if (response.hasUsedPrivillage()) {
						dialogTools.showConfirmDialogWithListener("抱歉!您已使用过这个特权，请看看其他商品吧!",
										this, "我知道了",
										new DialogAckListener(this));
					} else {
						String str = response.getMessage();
						if (TextUtils.isEmpty(str)) {
							str = "" + response.head.getRspDescription();
						}
						dialogTools.showConfirmDialog(str, this, false);
					}
				} catch (Exception e) {
					Logger2.infoWithTag("StoreDetailsActivity",
							"Exception :" + e.getMessage());
				}

				break;
			}
			default:
				break;
			}

		}
		
	}
}
