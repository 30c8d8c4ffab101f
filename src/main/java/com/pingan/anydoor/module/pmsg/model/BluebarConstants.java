/*
 * Holds six string key constants, for code that reads or writes these fields by key: content,
 * endColor, id, msgIndex, startColor and url.
 */
package com.pingan.anydoor.module.pmsg.model;

public class BluebarConstants {

    public static final String BLUEBAR_CONTANT = "content";
    public static final String BLUEBAR_ENDCOLOR = "endColor";
    public static final String BLUEBAR_ID = "id";
    public static final String BLUEBAR_INDEX = "msgIndex";
    public static final String BLUEBAR_STARTCOLOR = "startColor";
    public static final String BLUEBAR_URL = "url";
}
