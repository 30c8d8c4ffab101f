/*
 * Shows a user's goods-exchange orders in a ListView, with a single placeholder row when the list
 * is null or empty. getView binds each ExchangeGoodsBean into a cached row. The order flag picks
 * the points figure and image source, and the order-status code picks the captions, status text
 * and buttons. Only codes 0002 and 0005 call bindActions, which attaches ExchangePayClickListener
 * and ExchangeCancelClickListener. These listeners read the package-private context field, and the
 * cancel one also gets the row position.
 */
package com.pingan.wanlitong.business.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.order.bean.ExchangeGoodsBean;
import com.pingan.wanlitong.business.order.util.OrderStatusMessage;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.util.DateUtil;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.List;

public class ExchangeGoodsAdapter extends BaseAdapter {

    Context context;
    private List<ExchangeGoodsBean> goods;
    private LayoutInflater inflater;

    @Override
    public int getCount() {
        // Null or empty gives 1 so the placeholder row still appears.
        return goods == null || goods.size() == 0 ? 1 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods != null ? goods.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ExchangeGoodsAdapter(Context context, List<ExchangeGoodsBean> goods) {
        this.context = context;
        this.goods = goods;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on whether the list is empty; with a view-type count of 2 this keeps
        // placeholder and order rows from being recycled into each other.
        return ListUtils.isEmpty(goods) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExchangeGoodsHolder holder = null;
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                // Inflating against parent without attaching gives the placeholder the list's
                // layout params; its root must be a TextView for the cast below.
                convertView = inflater.inflate(R.layout.layout_empty_view, parent,
                        false);
                TextView emptyTv = (TextView) convertView;
                emptyTv.setText(context.getResources().getString(R.string.exchange_order_empty));
            } else {
                holder = new ExchangeGoodsHolder();
                convertView = inflater.inflate(R.layout.listitem_exchange_goods,
                        parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.createTime = (TextView) convertView
                        .findViewById(R.id.creatTime);
                holder.orderId = (TextView) convertView
                        .findViewById(R.id.orderId);
                holder.paidScores = (TextView) convertView
                        .findViewById(R.id.paidScores);
                holder.paidCash = (TextView) convertView
                        .findViewById(R.id.paidCash);
                holder.scores = (TextView) convertView.findViewById(R.id.scores);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                holder.image = (RemoteImageView) convertView
                        .findViewById(R.id.image);
                holder.scoresPaidStatus = (TextView) convertView.findViewById(R.id.scoresPaidStatus);
                holder.cashPaidStatus = (TextView) convertView.findViewById(R.id.cashPaidStatus);
                holder.cancelButton = (Button) convertView
                        .findViewById(R.id.cancelBtn);
                holder.payButton = (Button) convertView.findViewById(R.id.payBtn);
                holder.divider = (ImageView) convertView.findViewById(R.id.divider);
                convertView.setTag(holder);

            }

        } else {
            // A recycled placeholder has no holder tag, leaving holder null so binding is skipped.
            if (convertView.getTag() instanceof ExchangeGoodsHolder) {
                holder = (ExchangeGoodsHolder) convertView.getTag();
            }
        }

        if (holder != null) {
            ExchangeGoodsBean item = goods.get(position);
            holder.name.setText(item.getProductName());
            holder.createTime.setText(DateUtil.formatDateToMinute(item
                    .getCreateTime()));
            holder.orderId.setText(StringUtils.groupDigitsFixed(item.getOrderId(), ' ', 4));
            // The paid points are followed by the word for points and then whatever TongBiManager
            // formats for the same amount.
            String scoreStr = StringUtils.formatThousands(item.getPayPoints()) + "积分" + TongBiManager.INSTANCE.formatWrappedTongBi(item.getPayPoints());
            holder.paidScores.setText(scoreStr);
            String cashStr = "￥" + StringUtils.groupDigits(item.getPayCash(), ',', 3);
            holder.paidCash.setText(cashStr);
            // Flagged orders hide the divider and the top and bottom sections, derive the points
            // from the total cash, and take their image from imageUrl. Other orders show those
            // parts, display the total itself as points, and take the image from picture.
            if (item.getOrderFlag()) {
                holder.divider.setVisibility(View.GONE);
                convertView.findViewById(R.id.ll_top).setVisibility(View.GONE);
                convertView.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
                // The total is parsed as a float and truncated before multiplying by 5, e.g.
                // "12.9" becomes 12 and then 60 points; a null or non-numeric total makes
                // parseFloat throw out of getView.
                int sumCash = (int) Float.parseFloat(item.getSumCash());
                int jifen = sumCash * 5;
                String tongBi = TongBiManager.INSTANCE.formatTongBiCount(jifen);
                // With an empty tong-bi text only the points are shown; otherwise the tong-bi text
                // goes on a second line.
                if(TextUtils.isEmpty(tongBi)) {
                    holder.scores.setText(StringUtils.formatThousandsInt(jifen) + "积分");
                } else {
                    holder.scores.setText(StringUtils.formatThousandsInt(jifen) + "积分\n" + tongBi);
                }
                holder.image.setImageUrl(item.getImageUrl());
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                String tongBi = TongBiManager.INSTANCE.parseTongBiLabel(item.getSumCash());
                if(TextUtils.isEmpty(tongBi)) {
                    holder.scores.setText(StringUtils.formatThousands(item.getSumCash()) + "积分");
                } else {
                    holder.scores.setText(StringUtils.formatThousands(item.getSumCash()) + "积分\n" + tongBi);
                }
                // Shown again here because a recycled row may have held a flagged order that hid
                // them.
                convertView.findViewById(R.id.ll_top).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                // A picture path not starting with "http" is treated as relative and prefixed with
                // the server host; a null picture reaches setImageUrl as null.
                if(item.getPicture() != null && !item.getPicture().startsWith("http")) {
                    holder.image.setImageUrl(ServerUrl.getHost() + item.getPicture());
                } else {
                    holder.image.setImageUrl(item.getPicture());
                }
            }
            // Every branch sets the status visibility and both buttons, directly or through
            // bindActions, because recycled rows keep their previous state.
            if (TextUtils.equals("0001", item.getOrderStatus())) {
                holder.scoresPaidStatus.setText("已退积分：");
                holder.cashPaidStatus.setText("待付现金：");
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setTextColor(context.getResources().getColor(R.color.textRed));
                // For 0001 the status text is looked up by the code in OrderStatusMessage's map.
                holder.status.setText((CharSequence) OrderStatusMessage.INSTANCE.getStatusMessages().get(item.getOrderStatus()));
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
            } else if (TextUtils.equals("0002", item.getOrderStatus())) {
                holder.scoresPaidStatus.setText("已付积分：");
                holder.cashPaidStatus.setText("待付现金：");
                holder.status.setVisibility(View.GONE);
                // 0002 and 0005 are the only codes that show the pay and cancel buttons.
                bindActions(holder, item, position);
            } else if (TextUtils.equals("0003", item.getOrderStatus())) {
                holder.scoresPaidStatus.setText("已付积分：");
                holder.cashPaidStatus.setText("已付现金：");
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setTextColor(context.getResources().getColor(R.color.textRed));
                holder.status.setText("已完成");
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
            } else if (TextUtils.equals("0004", item.getOrderStatus())) {
                holder.scoresPaidStatus.setText("已付积分：");
                holder.cashPaidStatus.setText("已付现金：");
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setTextColor(context.getResources().getColor(R.color.textRed));
                holder.status.setText("已完成");
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
            } else if (TextUtils.equals("0005", item.getOrderStatus())) {
                holder.scoresPaidStatus.setText("待扣积分：");
                holder.cashPaidStatus.setText("待付现金：");
                holder.status.setVisibility(View.GONE);
                bindActions(holder, item, position);
            } else if (TextUtils.equals("0006", item.getOrderStatus())) {
                holder.scoresPaidStatus.setText("待扣积分：");
                holder.cashPaidStatus.setText("待付现金：");
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setTextColor(context.getResources().getColor(R.color.textRed));
                holder.status.setText("配送中");
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);

            } else {
                // Any other code, null included, gets the return-goods captions and its text from
                // the status-message map.
                holder.scoresPaidStatus.setText("退货积分：");
                holder.cashPaidStatus.setText("退货现金：");
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setTextColor(context.getResources().getColor(R.color.textRed));
                holder.status.setText((CharSequence) OrderStatusMessage.INSTANCE.getStatusMessages().get(item.getOrderStatus()));
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Makes both buttons visible and replaces their listeners on every bind, so a recycled row
     * acts on the order and position it now shows.
     */
    private void bindActions(ExchangeGoodsHolder holder, ExchangeGoodsBean exchangeGoods, int position) {
        holder.payButton.setVisibility(View.VISIBLE);
        holder.payButton.setOnClickListener(new ExchangePayClickListener(this, exchangeGoods));
        holder.cancelButton.setVisibility(View.VISIBLE);
        holder.cancelButton.setOnClickListener(new ExchangeCancelClickListener(this, exchangeGoods, position));
    }

    private static class ExchangeGoodsHolder {
        TextView name;
        TextView createTime;
        TextView orderId;
        TextView paidScores;
        TextView paidCash;
        TextView scores;
        TextView status;
        RemoteImageView image;
        TextView scoresPaidStatus;
        TextView cashPaidStatus;
        Button cancelButton;
        Button payButton;
        ImageView divider;
    }

}
