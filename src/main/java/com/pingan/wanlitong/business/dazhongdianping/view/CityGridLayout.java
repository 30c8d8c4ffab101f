/*
 * Lays out a list of cities as a vertical stack of horizontal rows with three equal-width cells
 * per row. Each city is a clickable TextView whose CityClickListener saves that city and closes
 * the selection screen. The grid is built once in the constructor, so changing the list afterwards
 * does not rebuild it.
 */
package com.pingan.wanlitong.business.dazhongdianping.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianPingCityBean;

import java.util.List;

public class CityGridLayout extends LinearLayout {
	private List<DianPingCityBean> cities;
	private int rowCount = 0;

	public CityGridLayout(Context context, List<DianPingCityBean> cities) {
		super(context);
		this.cities = cities;
		buildGrid(context);
	}



	private void buildGrid(Context context) {
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		setOrientation(VERTICAL);
		// Rounds the row count up: 7 cities give 7/3+1 = 3 rows, 6 cities give 2 rows, and an
		// empty list gives 0 rows and an empty layout.
		if (cities.size() % 3 == 0){
			rowCount = cities.size()/3;
		}else{
			rowCount = cities.size()/3+1;
		}
		for (int i = 0; i < rowCount; i++) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(HORIZONTAL);
			for (int j = 0; j < 3; j++) {
				if(i*3+j < cities.size()){
					TextView tv = new TextView(context);
					tv.setText(cities.get(i*3+j).getName());
					tv.setTextSize(16f);
					// Width 0 with weight 1 splits each row into three equal columns. The height
					// of 80 and the margins of 10 are raw pixels, not dp.
					LayoutParams params=new LayoutParams(0,80,1f);
					params.setMargins(10, 10, 10, 10);
					tv.setLayoutParams(params);
					tv.setGravity(Gravity.CENTER);
					tv.setBackgroundResource(R.drawable.bg_dianping_hotkuang);
					tv.setOnClickListener(new CityClickListener(this, context));
					layout.addView(tv);
				}else {
					// empty cell keeps the last row aligned to three columns
					TextView tv = new TextView(context);
					LayoutParams params=new LayoutParams(0,80,1f);
					params.setMargins(10, 10, 10, 10);
					tv.setLayoutParams(params);
					layout.addView(tv);
				}
				
			}
			addView(layout);
		}
	}
}
