/*
 * Reads a single key from a properties file on the classpath. The whole file is opened and loaded
 * as UTF-8 on every call, and nothing is cached.
 */
package com.privilix.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 配置文件读取工具
 * 
 * <p>Title: PropertiesUtils</p>
 */
public class PropertiesUtils {

	/**
	 * 从类路径下的配置文件中读取指定键的值
	 * @param fileName 配置文件名，如hbase.properties
	 * @param key 键
	 * @return 值，键不存在时为null
	 */
	public static String getPropertyValue(String fileName, String key) {
		InputStream in = PropertiesUtils.class.getClassLoader().getResourceAsStream(fileName);
		if (in == null) {
			throw new ApplicationException("类路径下不存在配置文件：" + fileName);
		}
		Properties props = new Properties();
		try {
			try {
				props.load(new InputStreamReader(in, "UTF-8"));
			} finally {
				// The inner finally closes the stream whether load succeeds or fails; an
				// IOException from either step becomes an ApplicationException.
				in.close();
			}
		} catch (IOException e) {
			throw new ApplicationException("读取配置文件发生错误：" + fileName, e);
		}
		return props.getProperty(key);
	}
}
