/*
 * JobRequest for MapReduce that adds the value classes for map output and for final output. Both
 * stay null until they are set; the engine test expects NullWritable for each.
 */
package com.privilix.hadoop.mapreduce;

import com.privilix.hadoop.job.JobRequest;

/**
 * MapReduce任务请求
 */
public class MRJobRequest extends JobRequest {

    private Class<?> mapOutputValueClass;

    private Class<?> outputValueClass;

    public Class<?> getMapOutputValueClass() {
        return mapOutputValueClass;
    }

    public void setMapOutputValueClass(Class<?> mapOutputValueClass) {
        this.mapOutputValueClass = mapOutputValueClass;
    }

    public Class<?> getOutputValueClass() {
        return outputValueClass;
    }

    public void setOutputValueClass(Class<?> outputValueClass) {
        this.outputValueClass = outputValueClass;
    }
}
