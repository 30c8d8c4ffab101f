/*
 * Fills a grid of tiles from one of two lists, chosen by mode: 0 shows bands, 1 shows points
 * entries, and any other value gives an empty grid. Both modes inflate the same
 * home_gridviewitem_find_score layout and share FindBandHolder, so a recycled tile from one mode
 * can be rebound in the other. The setters only swap the lists or the mode and call no
 * notifyDataSetChanged, so the caller must do that for the grid to redraw.
 */
package com.pingan.wanlitong.business.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.account.bean.ExWalletPointsResponse;
import com.pingan.wanlitong.business.home.bean.FindBandResponse;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.ArrayList;
import java.util.List;

public class FindBandAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * 0 selects bands and 1 selects points. getCount returns 0 for any other value, so getView is
     * never asked for rows in that case.
     */
    private int mode = 0;
    private List<FindBandResponse> bands = new ArrayList<FindBandResponse>();
    private List<ExWalletPointsResponse.ExWalletPointsBean> points = new ArrayList<ExWalletPointsResponse.ExWalletPointsBean>();

    public FindBandAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setBands(List<FindBandResponse> bands) {
        // The list is kept by reference, so later changes to it appear on the next getCount or
        // getView.
        this.bands = bands;
    }

    public void setPoints(List<ExWalletPointsResponse.ExWalletPointsBean> points) {
        this.points = points;
    }

    @Override
    public int getCount() {
        // Example: mode 0 with three bands gives 3, and mode 1 with an empty points list gives 0.
        if(mode == 0) {
            if(ListUtils.isEmpty(bands)){
                return 0;
            }else {
                return bands.size();
            }
        } else if (mode == 1) {
            if(ListUtils.isEmpty(points)){
                return 0;
            }else {
                return points.size();
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the element. Code that needs the data must index bands
        // or points directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(mode==0){
            FindBandHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.home_gridviewitem_find_score, parent, false);
                holder = new FindBandHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (FindBandHolder) convertView.getTag();
            }
            FindBandResponse item = bands.get(position);
            if (item != null) {
                holder.image.setImageResource(item.getBandImage());
                holder.tieLayout.setVisibility(View.GONE);

                // The last band is drawn as a grey COMING SOON tile. For example, with 4 bands,
                // position 3 gets that tile, while positions 0 to 2 get white names and an
                // invisible state text.
                if(position == bands.size() - 1 ){
                    holder.stateText.setVisibility(View.VISIBLE);
                    holder.stateText.setText("COMING SOON");
                    holder.stateText.setTextColor(Color.parseColor("#949494"));
                    holder.nameText.setTextColor(Color.parseColor("#949494"));
                    holder.nameBgLayout.setBackgroundResource(R.drawable.home_find_shape_rectangle_grey_bg);
                }else{
                    holder.nameText.setTextColor(Color.parseColor("#FFFFFF"));
                    // INVISIBLE rather than GONE keeps the state text's space, so these tiles keep
                    // the same layout as the COMING SOON one.
                    holder.stateText.setVisibility(View.INVISIBLE);
                    holder.nameBgLayout.setBackgroundResource(R.drawable.home_find_shape_rectangle_bg);
                }
                holder.nameText.setText(item.getBandName());
            }

        }else if(mode==1){
            FindBandHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.home_gridviewitem_find_score, parent, false);
                holder = new FindBandHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (FindBandHolder) convertView.getTag();
            }
            ExWalletPointsResponse.ExWalletPointsBean item = points.get(position);
            if (item != null) {

                // Every partner except the one whose name matches this literal gets a normal tile.
                // That one is drawn as a grey COMING SOON tile with a fixed icon, whatever its
                // other fields hold.
                if(!"中国移动".equals(item.getPartnerName())){

                    holder.stateText.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.nameText.setTextColor(Color.parseColor("#FFFFFF"));

                    // Name and normal background are set only when the display flag is on and a
                    // name exists. Otherwise both are cleared.
                    if(Boolean.TRUE.equals(item.getIsDisplayLoginName())  &&  item.getPartnerName()  !=  null){
                        holder.nameText.setText(item.getPartnerName());
                        holder.nameBgLayout.setBackgroundResource(R.drawable.home_find_shape_rectangle_bg);
                    }else{
                        holder.nameText.setText("");
                        holder.nameBgLayout.setBackgroundResource(0);
                    }

                    if(item.getColor()  !=  null){
                        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                        // IllegalArgumentException for anything else.
                        holder.image.setBackgroundColor(Color.parseColor(item.getColor()));
                    }
                    // getBandIcon returns -1 for an unmapped partner, and in that case the image
                    // source is left as it is.
                    int bandIcon = getBandIcon(item.getPartnerNo());
                    if( bandIcon !=  -1){
                        holder.image.setImageResource(bandIcon);
                    }

                    // With no binding flag the state text and tie layout are hidden. "Y" shows points with
                    // "分" plus the tie layout. Other values show a bind prompt whose wording
                    // depends on isBindPointsFlag.
                    if(item.getBindingFlag()  !=  null){
                        holder.stateText.setVisibility(View.VISIBLE);
                        if(item.getBindingFlag().equals("Y")){
                            holder.tieLayout.setVisibility(View.VISIBLE);
                            // Example: a bindingFlag of Y with 1200 points shows 1200分.
                            holder.stateText.setText(item.getPoints() + "分");
                        }else{
                            holder.tieLayout.setVisibility(View.GONE);
                            if(item.isBindPointsFlag()){
                                holder.stateText.setText("发现可绑积分");
                            }else{
                                holder.stateText.setText("立即绑定");
                            }
                        }
                    }else{
                        holder.stateText.setVisibility(View.INVISIBLE);
                        holder.tieLayout.setVisibility(View.GONE);
                    }

                }else{
                    holder.tieLayout.setVisibility(View.GONE);
                    holder.stateText.setVisibility(View.VISIBLE);
                    holder.stateText.setText("COMING SOON");
                    holder.stateText.setTextColor(Color.parseColor("#949494"));
                    holder.nameText.setText("中国移动");
                    holder.nameText.setTextColor(Color.parseColor("#949494"));
                    holder.nameBgLayout.setBackgroundResource(R.drawable.home_find_shape_rectangle_grey_bg);
                    holder.image.setImageResource(R.drawable.home_find_china_yidong);

                }

            }
        }
        return convertView;
    }

    /**
     * Maps the five partner numbers below to their tile drawables and returns -1 for any other
     * value. A null partnerNo also gives -1, because equals on the literal is false for null.
     * Example: 7_0 returns R.drawable.home_find_pingan_card.
     */
    public int getBandIcon(String partnerNo){
        int iconId = -1;
        if("53_0".equals(partnerNo)){
            iconId =  R.drawable.home_find_mangguo;
        }else if("P4000068".equals(partnerNo)){
            iconId =  R.drawable.home_find_chunqui_hangkong;
        }else if("P1000088".equals(partnerNo)){
            iconId =  R.drawable.home_find_china_dianxin;
        }else if("7_0".equals(partnerNo)){
            iconId =  R.drawable.home_find_pingan_card;
        }else if("P1000503".equals(partnerNo)){
            iconId =  R.drawable.home_find_anyue;
        }
        return iconId;
    }

    /**
     * Looks up the tile's child views once per inflated layout, so that rebinding a recycled tile
     * needs no further findViewById calls.
     */
    class FindBandHolder{
        RemoteImageView image;
        TextView stateText;
        TextView tieText;
        LinearLayout tieLayout;
        TextView nameText;
        LinearLayout nameBgLayout;

        FindBandHolder(View view){
            image = (RemoteImageView) view.findViewById(R.id.riv_image);
            stateText = (TextView) view.findViewById(R.id.tv_score_state);
            tieText = (TextView) view.findViewById(R.id.tv_tie_state);
            tieLayout = (LinearLayout) view.findViewById(R.id.llyt_tie_state);
            nameText = (TextView) view.findViewById(R.id.tv_score_name);
            nameBgLayout = (LinearLayout) view.findViewById(R.id.llyt_score_name_bg);
        }
    }

}
