/*
 * Lists the user's air-ticket orders in a ListView, or a single empty-message row when the list is
 * null or empty. getCount, getItemViewType and getView agree on this: type 0 is the empty row,
 * type 1 an order row whose views are cached in an AirTicketViewHolder stored as the row's tag.
 * Each order row joins airport name and terminal, date and time, and airline and flight number,
 * and maps the status code to a label.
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
import com.pingan.wanlitong.business.order.bean.AirTicketOrderBean;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.List;

public class AirTicketOrderAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<AirTicketOrderBean> beans;

    public AirTicketOrderAdapter(Context context, List<AirTicketOrderBean> beans) {
        super();
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // An empty list still reports one row so the empty message shows.
        return beans == null || beans.size() == 0 ? 1 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans == null ? null : beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on position; two types keep
        // empty and order rows from being recycled into each other.
        return ListUtils.isEmpty(beans) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AirTicketViewHolder holder = null;
        // New view: inflate by type; only order rows get a holder and tag.
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                convertView = inflater.inflate(R.layout.layout_empty_view, null);
                TextView emptyView = (TextView) convertView;
                emptyView.setText(context.getResources().getString(R.string.air_ticket_order_empty));
            } else {
                holder = new AirTicketViewHolder();
                convertView = inflater.inflate(R.layout.listitem_air_ticket, null);
                holder.depAirNameView = (TextView) convertView.findViewById(R.id.depAirName);
                holder.arrAirNameView = (TextView) convertView.findViewById(R.id.arrAirName);
                holder.takeoffTimeView = (TextView) convertView.findViewById(R.id.takeoffTime);
                holder.airImageView = (RemoteImageView) convertView.findViewById(R.id.airImage);
                holder.sumCashView = (TextView) convertView.findViewById(R.id.sumCash);
                holder.statusView = (TextView) convertView.findViewById(R.id.status);
                holder.airLineNameView = (TextView) convertView.findViewById(R.id.airLineName);
                convertView.setTag(holder);
            }
        } else if (convertView.getTag() instanceof AirTicketViewHolder) {
            holder = (AirTicketViewHolder) convertView.getTag();
        }

        // holder is null only for the empty row, so beans is read only when it has entries.
        if (holder != null) {
            AirTicketOrderBean bean = beans.get(position);
            //出发/到达机场名称
            String depAirName = (TextUtils.isEmpty(bean.getDepAirName()) ? "" : bean.getDepAirName())
                    +(TextUtils.isEmpty(bean.getDepAirFloor()) ? "" : bean.getDepAirFloor());
            // Missing parts become "" and the rest join with no separator, e.g. "Airport A" and
            // "T2" give "Airport AT2".
            String arrAirName = (TextUtils.isEmpty(bean.getArrAirName()) ? "" : bean.getArrAirName())
                    + (TextUtils.isEmpty(bean.getArrAirFloor()) ? "" : bean.getArrAirFloor());

            holder.depAirNameView.setText(depAirName);
            holder.arrAirNameView.setText(arrAirName);
            // Date and time are joined by a space, which remains even if both are empty.
            holder.takeoffTimeView.setText((TextUtils.isEmpty(bean.getDepDate()) ? "" : bean.getDepDate())
                    + " " + (TextUtils.isEmpty(bean.getDepTime()) ? "" : bean.getDepTime()));
            holder.airLineNameView.setText((TextUtils.isEmpty(bean.getAirlineCompany()) ? "" : bean.getAirlineCompany()) + " "
                    + (TextUtils.isEmpty(bean.getAirLine()) ? "" : bean.getAirLine()));
            // allPrice is shown after a yuan sign, passed through StringUtils.groupDigits with ','
            // every 3 digits.
            holder.sumCashView.setText("￥" + StringUtils.groupDigits(bean.getAllPrice(), ',', 3));
            // The logo is hidden with GONE when there is no URL, so a recycled row never shows
            // another order's logo.
            if (!TextUtils.isEmpty(bean.getAirlineLogo())) {
                holder.airImageView.setVisibility(View.VISIBLE);
                holder.airImageView.setImageUrl(bean.getAirlineLogo());
            } else {
                holder.airImageView.setVisibility(View.GONE);
            }
            //订单状态: 0010=已改签，0011=已退票，0000=已出票，0012=已成功，0013=已作废
            String status = null;
            // Codes outside the five listed leave status null, which TextView shows as empty text,
            // so recycled rows drop the old label.
            String type = bean.getOrderStatus();// 状态码
            if ("0010".equals(type)) {
                status = "已改签";
            } else if ("0011".equals(type)) {
                status = "已退票";
            } else if ("0000".equals(type)) {
                status = "已出票";
            } else if ("0012".equals(type)) {
                status = "已成功";
            } else if ("0013".equals(type)) {
                status = "已作废";
            }
            holder.statusView.setText(status);
        }
        return convertView;
    }

    /**
     * Views of one order row, looked up once at inflation.
     */
    private static class AirTicketViewHolder {
        TextView depAirNameView;//出发机场名称
        TextView arrAirNameView;//到达机场名称
        TextView takeoffTimeView;//起飞时间
        TextView airLineNameView;//航班名称=航空公司+航班号
        TextView sumCashView;//总金额
        RemoteImageView airImageView;//航空公司图标
        TextView statusView;//状态
    }

}
