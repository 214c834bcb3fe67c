/*
 * Base for engines that prepare a job request: subclasses must implement prepareJob, while
 * initialize and destroy are empty hooks to override.
 */
package com.privilix.hadoop.job;

import com.privilix.hadoop.common.ImmutableContext;

/**
 * 具体执行类
 *
 */
public abstract class ExecutionEngine {
  public	void	initialize(ImmutableContext	context,	String	prefix)	{
  	
  }
  public	void	destroy()	{
  	
  }
  public	JobRequest	createJobRequest()	{
  	return	new	JobRequest();
  }
  /**
   * 准备任务
   *
   * @param jobRequest
   */
  public	abstract	void	prepareJob(JobRequest	jobRequest);
}
