/*
 * commons-pool2 factory that builds HBase connections from one Hadoop Configuration. The
 * Configuration is either passed in or built from HBase defaults plus optional ZooKeeper, master
 * and root-dir settings. The pool calls create and then wrap to add an entry, validateObject to
 * check one and destroyObject to close one. createConnection gives the same kind of connection
 * without a pool.
 */
package com.privilix.hadoop.hbase;

import com.privilix.hadoop.common.ConnectionFactory;

import org.apache.commons.pool2.BasePooledObjectFactory;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.client.HConnection;
import org.apache.hadoop.hbase.client.HConnectionManager;

/**
 * Hbase连接创建工厂
 * <p>Title: HbaseConnectionFactory</p>
 */
public	class	HbaseConnectionFactory	extends	BasePooledObjectFactory<HConnection>	implements	ConnectionFactory<HConnection>	{
	private	static	final	long	serialVersionUID	=	4024923894283696368L;
	private	final	Configuration	hadoopConfiguration;

	public	HbaseConnectionFactory(Configuration	hadoopConfiguration)	{
		this.hadoopConfiguration	=	hadoopConfiguration;
	}
	/**
	 * @param host ZOOKEEPER服务地址
	 * @param port ZOOKEEPER服务端口
	 * @param master Hadoop Master
	 * @param rootdir Hadoop目录
	 */
	public	HbaseConnectionFactory(String	host,	String	port,	String	master,	String	rootdir)	{
		// HBaseConfiguration.create loads hbase-default.xml and hbase-site.xml from the classpath.
		// Each non-null argument overrides its key; a null argument keeps the value from those
		// files.
		this.hadoopConfiguration	=	HBaseConfiguration.create();
		if	(host	!=	null)	{
			hadoopConfiguration.set("hbase.zookeeper.quorum",	host);
		}
		if	(port	!=	null)	{
			hadoopConfiguration.set("hbase.zookeeper.property.clientPort",	port);
		}
		if	(master	!=	null)	{
			hadoopConfiguration.set("hbase.master",	master);
		}
		if	(rootdir	!=	null)	{
			hadoopConfiguration.set("hbase.rootdir",	rootdir);
		}
	}
	@Override
	public	HConnection	createConnection()	throws	Exception	{
		return	HConnectionManager.createConnection(hadoopConfiguration);
	}
	@Override
	public	HConnection	create()	throws	Exception	{
		return	createConnection();
	}
	@Override
	public	PooledObject<HConnection>	wrap(HConnection	conn)	{
		return	new	DefaultPooledObject<HConnection>(conn);
	}
	@Override
	public	void	destroyObject(PooledObject<HConnection>	p)	throws	Exception	{
		// Destroying closes the connection, so a connection that is invalidated through the pool
		// cannot be used again.
		p.getObject().close();
	}
	@Override
	public	boolean	validateObject(PooledObject<HConnection>	p)	{
		// This check looks only at isClosed, and the pool calls it only when its config enables
		// testing on borrow, on return or while idle.
		return	!p.getObject().isClosed();
	}
}
