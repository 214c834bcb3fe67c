/*
 * Pool of Kafka producers. PoolBase supplies a GenericObjectPool fed by a KafkaConnectionFactory,
 * and these methods expose borrow, return and invalidate under the ConnectionPool names. Each
 * borrowed producer must come back through returnConnection or invalidateConnection, or the pool
 * runs dry at maxTotal.
 */
package com.privilix.hadoop.kafka;

import com.privilix.hadoop.common.ConnectionPool;
import com.privilix.hadoop.common.PoolBase;
import com.privilix.hadoop.common.PoolConfig;

import java.util.Properties;

import kafka.javaapi.producer.Producer;

/**
 * Kafka连接池
 * <p>Title: KafkaConnectionPool</p>
 */
public	class	KafkaConnectionPool	extends	PoolBase<Producer<byte[],byte[]>>	implements	ConnectionPool<Producer<byte[],byte[]>>	{
	private	static	final	long	serialVersionUID	=	-1506435964498168172L;
	/**
	 * 根据连接池配置和Producer配置创建连接池
	 * @param poolConfig 连接池配置
	 * @param producerProperties Producer配置
	 */
	public	KafkaConnectionPool(PoolConfig	poolConfig,	Properties	producerProperties)	{
		super(poolConfig,	new	KafkaConnectionFactory(producerProperties));
	}
	@Override
	public	Producer<byte[],byte[]>	getConnection()	{
		return	super.getResource();
	}
	@Override
	public	void	returnConnection(Producer<byte[],byte[]>	producer)	{
		super.returnResource(producer);
	}
	@Override
	public	void	invalidateConnection(Producer<byte[],byte[]>	producer)	{
		super.invalidateResource(producer);
	}
}
