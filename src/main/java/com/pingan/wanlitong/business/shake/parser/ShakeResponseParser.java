/*
 * Turns JSON response strings from the shake feature's endpoints into ShakeNewBean objects, one
 * parse method per response type. Each method first parses the whole string and returns null if it
 * is not a JSON object. The first five methods then always build a bean, pass the "head" object to
 * the inherited parseHead, and read message, statusCode and a "result" object from "body", or from
 * the root when there is no body object. The last four skip the head and fill their result only
 * when statusCode is exactly "0000". The class declares no fields and each call builds new
 * objects, so calls can come in any order.
 */
package com.pingan.wanlitong.business.shake.parser;

import android.text.TextUtils;

import com.pingan.wanlitong.business.shake.bean.ShakeNewBean;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.lottery.HeadParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摇一摇相关接口响应返回值解析
 */
public class ShakeResponseParser extends HeadParser {

    /**
     * Builds an InitBean. It returns null only when the string is not a JSON object. Otherwise it
     * always returns a bean, and any section missing from the response leaves the matching bean
     * fields at their defaults.
     */
    public Object parseInit(String jsonString) {
        JSONObject mapJson = null;
        try {
            // A parse failure leaves mapJson null, which the check below turns into a null result.
            mapJson = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null == mapJson) {
            return null;
        }

        ShakeNewBean.InitBean bean = new ShakeNewBean.InitBean();

        //解析报文头
        JSONObject headJson = mapJson.optJSONObject("head");
        // headJson is null when the response has no head object, and it is passed to parseHead in
        // that state.
        parseHead(bean.getHeadBean(), headJson);

        // Status and result may be wrapped in a body object. Without one, the same keys are read
        // from the root object, so both layouts fill the bean.
        JSONObject bodyJson = mapJson.optJSONObject("body");
        if(null != bodyJson){
            mapJson = bodyJson;
        }

        if (null != mapJson) {
            // optString gives an empty string, never null, for a missing key, so message and
            // statusCode are "" when absent.
            bean.setMessage(mapJson.optString("message"));
            bean.setStatusCode(mapJson.optString("statusCode"));

            JSONObject resultJson = mapJson.optJSONObject("result");
            if (null != resultJson) {
                try {
                    // optInt returns 0 for a missing or non-numeric value, so conDay, grade and
                    // remainNum default to 0.
                    bean.setConDay(resultJson.optInt("conDay"));
                    bean.setGrade(resultJson.optInt("grade"));
                    bean.setRemainNum(resultJson.optInt("remainNum"));

                    JSONObject mapGradeJson = resultJson.optJSONObject("mapGrade");
                    if (null != mapGradeJson) {
                        // The array is attached to the bean before it is filled, and each slot
                        // matches one mapGrade key in the fixed order below. A missing key leaves
                        // its slot at 0. For example, a mapGrade holding only the first key as 3
                        // and the fourth as 10 yields [3, 0, 0, 10, 0].
                        int[] gradeDays = new int[5];
                        bean.setGradeDays(gradeDays);

                        gradeDays[0] = mapGradeJson.optInt("树苗");
                        gradeDays[1] = mapGradeJson.optInt("小树");
                        gradeDays[2] = mapGradeJson.optInt("中树");
                        gradeDays[3] = mapGradeJson.optInt("大树");
                        gradeDays[4] = mapGradeJson.optInt("摇钱树");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    bean.setGradeDays(null);
                }

                JSONObject awardJson = resultJson.optJSONObject("extraAwardIndate");
                if (null != awardJson) {
                    ShakeNewBean.AwardBean awardBean = new ShakeNewBean.AwardBean();
                    awardBean.setAwardId(awardJson.optString("awardId"));
                    awardBean.setAwardName(awardJson.optString("awardName"));

                    // lastTime becomes 0 when the key is missing or not numeric.
                    awardBean.setLastTime(awardJson.optLong("lastTime"));

                    bean.setAwardBean(awardBean);
                }

                // The list is set only when the array has at least one element, so a missing or
                // empty array leaves awardBeans at the bean's default. optJSONObject returns null
                // for elements that are not objects, and those are skipped, so the list can be
                // shorter than the array.
                JSONArray awardsJson = resultJson.optJSONArray("extraAward");
                if (null != awardsJson && awardsJson.length() > 0) {
                    List<ShakeNewBean.AwardBean> awardList = new ArrayList<ShakeNewBean.AwardBean>();

                    for (int i = 0; i < awardsJson.length(); i++) {
                        JSONObject giftJson = awardsJson.optJSONObject(i);
                        if (null != giftJson) {
                            ShakeNewBean.AwardBean giftBean = new ShakeNewBean.AwardBean();

                            giftBean.setAwardId(giftJson.optString("awardId"));
                            giftBean.setAwardName(giftJson.optString("awardName"));
                            giftBean.setAwardType(giftJson.optString("awardType"));
                            giftBean.setFlag(giftJson.optInt("flag"));

                            giftBean.setPic1(giftJson.optString("pic1"));
                            giftBean.setPic2(giftJson.optString("pic2"));
                            giftBean.setPic3(giftJson.optString("pic3"));

                            awardList.add(giftBean);
                        }
                    }

                    bean.setAwardBeans(awardList);
                }

                JSONArray customersJson = resultJson.optJSONArray("listCustomers");
                if (null != customersJson && customersJson.length() > 0) {
                    ArrayList<ShakeNewBean.CustomerBean> customerList = new ArrayList<ShakeNewBean.CustomerBean>();

                    // customerJson lives outside the loop. Without the reset to null in the catch,
                    // an element that getJSONObject rejects would add the previous customer a
                    // second time.
                    JSONObject customerJson = null;
                    for (int i = 0; i < customersJson.length(); i++) {
                        try {
                            customerJson = customersJson.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            customerJson = null;
                        }

                        if (null != customerJson) {
                            ShakeNewBean.CustomerBean customerBean = new ShakeNewBean.CustomerBean();

                            // These public fields are assigned directly, and a missing key becomes
                            // an empty string.
                            customerBean.EARNPOINTS = customerJson.optString("EARNPOINTS");
                            customerBean.LOGINNAME = customerJson.optString("LOGINNAME");
                            customerBean.EARNDATE = customerJson.optString("EARNDATE");

                            customerList.add(customerBean);
                        }
                    }

                    bean.setListCustomers(customerList);
                }
            }
        }

        return bean;
    }

    /**
     * Builds a BonusBean with the same layout as parseInit, plus the point fields. Its mapGrade
     * values are parsed from strings rather than read with optInt.
     */
    public Object parseBonus(String jsonString) {
        JSONObject mapJson = null;
        try {
            mapJson = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null == mapJson) {
            return null;
        }

        ShakeNewBean.BonusBean bean = new ShakeNewBean.BonusBean();

        //解析报文头
        JSONObject headJson = mapJson.optJSONObject("head");
        parseHead(bean.getHeadBean(), headJson);

        JSONObject bodyJson = mapJson.optJSONObject("body");
        if(null != bodyJson){
            mapJson = bodyJson;
        }

        if (null != mapJson) {
            bean.setMessage(mapJson.optString("message"));
            bean.setStatusCode(mapJson.optString("statusCode"));

            JSONObject resultJson = mapJson.optJSONObject("result");
            if (null != resultJson) {
                try {
                    bean.setConDay(resultJson.optInt("conDay"));
                    bean.setGrade(resultJson.optInt("grade"));
                    bean.setRemainNum(resultJson.optInt("remainNum"));
                    // The point values are kept as strings exactly as sent. A missing key gives
                    // "".
                    bean.setPoints(resultJson.optString("points"));
                    bean.setExtraPoints(resultJson.optString("extraPoints"));
                    bean.setExpoints(resultJson.optString("expoints"));
                    bean.setUnusedPoints(resultJson.optString("unusedPoints"));
                    
                    // An absent or empty yqbPoints is stored as "0". Any other value, such as
                    // "15", is stored unchanged, even if it is not numeric.
                    String yqbPointsStr = resultJson.optString("yqbPoints");
                    bean.setYqbPoints(TextUtils.isEmpty(yqbPointsStr) ? "0" : yqbPointsStr);
                    bean.setDoShare(resultJson.optString("doShare"));

                    JSONObject mapGradeJson = resultJson.optJSONObject("mapGrade");
                    if (null != mapGradeJson) {
                        // Each value is read as a string and passed to Integer.parseInt, so a
                        // missing key (empty string) or a non-integer value throws
                        // NumberFormatException. For example, a first key of "3" with the second
                        // key missing fills slot 0 and then throws on parseInt(""). The catch
                        // below then replaces the attached array with null.
                        int[] gradeDays = new int[5];
                        bean.setGradeDays(gradeDays);
                        gradeDays[0] = Integer.parseInt(mapGradeJson.optString("树苗"));
                        gradeDays[1] = Integer.parseInt(mapGradeJson.optString("小树"));
                        gradeDays[2] = Integer.parseInt(mapGradeJson.optString("中树"));
                        gradeDays[3] = Integer.parseInt(mapGradeJson.optString("大树"));
                        gradeDays[4] = Integer.parseInt(mapGradeJson.optString("摇钱树"));
                    }
                } catch (NumberFormatException e) {
                    // Only the mapGrade parsing above can throw this exception, so conDay through
                    // doShare, already set in this try, keep their values and only gradeDays is
                    // lost.
                    e.printStackTrace();
                    bean.setGradeDays(null);
                }

                // The award and customer sections below are read exactly as in parseInit and do
                // not depend on whether gradeDays survived.
                JSONObject awardJson = resultJson.optJSONObject("extraAwardIndate");
                if (null != awardJson) {
                    ShakeNewBean.AwardBean awardBean = new ShakeNewBean.AwardBean();
                    awardBean.setAwardId(awardJson.optString("awardId"));
                    awardBean.setAwardName(awardJson.optString("awardName"));

                    awardBean.setLastTime(awardJson.optLong("lastTime"));

                    bean.setAwardBean(awardBean);
                }

                JSONArray awardsJson = resultJson.optJSONArray("extraAward");
                if (null != awardsJson && awardsJson.length() > 0) {
                    List<ShakeNewBean.AwardBean> awardList = new ArrayList<ShakeNewBean.AwardBean>();

                    for (int i = 0; i < awardsJson.length(); i++) {
                        JSONObject giftJson = awardsJson.optJSONObject(i);
                        if (null != giftJson) {
                            ShakeNewBean.AwardBean giftBean = new ShakeNewBean.AwardBean();

                            giftBean.setAwardId(giftJson.optString("awardId"));
                            giftBean.setAwardName(giftJson.optString("awardName"));
                            giftBean.setAwardType(giftJson.optString("awardType"));
                            giftBean.setFlag(giftJson.optInt("flag"));

                            giftBean.setPic1(giftJson.optString("pic1"));
                            giftBean.setPic2(giftJson.optString("pic2"));
                            giftBean.setPic3(giftJson.optString("pic3"));

                            awardList.add(giftBean);
                        }
                    }

                    bean.setAwardBeans(awardList);
                }

                JSONArray customersJson = resultJson.optJSONArray("listCustomers");
                if (null != customersJson && customersJson.length() > 0) {
                    ArrayList<ShakeNewBean.CustomerBean> customerList = new ArrayList<ShakeNewBean.CustomerBean>();

                    JSONObject customerJson = null;
                    for (int i = 0; i < customersJson.length(); i++) {
                        try {
                            // Resetting to null after a rejected element keeps the previous
                            // customer from being added again.
                            customerJson = customersJson.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            customerJson = null;
                        }

                        if (null != customerJson) {
                            ShakeNewBean.CustomerBean customerBean = new ShakeNewBean.CustomerBean();

                            customerBean.EARNPOINTS = customerJson.optString("EARNPOINTS");
                            customerBean.LOGINNAME = customerJson.optString("LOGINNAME");
                            customerBean.EARNDATE = customerJson.optString("EARNDATE");

                            customerList.add(customerBean);
                        }
                    }

                    bean.setListCustomers(customerList);
                }
            }
        }

        return bean;
    }

    /**
     * 摇一摇积分达人、特权达人接口结果解析
     */
    public Object parseRankingPointsAndPrivilege(String response) {
        // A response that is not a JSON object makes this method return null. In every other case
        // it returns a bean, even if all sections are missing.
        JSONObject mapJson = null;
        try {
            mapJson = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null == mapJson) {
            return null;
        }
        ShakeNewBean.RankingPointsAndPrivilegeBeans rankingPointsAndPrivilegeBeans = new ShakeNewBean.RankingPointsAndPrivilegeBeans();
        //解析报文头
        JSONObject headJson = mapJson.optJSONObject("head");
        parseHead(rankingPointsAndPrivilegeBeans.getHeadBean(), headJson);
        JSONObject bodyJson = mapJson.optJSONObject("body");
        if (null != bodyJson) {
            mapJson = bodyJson;
        }
        if (null != mapJson) {
            rankingPointsAndPrivilegeBeans.setMessage(mapJson.optString("message"));
            rankingPointsAndPrivilegeBeans.setStatusCode(mapJson.optString("statusCode"));
            JSONObject resultJson = mapJson.optJSONObject("result");
            if (null != resultJson) {
                // The Points and Privilege sections are parsed independently, and the keys are
                // case-sensitive. If either section is missing, its top list and user entry stay
                // unset while the other section is still read.
                JSONObject pointResultJson = resultJson.optJSONObject("Points");
                if (null != pointResultJson) {
                    //解析积分达人排行
                    JSONArray rankingPointsJson = pointResultJson.optJSONArray("listTopPoints");
                    if (null != rankingPointsJson && rankingPointsJson.length() > 0) {
                        List<ShakeNewBean.RankingPointsAndPrivilegeBean> rankingPointsAndPrivilegeBeens = new ArrayList<ShakeNewBean.RankingPointsAndPrivilegeBean>();
                        // Declared outside the loop and set back to null when an element is not an
                        // object, so a bad element is skipped rather than duplicating the previous
                        // entry.
                        JSONObject rankingResultJson = null;
                        for (int i = 0; i < rankingPointsJson.length(); i++) {
                            try {
                                rankingResultJson = rankingPointsJson.getJSONObject(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                rankingResultJson = null;
                            }
                            if (null != rankingResultJson) {
                                ShakeNewBean.RankingPointsAndPrivilegeBean rankingPointsAndPrivilegeBean = new ShakeNewBean.RankingPointsAndPrivilegeBean();
                                // Points entries fill earnPoints, while Privilege entries fill
                                // privilegeType in its place. Both kinds share rum, loginName,
                                // grade and shakeNum, all kept as strings.
                                rankingPointsAndPrivilegeBean.rum = rankingResultJson.optString("rum");
                                rankingPointsAndPrivilegeBean.loginName = rankingResultJson.optString("loginName");
                                rankingPointsAndPrivilegeBean.grade = rankingResultJson.optString("grade");
                                rankingPointsAndPrivilegeBean.earnPoints = rankingResultJson.optString("earnPoints");
                                rankingPointsAndPrivilegeBean.shakeNum = rankingResultJson.optString("shakeNum");
                                rankingPointsAndPrivilegeBeens.add(rankingPointsAndPrivilegeBean);
                            }
                        }
                        rankingPointsAndPrivilegeBeans.setListTopPoints(rankingPointsAndPrivilegeBeens);
                    }
                    //解析用户自己参与排名的数据
                    JSONObject rankingUserJson = pointResultJson.optJSONObject("userDto");
                    // userDto is the single entry for the requesting user. It is stored apart from
                    // the top list and is read even when that list is missing or empty.
                    if (null != rankingUserJson) {
                        ShakeNewBean.RankingPointsAndPrivilegeBean rankingPointsAndPrivilegeBean = new ShakeNewBean.RankingPointsAndPrivilegeBean();
                        rankingPointsAndPrivilegeBean.rum = rankingUserJson.optString("rum");
                        rankingPointsAndPrivilegeBean.loginName = rankingUserJson.optString("loginName");
                        rankingPointsAndPrivilegeBean.grade = rankingUserJson.optString("grade");
                        rankingPointsAndPrivilegeBean.earnPoints = rankingUserJson.optString("earnPoints");
                        rankingPointsAndPrivilegeBean.shakeNum = rankingUserJson.optString("shakeNum");
                        rankingPointsAndPrivilegeBeans.setUserPoint(rankingPointsAndPrivilegeBean);
                    }

                }
                JSONObject privilegeResultJson = resultJson.optJSONObject("Privilege");
                if (null != privilegeResultJson) {
                    //解析特权达人排行
                    JSONArray privilegeResultJsons = privilegeResultJson.optJSONArray("listTopPriv");
                    if (null != privilegeResultJsons && privilegeResultJsons.length() > 0) {
                        List<ShakeNewBean.RankingPointsAndPrivilegeBean> rankingPointsAndPrivilegeBeens1 = new ArrayList<ShakeNewBean.RankingPointsAndPrivilegeBean>();
                        // Same reset-to-null pattern as the Points loop, for the same reason.
                        JSONObject rankingResultJson1 = null;
                        for (int i = 0; i < privilegeResultJsons.length(); i++) {
                            try {
                                rankingResultJson1 = privilegeResultJsons.getJSONObject(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                rankingResultJson1 = null;
                            }
                            if (null != rankingResultJson1) {
                                ShakeNewBean.RankingPointsAndPrivilegeBean rankingPointsAndPrivilegeBean = new ShakeNewBean.RankingPointsAndPrivilegeBean();
                                rankingPointsAndPrivilegeBean.rum = rankingResultJson1.optString("rum");
                                rankingPointsAndPrivilegeBean.loginName = rankingResultJson1.optString("loginName");
                                rankingPointsAndPrivilegeBean.grade = rankingResultJson1.optString("grade");
                                // privilegeType is filled instead of earnPoints, so earnPoints on
                                // privilege entries stays at its default.
                                rankingPointsAndPrivilegeBean.privilegeType = rankingResultJson1.optString("privilegeType");
                                rankingPointsAndPrivilegeBean.shakeNum = rankingResultJson1.optString("shakeNum");
                                rankingPointsAndPrivilegeBeens1.add(rankingPointsAndPrivilegeBean);
                            }
                        }
                        rankingPointsAndPrivilegeBeans.setListTopPrivilege(rankingPointsAndPrivilegeBeens1);
                    }
                    //解析用户自己参与排名的数据
                    JSONObject rankingUserJson1 = privilegeResultJson.optJSONObject("userDto");
                    if (null != rankingUserJson1) {
                        ShakeNewBean.RankingPointsAndPrivilegeBean rankingPointsAndPrivilegeBean = new ShakeNewBean.RankingPointsAndPrivilegeBean();
                        rankingPointsAndPrivilegeBean.rum = rankingUserJson1.optString("rum");
                        rankingPointsAndPrivilegeBean.loginName = rankingUserJson1.optString("loginName");
                        rankingPointsAndPrivilegeBean.grade = rankingUserJson1.optString("grade");
                        rankingPointsAndPrivilegeBean.privilegeType = rankingUserJson1.optString("privilegeType");
                        rankingPointsAndPrivilegeBean.shakeNum = rankingUserJson1.optString("shakeNum");
                        rankingPointsAndPrivilegeBeans.setUserPrivilege(rankingPointsAndPrivilegeBean);
                    }
                }
            }
        }

        return rankingPointsAndPrivilegeBeans;
    }

    /**
     * 摇一摇共享升级接口结果解析
     */
    public Object parseShakeUpgradeShare(String response) {
        // Returns null only for input that is not a JSON object. Otherwise it returns a bean
        // carrying the head, message, statusCode and, when result exists, remainNum.
        JSONObject mapJson = null;
        try {
            mapJson = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null == mapJson) {
            return null;
        }
        ShakeNewBean.ShakeUpgradeShare shakeUpgradeShare = new ShakeNewBean.ShakeUpgradeShare();
        //解析报文头
        JSONObject headJson = mapJson.optJSONObject("head");
        parseHead(shakeUpgradeShare.getHeadBean(), headJson);
        JSONObject bodyJson = mapJson.optJSONObject("body");
        if (null != bodyJson) {
            mapJson = bodyJson;
        }
        if (null != mapJson) {
            shakeUpgradeShare.setMessage(mapJson.optString("message"));
            shakeUpgradeShare.setStatusCode(mapJson.optString("statusCode"));
            JSONObject resultJson = mapJson.optJSONObject("result");
            if (null != resultJson) {
                // The explicit default of 0 applies when result lacks remainNum. If result itself
                // is missing, setRemainNum is never called.
                shakeUpgradeShare.setRemainNum(resultJson.optInt("remainNum", 0));
            }
        }

        return shakeUpgradeShare;
    }

    /**
     * 兑奖列表
     */
    public Object parseRecord(String response) {
        // Builds a paged award record list and returns null only for input that is not a JSON
        // object.
        JSONObject mapJson = null;
        try {
            mapJson = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null == mapJson) {
            return null;
        }
        ShakeNewBean.RecordBean recordBean = new ShakeNewBean.RecordBean();
        //解析报文头
        JSONObject headJson = mapJson.optJSONObject("head");
        parseHead(recordBean.getHeadBean(), headJson);
        JSONObject bodyJson = mapJson.optJSONObject("body");
        if (null != bodyJson) {
            mapJson = bodyJson;
        }
        if (null != mapJson) {
            recordBean.setMessage(mapJson.optString("message"));
            recordBean.setStatusCode(mapJson.optString("statusCode"));
            JSONObject resultJson = mapJson.optJSONObject("result");
            if (null != resultJson) {
                // total and pageNo default to 0 explicitly. pageSize relies on optInt's own
                // default, which is also 0.
                recordBean.setTotal(resultJson.optInt("total", 0));
                recordBean.setPageNo(resultJson.optInt("pageNo", 0));
                recordBean.setPageSize(resultJson.optInt("pageSize"));
                // The record array uses the capitalised key AwardRecordList, and its entries use
                // upper-case keys.
                JSONArray rankingPrivilegeJson = resultJson.optJSONArray("AwardRecordList");
                if (null != rankingPrivilegeJson && rankingPrivilegeJson.length() > 0) {
                    List<ShakeNewBean.RankingRecordBean> rankingRecordBeens = new ArrayList<ShakeNewBean.RankingRecordBean>();
                    JSONObject rankingResultJson = null;
                    for (int i = 0; i < rankingPrivilegeJson.length(); i++) {
                        try {
                            // A non-object element throws here and is turned into null so that it
                            // is skipped instead of repeating the previous record.
                            rankingResultJson = rankingPrivilegeJson.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            rankingResultJson = null;
                        }
                        if (null != rankingResultJson) {
                            ShakeNewBean.RankingRecordBean rankingRecordBean = new ShakeNewBean.RankingRecordBean();
                            // The DATETIME value is stored in the field named data.
                            rankingRecordBean.data = rankingResultJson.optString("DATETIME");
                            rankingRecordBean.bonusPoints = rankingResultJson.optString("BONUSPOINTS");
                            rankingRecordBean.extra = rankingResultJson.optString("EXTRA");
                            rankingRecordBeens.add(rankingRecordBean);
                        }
                    }
                    recordBean.setRecordList(rankingRecordBeens);
                }
            }
        }

        return recordBean;
    }

    /**
     * Returns a List of PrivilegeBean, or null. Null comes back when the input is not JSON, when
     * statusCode is not "0000", or when data is missing or empty. No head is parsed. If data holds
     * only non-object elements, the result is an empty list rather than null.
     */
    public Object parsePrivileges(String response) {
        List<ShakeNewBean.PrivilegeBean> list = null;
        JSONObject mapJson = null;
        try {
            mapJson = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            // list is still null at this point, so a parse failure yields null.
            return list;
        }
        JSONObject bodyJson = mapJson.optJSONObject("body");
        if (null != bodyJson) {
            mapJson = bodyJson;
        }
        if (null != mapJson) {
            String code = mapJson.optString("statusCode");
            // A missing statusCode reads as "", so it fails this comparison just like any other
            // code and leaves the result null.
            if ("0000".equals(code)) {
                JSONArray array = mapJson.optJSONArray("data");
                if (null != array && array.length() > 0) {
                    list = new ArrayList<ShakeNewBean.PrivilegeBean>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        if (null != obj) {
                            ShakeNewBean.PrivilegeBean bean = new ShakeNewBean.PrivilegeBean();
                            bean.setType(obj.optString("type"));
                            bean.setContent(obj.optString("content"));
                            // src is read through RequestParamsBuilder.resolveCdnField with the
                            // object and key, not through optString like the other fields.
                            bean.setSrc(RequestParamsBuilder.resolveCdnField(obj, "src"));
                            list.add(bean);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns an EventBean only when the response parses, statusCode is "0000" and data is a JSON
     * object. In every other case it returns null.
     */
    public Object parseEvent(String response) {
        ShakeNewBean.EventBean event = null;
        JSONObject mapJson = null;
        try {
            mapJson = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return event;
        }

        JSONObject bodyJson = mapJson.optJSONObject("body");
        if (null != bodyJson) {
            mapJson = bodyJson;
        }
        if (null != mapJson) {
            String code = mapJson.optString("statusCode");
            if ("0000".equals(code)) {
                JSONObject obj = mapJson.optJSONObject("data");
                if (null != obj) {
                    event = new ShakeNewBean.EventBean();
                    event.setTitle(obj.optString("title"));
                    event.setContent(obj.optString("content"));
                    // As in parsePrivileges, src goes through resolveCdnField.
                    event.setSrc(RequestParamsBuilder.resolveCdnField(obj, "src"));
                }
            }
        }
        return event;
    }

    /**
     * Unlike the other "0000"-gated methods, this one returns an AdBean whenever the response
     * parses. statusCode and message are therefore available even on failure, while the detail
     * fields stay unset unless the status is "0000" and result is an object.
     */
    public Object parseAd(String response) {
        ShakeNewBean.AdBean ad = null;
        JSONObject mapJson = null;
        try {
            mapJson = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return ad;
        }

        JSONObject bodyJson = mapJson.optJSONObject("body");
        if (null != bodyJson) {
            mapJson = bodyJson;
        }
        if (null != mapJson) {
            ad = new ShakeNewBean.AdBean();
            ad.statusCode = mapJson.optString("statusCode");
            ad.message = mapJson.optString("message");
            if ("0000".equals(ad.statusCode)) {
                // The details are read from "result", whereas parsePrivileges, parseEvent and
                // parseShareData read "data".
                JSONObject obj = mapJson.optJSONObject("result");
                if (null != obj) {
                    ad.id = obj.optString("id");
                    ad.point = obj.optString("point");
                    // pic is the one field here read through resolveCdnField. The rest are plain
                    // strings, and each is "" when missing.
                    ad.pic = RequestParamsBuilder.resolveCdnField(obj, "pic");
                    ad.link = obj.optString("link");
                    ad.addtime = obj.optString("addtime");
                    ad.user_id = obj.optString("user_id");
                    ad.type = obj.optString("type");
                    ad.content = obj.optString("content");
                }
            }
        }
        return ad;
    }

    /**
     * Uses the same gating as parseEvent. It returns a ShareDataBean with only content and src
     * when statusCode is "0000" and data is an object, and returns null otherwise.
     */
    public Object parseShareData(String response) {
        ShakeNewBean.ShareDataBean shareData = null;
        JSONObject mapJson = null;
        try {
            mapJson = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return shareData;
        }

        JSONObject bodyJson = mapJson.optJSONObject("body");
        if (null != bodyJson) {
            mapJson = bodyJson;
        }
        if (null != mapJson) {
            String code = mapJson.optString("statusCode");
            if ("0000".equals(code)) {
                JSONObject obj = mapJson.optJSONObject("data");
                if (null != obj) {
                    shareData = new ShakeNewBean.ShareDataBean();
                    shareData.setContent(obj.optString("content"));
                    shareData.setSrc(RequestParamsBuilder.resolveCdnField(obj, "src"));
                }
            }
        }
        return shareData;
    }
}
