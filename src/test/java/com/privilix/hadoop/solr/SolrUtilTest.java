/*
 * Tests SolrUtil.getUrlResults against a local HTTP server that SolrStandIn.start opens with fixed
 * documents. The documents are twelve RESP patients, one CARD inpatient and one OUT document that
 * has only an outpatient ID. The tests cover paging, per-query order, the outpatient fallback, an
 * unreachable server and an empty query list.
 */
package com.privilix.hadoop.solr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import local.SolrStandIn;

import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.common.SolrDocument;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SolrUtilTest {
	/**
	 * Twelve matches is more than the server's default of 10 rows, so getting all twelve back
	 * shows that getUrlResults fetches past the first page.
	 */
	private static final List<String> RESP_IDS = new ArrayList<String>();
	private static final List<SolrDocument> DOCS = new ArrayList<SolrDocument>();
	private static HttpServer solr;

	private static SolrDocument doc(String inPatientId, String outPatientId, String dept) {
		SolrDocument doc = new SolrDocument();
		doc.addField("IN_PATIENT_ID", inPatientId);
		doc.addField("OUT_PATIENT_ID", outPatientId);
		doc.addField("DEPT", dept);
		return doc;
	}

	@BeforeClass
	public static void startSolr() throws Exception {
		for (int i = 1; i <= 12; i++) {
			RESP_IDS.add("P" + i);
			DOCS.add(doc("P" + i, "", "RESP"));
		}
		DOCS.add(doc("C1", "", "CARD"));
		// An empty IN_PATIENT_ID with OUT_PATIENT_ID set exercises the fallback to the outpatient
		// ID.
		DOCS.add(doc("", "O1", "OUT"));
		solr = SolrStandIn.start(DOCS);
	}

	@AfterClass
	public static void stopSolr() {
		solr.stop(0);
	}

	@Test
	public void everyMatchIsReturned() throws Exception {
		assertEquals(RESP_IDS, SolrUtil.getUrlResults(Arrays.asList("DEPT:RESP")));
	}

	@Test
	public void queriesGiveTheirIdsInOrderWithOutpatientIdAsFallback() throws Exception {
		// Results follow the order of the queries, one ID per matching document.
		assertEquals(Arrays.asList("C1", "O1"), SolrUtil.getUrlResults(Arrays.asList("DEPT:CARD", "DEPT:OUT")));
	}

	@Test(expected = SolrServerException.class)
	public void anUnreachableServerFailsTheLookup() throws Exception {
		// The server is stopped so the lookup fails. The finally block restarts it with the same
		// documents, because JUnit may run the other tests afterwards.
		solr.stop(0);
		try {
			SolrUtil.getUrlResults(Arrays.asList("DEPT:RESP"));
		} finally {
			solr = SolrStandIn.start(DOCS);
		}
	}

	@Test
	public void noQueriesGiveNoIds() throws Exception {
		// An empty query list must give an empty result, not an error.
		assertTrue(SolrUtil.getUrlResults(Collections.<String>emptyList()).isEmpty());
	}
}
