/*
 * Lists movie-ticket orders and starts payment for unpaid ones. getView binds each MovieOrderBean
 * into a recycled row, or shows one placeholder row when the list is null or empty. Tapping a
 * row's pay button stores that row's index in the position field and asks the server for its
 * current time. When the reply arrives in response, parseCurrentTime compares that time with the
 * order's failure time and either shows an expiry dialog or builds an OrderCommonBean for
 * OrderCenterUtil.performPay. The context must be an AbsBaseActivity and a
 * BaseOrderCenterActivity, because the request and the dialogs cast it to those types.
 */
package com.pingan.wanlitong.business.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.order.activity.BaseOrderCenterActivity;
import com.pingan.wanlitong.business.order.bean.MovieOrderBean;
import com.pingan.wanlitong.business.order.bean.OrderCommonBean;
import com.pingan.wanlitong.business.order.util.GewaraOrderStatus;
import com.pingan.wanlitong.business.order.util.OrderCenterUtil;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.newbean.SystemTimeResponse;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.DateFormatUtil;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.util.JsonUtil;
import com.pingan.wanlitong.view.RemoteImageView;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 电影票订单Adapter
 */
public class MovieOrderAdapter extends BaseAdapter implements HttpDataHandler {
    private LayoutInflater inflater;
    /**
     * The caller's list reference is kept as given, so the adapter reads whatever that list holds
     * at each call.
     */
    private List<MovieOrderBean> list;
    /**
     * Used for resources, the click event, the network request and the dialogs, and cast to
     * activity types for the last two.
     */
    private Context context;

    public MovieOrderAdapter(Context context, List<MovieOrderBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list still yields one row, the placeholder; otherwise there is one row
        // per order, e.g. 3 orders give 3 rows.
        return (list == null || list.size() == 0) ? 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return (list != null) ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The placeholder and the order row are separate types, so the ListView never hands a
        // placeholder view back for an order row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, so at any moment every row shares
        // the same type.
        return GenericUtil.isEmpty(list) ? 0 : 1;
    }

    @Override
    public View getView(int location, View convertView, ViewGroup parent) {
        // Stays null for the placeholder, and that is what skips the binding block below.
        ViewHolder holder = null;
        if (convertView == null) {
            if (getItemViewType(location) == 0) {
                // The placeholder is a bare TextView and gets no tag, so a recycled placeholder
                // also yields no holder.
                convertView = inflater.inflate(R.layout.layout_empty_view, parent, false);
                ((TextView) convertView).setText(context.getResources().getString(
                        R.string.movie_order_empty));
            } else {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.listitem_movie_order, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.movieName);
                holder.cinemaAddress = (TextView) convertView.findViewById(R.id.cinimaAddress);
                holder.displayTime = (TextView) convertView.findViewById(R.id.startTime);
                holder.ticketsMsg = (TextView) convertView.findViewById(R.id.ticketMsg);
                holder.sumCash = (TextView) convertView.findViewById(R.id.sumCash);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                holder.movieImage = (RemoteImageView) convertView.findViewById(R.id.movieImg);
                holder.payBtn = (Button) convertView.findViewById(R.id.payBtn);
                convertView.setTag(holder);
            }
        } else {
            // Reused views are checked by tag because only order rows carry a ViewHolder.
            Object tag = convertView.getTag();
            if (tag instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            }
        }
        if (holder != null) {
            MovieOrderBean bean = list.get(location);
            holder.name.setText(bean.getProductName());
            holder.cinemaAddress.setText(bean.getCinemaAddress());
            holder.displayTime.setText(DateFormatUtil.formatDateToymdhm(bean.getDisplayTime()));
            // Joins the count and the seat text, e.g. count "2" and seat "5排3座" give "2张(5排3座)"; a
            // missing part becomes empty text rather than "null".
            holder.ticketsMsg.setText((TextUtils.isEmpty(bean.getTicketCounts()) ? "" : bean
                    .getTicketCounts())
                    + "张("
                    + (TextUtils.isEmpty(bean.getSeatNumber()) ? "" : bean.getSeatNumber())
                    + ")");

            // sumCash is parsed as a double, divided by 500 and fixed to two decimals before
            // grouping and the ￥ prefix, e.g. "150000" gives 300 and then "300.00".
            DecimalFormat df = new DecimalFormat("0.00");
            holder.sumCash.setText("￥"
                    + CommonHelper.formatWithSeparatorFromEnd(
                            df.format(Double.parseDouble(bean.getSumCash()) / 500), ',', 3));
            holder.movieImage.setImageUrl(bean.getPicture());

            // 状态为1001或1010时隐藏状态标志并显示支付按钮，其余状态显示对应状态文字且隐藏支付按钮
            if (TextUtils.equals("1001", bean.getGlwOrderStatus())
                    || TextUtils.equals("1010", bean.getGlwOrderStatus())) {
                // Both status and payBtn visibility are set in every branch because a recycled row
                // may still carry the previous order's state.
                holder.status.setVisibility(View.GONE);
                showPayBtn(holder, location);
            } else if (TextUtils.equals("1006", bean.getGlwOrderStatus())) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setTextColor(context.getResources().getColor(R.color.textRed));
                holder.status.setText((CharSequence) GewaraOrderStatus.INSTANCE.getOrderStatus().get(
                        bean.getGlwOrderStatus()));
                holder.payBtn.setVisibility(View.GONE);
            } else if (TextUtils.equals("1002", bean.getGlwOrderStatus())) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setTextColor(context.getResources().getColor(R.color.textRed));
                holder.status.setText((CharSequence) GewaraOrderStatus.INSTANCE.getOrderStatus().get(
                        bean.getGlwOrderStatus()));
                holder.payBtn.setVisibility(View.GONE);
            } else if (TextUtils.equals("1003", bean.getGlwOrderStatus())) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setTextColor(context.getResources().getColor(R.color.textRed));
                holder.status.setText((CharSequence) GewaraOrderStatus.INSTANCE.getOrderStatus().get(
                        bean.getGlwOrderStatus()));
                holder.payBtn.setVisibility(View.GONE);
            } else if (TextUtils.equals("1004", bean.getGlwOrderStatus())) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setTextColor(context.getResources().getColor(R.color.textRed));
                holder.status.setText((CharSequence) GewaraOrderStatus.INSTANCE.getOrderStatus().get(
                        bean.getGlwOrderStatus()));
                holder.payBtn.setVisibility(View.GONE);
            } else if (TextUtils.equals("1007", bean.getGlwOrderStatus())) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setTextColor(context.getResources().getColor(R.color.textRed));
                holder.status.setText((CharSequence) GewaraOrderStatus.INSTANCE.getOrderStatus().get(
                        bean.getGlwOrderStatus()));
                holder.payBtn.setVisibility(View.GONE);
            } else if (TextUtils.equals("1008", bean.getGlwOrderStatus())) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setTextColor(context.getResources().getColor(R.color.textRed));
                holder.status.setText((CharSequence) GewaraOrderStatus.INSTANCE.getOrderStatus().get(
                        bean.getGlwOrderStatus()));
                holder.payBtn.setVisibility(View.GONE);
            } else {
                // Any other code, including null, hides both the status text and the pay button.
                holder.status.setVisibility(View.GONE);
                holder.payBtn.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * A new listener capturing location replaces the old one on every bind, so a recycled button
     * acts on the row it now shows.
     */
    private void showPayBtn(final ViewHolder holder, final int location) {
        holder.payBtn.setVisibility(View.VISIBLE);
        holder.payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(context, "event_jz_0052_订单中心_电影票订单_去付款点击",
                        "订单中心_电影票订单_去付款点击");

                // Stored before the request because the asynchronous reply reads position, not
                // location; a second tap before the reply arrives replaces it.
                position = location;
                // 订单超时判断：先请求服务器系统时间
                requestCurrentTime(context);
            }
        });
    }

    private static class ViewHolder {
        TextView name;// 电影名称
        TextView cinemaAddress;// 影院地址
        TextView displayTime;// 放映时间
        TextView ticketsMsg;// 票数(座位号)
        TextView sumCash;// 订单金额
        TextView status;// 状态
        RemoteImageView movieImage;// 电影图片
        Button payBtn;// 支付按钮
    }

    /**
     * Holds -1 until the first pay tap; parseCurrentTime and skipToPay index the list with it, so
     * they rely on a tap having set it first.
     */
    private int position = -1;
    private final int REQUEST_CURRENT_TIME = 1;// 获取当前系统时间的请求标记

    /**
     * Copies the tapped order's payment fields into an OrderCommonBean and hands it to
     * OrderCenterUtil.performPay; it runs only after the expiry check passes.
     */
    private void skipToPay() {
        OrderCommonBean itemData = new OrderCommonBean();

        MovieOrderBean orderData = list.get(position);

        itemData.setOrderType(orderData.getOrderTypeTaobao());// 订单类型
        itemData.setOrderStatus(orderData.getGlwOrderStatus());// 订单状态
        itemData.setOrderId(orderData.getOrderId());// 订单号
        itemData.setPayCash(orderData.getPayCash());// 支付金额
        itemData.setPayPoints(orderData.getPayPoints());// 支付积分
        itemData.setProductName(orderData.getProductName());// 产品名称
        itemData.setSumCash(orderData.getSumCash());// 总金额
        itemData.setTicketCount(orderData.getTicketCounts());// 票数
        itemData.setFailureTime(orderData.getFailureTime());// 订单超时时间
        OrderCenterUtil.performPay(context, itemData);
    }

    private void requestCurrentTime(Context context) {
        // This adapter is the HttpDataHandler, so the reply comes back through response tagged
        // with REQUEST_CURRENT_TIME.
        CommonNetHelper netHelper = new CommonNetHelper(this);
        netHelper.getSystemTime(ServerUrl.GET_CURRENT_TIME.getUrl(), (AbsBaseActivity) context,
                REQUEST_CURRENT_TIME);
    }

    @Override
    public void response(Object data, int requestId) {
        // The payload is treated as raw bytes and decoded with the platform default charset before
        // parsing.
        String json = new String((byte[]) data);
        LogsPrinter.debugError("orderCenter movie:" + json);
        // Replies with any other request id are logged and otherwise ignored.
        if (requestId == REQUEST_CURRENT_TIME) {
            parseCurrentTime(json);
        }
    }

    private void parseCurrentTime(String json) {
        SystemTimeResponse result = JsonUtil.fromJson(json, SystemTimeResponse.class);
        // Both success flags must hold before the server time is used.
        if (result != null && result.isSuccess() && result.isResultSuccess()) {
            String systemTime = result.getResult();

            // A result of zero or less is treated as expired and blocks payment.
            long validity = WLTTools.minutesBetween(systemTime, list.get(position).getFailureTime());
            LogsPrinter.debugError("ordercenter movie list:", "systemTime:" + systemTime
                    + ",validity:" + validity);
            if (validity <= 0) {
                ((BaseOrderCenterActivity) context).dialogTools.showConfirmDialog(
                        "亲，订单超时过期，不能支付!", (BaseOrderCenterActivity) context, false);
            } else {
                skipToPay();
            }
        } else if (result != null) {
            ((BaseOrderCenterActivity) context).dialogTools.showConfirmDialog(
                    result.getMessage(), (BaseOrderCenterActivity) context, false);
        }
    }
}
