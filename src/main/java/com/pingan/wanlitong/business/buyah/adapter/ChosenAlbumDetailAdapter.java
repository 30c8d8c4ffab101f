/*
 * Shows an album's products with image, title, optional description, price and score, a promotion
 * badge and a like counter, or one blank empty-state row. Tapping the counter toggles the like at
 * once: the bean's flag and count and the counter text change, and a request is sent through
 * BuyahActionHelper. deliver then confirms with a toast or rolls the change back on refusal.
 * Logged-out users are handed to the LoginRequiredListener instead. The favorited and likedBean
 * fields link a click to its reply, so only the latest toggle can be rolled back.
 */
package com.pingan.wanlitong.business.buyah.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.buyah.action.BuyahActionHelper;
import com.pingan.wanlitong.business.buyah.bean.ChosenAlbumDetailBean;
import com.pingan.wanlitong.business.buyah.bean.LikeProductResponse;
import com.pingan.wanlitong.business.buyah.view.BuyahPriceAndScoreView;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.util.ViewUtil;
import com.pingan.wanlitong.view.ScaledRemoteImageView;
import com.tendcloud.tenddata.TCAgent;

/**
 *  精选专辑详情适配器
 *
 */
public class ChosenAlbumDetailAdapter extends BaseListAdapter<ChosenAlbumDetailBean> implements View.OnClickListener, ResponseCallback{
    
    /**
     * The holder is also put on the like counter as a tag, so the click handler can reach the
     * counter from the clicked view alone.
     */
    private static class DetailViewHolder{
        ScaledRemoteImageView productImage;
        TextView titleView;
        TextView descView;
        BuyahPriceAndScoreView priceScoreView;
        TextView favoriteCountView;
        TextView multipleContentView;
    }
    private LoginRequiredListener loginListener;
    
    private String listTitle;
    public ChosenAlbumDetailAdapter(Activity context) {
        super(context);
    }
    public void setListTitle(String title){
        listTitle = title;
    }
    public void setLoginListener(LoginRequiredListener listener){
        loginListener = listener;
    }
    @Override
    public int getCount() {
        return items != null && items.size() != 0 ? items.size() : 1;
    }
    
    @Override
    public int getItemViewType(int position) {
        if (ListUtils.isEmpty(items))
            return 0;
        return 1;
    }
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof DetailViewHolder){
            holder = (DetailViewHolder) convertView.getTag();
            
        }else{
            if (getItemViewType(position) == 0){
                // 列表为空
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
                ((TextView)convertView).setText(null);
            }else{
                convertView = LayoutInflater.from(context).inflate(R.layout.buyah_chosen_album_detail_list_item, parent, false);
                holder = new DetailViewHolder();
                holder.productImage = (ScaledRemoteImageView) convertView.findViewById(R.id.product_img);
                holder.descView = (TextView) convertView.findViewById(R.id.product_desc);
                holder.titleView = (TextView) convertView.findViewById(R.id.product_title);
                holder.favoriteCountView = (TextView) convertView.findViewById(R.id.favorite_count);
                holder.multipleContentView = (TextView) convertView.findViewById(R.id.multiple_content);
                holder.priceScoreView = (BuyahPriceAndScoreView) convertView.findViewById(R.id.price_score_view);
                
                holder.favoriteCountView.setOnClickListener(this);
                convertView.setTag(holder);
            }
        }
        if (holder != null){
            ChosenAlbumDetailBean bean = getItem(position);
            // The tags are rewritten on each bind, so a recycled row points to its new product;
            // R.id.price is used here only as a tag key.
            holder.favoriteCountView.setTag(R.id.price, holder);
            holder.favoriteCountView.setTag(R.id.favorite_count, bean);
            holder.productImage.setTag(R.id.product_img, bean);
            
            holder.priceScoreView.bindPriceFirst(bean, 16);
            ImageLoader.getInstance().displayImage(bean.getPic(), holder.productImage);
            holder.titleView.setText(bean.getTitle());
            holder.favoriteCountView.setText(bean.getLiked());
            String desc = bean.getDesc();
            if (desc != null && desc.length() > 0 ){
                holder.descView.setVisibility(View.VISIBLE);
                holder.descView.setText(bean.getDesc());
            }
            else {
                holder.descView.setVisibility(View.GONE);
            }
            String multiple = bean.getScore_multiple();
            bean.getPartial_score_price();
            String partial_score_price = bean.getPartial_score_price();
            // The badge starts hidden, and a score multiple other than "0" takes precedence over a
            // partial score price; for example, multiple "2" shows "返2倍积分" whatever the price, and
            // a null multiple also counts as not "0".
            holder.multipleContentView.setVisibility(View.GONE);
            if (!"0".equals(multiple)) {
                holder.multipleContentView.setText("返" + multiple + "倍积分");
                holder.multipleContentView.setVisibility(View.VISIBLE);
            }else if(!"0".equals(partial_score_price)){
                holder.multipleContentView.setText("积分+现金");
                holder.multipleContentView.setVisibility(View.VISIBLE);
            }
            // 喜欢标记
            if ( 1 == bean.getIs_liked() ){
                holder.favoriteCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.buyah_middle_favorite_selected, 0, 0, 0);
            }else if (bean.getIs_liked() == 0){
                holder.favoriteCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.buyah_middle_favorite_unselect, 0, 0, 0);
            }
        }
        return convertView;
    }
    /**
	 * 是否设置成喜欢
	 */
	private boolean favorited;
	/**
	 * The product of the most recent toggle; deliver restores it if the server refuses.
	 */
	private ChosenAlbumDetailBean likedBean;
	private String eventLabel;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.favorite_count:
			ViewUtil.disable(v);
            if (!UserInfoCommon.getInstance().isLogined()){
                if (loginListener != null)
                    loginListener.onLoginRequired();
    		}else{
    			DetailViewHolder holder = (DetailViewHolder) v.getTag(R.id.price);
    			ChosenAlbumDetailBean bean = (ChosenAlbumDetailBean) v.getTag(R.id.favorite_count);
    			int isClicked = bean.getIs_liked();
    			// The count is parsed from the counter text, so that text must hold a plain
    			// integer or this throws NumberFormatException.
    			int likeCount = Integer.valueOf(holder.favoriteCountView.getText().toString());
    			// For example, a liked product with 12 likes shows 11, its flag becomes 0 and
    			// favorited false; an unliked one with 12 shows 13, flag 1 and favorited true.
    			if (isClicked == 1){//之前是喜欢状态
    				favorited = false;
    				holder.favoriteCountView.setText(likeCount-1+"");
    				holder.favoriteCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.buyah_middle_favorite_unselect, 0, 0, 0);
    				bean.setIs_liked(0);;
    			}else{
    				favorited = true;
    				holder.favoriteCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.buyah_middle_favorite_selected, 0, 0, 0);
    				holder.favoriteCountView.setText(likeCount+1+"");
    				bean.setIs_liked(1);
    			}
    			// Copying the shown text back into the bean keeps it in step for later binds and
    			// for a rollback in deliver.
    			bean.setLiked(holder.favoriteCountView.getText().toString());
    			likedBean = bean;
    		    // Each click makes a new helper with this adapter as the callback, so the reply
    		    // arrives in deliver.
    		    BuyahActionHelper helper = new BuyahActionHelper(this, context);
    		    helper.setProductLiked(favorited, bean.getId());
    			// 统计
    			if(!TextUtils.isEmpty(eventLabel)){
    				if( favorited ){
    					TCAgent.onEvent(context, String.format(eventLabel, "喜欢单品按钮"), String.format(eventLabel, "喜欢单品按钮")+ bean.getTitle());
    				}else{
    					TCAgent.onEvent(context, String.format(eventLabel, "取消喜欢单品按钮"), String.format(eventLabel, "取消喜欢单品按钮")+bean.getTitle());
    				}
    			}
    		}
			break;
        case R.id.product_img:
            // Reads the bean that getView stored on the image's tag and only logs the detail-entry
            // event.
            ChosenAlbumDetailBean detailBean = (ChosenAlbumDetailBean) v.getTag(R.id.product_img);
            if (!TextUtils.isEmpty(eventLabel)) {
				TCAgent.onEvent(context,
						String.format(eventLabel, "单品详情入口"),
						String.format(eventLabel, "单品详情入口")
								+ detailBean.getTitle());
			}
            break;
		default:
			break;
		}
	}
	
	
    @Override
	public void deliver(Object response, int requestCode) {
		if (response != null) {
			// Only request code 7, whose reply is parsed as a like result, is handled; null
			// responses and other codes are ignored.
			if (requestCode == 7) {
				String result = new String((byte[]) response);
				Logger2.errorWithTag("uploade like status:", result);
				try {
					LikeProductResponse resp = JsonParser.fromJson(result,LikeProductResponse.class);
					// Both the transport success flag and the business result must be true for the
					// toggle to stand.
					if (resp.isSuccess() && resp.isResultSuccess()) {
						if (favorited) {
							Toast.makeText(
									context,
									context.getString(R.string.buyah_favorite_product_sucess),
									Toast.LENGTH_SHORT).show();

						} else {
							Toast.makeText(
									context,
									context.getString(R.string.buyah_cancel_favorite_product_sucess),
									Toast.LENGTH_SHORT).show();
						}

					} else {
						// Rollback inverts the last toggle: after a refused like (favorited true)
						// the flag returns to 0 and the count drops by one, e.g. 13 back to 12,
						// and notifyDataSetChanged then redraws the counter.
						likedBean.setIs_liked(favorited ? 0 : 1);
						likedBean.setLiked(String.valueOf(Integer.valueOf(likedBean.getLiked()) + (favorited ? -1 : 1)));
						notifyDataSetChanged();
						Toast.makeText(context,
								resp.getMessage(),
								Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {

					// Any parse failure, including a null resp, is only printed and leaves the
					// optimistic change in place.
					e.printStackTrace();
				}
			}

		}
	}

    /**
     * The label is used as a String.format pattern in onClick, and a null or empty label turns
     * event logging off.
     */
    public void setEventLabel(String label){
        eventLabel = label;
    }
    
    /**
     * Called when a logged-out user taps the like counter, so the host can start login.
     */
    public interface LoginRequiredListener{
        public void onLoginRequired();
    }
}
