/*
 * Serializable record of one HBase change: a table, a row key and an operation, used as a Kafka
 * message value. The fields are set only in the constructor, and bytes written earlier can be read
 * only while serialVersionUID stays the same.
 */
package com.privilix.hadoop.kafka;

import com.privilix.hadoop.hbase.HbaseOperation;

import java.io.Serializable;

/**
 * Hbase数据变更消息
 * 
 * <p>Title: KafkaHbaseMessage</p>
 */
public class KafkaHbaseMessage implements Serializable {
	private static final long serialVersionUID = 6893042471850627331L;
	private String tableName;
	private String rowkey;
	private HbaseOperation operation;

	/**
	 * @param tableName 表名
	 * @param rowkey 行键
	 * @param operation 操作类型
	 */
	public KafkaHbaseMessage(String tableName, String rowkey, HbaseOperation operation) {
		this.tableName = tableName;
		this.rowkey = rowkey;
		this.operation = operation;
	}
	public String getTableName() {
		return tableName;
	}
	public String getRowkey() {
		return rowkey;
	}
	public HbaseOperation getOperation() {
		return operation;
	}
}
