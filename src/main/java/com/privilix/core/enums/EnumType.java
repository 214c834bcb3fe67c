package com.privilix.core.enums;

/**
 * 带编码和名称的枚举
 * 
 * <p>Title: EnumType</p>
 */
public interface EnumType {
	/**
	 * 编码
	 */
	String getCode();
	/**
	 * 名称
	 */
	String getLabel();
}
