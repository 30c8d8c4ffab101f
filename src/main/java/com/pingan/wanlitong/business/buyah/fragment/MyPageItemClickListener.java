/*
 * Opens the album detail screen for a tapped row on the my-page fragment, but only while the
 * fragment's tab mode is 5. Taps in any other mode do nothing.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.buyah.activity.BuyAhAlbumDetailActivity;
import com.pingan.wanlitong.business.buyah.bean.Album;

class MyPageItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final BuyahMyPageFragment fragment;

    MyPageItemClickListener(BuyahMyPageFragment buyahmypagefragment) {
        fragment = buyahmypagefragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
		switch (fragment.tabMode) {
		case 5:
			// Header rows are subtracted first, so with one header, position 0 becomes -1 and is
			// skipped.
			int albumPos = position - fragment.listView.getHeaderViewsCount();
            if(albumPos >= 0) {
                Album album = fragment.albumAdapter.getItem(albumPos);
                if(album != null) {
                    BuyAhAlbumDetailActivity.start(fragment.getActivity(), album, "");
                }
            }
			break;

		default:
			break;
		}
        return;
    }
}
