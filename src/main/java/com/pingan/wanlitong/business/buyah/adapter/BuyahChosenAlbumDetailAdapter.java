/*
 * Feeds a list view with the products of one album and keeps each row's like state in step with
 * the server. When the list is null or empty, the adapter reports a single placeholder row, so the
 * view never looks blank. Otherwise each row shows the price, the score price, a score badge and a
 * like count. Tapping the like count flips the like state on screen and in the bean, then sends
 * the new state through DataRequestUtil with this adapter as handler, so `response` later shows a
 * toast. That toast is chosen by the shared `isFavorited` flag, and a logged-out tap only calls
 * the login listener.
 */
package com.pingan.wanlitong.business.buyah.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.AbsListAdapter;
import com.pingan.wanlitong.business.buyah.bean.ChosenAlbumDetailBean;
import com.pingan.wanlitong.business.buyah.bean.LikeProductResponse;
import com.pingan.wanlitong.business.buyah.util.DataRequestUtil;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.util.JsonUtil;
import com.pingan.wanlitong.view.ScaledRemoteImageView;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class BuyahChosenAlbumDetailAdapter extends AbsListAdapter<ChosenAlbumDetailBean> implements
        View.OnClickListener, HttpDataHandler {

    private String hintText;
    /**
     * Holds the like state most recently written by `getView` or `onClick` for whichever row ran
     * last; `response` reads it to pick the success toast.
     */
    private boolean isFavorited;

    /**
     * Called instead of changing any state when a user who is not logged in taps the like count.
     */
    private BuyahChosenAdapterNeedLoginListener buyahChosenAdapterNeedLoginListener;

    /**
     * Format string that receives a button label through `String.format` to build TalkingData
     * event names; events are skipped while it is null or empty.
     */
    private String talkingDataFormatStr;

    public BuyahChosenAlbumDetailAdapter(Activity context) {
        super(context);
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setChosenProductAdapterNeedLoginListener(
            BuyahChosenAdapterNeedLoginListener buyahChosenAdapterNeedLoginListener) {
        this.buyahChosenAdapterNeedLoginListener = buyahChosenAdapterNeedLoginListener;
    }

    @Override
    public int getCount() {
        // A null or empty list still counts one row so the placeholder can be shown: 0 items gives
        // 1 and 5 items give 5.
        return list != null && list.size() != 0 ? list.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the placeholder and type 1 is a product row, matching the two types declared
        // below so recycled views are not mixed.
        return GenericUtil.isEmpty(list) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only product rows carry a ViewHolder tag, so a recycled placeholder falls through and is
        // inflated again as the type requires.
        if (convertView != null && (convertView.getTag() instanceof ViewHolder)) {
            holder = (ViewHolder) convertView.getTag();
        } else if (getItemViewType(position) == 0) {
            // The placeholder leaves `holder` null, which skips all binding below.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
            ((TextView) convertView).setText(null);
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.buyah_chosen_album_detail_list_item,
                    parent, false);
            holder = new ViewHolder();
            holder.productImg = (ScaledRemoteImageView) convertView
                    .findViewById(R.id.product_img);
            holder.productDesc = (TextView) convertView
                    .findViewById(R.id.product_desc);
            holder.productTitle = (TextView) convertView
                    .findViewById(R.id.product_title);
            holder.productPrice = (TextView) convertView
                    .findViewById(R.id.price);

            holder.favoriteCount = (TextView) convertView
                    .findViewById(R.id.favorite_count);
            holder.scorePrice = (TextView) convertView
                    .findViewById(R.id.score_price);

            holder.multiple = (TextView) convertView
                    .findViewById(R.id.multiple_content);

            // Registered once per inflated row; every like tap is routed to this adapter's
            // `onClick`, which finds its row through the view's tags.
            holder.favoriteCount.setOnClickListener(this);

            convertView.setTag(holder);
        }

        if (holder != null) {
            ChosenAlbumDetailBean product = getItem(position);

            // The favorite view carries its holder and product for use in onClick
            holder.favoriteCount.setTag(R.id.price, holder);
            holder.favoriteCount.setTag(R.id.favorite_count, product);
            // Lets the image case in `onClick` find its product.
            holder.productImg.setTag(R.id.product_img, product);

            // The pattern drops trailing zeros, so 12.5 gives "12.5", 12.0 gives "12" and a zero
            // price gives exactly "0", which the check below treats as no cash price.
            String price = new java.text.DecimalFormat("#.##").format(product.getPrice());
            product.getSecondary_price();
            String allScorePrice = product.getAll_score_price();
            // The "0" string means a part is absent: cash plus points shows "¥ 12.5" and "or
            // 300积分", and points only leave the price blank and show "300积分".
            if (!"0".equals(price)) {
                holder.productPrice.setText("¥ " + price);
                if (!"0".equals(allScorePrice)) {
                    holder.scorePrice.setText("or " + allScorePrice + "积分");
                } else {
                    holder.scorePrice.setText(null);
                }
            } else {
                holder.productPrice.setText(null);
                if (!"0".equals(allScorePrice)) {
                    holder.scorePrice.setText(allScorePrice + "积分");
                } else {
                    holder.scorePrice.setText(null);
                }
            }

            holder.productImg.setImageUrl(product.getPic());
            holder.productTitle.setText(product.getTitle());
            // `onClick` later parses this text back to an int, so it must hold a plain integer.
            holder.favoriteCount.setText(product.getLiked());
            String desc = product.getDesc();

            // A null or empty description hides the view so it takes no space in the row.
            if (desc != null && desc.length() > 0) {
                holder.productDesc.setVisibility(View.VISIBLE);
                holder.productDesc.setText(product.getDesc());
            } else {
                holder.productDesc.setVisibility(View.GONE);
            }

            String multiple = product.getScore_multiple();

            String partialScorePrice = product.getPartial_score_price();
            product.getPartial_score_price();
            // Hidden first because a recycled row may still be visible from its last product; the
            // multiplier badge (for example "2" gives "返2倍积分") wins over the partial score badge.
            holder.multiple.setVisibility(View.GONE);
            if (!"0".equals(multiple)) {
                holder.multiple.setText("返" + multiple + "倍积分");
                holder.multiple.setVisibility(View.VISIBLE);
            } else if (!"0".equals(partialScorePrice)) {
                holder.multiple.setText("积分+现金");
                holder.multiple.setVisibility(View.VISIBLE);
            }

            // Only 1 and 0 are handled; any other value leaves the flag and the drawable as the
            // recycled row had them.
            if (1 == product.getIs_liked()) {
                isFavorited = true;
                holder.favoriteCount.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.buyah_middle_favorite_selected, 0, 0, 0);
            } else if (product.getIs_liked() == 0) {
                isFavorited = false;
                holder.favoriteCount.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.buyah_middle_favorite_unselect, 0, 0, 0);
            }
        }
        return convertView;
    }

    /**
     * Caches the views of one inflated row so `findViewById` runs once per row, not once per bind.
     */
    private static class ViewHolder {
        ScaledRemoteImageView productImg;
        TextView productDesc;
        TextView productTitle;
        TextView productPrice;

        TextView scorePrice;
        TextView favoriteCount;

        TextView multiple;
    }

    @Override
    public void onClick(View v) {
        boolean isFavorite;
        int currentCount;
        switch (v.getId()) {
            case R.id.favorite_count:
                // Blocks repeat taps for two seconds; the posted Runnable enables the view again
                // whether or not the user is logged in.
                v.setEnabled(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 2000);

                if (!UserInfoCommon.getInstance().isLogined()) {
                    if (buyahChosenAdapterNeedLoginListener != null) {
                        buyahChosenAdapterNeedLoginListener.onBuyahChosenAdapterClick();
                    }
                } else {
                    // Holder and bean come from the tags set in `getView`; if the shown count is
                    // not an integer string, `Integer.valueOf` throws NumberFormatException.
                    ViewHolder holder = (ViewHolder) v.getTag(R.id.price);
                    ChosenAlbumDetailBean product = (ChosenAlbumDetailBean) v
                            .getTag(R.id.favorite_count);
                    isFavorite = product.getIs_liked() == 1;

                    currentCount = Integer.valueOf(holder.favoriteCount.getText().toString());
                    // Toggles from the bean's stored state: liked with "10" becomes unliked with
                    // "9", and unliked with "10" becomes liked with "11".
                    if (isFavorite) {
                        isFavorite = false;
                        isFavorited = false;
                        holder.favoriteCount.setText("" + (currentCount - 1));
                        holder.favoriteCount.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.buyah_middle_favorite_unselect, 0, 0, 0);
                    } else {
                        isFavorite = true;
                        isFavorited = true;
                        holder.favoriteCount.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.buyah_middle_favorite_selected, 0, 0, 0);
                        holder.favoriteCount.setText((currentCount + 1) + "");
                    }

                    // Writing back to the bean means a later rebind of this row shows the new
                    // state without a reload.
                    product.setIs_liked(isFavorite ? 1 : 0);
                    product.setLiked(holder.favoriteCount.getText().toString());

                    // The result comes back through `response`, because this adapter is passed as
                    // the HTTP handler.
                    DataRequestUtil requestUtil = new DataRequestUtil(this, context);
                    requestUtil.setLikeStatus(isFavorite, product.getId());
                    // The event name is the format string filled with the label, and the event
                    // label is that same name followed by the product title.
                    if (!TextUtils.isEmpty(talkingDataFormatStr)) {
                        if (isFavorite) {
                            TCAgent.onEvent(
                                    context,
                                    String.format(talkingDataFormatStr, "喜欢单品按钮"),
                                    String.format(talkingDataFormatStr, "喜欢单品按钮")
                                            + product.getTitle());
                        } else {
                            TCAgent.onEvent(
                                    context,
                                    String.format(talkingDataFormatStr, "取消喜欢单品按钮"),
                                    String.format(talkingDataFormatStr, "取消喜欢单品按钮")
                                            + product.getTitle());
                        }
                    }
                }
                break;
            case R.id.product_img:
                // Reads the bean tagged in `getView` and only logs an analytics event.
                ChosenAlbumDetailBean product = (ChosenAlbumDetailBean) v.getTag(R.id.product_img);
                if (!TextUtils.isEmpty(talkingDataFormatStr)) {
                    TCAgent.onEvent(
                            context,
                            String.format(talkingDataFormatStr, "单品详情入口"),
                            String.format(talkingDataFormatStr, "单品详情入口")
                                    + product.getTitle());
                }
                break;
            default:
                break;
        }

    }

    /**
     * Null or empty input is ignored; the first batch goes through `setList`, and later batches
     * are appended before the view is told to refresh.
     */
    public void addProducts(List<ChosenAlbumDetailBean> products) {
        if (!GenericUtil.isEmpty(products)) {
            if (GenericUtil.isEmpty(list)) {
                setList(products);
            } else {
                list.addAll(products);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void response(Object json, int connectionId) {
        // Only connection id 7 is handled; the bytes are decoded with the platform default
        // charset.
        if (json != null && connectionId == 7) {
            String jsonData = new String((byte[]) json);
            LogsPrinter.debugError("uploade like status:", jsonData);
            try {
                LikeProductResponse response = JsonUtil.fromJson(jsonData,
                        LikeProductResponse.class);
                // Both success flags must hold before the like or unlike toast is shown; otherwise
                // the server's message is shown, and a parse failure is only printed.
                if (response.isSuccess() && response.isResultSuccess()) {
                    if (isFavorited) {
                        Toast.makeText(context,
                                context.getString(R.string.buyah_favorite_product_sucess),
                                Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(context,
                                context.getString(R.string.buyah_cancel_favorite_product_sucess),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(context, response.getMessage(),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTalkingDataFormatStr(String formatStr) {
        talkingDataFormatStr = formatStr;
    }

    /**
     * Implemented by the host to start a login flow when a logged-out user taps like.
     */
    public interface BuyahChosenAdapterNeedLoginListener {
        void onBuyahChosenAdapterClick();
    }

}
