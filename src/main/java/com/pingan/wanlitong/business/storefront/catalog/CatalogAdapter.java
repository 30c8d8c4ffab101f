/*
 * Binds catalog items to rows that show a name. The first row of each group also shows a header
 * with the item's catalog text. Sections are keyed by the character code of the upper-cased first
 * character of catalog. getView asks getPositionForSection for the first row with that key. So
 * rows sharing a key should be contiguous; otherwise later runs of that key get no header.
 * Recycled rows keep their child views in a holder stored as the view tag.
 */
package com.pingan.wanlitong.business.storefront.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pingan.wanlitong.R;

import java.util.List;

public class CatalogAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private List<CatalogItem> items = null;

    public CatalogAdapter(Context context, List<CatalogItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CatalogViewHolder viewHolder;
        CatalogItem item = items.get(position);
        if (convertView == null) {
            viewHolder = new CatalogViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.catalogText = (TextView) convertView.findViewById(R.id.tv_catalog);
            viewHolder.catalogLayout = convertView.findViewById(R.id.lyt_catalog);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CatalogViewHolder) convertView.getTag();
        }

        // show the catalog header only on the first item of its section
        int section = getSectionForPosition(position);
        // A row shows the header only when it is the earliest row with its key. For a list A, A,
        // B, rows 0 and 2 show headers and row 1 hides its header.
        if (position == getPositionForSection(section)) {
            viewHolder.catalogLayout.setVisibility(View.VISIBLE);
            viewHolder.catalogText.setText(item.catalog);
        } else {
            viewHolder.catalogLayout.setVisibility(View.GONE);
        }
        viewHolder.titleText.setText(items.get(position).name);
        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is a char code: catalog "b" upper-cases to 'B', which gives 66. catalog must
        // be non-null and non-empty, or charAt throws.
        return items.get(position).catalog.toUpperCase().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // This is a linear scan from the top, so each getView call costs time proportional to the
        // list size. It returns -1 when no item has this section.
        for (int i = 0; i < getCount(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section labels are offered; only the mapping between positions and sections is used.
        return null;
    }

    static final class CatalogViewHolder {
        TextView titleText;
        TextView catalogText;
        View catalogLayout;
    }
}
