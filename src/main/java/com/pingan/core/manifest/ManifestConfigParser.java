/*
 * Reads the app's XML resource named CONFIG_RESOURCE_NAME once, walking it with a pull parser into
 * two static maps: plain key/value settings, and named lists of item maps. A CONFIG_TAG element
 * picks the active TAG section. Elements outside any TAG, or inside the matching TAG, are kept;
 * elements in other sections are skipped. getConfig and getConfigList read these maps and return
 * null for absent keys or before parseConfig has run.
 */
package com.pingan.core.manifest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.XmlResourceParser;

import com.pingan.core.manifest.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ManifestConfigParser {

  protected static final String TAG = ManifestConfigParser.class.getSimpleName();

  /**
   * Changing this after parseConfig has no effect, because parsing happens only once.
   */
  public static String CONFIG_RESOURCE_NAME = "pa_config_manifest";
  private static boolean parsed = false;
  private static HashMap<String, String> configValues = new HashMap<>();

  private static HashMap<String, ArrayList<HashMap<String, String>>> listConfigs = new HashMap<>();
  /**
   * When non-null, this becomes the active section name in place of CONFIG_TAG's value attribute.
   */
  private static String configTagOverride = null;

  @SuppressLint("NewApi")
  public static void parseConfig(Context context) {
    if (context != null && !parsed) {
      // The flag is set before the resource lookup, so a missing resource is not looked up again.
      parsed = true;
      int id = context.getResources().getIdentifier(CONFIG_RESOURCE_NAME, "xml", context.getPackageName());
      if (id != 0) {
        XmlResourceParser xml = context.getResources().getXml(id);
        String currentTag = "";
        boolean matchingTag = false;
        boolean inTag = false;
        // Starting at -1 means the first pass matches no branch and only advances the parser.
        int evtType = -1;
        boolean inlist = false;
        boolean inItem = false;
        ArrayList<HashMap<String, String>> currentList = null;
        HashMap<String, String> currentListItem = null;
        String currentListName = "";
        while (evtType != XmlPullParser.END_DOCUMENT) {
          if (evtType == XmlPullParser.START_TAG) {
            String name = xml.getName();
            // CONFIG_TAG has to come before the TAG sections it selects, because currentTag is
            // compared as each TAG opens.
            if (name.equalsIgnoreCase("CONFIG_TAG")) {
              String tag = xml.getAttributeValue(null, "value");
              if (configTagOverride == null) {
                if ((tag != null) && (!"".equals(tag.trim()))) {
                  currentTag = tag;
                  configValues.put(name, tag);
                }
              } else {
                currentTag = configTagOverride;
                configValues.put(name, configTagOverride);
              }
            } else if (name.equalsIgnoreCase("TAG")) {
              inTag = true;
              String test = xml.getAttributeValue(null, "name");
              // With <CONFIG_TAG value="prd"/>, the children of <TAG name="prd"> are read and
              // those of <TAG name="dev"> are ignored. The section name is trimmed before the
              // comparison.
              if ((test != null) && (currentTag.equals(test.trim()))) {
                matchingTag = true;
              }
            } else if (matchingTag || !inTag) {
              String value = xml.getAttributeValue(null, "value");
              String type = xml.getAttributeValue(null, "type");
              // An element with type="list" starts a list stored under its own name. A later list
              // with the same name replaces the earlier one.
              if ((type != null) && ("list".equalsIgnoreCase(type.trim()))) {
                currentList = new ArrayList<>();
                listConfigs.put(name, currentList);
                inlist = true;
                currentListName = name;
              }
              // Inside a list, each ITEM starts a new map. Other elements with a non-empty value
              // go into the current item; elements outside an ITEM, including the list element
              // itself, are dropped.
              if (inlist) {
                if (name.equalsIgnoreCase("ITEM")) {
                  currentListItem = new HashMap<>();
                  currentList.add(currentListItem);
                  inItem = true;
                } else if ((inItem) && (value != null) && (!"".equals(value.trim()))) {
                  currentListItem.put(name, value);
                }
              } else if ((value != null) && (!"".equals(value.trim()))) {
                configValues.put(name, value);
              }
            }
          } else if (evtType == XmlPullParser.END_TAG) {
            String name = xml.getName();
            // Closing a TAG ends the section, so the elements that follow count as outside any
            // section again.
            if (name.equalsIgnoreCase("TAG")) {
              inTag = false;
              matchingTag = false;
            } else if (name.equalsIgnoreCase(currentListName)) {
              inlist = false;
            } else if (inlist && name.equalsIgnoreCase("ITEM")) {
              inItem = false;
            }
          }
          try {
            evtType = xml.next();
          } catch (XmlPullParserException e) {
            Logger2.error(TAG, e.toString());
          } catch (IOException e) {
            Logger2.error(TAG, e.toString());
          }
        }
        xml.close();
      }
    }
  }

  public static String getConfig(String key) {
    return configValues.get(key);
  }

  public static ArrayList<HashMap<String, String>> getConfigList(String key) {
    return listConfigs.get(key);
  }
}
