/*
 * Adapter for a list of catalog beans; each row is an inflated item showing a remote icon and a
 * name. The list and image path are fixed at construction.
 */
package com.pingan.wanlitong.business.scoregift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftMainCatalogBean;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.List;

/**
 * The catalogs of the score gift home in a horizontal list: the catalog's icon above its name.
 * The icon URL is the host, then the image path, then the catalog image name.
 */
public class ScoreGiftCatalogAdapter extends BaseAdapter {

    private final Context context;
    private final List<ScoreGiftMainCatalogBean> list;
    private final String imagePath;

    public ScoreGiftCatalogAdapter(Context context, List<ScoreGiftMainCatalogBean> list, String imagePath) {
        this.context = context;
        this.list = list;
        this.imagePath = imagePath;
    }

    @Override
    public int getCount() {
        // A null list makes the adapter report no rows, so getView and getItem are never asked for
        // a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only the icon URL and name are rebound below.
        if (convertView == null) {
            // Inflated with attachToRoot false, because the list attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_score_gift_catalog, parent, false);
        }
        // The URL is built by plain concatenation with no separators added: host "h/", imagePath
        // "img/" and image "a.png" give "h/img/a.png".
        ScoreGiftMainCatalogBean catalog = list.get(position);
        ((RemoteImageView) convertView.findViewById(R.id.catalog_icon))
                .setImageUrl(ServerUrl.getHost() + imagePath + catalog.getCatalogImg());
        ((TextView) convertView.findViewById(R.id.catalog_name)).setText(catalog.getCatalogName());
        return convertView;
    }
}
