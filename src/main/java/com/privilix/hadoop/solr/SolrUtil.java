package com.privilix.hadoop.solr;

import com.privilix.core.utils.PropertiesUtils;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.HttpSolrServer;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;
import org.apache.solr.common.params.ModifiableSolrParams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SolrUtil {

	protected static Logger logger = LoggerFactory.getLogger(SolrUtil.class);

	public static List getUrlResults(List<String>  strList) throws MalformedURLException,
			SolrServerException {
		// One client per call, bound to the core that solr.url in solr.properties names, so each
		// call opens its own connections.
		HttpSolrServer server = new HttpSolrServer(PropertiesUtils.getPropertyValue("solr.properties", "solr.url"));
		List<String> PATIENT_ID = new ArrayList<String>();
		if (strList.size()>0){
			for (int i=0;i<strList.size();i++){
				ModifiableSolrParams params = new ModifiableSolrParams();

				params.set("q", strList.get(i));
				// rows is set to the largest value, so each query returns every match, not the
				// server's default number of rows.
				params.set("start", "0");
				params.set("rows", Integer.MAX_VALUE);
				try {
					QueryResponse solrResponse = server.query(params);
					SolrDocumentList results = solrResponse.getResults();
					for (SolrDocument solrDocument:results){
						// fall back to the outpatient id when no inpatient id is set
						String PATIENT= (String) solrDocument.getFieldValue("IN_PATIENT_ID");
						if (PATIENT==null||PATIENT.equals("")){
							PATIENT= (String) solrDocument.getFieldValue("OUT_PATIENT_ID");
						}
						// May add null when neither id field is set.
						PATIENT_ID.add(PATIENT);
					}
				} catch (SolrServerException e) {
					e.printStackTrace();
					throw e;
				}
			}
		}
		// An empty input list returns an empty list.
		return PATIENT_ID;
	}
}
