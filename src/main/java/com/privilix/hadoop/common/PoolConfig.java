/*
 * Pool settings that add background checking of idle objects to the Commons Pool defaults, and
 * that can be serialized.
 */
package com.privilix.hadoop.common;

import java.io.Serializable;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

public class PoolConfig extends GenericObjectPoolConfig implements Serializable {
	private	static	final	long	serialVersionUID	=	-2414567557372345057L;

	public	PoolConfig()	{
		this.setTestWhileIdle(true);
		this.setMinEvictableIdleTimeMillis(60000);
		this.setTimeBetweenEvictionRunsMillis(30000);
		// A value of -1 makes each eviction run check every idle object; with runs 30 s apart, an
		// object idle past 60 s is removed within about 90 s.
		this.setNumTestsPerEvictionRun(-1);
	}
}
