/*
 * Checks that a KafkaHbaseMessage survives conversion to bytes and back. It also checks that bytes
 * which are not a message fail with ApplicationException. HbaseOperation is tested as an EnumType
 * with fixed codes and labels.
 */
package com.privilix.hadoop.kafka;

import static org.junit.Assert.assertEquals;

import com.privilix.core.enums.EnumType;
import com.privilix.core.utils.ApplicationException;
import com.privilix.hadoop.hbase.HbaseOperation;

import org.junit.Test;

public class KafkaHbaseMessageSerializerTest {

	@Test
	public void messageComesBackFromItsBytes() {
		// The round trip must keep the table name, the row key and the operation.
		byte[] bytes = KafkaHbaseMessageSerializer.toBytes(new KafkaHbaseMessage("HDR_EXAM_REPORT", "0001|1", HbaseOperation.DELETE));
		KafkaHbaseMessage message = KafkaHbaseMessageSerializer.toObj(bytes);
		assertEquals("HDR_EXAM_REPORT", message.getTableName());
		assertEquals("0001|1", message.getRowkey());
		assertEquals(HbaseOperation.DELETE, message.getOperation());
	}

	@Test(expected = ApplicationException.class)
	public void bytesThatAreNoMessageFail() {
		// Arbitrary bytes must produce the unchecked ApplicationException rather than a checked
		// exception.
		KafkaHbaseMessageSerializer.toObj("不是消息".getBytes());
	}

	@Test
	public void operationsHaveCodeAndLabel() {
		// Assigning the constants to EnumType shows that HbaseOperation implements that interface.
		EnumType put = HbaseOperation.PUT;
		EnumType delete = HbaseOperation.DELETE;
		assertEquals("PUT 写入", put.getCode() + " " + put.getLabel());
		assertEquals("DELETE 删除", delete.getCode() + " " + delete.getLabel());
	}
}
