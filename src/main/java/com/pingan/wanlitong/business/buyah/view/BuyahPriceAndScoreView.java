/*
 * Shows a product's cash price and its point price in two text views, in one of two orders.
 * bindPriceFirst shows the price and appends the points as an alternative. bindScoreFirst shows
 * points alone and falls back to the price only when there are none. In both, the exact string "0"
 * means no point price and a price of zero or less means no cash price.
 */
package com.pingan.wanlitong.business.buyah.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.buyah.bean.CommonProduct;

public class BuyahPriceAndScoreView extends RelativeLayout {

	private TextView priceView;
	private TextView scorePriceView;

	public BuyahPriceAndScoreView(Context context) {
		super(context);
		initView(context);
	}

	public BuyahPriceAndScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BuyahPriceAndScoreView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * In the layout editor only a gray background is set and the text views stay null, so the bind
	 * methods work only at runtime.
	 */
	private void initView(Context context) {
		if (isInEditMode()) {
			setBackgroundColor(getResources().getColor(R.color.gray));
		} else {
			LayoutInflater.from(context).inflate(
					R.layout.buyah_view_price_and_score, this);
			priceView = (TextView) findViewById(R.id.price);
			scorePriceView = (TextView) findViewById(R.id.score_price);
		}
	}
	
	/*
	 * 显示价格在前
	 */
	public void bindPriceFirst(CommonProduct product,int textSize) {
		// Sizes are in sp, so the caller's number scales with the user's font setting.
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		scorePriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		String score_price = product.getAll_score_price();
		float price = product.getPrice();
		// Example: price 12.5 with score "300" shows the formatted price followed by " or 300积分".
		// Price 0 with score "300" shows only "300积分" and clears the price.
		if (price > 0) {// 正常情况
			// 积分
			if (!"0".equals(score_price)) {
				scorePriceView.setText(" or " + score_price + "积分");
			} else {
				scorePriceView.setText(null);
			}

			// price
			priceView
					.setText(String.format(
							getResources().getString(
									R.string.buyah_product_detail_price),
							price));
		} else {
			// 0元的
			// 积分
			if (!"0".equals(score_price)) {
				scorePriceView.setText(score_price + "积分");
			} else {
				scorePriceView.setText(null);
			}

			// 价格
			priceView.setText(null);
		}
	}
	
	/*
	 * 积分在前显示
	 */
	public void bindScoreFirst(CommonProduct product,int textSize) {
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		scorePriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		float price = product.getPrice();
		String score_price = product.getAll_score_price();
		
		// Points take priority. Example: score "300" with price 9.9 shows only "300积分". Score "0"
		// with price 9.9 shows only the formatted price.
		if (!"0".equals(score_price)) {
			scorePriceView.setText(score_price + "积分");
			priceView.setText(null);
		} else {
			scorePriceView.setText(null);
			if (price > 0) {
				priceView
						.setText(String.format(
								getResources().getString(
										R.string.buyah_product_detail_price),
								price));
			} else {
				priceView.setText(null);
			}
		}

	}

}
