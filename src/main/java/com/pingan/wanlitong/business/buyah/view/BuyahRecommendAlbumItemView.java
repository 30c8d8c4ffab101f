/*
 * Card for one recommended album: the title plus up to four cover thumbnails in the top, left,
 * center and right slots, taken in order from the bean's items. Slots without an item get a blank
 * drawable. setItem caches the bean, the item count and the album id that onClick uses. Each click
 * on the title or an image opens the album detail screen, optionally focused on the tapped item,
 * and also records a tracking event with the album title.
 */
package com.pingan.wanlitong.business.buyah.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.buyah.activity.BuyAhAlbumDetailActivity;
import com.pingan.wanlitong.business.buyah.bean.Album;
import com.pingan.wanlitong.business.buyah.bean.ChosenAlbumBean;
import com.pingan.wanlitong.business.buyah.bean.RecommendAlbumBean;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.List;

public class BuyahRecommendAlbumItemView extends RelativeLayout implements View.OnClickListener{
	
	private Context context;
	private TextView titleView;
	private RemoteImageView topImage;
	private RemoteImageView centerImage;
	private RemoteImageView leftImage;
	private RemoteImageView rightImage;
	/**
	 * Appended to each item's pic URL before loading.
	 */
	private String imageSuffix = "_220x220.jpg";
	private RecommendAlbumBean albumBean;
	private Album album;
	private String talkingDataFormat;
	private int itemCount;

	public BuyahRecommendAlbumItemView(Context context) {
		super(context);
		initView(context);
	}

	public BuyahRecommendAlbumItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BuyahRecommendAlbumItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context){
		if(isInEditMode())
			setBackgroundColor(getResources().getColor(R.color.gray));
		else {
			// One Album is created per view and reused; setItem only overwrites its id.
			album = new Album();
			this.context = context;
			LayoutInflater.from(context).inflate(R.layout.buyah_recommend_album_item_view, this);
			titleView = (TextView) findViewById(R.id.album_title);
			topImage = (RemoteImageView) findViewById(R.id.remote_img_top);
			leftImage = (RemoteImageView) findViewById(R.id.remote_img_left);
			centerImage = (RemoteImageView) findViewById(R.id.remote_img_center);
			rightImage = (RemoteImageView) findViewById(R.id.remote_img_right);
			
			titleView.setOnClickListener(this);
			topImage.setOnClickListener(this);
			leftImage.setOnClickListener(this);
			centerImage.setOnClickListener(this);
			rightImage.setOnClickListener(this);
		}
	}
	
	/**
	 * bean.getItems() must be non-null. Its size is cached in itemCount so onClick knows which
	 * slots hold real items.
	 */
	public void setItem(RecommendAlbumBean bean){
		this.albumBean = bean;
		itemCount = bean.getItems().size();
		titleView.setText(bean.getTitle());
		
		List<ChosenAlbumBean> albumList = bean.getItems();
		
		// Filled from the top slot down. Example: 3 items load top, left and center and blank the
		// right slot. Blanking clears any image left from a previous setItem.
		if (itemCount > 3) {
			ImageLoader.getInstance().displayImage(
					albumList.get(0).getPic() + imageSuffix, topImage);
			ImageLoader.getInstance().displayImage(
					albumList.get(1).getPic() + imageSuffix, leftImage);
			ImageLoader.getInstance().displayImage(
					albumList.get(2).getPic() + imageSuffix, centerImage);
			ImageLoader.getInstance().displayImage(
					albumList.get(3).getPic() + imageSuffix, rightImage);
		} else if (itemCount > 2) {
			ImageLoader.getInstance().displayImage(
					albumList.get(0).getPic() + imageSuffix, topImage);
			ImageLoader.getInstance().displayImage(
					albumList.get(1).getPic() + imageSuffix, leftImage);
			ImageLoader.getInstance().displayImage(
					albumList.get(2).getPic() + imageSuffix, centerImage);
			rightImage.loadImage(null, R.drawable.blank);
		} else if (itemCount > 1) {
			ImageLoader.getInstance().displayImage(
					albumList.get(0).getPic() + imageSuffix, topImage);
			ImageLoader.getInstance().displayImage(
					albumList.get(1).getPic() + imageSuffix, leftImage);
			centerImage.loadImage(null, R.drawable.blank);
			rightImage.loadImage(null, R.drawable.blank);
		} else if (itemCount == 1) {
			ImageLoader.getInstance().displayImage(
					albumList.get(0).getPic() + imageSuffix, topImage);
			leftImage.loadImage(null, R.drawable.blank);
			centerImage.loadImage(null, R.drawable.blank);
			rightImage.loadImage(null, R.drawable.blank);
		} else {
			topImage.loadImage(null, R.drawable.blank);
			leftImage.loadImage(null, R.drawable.blank);
			centerImage.loadImage(null, R.drawable.blank);
			rightImage.loadImage(null, R.drawable.blank);
		}
		
		// The bean id is converted with Long.valueOf.
		album.setId(Long.valueOf(bean.getId()));
	}
	
	public void setTalkingDataFormatStr(String str) {
		this.talkingDataFormat = str;
	}

	/**
	 * Each branch tracks the same event with the album title, whether or not an activity starts. A
	 * tap on an image slot without an item (for example, center when itemCount is 2) only tracks.
	 * The right slot instead falls back to opening the album with no item.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.album_title:
			// The context saved in initView is cast to Activity, so this view must be created from
			// an Activity.
			BuyAhAlbumDetailActivity.start((Activity) context,
					album, null);
			// talkingdata
			EventTracker.trackEvent(context, talkingDataFormat, "买啊-分类-专辑推荐点击-" + albumBean.getTitle());
			break;
		case R.id.remote_img_top:
			if(itemCount > 0){
				BuyAhAlbumDetailActivity.start((Activity) context, album, albumBean.getItems().get(0).getId());
			}
			// talkingdata
			EventTracker.trackEvent(context, talkingDataFormat,
					"买啊-分类-专辑推荐点击-" + albumBean.getTitle());
			break;
		case R.id.remote_img_left:
			if(itemCount > 1){
				BuyAhAlbumDetailActivity.start((Activity) context, album, albumBean.getItems().get(1).getId());
			}
			// talkingdata
			EventTracker.trackEvent(context, talkingDataFormat,
					"买啊-分类-专辑推荐点击-" + albumBean.getTitle());
			break;
		case R.id.remote_img_center:
			if (itemCount > 2) {
				BuyAhAlbumDetailActivity.start((Activity) context,
						album, albumBean.getItems().get(2).getId());
			}
			// talkingdata
			EventTracker.trackEvent(context, talkingDataFormat,
					"买啊-分类-专辑推荐点击-" + albumBean.getTitle());
			break;
		case R.id.remote_img_right:
			if (itemCount > 3) {
				BuyAhAlbumDetailActivity.start((Activity) context,
						album, albumBean.getItems().get(3).getId());
			} else {
				BuyAhAlbumDetailActivity.start((Activity) context,
						album, null);
			}
			// talkingdata
			EventTracker.trackEvent(context, talkingDataFormat,
					"买啊-分类-专辑推荐点击-" + albumBean.getTitle());
			break;
		}
	}

}
