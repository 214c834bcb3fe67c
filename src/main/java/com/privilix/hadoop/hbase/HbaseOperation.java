/*
 * Two write kinds, each with a code equal to its constant name and a Chinese display label meaning
 * write or delete.
 */
package com.privilix.hadoop.hbase;

import com.privilix.core.enums.EnumType;

/**
 * Hbase操作类型枚举
 * <p>Title: HbaseOperation</p>
 */
public enum HbaseOperation implements EnumType{
	/**
	 * 新增（修改）
	 */
	PUT{
		@Override
		public String getCode() {
			return "PUT";
		}
		@Override
		public String getLabel() {
			return "写入";
		}
	},
	/**
	 * 删除
	 */
	DELETE{
		@Override
		public String getCode() {
			return "DELETE";
		}
		@Override
		public String getLabel() {
			return "删除";
		}
	}
}
