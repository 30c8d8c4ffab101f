/*
 * Shows rebate orders as a list with a fixed prompt row first, or a single default view when the
 * list is null or empty. Adapter position 0 is the prompt, and position n maps to list index n −
 * 1; getCount, getItem, getItemViewType and getView all apply that one-row offset. getView
 * inflates one of three layouts by view type and binds order rows through a ViewHolder stored in
 * the row's tag.
 */
package com.pingan.wanlitong.business.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.common.tools.CommonHelper;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.order.bean.TaoRebateOrderBean;
import com.pingan.wanlitong.util.DateFormatUtil;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.view.TaobaoRemoteImageView;

import java.util.ArrayList;

public class TaobaoOrderAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<TaoRebateOrderBean.RebateOrderBean> list;

    public TaobaoOrderAdapter(Context context, ArrayList<TaoRebateOrderBean.RebateOrderBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A non-empty list gets one extra row for the prompt, e.g. 3 orders give 4 rows; a null or
        // empty list gives 1 default row.
        return (list == null || list.size() == 0) ? 1 : list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Shifts by one to step over the prompt row.
        return list.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // The three layouts are the prompt (0), the order row (1) and the default empty view (2).
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The empty check comes first, so with no orders the single row is type 2 even at position
        // 0.
        return GenericUtil.isEmpty(list) ? 2 : position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // A holder is created for every new view, but only order rows fill and tag it; the
            // guard below keeps the empty holders of the prompt and default views from being used.
            holder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                // Inflated with a null parent, so the XML root's layout params are not applied.
                convertView = inflater.inflate(R.layout.listitem_taobao_prompt, null);
            } else if (getItemViewType(position) == 1) {
                convertView = inflater.inflate(R.layout.listitem_taobao, null);
                holder.orderId = (TextView) convertView.findViewById(R.id.orderId);
                holder.sumCash = (TextView) convertView.findViewById(R.id.sumCash);
                holder.sumReturnPoints = (TextView) convertView.findViewById(R.id.sumReturnPoints);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.subOrderNum = (TextView) convertView.findViewById(R.id.subNum);
                holder.image = (TaobaoRemoteImageView) convertView.findViewById(R.id.image);
                convertView.setTag(holder);
            } else if (getItemViewType(position) == 2) {
                convertView = inflater.inflate(R.layout.order_taobao_default_view, null);
            }

        } else {
            Object tag = convertView.getTag();
            if (tag instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            }
        }
        // The list and position checks are needed because holder alone is non-null for a freshly
        // inflated prompt or default view.
        if (holder != null && !GenericUtil.isEmpty(list) && position != 0) {
            // Position 1 reads list index 0.
            TaoRebateOrderBean.RebateOrderBean data = list.get(position - 1);
            holder.orderId.setText("订单编号："
                    + CommonHelper.formatWithSeparatorFromStart(data.getOrderId(), ' ', 4));
            // getSumAM() is concatenated with an empty string to make the text the grouping helper
            // takes.
            holder.sumCash.setText("￥"
                    + CommonHelper.formatWithSeparatorFromEnd(data.getSumAM() + "", ',', 3));
            holder.sumReturnPoints.setText(CommonHelper.formatWithThousandSeparator(data
                    .getSumInt()) + "积分");
            holder.date.setText(DateFormatUtil.formateDateToymd(data.getIncomeTime()));
            // The count line appears only for two or more sub-items, e.g. 3 sub-items give
            // "共3种商品".
            if (GenericUtil.isEmpty(data.getSublist()) || data.getSublist().size() == 1) {
                holder.subOrderNum.setVisibility(View.GONE);
            } else {
                holder.subOrderNum.setVisibility(View.VISIBLE);
                holder.subOrderNum.setText("共" + data.getSublist().size() + "种商品");
            }
            // The image comes from the first sub-item, so it is loaded only when the sublist
            // is not empty; otherwise the row shows no image.
            if (!GenericUtil.isEmpty(data.getSublist())) {
                String url = data.getSublist().get(0).getTaobaoApiUrl();
                // The URL tag is rewritten on every bind and cleared in the else branch, so a
                // recycled row never keeps the previous order's URL.
                holder.image.setTag(R.id.tag_url_tao_order, url);
                holder.image.loadImage(url, 0);
            } else {
                holder.image.setTag(R.id.tag_url_tao_order, null);
                holder.image.setImageResource(0);
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView orderId;
        TextView sumCash;
        TextView sumReturnPoints;
        TextView date;
        TextView subOrderNum;
        TaobaoRemoteImageView image;
    }
}
