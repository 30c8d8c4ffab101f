package com.pingan.wifi;

import java.io.Serializable;
import java.util.Date;

/**
 * 记录存储值类
 *
 * @class StoredValue
 */
final class StoredValue implements Serializable {
    /**
     * 序列化id
     */
    private static final long serialVersionUID = 4653948707335338906L;
    /**
     * 对象
     */
    public Object obj;
    /**
     * 时间
     */
    public Date d;
}
