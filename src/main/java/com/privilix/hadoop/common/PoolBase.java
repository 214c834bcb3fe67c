/*
 * Base class for typed connection pools. A subclass hands over a pool config and a factory, and
 * PoolBase wraps them in one commons-pool2 GenericObjectPool. Borrow and invalidate failures are
 * rethrown as ApplicationException.
 */
package com.privilix.hadoop.common;

import com.privilix.core.utils.ApplicationException;

import java.io.Serializable;

import org.apache.commons.pool2.PooledObjectFactory;
import org.apache.commons.pool2.impl.GenericObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

/**
 * 连接池基类，基于commons-pool2的GenericObjectPool
 * <p>Title: PoolBase</p>
 * @param <T>
 */
public	abstract	class	PoolBase<T>	implements	Serializable	{
	private	static	final	long	serialVersionUID	=	536428799879058482L;
	protected	GenericObjectPool<T>	internalPool;

	@SuppressWarnings("unchecked")
	public	PoolBase(GenericObjectPoolConfig	poolConfig,	PooledObjectFactory<T>	factory)	{
		this.internalPool	=	new	GenericObjectPool<T>(factory,	poolConfig);
	}
	/**
	 * 从池中借出资源
	 */
	protected	T	getResource()	{
		try	{
			// Whether borrowObject waits or fails when every object is lent out depends on the
			// config's wait settings; any exception, including a wait timeout, is wrapped.
			return	internalPool.borrowObject();
		}	catch	(Exception	e)	{
			throw	new	ApplicationException("无法从连接池获取连接！",	e);
		}
	}
	/**
	 * 归还资源
	 */
	protected	void	returnResource(T	resource)	{
		// The object must have been borrowed from this pool, otherwise commons-pool2 throws
		// IllegalStateException, and that exception is not wrapped here.
		internalPool.returnObject(resource);
	}
	/**
	 * 作废资源
	 */
	protected	void	invalidateResource(T	resource)	{
		try	{
			internalPool.invalidateObject(resource);
		}	catch	(Exception	e)	{
			throw	new	ApplicationException("无法作废连接池中的连接！",	e);
		}
	}
}
