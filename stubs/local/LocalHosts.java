/*
 * 本机运行环境（不属于本库，供README的运行与测试使用）：真实的HBase迷你集群（ZooKeeper localhost:2181）、
 * 真实的Kafka broker（127.0.0.1:9092）和Solr替身服务（SolrStandIn，端口取自solr.properties）。
 * main启动全部三者，载入本目录下的示例数据，并一直运行到进程被停止。
 */
package local;

import com.privilix.hadoop.hbase.HbaseExport;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import kafka.metrics.KafkaMetricsReporter;
import kafka.server.KafkaConfig;
import kafka.server.KafkaServer;

import org.apache.commons.io.FileUtils;
import org.apache.hadoop.hbase.HBaseTestingUtility;
import org.apache.hadoop.hbase.TableName;
import org.apache.kafka.common.utils.Time;
import org.apache.solr.common.SolrDocument;

import scala.Option;
import scala.collection.JavaConversions;

public class LocalHosts {
	private static final String DATA_DIR = "stubs/local/";

	/**
	 * 启动HBase迷你集群，其ZooKeeper在localhost:2181
	 */
	public static HBaseTestingUtility startHBase() throws Exception {
		HBaseTestingUtility hbase = new HBaseTestingUtility();
		hbase.getConfiguration().setInt("test.hbase.zookeeper.property.clientPort", 2181);
		hbase.startMiniCluster();
		return hbase;
	}

	/**
	 * 在127.0.0.1:9092启动Kafka broker，日志目录为target/下的新目录
	 */
	public static KafkaServer startKafka(String zookeeperConnect) throws Exception {
		Properties props = new Properties();
		props.put("zookeeper.connect", zookeeperConnect);
		props.put("broker.id", "0");
		props.put("listeners", "PLAINTEXT://127.0.0.1:9092");
		props.put("log.dirs", Files.createTempDirectory(new File("target").getAbsoluteFile().toPath(), "kafka-logs").toString());
		props.put("offsets.topic.replication.factor", "1");
		KafkaServer kafka = new KafkaServer(KafkaConfig.fromProps(props), Time.SYSTEM, Option.<String>empty(),
				JavaConversions.asScalaBuffer(Collections.<KafkaMetricsReporter>emptyList()));
		kafka.startup();
		return kafka;
	}

	public static void main(String[] args) throws Exception {
		HBaseTestingUtility hbase = startHBase();
		// hbase/下每个TABLE.txt建成列族为cf的表TABLE，再由HbaseExport.importTxt导入
		for (File file : new File(DATA_DIR + "hbase").listFiles()) {
			hbase.createTable(TableName.valueOf(file.getName().replace(".txt", "")), "cf");
		}
		HbaseExport.importTxt(DATA_DIR + "hbase");
		KafkaServer kafka = startKafka("localhost:2181");
		// solr-docs.txt每行一个文档：FIELD=value;FIELD=value
		List<SolrDocument> docs = new ArrayList<SolrDocument>();
		for (String line : FileUtils.readLines(new File(DATA_DIR + "solr-docs.txt"), "UTF-8")) {
			SolrDocument doc = new SolrDocument();
			for (String field : line.split(";")) {
				String[] nameValue = field.split("=", 2);
				doc.addField(nameValue[0], nameValue[1]);
			}
			docs.add(doc);
		}
		HttpServer solr = SolrStandIn.start(docs);
		System.out.println("本机环境已启动：HBase(ZooKeeper localhost:2181)、Kafka 127.0.0.1:9092、Solr替身 "
				+ solr.getAddress() + "。按Ctrl+C停止。");
		Thread.currentThread().join();
	}
}
