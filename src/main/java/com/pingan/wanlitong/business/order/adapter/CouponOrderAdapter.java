/*
 * Adapter for the coupon order list, built on BaseListAdapter's items, that shows one
 * empty-message row when items is null or empty. getView inflates an empty row (type 0) or an
 * order row whose views live in a CouponViewHolder tag (type 1). appendItems adds a loaded page of
 * orders to the list.
 */
package com.pingan.wanlitong.business.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.order.bean.CouponOrderBean;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.List;

public class CouponOrderAdapter extends BaseListAdapter<CouponOrderBean> {

    public CouponOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // One row even with no items, for the empty message.
        return items == null || items.size() == 0 ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on emptiness; two types stop empty and order rows being recycled
        // into each other.
        return ListUtils.isEmpty(items) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder = null;
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                // Inflating with parent and false applies the parent's layout params without
                // attaching the view.
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, parent, false);
                TextView textView = (TextView) convertView;
                textView.setText(context.getResources().getString(R.string.coupon_order_empty));
            } else {
                holder = new CouponViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.coupon_ticket_order_list_item,
                        parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.createTimeView = (TextView) convertView.findViewById(R.id.tv_create_time);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
                holder.scoreView = (TextView) convertView.findViewById(R.id.tv_score_value);
                holder.imageView = (RemoteImageView) convertView.findViewById(R.id.riv_couponImg);
                convertView.setTag(holder);
            }

        } else if (convertView.getTag() instanceof CouponViewHolder) {
            holder = (CouponViewHolder) convertView.getTag();
        }

        // Only order rows fill data, and items is non-empty here.
        if (holder != null) {
            CouponOrderBean model = getItem(position);
            holder.nameView.setText(model.getProductName());
            //订单创建时间
            holder.createTimeView.setText(model.getCreateTime());
            //图片
            ImageLoader.getInstance().displayImage(model.getImageUrl(), holder.imageView);

            /**
             * 如果订单标识为true,显示金额为原金额的5倍
             */
            if (model.getOrderFlag()) {
                // With orderFlag the spent amount is sumCash times 5, e.g. "120" gives 600.0,
                // formatted from the string "600.0"; sumCash must parse as a number.
                double mount = Double.valueOf(model.getSumCash()) * 5.0;
                holder.scoreView.setText("-" + StringUtils.formatThousands(String.valueOf(mount)));
            } else {
                holder.scoreView.setText("-" + StringUtils.formatThousands(model.getSumCash()));
            }
            //0001(已取消)	0002(待支付)  0003(已完成)	0004(支付完成)  0005(待支付)	其他(配送中)

            String status = model.getOrderStatus();
            // Codes 0002 and 0005 both read as pending payment; any other code, including null,
            // reads as in delivery.
            if (TextUtils.equals("0001", status)) {
                holder.statusView.setText("已取消");
            } else if (TextUtils.equals("0002", status)) {
                holder.statusView.setText("待支付");
            } else if (TextUtils.equals("0003", model.getOrderStatus())) {
                holder.statusView.setText("已完成");
            } else if (TextUtils.equals("0004", status)) {
                holder.statusView.setText("支付完成");
            } else if (TextUtils.equals("0005", status)) {
                holder.statusView.setText("待支付");
            } else {
                holder.statusView.setText("配送中");
            }
        }

        return convertView;
    }

    /**
     * Null or empty pages are ignored; the first page replaces the list via setItems, and later
     * pages are added and the view refreshed.
     */
    public void appendItems(List<CouponOrderBean> list) {
        if (!ListUtils.isEmpty(list)) {
            if (ListUtils.isEmpty(items)) {
                setItems(list);
            } else {
                // Mutates the items list in place, so it must be modifiable.
                items.addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Views of one coupon order row.
     */
    private static class CouponViewHolder {
        TextView nameView;//名称
        TextView createTimeView;//创建时间
        TextView statusView;//订单状态
        TextView scoreView;//花费积分
        RemoteImageView imageView;//图片
    }
}
