/*
 * One page of the picture pager. newInstance stores the URL in the arguments. onCreateView
 * inflates the page, wraps its ImageView in a PhotoViewAttacher for zoom and drag, and starts a
 * Universal Image Loader download into the view. ImageDetailLoadListener and
 * BuyahImgDetailPhotoTapListener each receive the fragment itself.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview.PhotoViewAttacher;

/**
 * One picture of the image detail pager: zoomable, closed by a tap, with a loading view while
 * it downloads.
 */
public class BuyahImgDetailFragment extends Fragment {

    View loadingView;
    PhotoViewAttacher imageAttacher;

    public static BuyahImgDetailFragment newInstance(String imageUrl) {
        BuyahImgDetailFragment fragment = new BuyahImgDetailFragment();
        Bundle args = new Bundle();
        // Kept in the arguments rather than a field, so the URL survives when the fragment is
        // recreated from saved state.
        args.putString("STR_IMAGE_URL", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buyah_img_detail, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        loadingView = view.findViewById(R.id.loading);
        // Made before the image has loaded; the picture is fitted again on the first touch while
        // unzoomed, or whenever update is called.
        imageAttacher = new PhotoViewAttacher(imageView);
        imageAttacher.setOnPhotoTapListener(new BuyahImgDetailPhotoTapListener(this));
        // Null display options mean the loader's default options; the last null is the progress
        // listener.
        ImageLoader.getInstance().displayImage(getArguments().getString("STR_IMAGE_URL"), imageView, null, new ImageDetailLoadListener(this), null);
        return view;
    }
}
