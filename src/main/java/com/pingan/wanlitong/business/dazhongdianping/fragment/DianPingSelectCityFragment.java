/*
 * Shows a city picker: a list of cities with letter headers, a hot-city grid in the first row and
 * an A–Z side bar that jumps the list and shows the touched letter in a floating popup. Cities are
 * parsed from JSON held by the host DianPingSelectCityActivity and copied into the cities array.
 * buildLetterIndex then maps each letter to its first row, and CityAdapter and onTouch both read
 * that map. PositionPopupTask, posted after setup, adds the popup to the window, and onDestroy
 * removes it; CityItemClickListener handles selection.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingSelectCityActivity;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianPingCityBean;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianPingCityListResponse;
import com.pingan.wanlitong.business.dazhongdianping.view.CityGridLayout;
import com.pingan.wanlitong.util.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支持热门城市展示及快捷跳转
 */
public class DianPingSelectCityFragment extends Fragment implements View.OnTouchListener {
    WindowManager windowManager;
    /**
     * Side-bar entries from top to bottom, where "#" is the hot-city section. Their count (27)
     * sets the height of each touch band in onTouch.
     */
    private static String[] indexLetters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z"};
    /**
     * Floating letter popup, added to the window as its own view rather than to this layout.
     */
    TextView letterPopup;
    private ListView listView;
    private LinearLayout indicatorLayout;
    private CityAdapter cityAdapter;
    private String cityJson;
    /**
     * A single instance lets removeCallbacks cancel a pending hide before a new one is posted.
     */
    private HidePopupTask hidePopupTask = new HidePopupTask();
    Handler handler = new Handler();
    private int letterCount = indexLetters.length;
    /**
     * Maps an upper-case section key to the row where that section starts.
     */
    private HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
    /**
     * Starts empty so the adapter has zero rows until data loads.
     */
    private DianPingCityBean cities[] = new DianPingCityBean[0];
    private List<DianPingCityBean> hotCities = new ArrayList<DianPingCityBean>();
    /**
     * Package-private because CityItemClickListener reads city names from it by row position.
     */
    List<DianPingCityBean> allCities = new ArrayList<DianPingCityBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dianping_selectcity, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cities are loaded before CityAdapter exists, and the adapter's constructor then rebuilds
        // the letter index from them.
        loadCityList();

        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // These views are looked up through the activity, not through the fragment's own view.
        listView = (ListView) getActivity().findViewById(R.id.lv_datalist);
        indicatorLayout = (LinearLayout) getActivity().findViewById(R.id.ll_indicator);

        for (int i = 0; i < indexLetters.length; i++) {
            TextView indexView = new TextView(getActivity());
            indexView.setText(indexLetters[i]);
            indexView.setTextSize(12f);
            // Zero height with weight 1 gives all 27 letters an equal share of the bar, which the
            // band math in onTouch relies on.
            indexView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            indexView.setGravity(Gravity.CENTER_HORIZONTAL);
            indicatorLayout.addView(indexView);
        }

        indicatorLayout.setOnTouchListener(this);

        cityAdapter = new CityAdapter();
        listView.setAdapter(cityAdapter);

        letterPopup = (TextView) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.list_dianping_position, null);
        letterPopup.setVisibility(View.INVISIBLE);
        // Posted rather than run now, so the window add happens after onActivityCreated returns.
        handler.post(new PositionPopupTask(this));
        listView.setOnItemClickListener(new CityItemClickListener(this));
    }

    public void loadCityList() {
        DianPingCityListResponse cityListBean;
        try {
            // The cast fails for any other host. That failure, like a parse error, is caught below
            // and leaves the lists as they were.
            cityJson = ((DianPingSelectCityActivity) getActivity()).cityListJson;
            cityListBean = JsonParser.fromJson(cityJson, DianPingCityListResponse.class);
            // The lists are replaced only when all three flags are true.
            if (cityListBean.isSuccess() && cityListBean.isResultSuccess()
                    && cityListBean.isResultChanged()) {
                allCities = cityListBean.getALLList();
                hotCities = cityListBean.getHotList();
                // A "#" entry goes in front only when there are hot cities. Its non-letter pinyin
                // makes buildLetterIndex map "#" to row 0, where CityAdapter draws the hot-city
                // grid.
                if (hotCities != null && hotCities.size() > 0) {
                    allCities.add(0, new DianPingCityBean("#", "#", "#"));
                }
                setCities(allCities);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the list into the array the adapter reads; an empty list returns early and keeps the
     * previous cities and index.
     */
    private void setCities(List<DianPingCityBean> list) {
        DianPingCityBean[] cities_ = new DianPingCityBean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            cities_[i] = list.get(i);
        }
        if (cities_ == null || cities_.length <= 0)
            return;

        this.cities = cities_;
        buildLetterIndex();
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the popup so it does not stay visible over the screen while the fragment is
        // paused.
        hidePopup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the popup view that PositionPopupTask added to the window.
        windowManager.removeView(letterPopup);
        windowManager = null;
    }

    private void hidePopup() {
        letterPopup.setVisibility(View.INVISIBLE);
    }

    private final class HidePopupTask implements Runnable {
        @Override
        public void run() {
            hidePopup();
        }
    }

    /**
     * Returns true only when every character is an ASCII letter. Callers pass one upper-cased
     * character, so "B" gives true and "#" gives false. The pattern is compiled again on each
     * call.
     */
    private boolean isLetter(String str) {
        Pattern yanzhengma_pat = Pattern.compile("[a-zA-Z]+");
        Matcher matcher1 = yanzhengma_pat.matcher(str);
        return matcher1.matches();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = v.getHeight();
        // Each letter owns a band of height/27 px. For example, height 540 gives an offset of 20,
        // so y 45 gives index 2, which is "B". Touches at or past the bottom give an index of 27
        // or more and take the else branch.
        int offset = height / letterCount;
        int pos = (int) event.getY();
        int index = pos / offset;

        if (index >= 0 && index <= letterCount - 1) {
            // Down and move both show the letter and scroll the list; up clears the highlight and
            // queues a hide.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    showLetterPopup(indexLetters[index]);
                    break;
                case MotionEvent.ACTION_MOVE:
                    showLetterPopup(indexLetters[index]);
                    break;
                case MotionEvent.ACTION_UP:
                    indicatorLayout.setBackgroundResource(android.R.color.transparent);
                    // Any pending hide is cancelled before posting, so only one hide is ever
                    // queued.
                    handler.removeCallbacks(hidePopupTask);
                    handler.post(hidePopupTask);
                    break;
            }
        } else {
            indicatorLayout.setBackgroundResource(android.R.color.transparent);
            handler.removeCallbacks(hidePopupTask);
            handler.post(hidePopupTask);
        }

        // The touch is always consumed so the bar keeps receiving move and up events.
        return true;
    }

    /**
     * Walks cities in order and records the row where each new first letter begins. For example,
     * pinyins "#", "aomen", "beijing", "baoding" give {"#":0, "A":1, "B":2}. The list is expected
     * to be sorted; if a letter reappears after another one, its entry is overwritten with the
     * later row.
     */
    private void buildLetterIndex() {
        letterPositions.clear();
        // The starting value has two characters, so it never equals a one-letter key and the first
        // lettered city always opens a section.
        String firstLetter = "-1";
        for (int i = 0; i < cities.length; i++) {
            String pinyin = String.valueOf(cities[i].getPinyin().charAt(0)).toUpperCase();
            if (isLetter(pinyin)) {
                if (!pinyin.equals(firstLetter)) {
                    firstLetter = pinyin;
                    letterPositions.put(firstLetter, Integer.valueOf(i));
                }
            } else {
                // non-letter entries share the "#" section at the top
                letterPositions.put("#", Integer.valueOf(0));
            }
        }
    }

    private void showLetterPopup(String letter) {
        // Letters with no cities are ignored: no highlight, no popup and no scroll.
        if (letterPositions.containsKey(letter)) {
            indicatorLayout.setBackgroundResource(android.R.color.darker_gray);
            letterPopup.setVisibility(View.VISIBLE);
            letterPopup.setText(letter);
            int pos = letterPositions.get(letter).intValue();
            // Jumps the list so the section's first row is at the top.
            listView.setSelection(pos);
        }
    }

    static class CityViewHolder {
        public TextView letterText;
        public TextView nameText;
        public View divider;
        public RelativeLayout hotCitiesLayout;
    }

    /**
     * One row per entry in cities, each with an optional section header.
     */
    private class CityAdapter extends BaseAdapter {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        @Override
        public Object getItem(int position) {
            return getCity(position);
        }

        public CityAdapter() {
            buildLetterIndex();
        }

        @Override
        public int getCount() {
            return cities.length;
        }

        public DianPingCityBean getCity(int position) {
            return cities[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityViewHolder listItemView;
            if (convertView == null) {
                listItemView = new CityViewHolder();
                convertView = inflater.inflate(R.layout.listitem_dianping_selectcity, null);

                listItemView.hotCitiesLayout = (RelativeLayout) convertView.findViewById(R.id.rl_itembody);
                listItemView.letterText = (TextView) convertView.findViewById(R.id.tv_alphabar);
                listItemView.nameText = (TextView) convertView.findViewById(R.id.tv_data);
                listItemView.divider = convertView.findViewById(R.id.view_line);
                convertView.setTag(listItemView);
            } else {
                listItemView = (CityViewHolder) convertView.getTag();
            }

            // Section key for this row; non-letter pinyins fold into "#".
            String firstLetter = String.valueOf(getCity(position).getPinyin().charAt(0)).toUpperCase();

            if (!isLetter(firstLetter))
                firstLetter = "#";

            // Three cases: a key missing from the index gives a plain row; the first row of its
            // section gets a header; any other row is plain and keeps its divider.
            if (letterPositions.get(firstLetter) == null) {
                listItemView.letterText.setVisibility(View.GONE);
                listItemView.nameText.setVisibility(View.VISIBLE);
                listItemView.divider.setVisibility(View.VISIBLE);
                listItemView.hotCitiesLayout.setVisibility(View.GONE);
            } else if (letterPositions.get(firstLetter).intValue() == position) {
                listItemView.letterText.setVisibility(View.VISIBLE);
                if (firstLetter.equals("#")) {
                    listItemView.letterText.setText("热门城市");
                    listItemView.hotCitiesLayout.setVisibility(View.VISIBLE);
                    listItemView.nameText.setVisibility(View.GONE);
                    // The grid is rebuilt on each bind because the row view may be recycled from
                    // another position.
                    listItemView.hotCitiesLayout.removeAllViews();
                    listItemView.hotCitiesLayout.addView(new CityGridLayout(getActivity(), hotCities));
                } else {
                    listItemView.letterText.setText(firstLetter);
                    listItemView.hotCitiesLayout.setVisibility(View.GONE);
                    listItemView.nameText.setVisibility(View.VISIBLE);
                }
                // Header rows hide the divider line.
                listItemView.divider.setVisibility(View.GONE);
            } else {
                listItemView.letterText.setVisibility(View.GONE);
                listItemView.nameText.setVisibility(View.VISIBLE);
                listItemView.divider.setVisibility(View.VISIBLE);
                listItemView.hotCitiesLayout.setVisibility(View.GONE);
            }
            // The name is set in every case, even in the hot-city row where it is hidden.
            listItemView.nameText.setText(getCity(position).getName());
            return convertView;
        }
    }
}
