package com.privilix.hadoop.common;

import java.io.Serializable;

import org.apache.commons.pool2.PooledObjectFactory;

/**
 * 连接创建工厂
 * <p>Title: ConnectionFactory</p>
 * @param <T>
 */
public	interface	ConnectionFactory<T>	extends	PooledObjectFactory<T>,	Serializable	{		
	
	/**
	 * 创建新连接
	 * @return 返回新创建的连接
	 * @throws Exception
	 */
	T createConnection()	throws	Exception;
}
