/*
 * Checks that the MapReduce engine creates an MRJobRequest and prepares it with NullWritable for
 * both value classes and exactly one jar on the path: Guava's.
 */
package com.privilix.hadoop.mapreduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privilix.hadoop.job.ExecutionEngine;
import com.privilix.hadoop.job.JobRequest;

import org.apache.hadoop.io.NullWritable;
import org.junit.Test;

public class MapreduceExecutionEngineTest {

	@Test
	public void preparedRequestHasNullWritableValuesAndGuavasJar() {
		ExecutionEngine engine = new MapreduceExecutionEngine();
		// The cast below fails unless createJobRequest returns an MRJobRequest.
		JobRequest request = engine.createJobRequest();
		engine.prepareJob(request);
		MRJobRequest mrRequest = (MRJobRequest) request;
		assertEquals(NullWritable.class, mrRequest.getMapOutputValueClass());
		assertEquals(NullWritable.class, mrRequest.getOutputValueClass());
		// Exactly one jar, so prepareJob adds no path besides Guava's.
		assertEquals(1, request.getJars().size());
		assertTrue(request.getJars().iterator().next().endsWith("guava-12.0.1.jar"));
	}
}
