/*
 * Backs a multi-column staggered list of remote images. Each row scales its image by the bean's
 * width and height, opens the bean's link on tap, and logs an analytics event labeled with the
 * current score. When enabled, each item flies in from one side chosen by its column. setScore
 * supplies the score used in those labels.
 */
package com.pingan.wanlitong.business.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.huewu.pla.lib.MultiColumnListView;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.AbsListAdapter;
import com.pingan.wanlitong.business.scoreshaft.bean.ScoreShaftItemBean;
import com.pingan.wanlitong.business.talkingdata.TalkingDataEventData;
import com.pingan.wanlitong.business.talkingdata.TalkingDataUtil;
import com.pingan.wanlitong.tools.AnimationTool;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.view.ScaledRemoteImageView;

public class ScoreShaftAdapter extends AbsListAdapter<ScoreShaftItemBean>{
    
    /**
     * Needed to ask which column a list position falls into.
     */
    private MultiColumnListView listView;
    
    private boolean isEnableItemAnim = true;
    
    /**
     * Prefix of the event label: score 300 and link "x" give "300分_x".
     */
    private int score;
    
    public ScoreShaftAdapter(Context context, MultiColumnListView listView) {
        super(context);
        this.listView = listView;
    }
    
    @Override
    public int getCount() {
        // A null or empty list yields zero rows and no placeholder.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null || !(convertView.getTag() instanceof ViewHolder)){
            convertView = LayoutInflater.from(context).inflate(R.layout.score_shaft_listitem, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.srivImage = (ScaledRemoteImageView) convertView.findViewById(R.id.sriv_image);
            // One fly-in per direction with opposite start offsets, built once per holder and
            // reused on every bind.
            holder.anim1 = AnimationTool.flyInAnimation(-1.2f, 0, 0, 300);
            holder.anim2 = AnimationTool.flyInAnimation(1.2f, 0, 0, 300);
            // The holder is stored under a keyed tag and read back by the same key below.
            convertView.setTag(R.id.tag_view_holder, holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag(R.id.tag_view_holder);
        final ScoreShaftItemBean bean = list.get(position);
        if(holder != null){
            holder.srivImage.setWidthScale(bean.getWidth());
            holder.srivImage.setHeightScale(bean.getHeight());
            holder.srivImage.setImageUrl(bean.getPic());
            // A new listener on each bind; it looks the bean up again by position when clicked.
            holder.srivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScoreShaftItemBean bean = list.get(position);
                    Intent intent = WLTTools.getResultIntent(context,
                            bean.getLink());
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                    // The event is logged only for a non-empty link, and the activity starts only
                    // when getResultIntent returns an intent.
                    if(!TextUtils.isEmpty(bean.getLink())){
                        TalkingDataUtil.onEvent(context,
                                TalkingDataEventData.SCORE_SHAFT_PRODUCT, score
                                + "分_" + bean.getLink());
                    }
                }
            });
            // Stops any animation left from a previous bind of this recycled view before a new one
            // may start.
            holder.srivImage.clearAnimation();
            if(isEnableItemAnim){
                // Header views count toward the column layout, so the position is offset by them;
                // column 0 uses anim1 and every other column anim2.
                int index = listView.getColumnIndex(listView.getHeaderViewsCount() + position);
                holder.srivImage.startAnimation(index == 0 ? holder.anim1 : holder.anim2);
            }
        }
        return convertView;
    }
    
    /**
     * Turning this off lets rows bind with no fly-in animation.
     */
    public void setIsEnableItemAnim(boolean isEnableItemAnim) {
        this.isEnableItemAnim = isEnableItemAnim;
    }
    
    public void setScore(int score) {
        this.score = score;
    }
    
    private static class ViewHolder{
       ScaledRemoteImageView srivImage;
       Animation anim1, anim2;
    }
    

}
