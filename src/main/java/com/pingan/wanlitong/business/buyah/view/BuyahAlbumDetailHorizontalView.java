/*
 * Shows an album's products as a horizontal row of scaled cards, one per page, on a
 * BuyahHalfScreenSlidePageView. setProducts copies the list and rebuilds every page: each card is
 * inflated, sized from the page width, bound to its product and added, then a trailing spacer
 * follows and the view scrolls to the chosen product. Pages are 73% of the screen width, so
 * neighboring cards show at both sides.
 */
package com.pingan.wanlitong.business.buyah.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.buyah.bean.Album;
import com.pingan.wanlitong.business.buyah.bean.FavoriteProduct;
import com.pingan.wanlitong.common.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册专辑详情页显示的产品View
 */
public class BuyahAlbumDetailHorizontalView extends FrameLayout {
	private BuyahHalfScreenSlidePageView pageView;
	private int screenWidth;
	private int pageWidth;
	private List<FavoriteProduct> products;

	public BuyahAlbumDetailHorizontalView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public BuyahAlbumDetailHorizontalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BuyahAlbumDetailHorizontalView(Context context) {
		super(context);
		initView();
	}

	OnPageScrollIndexListener scrollListener;

	/**
	 * 设置滑动回调监听器
	 */
	public void setOnPageScrollIndexListener(
			OnPageScrollIndexListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	private void initView() {
        pageView = new BuyahHalfScreenSlidePageView(getContext());
        // Has to be on before pages are added, since addPage wraps a card in a
        // ScalableRelativeLayout only while scaling is on.
        pageView.setPageScaleable(true);
        addView(pageView);
        screenWidth = MyApplication.getScreenWidth();
        // 页面宽度为屏幕宽度的73%
        pageWidth = screenWidth * 73 / 100;
        products = new ArrayList<FavoriteProduct>();
	}

	private void renderPages(List<FavoriteProduct> products, int startPosition, Album album) {
		int size = products.size();
		// The order matters: clearPages empties the row, setPageWidth adds the leading spacer that
		// becomes page 0, and the trailing spacer goes last, so indexes 1 to size are the
		// products.
		pageView.clearPages();
		pageView.setPageWidth(pageWidth);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// add item view
		for (int i = 0; i < size; i++) {
			FavoriteProduct product = products.get(i);
			RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(
                    R.layout.view_buyah_album_detail_horizontal_mode_item, null);
			AlbumDetailProductItemView albumItemProductView = (AlbumDetailProductItemView) itemLayout.findViewById(R.id.product_item_view);
			// item的点击事件
			itemLayout.setOnClickListener(new ProductClickListener(this, product));


			//动态设置itemView的长度
			RelativeLayout scalableRelativeLayout = (RelativeLayout) itemLayout.findViewById(R.id.rl_album_horizontal_mode_item);

			RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) scalableRelativeLayout.getLayoutParams();
			if(relLayoutParams ==null){
				relLayoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			relLayoutParams.width= pageWidth;

			// Height keeps a 510:626 width-to-height ratio; e.g. a 788 px page gives 788*626/510 =
			// 967 px.
			relLayoutParams.height= pageWidth * 626 / 510;
			scalableRelativeLayout.setLayoutParams(relLayoutParams);

			albumItemProductView.bindProduct(product, relLayoutParams.width, relLayoutParams.height);
			pageView.addPage(itemLayout);
		}
        // 在尾部添加空白布局
        pageView.addTrailingSpacer();
        // 滚动监听
        pageView.setOnSlidePageChangedListener(new HorizontalPageChangeListener(this));
        // Adding pages cleared the page view's laid-out flag, so this index is stored and applied
        // after the next layout.
        pageView.scrollToPage(startPosition, false);
	}

	/**
	 * 设置集合数据
	 */
	public void setProducts(List<FavoriteProduct> newProducts, final int index, Album album) {
		products.clear();
		// A null list is treated as empty; then only the two spacers exist and no page can be
		// scrolled to.
		if (newProducts != null) {
			products.addAll(newProducts);
		}
		// 第0页为头部空白，所以索引加一
		renderPages(products, index + 1, album);
	}

	/**
	 * 获取数据
	 */
	public List<FavoriteProduct> getData() {
		// Returns the internal list itself, not a copy.
		return this.products;
	}

	public interface OnPageScrollIndexListener {
		void onPageScrollIndex(int index);
	}
}
