/*
 * Parses a home response whose result holds three lists: categories, hot activities and deals. The
 * outer getters check body and result and return the result's own lists, or null when either level
 * is missing. The nested beans are small holders: CategoryBean has a name and a picture,
 * HotActivityBean a picture and a link, and DealsBean a deal entry's fields behind read-only
 * getters.
 */
package com.pingan.wanlitong.business.dazhongdianping.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.List;

public class DianpingHomeResponse extends CommonBean {

    private DianpingHomeBody body;

    public List<CategoryBean> getCategories(){
        return body!=null&&body.result!=null?body.result.getCategories():null;
    }

    public List<HotActivityBean> getActivities(){
        return body!=null&&body.result!=null?body.result.getActivities():null;
    }

    public List<DealsBean> getDeals(){
        return body!=null&&body.result!=null?body.result.getDeals():null;
    }

    public boolean isResultSuccess(){
        return body!=null?body.isResultSuccess():false;
    }

    public String getMessage(){
        return body!=null?body.message:null;
    }

    public static class DianpingHomeBody extends CommonCmsBodyBean {
        /**
         * result is private, yet the outer getters can read body.result because Java lets an
         * enclosing class access the private members of its nested classes.
         */
        private DianpingHomeResult result;
    }

    /**
     * Setters exist for categories and activities but not for deals, so deals can only be assigned
     * from within DianpingHomeResponse itself.
     */
    public static class DianpingHomeResult{
        private List<CategoryBean> categories;
        private List<HotActivityBean> activities;
        private List<DealsBean> deals;

        public List<CategoryBean> getCategories() {
            return categories;
        }

        public List<HotActivityBean> getActivities() {
            return activities;
        }

        public List<DealsBean> getDeals() {
            return deals;
        }

        public void setCategories(List<CategoryBean> categories) {
            this.categories = categories;
        }

        public void setActivities(List<HotActivityBean> activities) {
            this.activities = activities;
        }
    }

    public static class CategoryBean{
        private String name;
        private String pic;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    public static class HotActivityBean{
        private String pic;
        private String link;

        public String getPic() {
            return pic;
        }

        public String getLink() {
            return link;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * DealsBean is Serializable but declares no serialVersionUID, so Java derives one from the
     * class shape, and any change to its fields changes that id.
     */
    public static class DealsBean implements Serializable{
        private String deal_id;
        private String list_price;
        private String current_price;
        private String title;
        private String s_image_url;
        private String distance;
        private String circle;

        /**
         * Unlike the String purchase_count in DianpingHomeListBean, this one is a long that
         * defaults to 0; all DealsBean fields have getters only.
         */
        private long purchase_count;

        public String getDeal_id() {
            return deal_id;
        }

        public String getList_price() {
            return list_price;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public String getTitle() {
            return title;
        }

        public long getPurchase_count() {
            return purchase_count;
        }

        public String getCircle() {
            return circle;
        }

        public String getS_image_url() {
            return s_image_url;
        }

        public String getDistance() {
            return distance;
        }
    }
}
