package com.privilix.hadoop.job;

import org.apache.hadoop.mapreduce.MapContext;

/**
 * 任务提交
 *
 */
public abstract class SubmissionEngine {
  /**
   * initialize and destroy do nothing by default; a subclass overrides them only when it holds
   * resources to set up or release.
   */
  public	void	initialize(MapContext	context,	String	prefix)	{
  	
  }
  public	void	destroy()	{
  	
  }
  /**
   * 是否支持执行引擎
   *
   * @return
   */
  public	abstract	boolean	isExecutionEngineSupported(Class<?>	executionEngineClass);

  /**
   * 提交任务
   *
   * @param jobRequest
   * @return
   */
  public	abstract	boolean	submit(JobRequest	jobRequest);

  /**
   * 停止任务
   *
   * @param externalJobId
   */
  public	abstract	void	stop(String	externalJobId);

  /**
   * 更新提交信息
   *
   * @param submission
   */
  public	abstract	void	update(MSubmission	submission);
}
