package com.privilix.hadoop.job;

/**
 * 任务提交信息，由SubmissionEngine的实现（本库的调用方）更新
 *
 */
public class MSubmission {
}
