/*
 * Header of the product detail screen. bindProduct fills the title, source, optional album link,
 * price via BuyahPriceAndScoreView.bindPriceFirst at 18sp, a bonus badge, the like count and an
 * optional description. setData separately hands image URLs to the embedded image carousel.
 * Tapping the album line opens the album detail screen, using the Album and sourceName saved by
 * the last bindProduct.
 */
package com.pingan.wanlitong.business.buyah.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.buyah.activity.BuyAhAlbumDetailActivity;
import com.pingan.wanlitong.business.buyah.bean.Album;
import com.pingan.wanlitong.business.buyah.bean.ProductDetailBean;
import com.pingan.wanlitong.util.ListUtils;

import java.util.List;

public class BuyahProductDetailHeaderView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Last list given to setData; it is only forwarded to the carousel.
	 */
	public List<String> imageUrls = null;

	private BuyahProductDetailImgScrollView imgScrollView;
	private TextView titleView;
	private TextView fromView;
	private TextView descriptionView;
	private TextView likeCountView;
	private TextView fromAlbumView;
	private BuyahPriceAndScoreView priceScoreView;
	private String sourceName;
	private Album album;
	private TextView multipleContentView;

	private ProductDetailBean product;

	public BuyahProductDetailHeaderView(Context context) {
		super(context);
		initView();
	}

	public BuyahProductDetailHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		if (isInEditMode())
			setBackgroundColor(getResources().getColor(R.color.gray));
		else {
			LayoutInflater.from(getContext()).inflate(
					R.layout.buyah_view_product_detail_header, this);
			priceScoreView = (BuyahPriceAndScoreView) findViewById(R.id.price_score_view);
			imgScrollView = (BuyahProductDetailImgScrollView) findViewById(R.id.product_img_scroll_view);
			titleView = (TextView) findViewById(R.id.title);
			fromView = (TextView) findViewById(R.id.from);
			descriptionView = (TextView) findViewById(R.id.description);
			likeCountView = (TextView) findViewById(R.id.like_count);
			fromAlbumView = (TextView) findViewById(R.id.from_album);
			multipleContentView = (TextView) findViewById(R.id.multiple_content);
			fromAlbumView.setOnClickListener(this);
		}
	}

	/**
	 * A null or empty list leaves the carousel showing whatever it had before.
	 */
	private void applyImages(boolean forceChange) {
		if (forceChange && !ListUtils.isEmpty(imageUrls))
			imgScrollView.setData(imageUrls);
	}

	public void setData(List<String> imgUrls) {
		imageUrls = imgUrls;
		applyImages(true);
	}

	public void bindProduct(ProductDetailBean product, String sourceName) {
		this.product = product;
		this.sourceName = sourceName;

		// A fresh Album is built on every bind, so album is non-null after the first bind and the
		// click check only guards clicks before it. The id is filled only when the product carries
		// an album with an id.
		album = new Album();
		if (product.getAlbum() != null && product.getAlbum().getId() != null) {
			album.setId(Integer.valueOf(product.getAlbum().getId()));
		}

		priceScoreView.bindPriceFirst(product, 18);
		titleView.setText(product.getTitle());
		fromView.setText(product.getFrom());
		if (product.getAlbum() != null && product.getAlbum().getTitle() != null) {
			fromAlbumView.setText("所属专辑: " + product.getAlbum().getTitle());
			fromAlbumView.setVisibility(View.VISIBLE);
		} else {
			fromAlbumView.setVisibility(View.GONE);
		}

		String score_multiple = product.getScore_multiple();
		String partial_score_price = product.getPartial_score_price();
		String partial_price = product.getPartial_score_price();
		// Hidden first so a badge from an earlier bind does not stay visible. Then a non-"0"
		// multiple shows, for example, "返2倍积分" for "2". Otherwise a non-"0" partial score price
		// shows "积分+现金". Otherwise the badge stays hidden.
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

		setLikedCount(product.getLiked());

		if (TextUtils.isEmpty(product.getOwner().getNick())) {

		}

		// An empty or null description removes the line from the layout instead of leaving a blank
		// row.
		if (TextUtils.isEmpty(product.getDescription())) {
			descriptionView.setVisibility(View.GONE);
		} else {
			descriptionView.setVisibility(View.VISIBLE);
			descriptionView.setText(product.getDescription());
		}

	}

	/**
	 * Public so callers can refresh the count after a like changes without rebinding the whole
	 * product.
	 */
	public void setLikedCount(String likeCount) {
		likeCountView.setText("喜欢 " + likeCount);
	}

	/**
	 * The context is cast to Activity, so this view must be inflated with an Activity context.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.from_album:
			if (album != null)
				BuyAhAlbumDetailActivity.start((Activity) getContext(),
						album, sourceName);
			break;
		}

	}

}
