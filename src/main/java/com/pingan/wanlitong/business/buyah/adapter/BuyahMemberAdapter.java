/*
 * Lists member profiles with avatar, nickname and item, album and fan counts, or a single hint row
 * when the list is null or empty. The action string chosen at construction picks the hint text, so
 * one adapter class serves both the fans list and the follow list.
 */
package com.pingan.wanlitong.business.buyah.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.common.view.AbsRemoteImageView;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.AbsListAdapter;
import com.pingan.wanlitong.business.buyah.bean.BuyahMember;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.view.RemoteImageView;

/**
 * 买啊成员列表adapter
 * 
 */
public class BuyahMemberAdapter extends AbsListAdapter<BuyahMember>{
    /**
     * "fans" and "follow" choose the hint text; any other value leaves the empty layout's own
     * text.
     */
    private String action;

    public BuyahMemberAdapter(Activity context, String action) {
        super(context);
        this.action = action;
    }

    @Override
    public int getCount() {
        // Reports one row for a null or empty list so the hint row can be shown in its place.
        return (null != list && 0 != list.size()) ? list.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the hint row and type 1 is a member row, so the list does not hand a hint view
        // to a member row.
        return GenericUtil.isEmpty(list) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view is inflated only when none is recycled; a recycled view is bound only if it
        // carries a ViewHolder tag, so the hint view is returned unchanged.
        if (null == convertView) {
            if (this.getItemViewType(position) == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
                if ("fans".equals(action)) {
                    ((TextView)convertView).setText(context.getResources().getString(R.string.buyah_fans_list_hint));
                } else if ("follow".equals(action)) {
                    ((TextView)convertView).setText(context.getResources().getString(R.string.buyah_follow_list_hint));
                }
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_buyah_member,
                        parent, false);
                holder = new ViewHolder();
                holder.rtImgAvatar = (RemoteImageView) convertView.findViewById(R.id.member_avatar);
                holder.tvNickName = (TextView) convertView.findViewById(R.id.tv_nick);
                holder.tvItemCount = (TextView) convertView.findViewById(R.id.tv_item);
                holder.tvAlbumCount = (TextView) convertView.findViewById(R.id.tv_album);
                holder.tvFansCount = (TextView) convertView.findViewById(R.id.tv_fans);
                convertView.setTag(holder);
            }
        } else if (convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        }
        if (null != holder) {
            BuyahMember member = getItem(position);

            // The avatar is drawn round with no loading indicator and shows the medium default
            // image until the remote one loads.
            holder.rtImgAvatar.setImageType(AbsRemoteImageView.ImageType.ROUND);
            holder.rtImgAvatar.setShowLoadingProgress(false);
            holder.rtImgAvatar.loadImage(member.getAvatar(),R.drawable.buyah_avatar_middle);
            String nick = member.getNick();
            // An empty nickname falls back to 买啊大侠.
            if (TextUtils.isEmpty(nick)) {
                nick = "买啊大侠";
            } else {
                nick = member.getNick();
            }
            holder.tvNickName.setText(nick);
            // Each count is shown after a fixed label, for example "单品：12".
            holder.tvItemCount.setText("单品：" + member.getItem());
            holder.tvAlbumCount.setText("专辑：" + member.getAlbum());
            holder.tvFansCount.setText("粉丝：" + member.getFans());
        }
        return convertView;
    }

    /**
     * Caches the row's child views so the lookups run only when a member row is inflated.
     */
    private static class ViewHolder {
        RemoteImageView rtImgAvatar;
        TextView tvNickName;
        TextView tvItemCount;
        TextView tvAlbumCount;
        TextView tvFansCount;
    }
}
