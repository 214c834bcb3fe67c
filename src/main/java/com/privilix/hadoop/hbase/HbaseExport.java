/*
 * Exports HBase rows to text files and loads such files back in. Each table gets one file named
 * after it, holding one map per line in the map's toString form. Exports write into the given
 * directory, or by default an "export" folder under the classpath root. Imports parse every file
 * in a directory back into maps and batch-put them into the table named by the file.
 */
package com.privilix.hadoop.hbase;

import com.privilix.core.utils.ApplicationException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Hbase查询和导入、导出
 */
public class HbaseExport {

    /**
     * 根据PatientId查询指定表数据，并导出到txt文件
     * @param tables
     * @param patient_ids
     * @param url
     * @throws IOException
     */
    public static void exportTxt(String[] tables,String[] patient_ids,String url) throws IOException {
        // A blank url falls back to the directory the class loader resolves for "/", plus
        // "/export".
        if(StringUtils.isBlank(url)){
            url = HbaseExport.class.getResource("/").getPath()+"/export";
        }
        // The trailing slash lets the table name be appended directly, so "D:/export" becomes
        // "D:/export/HDR_EXAM_REPORT.txt".
        if(!url.endsWith("/")){
            url += "/";
        }
        for (String table : tables) {
            File file = new File(url+table+".txt");
            // The old file is removed first because every write below appends; without this,
            // rerunning an export would duplicate its lines.
            if(file.exists()){
                file.delete();
            }

            for (String patient_id : patient_ids) {
                String prefix = HbaseCURDUtils.getRowkeyPrefix(patient_id);
                List<Map<String, String>> list = HbaseCURDUtils.findByRowkeyPrefix(table, prefix);
                // Each map is written through its toString, one per line, and appended, so rows
                // for all patient ids accumulate in the same table file.
                FileUtils.writeLines(file, list, "\n", true);
            }
        }
    }

    /**
     * 根据tablename全表查询数据，并导出到txt文件
     * @param tablename
     * @param url
     * @throws IOException
     */
    public static void exportAll(String tablename,String url) throws IOException {
        if(StringUtils.isBlank(url)){
            url = HbaseExport.class.getResource("/").getPath()+"/export";
        }
        if(!url.endsWith("/")){
            url += "/";
        }
        File file = new File(url+tablename+".txt");
        if(file.exists()){
            file.delete();
        }
        // Reads the whole table using the column family argument "cf", then writes all rows in one
        // append.
        List<Map<String, String>> list = HbaseCURDUtils.findAll(tablename, "cf");
        FileUtils.writeLines(file, list, "\n", true);
    }

    /**
     * 导入指定目录下的txt文件数据，文件名即为表名
     * @param dirPath
     * @throws Exception
     */
    public static void importTxt(String dirPath) throws Exception {
        if(StringUtils.isBlank(dirPath)){
            dirPath = HbaseExport.class.getResource("/").getPath()+"/export";
        }
        if(!dirPath.endsWith("/")){
            dirPath += "/";
        }
        File dir = new File(dirPath);
        // The list is null if the path is not a directory or cannot be read; a null or empty list
        // both end in the exception below.
        String[] fileNames = dir.list();
        if(fileNames != null && fileNames.length > 0){
            for (String fileName : fileNames) {
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                File file = new File(dirPath+fileName);
                List<String> liststr = FileUtils.readLines(file);
                for (String str : liststr) {
                    // Lines shorter than two characters, such as empty lines, cannot hold the
                    // braces and are skipped.
                    if(str.length() > 1) {
                        Map<String, String> map = new HashMap<String, String>();
                        // Each line is taken to be a map's toString form, "{k1=v1, k2=v2}":
                        // dropping the first and last characters removes the braces. Entries are
                        // split only at a ", " that a key and '=' follow, and each entry at its
                        // first '=', so values holding ", " or '=' stay whole.
                        str = str.substring(1, str.length() - 1);
                        String[] map_str = str.split(", (?=[^,=\\s]+=)");
                        for (String temp : map_str) {
                            // A limit of 2 keeps later '=' in the value, so "a=b=c" gives key "a"
                            // and value "b=c"; an entry with no '=' gets an empty value.
                            String[] lstr = temp.split("=", 2);
                            String value = "";
                            if(lstr.length > 1){
                                value = lstr[1];
                            }
                            map.put(lstr[0].trim(), value.trim());
                        }
                        list.add(map);
                    }
                }
                // The table name is the file name before the first ".txt"; a file without ".txt"
                // makes indexOf return -1 and substring throw.
                String tablename = fileName.substring(0, fileName.indexOf(".txt"));
                HbaseCURDUtils.batchPut(tablename, list);
            }
        }else {
            throw new ApplicationException("指定路径下不存在任何文件！");
        }
    }

    /**
     * Exports two tables for three patient ids into "D:/export".
     */
    public static void main(String[] args) throws IOException {
        String[] tables = {"HDR_EXAM_REPORT","HDR_LAB_REPORT_DETAIL"};
        String ids = "000000000001,000000000002,000000000003";
        String url = "D:/export";
        exportTxt(tables, ids.split(","), url);
    }
}
