/*
 * Reads and writes HBase rows as string maps. Rows can be scanned by row-key prefix or by column
 * family, and they are written in batches. Every call borrows a connection from HConnectionFactory
 * and frees it in a finally block. Keys and values pass through Bytes as UTF-8 strings. Each row
 * map holds its key under "rowkey", followed by one entry per qualifier.
 */
package com.privilix.hadoop.hbase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.hadoop.hbase.Cell;
import org.apache.hadoop.hbase.CellUtil;
import org.apache.hadoop.hbase.client.HConnection;
import org.apache.hadoop.hbase.client.HTableInterface;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.util.Bytes;

/**
 * Hbase增删改查工具类，一行数据为Map：行键在"rowkey"下，其余为列名和值
 * 
 * <p>Title: HbaseCURDUtils</p>
 */
public class HbaseCURDUtils {
	private static final String ROWKEY = "rowkey";
	private static final byte[] FAMILY = Bytes.toBytes("cf");

	/**
	 * 患者所有行键的前缀：患者ID加"|"
	 * @param patientId
	 * @return
	 */
	public static String getRowkeyPrefix(String patientId) {
		// The trailing "|" keeps patient "0001" from matching row "00011|1", because "0001|" is
		// not a prefix of that row.
		return patientId + "|";
	}

	/**
	 * 查询行键以prefix开头的数据
	 */
	public static List<Map<String, String>> findByRowkeyPrefix(String tableName, String prefix) throws IOException {
		Scan scan = new Scan();
		// setRowPrefixFilter bounds the scan's start and stop rows, so only rows with this prefix
		// are read, in row-key byte order.
		scan.setRowPrefixFilter(Bytes.toBytes(prefix));
		return scan(tableName, scan);
	}

	/**
	 * 查询指定列族的全表数据
	 */
	public static List<Map<String, String>> findAll(String tableName, String family) throws IOException {
		Scan scan = new Scan();
		scan.addFamily(Bytes.toBytes(family));
		return scan(tableName, scan);
	}

	/**
	 * 批量写入，每行除"rowkey"外的数据写入列族"cf"
	 */
	public static void batchPut(String tableName, List<Map<String, String>> rows) throws IOException {
		List<Put> puts = new ArrayList<Put>();
		for (Map<String, String> row : rows) {
			// Every map must carry a "rowkey" entry; that entry becomes the row key and is not
			// stored as a column.
			Put put = new Put(Bytes.toBytes(row.get(ROWKEY)));
			for (Map.Entry<String, String> entry : row.entrySet()) {
				if (!ROWKEY.equals(entry.getKey())) {
					// Every other entry becomes a column of family "cf" named by its map key, so
					// the target table must have that family.
					put.addColumn(FAMILY, Bytes.toBytes(entry.getKey()), Bytes.toBytes(entry.getValue()));
				}
			}
			puts.add(put);
		}
		HConnection conn = HConnectionFactory.getInstance();
		try {
			HTableInterface table = conn.getTable(tableName);
			// A single put call sends the whole batch.
			table.put(puts);
			table.close();
		} finally {
			HConnectionFactory.freeInstance(conn);
		}
	}

	private static List<Map<String, String>> scan(String tableName, Scan scan) throws IOException {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// The connection is freed in the finally block even when the scan throws.
		HConnection conn = HConnectionFactory.getInstance();
		try {
			HTableInterface table = conn.getTable(tableName);
			ResultScanner scanner = table.getScanner(scan);
			// The scanner returns rows in row-key byte order, and the list keeps that order.
			for (Result result : scanner) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put(ROWKEY, Bytes.toString(result.getRow()));
				for (Cell cell : result.rawCells()) {
					// Only the qualifier is used as the map key and the family is dropped. findAll
					// reads one family, but findByRowkeyPrefix reads every family, so equal
					// qualifiers in two families share one entry and the later cell wins.
					row.put(Bytes.toString(CellUtil.cloneQualifier(cell)), Bytes.toString(CellUtil.cloneValue(cell)));
				}
				rows.add(row);
			}
			scanner.close();
			table.close();
		} finally {
			HConnectionFactory.freeInstance(conn);
		}
		return rows;
	}
}
