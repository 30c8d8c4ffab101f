/*
 * A product card on an album detail page: it shows a product's image, name, price and like count,
 * opens the product detail screen when the image is tapped, and toggles the like state when the
 * heart icon is tapped. Liking is optimistic: the count, the icon and the bound FavoriteProduct
 * change at once, a request goes out through BuyahActionHelper with this view as callback, and
 * deliver either confirms with a toast or undoes the change through revertLiked. The view's
 * Context must be an Activity, since both click paths cast it.
 */
package com.pingan.wanlitong.business.buyah.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.buyah.action.BuyahActionHelper;
import com.pingan.wanlitong.business.buyah.activity.BuyAhProductDetailActivity;
import com.pingan.wanlitong.business.buyah.bean.FavoriteProduct;
import com.pingan.wanlitong.business.buyah.bean.LikeProductResponse;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.ScaledRemoteImageView;
import com.tendcloud.tenddata.TCAgent;

/**
 * 相册专辑详情页的产品Item
 */
public class AlbumDetailProductItemView extends LinearLayout implements
		View.OnClickListener, ResponseCallback {
	private TextView productName;
	private TextView likeCount;
	private ScaledRemoteImageView productImage;
	private BuyahPriceAndScoreView priceScoreView;
	private ImageView likeIcon;
	private RelativeLayout descLayout;
	private FavoriteProduct product;
	/**
	 * Like state shown by the icon; bindProduct sets it from the product, and a click or
	 * revertLiked flips it.
	 */
	private boolean liked;

	public AlbumDetailProductItemView(Context context) {
		super(context);
		initView(context);
	}

	public AlbumDetailProductItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AlbumDetailProductItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// In the layout editor only a background color is set, so no child views are looked up and
		// the fields stay null.
		if (isInEditMode()) {
			setBackgroundColor(getResources().getColor(R.color.gewara_gray2));
		} else {
			LayoutInflater.from(context).inflate(
					R.layout.view_buyah_album_detail_product_item, this);
			productImage = (ScaledRemoteImageView) findViewById(R.id.img_favorite_product);

			productName = (TextView) findViewById(R.id.favorite_product_name);
			likeCount = (TextView) findViewById(R.id.favorite_count);
			likeIcon = (ImageView) findViewById(R.id.img_favorite_icon);
			priceScoreView = (BuyahPriceAndScoreView) findViewById(R.id.price_score_view);
			descLayout = (RelativeLayout) findViewById(R.id.desc_rl);

			// 点击监听
			productImage.setOnClickListener(this);
			likeIcon.setOnClickListener(this);
		}
	}

	public void bindProduct(FavoriteProduct product, int condWidth,int  condHeight) {
		// The description block takes the card width computed by the caller, e.g. 788 px on a 1080
		// px wide screen.
		descLayout.getLayoutParams().width=condWidth;
		this.product = product;
		ImageLoader.getInstance().displayImage(product.getPic(), productImage);
		productName.setText(product.getTitle());
		priceScoreView.bindPriceFirst(product, 14);
		likeCount.setText(product.getLiked());
		// Only 1 and 0 are mapped; any other value leaves liked as it was from an earlier bind.
		if (1 == product.getIs_liked()) {
			liked = true;
		} else if (product.getIs_liked() == 0) {
			liked = false;
		}
		setFavoriteIcon(liked);
	}

	private void setFavoriteIcon(boolean like) {
		if (liked) {
			likeIcon.setImageResource(R.drawable.buyah_small_favorite_selected);
		} else {
			likeIcon.setImageResource(R.drawable.buyah_small_favorite_unselect);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_favorite_product:
			BuyAhProductDetailActivity.start((Activity) getContext(), product);
			TCAgent.onEvent(getContext(), "买啊_相册专辑详情_单品详情入口","买啊_相册专辑详情_单品详情入口"+product.getTitle());
			break;
		case R.id.img_favorite_icon:
            // The analytics event is logged before the login check, so it is recorded even when
            // the user is sent to log in.
            if (!liked) {
               TCAgent.onEvent(getContext(), "买啊_相册专辑详情_喜欢单品按钮","买啊_相册专辑详情_喜欢单品按钮"+product.getTitle());
            }else{
				TCAgent.onEvent(getContext(), "买啊_相册专辑详情_取消喜欢单品按钮","买啊_相册专辑详情_取消喜欢单品按钮"+product.getTitle());
            }
			// 判断是否登录
			if (!UserInfoCommon.getInstance().isLogined()) {
				Intent intent = new Intent(getContext(), LoginActivity.class);
				((Activity) getContext()).startActivityForResult(intent,
						293);
				break;
			}
			// 喜好状态
			int likedStatus = product.getIs_liked();
			// The toggle is decided by the product's is_liked value, not the liked field, and the
			// count text must parse as an integer or Integer.valueOf throws. Example: is_liked 1
			// with count 12 becomes is_liked 0, count 11, unselected icon.
			int count = Integer.valueOf(likeCount.getText().toString());
			if (likedStatus == 1) {
				liked = false;
				likeCount.setText((--count) + "");
				likeIcon.setImageResource(R.drawable.buyah_small_favorite_unselect);
				likedStatus = 0;
			} else {
				liked = true;
				likeIcon.setImageResource(R.drawable.buyah_small_favorite_selected);
				likeCount.setText((++count) + "");
				likedStatus = 1;
			}
			product.setIs_liked(likedStatus);
			product.setLiked(likeCount.getText().toString());
			// A new helper is made per click with this view as the ResponseCallback, so the reply
			// arrives in deliver.
			BuyahActionHelper dataLoader = new BuyahActionHelper(this,
					getContext());
			// 发送请求
			dataLoader.setProductLiked(liked, product.getId());
			break;
		}
	}

	@Override
	public void deliver(Object obj, int requestCode) {
		// Only request code 7 is handled; the bytes are decoded with the platform default charset.
		if (obj != null && requestCode == 7) {

			String resultStr = new String((byte[]) obj);
			Logger2.errorWithTag("uploade like status:", resultStr);
			try {
				LikeProductResponse result = JsonParser.fromJson(resultStr,
						LikeProductResponse.class);
				if (result.isSuccess() && result.isResultSuccess()) {
					if (liked) {
						Toast.makeText(
								getContext(),
								getContext().getString(
										R.string.buyah_favorite_product_sucess),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(
								getContext(),
								getContext().getString(
										R.string.buyah_cancel_favorite_product_sucess),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// A reply that fails at either level rolls back the optimistic change before
					// the server message is shown; a parse exception is only printed and leaves
					// the change in place.
					revertLiked();
					Toast.makeText(getContext(), result.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void revertLiked() {
		// Flips the state and moves the count one step the other way. Example: an unlike that
		// dropped 12 to 11 is reverted to liked with count 12, and the product is updated to
		// match.
		liked = !liked;
		likeCount.setText((Integer.valueOf(likeCount.getText().toString()) + (liked ? 1 : -1)) + "");
		setFavoriteIcon(liked);
		product.setIs_liked(liked ? 1 : 0);
		product.setLiked(likeCount.getText().toString());
	}
}
