/*
 * Collects the class paths a job must ship, in insertion order and without duplicates.
 */
package com.privilix.hadoop.job;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 任务请求，由执行引擎创建并准备
 *
 */
public class JobRequest {
  /**
   * 任务运行所需的jar（或class目录）路径
   */
  private	Set<String>	jars	=	new	LinkedHashSet<String>();

  /**
   * 添加包含指定类的jar（或class目录）
   *
   * @param klass
   */
  public	void	addJarForClass(Class<?>	klass)	{
  	// Several classes from one jar add a single path, because the set drops repeated entries.
  	jars.add(klass.getProtectionDomain().getCodeSource().getLocation().getPath());
  }

  public	Set<String>	getJars()	{
  	return	jars;
  }
}
