/*
 * Converts a paged lottery product list response into a LotteryListBean. It first copies status,
 * message and paging fields, then builds one Product for each element of the productList array.
 * Each element's keys map onto differently named bean fields, and every product also receives the
 * list-level image path. Input that does not parse gives null.
 */
package com.pingan.wanlitong.business.scorelottery.parser;

import com.pingan.wanlitong.business.scorelottery.bean.LotteryListBean;
import com.pingan.wanlitong.business.scorelottery.bean.LotteryListBean.Product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryListParser {
	JSONObject json;
	
	public Object parse(String jsonStr){
		LotteryListBean b = null;
		try {
			json = new JSONObject(jsonStr);
			b = new LotteryListBean();
		} catch (JSONException e) {
			e.printStackTrace();
			return b;
		}
		// optString gives an empty string rather than null for a missing key, so these fields are
		// set whenever parsing succeeds.
		b.statusCode = json.optString("statusCode");
		b.message = json.optString("message");
		
		JSONObject jsonResult = json.optJSONObject("result");
		if(jsonResult!=null){
			b.totalCount = jsonResult.optString("totalCount");
			b.pageCount = jsonResult.optString("pageCount");
			b.pageNo = jsonResult.optString("pageNo");
			// the image base path is shared by every product in the list
			String imgPath = jsonResult.optString("imgPath");
			JSONArray array = jsonResult.optJSONArray("productList");
			// An absent or empty array leaves productList unset rather than holding an empty list.
			if (array != null && array.length() > 0) {
				b.productList = new ArrayList<Product>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					Product p = new Product();
					p.productId = obj.optString("productRowid");
					p.productname = obj.optString("productName");
					p.productscore = obj.optString("usePoint");
					p.limitday = obj.optString("endTime");
					p.rewardNum = obj.optString("rewardNum");
					p.lotteryNum = obj.optString("lotteryNum");
					p.lotteryTime = obj.optString("startTime");
					p.imgUrl = obj.optString("smallPic");
					p.imgPath = imgPath;
					b.productList.add(p);
				}
			}
		}
		return b;
	}
}
