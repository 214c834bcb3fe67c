/*
 * Static counterpart of the template: one KafkaDataSource, filled from kafka.properties when the
 * class is initialized, is shared by every caller of sendMessage. The first send builds the
 * producer pool and later sends reuse it, because createDataSource is synchronized and keeps the
 * pool it made.
 */
package com.privilix.hadoop.kafka;

import com.privilix.core.utils.PropertiesUtils;

import kafka.javaapi.producer.Producer;
import kafka.producer.KeyedMessage;

/**
 * 消息发送
 * 
 * <p>Title: KafkaProduceUtils</p>
 */
public class KafkaProduceUtils {
	private static 	String	CONFIG_FILE_NAME	= "kafka.properties";
	private static KafkaDataSource kafkaDs;
	static {
		if (kafkaDs == null) {
			// This runs once, at class initialization. If a numeric pool.* value does not parse,
			// the exception surfaces as ExceptionInInitializerError, and the class cannot be used
			// afterwards in that class loader.
			kafkaDs = new KafkaDataSource();
			kafkaDs.setMaxTotal(Integer.parseInt(PropertiesUtils.getPropertyValue(CONFIG_FILE_NAME,"pool.max.total")));
			kafkaDs.setMaxIdle(Integer.parseInt(PropertiesUtils.getPropertyValue(CONFIG_FILE_NAME,"pool.max.idle")));
			// The flag is false unless the value is "true", ignoring letter case.
			kafkaDs.setTestOnBorrow(Boolean.parseBoolean(PropertiesUtils.getPropertyValue(CONFIG_FILE_NAME,"pool.test.on.borrow")));
			kafkaDs.setMaxWaitMillis(Integer.parseInt(PropertiesUtils.getPropertyValue(CONFIG_FILE_NAME,"pool.max.wait.millis")));
			
			kafkaDs.setBroker(PropertiesUtils.getPropertyValue(CONFIG_FILE_NAME,"metadata.broker.list"));
			kafkaDs.setProducerType(PropertiesUtils.getPropertyValue(CONFIG_FILE_NAME,"producer.type"));
			kafkaDs.setPartitionerClass(PropertiesUtils.getPropertyValue(CONFIG_FILE_NAME,"partitioner.class"));
			kafkaDs.setRequiredAcks(PropertiesUtils.getPropertyValue(CONFIG_FILE_NAME,"request.required.acks"));
			kafkaDs.setCompressionCodec(PropertiesUtils.getPropertyValue(CONFIG_FILE_NAME,"compression.codec"));
			kafkaDs.setSerializerClass(PropertiesUtils.getPropertyValue(CONFIG_FILE_NAME,"serializer.class"));
			kafkaDs.setQueueBufferingMaxMs(PropertiesUtils.getPropertyValue(CONFIG_FILE_NAME,"queue.buffering.max.ms"));
			kafkaDs.setQueueBufferingMaxMessages(PropertiesUtils.getPropertyValue(CONFIG_FILE_NAME,"queue.buffering.max.messages"));
			kafkaDs.setQueueEnqueueTimeoutMs(PropertiesUtils.getPropertyValue(CONFIG_FILE_NAME,"queue.enqueue.timeout.ms"));
			kafkaDs.setTopicMetadataRefreshIntervalMs(PropertiesUtils.getPropertyValue(CONFIG_FILE_NAME,"topic.metadata.refresh.interval.ms"));
			kafkaDs.setMessageSendMaxRetries(PropertiesUtils.getPropertyValue(CONFIG_FILE_NAME,"message.send.max.retries"));
			kafkaDs.setBatchMessageNums(PropertiesUtils.getPropertyValue(CONFIG_FILE_NAME,"batch.num.messages"));
		}
	}
	
	/**
	 * 发送消息
	 * @param topic
	 * @param key
	 * @param value
	 */
	public static void sendMessage(String topic,byte[] key,byte[] value) {
		// Borrows a producer from the shared pool, wraps topic, key and value in a KeyedMessage
		// and sends it; the finally block returns the producer even when send throws.
		KafkaConnectionPool pool = kafkaDs.createDataSource();
		Producer<byte[],byte[]> producer=pool.getConnection();
		KeyedMessage<byte[],byte[]> message = new KeyedMessage<byte[],byte[]>(topic, key, value);
		try {
			producer.send(message);
		} finally {
			pool.returnConnection(producer);
		}
	}
}
