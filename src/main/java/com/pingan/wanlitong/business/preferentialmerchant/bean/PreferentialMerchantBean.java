/*
 * Groups the lookup data for a merchant search: cities, classifications, merchants, range filters,
 * and per-city maps of regions and districts. All collections start null, so the caller must
 * assign them before use. addRegion and addDistrict file each entry under its cityId.
 */
package com.pingan.wanlitong.business.preferentialmerchant.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class PreferentialMerchantBean {

	public ArrayList<City> cityList = null;
	public ArrayList<Classification> classficationList = null;
	public ArrayList<Merchant> merchantList = null;
	public HashMap<String, ArrayList<Region>> regionMap = null;
	public HashMap<String, ArrayList<District>> districtMap = null;
	public ArrayList<Range> rangeFilterList = null;
	
	/**
	 * Appends the region to the list stored under its cityId, creating that list on first use. For
	 * example, regions A and B with cityId "x" give one entry "x" -> [A, B]. Duplicates are kept,
	 * and regionMap must already be assigned.
	 */
	public void addRegion(Region region) {
		ArrayList<Region> listTemp = regionMap.get(region.cityId);
		if (listTemp == null) {
			listTemp = new ArrayList<Region>();
			listTemp.add(region);
			regionMap.put(region.cityId, listTemp);
		} else {
			listTemp.add(region);
		}

	}

	/**
	 * Same grouping as addRegion, applied to districtMap.
	 */
	public void addDistrict(District district) {
		ArrayList<District> listTemp = districtMap.get(district.cityId);
		if (listTemp == null) {
			listTemp = new ArrayList<District>();
			listTemp.add(district);
			districtMap.put(district.cityId, listTemp);
		} else {
			listTemp.add(district);
		}
	}

	public static class City {
		public String cityName;
		public String cityId;
	}

	public static class Classification {
		public String classId;
		public String className;
	}

	public static class Merchant {
		public String cityId;
		public String merchantId;
		public String merchantName;
		public String merchantAddress;
		public String merchantCoupon;
		public String latitude;
		public String longitude;
		public String merchantThumbnail;
		public HashMap<String, String> imageUrlMap;
		public String merchantSummary;
		public String distance;
	}

	public static class Region {
		public String regionId;
		public String cityId;
		public String regionName;
	}

	public static class District {
		public String districtId;
		public String cityId;
		public String districtName;
	}

	/**
	 * Unlike the other nested classes, whose fields start null, both fields here default to empty
	 * strings.
	 */
	public static class Range {
		public String rangeId = "";
		public String rangeName = "";
	}

}
