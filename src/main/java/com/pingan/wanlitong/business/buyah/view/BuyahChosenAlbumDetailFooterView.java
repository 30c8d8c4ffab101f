package com.pingan.wanlitong.business.buyah.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pingan.wanlitong.R;

/**
 * List footer of a chosen album: a row that leads back to all albums.
 */
public class BuyahChosenAlbumDetailFooterView extends LinearLayout {

    public BuyahChosenAlbumDetailFooterView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_buyah_chosen_album_detail_footer, this);
    }
}
