/*
 * List adapter for leaderboard rows that shows rank, user name and award points, reusing row views
 * through a ViewHolder. The rank appears as text unless it parses to 1 through 8. For those ranks
 * the text is cleared and a per-rank drawable becomes the background.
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

/**
 * 进币排行榜前五名适配器
 */
public class LabaTopFiveAdapter extends BaseAdapter{
	
	private Context context=null;
	private List<LabaTopFiveBean> list=null;
	
	/**
	 * @param context  上下文
	 * @param topList  排行榜集合
	 */
	public LabaTopFiveAdapter(Context context,List<LabaTopFiveBean> topList){
		this.context=context;
		this.list=topList;
	}
	

	
	/**
	 * Caches the three text views in the row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder{
		TextView tv_ranking;//排名
		TextView tv_username; //用户名
		TextView tv_awardpoints;//积分
	}


	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		
		// getCount returns 0 for a null list, so this line is only reached with a non-null list.
		LabaTopFiveBean labaTopFiveBean = list.get(position);
		
		ViewHolder holder = null;
		// The layout is inflated only when there is no recycled view; otherwise the holder comes
		// back from the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_laba_rankings_top5, null);
			holder = new ViewHolder();
			holder.tv_ranking = (TextView) convertView.findViewById(R.id.tv_ranking);
			holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			holder.tv_awardpoints = (TextView) convertView.findViewById(R.id.tv_awardpoints);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_username.setText(labaTopFiveBean.getUserName());
		holder.tv_awardpoints.setText(labaTopFiveBean.getAwardPoints());
		
		
		holder.tv_ranking.setText(labaTopFiveBean.getRanking());
		
		// The background is reset first because a recycled row may still carry an earlier row's
		// rank image. Without this, a rank-9 row reusing a rank-1 view would keep the first-place
		// icon.
		holder.tv_ranking.setBackgroundResource(R.drawable.bg_laba_rankings_top5bg_null);
		
		
		// parseInt throws NumberFormatException for a non-numeric rank. For example, "3" clears
		// the text and shows the third-place icon, while "9" falls to default and keeps the text
		// "9" on the plain background.
		switch (Integer.parseInt(labaTopFiveBean.getRanking())) {
		case 1:
			holder.tv_ranking.setText("");
			holder.tv_ranking.setBackgroundResource(R.drawable.icon_laba_rankings_new_bottom_no1);
			break;
		case 2:
			holder.tv_ranking.setText("");
			holder.tv_ranking.setBackgroundResource(R.drawable.icon_laba_rankings_new_bottom_no2);
			break;
		case 3:
			holder.tv_ranking.setText("");
			holder.tv_ranking.setBackgroundResource(R.drawable.icon_laba_rankings_new_bottom_no3);
			break;
		case 4:
			holder.tv_ranking.setText("");
			holder.tv_ranking.setBackgroundResource(R.drawable.laba_entercoins_number_4);
			break;
		case 5:
			holder.tv_ranking.setText("");
			holder.tv_ranking.setBackgroundResource(R.drawable.laba_entercoins_number_5);
			break;
		case 6:
			holder.tv_ranking.setText("");
			holder.tv_ranking.setBackgroundResource(R.drawable.laba_entercoins_number_6);
			break;
		case 7:
			holder.tv_ranking.setText("");
			holder.tv_ranking.setBackgroundResource(R.drawable.laba_entercoins_number_7);
			break;
		case 8:
			holder.tv_ranking.setText("");
			holder.tv_ranking.setBackgroundResource(R.drawable.laba_entercoins_number_8);
			break;
			
		default:
			break;
		}
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public int getCount() {
		// Gives 0 for a null or empty list and the list size otherwise.
		return (list != null&&list.size()!=0) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null only for a null list; an out-of-range position still throws from list.get.
		return (list == null) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

}
