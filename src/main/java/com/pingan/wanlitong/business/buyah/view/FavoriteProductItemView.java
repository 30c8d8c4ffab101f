/*
 * List item for a liked product: image, name, points-first price at 14sp, bonus badge, like count
 * and a heart icon. Tapping the image opens product detail. Tapping the heart either asks the
 * login listener to handle sign-in, or flips the like state at once and sends the change through
 * BuyahActionHelper with this view as the ResponseCallback. deliver handles the result, and
 * revertLikeState undoes the flip when the server rejects it. The favorited flag, the like-count
 * text and the product bean's is_liked and liked fields must stay in step across these methods.
 */
package com.pingan.wanlitong.business.buyah.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.buyah.action.BuyahActionHelper;
import com.pingan.wanlitong.business.buyah.activity.BuyAhProductDetailActivity;
import com.pingan.wanlitong.business.buyah.bean.Album;
import com.pingan.wanlitong.business.buyah.bean.FavoriteProduct;
import com.pingan.wanlitong.business.buyah.bean.LikeProductResponse;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ViewUtil;
import com.pingan.wanlitong.view.ScaledRemoteImageView;
import com.tendcloud.tenddata.TCAgent;

/**
 * 我喜欢的商品 Item
 */
public class FavoriteProductItemView extends LinearLayout implements
		View.OnClickListener, ResponseCallback {

	private ScaledRemoteImageView productImage;
	private TextView nameView;
	private TextView likeCountView;
	private LinearLayout favoriteLayout;
	private ImageView favoriteIcon;
	private BuyahPriceAndScoreView priceScoreView;
	private String productId;
	private FavoriteProduct product;
	/**
	 * Mirrors the product's is_liked. deliver reads it to choose the toast and revertLikeState
	 * reads it to undo a change.
	 */
	private boolean favorited;
	private String imageSuffix = "_220x220.jpg";
	private int position;
	private String talkingDataFormat;
	private Album album;

	private TextView multipleContentView;
	/**
	 * Called instead of sending a like request when no user is logged in.
	 */
	private OnNeedLoginListener needLoginListener;

	public FavoriteProductItemView(Context context) {
		super(context);
		initView(context);
	}

	public FavoriteProductItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FavoriteProductItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs);
		initView(context);
	}
	
  public static interface OnNeedLoginListener {
        public void onNeedLogin();
    }
  
  public void setFavoriteProductNeedLoginListener(OnNeedLoginListener needLoginListener) {
      this.needLoginListener = needLoginListener;
  }

	private void initView(Context context) {
		if (isInEditMode()) {
			setBackgroundColor(getResources().getColor(R.color.gewara_gray2));
		} else {
			LayoutInflater.from(context).inflate(
					R.layout.view_buyah_favorite_product_item, this);
			productImage = (ScaledRemoteImageView) findViewById(R.id.img_favorite_product);
			nameView = (TextView) findViewById(R.id.favorite_product_name);
			multipleContentView = (TextView) findViewById(R.id.multiple_content);

			favoriteLayout = (LinearLayout) findViewById(R.id.llyt_favorite);
			likeCountView = (TextView) findViewById(R.id.favorite_count);
			favoriteIcon = (ImageView) findViewById(R.id.img_favorite_icon);
			priceScoreView = (BuyahPriceAndScoreView) findViewById(R.id.price_score_view);

			productImage.setOnClickListener(this);
			favoriteLayout.setOnClickListener(this);
		}
	}

	public void bindProduct(FavoriteProduct product, Album album, int position) {
		this.product = product;
		this.album = album;
		this.position = position;

		ImageLoader.getInstance().displayImage(product.getPic() + imageSuffix,
				productImage);

		nameView.setText(product.getTitle());

		// 积分
		priceScoreView.bindScoreFirst(product, 14);

		String score_multiple = product.getScore_multiple();
		String partial_score_price = product.getPartial_score_price();
		String partial_price = product.getPartial_score_price();
		multipleContentView.setVisibility(View.GONE);
		if (!"0".equals(score_multiple)) {
			multipleContentView.setText("返" + score_multiple + "倍积分");
			multipleContentView.setVisibility(View.VISIBLE);
		} else {
			if (!"0".equals(partial_score_price)) {
				multipleContentView.setText("积分+现金");
				multipleContentView.setVisibility(View.VISIBLE);
			}
		}

		// The like count is kept as displayed text and parsed back with Integer.valueOf on each
		// tap and revert, so it must be a plain integer string.
		likeCountView.setText(product.getLiked());

		// Only 1 and 0 change the flag. Any other value keeps the state from the previous bind.
		if (1 == product.getIs_liked()) {
			favorited = true;
		} else if (product.getIs_liked() == 0) {
			favorited = false;
		}
		setFavoriteIcon(favorited);

		productId = product.getId();

	}

	/**
	 * The icon is chosen from the favorited field.
	 */
	private void setFavoriteIcon(boolean flag) {
		if (favorited) {
			favoriteIcon
					.setImageResource(R.drawable.buyah_small_favorite_selected);
		} else {
			favoriteIcon
					.setImageResource(R.drawable.buyah_small_favorite_unselect);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_favorite_product:
			BuyAhProductDetailActivity.start((Activity) getContext(), product);

			// talkingdata
			if (!TextUtils.isEmpty(talkingDataFormat)) {
				// The format string receives the action name as its argument, and the formatted
				// result is used both as the event name and, with the title appended, as the
				// label.
				TCAgent.onEvent(getContext(), String.format(
						talkingDataFormat, "单品详情入口"), String.format(
						talkingDataFormat, "单品详情入口") + product.getTitle());
			}
			break;
		case R.id.llyt_favorite:
			 ViewUtil.disable(v);
			// login if need
			if (!UserInfoCommon.getInstance().isLogined()) {
				if (needLoginListener != null)
					needLoginListener.onNeedLogin();
			} else {
				// favorite product if need
				int is_liked = product.getIs_liked();
				// The count comes from the shown text, not the bean. For example, "12" becomes 13
				// when liking and 11 when un-liking.
				int likeCount = Integer.valueOf(likeCountView.getText().toString());
				// The icon, count and bean change before the request is sent. deliver restores the
				// old state if the server rejects the request.
				if (is_liked == 1) {// 已喜欢
					favorited = false;
					likeCount--;
					likeCountView.setText("" + likeCount);
					is_liked = 0;
					favoriteIcon
							.setImageResource(R.drawable.buyah_small_favorite_unselect);
				} else {
					// not favorited
					favorited = true;
					favoriteIcon
							.setImageResource(R.drawable.buyah_small_favorite_selected);
					likeCount++;
					likeCountView.setText("" + likeCount);
					is_liked = 1;
				}

				product.setIs_liked(is_liked);
				product.setLiked(likeCountView.getText().toString());

				BuyahActionHelper favoriteHelper = new BuyahActionHelper(this,
						getContext());
				// The request carries the new state, so favorited already holds what the server is
				// asked to store.
				favoriteHelper.setProductLiked(favorited, productId);
			}

			// Tracking also runs when the user is not logged in, reporting whatever favorited
			// currently holds.
			if (!TextUtils.isEmpty(talkingDataFormat)) {
				if (favorited) {
					TCAgent.onEvent(getContext(), String.format(
							talkingDataFormat, "喜欢单品按钮"),
							String.format(talkingDataFormat, "喜欢单品按钮")
									+ product.getTitle());
				} else {
					TCAgent.onEvent(getContext(), String.format(
							talkingDataFormat, "取消喜欢单品按钮"),
							String.format(talkingDataFormat, "取消喜欢单品按钮")
									+ product.getTitle());
				}

			}

			break;
		}

	}

	@Override
	public void deliver(Object response, int flag) {
		// A null response is ignored, and the optimistic state stays as set in onClick.
		if (response != null) {
			switch (flag) {
			case 7:// 喜欢单品 result
				// Flag 7 responses arrive as raw bytes and are decoded with the platform default
				// charset before JSON parsing.
				byte[] data = (byte[]) response;
				String jsonString = new String(data);
				Logger2.errorWithTag("uploade like status:", jsonString);
				try {
					LikeProductResponse likeProductResponse = JsonParser
							.fromJson(jsonString, LikeProductResponse.class);
					// Both flags must be true for success. Otherwise the UI is reverted and the
					// server's message is shown.
					if (likeProductResponse.isSuccess()
							&& likeProductResponse.isResultSuccess()) {
						if (favorited) {
							Toast.makeText(
									getContext(),
									getContext().getString(
											R.string.buyah_favorite_product_sucess),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(
									getContext(),
									getContext()
											.getString(
													R.string.buyah_cancel_favorite_product_sucess),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						revertLikeState();
						Toast.makeText(getContext(),
								likeProductResponse.getMessage(),
								Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					// A parse failure only prints the stack trace, leaving the optimistic state
					// unreverted.
					e.printStackTrace();
					return;
				}
				break;

			}
		}

	}

	public void setTalkingDataFormatStr(String str) {
		this.talkingDataFormat = str;
	}

	/**
	 * Applies the opposite of the onClick change. Example: a like moved 12 to 13 and set favorited
	 * true; a rejection makes favorited false and the count 13 − 1 = 12, then writes both back to
	 * the bean.
	 */
	private void revertLikeState() {
		favorited = !favorited;
		int likeCount = Integer.valueOf(likeCountView.getText().toString());
		likeCount += favorited ? 1 : -1;
		likeCountView.setText("" + likeCount);
		setFavoriteIcon(favorited);
		product.setIs_liked(favorited ? 1 : 0);
		product.setLiked(likeCountView.getText().toString());
	}

}
