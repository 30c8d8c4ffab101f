/*
 * Binds coupon orders held in the inherited items list to list rows. When the list is null or
 * empty it shows one placeholder row with the empty-order message. getCount, getItemViewType and
 * getView agree on this: type 0 is the placeholder and type 1 is an order row backed by a
 * ViewHolder stored as the view's tag. appendOrders grows the list page by page, and each row's
 * score and status text are worked out from its bean when it is bound.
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

/**
 * 优惠券订单适配器
 */
public class CouponOrderAdapter2 extends BaseListAdapter<CouponOrderBean> {

    public CouponOrderAdapter2(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // One row is reported even for an empty list, so the placeholder can be drawn.
        return (items == null || items.size() == 0) ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not the position, so every row switches type
        // together once the list fills.
        if (ListUtils.isEmpty(items)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            if (getItemViewType(i) == 0) {
                // The empty layout's root is cast to TextView, so that layout must be a bare
                // TextView.
                view = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, viewGroup, false);
                ((TextView)view).setText(context.getResources().getString(R.string.oil_order_empty));
            } else {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.oil_fill_order_list_item, viewGroup, false);
                holder.nameText = (TextView) view.findViewById(R.id.tv_name);
                holder.createTimeText = (TextView) view.findViewById(R.id.tv_create_time);
                holder.statusText = (TextView) view.findViewById(R.id.tv_status);
                holder.scoreText = (TextView) view.findViewById(R.id.tv_score_value);
                holder.couponImage = (RemoteImageView) view.findViewById(R.id.riv_couponImg);
                view.setTag(holder);
            }
        } else if(view.getTag() instanceof ViewHolder){
            holder = (ViewHolder)view.getTag();
        }

        if (holder != null) {
            CouponOrderBean item = getItem(i);
            holder.nameText.setText(item.getProductName());
            holder.createTimeText.setText(item.getCreateTime());
            ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.couponImage);
            // Flagged orders show the cash sum times five: a sum of "12.5" becomes 62.5, and the
            // text is "-" plus the formatted "62.5". Other orders format the raw sum string. A
            // null or non-numeric sum makes Double.valueOf throw.
            if (item.getOrderFlag()) {
                double score = Double.valueOf(item.getSumCash()) * 5;
                holder.scoreText.setText("-"+StringUtils.formatThousands(String.valueOf(score)));
            } else {
                holder.scoreText.setText("-" + StringUtils.formatThousands(item.getSumCash()));
            }
            String orderStatus = item.getOrderStatus();
            // Status codes 0001 to 0005 map to fixed labels, with 0002 and 0005 sharing one. Any
            // other code, including null, falls through to the last label.
            if (TextUtils.equals("0001", orderStatus)) {
                holder.statusText.setText("已取消");
            } else if(TextUtils.equals("0002", orderStatus)) {
                holder.statusText.setText("待支付");
            } else if(TextUtils.equals("0003", item.getOrderStatus())) {
                holder.statusText.setText("已完成");
            } else if(TextUtils.equals("0004", orderStatus)) {
                holder.statusText.setText("支付完成");
            } else if(TextUtils.equals("0005", orderStatus)) {
                holder.statusText.setText("待支付");
            } else {
                holder.statusText.setText("配送中");
            }
        }

        return view;
    }

    public void appendOrders(List<CouponOrderBean> bean){
        // A null or empty page is ignored. The first page goes through setItems; later pages are
        // added to the existing list, which is then refreshed.
        if(!ListUtils.isEmpty(bean)){
            if(ListUtils.isEmpty(items)) {
                super.setItems(bean);
            }else{
                items.addAll(bean);
                notifyDataSetChanged();
            }
        }
    }

    private static class ViewHolder {
        TextView nameText;
        TextView createTimeText;
        TextView statusText;
        TextView scoreText;
        RemoteImageView couponImage;
    }
}
