package com.privilix.hadoop.solr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import local.SolrStandIn;

import org.apache.solr.common.SolrDocument;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SolrUtilTest {
	private static final List<String> RESP_IDS = new ArrayList<String>();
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
		List<SolrDocument> docs = new ArrayList<SolrDocument>();
		for (int i = 1; i <= 12; i++) {
			RESP_IDS.add("P" + i);
			docs.add(doc("P" + i, "", "RESP"));
		}
		docs.add(doc("C1", "", "CARD"));
		docs.add(doc("", "O1", "OUT"));
		solr = SolrStandIn.start(docs);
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
		assertEquals(Arrays.asList("C1", "O1"), SolrUtil.getUrlResults(Arrays.asList("DEPT:CARD", "DEPT:OUT")));
	}

	@Test
	public void noQueriesGiveNoIds() throws Exception {
		assertTrue(SolrUtil.getUrlResults(Collections.<String>emptyList()).isEmpty());
	}
}
