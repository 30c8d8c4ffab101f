/*
 * One adapter backs five filter lists, switched by mode: 0 category, 1 sort order, 2 district, 3
 * business circle, 4 subcategory. Each mode has its own data list and selected value, and getCount
 * and getView both branch on mode. The caller therefore sets the lists and selection, calls
 * setMode, then refreshes the list view, since no setter notifies it. The selected row is matched
 * by name, or by sort value in mode 1, and drawn in red.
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
import com.pingan.wanlitong.business.dazhongdianping.request.DianPingHelper;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseAdapter {
	private Context context = null;

	/**
	 * Any value outside 0 to 4 gives zero rows and leaves getView returning the view it was
	 * handed.
	 */
	private int mode = 0;       //当前项目列表种类：0分类、1排序、2行政区域、3商圈、4二级分类
	/**
	 * The selected values start empty and are matched with TextUtils.equals against item names.
	 * For selectedSimple, the match is against the sort value of a label.
	 */
	private String selectedSimple = "";
	private String selectedCategory = "";
	private String selectedSubCategory = "";
	private String selectedDistrict = "";
	private String selectedCircle = "";

	// 分类列表
	private List<TuanBusinessListBean.Category> categories = new ArrayList<TuanBusinessListBean.Category>();
	private List<TuanBusinessListBean.SubCategory> subCategories = new ArrayList<TuanBusinessListBean.SubCategory>();
	
	// 行政区域列表
	private List<TuanBusinessListBean.District> districts = new ArrayList<TuanBusinessListBean.District>();
	
	// 商圈列表
	private List<TuanBusinessListBean.Circle> circles = new ArrayList<TuanBusinessListBean.Circle>();

	public FilterAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// Each mode reports the size of its own list, or zero when ListUtils.isEmpty says it is
		// empty. Mode 1 counts the entries of the sort value map from DianPingHelper.
		if (mode == 0) {
			return ListUtils.isEmpty(categories) ? 0: categories.size();
		}else if(mode == 1){
			return ListUtils.isEmpty(DianPingHelper.getSortValueMap()) ? 0 : DianPingHelper.getSortValueMap().size();
		}else if(mode == 2){
			return ListUtils.isEmpty(districts) ? 0: districts.size();
		}else if(mode == 3){
			return ListUtils.isEmpty(circles) ? 0: circles.size();
		}else if(mode == 4){
			return ListUtils.isEmpty(subCategories) ? 0: subCategories.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not a bean, so the item has to be read from the list of the
		// current mode.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Modes 0 and 2 use the left-column layout, whose divider hides on selection. Modes 3 and
		// 4 use a layout with a check icon and a coloured divider, and mode 1 uses the simple
		// layout.
		if (mode == 2) {	//行政区域
			FilterItemHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.listitem_district_left, null);
				holder = new FilterItemHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (FilterItemHolder) convertView.getTag();
			}

			TuanBusinessListBean.District district = districts.get(position);
			// A null entry skips binding, leaving the row as it was inflated or recycled.
			if (district != null) {

				// The two fixed entries 附近 and 全部商区 never show a count.
				if(TextUtils.equals("附近", district.getName()) || TextUtils.equals("全部商区", district.getName()) ){
					holder.countView.setVisibility(View.GONE);
				}

				// 团购数量
				else if (!TextUtils.isEmpty(district.getDeal_count())) {
					holder.countView.setText(district.getDeal_count());
					holder.countView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dianping_tuan_count_bg));
					holder.countView.setVisibility(View.VISIBLE);
				} else {
					holder.countView.setVisibility(View.GONE);
				}
				// Divider and black text are reset before the selection check because a recycled
				// row may still have the selected look of another position.
				holder.divider.setVisibility(View.VISIBLE);
				holder.nameView.setTextColor(context.getResources().getColor(R.color.tuan_black));
				holder.nameView.setText(district.getName());

				// 选中状态
				if (TextUtils.equals(selectedDistrict, districts.get(position).getName())) {
					holder.divider.setVisibility(View.GONE);
					holder.nameView.setTextColor(context.getResources().getColor(R.color.tuan_red));
				}
			}

		} else if (mode == 3) {	//商圈
			FilterItemHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.listitem_tuan_district, null);
				holder = new FilterItemHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (FilterItemHolder) convertView.getTag();
			}

			TuanBusinessListBean.Circle circle = circles.get(position);

			if (circle != null) {
				// deal_count is written as it is, with no empty check, unlike the district rows.
				holder.countView.setText(circle.getDeal_count());
				holder.nameView.setText(circle.getName());

				// The unselected look is set first: hidden check, gray divider, black name, gray
				// count. The selected circle then switches all three colours to red and shows the
				// check.
				holder.checkIcon.setVisibility(View.INVISIBLE);
				holder.divider.setBackgroundColor(context.getResources().getColor(R.color.tuan_gray_line));
				holder.nameView.setTextColor(context.getResources().getColor(R.color.tuan_black));
				holder.countView.setTextColor(context.getResources().getColor(R.color.tuan_gray));

				// 选中状态
				if (TextUtils.equals(selectedCircle, circle.getName())) {
					holder.divider.setBackgroundColor(context.getResources().getColor(R.color.tuan_red));
					holder.nameView.setTextColor(context.getResources().getColor(R.color.tuan_red));
					holder.countView.setTextColor(context.getResources().getColor(R.color.tuan_red));

					holder.checkIcon.setVisibility(View.VISIBLE);
				}
			}

		} else if (mode == 0) {		//分类
			FilterItemHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.listitem_district_left, null);
				holder = new FilterItemHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (FilterItemHolder) convertView.getTag();
			}

			TuanBusinessListBean.Category category = categories.get(position);
			if (category != null) {

				// Only the 全部分类 entry hides its count; other rows leave the count view's
				// visibility untouched.
				if(TextUtils.equals("全部分类", category.getName())){
					holder.countView.setVisibility(View.GONE);
				}
				
				holder.divider.setVisibility(View.VISIBLE);
				holder.nameView.setTextColor(context.getResources().getColor(R.color.tuan_black));
				holder.nameView.setText(category.getName());
				// Selection is by category name, and a match hides the divider and paints the name
				// red.
				if (TextUtils.equals(selectedCategory,
						categories.get(position).getName())) {
					holder.divider.setVisibility(View.GONE);
					holder.nameView.setTextColor(context.getResources()
							.getColor(R.color.tuan_red));
				}
			}

		} else if (mode == 4) {		//二级分类
			FilterItemHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.listitem_tuan_district, null);
				holder = new FilterItemHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (FilterItemHolder) convertView.getTag();
			}

			// Subcategory rows follow the circle rows: same layout, same reset of check, divider
			// and colours, then red styling and a visible check for the name equal to
			// selectedSubCategory.
			TuanBusinessListBean.SubCategory category = subCategories.get(position);

			if (category != null) {
				holder.countView.setText(category.getDeal_count());
				holder.nameView.setText(category.getName());

				holder.checkIcon.setVisibility(View.INVISIBLE);
				holder.divider.setBackgroundColor(context.getResources().getColor(R.color.tuan_gray_line));
				holder.nameView.setTextColor(context.getResources().getColor(R.color.tuan_black));
				holder.countView.setTextColor(context.getResources().getColor(R.color.tuan_gray));

				// 选中状态
				if (TextUtils.equals(selectedSubCategory, category.getName())) {
					holder.divider.setBackgroundColor(context.getResources().getColor(R.color.tuan_red));
					holder.nameView.setTextColor(context.getResources().getColor(R.color.tuan_red));
					holder.countView.setTextColor(context.getResources().getColor(R.color.tuan_red));

					holder.checkIcon.setVisibility(View.VISIBLE);
				}
			}
		} else if (mode == 1) {		//排序
			FilterItemHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.listitem_tuan_simple, null);
				holder = new FilterItemHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (FilterItemHolder) convertView.getTag();
			}
			
			// The position gives the label, and the label maps to the sort value that is compared
			// with selectedSimple. selectedSimple therefore holds a sort value, not a label.
			String label = DianPingHelper.getSortLabelByIndex(position);
			holder.nameView.setText(label);
			// Sort rows never show a count, and the check, divider and text colour are reset
			// before the selection test.
			holder.countView.setVisibility(View.GONE);
			holder.divider.setBackgroundColor(context.getResources().getColor(R.color.tuan_gray_line));
			holder.nameView.setTextColor(context.getResources().getColor(R.color.tuan_black));
			holder.checkIcon.setVisibility(View.INVISIBLE);
			if(TextUtils.equals(selectedSimple, DianPingHelper.getSortValue(label))){
				holder.checkIcon.setVisibility(View.VISIBLE);
				holder.divider.setBackgroundColor(context.getResources().getColor(R.color.tuan_red));
				holder.nameView.setTextColor(context.getResources().getColor(R.color.tuan_red));
			}
		}


		return convertView;
	}

	/**
	 * Selection setters only store the name, so the highlight changes on the next bind.
	 */
	public void setSelectedSubCategory(String selectedSubCategory) {
		this.selectedSubCategory = selectedSubCategory;
	}
	
	/**
	 * List setters store the caller's list reference and do not call notifyDataSetChanged.
	 */
	public void setSubCategories(List<TuanBusinessListBean.SubCategory> subCategories) {
		this.subCategories = subCategories;
	}

	public void setSelectedDistrict(String selectedDistrict) {
		this.selectedDistrict = selectedDistrict;
	}

	public void setSelectedSimple(String selectedSimple) {
		this.selectedSimple = selectedSimple;
	}
	
	public void setSelectedCategory(String selectedCategory) {
		this.selectedCategory = selectedCategory;
	}
	
	public void setSelectedCircle(String selectedCircle) {
		this.selectedCircle = selectedCircle;
	}

	public void setCategories(List<TuanBusinessListBean.Category> categories) {
		this.categories = categories;
	}
	
	public void setDistricts(List<TuanBusinessListBean.District> districts) {
		this.districts = districts;
	}

	public void setCircles(List<TuanBusinessListBean.Circle> circles) {
		this.circles = circles;
	}
	
	/**
	 * Changing mode switches which list getCount and getView read, so the view must be refreshed
	 * afterwards.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}


	/**
	 * Holds the four child views used by every layout, and the constructor resolves them once per
	 * inflated row.
	 */
	class FilterItemHolder {
		View divider;
		ImageView checkIcon;
		TextView nameView;
		TextView countView;

		FilterItemHolder(View convertView) {
			divider = convertView.findViewById(R.id.line);
			checkIcon = (ImageView) convertView.findViewById(R.id.check);
			nameView = (TextView) convertView.findViewById(R.id.tv_name);
			countView = (TextView) convertView.findViewById(R.id.tv_count);
		}
	}

}
