/*
 * Holds one plugin's description as a mutable, serializable bean: identity, display text and
 * colors, icon settings, H5 resource data, and nested lists of child plugins. Every field except
 * crossBean and screenLoc is public, so callers may read a field directly or through its accessor,
 * and both reach the same value. Layout reads colSpan: isCategoryContent compares it with
 * CATEGORY_CONTENT, and getCategoryCount turns that into 2 or 1 columns. clone gives a shallow
 * copy whose lists are shared with the original. hasMessage is reachable through two accessor
 * pairs.
 */
package com.pingan.anydoor.module.plugin.model;

import com.garnonia.hyperion.core.hflog.HFLogger;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization covers the nested lists too, so at runtime each List implementation assigned to
 * pluginSet, subPluginInfos or bgImgs must itself be serializable. Their elements, PluginInfo and
 * String, already are.
 */
public class PluginInfo implements Cloneable, Serializable {
    public String pluginUid;

    /**
     * As a static constant it is not part of the serialized state or of a cloned copy. Only the
     * exact text "2" in colSpan matches it.
     */
    public static final String CATEGORY_CONTENT = "2";

    public String name;

    public String type;

    public String company;

    public String version;

    public String title;

    public String detail;

    public String url;

    public String icon;

    public String iconColor;

    /**
     * h5Cacheable is text rather than a boolean, so any caller deciding on caching has to compare
     * strings itself.
     */
    public String h5BaseUrl;

    public String h5Cacheable;

    public String updatedDate;

    /**
     * The field starts with a capital L while its accessors getLoc and setLoc derive the property
     * name loc. Accessor-based and field-based mappers therefore see different names for the same
     * value.
     */
    public String Loc;

    /**
     * category is a separate field from colSpan. isCategoryContent and getCategoryCount read
     * colSpan only, so setting category alone does not change the column count.
     */
    public String category;

    /**是否需要登录*/
    public String needLogin;

    /**户籍表示*/
    public String userSystem;

    /**插件集合*/
    public List<PluginInfo> pluginSet;

    /**是否有通知消息*/
    public String hasMessage;

    /**
     * setBgImgs stores the list reference it is given, so later changes the caller makes to that
     * list show through this object and through any clone of it.
     */
    public List<String> bgImgs ;//插件背景图列表

    public String iconImg;//插件小图标

    /**H5资源版本*/
    public String h5Time;

    /**md5签名*/
    public String md5Sign;

    /**网格数*/
    public String colSpan;

    /**
     * Both subPluginInfos and pluginSet hold PluginInfo objects, so plugins can nest to any depth.
     * A shallow clone of a parent still points at the same child objects.
     */
    public List<PluginInfo> subPluginInfos ;

    public String alias;

    /** 表示跨场景标签、不需要放到原生数据中去需要单独的处理 */
    private boolean crossBean;

    public String getAlias()
    {
        return alias;
    }

    public void setAlias(String alias)
    {
        this.alias = alias;
    }

    public List<PluginInfo> getSubPluginInfos()
    {
        return subPluginInfos;
    }

    public void setSubPluginInfos(List<PluginInfo> subPluginInfos)
    {
        this.subPluginInfos = subPluginInfos;
    }

    public List<PluginInfo> getPluginSet()
    {
        return pluginSet;
    }

    public void setPluginSet(List<PluginInfo> pluginSet)
    {
        this.pluginSet = pluginSet;
    }

    public String getUserSystem()
    {
        return userSystem;
    }

    public void setUserSystem(String userSystem)
    {
        this.userSystem = userSystem;
    }

    public String getNeedLogin()
    {
        return needLogin;
    }

    public void setNeedLogin(String needLogin)
    {
        this.needLogin = needLogin;
    }

    public String getH5Time()
    {
        return h5Time;
    }

    public void setH5Time(String h5Time)
    {
        this.h5Time = h5Time;
    }

    public String getMd5Sign()
    {
        return md5Sign;
    }

    public void setMd5Sign(String md5Sign)
    {
        this.md5Sign = md5Sign;
    }

    /**
     * getMessage and setMessage read and write the same hasMessage field as getHasMessage and
     * setHasMessage. Either pair can be used.
     */
    public String getMessage()
    {
        return hasMessage;
    }

    public void setMessage(String hasMessage)
    {
        this.hasMessage = hasMessage;
    }

    public List<String> getBgImgs()
    {
        return bgImgs;
    }

    public void setBgImgs(List<String> bgImgs)
    {
        this.bgImgs = bgImgs;
    }

    public String getIconImg()
    {
        return iconImg;
    }

    public void setIconImg(String iconImg)
    {
        this.iconImg = iconImg;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public String getColSpan()
    {
        return colSpan;
    }

    public void setColSpan(String colSpan)
    {
        this.colSpan = colSpan;
    }

    public String getLoc()
    {
        return Loc;
    }

    /**
     * The field Loc starts with a capital letter, so this assigns it without this and the
     * parameter loc does not shadow it.
     */
    public void setLoc(String loc)
    {
        Loc = loc;
    }

    public String getPluginUid()
    {
        return pluginUid;
    }

    public void setPluginUid(String pluginUid)
    {
        this.pluginUid = pluginUid;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    /** 是否属于分类(连排)插件。如果是则占两列，否则占一列。 */
    public boolean isCategoryContent()
    {
        // Only the exact string "2" counts; a null colSpan, "3" or " 2" all give false. Because
        // the constant is the receiver of equals, a null colSpan cannot throw.
        return CATEGORY_CONTENT.equals(getColSpan());
    }

    public int getCategoryCount()
    {
        // Gives the column count. colSpan "2" yields 2, and any other value, null included, yields
        // 1.
        return isCategoryContent() ? 2 : 1;
    }

    public String getCompany()
    {
        return company;
    }

    public void setCompany(String company)
    {
        this.company = company;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDetail()
    {
        return detail;
    }

    public void setDetail(String detail)
    {
        this.detail = detail;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getIcon()
    {
        return icon;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public String getIconColor()
    {
        return iconColor;
    }

    public void setIconColor(String iconColor)
    {
        this.iconColor = iconColor;
    }

    public String getH5BaseUrl()
    {
        return h5BaseUrl;
    }

    public void setH5BaseUrl(String h5BaseUrl)
    {
        this.h5BaseUrl = h5BaseUrl;
    }

    public String getH5Cacheable()
    {
        return h5Cacheable;
    }

    public void setH5Cacheable(String h5Cacheable)
    {
        this.h5Cacheable = h5Cacheable;
    }

    public String getUpdatedDate()
    {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate)
    {
        this.updatedDate = updatedDate;
    }

    /**
     * The copy is shallow. subPluginInfos and every other reference are shared with the original,
     * so changing the list through one object changes both. Because this class implements
     * Cloneable, super.clone does not throw. The null return after logging is reached only if that
     * exception occurs.
     */
    @Override
    public PluginInfo clone() {
        PluginInfo stu = null;
        try {
            stu = (PluginInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // On this path the exception is only logged at info level under the tag EXP. Execution
            // continues, so stu keeps its initial null and clone returns null.
            HFLogger.i("EXP", e.getMessage());
        }
        return stu;
    }

    /**
     * crossBean is private and defaults to false, so it changes only through this setter. A
     * field-based reader of the public fields will not see it.
     */
    public void setCrossBean(boolean crossBean)
    {
        this.crossBean = crossBean;
    }

    public boolean isCrossBean()
    {
        return crossBean;
    }

    public String getHasMessage()
    {
        return hasMessage;
    }

    public void setHasMessage(String hasMessage)
    {
        this.hasMessage = hasMessage;
    }

    /**
     * These fields are declared after the methods but are public like the earlier ones. Each has
     * its own accessor pair below, and every one starts null until set.
     */
    public String titleColor;
    public String detailColor;
    public String shape;
    /**
     * The field is spelled with a capital W, url4BadNetWork, while getUrl4BadNetwork and
     * setUrl4BadNetwork use a lowercase w. The accessor property name therefore differs from the
     * field name.
     */
    public String url4BadNetWork;
    public String messageUrl;
    /**
     * Despite the is prefix this is a String, and its getter is getIsOperationMagnet.
     * Accessor-based mappers therefore see the property isOperationMagnet holding text, not a
     * boolean.
     */
    public String isOperationMagnet;
    public String iconVersion;
    public String iconType;
    /**
     * iconTimeSpan, iconStartTime and iconEndTime are plain strings here. Nothing in this class
     * parses or checks them, so their format is decided by whoever sets and reads them.
     */
    public String iconTimeSpan;
    public String iconStartTime;
    public String iconEndTime;
    public String displayScenarios;
    public String modle;
    /**
     * Unlike the other fields, screenLoc is a primitive int, so it is never null. It reads 0 until
     * setScreenLoc is called, and clone copies its value rather than sharing it.
     */
    private int screenLoc;

    public String getTitleColor()
    {
        return titleColor;
    }

    public void setTitleColor(String titleColor)
    {
        this.titleColor = titleColor;
    }

    public String getDetailColor()
    {
        return detailColor;
    }

    public void setDetailColor(String detailColor)
    {
        this.detailColor = detailColor;
    }

    public String getShape()
    {
        return shape;
    }

    public void setShape(String shape)
    {
        this.shape = shape;
    }

    public String getUrl4BadNetwork()
    {
        return url4BadNetWork;
    }

    public void setUrl4BadNetwork(String url4BadNetWork)
    {
        this.url4BadNetWork = url4BadNetWork;
    }

    public String getMessageUrl()
    {
        return messageUrl;
    }

    public void setMessageUrl(String messageUrl)
    {
        this.messageUrl = messageUrl;
    }

    public String getIsOperationMagnet()
    {
        return isOperationMagnet;
    }

    public void setIsOperationMagnet(String isOperationMagnet)
    {
        this.isOperationMagnet = isOperationMagnet;
    }

    public String getIconVersion()
    {
        return iconVersion;
    }

    public void setIconVersion(String iconVersion)
    {
        this.iconVersion = iconVersion;
    }

    public String getIconType()
    {
        return iconType;
    }

    public void setIconType(String iconType)
    {
        this.iconType = iconType;
    }

    public String getIconTimeSpan()
    {
        return iconTimeSpan;
    }

    public void setIconTimeSpan(String iconTimeSpan)
    {
        this.iconTimeSpan = iconTimeSpan;
    }

    public String getIconStartTime()
    {
        return iconStartTime;
    }

    public void setIconStartTime(String iconStartTime)
    {
        this.iconStartTime = iconStartTime;
    }

    public String getIconEndTime()
    {
        return iconEndTime;
    }

    public void setIconEndTime(String iconEndTime)
    {
        this.iconEndTime = iconEndTime;
    }

    public String getDisplayScenarios()
    {
        return displayScenarios;
    }

    public void setDisplayScenarios(String displayScenarios)
    {
        this.displayScenarios = displayScenarios;
    }

    public String getModle()
    {
        return modle;
    }

    public void setModle(String modle)
    {
        this.modle = modle;
    }

    /**
     * Returns 0 for a plugin whose screen location was never set. Callers cannot tell that apart
     * from an explicit 0.
     */
    public int getScreenLoc()
    {
        return screenLoc;
    }

    public void setScreenLoc(int screenLoc)
    {
        this.screenLoc = screenLoc;
    }
}
