/*
 * Solr服务的替身（stand-in，不是Solr，本库之外的本机运行环境）：本机HTTP服务，按HttpSolrServer的请求方式
 * （wt=javabin）提供 /solr/<core>/select。它持有调用方给的文档，匹配 FIELD:value 形式的q（及 *:*），
 * 按start、rows（默认10，同Solr）取结果，用solrj自己的JavaBinCodec写出应答。
 */
package local;

import com.privilix.core.utils.PropertiesUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;
import org.apache.solr.common.util.JavaBinCodec;
import org.apache.solr.common.util.NamedList;

public class SolrStandIn implements HttpHandler {
	private final List<SolrDocument> docs;

	private SolrStandIn(List<SolrDocument> docs) {
		this.docs = docs;
	}

	/**
	 * 在solr.properties中solr.url所指的本机端口上启动，持有docs
	 */
	public static HttpServer start(List<SolrDocument> docs) throws IOException {
		int port = new URL(PropertiesUtils.getPropertyValue("solr.properties", "solr.url")).getPort();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/solr/", new SolrStandIn(docs));
		server.start();
		return server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		if (!exchange.getRequestURI().getPath().endsWith("/select")) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("start", "0");
		params.put("rows", "10");
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		// Only q, start and rows are read here. Solr also applies fl, sort and other parameters
		// and answers in the format wt asks for, but this handler ignores them and always replies
		// with whole documents in javabin.
		String q = params.get("q");
		String field = q.substring(0, q.indexOf(':'));
		String value = q.substring(q.indexOf(':') + 1);
		List<SolrDocument> matches = new ArrayList<SolrDocument>();
		for (SolrDocument doc : docs) {
			if ("*:*".equals(q) || value.equals(String.valueOf(doc.getFieldValue(field)))) {
				matches.add(doc);
			}
		}
		long start = Math.min(Long.parseLong(params.get("start")), matches.size());
		long end = Math.min(start + Long.parseLong(params.get("rows")), matches.size());
		SolrDocumentList response = new SolrDocumentList();
		response.setNumFound(matches.size());
		response.setStart(start);
		response.addAll(matches.subList((int) start, (int) end));
		NamedList<Object> header = new NamedList<Object>();
		header.add("status", 0);
		header.add("QTime", 0);
		NamedList<Object> answer = new NamedList<Object>();
		answer.add("responseHeader", header);
		answer.add("response", response);
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(200, 0);
		new JavaBinCodec().marshal(answer, exchange.getResponseBody());
		exchange.close();
	}
}
