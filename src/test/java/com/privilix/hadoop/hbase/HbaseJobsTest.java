/*
 * Integration tests for the HBase utilities, run against one mini cluster per class that
 * LocalHosts starts. @BeforeClass creates four tables with family "cf" and seeds EXAM through
 * batchPut. The tests then check connection lending in the factory and the pool, table listing,
 * and patient or whole-table export to text. They also check re-import into an empty table.
 */
package com.privilix.hadoop.hbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.privilix.core.utils.ApplicationException;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import local.LocalHosts;

import org.apache.commons.io.FileUtils;
import org.apache.hadoop.hbase.HBaseTestingUtility;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.HConnection;
import org.apache.hadoop.hbase.util.Bytes;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HbaseJobsTest {
	/**
	 * Static, so the cluster and its seeded tables are shared by every test in the class.
	 */
	private static HBaseTestingUtility hbase;
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Builds a row in the shape batchPut expects. The LinkedHashMap keeps "rowkey" first, which is
	 * also the order scan() produces.
	 */
	private static Map<String, String> row(String rowkey, String text) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("rowkey", rowkey);
		row.put("TEXT", text);
		return row;
	}

	@BeforeClass
	public static void startHBase() throws Exception {
		hbase = LocalHosts.startHBase();
		// Every table uses family "cf" because batchPut always writes to that family. The two HDR_
		// tables are used only by the main test.
		for (String table : new String[] {"EXAM", "EXAM_COPY", "HDR_EXAM_REPORT", "HDR_LAB_REPORT_DETAIL"}) {
			hbase.createTable(TableName.valueOf(table), "cf");
		}
		// "00011|1" shares the text "0001" with patient 0001's rows but not the prefix "0001|", so
		// patient-prefix searches must skip it; "0002|1" belongs to a second patient.
		HbaseCURDUtils.batchPut("EXAM", Arrays.asList(row("0001|1", "咳嗽, 发热 T=38.5"), row("0001|2", "正常"),
				row("00011|1", "其他患者"), row("0002|1", "胸闷")));
	}

	@AfterClass
	public static void stopHBase() throws Exception {
		hbase.shutdownMiniCluster();
	}

	/**
	 * exists returns true only if the connection reaches the cluster and finds the seeded row.
	 */
	private static void assertReachesExam(HConnection conn) throws Exception {
		assertTrue(conn.getTable("EXAM").exists(new Get(Bytes.toBytes("0001|1"))));
	}

	@Test
	public void factoryHandsOutAndTakesBackConnections() throws Exception {
		HConnection conn = HConnectionFactory.getInstance();
		// The free count is read after the borrow, so giving the connection back must raise it by
		// exactly one.
		int free = HConnectionFactory.getCountFree();
		assertReachesExam(conn);
		HConnectionFactory.freeInstance(conn);
		assertEquals(free + 1, HConnectionFactory.getCountFree());
	}

	@Test
	public void poolsHandOutTakeBackAndCloseConnections() throws Exception {
		HbaseConnectionPool pool = new HbaseConnectionPool();
		HConnection conn = pool.getConnection();
		assertReachesExam(conn);
		pool.returnConnection(conn);
		// GenericObjectPool lends idle objects last-in-first-out by default, so the connection
		// just returned is the one lent again.
		assertSame(conn, pool.getConnection());
		// A second pool is built from the mini cluster's own Configuration. isClosed after
		// invalidation shows that this pool closes connections it throws away.
		HbaseConnectionPool configured = new HbaseConnectionPool(hbase.getConfiguration());
		conn = configured.getConnection();
		assertReachesExam(conn);
		configured.invalidateConnection(conn);
		assertTrue(conn.isClosed());
	}

	@Test
	public void tableNamesListTheTables() {
		// containsAll lets other tables exist as well.
		assertTrue(Arrays.asList(HbaseAdminUtils.getAllTableNames()).containsAll(Arrays.asList("EXAM", "EXAM_COPY")));
	}

	@Test
	public void exportTxtWritesThePatientsRowsOnly() throws Exception {
		HbaseExport.exportTxt(new String[] {"EXAM"}, new String[] {"0001"}, folder.getRoot().getPath());
		// The expected lines have the map toString form, rowkey first, and patient 0001's export
		// leaves out "00011|1".
		assertEquals(Arrays.asList("{rowkey=0001|1, TEXT=咳嗽, 发热 T=38.5}", "{rowkey=0001|2, TEXT=正常}"),
				FileUtils.readLines(new File(folder.getRoot(), "EXAM.txt"), "UTF-8"));
	}

	@Test
	public void exportedTableImportsBackIntoAnEmptyTable() throws Exception {
		HbaseExport.exportAll("EXAM", folder.getRoot().getPath());
		List<String> lines = FileUtils.readLines(new File(folder.getRoot(), "EXAM.txt"), "UTF-8");
		// All four seeded rows, including the second patient's row and "00011|1".
		assertEquals(4, lines.size());
		File copy = folder.newFolder("copy");
		// The file is named EXAM_COPY.txt, and the test expects importTxt to fill the table of
		// that name.
		FileUtils.writeLines(new File(copy, "EXAM_COPY.txt"), "UTF-8", lines);
		HbaseExport.importTxt(copy.getPath());
		List<Map<String, String>> copied = HbaseCURDUtils.findAll("EXAM_COPY", "cf");
		assertEquals(HbaseCURDUtils.findAll("EXAM", "cf"), copied);
		// Row keys sort by bytes. At index 4, '1' (0x31) comes before '|' (0x7C), so "00011|1" is
		// at index 0 and "0001|1" at index 1.
		assertEquals("咳嗽, 发热 T=38.5", copied.get(1).get("TEXT")); // "00011|1"排在"0001|1"之前
	}

	@Test(expected = ApplicationException.class)
	public void importOfAnEmptyFolderFails() throws Exception {
		// A folder with no export files is expected to raise ApplicationException.
		HbaseExport.importTxt(folder.newFolder().getPath());
	}

	@Test
	public void mainExportsTheThreePatients() throws Exception {
		// Two patients are seeded, but only 000000000003 is expected in main's export, so
		// 000000000009 must not be among the patients main exports.
		HbaseCURDUtils.batchPut("HDR_EXAM_REPORT", Arrays.asList(row("000000000003|1", "正常"), row("000000000009|1", "正常")));
		HbaseExport.main(new String[0]);
		assertEquals(Arrays.asList("{rowkey=000000000003|1, TEXT=正常}"), FileUtils.readLines(new File("D:/export/HDR_EXAM_REPORT.txt"), "UTF-8"));
		// The detail table has no rows, yet its file is still expected to exist.
		assertTrue(new File("D:/export/HDR_LAB_REPORT_DETAIL.txt").exists());
		FileUtils.deleteDirectory(new File("D:"));
	}
}
