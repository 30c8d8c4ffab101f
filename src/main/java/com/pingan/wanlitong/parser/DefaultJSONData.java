package com.pingan.wanlitong.parser;

import java.io.File;

/**
 * JSON数据解析接口
 */
public interface DefaultJSONData {
    
    /**
     * 解析JSON String 数据
     * @param data
     * @return 解析结果
     */
    public Object parse(String data);
    
    /**
     * 解析文件中JSON数据
     * @param jsonFile
     * @return 解析结果
     */
    public Object parse(File jsonFile);
}
