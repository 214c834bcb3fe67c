package com.privilix.hadoop.kafka;

import com.privilix.hadoop.common.PoolConfig;

import java.util.Properties;

import org.springframework.beans.factory.InitializingBean;

/**
 * 数据源
 * <p>Title: KafkaDataSource</p>
 */
public class KafkaDataSource implements InitializingBean {
  /**
   * maxTotal, maxIdle, maxWaitMillis and testOnBorrow feed the PoolConfig; the String fields
   * become producer properties under the keys listed in createDataSource.
   */
  private int maxTotal;
  private int maxIdle;
  private int maxWaitMillis;
  private	boolean	testOnBorrow;
  private String broker;
  private String producerType;
  private String requiredAcks;
  private String compressionCodec;
  private String messageSendMaxRetries;
  private String partitionerClass;
  private String serializerClass;
  private String topicMetadataRefreshIntervalMs;
  private String queueBufferingMaxMs;
  private String queueBufferingMaxMessages;
  private String queueEnqueueTimeoutMs;
  private String batchMessageNums;
  /**
   * Built on the first createDataSource call and shared afterwards; setters called later do not
   * change it.
   */
  private KafkaConnectionPool pool = null;
  /**
   * @return the maxTotal
   */
  public int getMaxTotal() {
    return maxTotal;
  }
  /**
   * @param maxTotal the maxTotal to set
   */
  public void setMaxTotal(int maxTotal) {
    this.maxTotal = maxTotal;
  }
  /**
   * @return the maxIdle
   */
  public int getMaxIdle() {
    return maxIdle;
  }
  /**
   * @param maxIdle the maxIdle to set
   */
  public void setMaxIdle(int maxIdle) {
    this.maxIdle = maxIdle;
  }
  /**
   * @return the maxWaitMillis
   */
  public int getMaxWaitMillis() {
    return maxWaitMillis;
  }
  /**
   * @param maxWaitMillis the maxWaitMillis to set
   */
  public void setMaxWaitMillis(int maxWaitMillis) {
    this.maxWaitMillis = maxWaitMillis;
  }
	public	boolean	isTestOnBorrow()	{
		return	testOnBorrow;
	}
	public	void	setTestOnBorrow(boolean	testOnBorrow)	{
		this.testOnBorrow	=	testOnBorrow;
	}
  /**
   * @return the broker
   */
  public String getBroker() {
    return broker;
  }
  /**
   * @param broker the broker to set
   */
  public void setBroker(String broker) {
    this.broker = broker;
  }
  
  
  /**
   * @return the requiredAcks
   */
  public String getRequiredAcks() {
    return requiredAcks;
  }
  /**
   * @param requiredAcks the requiredAcks to set
   */
  public void setRequiredAcks(String requiredAcks) {
    this.requiredAcks = requiredAcks;
  }
  /**
   * @return the compressionCodec
   */
  public String getCompressionCodec() {
    return compressionCodec;
  }
  /**
   * @param compressionCodec the compressionCodec to set
   */
  public void setCompressionCodec(String compressionCodec) {
    this.compressionCodec = compressionCodec;
  }
  /**
   * @return the messageSendMaxRetries
   */
  public String getMessageSendMaxRetries() {
    return messageSendMaxRetries;
  }
  /**
   * @param messageSendMaxRetries the messageSendMaxRetries to set
   */
  public void setMessageSendMaxRetries(String messageSendMaxRetries) {
    this.messageSendMaxRetries = messageSendMaxRetries;
  }
  /**
   * @return the serializerClass
   */
  public String getSerializerClass() {
    return serializerClass;
  }
  /**
   * @param serializerClass the serializerClass to set
   */
  public void setSerializerClass(String serializerClass) {
    this.serializerClass = serializerClass;
  }
  /**
   * @return the topicMetadataRefreshIntervalMs
   */
  public String getTopicMetadataRefreshIntervalMs() {
    return topicMetadataRefreshIntervalMs;
  }
  /**
   * @param topicMetadataRefreshIntervalMs the topicMetadataRefreshIntervalMs to set
   */
  public void setTopicMetadataRefreshIntervalMs(
      String topicMetadataRefreshIntervalMs) {
    this.topicMetadataRefreshIntervalMs = topicMetadataRefreshIntervalMs;
  }
  /**
   * @return the queueBufferingMaxMs
   */
  public String getQueueBufferingMaxMs() {
    return queueBufferingMaxMs;
  }
  /**
   * @param queueBufferingMaxMs the queueBufferingMaxMs to set
   */
  public void setQueueBufferingMaxMs(String queueBufferingMaxMs) {
    this.queueBufferingMaxMs = queueBufferingMaxMs;
  }
  /**
   * @return the queueBufferingMaxMessages
   */
  public String getQueueBufferingMaxMessages() {
    return queueBufferingMaxMessages;
  }
  /**
   * @param queueBufferingMaxMessages the queueBufferingMaxMessages to set
   */
  public void setQueueBufferingMaxMessages(String queueBufferingMaxMessages) {
    this.queueBufferingMaxMessages = queueBufferingMaxMessages;
  }
  /**
   * @return the queueEnqueueTimeoutMs
   */
  public String getQueueEnqueueTimeoutMs() {
    return queueEnqueueTimeoutMs;
  }
  /**
   * @param queueEnqueueTimeoutMs the queueEnqueueTimeoutMs to set
   */
  public void setQueueEnqueueTimeoutMs(String queueEnqueueTimeoutMs) {
    this.queueEnqueueTimeoutMs = queueEnqueueTimeoutMs;
  }
  
  
  
  /**
   * @return the batchMessageNums
   */
  public String getBatchMessageNums() {
    return batchMessageNums;
  }
  /**
   * @param batchMessageNums the batchMessageNums to set
   */
  public void setBatchMessageNums(String batchMessageNums) {
    this.batchMessageNums = batchMessageNums;
  }
  /**
   * @return the producerType
   */
  public String getProducerType() {
    return producerType;
  }
  /**
   * @param producerType the producerType to set
   */
  public void setProducerType(String producerType) {
    this.producerType = producerType;
  }
  /**
   * @return the partitionerClass
   */
  public String getPartitionerClass() {
    return partitionerClass;
  }
  /**
   * @param partitionerClass the partitionerClass to set
   */
  public void setPartitionerClass(String partitionerClass) {
    this.partitionerClass = partitionerClass;
  }
  /**
   * Synchronized so concurrent first calls build only one pool. Every later call returns that same
   * pool, whatever the fields hold then.
   */
  public synchronized KafkaConnectionPool	createDataSource()	{
	  if (pool == null) {
	    PoolConfig poolConfig = new PoolConfig();
	    // Only size, wait and borrow testing are overridden; eviction settings keep the PoolConfig
	    // defaults. Int fields never set are passed as 0.
	    poolConfig.setMaxTotal(getMaxTotal());
	    poolConfig.setMaxIdle(getMaxIdle());
      poolConfig.setMaxWaitMillis(getMaxWaitMillis());
      poolConfig.setTestOnBorrow(isTestOnBorrow());
      
      
      // Keys are the Kafka producer config names, and this is the only place the fields are tied
      // to them. For example broker "h1:9092,h2:9092" becomes
      // metadata.broker.list=h1:9092,h2:9092.
      Properties props = new Properties();
      setProperty(props, "metadata.broker.list", getBroker());
      setProperty(props, "producer.type", getProducerType());
      setProperty(props, "partitioner.class", getPartitionerClass());
      
      setProperty(props, "request.required.acks", getRequiredAcks());
      setProperty(props, "compression.codec", getCompressionCodec());
      setProperty(props, "serializer.class", getSerializerClass());
      setProperty(props, "queue.buffering.max.ms", getQueueBufferingMaxMs());
      setProperty(props, "queue.buffering.max.messages", getQueueBufferingMaxMessages());
      setProperty(props, "queue.enqueue.timeout.ms", getQueueEnqueueTimeoutMs());
      setProperty(props, "topic.metadata.refresh.interval.ms", getTopicMetadataRefreshIntervalMs());
      setProperty(props, "message.send.max.retries", getMessageSendMaxRetries());
      setProperty(props, "batch.num.messages", getBatchMessageNums());
      // The pool takes these Properties together with the pool settings; changes to the fields
      // after this point have no effect on it.
      pool = new KafkaConnectionPool(poolConfig, props);
    }
    return pool;
  }
  /**
   * 未配置（null）的项不放入Properties，由Kafka取其默认值
   */
  private static void setProperty(Properties props, String key, String value) {
    if (value != null) {
      props.setProperty(key, value);
    }
  }
	/* (non-Javadoc)
	 * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		// Builds the pool during Spring bean init, so it exists before any send; an exception here
		// fails bean creation.
		createDataSource();
		
	}
}
