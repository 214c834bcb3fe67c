/*
 * Keeps a fixed-size stack of HBase connections in static state shared by all callers. getInstance
 * pops one and freeInstance pushes one back, or closes it when the stack is full; both are
 * synchronized on the class. The stack size comes from pool.max.total in hbase.properties and is
 * read each time the stack is refilled.
 */
package com.privilix.hadoop.hbase;

import com.privilix.core.utils.ApplicationException;
import com.privilix.core.utils.PropertiesUtils;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.client.HConnection;
import org.apache.hadoop.hbase.client.HConnectionManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hbase连接工厂
 * 
 * <p>Title: HConnectionFactory</p>
 */
public class HConnectionFactory {
	protected static Logger logger = LoggerFactory.getLogger(HConnectionFactory.class);
	private static 	String	CONFIG_FILE_NAME	= "hbase.properties";
	private static int FREE_POOL_SIZE=1;
	private static HConnection[] factory = null;
	private static int countFree;
	private static Configuration conf;
	/**
	 * HConnection连接池
	 * @return
	 */
	public synchronized static HConnection getInstance(){
		HConnection result = null;
		// An empty stack triggers a fresh fill, whether at first use or when every connection is
		// out: with pool.max.total=3, three connections are pushed (countFree 3) and one is
		// popped, leaving countFree at 2.
		if (countFree == 0) {
			try {
				FREE_POOL_SIZE=Integer.parseInt(PropertiesUtils.getPropertyValue(CONFIG_FILE_NAME,"pool.max.total"));
				factory = new HConnection[FREE_POOL_SIZE];
				for (int i = 0; i < FREE_POOL_SIZE; i++) {
					conf = HBaseConfiguration.create();
					factory[countFree++] = HConnectionManager.createConnection(conf);
				}
				result = factory[--countFree];
			} catch (IOException e) {
				throw new ApplicationException("Hbase连接池初始化失败!请检查Zookeeper等配置是否正确。", e);
			}
		} else {
			result = factory[--countFree];
		}
		return result;
	}
	
	/**
	 * 释放连接
	 * @param conn
	 */
	public synchronized static void freeInstance(HConnection conn) {
		// Connections beyond the stack's capacity are closed; a failure to close is logged, not
		// thrown.
		if (countFree < FREE_POOL_SIZE) {
			factory[countFree++] = conn;
		} else {
			try {
				conn.close();
			} catch (IOException e) {
				logger.error("关闭HBase连接发生错误！",e);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取空闲连接数
	 * @return
	 */
	public static int getCountFree(){
		return countFree;
	}

}
