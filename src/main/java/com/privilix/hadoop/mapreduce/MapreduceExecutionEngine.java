/*
 * Builds MapReduce job requests and readies them for submission, with output values set to
 * NullWritable so only keys carry data.
 */
package com.privilix.hadoop.mapreduce;

import com.privilix.hadoop.job.ExecutionEngine;
import com.privilix.hadoop.job.JobRequest;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import org.apache.hadoop.io.NullWritable;

public class MapreduceExecutionEngine extends ExecutionEngine {

    @Override
    public JobRequest createJobRequest() {
        return new MRJobRequest();
    }

    @Override
    public void prepareJob(JobRequest jobRequest) {
        // The request must be an MRJobRequest, such as one from createJobRequest; any other type
        // throws ClassCastException here.
        MRJobRequest mrJobRequest = (MRJobRequest) jobRequest;
        addDependencies(mrJobRequest);

        mrJobRequest.setMapOutputValueClass(NullWritable.class);
        mrJobRequest.setOutputValueClass(NullWritable.class);
    }

    /**
     * Subclasses can override this to ship more jars.
     */
    protected void addDependencies(MRJobRequest jobrequest) {
        jobrequest.addJarForClass(ThreadFactoryBuilder.class);
    }

}
