/*
 * Loads config.properties from the classpath, next to this class, on the first get; later calls
 * reuse the loaded properties under the class lock.
 */
package com.pingan.wifi;

import java.io.InputStream;
import java.util.Properties;

/** 构建时的配置(config.properties, 与本类同一包), 没有的key返回null */
public final class ConfigReader {
	private static Properties properties;

	public static synchronized String get(String key) {
		if (properties == null) {
			properties = new Properties();
			try {
				InputStream in = ConfigReader.class.getResourceAsStream("config.properties");
				// With no resource, or after a failed load, the properties stay empty and every
				// key gives null. They are never loaded again, because properties is already set.
				if (in != null) {
					properties.load(in);
					in.close();
				}
			} catch (Exception e) {
				Logger2.logException(e);
			}
		}
		return properties.getProperty(key);
	}
}
