/*
 * Converts KafkaHbaseMessage objects to and from bytes through SerializeUtil, with different
 * failure handling in each direction.
 */
package com.privilix.hadoop.kafka;

import com.privilix.core.utils.ApplicationException;
import com.privilix.core.utils.SerializeUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 序列化
 * 
 * <p>Title: KafkaHbaseMessageSerializer</p>
 */
public class KafkaHbaseMessageSerializer {

	protected static Logger logger = LoggerFactory.getLogger(KafkaHbaseMessageSerializer.class);
	/**
	 * 对象转换为字节
	 * @param message
	 * @return
	 */
	public static byte[] toBytes(KafkaHbaseMessage message){
		// When serialization fails, the error is logged with the message's table, row key and
		// operation, and null is returned, so callers must check for null.
		byte[] bytes=null;
		try{
			bytes=SerializeUtil.toByteStream(message);
		}catch(Exception e){
			logger.error("序列化对象发生错误！tableName='"+message.getTableName()+"',rowkey='"+message.getRowkey()
					+"',operation='"+message.getOperation()+"'.",e);
		}
		return bytes;
	}
	/**
	 * 字节转换为对象
	 * @param bytes
	 * @return
	 */
	public static KafkaHbaseMessage toObj(byte[] bytes){
		KafkaHbaseMessage message=null;
		try{
			// Any failure is thrown as ApplicationException, including bytes that hold some other
			// type and fail the cast.
			message=(KafkaHbaseMessage)SerializeUtil.fromByteStream(bytes);
		}catch(Exception e){
			throw new ApplicationException("反序列化为对象发生错误！",e);
		}
		return message;
	}
}
