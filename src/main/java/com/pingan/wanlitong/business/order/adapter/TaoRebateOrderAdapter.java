/*
 * Lists Taobao rebate orders beneath a fixed prompt row, or shows one default view when there are
 * none. A non-empty list gives a prompt at position 0 followed by one row per order, so getCount
 * adds one and getItem and getView read the order at position minus one. getView picks one of
 * three layouts from getItemViewType and binds only order rows, whose image comes from the first
 * sub item.
 */
package com.pingan.wanlitong.business.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.order.bean.TaoRebateOrderBean;
import com.pingan.wanlitong.util.DateUtil;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.TaobaoRemoteImageView;

import java.util.ArrayList;

/**
 * 淘宝返利订单列表适配器
 */
public class TaoRebateOrderAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Kept as passed in and only read here.
     */
    private ArrayList<TaoRebateOrderBean.RebateOrderBean> rebateOrders;

    public TaoRebateOrderAdapter(Context context, ArrayList<TaoRebateOrderBean.RebateOrderBean> rebateOrders) {
        this.rebateOrders = rebateOrders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Three orders give a count of four: the prompt at 0 and orders at 1 to 3. An empty or
        // null list gives the single default row.
        return (rebateOrders == null || rebateOrders.size() == 0) ? 1 : rebateOrders.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Positions shift by one for the prompt row, so position 1 returns the first order.
        return rebateOrders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the default view for no orders, type 0 the prompt and type 1 an order row. The
        // type count of three must match these values.
        if (ListUtils.isEmpty(rebateOrders)) {
            return 2;
        } else if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // A holder is created for every new view, but only order rows fill and tag it. The
            // check further down must therefore keep the prompt and default rows from touching its
            // empty fields.
            holder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                convertView = inflater.inflate(R.layout.listitem_taobao_prompt, null);
            } else if (getItemViewType(position) == 1) {
                convertView = inflater.inflate(R.layout.listitem_taobao, null);
                holder.orderIdText = (TextView) convertView.findViewById(R.id.orderId);
                holder.sumCashText = (TextView) convertView.findViewById(R.id.sumCash);
                holder.returnPointsText = (TextView) convertView.findViewById(R.id.sumReturnPoints);
                holder.dateText = (TextView) convertView.findViewById(R.id.date);
                holder.subNumText = (TextView) convertView.findViewById(R.id.subNum);
                holder.image = (TaobaoRemoteImageView) convertView.findViewById(R.id.image);
                convertView.setTag(holder);
            } else if (getItemViewType(position) == 2) {
                convertView = inflater.inflate(R.layout.order_taobao_default_view, null);
            }
        } else if (convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            if (!ListUtils.isEmpty(rebateOrders) && position != 0) {
                TaoRebateOrderBean.RebateOrderBean bean = rebateOrders.get(position - 1);
                holder.orderIdText.setText("订单编号：" + StringUtils.groupDigitsFixed(bean.getOrderId(), ' ', 4));
                // The amount groups digits in threes with commas. The points text appends
                // TongBiManager's wrapped text for the same sum.
                holder.sumCashText.setText("￥" + StringUtils.groupDigits("" + bean.getSumAM(), ',', 3));
                holder.returnPointsText.setText(StringUtils.formatThousands(bean.getSumInt()) + "积分"+ TongBiManager.INSTANCE.formatWrappedTongBi(bean.getSumInt()));
                holder.dateText.setText(DateUtil.formatDateFromDateTime(bean.getIncomeTime()));
                // The item count appears only when an order has two or more sub items; for
                // example, three gives "共3种商品".
                if (ListUtils.isEmpty(bean.getSublist()) || bean.getSublist().size() == 1) {
                    holder.subNumText.setVisibility(View.GONE);
                } else {
                    holder.subNumText.setVisibility(View.VISIBLE);
                    holder.subNumText.setText("共" + bean.getSublist().size() + "种商品");
                }
                // The image comes from the first sub item; an order without sub items shows the
                // default image.
                // The URL is also stored on the view under its own tag key.
                final String url = ListUtils.isEmpty(bean.getSublist()) ? null : bean.getSublist().get(0).getTaobaoApiUrl();
                holder.image.setTag(R.id.tag_url_tao_order, url);
                if (url != null) {
                    holder.image.loadImage(url, R.drawable.remote_image_view_default_src_id);
                } else {
                    holder.image.setImageResource(R.drawable.remote_image_view_default_src_id);
                }
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView orderIdText;
        TextView sumCashText;
        TextView returnPointsText;
        TextView dateText;
        TaobaoRemoteImageView image;
        TextView subNumText;
    }
}
