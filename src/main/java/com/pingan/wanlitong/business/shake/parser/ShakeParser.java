/*
 * Turns the JSON text of shake-feature responses into ShakeNewBean objects, with one public method
 * per response kind. Apart from the two overridden parse methods, which return null, each method
 * first builds a JSONObject and returns null if the text is not valid JSON. It then reads a body
 * object, or the root itself when no body key holds an object. Init, bonus, ranking, share and
 * record responses also pass the head object to the inherited setHead and copy message and
 * statusCode before reading a result object. Privilege, event and share-data responses only
 * produce a result when statusCode is "0000", and the ad response keeps its status and message
 * either way.
 */
package com.pingan.wanlitong.business.shake.parser;

import android.text.TextUtils;

import com.pingan.wanlitong.business.shake.bean.ShakeNewBean;
import com.pingan.wanlitong.parser.DefaultJSONDataHelper;
import com.pingan.wanlitong.tools.WLTTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the JSON responses of the shake feature.
 */
public class ShakeParser extends DefaultJSONDataHelper {

    /**
     * Returns null for every file; shake responses are read from strings by the named methods
     * below.
     */
    @Override
    public Object parse(File file) {
        return null;
    }

    /**
     * Returns null for any content, so shake responses must go through the named methods below.
     */
    @Override
    public Object parse(String content) {
        return null;
    }

    /**
     * Reads the initial shake state: the counters, the five-stage grade table, the dated extra
     * award, the extra award list and the customer list. It returns an InitBean, or null only when
     * the content is not valid JSON.
     */
    public Object parseInit(String content) {
        JSONObject jo;
        try {
            // Malformed text throws JSONException, which is logged and turned into a null return,
            // so callers must check for null before casting.
            jo = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        // The bean is created before any key is read, so valid JSON without any expected key still
        // yields a bean, holding whatever optString returns for the missing message and
        // statusCode.
        ShakeNewBean.InitBean initBean = new ShakeNewBean.InitBean();

        // head
        JSONObject headObj = jo.optJSONObject("head");
        // The head object is passed even when it is absent and therefore null; that case is left
        // to the inherited setHead.
        setHead(initBean.getHeadBean(), headObj);

        // body, falls back to the root object
        JSONObject body = jo.optJSONObject("body");
        // Without a body wrapper the fields are read straight from the root, so
        // {"statusCode":"0000","result":{...}} parses the same way as
        // {"body":{"statusCode":"0000","result":{...}}}.
        if (body == null) {
            body = jo;
        }
        if (body != null) {
            // message
            initBean.setMessage(body.optString("message"));
            // statusCode
            initBean.setStatusCode(body.optString("statusCode"));
            // Without a result object, only message and statusCode are set and every count keeps
            // the bean's own default.
            JSONObject result = body.optJSONObject("result");
            // result
            if (result != null) {

                // conDay 连式天数
                try {
                    // optInt yields 0 when a key is missing or not numeric, and it coerces numeric
                    // strings, so "conDay":"5" becomes 5 and a missing grade becomes 0.
                    initBean.setConDay(result.optInt("conDay"));
                    // grade 当前等级
                    initBean.setGrade(result.optInt("grade"));
                    // remainNum 剩余可摇次数
                    initBean.setRemainNum(result.optInt("remainNum"));

                    // grandList 升级列表
                    JSONObject grandObj = result.optJSONObject("mapGrade");
                    // The grade table is created only when mapGrade is an object; otherwise
                    // setGradeDays is never called.
                    if (grandObj != null) {
                        // There are five slots in a fixed order, one per stage-name key. The array
                        // is attached to the bean first and filled afterwards.
                        int[] gradeDays = new int[5];
                        initBean.setGradeDays(gradeDays);
                        // Because optInt is used here, a missing or non-numeric stage reads as 0
                        // instead of throwing. For example, a mapGrade holding only the first key
                        // with "3" gives {3,0,0,0,0}.
                        gradeDays[0] = grandObj.optInt("树苗");
                        gradeDays[1] = grandObj.optInt("小树");
                        gradeDays[2] = grandObj.optInt("中树");
                        gradeDays[3] = grandObj.optInt("大树");
                        gradeDays[4] = grandObj.optInt("摇钱树");

                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // On a number-format failure the grade table is replaced by null instead of
                    // being kept partly filled.
                    initBean.setGradeDays(null);
                }
                // extraAwardIndate
                JSONObject extraAwardIndateObj = result
                        .optJSONObject("extraAwardIndate");
                // Only awardId, awardName and lastTime are read for the dated award; optLong gives
                // 0 when lastTime is missing or not numeric.
                if (extraAwardIndateObj != null) {
                    ShakeNewBean.AwardBean awardBean = new ShakeNewBean.AwardBean();
                    awardBean.setAwardId(extraAwardIndateObj
                            .optString("awardId"));
                    awardBean.setAwardName(extraAwardIndateObj
                            .optString("awardName"));
                    // lastTime
                    awardBean
                            .setLastTime(extraAwardIndateObj.optLong("lastTime"));

                    initBean.setAwardBean(awardBean);
                }


                // extraAward listBeans
                JSONArray awardArray = result.optJSONArray("extraAward");
                // An absent or empty extraAward array leaves setAwardBeans uncalled.
                if (awardArray != null && awardArray.length() > 0) {
                    List<ShakeNewBean.AwardBean> awardBeans = new ArrayList<ShakeNewBean.AwardBean>();
                    for (int i = 0; i < awardArray.length(); i++) {
                        // optJSONObject returns null for an entry that is not an object, so that
                        // entry is skipped and the list can be shorter than the array. A missing
                        // flag becomes 0 and missing strings become empty.
                        JSONObject letterObject = awardArray.optJSONObject(i);
                        if (letterObject != null) {
                            ShakeNewBean.AwardBean bean = new ShakeNewBean.AwardBean();
                            bean.setAwardId(letterObject.optString("awardId"));
                            bean.setAwardName(letterObject.optString("awardName"));
                            bean.setAwardType(letterObject.optString("awardType"));
                            bean.setFlag(letterObject.optInt("flag"));
                            bean.setPic1(letterObject.optString("pic1"));
                            bean.setPic2(letterObject.optString("pic2"));
                            bean.setPic3(letterObject.optString("pic3"));
                            awardBeans.add(bean);
                        }
                    }
                    initBean.setAwardBeans(awardBeans);
                }

                // listCustomers 摇到福够的用户
                JSONArray customers = result.optJSONArray("listCustomers");
                // The customer list follows the same skip rule as the award list, but uses
                // getJSONObject; its JSONException on a non-object entry is logged and the entry
                // is left as null.
                if (customers != null && customers.length() > 0) {
                    ArrayList<ShakeNewBean.CustomerBean> listCustomers = new ArrayList<ShakeNewBean.CustomerBean>();
                    for (int i = 0; i < customers.length(); i++) {
                        JSONObject obj = null;
                        try {
                            obj = customers.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (obj != null) {
                            ShakeNewBean.CustomerBean bean = new ShakeNewBean.CustomerBean();
                            // The upper-case response keys are copied into the public fields of
                            // the same names.
                            bean.EARNPOINTS = obj.optString("EARNPOINTS");
                            bean.LOGINNAME = obj.optString("LOGINNAME");
                            bean.EARNDATE = obj.optString("EARNDATE");
                            listCustomers.add(bean);
                        }
                    }

                    initBean.setListCustomers(listCustomers);
                }
            }
        }

        // The result is returned as Object, so callers cast it to ShakeNewBean.InitBean.
        return initBean;
    }

    /**
     * Reads the outcome of a shake. It fills the same counters, awards and customers as parseInit,
     * plus the point amounts, the share flag and yqbPoints. It returns a BonusBean, or null only
     * for invalid JSON.
     */
    public Object parseBonus(String content) {
        JSONObject jo;
        try {
            jo = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        // As in parseInit, the bean exists before any key is read, so partial responses still
        // produce a bean.
        ShakeNewBean.BonusBean bonusBean = new ShakeNewBean.BonusBean();

        // head
        JSONObject obj = jo.optJSONObject("head");
        setHead(bonusBean.getHeadBean(), obj);
        // body, falls back to the root object
        JSONObject body = jo.optJSONObject("body");
        if (body == null) {
            body = jo;
        }
        if (body != null) {
            // message
            bonusBean.setMessage(body.optString("message"));
            // statusCode
            bonusBean.setStatusCode(body.optString("statusCode"));
            JSONObject result = body.optJSONObject("result");
            // result
            if (result != null) {

                // conDay 连式天数
                try {
                    // Every setter in this try block runs before mapGrade is read, so a failure in
                    // the grade table never undoes the counters or point strings already set.
                    bonusBean.setConDay(result.optInt("conDay"));
                    // grade 当前等级
                    bonusBean.setGrade(result.optInt("grade"));
                    // remainNum 剩余可摇次数
                    bonusBean.setRemainNum(result.optInt("remainNum"));
                    // points 今日获得节约币数量
                    bonusBean.setPoints(result.optString("points"));
                    // extraPoints 额外获得节约币数量
                    bonusBean.setExtraPoints(result.optString("extraPoints"));
                    // expoints 累计节约币
                    bonusBean.setExpoints(result.optString("expoints"));
                    // unusedPoints 可用节约币
                    bonusBean.setUnusedPoints(result.optString("unusedPoints"));

                    // Unlike the other point fields, which stay empty strings when missing,
                    // yqbPoints is normalised: a missing or empty value becomes "0".
                    String yqbPoints = result.optString("yqbPoints");
                    if (TextUtils.isEmpty(yqbPoints)) {
                        yqbPoints = "0";
                    }

                    bonusBean.setYqbPoints(yqbPoints);
                    // doShare 本日是否已经分享过
                    bonusBean.setDoShare(result.optString("doShare"));

                    // grandList 升级列表
                    JSONObject grandObj = result.optJSONObject("mapGrade");
                    // The grade table is built only when mapGrade is an object; otherwise
                    // gradeDays is left as the bean holds it.
                    if (grandObj != null) {
                        // Here each stage is read with Integer.parseInt on the string value.
                        // Numbers and numeric strings both work, because optString renders 3 as
                        // "3". A missing stage gives "" and a value such as "3.5" fails, and
                        // either throws NumberFormatException into the catch below.
                        int[] gradeDays = new int[5];
                        bonusBean.setGradeDays(gradeDays);
                        // Example: if the first two stages are "2" and "5" but the third key is
                        // missing, slots 0 and 1 are filled and parseInt("") then throws.
                        gradeDays[0] = Integer.parseInt(grandObj.optString("树苗"));
                        gradeDays[1] = Integer.parseInt(grandObj.optString("小树"));
                        gradeDays[2] = Integer.parseInt(grandObj.optString("中树"));
                        gradeDays[3] = Integer.parseInt(grandObj.optString("大树"));
                        gradeDays[4] = Integer.parseInt(grandObj.optString("摇钱树"));

                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // The catch replaces the attached, partly filled array with null, so the bean
                    // holds either all five stage values or none.
                    bonusBean.setGradeDays(null);
                }
                // extraAwardIndate
                JSONObject extraAwardIndateObj = result
                        .optJSONObject("extraAwardIndate");
                // The dated award is read exactly as in parseInit: id, name, and lastTime through
                // optLong with a default of 0.
                if (extraAwardIndateObj != null) {
                    ShakeNewBean.AwardBean awardBean = new ShakeNewBean.AwardBean();
                    awardBean.setAwardId(extraAwardIndateObj.optString("awardId"));
                    awardBean.setAwardName(extraAwardIndateObj.optString("awardName"));
                    // lastTime
                    awardBean
                            .setLastTime(extraAwardIndateObj.optLong("lastTime"));

                    bonusBean.setAwardBean(awardBean);
                }

                // extraAward listBeans
                JSONArray awardArray = result.optJSONArray("extraAward");
                // An absent or empty extraAward array leaves setAwardBeans uncalled; entries that
                // are not objects are skipped.
                if (awardArray != null && awardArray.length() > 0) {
                    List<ShakeNewBean.AwardBean> awardBeans = new ArrayList<ShakeNewBean.AwardBean>();
                    for (int i = 0; i < awardArray.length(); i++) {
                        JSONObject letterObject = awardArray.optJSONObject(i);
                        if (letterObject != null) {
                            ShakeNewBean.AwardBean bean = new ShakeNewBean.AwardBean();
                            bean.setAwardId(letterObject.optString("awardId"));
                            bean.setAwardName(letterObject.optString("awardName"));
                            bean.setAwardType(letterObject.optString("awardType"));
                            bean.setFlag(letterObject.optInt("flag"));
                            bean.setPic1(letterObject.optString("pic1"));
                            bean.setPic2(letterObject.optString("pic2"));
                            bean.setPic3(letterObject.optString("pic3"));
                            awardBeans.add(bean);
                        }
                    }

                    bonusBean.setAwardBeans(awardBeans);
                }

                // listCustomers 摇到福够的用户
                JSONArray customers = result.optJSONArray("listCustomers");
                // Entries that getJSONObject rejects are logged and skipped, so listCustomers can
                // be shorter than the array.
                if (customers != null && customers.length() > 0) {
                    ArrayList<ShakeNewBean.CustomerBean> listCustomers = new ArrayList<ShakeNewBean.CustomerBean>();
                    for (int i = 0; i < customers.length(); i++) {
                        JSONObject myobj = null;
                        try {
                            myobj = customers.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (myobj != null) {
                            ShakeNewBean.CustomerBean bean = new ShakeNewBean.CustomerBean();
                            bean.EARNPOINTS = myobj.optString("EARNPOINTS");
                            bean.LOGINNAME = myobj.optString("LOGINNAME");
                            bean.EARNDATE = myobj.optString("EARNDATE");
                            listCustomers.add(bean);
                        }
                    }

                    bonusBean.setListCustomers(listCustomers);
                }
            }
        }

        // Callers cast the result to ShakeNewBean.BonusBean.
        return bonusBean;
    }

    /**
     * Reads two rankings, Points and Privilege, each with a top list and one userDto entry. Both
     * reuse RankingPointsAndPrivilegeBean: the Points side fills earnPoints and the Privilege side
     * fills privilegeType, leaving the other field unset.
     */
    public Object parseRanking(String content) {
        JSONObject jo;
        try {
            jo = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        // The bean is returned even when neither ranking section is present.
        ShakeNewBean.RankingPointsAndPrivilegeBeans bean = new ShakeNewBean.RankingPointsAndPrivilegeBeans();

        // head
        JSONObject headObj = jo.optJSONObject("head");
        setHead(bean.getHeadBean(), headObj);

        // body, falls back to the root object
        JSONObject body = jo.optJSONObject("body");
        if (body == null) {
            body = jo;
        }
        if (body != null) {
            // message
            bean.setMessage(body.optString("message"));
            // statusCode
            bean.setStatusCode(body.optString("statusCode"));
            JSONObject result = body.optJSONObject("result");
            // result
            if (result != null) {
                // The keys Points and Privilege are capitalised and matched exactly; a different
                // case would skip that section.
                JSONObject pointsObj = result.optJSONObject("Points");

                // "Points"
                if (pointsObj != null) {
                    // listTopPoints listBeans
                    JSONArray awardArray = pointsObj
                            .optJSONArray("listTopPoints");
                    // The top list is set only when listTopPoints has at least one entry; entries
                    // that are not objects are logged and skipped.
                    if (awardArray != null && awardArray.length() > 0) {
                        List<ShakeNewBean.RankingPointsAndPrivilegeBean> pointBeans = new ArrayList<ShakeNewBean.RankingPointsAndPrivilegeBean>();
                        for (int i = 0; i < awardArray.length(); i++) {
                            JSONObject letterObject = null;
                            try {
                                letterObject = awardArray.getJSONObject(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (letterObject != null) {
                                ShakeNewBean.RankingPointsAndPrivilegeBean pointBean = new ShakeNewBean.RankingPointsAndPrivilegeBean();
                                pointBean.rum = letterObject.optString("rum");
                                pointBean.loginName = letterObject
                                        .optString("loginName");
                                pointBean.grade = letterObject.optString("grade");
                                pointBean.earnPoints = letterObject
                                        .optString("earnPoints");
                                pointBean.shakeNum = letterObject
                                        .optString("shakeNum");
                                pointBeans.add(pointBean);

                            }
                        }

                        bean.setListTopPoints(pointBeans);
                    }
                    // userDto points
                    JSONObject userDto = pointsObj.optJSONObject("userDto");
                    // userDto is read with the same fields as a list entry but stored separately
                    // through setUserPoint, not added to the top list.
                    if (userDto != null) {
                        ShakeNewBean.RankingPointsAndPrivilegeBean pointBean = new ShakeNewBean.RankingPointsAndPrivilegeBean();
                        pointBean.rum = userDto.optString("rum");
                        pointBean.loginName = userDto.optString("loginName");
                        pointBean.grade = userDto.optString("grade");
                        pointBean.earnPoints = userDto.optString("earnPoints");
                        pointBean.shakeNum = userDto.optString("shakeNum");
                        bean.setUserPoint(pointBean);
                    }
                }

                // "Privilege"
                JSONObject privilegeObj = result
                        .optJSONObject("Privilege");
                // Privilege is read independently of Points, so either section may be present
                // without the other.
                if (privilegeObj != null) {

                    // listTopPriv listBeans
                    JSONArray privArray = privilegeObj
                            .optJSONArray("listTopPriv");
                    // An absent or empty listTopPriv leaves setListTopPrivilege uncalled.
                    if (privArray != null && privArray.length() > 0) {
                        List<ShakeNewBean.RankingPointsAndPrivilegeBean> pointBeans = new ArrayList<ShakeNewBean.RankingPointsAndPrivilegeBean>();
                        for (int i = 0; i < privArray.length(); i++) {
                            JSONObject letterObject = null;
                            try {
                                letterObject = privArray.getJSONObject(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (letterObject != null) {
                                ShakeNewBean.RankingPointsAndPrivilegeBean pointBean = new ShakeNewBean.RankingPointsAndPrivilegeBean();
                                pointBean.rum = letterObject.optString("rum");
                                pointBean.loginName = letterObject
                                        .optString("loginName");
                                pointBean.grade = letterObject.optString("grade");
                                // privilegeType takes the place that earnPoints holds in the
                                // Points entries.
                                pointBean.privilegeType = letterObject
                                        .optString("privilegeType");
                                pointBean.shakeNum = letterObject
                                        .optString("shakeNum");
                                pointBeans.add(pointBean);

                            }
                        }

                        bean.setListTopPrivilege(pointBeans);
                    }
                    // userDto privilege
                    JSONObject userDto = privilegeObj
                            .optJSONObject("userDto");
                    // The privilege userDto is stored through setUserPrivilege, apart from the top
                    // list.
                    if (userDto != null) {
                        ShakeNewBean.RankingPointsAndPrivilegeBean pointBean = new ShakeNewBean.RankingPointsAndPrivilegeBean();
                        pointBean.rum = userDto.optString("rum");
                        pointBean.loginName = userDto.optString("loginName");
                        pointBean.grade = userDto.optString("grade");
                        pointBean.privilegeType = userDto.optString("privilegeType");
                        pointBean.shakeNum = userDto.optString("shakeNum");
                        bean.setUserPrivilege(pointBean);
                    }
                }
            }
        }

        return bean;
    }

    /**
     * Reads the response to a share action and takes only remainNum from result; the explicit
     * default makes a missing value 0.
     */
    public Object parseShare(String content) {
        JSONObject jo;
        try {
            jo = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        ShakeNewBean.ShakeUpgradeShare bean = new ShakeNewBean.ShakeUpgradeShare();

        // head
        JSONObject headObj = jo.optJSONObject("head");
        setHead(bean.getHeadBean(), headObj);

        // body, falls back to the root object
        JSONObject body = jo.optJSONObject("body");
        if (body == null) {
            body = jo;
        }
        if (body != null) {
            // message
            bean.setMessage(body.optString("message"));
            // statusCode
            bean.setStatusCode(body.optString("statusCode"));
            JSONObject result = body.optJSONObject("result");
            // result
            if (result != null) {
                // remainNum
                bean.setRemainNum(result.optInt("remainNum", 0));
            }
        }

        return bean;
    }

    /**
     * Reads one page of award records with its paging numbers. total and pageNo use an explicit
     * default of 0, and pageSize uses the plain optInt default, which is also 0.
     */
    public Object parseRecord(String content) {
        JSONObject jo;
        try {
            jo = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        ShakeNewBean.RecordBean bean = new ShakeNewBean.RecordBean();

        // head
        JSONObject headObj = jo.optJSONObject("head");
        setHead(bean.getHeadBean(), headObj);

        // body, falls back to the root object
        JSONObject body = jo.optJSONObject("body");
        if (body == null) {
            body = jo;
        }
        if (body != null) {
            // message
            bean.setMessage(body.optString("message"));
            // statusCode
            bean.setStatusCode(body.optString("statusCode"));

            JSONObject result = body.optJSONObject("result");
            // result
            if (result != null) {

                // total
                bean.setTotal(result.optInt("total", 0));
                // pageNo
                bean.setPageNo(result.optInt("pageNo", 0));
                // pageSize
                bean.setPageSize(result.optInt("pageSize"));

                // AwardRecordList listBeans
                JSONArray records = result.optJSONArray("AwardRecordList");
                // The list is set only when AwardRecordList has at least one entry, so a page with
                // no records leaves setRecordList uncalled.
                if (records != null && records.length() > 0) {
                    List<ShakeNewBean.RankingRecordBean> recodList = new ArrayList<ShakeNewBean.RankingRecordBean>();
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject letterObject = null;
                        try {
                            letterObject = records.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (letterObject != null) {
                            ShakeNewBean.RankingRecordBean rbean = new ShakeNewBean.RankingRecordBean();
                            // DATETIME is stored in the field named data; BONUSPOINTS and EXTRA
                            // keep their string form.
                            rbean.data = letterObject.optString("DATETIME");
                            rbean.bonusPoints = letterObject
                                    .optString("BONUSPOINTS");
                            rbean.extra = letterObject.optString("EXTRA");

                            recodList.add(rbean);

                        }
                    }

                    bean.setRecordList(recodList);
                }
            }
        }

        return bean;
    }

    /**
     * Returns a List of PrivilegeBean with no head or status. It returns null when the JSON is
     * invalid, statusCode is not "0000", or data is missing or empty. If data has entries but none
     * is an object, it returns an empty list.
     */
    public Object parsePrivilege(String content) {
        JSONObject jo;
        try {
            jo = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        List<ShakeNewBean.PrivilegeBean> listPrivilege = null;

        // body, falls back to the root object
        JSONObject body = jo.optJSONObject("body");
        if (body == null) {
            body = jo;
        }
        if (body != null) {
            // statusCode 0000 成功
            if ("0000".equals(body.optString("statusCode"))) {

                // data
                JSONArray result = body.optJSONArray("data");
                if (result != null && result.length() > 0) {
                    listPrivilege = new ArrayList<ShakeNewBean.PrivilegeBean>();

                    for (int i = 0; i < result.length(); i++) {
                        JSONObject data = result.optJSONObject(i);
                        if (data != null) {
                            ShakeNewBean.PrivilegeBean privilegeBean = new ShakeNewBean.PrivilegeBean();

                            privilegeBean.setType(data.optString("type"));
                            privilegeBean.setContent(data.optString("content"));
                            // src is read through WLTTools.getCDNURL with the object and key,
                            // while type and content are copied directly.
                            privilegeBean.setSrc(WLTTools.getCDNURL(data, "src"));

                            listPrivilege.add(privilegeBean);
                        }
                    }

                }
            }
        }

        return listPrivilege;
    }

    /**
     * Returns an EventBean only when statusCode is "0000" and data is an object; every other case
     * returns null, so status and message are not passed on.
     */
    public Object parseEvent(String content) {
        JSONObject jo;
        try {
            jo = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        ShakeNewBean.EventBean eventBean = null;

        // body, falls back to the root object
        JSONObject body = jo.optJSONObject("body");
        if (body == null) {
            body = jo;
        }
        if (body != null) {
            // statusCode 0000 成功
            if ("0000".equals(body.optString("statusCode"))) {

                // data
                JSONObject result = body.optJSONObject("data");
                // A data value that is not an object also leaves eventBean null.
                if (result != null) {
                    eventBean = new ShakeNewBean.EventBean();

                    eventBean.setTitle(result.optString("title"));
                    eventBean.setContent(result.optString("content"));
                    // As in parsePrivilege, src goes through WLTTools.getCDNURL while title and
                    // content are plain strings.
                    eventBean.setSrc(WLTTools.getCDNURL(result, "src"));

                }
            }
        }

        return eventBean;

    }

    /**
     * Unlike the privilege, event and share-data parsers, this one returns an AdBean whenever the
     * JSON parses. The bean carries statusCode and message even on failure, and the ad fields are
     * filled only for "0000".
     */
    public Object parserAd(String content) {
        JSONObject jo;
        try {
            jo = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        // body, falls back to the root object
        JSONObject body = jo.optJSONObject("body");
        if (body == null) {
            body = jo;
        }
        ShakeNewBean.AdBean bean = null;
        if (body != null) {
            bean = new ShakeNewBean.AdBean();
            bean.statusCode = body.optString("statusCode");
            bean.message = body.optString("message");
            if ("0000".equals(bean.statusCode)) {
                // result
                JSONObject result = body.optJSONObject("result");
                // The ad fields come from result, not data as in the neighbouring parsers. pic
                // goes through WLTTools.getCDNURL, and the other fields are copied as strings,
                // empty when missing.
                if (result != null) {
                    bean.id = result.optString("id");
                    bean.point = result.optString("point");
                    bean.pic = WLTTools.getCDNURL(result, "pic");
                    bean.link = result.optString("link");
                    bean.addtime = result.optString("addtime");
                    bean.user_id = result.optString("user_id");
                    bean.type = result.optString("type");
                    bean.content = result.optString("content");
                }
            }
        }
        return bean;
    }

    /**
     * Returns a ShareDataBean holding content and src only when statusCode is "0000" and data is
     * an object; otherwise it returns null.
     */
    public Object parseShareData(String content) {
        JSONObject jo;
        try {
            jo = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        ShakeNewBean.ShareDataBean dataBean = null;

        // body, falls back to the root object
        JSONObject body = jo.optJSONObject("body");
        if (body == null) {
            body = jo;
        }
        if (body != null) {
            // statusCode 0000 成功
            if ("0000".equals(body.optString("statusCode"))) {

                // data
                JSONObject result = body.optJSONObject("data");
                if (result != null) {
                    dataBean = new ShakeNewBean.ShareDataBean();

                    dataBean.setContent(result.optString("content"));
                    // src is resolved through WLTTools.getCDNURL, the same way as in the event and
                    // privilege parsers.
                    dataBean.setSrc(WLTTools.getCDNURL(result, "src"));

                }
            }
        }

        return dataBean;

    }

}
