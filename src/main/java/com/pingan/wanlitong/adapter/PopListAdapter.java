/*
 * Shows strings as rows of a pick list with a check image that is visible only on the row whose
 * text equals Constants.selectText1. The data array is used directly; getItem always returns null,
 * so callers read the selected text from their own array by position.
 */
package com.pingan.wanlitong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.Constants;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PopListAdapter extends BaseAdapter {
	private String[] data;
	private LayoutInflater inflater;

	public PopListAdapter(Context context, String[] data) {
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null array is not handled here, so data must be set before the list is shown.
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.dialog_listitem, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.context);
			viewHolder.selectImg = (ImageView) convertView.findViewById(R.id.selectedImg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String[] values = {Constants.selectTextCash,Constants.selectTextArea,Constants.selectTextOidCard};
		Set<String> selectVals = new HashSet<String>(Arrays.asList(values));
		
		boolean isHas = false;
		// E.g. if selectText1 equals the text of row 2, only row 2 shows the image; an empty or
		// null row never does.
		if (!TextUtils.isEmpty(data[position])) {
			if (TextUtils.equals(data[position], Constants.selectText1)) {
				isHas = true;
			}
		}

		if (isHas) {// 当前项为选中项时显示勾选图标
			viewHolder.selectImg.setVisibility(View.VISIBLE);
		} else {
			// Reused views must be reset to GONE here or a previous checked row would keep its
			// image.
			viewHolder.selectImg.setVisibility(View.GONE);
		}
		viewHolder.name.setText(data[position]);
		return convertView;
	}

	public class ViewHolder {

		
		TextView name = null;

		
		 ImageView selectImg = null;

	}

	
}
