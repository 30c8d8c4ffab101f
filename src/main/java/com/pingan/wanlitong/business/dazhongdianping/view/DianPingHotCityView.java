/*
 * Lays out the given cities as a vertical stack of rows with three equally wide cells per row.
 * Tapping a city stores its name as the selected Dianping city and closes the hosting selection
 * activity. Everything is built once in init from the list passed to the constructor, and the list
 * is not read again.
 */
package com.pingan.wanlitong.business.dazhongdianping.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.appcenter.sharedpreferences.MyPreference;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingSelectCityActivity;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianPingCityBean;

import java.util.List;

public class DianPingHotCityView extends LinearLayout {

    private List<DianPingCityBean> data;
    private int lines = 0;

    public DianPingHotCityView(Context context, List<DianPingCityBean> datas) {
        super(context);
        this.data = datas;
        init(context);
    }

    /**
     * With no list, data stays null, so init returns before adding any rows.
     */
    public DianPingHotCityView(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.VERTICAL);

        // 没有城市数据时不生成任何行
        if (data == null) {
            return;
        }

        // The row count is the ceiling of size / 3. For example, 7 cities give 7/3 + 1 = 3 rows,
        // and 6 cities give exactly 2.
        if (data.size() % 3 == 0) {
            lines = data.size() / 3;
        } else {
            lines = data.size() / 3 + 1;
        }

        for (int i = 0; i < lines; i++) {
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < 3; j++) {
                if (i * 3 + j < data.size()) {
                    TextView textView = new TextView(context);
                    textView.setText(data.get(i * 3 + j).getName());
                    textView.setTextSize(16);

                    // A width of 0 with weight 1 makes the three cells in a row share its width
                    // equally. The height is a fixed 80 pixels.
                    LayoutParams lp = new LayoutParams(0, 80, 1);
                    lp.setMargins(10, 10, 10, 10);
                    textView.setLayoutParams(lp);

                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundResource(R.drawable.bg_dianping_hotkuang);
                    textView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The stored value is the displayed text, which is the city name. The
                            // cast on the next line assumes the view was created with a
                            // DianPingSelectCityActivity as its context.
                            MyPreference.getInstance().storeDianPingSelectCity(((TextView) v).getText().toString());
                            ((DianPingSelectCityActivity) context).finish();
                        }
                    });
                    ll.addView(textView);
                } else {
                    // Positions past the end of the list get an empty, unclickable cell with the
                    // same layout, so cities in the last row keep the width of full rows. With 7
                    // cities, row 3 holds one city and two blanks.
                    TextView textView = new TextView(context);
                    LayoutParams lp = new LayoutParams(0, 80, 1);
                    lp.setMargins(10, 10, 10, 10);
                    textView.setLayoutParams(lp);
                    ll.addView(textView);
                }

            }
            this.addView(ll);
        }

    }
}
