package com.privilix.hadoop.common;

import java.util.Map;

/**
 * 不可变的上下文
 * <p>Title: ImmutableContext</p>
 */
public interface ImmutableContext extends Iterable<Map.Entry<String, String>> {
	/**
	 * 
	 * 获取字符串的值
	 *
	 * @param key
	 * @return
	 */
	public String getString(String key);
	/**
	 * 
	 * 获取字符串的值
	 *
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public String getString(String key, String defaultValue);
	/**
	 * 获取Long的值
	 *
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public long getLong(String key, long defaultValue);

  /**
   * 
   * 获取整型的值
   *
   * @param key
   * @param defaultValue
   * @return
   */
  public int getInt(String key, int defaultValue);
  /**
   * 
   * 获取布尔型的值
   *
   * @param key
   * @param defaultValue
   * @return
   */
  public boolean getBoolean(String key, boolean defaultValue);
}
