/*
 * README中的示例（不属于本库）：在LocalHosts启动的本机环境上调用本库。
 */
package local;

import com.privilix.hadoop.hbase.HbaseAdminUtils;
import com.privilix.hadoop.hbase.HbaseOperation;
import com.privilix.hadoop.kafka.KafkaHbaseMessage;
import com.privilix.hadoop.kafka.KafkaHbaseMessageSerializer;
import com.privilix.hadoop.kafka.KafkaProduceUtils;
import com.privilix.hadoop.solr.SolrUtil;

import java.util.Arrays;

public class Example {
	public static void main(String[] args) throws Exception {
		System.out.println("HBase表：" + Arrays.toString(HbaseAdminUtils.getAllTableNames()));
		KafkaHbaseMessage message = new KafkaHbaseMessage("HDR_EXAM_REPORT", "000000000001|E01", HbaseOperation.PUT);
		KafkaProduceUtils.sendMessage("hbase-change", message.getRowkey().getBytes("UTF-8"),
				KafkaHbaseMessageSerializer.toBytes(message));
		System.out.println("已发送到Kafka主题hbase-change：" + message.getTableName() + " " + message.getRowkey());
		System.out.println("Solr DEPT:RESP的患者：" + SolrUtil.getUrlResults(Arrays.asList("DEPT:RESP")));
	}
}
