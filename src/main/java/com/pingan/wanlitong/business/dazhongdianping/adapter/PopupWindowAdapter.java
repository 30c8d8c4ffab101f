/*
 * Backs one list in a filter popup that switches among four menus: category, sort order, district
 * and the circles of a district. The mode set by setMyType drives getCount, getItemViewType and
 * which layout and data list getView uses, so callers set the mode together with its data lists
 * and selection values. In each menu, getView first resets a row to its unselected look, then
 * marks in red the row matching a selection string: category, district and circle are compared
 * with the row's name, while orderby is compared with the sort key at the row's index. The four
 * menus share one holder type across three layouts.
 */
package com.pingan.wanlitong.business.dazhongdianping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.bean.TuanBusinessListBean;
import com.pingan.wanlitong.util.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowAdapter extends BaseAdapter {

    private Context context;

    /**
     * Current menu, one of the MENU_ constants; the default 0 equals MENU_TYPE. It is also the
     * view type of every row, so it must stay between 0 and 3 to fit getViewTypeCount.
     */
    private int myType = 0;

    /**
     * Key of the selected sort order, matched against sortKey entries rather than the displayed
     * sortValue labels.
     */
    private String orderby = "";

    /**
     * Name of the selected category; the empty default never highlights a row because getView
     * skips empty names.
     */
    private String category = "";

    private String circle = "";

    /**
     * Name of the selected district; its row loses its divider and turns red.
     */
    private String district = "";

    /**
     * Labels shown in the sort menu; entry i pairs with sortKey entry i, so sortKey needs at least
     * as many entries, in the same order.
     */
    private List<String> sortValue = new ArrayList<String>();

    private List<String> sortKey = new ArrayList<String>();

    private List<TuanBusinessListBean.Category> categoryList = new ArrayList<TuanBusinessListBean.Category>();

    private List<TuanBusinessListBean.District> districtList = new ArrayList<TuanBusinessListBean.District>();

    /**
     * Circles shown in the sub-district menu; its size is the row count in that mode.
     */
    private List<TuanBusinessListBean.Circle> currentCircle = new ArrayList<TuanBusinessListBean.Circle>();

    /**
     * Held only for callers through its getter and setter; no other member here reads it.
     */
    private List<TuanBusinessListBean.Circle> circleTemp = new ArrayList<TuanBusinessListBean.Circle>();

    public List<TuanBusinessListBean.Circle> getCircleTemp() {
        return circleTemp;
    }

    public void setCircleTemp(List<TuanBusinessListBean.Circle> circleTemp) {
        this.circleTemp = circleTemp;
    }

    /**
     * Menu modes, also used directly as view types; the four handled in getView fill the range 0
     * to 3.
     */
    public static final int MENU_DISTRICT = 2;
    public static final int MENU_DISTRICT_SUB = 3;
    public static final int MENU_TYPE = 0;
    public static final int MENU_SORT = 1;
    /**
     * No branch here handles this value, so in this mode getCount returns 0.
     */
    public static final int MENU_INIT = -1;


    public PopupWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Picks the list of the current mode; a null or empty list, or an unknown mode, leaves the
        // count at 0. For example, MENU_SORT with three labels gives 3 whatever sortKey's length.
        int ret = 0;
        if (MENU_TYPE == myType) {
            if (!GenericUtil.isEmpty(categoryList)) {
                ret = categoryList.size();
            }
        } else if (MENU_SORT == myType) {
            if (!GenericUtil.isEmpty(sortValue)) {
                ret = sortValue.size();
            }
        } else if (MENU_DISTRICT == myType) {
            if (!GenericUtil.isEmpty(districtList)) {
                ret = districtList.size();
            }
        } else if (MENU_DISTRICT_SUB == myType) {
            if (!GenericUtil.isEmpty(currentCircle)) {
                ret = currentCircle.size();
            }
        }

        return ret;
    }

    @Override
    public int getViewTypeCount() {
        // One row type per menu mode, so recycled views are pooled separately for each layout.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share the current mode as their type, so a recycled view handed to getView was
        // built for the same mode's layout.
        return myType;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the bean; callers look the entry up in the data list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each branch inflates its layout on first use and reuses the tagged holder afterwards,
        // then resets colors and visibility before highlighting, since a recycled row keeps the
        // previous row's state.
        if (getItemViewType(position) == MENU_DISTRICT) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_district_left, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            TuanBusinessListBean.District bean = districtList.get(position);
            if (bean != null) {
                viewHolder.count.setText(bean.getDeal_count());
                // For the two fixed names compared here the count is hidden, but the next check
                // shows it again whenever the deal count is non-empty, so these rows lack a count
                // only when it is empty.
                if (TextUtils.equals("附近", bean.getName())
                        || TextUtils.equals("全部商区", bean.getName())) {
                    viewHolder.count.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getDeal_count())) {
                    viewHolder.count.setVisibility(View.VISIBLE);
                }
                // Default look: divider visible and name black, overridden below for the selected
                // district.
                viewHolder.line.setVisibility(View.VISIBLE);
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.tuan_black));
                viewHolder.name.setText(bean.getName());
                // Matching is by name, so every district whose name equals the selection is
                // highlighted.
                if (TextUtils.equals(district, districtList.get(position).getName())) {
                    viewHolder.line.setVisibility(View.GONE);
                    viewHolder.name.setTextColor(context.getResources().getColor(R.color.tuan_red));

                }
            }
        } else if (getItemViewType(position) == MENU_DISTRICT_SUB) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_tuan_district, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Resets the check, divider, name and count colors to the unselected state, then the
            // row whose name equals circle gets red colors and a visible check.
            TuanBusinessListBean.Circle bean = currentCircle.get(position);
            if (bean != null) {
                viewHolder.count.setText(bean.getDeal_count());
                viewHolder.name.setText(bean.getName());
                viewHolder.check.setVisibility(View.INVISIBLE);
                viewHolder.line.setBackgroundColor(context.getResources().getColor(R.color.tuan_gray_line));
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.tuan_black));
                viewHolder.count.setTextColor(context.getResources().getColor(R.color.tuan_gray));
                if (TextUtils.equals(circle, bean.getName())) {
                    viewHolder.line.setBackgroundColor(context.getResources().getColor(R.color.tuan_red));
                    viewHolder.name.setTextColor(context.getResources().getColor(R.color.tuan_red));
                    viewHolder.count.setTextColor(context.getResources().getColor(R.color.tuan_red));
                    viewHolder.check.setVisibility(View.VISIBLE);
                }
            }
        } else if (getItemViewType(position) == MENU_TYPE) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_tuan_simple, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            TuanBusinessListBean.Category bean = categoryList.get(position);
            if (bean != null) {
                viewHolder.name.setText(bean.getName());
                viewHolder.count.setText(bean.getDeal_count());
                viewHolder.check.setVisibility(View.INVISIBLE);
                viewHolder.line.setBackgroundColor(context.getResources().getColor(R.color.tuan_gray_line));
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.tuan_black));
                viewHolder.count.setTextColor(context.getResources().getColor(R.color.tuan_gray));
                // The emptiness guard stops a row with an empty name from matching while category
                // still holds its empty default.
                if (!TextUtils.isEmpty(bean.getName()) && TextUtils.equals(category, bean.getName())) {
                    viewHolder.check.setVisibility(View.VISIBLE);
                    viewHolder.line.setBackgroundColor(context.getResources().getColor(R.color.tuan_red));
                    viewHolder.name.setTextColor(context.getResources().getColor(R.color.tuan_red));
                    viewHolder.count.setTextColor(context.getResources().getColor(R.color.tuan_red));
                }
            }
        } else if (getItemViewType(position) == MENU_SORT) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_tuan_simple, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The label comes from sortValue, but selection compares orderby with sortKey at the
            // same position: labels A and B with keys k1 and k2 and orderby k2 highlight the
            // second row. Sort rows never show a count.
            viewHolder.name.setText(sortValue.get(position));
            viewHolder.count.setVisibility(View.GONE);
            viewHolder.line.setBackgroundColor(context.getResources().getColor(R.color.tuan_gray_line));
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.tuan_black));
            viewHolder.check.setVisibility(View.INVISIBLE);
            if (TextUtils.equals(orderby, sortKey.get(position))) {
                viewHolder.check.setVisibility(View.VISIBLE);
                viewHolder.line.setBackgroundColor(context.getResources().getColor(R.color.tuan_red));
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.tuan_red));
            }
        }

        // For an unknown mode, the convertView passed in is returned unchanged, which may be null.
        return convertView;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Stored by reference; keep it aligned by index with the sortValue list.
     */
    public void setSortKey(List<String> sortKey) {
        this.sortKey = sortKey;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public List<TuanBusinessListBean.Category> getCategoryList() {
        return categoryList;
    }

    /**
     * Stored by reference, not copied, so later changes to the caller's list are seen by the next
     * getCount and getView calls.
     */
    public void setCategoryList(List<TuanBusinessListBean.Category> categoryList) {
        this.categoryList = categoryList;
    }

    public List<TuanBusinessListBean.District> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<TuanBusinessListBean.District> districtList) {
        this.districtList = districtList;
    }

    public List<TuanBusinessListBean.Circle> getCurrentCircle() {
        return currentCircle;
    }

    public void setCurrentCircle(List<TuanBusinessListBean.Circle> currentCircle) {
        this.currentCircle = currentCircle;
    }

    /**
     * Caches a row's divider, check mark, name and count views so reused rows skip the lookup; the
     * same ids are searched in every menu layout.
     */
    class ViewHolder {
        View line;
        ImageView check;
        TextView name;
        TextView count;

        public ViewHolder(View view) {
            line = view.findViewById(R.id.line);
            check = (ImageView) view.findViewById(R.id.check);
            name = (TextView) view.findViewById(R.id.tv_name);
            count = (TextView) view.findViewById(R.id.tv_count);
        }
    }

    /**
     * Changes which list and layout every row uses; set the matching data list and selection value
     * along with it.
     */
    public void setMyType(int myType) {
        this.myType = myType;
    }

    public void setSortValue(List<String> sortValue) {
        this.sortValue = sortValue;
    }
}
