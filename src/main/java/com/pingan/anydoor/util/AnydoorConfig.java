/*
 * Loads key-value settings and item lists once from an XML resource named by configName and keeps
 * them in static maps that the getters read. The resource may hold several environment sections. A
 * CONFIG_TAG element, or an environment set in code through reSetConfigTAG, picks which section is
 * read, while elements outside every section are always read. init parses in one pass with a pull
 * parser and tracks section, list and item state in local flags.
 */
package com.pingan.anydoor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * AnydoorConfig读取本地XML资源，用来保存本地参数配置和开发的时候需要配置的一些参数
 */
public class AnydoorConfig {
    
    protected static final String TAG = AnydoorConfig.class.getSimpleName();
    
    public static String configName = "anydoor_config";
    
    /**
     * Set before parsing starts, so a missing resource or a failed parse still counts as
     * initialised; only reSetConfigTAG clears it.
     */
    private static boolean IS_INIT = false;
    
    // 存放config的key和value的Map
    private static HashMap<String, String> configMap = new HashMap<String, String>();
    
    // 存放config中list列表参数的Map
    private static HashMap<String, ArrayList<HashMap<String, String>>> listMap = new HashMap<String, ArrayList<HashMap<String, String>>>();
    
    // 当前使用的环境配置
    private static String configTAG = null;
    
    @SuppressLint("NewApi")
    public static void init(Context context) {
        
        if (null == context || IS_INIT) {
            return;
        }
        
        IS_INIT = true;
        // getIdentifier returns 0 when no such resource exists; then nothing is parsed and the
        // maps stay as they were.
        int id = context.getResources().getIdentifier(configName, "xml", context.getPackageName());// 获得资源中的id
        
        if (0 != id) {
            
            // Starts empty, so TAG sections can only match after a CONFIG_TAG element has been
            // seen; that element must come before the sections in the file.
            String configTag = "";
            boolean flagTag = false;
            boolean isConfigInTag = false;
            boolean isListTag = false;
            boolean isListItemTag = false;
            String currentListTag = "";
            ArrayList<HashMap<String, String>> currentList = null;
            HashMap<String, String> currentItem = null;
            
            // 解析XML文件，XmlResourceParser为Xml解析类
            XmlResourceParser xml = context.getResources().getXml(id);
            int eventType = -1;
            
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                
                if (eventType == XmlResourceParser.START_TAG) {
                    
                    String strNode = xml.getName();
                    
                    // 获取当前环境
                    // 在代码中重新指定 环境后 直接采用新的config环境
                    if (strNode.equalsIgnoreCase("CONFIG_TAG")) {
                        String value = xml.getAttributeValue(null, "value");
                        // A blank value leaves configTag empty, so no section is selected. With an
                        // override set, the override replaces the file's value both for matching
                        // and in configMap.
                        if (configTAG == null) {
                            if (value != null && !"".equals(value.trim())) {
                                configTag = value;
                                configMap.put(strNode, value);
                            }
                        } else {
                            configTag = configTAG;
                            configMap.put(strNode, configTAG);
                        }
                        // 获取当前某个环境后的内容
                    } else if (strNode.equalsIgnoreCase("TAG")) {
                        isConfigInTag = true;
                        String value = xml.getAttributeValue(null, "name");
                        // Example: with configTag "test", the children of <TAG name="prd"> are
                        // skipped, while <TAG name=" test "> matches after trimming and its
                        // children are read.
                        if (value != null && configTag.equals(value.trim())) {
                            flagTag = true;
                        }
                        
                        // 解析环境下的配置项
                    } else if (flagTag || !isConfigInTag) {
                        
                        String value = xml.getAttributeValue(null, "value");
                        String type = xml.getAttributeValue(null, "type");
                        // A type="list" element starts a new list registered under its own name,
                        // replacing any earlier list of that name; its own value attribute is not
                        // stored.
                        if (type != null && "list".equalsIgnoreCase(type.trim())) {
                            isListTag = true;
                            currentListTag = strNode;
                            currentList = new ArrayList<HashMap<String, String>>();
                            listMap.put(currentListTag, currentList);
                        }
                        if (isListTag) {
                            // Inside a list, each ITEM opens a new map, and each child of an ITEM
                            // with a non-blank value adds one entry. For example, <urls
                            // type="list"><ITEM><host value="a"/></ITEM></urls> gives
                            // getList("urls") one map {host=a}.
                            if (strNode.equalsIgnoreCase("ITEM")) {
                                isListItemTag = true;
                                currentItem = new HashMap<String, String>();
                                currentList.add(currentItem);
                            } else if (isListItemTag) {
                                if (value != null && !"".equals(value.trim())) {
                                    currentItem.put(strNode, value);
                                }
                            }
                        } else {
                            // Blank or missing values are skipped and never overwrite an earlier
                            // entry; a later element with the same name does replace it.
                            if (value != null && !"".equals(value.trim())) {
                                configMap.put(strNode, value);
                            }
                        }
                    }
                    
                } else if (eventType == XmlResourceParser.END_TAG) {
                    
                    String strNode = xml.getName();
                    // Leaving a section resets both flags, so the elements after it are read as
                    // global again.
                    if (strNode.equalsIgnoreCase("TAG")) {
                        // 当前是否有环境的配置
                        isConfigInTag = false;
                        // 当前环境是否使用
                        flagTag = false;
                    } else if (strNode.equalsIgnoreCase(currentListTag)) {
                        isListTag = false;
                    } else if (isListTag) {
                        if (strNode.equalsIgnoreCase("ITEM")) {
                            isListItemTag = false;
                        }
                    }
                }
                
                try {
                    // On a parse error the message is logged and eventType is left unchanged, so
                    // the loop tries to advance again.
                    eventType = xml.next();
                } catch (XmlPullParserException e) {
                    AnydoorLog.i("EXP", e.getMessage());
                } catch (IOException e) {
                    AnydoorLog.i("EXP", e.getMessage());
                }
            }
            
            xml.close();
            AnydoorLog.i(AnydoorConstants.LOG_CONFIG, "ENV = " + configTag);
            AnydoorLog.i(AnydoorConstants.LOG_CONFIG, "version = " + getConfig("version"));
            AnydoorLog.i(AnydoorConstants.LOG_CONFIG, "date = " + getConfig("date"));
        }
        
    }
    
    /**
     * 获取配置文件Map
     */
    public static HashMap<String, String> getConfigMap() {
        // Returns the live static map, so changes made through it are seen by getConfig.
        return configMap;
    }
    
    /**
     * 获取key-value的config配置
     *
     * @param key
     * @return 不存在，返回null，否则返回值。字符串形式
     */
    public static String getConfig(String key) {
        return configMap.get(key);
    }
    
    /**
     * 获取key-ITEM类型的数组参数，在配置文件中为有两个level组成的数组
     *
     * @param key
     * @return 不存在，返回null，否则返回ITEM列表
     */
    public static ArrayList<HashMap<String, String>> getList(String key) {
        return listMap.get(key);
    }
    
    /**
     * 获取环境配置TAG
     *
     * @return 当前使用的环境名
     */
    public static String getConfigTAG() {
        // Holds only the value forced through reSetConfigTAG and stays null when the environment
        // came from the XML; getConfig("CONFIG_TAG") returns that environment instead.
        return configTAG;
    }
    
    /**
     * 指定当前使用的环境配置
     *
     * @param configTAG
     *            config环境名
     */
    public static void reSetConfigTAG(Context context, String configTAG) {
        // Re-parses with the new environment. The maps are not cleared first, so keys read only
        // under the previous environment remain.
        AnydoorConfig.configTAG = configTAG;
        IS_INIT = false;
        init(context);
    }
    
}
