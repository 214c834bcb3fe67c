package com.privilix.hadoop.kafka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.privilix.hadoop.hbase.HbaseOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import kafka.common.FailedToSendMessageException;
import kafka.javaapi.producer.Producer;
import kafka.producer.KeyedMessage;
import kafka.server.KafkaServer;
import local.LocalHosts;

import org.apache.hadoop.hbase.HBaseTestingUtility;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class KafkaJobsTest {
	/**
	 * Only this utility's mini ZooKeeper is used here; no HBase cluster is started.
	 */
	private static HBaseTestingUtility zookeeper = new HBaseTestingUtility();
	private static KafkaServer kafka;

	@BeforeClass
	public static void startKafka() throws Exception {
		// ZooKeeper must be running before the broker starts, because its client port goes into
		// zookeeper.connect.
		kafka = LocalHosts.startKafka("localhost:" + zookeeper.startMiniZKCluster().getClientPort());
	}

	@AfterClass
	public static void stopKafka() throws Exception {
		// The broker is shut down before ZooKeeper, the reverse of the start order.
		kafka.shutdown();
		zookeeper.shutdownMiniZKCluster();
	}

	/**
	 * Reads up to count records from partition 0 of the topic. assign plus seekToBeginning reads
	 * records sent before this consumer existed. Polling stops once count records arrive or 30
	 * seconds pass; in the second case fewer come back and the caller's assert fails.
	 */
	private static List<ConsumerRecord<byte[], byte[]>> read(String topic, int count) {
		Properties props = new Properties();
		// The same address as the listener that LocalHosts.startKafka sets.
		props.put("bootstrap.servers", "127.0.0.1:9092");
		props.put("key.deserializer", ByteArrayDeserializer.class.getName());
		props.put("value.deserializer", ByteArrayDeserializer.class.getName());
		KafkaConsumer<byte[], byte[]> consumer = new KafkaConsumer<byte[], byte[]>(props);
		List<TopicPartition> partitions = Collections.singletonList(new TopicPartition(topic, 0));
		consumer.assign(partitions);
		consumer.seekToBeginning(partitions);
		List<ConsumerRecord<byte[], byte[]>> records = new ArrayList<ConsumerRecord<byte[], byte[]>>();
		long deadline = System.currentTimeMillis() + 30000;
		while (records.size() < count && System.currentTimeMillis() < deadline) {
			for (ConsumerRecord<byte[], byte[]> record : consumer.poll(200)) {
				records.add(record);
			}
		}
		consumer.close();
		return records;
	}

	private static void assertDelivered(String topic) {
		List<String> keyValues = new ArrayList<String>();
		// Only partition 0 is read, so the check holds only if both messages land there, in the
		// order they were sent.
		for (ConsumerRecord<byte[], byte[]> record : read(topic, 2)) {
			keyValues.add(new String(record.key()) + "=" + new String(record.value()));
		}
		assertEquals(Arrays.asList("k1=v1", "k2=v2"), keyValues);
	}

	@Test
	public void dataSourceBuildsOnePoolFromItsFields() throws Exception {
		// The template's default data source is used. afterPropertiesSet runs first, as a
		// container would call it, before a pool is requested.
		KafkaDataSource dataSource = new KafkaProduceTemplete().getDataSource();
		dataSource.afterPropertiesSet();
		KafkaConnectionPool pool = dataSource.createDataSource();
		// A second createDataSource must return the same pool rather than build a new one.
		assertSame(pool, dataSource.createDataSource());
		Producer<byte[], byte[]> producer = pool.getConnection();
		producer.send(new KeyedMessage<byte[], byte[]>("datasource", "k1".getBytes(), "v1".getBytes()));
		producer.send(new KeyedMessage<byte[], byte[]>("datasource", "k2".getBytes(), "v2".getBytes()));
		pool.returnConnection(producer);
		assertDelivered("datasource");
	}

	/**
	 * maxTotal 1 with a one-second maxWait means a producer that was never given back makes the
	 * next borrow fail after one second instead of blocking.
	 */
	private static KafkaDataSource onePoolOf(String broker, String retries) {
		KafkaDataSource dataSource = new KafkaDataSource();
		dataSource.setMaxTotal(1);
		dataSource.setMaxWaitMillis(1000);
		dataSource.setBroker(broker);
		dataSource.setMessageSendMaxRetries(retries);
		return dataSource;
	}

	@Test
	public void unsetProducerSettingsTakeKafkaDefaults() {
		// Only the broker and the retry count are set; every other producer setting is left unset.
		KafkaProduceTemplete templete = new KafkaProduceTemplete(onePoolOf("127.0.0.1:9092", "5"));
		templete.sendMessage("defaults", "k1".getBytes(), "v1".getBytes());
		templete.sendMessage("defaults", "k2".getBytes(), "v2".getBytes());
		assertDelivered("defaults");
	}

	@Test
	public void aFailedSendGivesItsProducerBack() {
		// No broker listens on port 1 and retries are 0, so each send fails at once. On the second
		// pass the one-producer pool can lend again only if the first failure returned its
		// producer. Otherwise the borrow times out after one second, and the uncaught
		// ApplicationException fails the test.
		KafkaProduceTemplete templete = new KafkaProduceTemplete(onePoolOf("127.0.0.1:1", "0"));
		for (int i = 0; i < 2; i++) {
			try {
				templete.sendMessage("unreachable", "k".getBytes(), "v".getBytes());
				fail();
			} catch (FailedToSendMessageException e) {
				// 1个连接的池：第二次仍能借到Producer
			}
		}
	}

	@Test
	public void templeteSendsThroughItsDataSource() {
		// The no-argument template has to find its own settings in order to reach the local
		// broker.
		KafkaProduceTemplete templete = new KafkaProduceTemplete();
		templete.sendMessage("templete", "k1".getBytes(), "v1".getBytes());
		templete.sendMessage("templete", "k2".getBytes(), "v2".getBytes());
		assertDelivered("templete");
	}

	@Test
	public void utilsSendFromKafkaProperties() {
		KafkaProduceUtils.sendMessage("utils", "k1".getBytes(), "v1".getBytes());
		KafkaProduceUtils.sendMessage("utils", "k2".getBytes(), "v2".getBytes());
		assertDelivered("utils");
	}

	@Test
	public void hbaseChangeMessageCrossesTheBroker() {
		KafkaHbaseMessage sent = new KafkaHbaseMessage("HDR_EXAM_REPORT", "0001|1", HbaseOperation.PUT);
		// The row key is the Kafka key, and the serialized message is the value.
		KafkaProduceUtils.sendMessage("hbase-change", sent.getRowkey().getBytes(), KafkaHbaseMessageSerializer.toBytes(sent));
		// A single record is enough, since this topic receives only this one message.
		KafkaHbaseMessage received = KafkaHbaseMessageSerializer.toObj(read("hbase-change", 1).get(0).value());
		assertEquals(Arrays.asList("HDR_EXAM_REPORT", "0001|1", HbaseOperation.PUT),
				Arrays.asList(received.getTableName(), received.getRowkey(), received.getOperation()));
	}
}
