/*
 * Horizontal strip of gift catalog categories, inflated from a layout and filled by setHsViewData.
 * Tapping an item logs an analytics event with that category's name and opens the catalog screen
 * at the tapped position.
 */
package com.pingan.wanlitong.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoregift.activity.ScoreGiftCatalogActivity;
import com.pingan.wanlitong.business.scoregift.adapter.ScoreGiftCatalogAdapter;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftMainCatalogBean;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 积分换礼首页，类目view
 */
public class ScoreGiftCatalogHSView extends RelativeLayout {

	private HorizontialListView catalogListView;
	private ScoreGiftCatalogAdapter catalogAdapter;

	private Context context;

	private List<ScoreGiftMainCatalogBean> list;

	public ScoreGiftCatalogHSView(Context context) {
		super(context);
		init(context);
	}

	public ScoreGiftCatalogHSView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ScoreGiftCatalogHSView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// In the layout editor nothing is inflated, so catalogListView stays null and
		// setHsViewData cannot be used there.
		if (isInEditMode()) {
			return;
		}
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_score_gift_catalog,
				this);
		catalogListView = (HorizontialListView) findViewById(R.id.catalog_listview);

	}

	/**
	 * Each call replaces the adapter and the click handler. The image path is captured for use
	 * when a click opens the catalog screen.
	 */
	public void setHsViewData(final String imagePath,
			List<ScoreGiftMainCatalogBean> list) {
		this.list = list;

		catalogAdapter = new ScoreGiftCatalogAdapter(context, list, imagePath);
		catalogListView.setAdapter(catalogAdapter);
		catalogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String talkingId = "积分换礼首页_所有分类点击";
				// The position indexes this.list directly with no header offset, so the list must
				// match what the adapter shows.
				TCAgent.onEvent(getContext(), talkingId, ScoreGiftCatalogHSView.this.list
						.get(position).getCatalogName());
				// The view's context is cast to Activity, so the view must be hosted by an
				// Activity.
				ScoreGiftCatalogActivity
						.startScoreGiftCatalogActivityForCatalog(
								(Activity) getContext(), position, imagePath);

			}
		});

	}

}
