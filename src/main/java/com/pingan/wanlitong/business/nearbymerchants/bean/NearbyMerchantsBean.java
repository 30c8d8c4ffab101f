/*
 * Holds one page of a nearby-merchants search reply: its status and message, the filters in force
 * (city, category, pref, range, sort), the paging counts, the option lists for each filter, and
 * the merchants found. Every scalar field is a String that starts as "" and changes only through
 * its setter. The six lists are created with the object and have no setters, so whoever fills the
 * bean adds to the lists the getters return. The nested static classes Range, Category, PrefType,
 * SortType and Merchant are the element types of those lists, each a serializable holder of String
 * fields.
 */
package com.pingan.wanlitong.business.nearbymerchants.bean;

import com.pingan.wanlitong.bean.BaseHeadBean;
import com.pingan.wanlitong.business.movie.bean.City;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 附近商家列表Bean
 * 
 * @category 附近商家
 * 
 */
public class NearbyMerchantsBean extends BaseHeadBean implements Serializable {

    /**
     * Java serialization checks this value when reading, so keeping it fixed lets older streams
     * still load after a field change, while changing it makes them fail with
     * InvalidClassException; serializing the bean also writes every list element, so the City
     * entries must be serializable too or writing throws NotSerializableException.
     */
    private static final long serialVersionUID = -5690859729582604127L;

    /** 返回码 **/
    private String statusCode = "";
    /** 服务存储描述 **/
    private String message = "";
    /** 	当前搜索的城市 **/
    private String cityId = "";
    /** 当前正在搜索的城市名字 **/
    private String nowCity = "";
    /** 搜到的商家总数 **/
    private String totalCount = "";
    /** 总页数 **/
    private String pageCount = "";
    /** 当前页码 **/
    private String page = "";
    /** 当前搜索的分类 **/
    private String category = "";
    /** 	当前正在搜索的优惠类型Id **/
    private String pref = "";
    /** 当前搜索的rangid **/
    private String rangeId = "";
    /** 当前的排序方式 **/
    private String sort = "";
    /** 搜索范围的对象集合 **/
    private final List<Range> rangeFilterList = new ArrayList<Range>();
    /** 分类的对象集合（美食 娱乐 生活服务） **/
    private final List<Category> categoryList = new ArrayList<Category>();
    /** 城市的对象集合（上海大连北京） **/
    private final ArrayList<City> cityFilterList = new ArrayList<City>();
    /** 优惠类型的对象集合（折扣 团购） **/
    private final List<PrefType> prefType = new ArrayList<PrefType>();
    /** 排序方式的对象集合（智能排序 距离最近） **/
    private final List<SortType> sortType = new ArrayList<SortType>();
    /** 商家的对象集合 **/
    private final List<Merchant> merchantList = new ArrayList<Merchant>();

    /**
     * Returns "" rather than null until setStatusCode runs, since the field starts as ""; passing
     * null to the setter removes that guarantee, and the same holds for every scalar getter in
     * this class.
     */
    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getNowCity() {
        return nowCity;
    }

    public void setNowCity(String nowCity) {
        this.nowCity = nowCity;
    }

    /**
     * The count is kept as text, so numeric use needs parsing, and Integer.parseInt on the default
     * "" throws NumberFormatException; the same applies to pageCount and page.
     */
    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Comparing page with pageCount, for example to stop at the last page, only works after both
     * are parsed: "10" is less than "9" when compared as strings.
     */
    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPref() {
        return pref;
    }

    public void setPref(String pref) {
        this.pref = pref;
    }

    public String getRangeId() {
        return rangeId;
    }

    public void setRangeId(String rangeId) {
        this.rangeId = rangeId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Returns the live list, not a copy, so adding, removing or clearing through it changes this
     * bean; this is the only way to fill it, because the field is final and has no setter.
     */
    public List<Range> getRangeFilterList() {
        return rangeFilterList;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    /**
     * Declared and returned as ArrayList rather than List, unlike the other lists, so narrowing
     * the return type would break any caller that assigns the result to an ArrayList variable.
     */
    public ArrayList<City> getCityFilterList() {
        return cityFilterList;
    }

    public List<PrefType> getPrefType() {
        return prefType;
    }

    public List<SortType> getSortType() {
        return sortType;
    }

    /**
     * Items added through this getter stay for the life of the bean, so reusing one bean for the
     * next page appends to the earlier merchants unless the caller clears the list first.
     */
    public List<Merchant> getMerchantList() {
        return merchantList;
    }

    /**
     * 搜索范围
     */
    public static class Range implements Serializable {
        /**
         * Range fields start as "", so its getters never return null until a setter is passed
         * null, whereas Category, PrefType and SortType leave their fields null.
         */
        private static final long serialVersionUID = -5234973780903995240L;

        private String rangeId = "";
        private String rangeName = "";

        public String getRangeId() {
            return rangeId;
        }

        public void setRangeId(String rangeId) {
            this.rangeId = rangeId;
        }

        public String getRangeName() {
            return rangeName;
        }

        public void setRangeName(String rangeName) {
            this.rangeName = rangeName;
        }

    }

    /**
     * 分类的对象集合（美食 娱乐 生活服务）
     */
    public static class Category implements Serializable {
        /**
         * Both fields start null, so calling getCatetoryId().equals(x) on an entry whose setter
         * has not run throws NullPointerException; compare from the other side or check for null
         * first.
         */
        private static final long serialVersionUID = 6944137323541416085L;
        private String catetoryId;
        private String catetoryName;

        public String getCatetoryId() {
            return catetoryId;
        }

        public void setCatetoryId(String catetoryId) {
            this.catetoryId = catetoryId;
        }

        public String getCatetoryName() {
            return catetoryName;
        }

        public void setCatetoryName(String catetoryName) {
            this.catetoryName = catetoryName;
        }

    }

    /**
     * 优惠类型的对象集合（折扣 团购）
     */
    public static class PrefType implements Serializable {
        /**
         * Pairs an id with a display name, both null until set; nothing here links prefId to the
         * outer pref field, so a caller that marks the current choice must compare them itself.
         */
        private static final long serialVersionUID = 2434428924044132589L;

        private String prefId;
        private String prefName;

        public String getPrefId() {
            return prefId;
        }

        public void setPrefId(String prefId) {
            this.prefId = prefId;
        }

        public String getPrefName() {
            return prefName;
        }

        public void setPrefName(String prefName) {
            this.prefName = prefName;
        }

    }

    /**
     * 排序方式的对象集合（智能排序 距离最近）
     */
    public static class SortType implements Serializable {
        /**
         * Same id-and-name shape as PrefType, with both fields null until set; the outer sort
         * field holds a separate String that is not checked against these entries.
         */
        private static final long serialVersionUID = 2549988803600206351L;
        private String sortId;
        private String sortName;

        public String getSortId() {
            return sortId;
        }

        public void setSortId(String sortId) {
            this.sortId = sortId;
        }

        public String getSortName() {
            return sortName;
        }

        public void setSortName(String sortName) {
            this.sortName = sortName;
        }

    }

    /**
     * 商家
     */
    public static class Merchant implements Serializable {
        /**
         * Every field starts null and every field is a String, including the coordinates, the
         * distance and avg_money, so numeric use needs parsing, and both null and "" fail to
         * parse. The image path comes in four sizes, each with a plain and a CDN variant, and
         * choosing one is left to the caller.
         */
        private static final long serialVersionUID = 3412155288147376512L;

        /** 商家Id */
        private String merchant_id;
        /** 图片路径_320X480 */
        private String merchant_img_320x480;
        /** 320X480图片路径CDN */
        private String merchant_img_320x480_cdn;
        /** 480X800图片路径 */
        private String merchant_img_480x800;
        /** 480X800图片路径CDN */
        private String merchant_img_480x800_cdn;
        /** 640X960图片路径 */
        private String merchant_img_640x960;
        /** 640X960图片路径CDN */
        private String merchant_img_640x960_cdn;
        /** 1280X800图片路径 */
        private String merchant_img_1280x800;
        /** 1280X800图片路径CDN */
        private String merchant_img_1280x800_cdn;
        /** 商家名称 */
        private String merchant_name;
        /** 	商家地址 */
        private String merchant_address;
        /** 优惠券 */
        private String merchant_coupon;
        /** 当前坐标与商家的经度距离 */
        private String jingdu;
        /** 	商家优惠信息描述 */
        private String merchant_discount;
        /** 当前坐标与商家的纬度距离 */
        private String weidu;
        /** 所在位置到当前商家的距离 */
        private String locationLength;
        /** 商家经度(gd) */
        private String gd_jingdu;
        /** 	商家纬度(gd) */
        private String gd_weidu;
        /** 商家平均消费 */
        private String avg_money;
        /** 是否有折扣优惠flag */
        private String zhe;
        /** 是否有转账优惠flag */
        private String zhuan;
        /** 是否可以预约flag */
        private String hui;
        /** 是否有团购优惠Flag */
        private String dui;

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getMerchant_img_320x480() {
            return merchant_img_320x480;
        }

        public void setMerchant_img_320x480(String merchant_img_320x480) {
            this.merchant_img_320x480 = merchant_img_320x480;
        }

        public String getMerchant_img_320x480_cdn() {
            return merchant_img_320x480_cdn;
        }

        public void setMerchant_img_320x480_cdn(String merchant_img_320x480_cdn) {
            this.merchant_img_320x480_cdn = merchant_img_320x480_cdn;
        }

        public String getMerchant_img_480x800() {
            return merchant_img_480x800;
        }

        public void setMerchant_img_480x800(String merchant_img_480x800) {
            this.merchant_img_480x800 = merchant_img_480x800;
        }

        public String getMerchant_img_480x800_cdn() {
            return merchant_img_480x800_cdn;
        }

        public void setMerchant_img_480x800_cdn(String merchant_img_480x800_cdn) {
            this.merchant_img_480x800_cdn = merchant_img_480x800_cdn;
        }

        public String getMerchant_img_640x960() {
            return merchant_img_640x960;
        }

        public void setMerchant_img_640x960(String merchant_img_640x960) {
            this.merchant_img_640x960 = merchant_img_640x960;
        }

        public String getMerchant_img_640x960_cdn() {
            return merchant_img_640x960_cdn;
        }

        public void setMerchant_img_640x960_cdn(String merchant_img_640x960_cdn) {
            this.merchant_img_640x960_cdn = merchant_img_640x960_cdn;
        }

        public String getMerchant_img_1280x800() {
            return merchant_img_1280x800;
        }

        public void setMerchant_img_1280x800(String merchant_img_1280x800) {
            this.merchant_img_1280x800 = merchant_img_1280x800;
        }

        public String getMerchant_img_1280x800_cdn() {
            return merchant_img_1280x800_cdn;
        }

        public void setMerchant_img_1280x800_cdn(String merchant_img_1280x800_cdn) {
            this.merchant_img_1280x800_cdn = merchant_img_1280x800_cdn;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public String getMerchant_address() {
            return merchant_address;
        }

        public void setMerchant_address(String merchant_address) {
            this.merchant_address = merchant_address;
        }

        public String getMerchant_coupon() {
            return merchant_coupon;
        }

        public void setMerchant_coupon(String merchant_coupon) {
            this.merchant_coupon = merchant_coupon;
        }

        /**
         * Double.parseDouble on this value throws NullPointerException while it is still null and
         * NumberFormatException when it is "", so guard both cases before doing any distance
         * maths.
         */
        public String getJingdu() {
            return jingdu;
        }

        public void setJingdu(String jingdu) {
            this.jingdu = jingdu;
        }

        public String getMerchant_discount() {
            return merchant_discount;
        }

        public void setMerchant_discount(String merchant_discount) {
            this.merchant_discount = merchant_discount;
        }

        public String getWeidu() {
            return weidu;
        }

        public void setWeidu(String weidu) {
            this.weidu = weidu;
        }

        /**
         * The gd pair is stored apart from jingdu and weidu, and nothing in this class keeps the
         * two pairs consistent, so a caller must pick which pair it reads.
         */
        public String getGd_jingdu() {
            return gd_jingdu;
        }

        public void setGd_jingdu(String gd_jingdu) {
            this.gd_jingdu = gd_jingdu;
        }

        public String getGd_weidu() {
            return gd_weidu;
        }

        public void setGd_weidu(String gd_weidu) {
            this.gd_weidu = gd_weidu;
        }

        public String getAvg_money() {
            return avg_money;
        }

        public void setAvg_money(String avg_money) {
            this.avg_money = avg_money;
        }

        /**
         * Stored as received text; this class fixes no unit or format, so any sorting by distance
         * needs parsing on the caller's side.
         */
        public String getLocationLength() {
            return locationLength;
        }

        public void setLocationLength(String locationLength) {
            this.locationLength = locationLength;
        }

        /**
         * zhe, zhuan, hui and dui are Strings with no boolean helper here, so each caller decides
         * which text counts as set; a null flag must not be treated the same as a set one.
         */
        public String getZhe() {
            return zhe;
        }

        public void setZhe(String zhe) {
            this.zhe = zhe;
        }

        public String getZhuan() {
            return zhuan;
        }

        public void setZhuan(String zhuan) {
            this.zhuan = zhuan;
        }

        public String getHui() {
            return hui;
        }

        public void setHui(String hui) {
            this.hui = hui;
        }

        public String getDui() {
            return dui;
        }

        public void setDui(String dui) {
            this.dui = dui;
        }

    }

}
