/*
 * Renders one list row per OtherScoreBean and recycles rows through a view holder kept in each
 * row's tag. Each row shows one of three states taken from its bean: requesting (loading layout
 * with a running animation), reload, or loaded (cash text and switch shown). A tap on the switch
 * goes to OtherScoreSelectListener, which flips the bean's selected flag and calls
 * notifyDataSetChanged, so getView redraws the switch icon from the bean. A tap on the info icon
 * opens a dialog through OtherScoreInfoClickListener.
 */
package com.pingan.wanlitong.business.jfqb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.jfqb.bean.OtherScoreBean;
import com.pingan.wanlitong.business.jfqb.view.PayLoadingView;

import java.util.List;

public class OtherScoreAdapter extends BaseAdapter {

    /**
     * Only the reference is stored. getView reads beans from this list by position, and the select
     * listener changes those same beans in place.
     */
    private List<OtherScoreBean> scores;
    /**
     * Package-visible so that OtherScoreInfoClickListener can build its dialog with this context.
     */
    Context context;
    private LayoutInflater inflater;

    public OtherScoreAdapter(Context context, List<OtherScoreBean> scores) {
        super();
        this.scores = scores;
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return scores != null && scores.size() != 0 ? scores.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Callers get no item or id here; getView reads scores directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OtherScoreViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated with a null parent, so the inflater does not apply the root
            // layout params from the XML.
            convertView = inflater.inflate(R.layout.wlt_jfqb_listitem_other_score_use_info, null);
            holder = new OtherScoreViewHolder();
            holder.logoImage = (ImageView) convertView.findViewById(R.id.iv_other_score_logo);
            holder.usableScoreText = (TextView) convertView.findViewById(R.id.tv_other_usable_score);
            holder.scoreText = (TextView) convertView.findViewById(R.id.tv_other_score);
            holder.scoreAsCashText = (TextView) convertView.findViewById(R.id.tv_other_score_as_cash);
            holder.switchImage = (ImageView) convertView.findViewById(R.id.iv_use_other_score_switch);
            holder.infoImage = (ImageView) convertView.findViewById(R.id.iv_info);
            holder.requestScoreLayout = (LinearLayout) convertView.findViewById(R.id.llyt_request_score);
            holder.reloadScoreLayout = (LinearLayout) convertView.findViewById(R.id.llyt_reqest_score_reload);
            holder.loadingView = (PayLoadingView) convertView.findViewById(R.id.llyt_loading);
            // Keeping the holder in the tag lets a recycled convertView skip all nine findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (OtherScoreViewHolder) convertView.getTag();
        }

        OtherScoreBean bean = scores.get(position);
        holder.scoreText.setText(bean.getScoreName());
        // The label text is followed by the raw usable score from the bean.
        holder.usableScoreText.setText("可用积分：" + bean.getUsableScore());
        // 显示积分详情布局、加载数据中布局或重新加载布局
        if (bean.isRequesting()) {
            holder.requestScoreLayout.setVisibility(View.VISIBLE);
            // This check keeps a recycled row from restarting a loading animation that is already
            // running.
            if (!holder.loadingView.isRunning()) {
                holder.loadingView.startAnimation();
            }
            holder.reloadScoreLayout.setVisibility(View.GONE);
            holder.scoreAsCashText.setVisibility(View.GONE);
            holder.switchImage.setVisibility(View.GONE);
        } else if (bean.isReload()) {
            holder.requestScoreLayout.setVisibility(View.GONE);
            holder.reloadScoreLayout.setVisibility(View.VISIBLE);
            holder.scoreAsCashText.setVisibility(View.GONE);
            holder.switchImage.setVisibility(View.GONE);
        } else {
            // Every branch sets all four views, so a recycled row never keeps the previous bean's
            // state.
            holder.requestScoreLayout.setVisibility(View.GONE);
            holder.reloadScoreLayout.setVisibility(View.GONE);
            holder.scoreAsCashText.setVisibility(View.VISIBLE);
            holder.switchImage.setVisibility(View.VISIBLE);
        }
        // 显示积分开关布局中不同布局
        if (bean.isSelected()) {
            // A selected bean shows the close switch drawable, and an unselected one shows the
            // open drawable.
            holder.switchImage.setBackgroundResource(R.drawable.wlt_jfqb_ic_switch_close);
        } else {
            holder.switchImage.setBackgroundResource(R.drawable.wlt_jfqb_ic_switch_open);
        }

        // The info listener gets only the adapter, so every row's info icon opens the same dialog.
        holder.infoImage.setOnClickListener(new OtherScoreInfoClickListener(this));

        // A new listener is created on each getView call, so a recycled row's switch is rebound to
        // the bean now at this position.
        holder.switchImage.setOnClickListener(new OtherScoreSelectListener(this, bean));
        return convertView;
    }

    class OtherScoreViewHolder {
        ImageView logoImage;
        TextView usableScoreText;
        TextView scoreText;
        TextView scoreAsCashText;
        ImageView switchImage;
        ImageView infoImage;
        LinearLayout requestScoreLayout;
        LinearLayout reloadScoreLayout;
        PayLoadingView loadingView;
    }

}
