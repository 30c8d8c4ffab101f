/*
 * Adapts ranking entries to rows showing rank, user name and award points. Each bind first writes
 * the plain text and resets the background. Ranks 1 to 8 then replace the rank text with an image:
 * medals for 1 to 3 and numbered images for 4 to 8. Rows are recycled through a ViewHolder stored
 * as the view's tag.
 */
package com.pingan.wanlitong.business.laba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.laba.bean.LabaTopFiveBean;

import java.util.List;

public class TopFiveAdapter extends BaseAdapter{
	
	private Context context = null;
	private List<LabaTopFiveBean> beans = null;
	
	public TopFiveAdapter(Context context, List<LabaTopFiveBean> beans){
		this.context = context;
		this.beans = beans;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// getCount returns 0 for a null or empty list, so this lookup runs only for positions
		// within the list.
		LabaTopFiveBean bean = beans.get(position);
		
		ViewHolder holder = null;
		
		if(null == convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_laba_rankings_top5, null);		
			holder = new ViewHolder();
			holder.rankingText = (TextView) convertView.findViewById(R.id.tv_ranking);
			holder.userNameText = (TextView) convertView.findViewById(R.id.tv_username);
			holder.awardPointsText = (TextView) convertView.findViewById(R.id.tv_awardpoints);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.userNameText.setText(bean.getUserName());
		holder.awardPointsText.setText(bean.getAwardPoints());
		holder.rankingText.setText(bean.getRanking());
		// The background is reset on every bind because a recycled row that once showed rank 1
		// would otherwise keep its medal.
		holder.rankingText.setBackgroundResource(R.drawable.bg_laba_rankings_top5bg_null);
		
		// The ranking must be a numeric string; otherwise NumberFormatException propagates out of
		// getView.
		switch(Integer.parseInt(bean.getRanking())){
			case 1:
				// The text is cleared so that only the image shows the rank.
				holder.rankingText.setText("");
				holder.rankingText.setBackgroundResource(R.drawable.icon_laba_rankings_new_bottom_no1);
				break;
			case 2:
				holder.rankingText.setText("");
				holder.rankingText.setBackgroundResource(R.drawable.icon_laba_rankings_new_bottom_no2);
				break;
			case 3:
				holder.rankingText.setText("");
				holder.rankingText.setBackgroundResource(R.drawable.icon_laba_rankings_new_bottom_no3);
				break;
			// Ranks 4 to 8 use numbered images instead of medals.
			case 4:
				holder.rankingText.setText("");
				holder.rankingText.setBackgroundResource(R.drawable.laba_entercoins_number_4);
				break;
			case 5:
				holder.rankingText.setText("");
				holder.rankingText.setBackgroundResource(R.drawable.laba_entercoins_number_5);
				break;
			case 6:
				holder.rankingText.setText("");
				holder.rankingText.setBackgroundResource(R.drawable.laba_entercoins_number_6);
				break;
			case 7:
				holder.rankingText.setText("");
				holder.rankingText.setBackgroundResource(R.drawable.laba_entercoins_number_7);
				break;
			case 8:
				holder.rankingText.setText("");
				holder.rankingText.setBackgroundResource(R.drawable.laba_entercoins_number_8);
				// Ranks outside 1 to 8, e.g. 9, keep the numeric text "9" on the blank background.
				break;
		}

		convertView.setTag(holder);//绑定ViewHolder对象
		return convertView;
	}
	
	@Override
	public int getCount() {
		// A null or empty list counts as zero rows.
		return (beans == null || beans.size() == 0) ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans == null ? null : beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**	
	 * listitem_laba_rankings_top5中用到的控件
	 */
	static class ViewHolder {
		TextView rankingText;
		TextView userNameText;
		TextView awardPointsText;
	}


}
