/*
 * Models a store-front merchant reply. The body extends the shared CMS body bean and carries one
 * result holding the store list, three filter lists (range, store classify and city), paging
 * counts and a city id. The list getters and getCityId return null when result is absent. The
 * three paging getters read result directly, so they need it to be non-null. Every nested type is
 * Serializable, so the whole reply can be serialized.
 */
package com.pingan.wanlitong.business.storefront.bean;

import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.List;

public class StoreFrontMerchantResponse extends CommonCmsBodyBean implements Serializable{
	
	private static final long serialVersionUID = 1L;

    /**
     * Package-private. Every getter here, except the overridden ones, reads through this field.
     */
    StoreFrontMerchantResult result;

    public List<StoreBean> getStoreList() {
        return result!=null?result.storeList: null;
    }

    public List<RangeBean> getRangeList() {
        return result!=null?result.rangeFilterList:null;
    }
    
    public List<StoreClassifyBean> getStoreClassfyList() {
        return result!=null?result.storeClassifyFilterList:null;
    }
    
    public List<CityBean> getCityList(){
        return result!=null?result.cityFilterList:null;
    }

    @Override
    public boolean isResultChanged() {
        return super.isResultChanged();
    }
    

    @Override
    public boolean isResultSuccess() {
        return super.isResultSuccess();
    }
    
    @Override
    public String getMessage() {
        // Returns the inherited message field directly rather than going through the superclass
        // getter.
        return message;
    }
    
    public int getCurPage(){
    	// Precondition: result must be non-null. Unlike the list getters above, this one has no
    	// null check.
    	return result.pageNo;
    }
    
    public int getPageCount(){
    	return result.pageCount;
    }
    
    public int getTotalCount(){
    	return result.totalCount;
    }
    
    public String getCityId(){
    	return result!=null?result.cityId:null;
    }


	/**
	 * Public fields read by the outer getters. pageNo, pageCount and totalCount are 0 when nothing
	 * sets them, and the lists stay null.
	 */
	public static class StoreFrontMerchantResult implements Serializable{
		private static final long serialVersionUID = 1L;
		
	    public int totalCount;
	    public int pageNo;
	    public int pageCount;
	    public List<StoreBean> storeList;
	    public List<RangeBean> rangeFilterList;
	    public List<StoreClassifyBean> storeClassifyFilterList;
	    public String cityId;
	    public String addressName;
	    public List<CityBean> cityFilterList;
	    
	}
    
	
    public static class StoreBean implements Serializable{
    	private static final long serialVersionUID = 1L;
    	
        public String iamgeUrl;
        public String iamgeUrl_cdn;
        public String storeId;
        public String storeName;
        /**
         * The coordinates start as empty strings rather than null.
         */
        public String longitude = "";
        public String latitude = "";
        public String range;
        public String storeAddress;
        public String giftExchangeInfo;
    }
    
    public static class RangeBean implements Serializable{
    	private static final long serialVersionUID = 1L;
		
        public String rangeId = "";
        public String rangeName = "";
    }

    public static class StoreClassifyBean implements Serializable{
    	private static final long serialVersionUID = 1L;
		
        public String storeClassifyIdId = "";
        public String storeClassifyIdName = "";
    }
    
    public static class CityBean implements Serializable{
    	private static final long serialVersionUID = 1L;
        public String cityId = "";
        public String cityName = "";
        public String Latitude = "";
        public String Longitude = "";
    }
    
}
