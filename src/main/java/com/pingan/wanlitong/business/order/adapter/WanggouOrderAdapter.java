/*
 * Binds online-shopping orders from a list shared with the caller to rows. When the list is null
 * or empty it shows a single placeholder row carrying the empty-order message. getItemViewType
 * returns 0 for that placeholder and 1 for order rows, and getView binds only rows whose view
 * carries a ViewHolder tag.
 */
package com.pingan.wanlitong.business.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.order.bean.WanggouOrderBean;
import com.pingan.wanlitong.util.DateUtil;
import com.pingan.wanlitong.util.ListUtils;

import java.util.List;

/**
 * 网购订单适配器
 *
 */
public class WanggouOrderAdapter extends BaseAdapter {
    private List<WanggouOrderBean> orders;
    private LayoutInflater inflater;
    /**
     * Used only to read the empty-order message string.
     */
    private Context context;

    public WanggouOrderAdapter(Context context, List<WanggouOrderBean> orders) {
        this.context = context;
        this.orders = orders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One row is reported for an empty list, so the placeholder appears.
        return (orders == null || orders.size() == 0) ? 1 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders != null ? orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type follows the list as a whole, so all rows change type together once orders
        // arrive.
        if (ListUtils.isEmpty(orders)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                // The empty layout's root is cast to TextView, so that layout must be a bare
                // TextView.
                convertView = inflater.inflate(R.layout.layout_empty_view, null);
                ((TextView) convertView).setText(context.getResources().getString(R.string.wanggou_order_empty));
            } else {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.listitem_wanggou_order, null);
                holder.orderIdText = (TextView) convertView.findViewById(R.id.orderId);
                holder.merchantText = (TextView) convertView.findViewById(R.id.merchant);
                holder.cashText = (TextView) convertView.findViewById(R.id.cash);
                holder.createTimeText = (TextView) convertView.findViewById(R.id.creatTime);
                holder.awardScoresText = (TextView) convertView.findViewById(R.id.awardScores);
                holder.awardStatusText = (TextView) convertView.findViewById(R.id.awardScoresStatus);
                convertView.setTag(holder);
            }
        } else if (convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            WanggouOrderBean wanggouOrderBean = orders.get(position);
            // A null entry is skipped, so its row keeps whatever text the reused view last held.
            if (null != wanggouOrderBean) {
                // Order id, merchant, order time and status fall back to an empty string when
                // blank, while price and points go to the formatters without that check.
                holder.orderIdText.setText("订单编号：" + (TextUtils.isEmpty(wanggouOrderBean.getOrderId()) ? "" : StringUtils.groupDigitsFixed(wanggouOrderBean.getOrderId(), ' ', 4)));
                holder.merchantText.setText("商家：" + (TextUtils.isEmpty(wanggouOrderBean.getMerchantAccount()) ? "" : wanggouOrderBean.getMerchantAccount()));
                holder.createTimeText.setText("下单时间：" + (TextUtils.isEmpty(wanggouOrderBean.getDateOrder()) ? "" : DateUtil.formatDateToMinute(wanggouOrderBean.getDateOrder())));
                // Price digits are grouped in threes with commas. Points use formatThousands plus
                // TongBiManager's wrapped text for the same value.
                holder.cashText.setText("订单有效金额：￥" + StringUtils.groupDigits(wanggouOrderBean.getPrice(), ',', 3));
                holder.awardScoresText.setText("最多" + StringUtils.formatThousands(wanggouOrderBean.getIntrPoint()) + "积分"+ TongBiManager.INSTANCE.formatWrappedTongBi(wanggouOrderBean.getIntrPoint()));
                holder.awardStatusText.setText(TextUtils.isEmpty(wanggouOrderBean.getStatus()) ? "" : wanggouOrderBean.getStatus());
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView orderIdText;
        TextView merchantText;
        TextView createTimeText;
        TextView cashText;
        TextView awardScoresText;
        TextView awardStatusText;
    }
}
