/*
 * Keeps one lazily created cache named bind_score, built on SharedPrefsCache storage. It holds a
 * list of disabled merchants as a stored object and a zip file name as a string.
 */
package com.pingan.wanlitong.business.bindscore.prefs;

import com.pingan.wanlitong.base.SharedPrefsCache;

import java.util.ArrayList;

public class BindScorePrefs extends SharedPrefsCache
{
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static BindScorePrefs instance = null;

    private BindScorePrefs(String name)
    {
        super(name);
    }

    public static BindScorePrefs getInstance()
    {
        if (instance == null)
        {
            instance = new BindScorePrefs("bind_score");
        }
        return instance;
    }

    /**
     * Returns null when nothing is stored or when the read or cast throws, so callers must handle
     * null rather than expect an empty list. The cast checks only that the object is an ArrayList;
     * its element types are not verified.
     */
    public ArrayList<String> getDisabledMerchants()
    {

        ArrayList<String> disabledMerchants = null;
        try
        {
            Object object = getObject("disabled_merchants");
            if (object != null)
            {
                disabledMerchants = (ArrayList<String>) object;
            }
        }
        catch (Exception e)
        {
        }

        return disabledMerchants;
    }

    /**
     * Any exception from putObject is discarded, so callers get no sign that a write failed.
     */
    public void setDisabledMerchants(ArrayList<String> merchants)
    {
        try
        {
            putObject("disabled_merchants", merchants);
        }
        catch (Exception e)
        {
        }
    }
    /**
     * 设置zip文件名称
     * @param fileName
     */
    public void setZipFileName(String fileName){
        this.putString2("zipFileName", fileName);
    }
    /**
     * 获取zip文件名称
     */
    public String getZipFileName(){
        // Returns the empty-string default when no name has been stored, so a check for a saved
        // name should test for emptiness rather than null.
        return this.getString("zipFileName", "");
    }
}
