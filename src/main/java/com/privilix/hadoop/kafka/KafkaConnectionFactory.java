/*
 * commons-pool2 factory for old-API Kafka producers with byte-array keys and values, all built
 * from one shared Properties object. The pool calls create and wrap to add a producer and
 * destroyObject to close it. validateObject is not overridden, so BasePooledObjectFactory's
 * default counts every producer as valid.
 */
package com.privilix.hadoop.kafka;

import com.privilix.hadoop.common.ConnectionFactory;

import java.util.Properties;

import kafka.javaapi.producer.Producer;
import kafka.producer.ProducerConfig;

import org.apache.commons.pool2.BasePooledObjectFactory;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;

/**
 * Kafka Producer创建工厂
 * <p>Title: KafkaConnectionFactory</p>
 */
public	class	KafkaConnectionFactory	extends	BasePooledObjectFactory<Producer<byte[],byte[]>>	implements	ConnectionFactory<Producer<byte[],byte[]>>	{
	private	static	final	long	serialVersionUID	=	-3395236386187125418L;
	private	final	Properties	producerProperties;

	public	KafkaConnectionFactory(Properties	producerProperties)	{
		this.producerProperties	=	producerProperties;
	}
	@Override
	public	Producer<byte[],byte[]>	createConnection()	throws	Exception	{
		// ProducerConfig checks the properties here, so bad settings fail while the pool is
		// creating an object, and PoolBase then rethrows the failure as ApplicationException.
		return	new	Producer<byte[],byte[]>(new	ProducerConfig(producerProperties));
	}
	@Override
	public	Producer<byte[],byte[]>	create()	throws	Exception	{
		return	createConnection();
	}
	@Override
	public	PooledObject<Producer<byte[],byte[]>>	wrap(Producer<byte[],byte[]>	producer)	{
		return	new	DefaultPooledObject<Producer<byte[],byte[]>>(producer);
	}
	@Override
	public	void	destroyObject(PooledObject<Producer<byte[],byte[]>>	p)	throws	Exception	{
		p.getObject().close();
	}
}
