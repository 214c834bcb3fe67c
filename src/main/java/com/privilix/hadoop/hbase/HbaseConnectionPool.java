package com.privilix.hadoop.hbase;

import com.privilix.hadoop.common.ConnectionPool;
import com.privilix.hadoop.common.PoolBase;
import com.privilix.hadoop.common.PoolConfig;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.client.HConnection;

/**
 * Hbase连接池
 * <p>Title: HbaseConnectionPool</p>
 */
public class HbaseConnectionPool	extends	PoolBase<HConnection>	implements	ConnectionPool<HConnection>	{
	private	static	final	long	serialVersionUID	=	-9126420905798370243L;
	/**
	 * 创建连接池，根据默认配置
	 */
	public	HbaseConnectionPool()	{
		// Defaults to a ZooKeeper on localhost:2181 with no master or root directory.
		this("localhost","2181");
	}
	/**
	 * 根据默认配置，创建基于指定Host、Port的连接池
	 */
	public	HbaseConnectionPool(String host,String port)	{
		this(new PoolConfig(),host,port,null,null);
	}
	/**
	 * 根据默认配置，创建基于指定Host、Port、Master和Rootdir的连接池
	 * @param host ZOOKEEPER服务地址
	 * @param port ZOOKEEPER服务端口
	 * @param master Hadoop Master
	 * @param rootdir Hadoop目录
	 */
	public	HbaseConnectionPool(String host,String port,String master,String rootdir)	{
		this(new PoolConfig(),host,port,master,rootdir);
	}
	
	/**
	 * 连接池
	 * @param hadoopConfiguration
	 */
	public	HbaseConnectionPool(Configuration hadoopConfiguration)	{
		this(new PoolConfig(),hadoopConfiguration);
	}
	/**
	 * 根据一组（单个）Host和Port值创建连接池
	 * @param poolConfig 连接池配置
	 * @param host 单个Host
	 * @param port 端口
	 */
	public	HbaseConnectionPool(PoolConfig	poolConfig,	String	host,	String	port)	{
		this(poolConfig,host,port,null,null);
	}
	
	/**
	 * 根据hadoop配置创建连接池
	 * @param poolConfig 连接池配置
	 * @param hadoopConfiguration hadoop 配置文件
	 */
	public	HbaseConnectionPool(PoolConfig	poolConfig,	Configuration	hadoopConfiguration)	{
		// Connections are made by HbaseConnectionFactory from the Hadoop configuration; PoolBase
		// holds and lends them.
		super(poolConfig,	new	HbaseConnectionFactory(hadoopConfiguration));
	}
	/**
	 * 根据指定Host、Port、Master和Rootdir的值创建连接池
	 * @param poolConfig 连接池配置
	 * @param host 单个Host
	 * @param port 端口
	 * @param master 主节点
	 * @param rootdir 根目录
	 */
	public	HbaseConnectionPool(PoolConfig	poolConfig,	String	host,	String	port,	String	master,	String	rootdir)	{
		// A null master or rootdir is passed through to the factory as is; the short constructors
		// rely on that.
		super(poolConfig,	new	HbaseConnectionFactory(host,port,master,rootdir));
	}
	
	/**
	 * 获取连接
	 * @return HConnection
	 */
	@Override
	public	HConnection	getConnection()	{
		// Each borrowed connection should go back through returnConnection, or through
		// invalidateConnection when it must not be reused.
		return	super.getResource();
	}
	/**
	 * 返还连接
	 */
	@Override
	public	void	returnConnection(HConnection	conn)	{
		super.returnResource(conn);
	}
	/**
	 * 关闭连接
	 */
	@Override
	public	void	invalidateConnection(HConnection	conn)	{
		super.invalidateResource(conn);
	}
}
