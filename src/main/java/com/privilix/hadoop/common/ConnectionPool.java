package com.privilix.hadoop.common;

import java.io.Serializable;

/**
 * 连接池
 * <p>Title: ConnectionPool</p>
 * @param <T>
 */
public	interface	ConnectionPool<T>	extends	Serializable	{
	
	/**
	 * 获取连接
	 * @return 连接
	 */
	public	T	getConnection();
	/**
	 * 返还连接
	 * @param connection 连接
	 */
	public	void	returnConnection(T	connection);
	/**
	 * 关闭连接
	 * @param connection 连接
	 */
	public	void	invalidateConnection(T	connection);
}
