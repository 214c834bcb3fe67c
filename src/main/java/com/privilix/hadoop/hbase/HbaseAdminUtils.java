/*
 * Lists the names of all HBase tables as strings, using a connection borrowed from
 * HConnectionFactory and an HBaseAdmin built from that connection's configuration.
 */
package com.privilix.hadoop.hbase;

import org.apache.commons.io.IOUtils;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.HBaseAdmin;
import org.apache.hadoop.hbase.client.HConnection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hbase工具类
 * 
 * <p>Title: HbaseAdminUtils</p>
 */
public class HbaseAdminUtils {
	protected static Logger logger = LoggerFactory.getLogger(HbaseAdminUtils.class);
	
	public static String[] getAllTableNames() {
		String[] results=null;
		HConnection conn = null;
		HBaseAdmin admin = null;
		try {
			conn = HConnectionFactory.getInstance();
			admin = new HBaseAdmin(conn.getConfiguration());
			TableName[] names = admin.listTableNames();
			results=new String[names.length];
			for (int i = 0; i < names.length; i++) {
				results[i]=names[i].getNameAsString();
			}
		} catch (Exception ex) {
			// Any failure is logged, not thrown; if it happens before the array is made, the
			// method returns null.
			logger.error("创建Hbase连接发生错误，无法连接HBase！",ex);
		} finally {
			IOUtils.closeQuietly(admin);
			// The connection goes back to the factory only if one was obtained.
			if (conn != null) {
				HConnectionFactory.freeInstance(conn);
			}
		}
		return results;
	}
	
}
