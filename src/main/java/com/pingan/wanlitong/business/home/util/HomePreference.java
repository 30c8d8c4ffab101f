/*
 * Lazily created singleton over one private SharedPreferences file named after the app package,
 * taken from MyApplication.getInstance() when the instance is built. Each store method writes one
 * key and commits it. Each getter reads that key back, returning "" for the three string keys and
 * true for the two boolean flags when unset.
 */
package com.pingan.wanlitong.business.home.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pingan.wanlitong.common.MyApplication;

public class HomePreference {
    private static HomePreference prefer = null;
    private SharedPreferences settings;
    private String packName = "";
    /**
     * This field is initialised before the constructor body runs, so MyApplication.getInstance()
     * must already return the application when getInstance() is first called.
     */
    private Context app = MyApplication.getInstance();

    private HomePreference() {
        packName = app.getPackageName();
        settings = app.getSharedPreferences(packName, Context.MODE_PRIVATE);
    }

    public static HomePreference getInstance() {
        if (prefer == null) {
            prefer = new HomePreference();
        }

        return prefer;
    }

    public void storeTopChoiceItemId(String itemId) {
        SharedPreferences.Editor edit = settings.edit();
        edit.putString("topItemId", itemId);
        // commit() writes synchronously before returning, so a following getter sees the value at
        // once.
        edit.commit();
    }

    public String getTopChoiceItemId() {
        return settings.getString("topItemId", "");
    }

    public void storeTopChoiceData(String data) {
        SharedPreferences.Editor edit = settings.edit();
        edit.putString("topChoiceData", data);
        edit.commit();
    }

    public String getTopChoiceData() {
        return settings.getString("topChoiceData", "");
    }
    
    public void storeTopDiscoverAnnounceID(String data) {
        SharedPreferences.Editor edit = settings.edit();
        edit.putString("topDiscoverAnnounceID", data);
        edit.commit();
    }
    
    public String getTopDiscoverAnnounceID() {
        return settings.getString("topDiscoverAnnounceID", "");
    }
    
    public void storeAnyDoorFlag(boolean isDoor){
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("anydoorFlag", isDoor);
        editor.commit();
     }
    
    public boolean getAnyDoorFlag(){
         // Defaults to true, so the flag reads as set until storeAnyDoorFlag(false) is called.
         // getGuideFlag works the same way.
         return settings.getBoolean("anydoorFlag", true);    
    }
    
    public void storeGuideFlag(boolean isDoor){
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("guideFlag", isDoor);
        editor.commit();
     }
    
    public boolean getGuideFlag(){
        return settings.getBoolean("guideFlag", true);
   }
}
