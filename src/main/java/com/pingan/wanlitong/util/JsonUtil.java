package com.pingan.wanlitong.util;

/** The name some callers use for {@link JsonParser}. */
public class JsonUtil extends JsonParser {
}
