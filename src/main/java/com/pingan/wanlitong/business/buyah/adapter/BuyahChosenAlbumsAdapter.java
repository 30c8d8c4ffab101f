/*
 * Feeds a list view with album cover images, one image per row. A null or empty list is reported
 * as one placeholder row that shows `hintText`. `addAlbums` appends each further page of albums to
 * the rows already shown.
 */
package com.pingan.wanlitong.business.buyah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.AbsListAdapter;
import com.pingan.wanlitong.business.buyah.bean.ChosenAlbumBean;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.List;

public class BuyahChosenAlbumsAdapter extends
        AbsListAdapter<ChosenAlbumBean> {

    /**
     * Defaults to an empty string, so the placeholder shows blank text until a hint is set.
     */
    private String hintText = "";
    private String talkingDataFormatStr;

    public BuyahChosenAlbumsAdapter(Context context) {
        super(context);
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    @Override
    public int getCount() {
        // Reports one row for a null or empty list so the placeholder type below can be shown: 0
        // albums give 1 row.
        return list != null && list.size() != 0 ? list.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return GenericUtil.isEmpty(list) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Placeholder views carry no ViewHolder tag, so they are never bound as album rows and are
        // inflated again as needed.
        if (convertView != null && (convertView.getTag() instanceof ViewHolder)) {
            holder = (ViewHolder) convertView.getTag();
        } else if (getItemViewType(position) == 0) {
            // `holder` stays null here, which skips the binding below.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
            ((TextView) convertView).setText(hintText);
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listitem_buyah_chosen_albums,
                    parent, false);
            holder = new ViewHolder();
            holder.albumCoverImg = (RemoteImageView) convertView
                    .findViewById(R.id.album_cover_img);
            convertView.setTag(holder);
        }

        // Each bind sets only the cover image URL from the album at this position.
        if (holder != null) {
            ChosenAlbumBean album = getItem(position);
            holder.albumCoverImg.setImageUrl(
                    album.getPic());
        }
        return convertView;
    }

    private static class ViewHolder {
        RemoteImageView albumCoverImg;
    }

    /**
     * Empty or null input is ignored; the first page goes through `setList`, and later pages are
     * appended and then the view is refreshed.
     */
    public void addAlbums(List<ChosenAlbumBean> albums) {
        if (!GenericUtil.isEmpty(albums)) {
            if (GenericUtil.isEmpty(list)) {
                setList(albums);
            } else {
                list.addAll(albums);
                notifyDataSetChanged();
            }
        }
    }

    public void setTalkingDataFormatStr(String formatStr) {
        this.talkingDataFormatStr = formatStr;
    }
}
