/*
 * Shows one text row per city from a list the caller owns. The adapter keeps that list reference,
 * so later changes to it appear only after the list view is refreshed.
 */
package com.pingan.wanlitong.business.dazhongdianping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianPingCityBean;

import java.util.List;

public class CityAdapter extends BaseAdapter {

	private Context context = null;
	private List<DianPingCityBean> cities = null;
	
	public CityAdapter(Context context, List<DianPingCityBean> cities) {
		super();
		this.context = context;
		this.cities = cities;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DianPingCityBean city =  cities.get(position);
		CityHolder holder = null;
		// Each inflated row looks up its name TextView once and caches it in the tag for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_dianping_searchcity, null);
			holder = new CityHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_cityname);
			convertView.setTag(holder);
		}else{
			holder = (CityHolder) convertView.getTag();
		}
		holder.nameView.setText(city.getName());
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so an adapter built without cities shows an empty list.
		return (cities == null || cities.size() == 0)? 0: cities.size();
	}
	
	static class CityHolder {
		TextView nameView;
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when no list was given.
		return (cities == null) ? null : cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
