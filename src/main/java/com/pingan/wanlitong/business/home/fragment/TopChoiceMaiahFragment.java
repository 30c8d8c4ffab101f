/*
 * Shows one maia entry: an album's owner avatar, title, like count and owner nick, plus three
 * product images. The bean travels in the fragment arguments, is read back in onCreate and is
 * bound to views in onCreateView. Tapping the title opens the album detail screen, and tapping a
 * product opens its link; each tap logs a TalkingData event.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.common.view.AbsRemoteImageView;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.buyah.activity.BuyAhAlbumDetailActivity;
import com.pingan.wanlitong.business.buyah.bean.Album;
import com.pingan.wanlitong.business.home.bean.TopChoiceMaiahBean;
import com.pingan.wanlitong.business.talkingdata.TalkingDataEventData;
import com.pingan.wanlitong.business.talkingdata.TalkingDataUtil;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.List;

public class TopChoiceMaiahFragment extends Fragment {

	/**
	 * Argument key shared by newInstance and onCreate.
	 */
	private static final String STR_MAIAH = "topchoice_maiah";

	private TopChoiceMaiahBean maiahDetail;

	/**
	 * Stores the bean as a Serializable argument, and Android keeps fragment arguments when it
	 * recreates the fragment.
	 */
	public static TopChoiceMaiahFragment newInstance(
			TopChoiceMaiahBean maiahDetail) {
		TopChoiceMaiahFragment fragment = new TopChoiceMaiahFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(STR_MAIAH, maiahDetail);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An instance made without newInstance has no arguments and fails here.
		maiahDetail = (TopChoiceMaiahBean) getArguments().getSerializable(
				STR_MAIAH);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wlt_home_listitem_top_choice_maiah, null);
		RemoteImageView ivPhoto = (RemoteImageView)view.findViewById(R.id.iv_photo);
		TextView tvAlbumTitle = (TextView)view.findViewById(R.id.tv_album_name);
		TextView tvLikedCount = (TextView) view.findViewById(R.id.tv_liked_count);
		TextView tvOwner = (TextView) view.findViewById(R.id.tv_owner);
		RemoteImageView ivProduct1 = (RemoteImageView)view.findViewById(R.id.iv_product1);
		RemoteImageView ivProduct2 = (RemoteImageView)view.findViewById(R.id.iv_product2);
		RemoteImageView ivProduct3 = (RemoteImageView)view.findViewById(R.id.iv_product3);

		ivPhoto.setShowLoadingProgress(false);
		// The avatar is drawn round, with no loading indicator, and falls back to the circular
		// default drawable.
		ivPhoto.setImageType(AbsRemoteImageView.ImageType.ROUND);
		ivPhoto.loadImage(maiahDetail.getAlbum().getOwner().getAvatar(),
				R.drawable.default_image_wlt_circle);
		tvAlbumTitle.setText(maiahDetail.getAlbum().getAlbum_title());
		tvAlbumTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Builds a minimal Album in which only id, title and owner are filled in from the
				// maia bean.
				Album album=new Album();
				TopChoiceMaiahBean.TopChoiceMaiahAlbumBean bean=maiahDetail.getAlbum();
                album.setId(Long.valueOf(bean.getAlbum_id()));
                album.setTitle(bean.getAlbum_title());
                album.setOwner(bean.getOwner());
				BuyAhAlbumDetailActivity.start(getActivity(),album,"");

				TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.TOP_CHOICE_MAIAH_ALBUM,bean.getAlbum_title());
			}
		});
		// Wraps the collected count in the text; for example, a count of 12 gives 已有12人喜欢.
		tvLikedCount.setText("已有" + maiahDetail.getAlbum().getCollected() + "人喜欢");
		tvOwner.setText(maiahDetail.getAlbum().getOwner().getNick());

		// Declared final so the click listeners can capture it. Items 0, 1 and 2 are read without
		// checks, so the list must hold at least three entries or building the view throws
		// IndexOutOfBoundsException; entries after the third are not shown.
		final List<TopChoiceMaiahBean.TopChoiceMaiahItem> items = maiahDetail.getItems();
		ivProduct1.setImageUrl(items.get(0).getPic());
		ivProduct1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each product listener reads its item from the captured list at click time and
				// logs that item's link as the event label.
				Intent intent = WLTTools.getResultIntent(getActivity(), items.get(0).getLink());
				getActivity().startActivity(intent);
				maiahDetail.getAlbum();

				TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.TOP_CHOICE_MAIAH_PRODUCT,items.get(0).getLink());
			}
		});
		ivProduct2.setImageUrl(items.get(1).getPic());
		ivProduct2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = WLTTools.getResultIntent(getActivity(), items.get(1).getLink());
				getActivity().startActivity(intent);
				maiahDetail.getAlbum();

				TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.TOP_CHOICE_MAIAH_PRODUCT,items.get(1).getLink());
			}
		});
		ivProduct3.setImageUrl(items.get(2).getPic());
		ivProduct3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = WLTTools.getResultIntent(getActivity(), items.get(2).getLink());
				getActivity().startActivity(intent);

				TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.TOP_CHOICE_MAIAH_PRODUCT,items.get(2).getLink());
			}
		});
		return view;
	}
}
