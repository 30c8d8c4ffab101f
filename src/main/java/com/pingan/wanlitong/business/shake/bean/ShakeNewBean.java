/*
 * Groups the data holders used by the shake feature: start-up and shake results, awards, ads,
 * rankings, records and share data. Most are plain field holders with getters and setters, and
 * several extend BaseHeadBean. Two define an ordering: CustomerBean sorts by its earning date with
 * the latest first, and AwardBean sorts by ascending flag. Lists and arrays are stored and
 * returned as the same references, with no copying or null checks, so changing a returned list
 * changes the bean.
 */
package com.pingan.wanlitong.business.shake.bean;

import android.annotation.SuppressLint;

import com.pingan.wanlitong.bean.BaseHeadBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The outer class has no members of its own and only namespaces the static nested holders, which
 * are referenced as ShakeNewBean.X, as AdClickListener does with AdBean.
 */
public class ShakeNewBean {

    /**
     * 顾客信息封装类
     */
    public static class CustomerBean implements Comparable<CustomerBean>{
        /**
         * These public fields are read and written directly, and EARNDATE is the only one that
         * compareTo reads.
         */
        public String LOGINNAME;
        /**
         * EARNPOINTS is held as text and plays no part in ordering.
         */
        public String EARNPOINTS;
        /**
         * To be ordered by time, this text must match the pattern applied in compareTo; any other
         * text counts as unparseable.
         */
        public String EARNDATE;

        /**
         * Trace: if this record's date is later than the other's, Date1.after(Date2) holds and -1
         * is returned, so a sort puts this record ahead. Equal instants return 0.
         */
        @SuppressLint("SimpleDateFormat")
        @Override
        public int compareTo(CustomerBean another) {
            //总是把最新的记录放在最前面
            int result =0;
            // A new formatter is built on every call, so no parsing state is shared between
            // comparisons. The no-argument constructor uses the default locale, which the
            // SuppressLint annotation acknowledges.
            SimpleDateFormat sdf2 = new SimpleDateFormat();
            // HH is the 0 to 23 hour field. Text that does not fit yyyy/MM/dd HH:mm:ss makes parse
            // throw ParseException.
            sdf2.applyPattern("yyyy/MM/dd HH:mm:ss");
            // Both dates start null, so null after the try blocks marks a date that failed to
            // parse.
            Date Date1=null;
            Date Date2=null;
            // Each date is parsed on its own; a date that fails to parse stays null.
            try {
                Date1 = sdf2.parse(EARNDATE);
            } catch (ParseException e) {
                // After printing the stack trace, the comparison carries on with Date1 still null.
                e.printStackTrace();
            }
            try {
                Date2 = sdf2.parse(another.EARNDATE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // When this record's date could not be parsed, the method returns 1 and the record
            // sorts after the other one, unless the other date could not be parsed either.
            if(Date1==null){
                // Two unparseable dates compare as equal.
                if(Date2==null){
                    result =0;
                }else{
                    result =1;
                }
            }else {
                // This date parsed but the other did not, so -1 keeps parseable records ahead of
                // unparseable ones.
                if(Date2==null) {
                    result = -1;
                }else if(Date1.before(Date2)) {
                    result =1;
                }else if(Date1.after(Date2)) {
                    result = -1;
                }else {
                    result =0;
                }
            }

            return result;
        }
    }

    /**
     * 记录信息封装类
     */
    public static class RankingRecordBean{
        /**
         * A plain holder of three strings with no logic; RecordBean.recordList carries a list of
         * these.
         */
        public String extra;
        public String data;
        public String bonusPoints;

    }

    /**
     * 奖励信息封装类
     */
    public static class AwardBean implements Comparable<AwardBean>{
        /**
         * This is the id that AwardItemClickListener copies into the activity's pendingAwardId
         * when the award's row is tapped.
         */
        private String awardId;

        private String awardName;

        private long lastTime;

        private String awardType;

        /**
         * Starts at 0 and is the only field compareTo uses. For example, awards with flags 2, 0
         * and 1 sort as 0, 1, 2.
         */
        private int flag = 0;
        /**
         * 图片
         */
        private String pic1;
        private String pic2;
        private String pic3;
        public int getFlag() {
            return flag;
        }

        /**
         * Changing flag after an award is already in a sorted list does not move it; the list must
         * be sorted again.
         */
        public void setFlag(int flag) {
            this.flag = flag;
        }
        public String getAwardId() {
            return awardId;
        }

        public void setAwardId(String awardId) {
            this.awardId = awardId;
        }

        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }

        public long getLastTime() {
            return lastTime;
        }

        public void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }

        public String getAwardType() {
            return awardType;
        }

        public void setAwardType(String awardType) {
            this.awardType = awardType;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getPic2() {
            return pic2;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
        }

        public String getPic3() {
            return pic3;
        }

        public void setPic3(String pic3) {
            this.pic3 = pic3;
        }

        /**
         * Returns this.flag minus another.flag: flags 1 and 3 give -2, so this award goes first.
         * Equal flags give 0, so a stable sort such as Collections.sort keeps their existing
         * order.
         */
        @Override
        public int compareTo(AwardBean another) {
            return this.flag-another.flag;
        }
    }

    /**
     * All fields are public and read directly; AdClickListener uses link to build the intent it
     * starts.
     */
    public static class AdBean {
        public String addtime;
        /**
         * content is the only field with a default, starting as an empty string rather than null.
         */
        public String content="";
        public String id;
        public String link;
        public String message;
        public String pic;
        public String point;
        public String statusCode;
        public String type;
        public String user_id;

    }

    /**
     * Holds a list of CustomerBean with a status code and message. Sorting listCustomers applies
     * CustomerBean's date order.
     */
    public static class CustomersBean {
        public List<CustomerBean> listCustomers;
        public String message;
        public String statusCode;

    }

    /**
     * Type, content and source strings behind private accessors, with no checks on any value.
     */
    public static class PrivilegeBean{
        private String type;
        private String content;
        private String src;


        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }


    /**
     * Adds a content and source pair to the fields inherited from BaseHeadBean.
     */
    public static class ShareDataBean extends BaseHeadBean{
        private String content;
        private String src;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }
    /**
     * 排行榜获取当前积分和特权接口
     */
    public static class RankingPointsAndPrivilegeBeans extends BaseHeadBean{
        /**
         * Declares private statusCode and message with their own accessors, alongside whatever
         * BaseHeadBean provides.
         */
        private String statusCode;
        private String message;
        /**
         * The two top lists and the two single user entries all use RankingPointsAndPrivilegeBean,
         * and each stays null until its setter is called.
         */
        private List<RankingPointsAndPrivilegeBean> listTopPoints;
        private List<RankingPointsAndPrivilegeBean> listTopPrivilege;
        private RankingPointsAndPrivilegeBean userPoint;
        private RankingPointsAndPrivilegeBean userPrivilege;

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

        public List<RankingPointsAndPrivilegeBean> getListTopPoints() {
            return listTopPoints;
        }

        public void setListTopPoints(List<RankingPointsAndPrivilegeBean> listTopPoints) {
            this.listTopPoints = listTopPoints;
        }

        public List<RankingPointsAndPrivilegeBean> getListTopPrivilege() {
            return listTopPrivilege;
        }

        public void setListTopPrivilege(List<RankingPointsAndPrivilegeBean> listTopPrivilege) {
            this.listTopPrivilege = listTopPrivilege;
        }

        public RankingPointsAndPrivilegeBean getUserPoint() {
            return userPoint;
        }

        public void setUserPoint(RankingPointsAndPrivilegeBean userPoint) {
            this.userPoint = userPoint;
        }

        public RankingPointsAndPrivilegeBean getUserPrivilege() {
            return userPrivilege;
        }

        public void setUserPrivilege(RankingPointsAndPrivilegeBean userPrivilege) {
            this.userPrivilege = userPrivilege;
        }

    }
    /**
     * All six fields are public strings, including rum, which RankingBean holds as an int.
     */
    public static class RankingPointsAndPrivilegeBean{
        public String rum;
        public String loginName;
        public String earnPoints;
        public String grade;
        public String privilegeType;
        public String shakeNum;

    }
    /**
     * 摇一摇排行榜接口获取特权
     */
    public static class Top10ShakeBean {


        /**
         * Does not extend BaseHeadBean, so its own statusCode and message are its only status
         * fields.
         */
        private String message;
        private String statusCode;

        /**
         * listtop holds RankingBean rows, and sbpd holds one further RankingBean kept outside that
         * list.
         */
        private List<RankingBean> listtop;
        private RankingBean sbpd;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public List<RankingBean> getListtop() {
            return listtop;
        }

        public void setListtop(List<RankingBean> listtop) {
            this.listtop = listtop;
        }

        public RankingBean getSbpd() {
            return sbpd;
        }

        public void setSbpd(RankingBean sbpd) {
            this.sbpd = sbpd;
        }
    }

    public static class RankingBean {


        /**
         * rum here is an int that stays 0 until set, unlike the String field of the same name in
         * RankingPointsAndPrivilegeBean.
         */
        private int rum;
        private String loginName;
        private String earnPoints;

        /**
         * Declared explicitly because declaring the three-argument constructor below would
         * otherwise leave the class without a no-argument one. It leaves rum at 0 and both strings
         * null.
         */
        public RankingBean() {
        }

        /**
         * Sets all three fields at once, without validation.
         */
        public RankingBean(int rum, String loginName, String earnPoints) {

            this.rum = rum;
            this.loginName = loginName;
            this.earnPoints = earnPoints;
        }

        public int getRum() {
            return rum;
        }

        public void setRum(int rum) {
            this.rum = rum;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getEarnPoints() {
            return earnPoints;
        }

        public void setEarnPoints(String earnPoints) {
            this.earnPoints = earnPoints;
        }
    }

    /**
     * 记录bean
     */
    public static class RecordBean extends BaseHeadBean {


        /**
         * Extends BaseHeadBean and adds paging counters; total, pageNo and pageSize default to 0,
         * and no relation between them is enforced.
         */
        private String statusCode;
        private String message;
        private int total;
        private int pageNo;
        private int pageSize;
        /**
         * The rows are RankingRecordBean, and the getter returns this same list object.
         */
        private List<RankingRecordBean> recordList;

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }



        public void setMessage(String message) {
            this.message = message;
        }
        public String getMessage() {
            return message;
        }
        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public List<RankingRecordBean> getRecordList() {
            return recordList;
        }

        public void setRecordList(List<RankingRecordBean> recordList) {
            this.recordList = recordList;
        }
    }
    /**
     * 查看分享后信息
     */
    public static class ShakeUpgradeShare extends BaseHeadBean {

        /**
         * Has only three fields, reached through accessors; remainNum stays 0 until set.
         */
        private String statusCode;//返回码
        private String message;//内容
        private int remainNum;//剩余摇一摇次数

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        /**
         * The parameter is named msg but is stored in message, as in the other beans.
         */
        public void setMessage(String msg) {
            this.message = msg;
        }

        public String getMessage() {
            return message;
        }

        public int getRemainNum() {
            return remainNum;
        }

        public void setRemainNum(int remainNum) {
            this.remainNum = remainNum;
        }
    }
    /**
     * 摇奖结果信息
     */
    public static class BonusBean extends BaseHeadBean {

        /**
         * The largest result holder: point amounts are strings, while remainNum, grade and conDay
         * are ints that default to 0 when unset.
         */
        private String statusCode;//返回码
        private String message;//内容
        /**
         * doShare is a String, so any yes/no meaning is left to the code that reads it.
         */
        private String doShare;
        /**
         * awardBeans is a list and awardBean a single award; both use AwardBean, so the list can
         * be sorted by flag.
         */
        private List<AwardBean> awardBeans;
        private AwardBean awardBean;
        /**
         * Uses the same CustomerBean list type as InitBean and CustomersBean, so sorting it puts
         * the latest earning date first.
         */
        private List<CustomerBean> listCustomers;
        private String points;//积分
        private String unusedPoints;//未使用积分
        private String extraPoints;//额外积分
        private String expoints;
        private String yqbPoints;
        private int remainNum;//剩余摇一摇次数
        /**
         * The array is stored and returned as the same reference, so writes through the getter
         * show up in the bean.
         */
        private int[] gradeDays;
        private int grade;//等级

        private int conDay;//连续中奖天数

        /**
         * Returns the stored list itself, so sorting it in place reorders the bean's own list.
         */
        public List<AwardBean> getAwardBeans() {
            return awardBeans;
        }

        public void setAwardBeans(List<AwardBean> awardBeans) {
            this.awardBeans = awardBeans;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getDoShare() {
            return doShare;
        }

        public void setDoShare(String doShare) {
            this.doShare = doShare;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getConDay() {
            return conDay;
        }

        public void setConDay(int conDay) {
            this.conDay = conDay;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getExtraPoints() {
            return extraPoints;
        }

        public void setExtraPoints(String extraPoints) {
            this.extraPoints = extraPoints;
        }

        public String getUnusedPoints() {
            return unusedPoints;
        }

        public void setUnusedPoints(String unusedPoints) {
            this.unusedPoints = unusedPoints;
        }


        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public int[] getGradeDays() {
            return gradeDays;
        }

        public void setGradeDays(int[] gradeDays) {
            this.gradeDays = gradeDays;
        }

        public String getExpoints() {
            return expoints;
        }

        public void setExpoints(String expoints) {
            this.expoints = expoints;
        }

        public int getRemainNum() {
            return remainNum;
        }

        public void setRemainNum(int remainNum) {
            this.remainNum = remainNum;
        }

        public AwardBean getAwardBean() {
            return awardBean;
        }

        public void setAwardBean(AwardBean awardBean) {
            this.awardBean = awardBean;
        }

        public List<CustomerBean> getListCustomers() {
            return listCustomers;
        }

        /**
         * The list is kept exactly as passed in; later changes the caller makes to it show up
         * here.
         */
        public void setListCustomers(List<CustomerBean> listCustomers) {
            this.listCustomers = listCustomers;
        }

        public String getYqbPoints() {
            return yqbPoints;
        }

        public void setYqbPoints(String yqbPoints) {
            this.yqbPoints = yqbPoints;
        }
    }

    /**
     * 初始化信息封装类
     */
    public static class InitBean extends BaseHeadBean {

        /**
         * Carries the same statusCode, message, conDay, grade, remainNum, listCustomers, gradeDays
         * and award fields as BonusBean, but the two classes share no type, so each needs its own
         * handling.
         */
        private String statusCode;
        private String message;//返回内容
        private int conDay;//连续摇中天数
        private int grade;//等级
        private int remainNum;//剩余摇一摇次数
        private List<CustomerBean> listCustomers;
        /**
         * As in BonusBean, the array is kept by reference and defaults to null.
         */
        private int[] gradeDays;
        private AwardBean awardBean;

        private List<AwardBean> awardBeans;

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

        public int getConDay() {
            return conDay;
        }

        public void setConDay(int conDay) {
            this.conDay = conDay;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getRemainNum() {
            return remainNum;
        }

        public void setRemainNum(int remainNum) {
            this.remainNum = remainNum;
        }

        public List<CustomerBean> getListCustomers() {
            return listCustomers;
        }

        public void setListCustomers(List<CustomerBean> listCustomers) {
            this.listCustomers = listCustomers;
        }

        public int[] getGradeDays() {
            return gradeDays;
        }

        public void setGradeDays(int[] gradeDays) {
            this.gradeDays = gradeDays;
        }

        public AwardBean getAwardBean() {
            return awardBean;
        }

        public void setAwardBean(AwardBean awardBean) {
            this.awardBean = awardBean;
        }
        public List<AwardBean> getAwardBeans() {
            return awardBeans;
        }

        public void setAwardBeans(List<AwardBean> awardBeans) {
            this.awardBeans = awardBeans;
        }

    }

    /**
     * Unlike the result beans, this does not extend BaseHeadBean and has no status fields, only
     * three strings with plain accessors.
     */
    public static class EventBean {
        /**
         * 名称
         */
        private String title;

        /**
         * 内容
         */
        private String content;
        /**
         * 图片路径
         */
        private String src;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }

}
