/*
 * Turns objects into bytes and back with standard Java serialization; only Serializable object
 * graphs can be written.
 */
package com.privilix.core.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java序列化工具
 * 
 * <p>Title: SerializeUtil</p>
 */
public class SerializeUtil {

	/**
	 * 对象序列化为字节
	 */
	public static byte[] toByteStream(Object obj) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(obj);
		// Closing before toByteArray flushes the stream's buffered block data, so the returned
		// array holds the complete object.
		out.close();
		return bytes.toByteArray();
	}

	/**
	 * 字节反序列化为对象
	 */
	public static Object fromByteStream(byte[] bytes) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
