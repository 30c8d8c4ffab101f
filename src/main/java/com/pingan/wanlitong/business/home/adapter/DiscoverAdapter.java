/*
 * Feeds the discover list, where each row shows a left and a right banner carousel from one
 * WrapDiscoverBeans. getCount and getItemViewType work together so that an empty or null list
 * yields a single placeholder row showing hintText. addWrapFavorites appends further pages to the
 * data. setHintText and setTalkingDataFormat take effect only for rows created after they are
 * called.
 */
package com.pingan.wanlitong.business.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.AbsListAdapter;
import com.pingan.wanlitong.business.home.bean.WrapDiscoverBeans;
import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.module.advbanner.AdvBannerView;
import com.pingan.wanlitong.module.advbanner.CircleFlowIndicator;
import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.util.GenericUtil;

import java.util.List;

/**
 * 首页发现界面的适配器
 */
public class DiscoverAdapter extends AbsListAdapter<WrapDiscoverBeans> {

    private String hintText;

    /**
     * Analytics format passed to both banners of each row when its holder is built.
     */
    private EventPattern talkingDataFormat;

    public DiscoverAdapter(Activity context) {
        super(context);
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    @Override
    public int getCount() {
        // A null or empty list still reports one row so the hint placeholder can appear.
        return (list == null || list.size() == 0) ? 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not the position: 0 for the placeholder when the
        // list is empty, 1 for every row otherwise.
        return GenericUtil.isEmpty(list) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep the placeholder view and the banner rows in separate recycling pools.
        return 2;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Only banner rows carry a ViewHolder tag; the placeholder has none, so it is inflated
        // fresh on every call.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            if (getItemViewType(position) == 0) {
                // Inflated without a parent, hence the lint suppression; the layout's root is cast
                // to TextView to set the hint.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.layout_empty_view, null);
                ((TextView) convertView).setText(hintText);
                holder = null;
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.listitem_home_discover, parent, false);
                holder = new ViewHolder();
                holder.leftAdvBannerView = (AdvBannerView) convertView
                        .findViewById(R.id.left_discover_banner);
                holder.leftAdvBannerView
                        .setBannerType(CircleFlowIndicator.BannerType.DISCOVER_BANNER);
                holder.rightAdvBannerView = (AdvBannerView) convertView
                        .findViewById(R.id.right_discover_banner);
                holder.rightAdvBannerView
                        .setBannerType(CircleFlowIndicator.BannerType.DISCOVER_BANNER);
                holder.rightDiscoverItemRl = (RelativeLayout) convertView
                        .findViewById(R.id.right_discover_item_rl);
                // Applied only when the holder is first built, so rows created before
                // setTalkingDataFormat are never given the format.
                if (null != talkingDataFormat) {
                    holder.leftAdvBannerView
                            .setTalkingDataFormat(talkingDataFormat);
                    holder.rightAdvBannerView
                            .setTalkingDataFormat(talkingDataFormat);
                }
                convertView.setTag(holder);
            }
        }
        if (holder != null) {
            WrapDiscoverBeans wrapDiscoverBean = getItem(position);
            holder.leftAdvBannerView.setData(
                    wrapDiscoverBean.getLeftBannerBeans());
            List<BannerBean> rightBeans = wrapDiscoverBean
                    .getRightBannerBeans();
            // The right banner is hidden with INVISIBLE rather than GONE, so it keeps its space
            // and the left banner keeps its size.
            if (!GenericUtil.isEmpty(rightBeans)) {
                holder.rightAdvBannerView.setData(rightBeans);
                holder.rightDiscoverItemRl.setVisibility(View.VISIBLE);
            } else {
                holder.rightDiscoverItemRl.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * An empty or null batch is ignored; into an empty list the batch replaces it through setList,
     * otherwise it is appended in place and the list is refreshed.
     */
    public void addWrapFavorites(List<WrapDiscoverBeans> wrapDiscoverBeans) {
        if (!GenericUtil.isEmpty(wrapDiscoverBeans)) {
            if (GenericUtil.isEmpty(list)) {
                setList(wrapDiscoverBeans);
            } else {
                list.addAll(wrapDiscoverBeans);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Caches the two banner views and the right item container so rebinding skips findViewById.
     */
    private static class ViewHolder {
        AdvBannerView leftAdvBannerView;

        AdvBannerView rightAdvBannerView;

        RelativeLayout rightDiscoverItemRl;
    }

    public void setTalkingDataFormat(EventPattern talkingDataFormat) {
        this.talkingDataFormat = talkingDataFormat;
    }
}
