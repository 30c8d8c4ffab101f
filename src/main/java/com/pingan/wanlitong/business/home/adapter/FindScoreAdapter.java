/*
 * Binds a vertical list of score ways from the FindScoreBean items held by BaseListAdapter. Each
 * row shows the bean's name. The last row swaps lineRight for lineFill, and only the first row
 * carries the extra hint text.
 */
package com.pingan.wanlitong.business.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.home.bean.FindScoreBean;

public class FindScoreAdapter extends BaseListAdapter<FindScoreBean> {

	public FindScoreAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindScoreHolder holder;
		// A recycled view is reused only when its tag is a FindScoreHolder; any other view is
		// replaced by a newly inflated row.
		if (convertView == null || !(convertView.getTag() instanceof FindScoreHolder)) {
			holder = new FindScoreHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.home_listitem_find_score, parent, false);
			holder.scoreWay = (TextView) convertView.findViewById(R.id.tv_score_way);
			holder.lineRight = (ImageView) convertView.findViewById(R.id.line_right);
			holder.lineFill = (ImageView) convertView.findViewById(R.id.line_fill);
			holder.moreText = (TextView) convertView.findViewById(R.id.tv_score_more);
			convertView.setTag(holder);
		} else {
			holder = (FindScoreHolder) convertView.getTag();
		}

		FindScoreBean item = getItem(position);
		if (item != null) {
			// Example with three items: positions 0 and 1 show lineRight, and position 2 shows
			// lineFill. Both visibilities are set on every bind because a recycled row may come
			// from another position.
			if(position == getItems().size()-1){
				holder.lineRight.setVisibility(View.GONE);
				holder.lineFill.setVisibility(View.VISIBLE);
			}else{
				holder.lineRight.setVisibility(View.VISIBLE);
				holder.lineFill.setVisibility(View.GONE);
			}
			holder.scoreWay.setText(item.getScoreWayName());
			if(position == 0){
				holder.moreText.setText("分期, 淘宝, 京东...");
			}else{
				// The empty string clears hint text left on a recycled view that last showed
				// position 0.
				holder.moreText.setText("");
			}
		}
		return convertView;
	}

	class FindScoreHolder {
		TextView scoreWay;
		TextView moreText;
		ImageView lineRight;
		ImageView lineFill;
	}
}
