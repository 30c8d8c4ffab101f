/*
 * Shows recommended products as a list with a like counter on each row, or a single hint row when
 * the list is null or empty. getView() binds each FavoriteProduct into a cached ViewHolder and
 * tags the clickable views with the row's product and holder. onClick() reads those tags to open
 * the product detail or to toggle the like. A like toggle updates the row and the bean first,
 * records isFavorited and requestedProduct, and then sends the request with this adapter as the
 * HTTP handler. response() reads those two fields when the reply arrives, to show a toast or to
 * undo the toggle.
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
import com.pingan.common.view.AbsRemoteImageView;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.AbsListAdapter;
import com.pingan.wanlitong.business.buyah.activity.BuyAhProductDetailActivity;
import com.pingan.wanlitong.business.buyah.bean.FavoriteProduct;
import com.pingan.wanlitong.business.buyah.bean.LikeProductResponse;
import com.pingan.wanlitong.business.buyah.util.DataRequestUtil;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.util.JsonUtil;
import com.pingan.wanlitong.view.RemoteImageView;
import com.pingan.wanlitong.view.ScaledRemoteImageView;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 推荐商品列表adapter
 *
 */
public class BuyahChosenProductAdapter extends AbsListAdapter<FavoriteProduct> implements View.OnClickListener,HttpDataHandler {

    /**
     * Called when a user who is not logged in taps the like counter; without a listener that tap
     * does nothing beyond briefly disabling the button.
     */
    private BuyahChosenAdapterNeedLoginListener buyahChosenAdapterNeedLoginListener;
    /**
     * Holds the like state sent by the most recent toggle; onClick() sets it and response() reads
     * it to choose the success toast or to undo the toggle.
     */
    private boolean isFavorited;
    /**
     * The product of the most recent toggle; response() restores it if the server refuses.
     */
    private FavoriteProduct requestedProduct;
    /**
     * Text for the empty hint row; it is applied only when that row is inflated, so set it before
     * the empty list is first shown.
     */
    private String hintText;
    /**
     * Format with one %s slot for analytics event names; null or empty turns off every TCAgent
     * event in this adapter.
     */
    private String talkingDataFormatStr;

    public BuyahChosenProductAdapter(Activity context) {
        super(context);
    }

    public void setHintText(String hintText$) {
        hintText = hintText$;
    }

    public void setChosenProductAdapterNeedLoginListener(BuyahChosenAdapterNeedLoginListener listener) {
        buyahChosenAdapterNeedLoginListener = listener;
    }

    @Override
    public int getCount() {
        // Reports one row for a null or empty list so the hint row can be shown in its place.
        return (null != list && 0 != list.size()) ? list.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the hint row and type 1 is a product row; one list state gives every position
        // the same type.
        return GenericUtil.isEmpty(list) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep a recycled hint view from being handed back to a product row and the
        // reverse.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only product rows carry a ViewHolder tag, so a recycled view without one falls through
        // and a fresh view is inflated.
        if (null != convertView && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else if (this.getItemViewType(position) == 0) {
            // The hint layout's root is cast straight to TextView, so that layout must be a bare
            // TextView.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
            ((TextView) convertView).setText(hintText);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.buyah_chosen_product_list_item,
                    parent, false);
            holder = new ViewHolder();
            holder.productImg = (ScaledRemoteImageView)convertView.findViewById(R.id.product_img);
            holder.ownerName = (TextView) convertView.findViewById(R.id.owner_name);
            holder.productTitle = (TextView) convertView.findViewById(R.id.product_title);
            holder.productPrice = (TextView) convertView.findViewById(R.id.price);
            holder.favoriteCount = (TextView) convertView.findViewById(R.id.favorite_count);
            holder.ownerAvatar = (RemoteImageView) convertView.findViewById(R.id.owner_avatar);
            holder.multiple = (TextView)convertView.findViewById(R.id.multiple_content);
            holder.scorePrice = (TextView)convertView.findViewById(R.id.score_price);
            holder.productDesc = (TextView)convertView.findViewById(R.id.product_desc);
            // Both listeners point at this adapter; onClick() tells them apart by view id and
            // reads the row data from view tags, not from a position.
            holder.productImg.setOnClickListener(this);
            holder.favoriteCount.setOnClickListener(this);

            convertView.setTag(holder);
        }

        if (null != holder) {
            FavoriteProduct product = getItem(position);
            // Resource ids serve only as tag keys here: the holder is stored under R.id.price and
            // the product under R.id.favorite_count, and onClick() reads them back with the same
            // keys.
            holder.favoriteCount.setTag(R.id.price, holder);
            holder.favoriteCount.setTag(R.id.favorite_count, product);
            holder.productImg.setTag(R.id.product_img, product);
            holder.ownerAvatar.setTag(R.id.owner_avatar, product);

            holder.productImg.setImageUrl(product.getPic());

            holder.ownerAvatar.setImageType(AbsRemoteImageView.ImageType.ROUND);
            //拥有者信息
            if (null != product.getOwner()){
                // A missing owner or an empty nick falls back to the default avatar and the
                // nickname 买啊大侠.
                holder.ownerAvatar.loadImage(product.getOwner().getAvatar(),R.drawable.buyah_avatar_large);
                String nick = product.getOwner().getNick();
                if (TextUtils.isEmpty(nick)) {
                    nick = "买啊大侠";
                }
                holder.ownerName.setText(nick);
            } else {
                holder.ownerAvatar.setImageResource(R.drawable.buyah_avatar_large);
                holder.ownerName.setText("买啊大侠");
            }
            holder.productTitle.setText(product.getTitle());
            // "#.##" drops trailing zeros and keeps at most two decimals, so 20.0 gives "20",
            // 12.50 gives "12.5" and 0.0 gives "0", which the next check treats as no cash price.
            String price = new java.text.DecimalFormat("#.##").format(product.getPrice());
            String secondaryPrice = product.getSecondary_price();
            String allScorePrice = product.getAll_score_price();
            
            // Four outcomes: cash 20 with 500 points shows "¥ 20" and "  or 500积分"; points only
            // shows "500积分"; cash only clears the points text; neither clears both.
            if (!"0".equals(price)) {// 有现金
                holder.productPrice.setText("¥ " + price);

                if (!"0".equals(allScorePrice)) {// 有积分
                    holder.scorePrice.setText("  or " + allScorePrice + "积分");
                } else {// 无积分
                    holder.scorePrice.setText(null);
                }
            } else {// 无现金
                holder.productPrice.setText(null);
                if (!"0".equals(allScorePrice)) {// 有积分
                    holder.scorePrice.setText(allScorePrice + "积分");
                } else {
                    holder.scorePrice.setText(null);
                }
            }
            String desc = product.getDesc();
            if (desc != null && desc.length() > 0) {
            	holder.productDesc.setVisibility(View.VISIBLE);
            	holder.productDesc.setText(product.getDesc());
            } else {
            	holder.productDesc.setVisibility(View.GONE);
            }
            String multiple = product.getScore_multiple();
            String partialScorePrice = product.getPartial_score_price();
            product.getPartial_score_price();
            // Hidden first so a recycled row does not keep a badge; a points multiple takes
            // precedence over the mixed-payment badge.
            holder.multiple.setVisibility(View.GONE);
            if (!"0".equals(multiple)) { // 有行为返积分
                holder.multiple.setText("返" + multiple +  "倍积分");
                holder.multiple.setVisibility(View.VISIBLE);
            } else if (!"0".equals(partialScorePrice)) { // 混合支付
                holder.multiple.setText("积分+现金");
                holder.multiple.setVisibility(View.VISIBLE);
            }

            // The count is shown as the raw string, and onClick() later parses this text as an
            // int.
            holder.favoriteCount.setText(product.getLikedCount());

            // Only 1 and 0 set the icon; any other value leaves whatever icon the recycled view
            // already had.
            if (1 == product.getIs_liked()) {
                holder.favoriteCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.buyah_middle_favorite_selected, 0, 0, 0);
            } else if (product.getIs_liked() == 0) {
                holder.favoriteCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.buyah_middle_favorite_unselect, 0, 0, 0);
            }
        }
        return convertView;
    }
    /**
     * Caches the row's child views so findViewById runs only when a product row is inflated.
     */
    private static class ViewHolder {
        ScaledRemoteImageView productImg;

        TextView ownerName;

        TextView productTitle;

        TextView productPrice;

        TextView scorePrice;

        TextView favoriteCount;

        RemoteImageView ownerAvatar;
        TextView multiple;

        TextView productDesc;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_img:
                // The product was attached by getView(), so it matches the row as last bound.
                FavoriteProduct productInfo = (FavoriteProduct) v.getTag(R.id.product_img);
                if(!TextUtils.isEmpty(talkingDataFormatStr)){
                // The formatted event name serves as the event id, and the same name with the
                // product title appended serves as its label.
                TCAgent.onEvent(context,String.format(talkingDataFormatStr, "单品详情入口"),String.format(talkingDataFormatStr, "单品详情入口")+productInfo.getTitle());
                }
                BuyAhProductDetailActivity.start((Activity) context, productInfo);
                break;
            case R.id.favorite_count:
                // The counter is disabled for 2000 ms to absorb repeated taps, including taps that
                // end at the login check.
                v.setEnabled(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 2000);
                // Nothing is changed or sent for a logged-out user; the listener is expected to
                // start the login flow.
                if (!UserInfoCommon.getInstance().isLogined()) {
                    if (null != buyahChosenAdapterNeedLoginListener) {
                        buyahChosenAdapterNeedLoginListener.onBuyahChosenAdapterClick();
                    }
                    return;
                }
                ViewHolder holder = (ViewHolder) v.getTag(R.id.price);
                FavoriteProduct bean = (FavoriteProduct) v.getTag(R.id.favorite_count);
                int isFavorite = bean.getIs_liked();
                // The UI and bean are updated before the request is sent, and response() rolls the
                // bean back if the server refuses. Example: a liked row showing "12" becomes "11"
                // with is_liked 0.
                int currentFavoriteCount = Integer.valueOf(holder.favoriteCount.getText().toString());
                // isFavorite becomes the new state to send, and isFavorited keeps it as a boolean
                // for response().
                if (1 == isFavorite) {
                    isFavorite = 0;
                    isFavorited = false;
                    holder.favoriteCount.setText(""+ (currentFavoriteCount - 1));
                    holder.favoriteCount
                            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.buyah_middle_favorite_unselect,
                                    0, 0, 0);
                } else {
                    isFavorite = 1;
                    isFavorited = true;
                    holder.favoriteCount
                    .setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.buyah_middle_favorite_selected, 0, 0, 0);
                    holder.favoriteCount.setText(""+ (currentFavoriteCount + 1));
                }
                // Writing the new state into the bean keeps it when the row is rebound after
                // scrolling.
                bean.setIs_liked(isFavorite);
                bean.setLikedCount(holder.favoriteCount.getText().toString());
                // A new request helper is made for each tap, with this adapter as its handler, so
                // the reply reaches response().
                DataRequestUtil dataRequestUtil = new DataRequestUtil(this, this.context);
                // Stored before the request goes out, because response() undoes the change on this
                // product; a second toggle before the reply replaces it.
                requestedProduct = bean;
                dataRequestUtil.setLikeStatus(isFavorited, bean.getId());
                
                if(!TextUtils.isEmpty(talkingDataFormatStr)){
                	if(isFavorited){
                		TCAgent.onEvent(context,String.format(talkingDataFormatStr, "喜欢单品按钮"),String.format(talkingDataFormatStr, "喜欢单品按钮")+bean.getTitle());
                	}else{
                		TCAgent.onEvent(context,String.format(talkingDataFormatStr, "取消喜欢单品按钮"),String.format(talkingDataFormatStr, "取消喜欢单品按钮")+bean.getTitle());
                	}
                }
                break;
        }
    }

    /**
     * A null or empty batch is ignored; the first batch replaces the list through setList(), and
     * later batches are appended and followed by a redraw.
     */
    public void addProducts(List<FavoriteProduct> list$) {
        if (!GenericUtil.isEmpty(list$)) {
            if (GenericUtil.isEmpty(list)) {
                setList(list$);
            } else {
                list.addAll(list$);
                notifyDataSetChanged();
            }
        }
    }

    //数据请求回调
    @Override
    public void response(Object json, int connectionId) {
        // A null reply is dropped with no toast and no rollback, so the row keeps the state set by
        // the tap.
        if(null == json){
            return;
        }
        // Replies under any connection id other than 7 are ignored.
        switch (connectionId){
            case 7:
                if(null != json){
                    // The reply arrives as raw bytes and is decoded with the platform default
                    // charset.
                    String jsonData = new String((byte[])json);
                    LogsPrinter.debugError("uploade like status:", jsonData);

                    try {
                        LikeProductResponse response = JsonUtil.fromJson(jsonData, LikeProductResponse.class);
                        // Both the transport flag and the result flag must report success;
                        // otherwise the toggle is undone.
                        if(response.isSuccess()&&response.isResultSuccess()){
                        	 // The message reflects isFavorited when the reply arrives, which is the
                        	 // value from the latest toggle.
                        	 if (isFavorited) {
                                 Toast.makeText(context,context.getString(R.string.buyah_favorite_product_sucess),Toast.LENGTH_SHORT).show();
                             } else {
                            	 Toast.makeText(context,context.getString(R.string.buyah_cancel_favorite_product_sucess),Toast.LENGTH_SHORT).show();
                             }
                        }else {
                            // Reverses the tap: after a like that raised the count to 13, is_liked
                            // goes back to 0 and the count to 12, and the redraw shows it.
                            requestedProduct.setIs_liked(isFavorited ? 0 : 1);
                            requestedProduct.setLikedCount(String.valueOf(Integer.valueOf(requestedProduct.getLikedCount()) + (isFavorited ? -1 : 1)));
                            notifyDataSetChanged();
                            Toast.makeText(context,response.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A parse failure is only printed, so the tapped state stays as the tap
                        // left it.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
    /**
     * Implemented by the screen that hosts the list, to react when a logged-out user taps a like
     * counter.
     */
    public interface BuyahChosenAdapterNeedLoginListener {
        public void onBuyahChosenAdapterClick();
    }
    public void setTalkingDataFormatStr(String talkingDataFormatStr) {
		this.talkingDataFormatStr = talkingDataFormatStr;
	}
}
