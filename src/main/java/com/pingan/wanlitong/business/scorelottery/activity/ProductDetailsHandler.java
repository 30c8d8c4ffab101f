/*
 * Handles the product detail page's messages, reading and writing fields of the owning
 * ProductDetailsActivity, whose details object must already hold the response. Message what 0
 * fills the views and gallery, and for non-zero types it also starts a countdown to the end time.
 * Message what 1 re-enables the exchange button and either opens payment or shows a points dialog;
 * what 2 reports a failed request. The activity's type selects the flow: type 0 takes its cost
 * from phonePrice and opens PayActivity, while any other type takes it from usePoint and opens
 * AffirmActivity. Messages are ignored once mIsExit is set.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.DetailsGalleryAdapter;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.pay.activity.PayActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * 商品详情加载及兑换消息处理
 */
class ProductDetailsHandler extends Handler {

    final ProductDetailsActivity activity;

    ProductDetailsHandler(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @SuppressLint({"SimpleDateFormat", "ClickableViewAccessibility"})
    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the activity has flagged its exit are dropped, so no view or
        // dialog is touched on a closing screen.
        if (this.activity.mIsExit) {
            //pass
        } else {
            if (msg.what == 0) {
                // Only status code "0000" counts as success; any other code shows the response's
                // message in a dialog instead.
                if ("0000".equals(this.activity.details.statusCode)) {
                    // remark keeps the product name so that it can later be sent as the
                    // productName extra in both exchange intents.
                    this.activity.remark = this.activity.details.productName;
                    ((TextView) this.activity.findViewById(R.id.proName)).setText(this.activity.remark);
                    ((TextView) this.activity.findViewById(R.id.score)).getPaint().setFlags(((TextView) this.activity.findViewById(R.id.score)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    ((TextView) this.activity.findViewById(R.id.score)).setText(
                            StringUtils.formatThousands(this.activity.details.usePoint) + "分");
                    ((TextView) this.activity.findViewById(R.id.phonePrice)).setText(
                            StringUtils.formatThousands(this.activity.details.phonePrice) + "分");

                    ((TextView) this.activity.findViewById(R.id.exchangeNum))
                            .setText(this.activity.details.exchangeNum + "人");

                    ((TextView) this.activity.findViewById(R.id.netPrice)).setText(
                            StringUtils.formatThousands(this.activity.details.usePoint)
                                    + "分" + TongBiManager.INSTANCE.formatWrappedTongBi(this.activity.details.usePoint)
                    );

                    ((TextView) this.activity.findViewById(R.id.lotteryNum))
                            .setText(this.activity.details.lotteryNum + "人");

                    ((TextView) this.activity.findViewById(R.id.rewardNum))
                            .setText(this.activity.details.rewardNum + "名");

                    // Type 0 shows the date part of endTime in validdate, while other types show
                    // the date part of lotteryTime in the endTime view. The chosen part is also
                    // kept in note, which the non-zero flow later passes on as startTime.
                    if (0 == this.activity.type) {
                        // Splitting on a space keeps only the text before the first space, so a
                        // yyyy-MM-dd HH:mm:ss value yields just its yyyy-MM-dd part; a value with
                        // no space is kept whole.
                        String[] endTimeParts = this.activity.details.endTime.split(" ");
                        if ((endTimeParts == null) || (endTimeParts.length <= 0)) {
                            this.activity.note = this.activity.details.endTime;
                            ((TextView) this.activity.findViewById(R.id.validdate)).setText(this.activity.details.endTime);
                        } else {
                            this.activity.note = endTimeParts[0];
                            ((TextView) this.activity.findViewById(R.id.validdate)).setText(endTimeParts[0]);
                        }

                    } else {
                        String[] lotteryTimeParts = this.activity.details.lotteryTime.split(" ");
                        if ((lotteryTimeParts == null) || (lotteryTimeParts.length <= 0)) {
                            this.activity.note = this.activity.details.lotteryTime;
                            ((TextView) this.activity.findViewById(R.id.endTime)).setText(this.activity.details.endTime);
                        } else {
                            this.activity.note = lotteryTimeParts[0];
                            ((TextView) this.activity.findViewById(R.id.endTime)).setText(lotteryTimeParts[0]);
                        }
                    }

                    this.activity.helpInfo = this.activity.details.productMsg;
                    this.activity.comment = this.activity.details.productRule;
                    // The review count label is set only when that view exists in the current
                    // layout and the count is present, non-empty and not "0"; otherwise the
                    // layout's own text stays.
                    if ((this.activity.findViewById(R.id.comment) != null) && (this.activity.details.noteCount != null)
                            && (!"".equals(this.activity.details.noteCount)) && (!"0".equals(this.activity.details.noteCount))) {
                        ((TextView) this.activity.findViewById(R.id.comment)).setText(
                                "商品评论(" + this.activity.details.noteCount + ")");
                    }
                    // balance is the cost that the what 1 branch compares with availPoints and
                    // sends as the score extra. parseDouble is not wrapped, so any non-empty value
                    // must be numeric text, and an empty value leaves balance unchanged.
                    if (this.activity.type == 0) {
                        if (!TextUtils.isEmpty(this.activity.details.phonePrice)) {
                            this.activity.balance = Double.parseDouble(this.activity.details.phonePrice);
                        }
                    } else {
                        if (!TextUtils.isEmpty(this.activity.details.usePoint)) {
                            this.activity.balance = Double.parseDouble(this.activity.details.usePoint);
                        }
                        // The countdown needs endTime in yyyy-MM-dd HH:mm:ss form; a value that
                        // does not parse is logged and no timer starts.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        GregorianCalendar calendar = new GregorianCalendar();
                        try {
                            calendar.setTime(dateFormat.parse(this.activity.details.endTime));
                            long nowMillis = this.activity.details.nowTime;
                            long endMillis = calendar.getTimeInMillis();
                            // The current time comes from details.nowTime, not the device clock,
                            // and a nowTime of -1 or an end time not after it starts no timer.
                            if ((endMillis > nowMillis) && (nowMillis != -1L)) {
                                // The timer runs for end minus now in 1-second ticks and also
                                // receives both instants, from which it derives the figures shown.
                                new ExchangeCountDownTimer(this, endMillis - nowMillis, 1000L, endMillis, nowMillis).start();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // The adapter and both listeners are attached only when there is at least one
                    // image, and the listeners themselves act only when there are two or more.
                    if (this.activity.details.imagelist != null && this.activity.details.imagelist.size() > 0) {
                        String[] imageUrls = new String[this.activity.details.imagelist.size()];
                        for (int i = 0; i < this.activity.details.imagelist.size(); i++) {

                            // Each URL joins host, image path and file name with no separator
                            // added, so any slashes must already be in those parts.
                            imageUrls[i] = ServerUrl.getHost() + this.activity.details.imgPath + this.activity.details.imagelist.get(i);

                        }
                        activity.galleryAdapter = new DetailsGalleryAdapter(this.activity, imageUrls);
                        this.activity.gallery.setAdapter(this.activity.galleryAdapter);
                        // Both listeners share the activity's pageIndex: selection stores it, and
                        // a touch release redraws the dots from it.
                        this.activity.gallery.setOnItemSelectedListener(new ImageItemSelectedListener(this));
                        this.activity.gallery.setOnTouchListener(new ImageTouchListener(this));
                    }
                } else {
                    this.activity.dialogTools.showDialog(this.activity.details.message, this.activity, true);
                }
            } else if (msg.what == 1) {
                // The button is enabled again before either outcome, including the early return
                // for low points.
                this.activity.findViewById(R.id.btnExchange).setEnabled(true);
                if (this.activity.type == 0) {
                    // Type 0 needs at least 1 available point. With 0.5 points, a two-button
                    // dialog offers the shake page through ShakeDialogClickListener and the method
                    // returns without opening payment.
                    if (1.0D > this.activity.availPoints) {
                        this.activity.dialogTools.showTwoButtonDialog("抱歉，完成订单最少需要1个积分，您的积分不足。快去摇一摇领积分吧。",
                                this.activity, "去摇一摇", "下次再说",
                                new ShakeDialogClickListener(this), new DialogDismissListener(this));
                        return;
                    }
                    // PayActivity receives type 1, the product id and name, the available points
                    // as balanceAmount and the phone-price cost as score.
                    Intent intent = new Intent(this.activity, PayActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("productId", this.activity.productId);
                    intent.putExtra("productName", this.activity.remark);
                    intent.putExtra("balanceAmount", this.activity.availPoints);
                    intent.putExtra("score", this.activity.balance);
                    this.activity.startActivity(intent);
                } else {
                    // With a cost of 500 and 300 points available, the shortfall dialog appears,
                    // and its figure is read from UserInfoCommon rather than from availPoints.
                    if (this.activity.balance > this.activity.availPoints) {
                        this.activity.dialogTools.showDialog("抱歉，您的积分余额不足。您当前的积分余额为"
                                + StringUtils.formatThousands(UserInfoCommon.getInstance().getUserInfo().getAvailPoints()) + "分", this.activity, false);
                    } else {
                        new Intent(this.activity, PayActivity.class);
                        // AffirmActivity gets type 2, the same product extras, and note, the date
                        // part set while loading, as startTime.
                        Intent intent = new Intent(this.activity, AffirmActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("productId", this.activity.productId);
                        intent.putExtra("productName", this.activity.remark);
                        intent.putExtra("balanceAmount", this.activity.availPoints);
                        intent.putExtra("score", this.activity.balance);
                        intent.putExtra("startTime", this.activity.note);
                        this.activity.startActivity(intent);
                    }
                }
            } else if (msg.what == 2) {
                // Message what 2 only shows a generic request-failure dialog.
                this.activity.dialogTools.showDialog("请求数据失败", this.activity, true);
            }
        }
    }
}
