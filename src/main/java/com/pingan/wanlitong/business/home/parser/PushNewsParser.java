/*
 * Turns a push-news JSON response into a PushNewsBean that keeps only items newer than the id
 * given to the constructor. parse(String) fills statusCode and message, and only for status "0000"
 * walks the result array. For each item it copies eight string fields and keeps those whose
 * pa_push_news_id parses as an int greater than mOldId. The kept list is then sorted by PushNew's
 * natural ordering. Malformed JSON yields null, and parse(File) returns null.
 */
package com.pingan.wanlitong.business.home.parser;

import com.pingan.wanlitong.business.home.bean.PushNewsBean;
import com.pingan.wanlitong.parser.DefaultJSONDataHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushNewsParser extends DefaultJSONDataHelper {
    public static final String RESPONSE_PA_PUSH_NEWS_ID = "pa_push_news_id";
    private static final String RESPONSE_RAW_ADD_TIME = "raw_add_time";
    private static final String RESPONSE_RAW_UPDATE_TIME = "raw_update_time";
    private static final String RESPONSE_PUSH_NEWS_TITLE = "push_news_title";
    private static final String RESPONSE_PUSH_NEWS_CONTENT = "push_news_content";
    private static final String RESPONSE_PUSH_NEWS_TIMEOUT = "push_news_timeout";
    private static final String RESPONSE_PUSH_NEWS_URL = "push_news_url";
    private static final String RESPONSE_LASTTIME = "lasttime";
    
    /**
     * Threshold id: only items whose numeric id is strictly greater than this are kept.
     */
    private int mOldId;
    
    public PushNewsParser(int oldId) {
        mOldId = oldId;
    }

    @Override
    public PushNewsBean parse(String json) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }

        PushNewsBean pn = null;
        if (obj != null) {
            pn = new PushNewsBean();
            pn.statusCode = obj.optString("statusCode");
            pn.message = obj.optString("message");
            if("0000".equals(pn.statusCode)) {
                JSONArray jsonobjs = obj.optJSONArray("result");
                // pushNews stays null when the status is not "0000" or the array is missing or
                // empty. A non-empty array can still leave it empty if no id passes the filter.
                if(jsonobjs != null && jsonobjs.length() > 0) {
                    JSONObject jsonobj;
                    pn.pushNews = new ArrayList<PushNewsBean.PushNew>();
                    PushNewsBean.PushNew new_one;
                    for(int j=0; j<jsonobjs.length(); j++) {
                        jsonobj = jsonobjs.optJSONObject(j);
                        new_one = new PushNewsBean.PushNew();
                        new_one.pa_push_news_id = jsonobj.optString(RESPONSE_PA_PUSH_NEWS_ID);
                        new_one.raw_add_time = jsonobj.optString(RESPONSE_RAW_ADD_TIME);
                        new_one.raw_update_time = jsonobj.optString(RESPONSE_RAW_UPDATE_TIME);
                        new_one.push_news_title = jsonobj.optString(RESPONSE_PUSH_NEWS_TITLE);
                        new_one.push_news_content = jsonobj.optString(RESPONSE_PUSH_NEWS_CONTENT);
                        new_one.push_news_timeout = jsonobj.optString(RESPONSE_PUSH_NEWS_TIMEOUT);
                        new_one.push_news_url = jsonobj.optString(RESPONSE_PUSH_NEWS_URL);
                        new_one.lasttime = jsonobj.optString(RESPONSE_LASTTIME);
                        int old = mOldId;
                        try {
                            // Example: with mOldId 5, ids "6" and "12" are kept, while "5" and a
                            // non-numeric id are dropped, because the parse failure is swallowed
                            // by the empty catch.
                            int now = Integer.parseInt(new_one.pa_push_news_id);
                            if(now > old) {
                                pn.pushNews.add(new_one);
                            }
                        } catch(Exception e) {
                        }
                    }
                }
            }
        }
        
        if(pn != null && pn.pushNews != null) {
            // Collections.sort needs PushNew to implement Comparable; its compareTo decides the
            // final order.
            Collections.sort(pn.pushNews);
        }

        return pn;
    }

    @Override
    public Object parse(File f) {
        return null;
    }
}
