/*
 * Batch driver. It reads settings from a properties file, opens a MongoDB collection, starts the
 * Extract, UpdateRecord and Count threads, then walks numbered directories and queues each feature
 * file as a Record on both queues. Per-directory id logs under logs/ let a rerun skip ids already
 * listed.
 */
package com.dravelin.toolkit.test;

import com.dravelin.toolkit.common.CommonUtil;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class MainApp {
	
	static PrintWriter pw;
	static DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	static MongoClient client;
	static DBCollection col;
	static ArrayBlockingQueue<Record> recordQueue;
	static ArrayBlockingQueue<Record> processQueue;
	static Map<String, PrintWriter> printMap;
	static AtomicInteger atomInsertCnt;
	static TestUtil tu;

	static String getTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter writer = new PrintWriter(sw);
		t.printStackTrace(writer);
		StringBuffer buffer = sw.getBuffer();
		return buffer.toString();
	}

	static byte[] readFile(File file) throws IOException {
		DataInputStream dis = new DataInputStream(new FileInputStream(file));
		byte[] bs = new byte[(int) file.length()];
		dis.readFully(bs);
		dis.close();
		return bs;
	}

	/**
	 * The writer is looked up by directory number as a string, the same key main stores it under.
	 */
	static synchronized void logId(String dir, String s) {
		PrintWriter p = printMap.get(dir);
		p.println(s);
	}

	/**
	 * Synchronized because the SimpleDateFormat and the shared log writer are used from several
	 * threads.
	 */
	static synchronized void log(String s) {
		s = df.format(new Date()) + " | " + s;
		System.err.println(s);
		pw.println(s);
	}

	public static void main(String[] args) {

		try {
			Properties props = new Properties();
			props.load(new FileInputStream(args[0]));
			String mongo_host = props.getProperty("mongo_host");
			int mongo_port = Integer.parseInt(props.getProperty("mongo_port"));
			client = new MongoClient(mongo_host, mongo_port);
			col = client.getDB("hbie").getCollection("tenfp");

			File logDir = new File("logs");
			logDir.mkdir();
			printMap = new HashMap<String, PrintWriter>();
			pw = new PrintWriter(new FileWriter(new File(logDir, "_log.txt"),
					true), true);
			tu = new TestUtil(pw);
			atomInsertCnt = new AtomicInteger(Integer.parseInt(props
					.getProperty("start_count")));
			log("start count:" + atomInsertCnt.get());

			// Bounded to 500, so put blocks the directory walk whenever the workers fall behind.
			recordQueue = new ArrayBlockingQueue<>(500);
			processQueue = new ArrayBlockingQueue<>(500);
			int processThreadCount = Integer.parseInt(props
					.getProperty("process_thread_count"));
			log("process_thread_count: " + processThreadCount);

			for (int i = 0; i < processThreadCount; i++) {
				new Thread(new Extract()).start();
			}

			new Thread(new UpdateRecord()).start();
			new Thread(new Count()).start();

			Map map = Thread.getAllStackTraces();
			log("" + map.size() + " threads.");

			Thread.sleep(3000);

			int startidx = Integer.parseInt(props.getProperty("start_dir"));
			int endidx = Integer.parseInt(props.getProperty("end_dir"));
			File topDir = new File(props.getProperty("top_dir"));
			// Toggled after every directory that has matching files, so such directories alternate
			// false, true, false.
			boolean smallCrop = false;

			for (int i = startidx; i <= endidx; i++) {
				File dir = new File(topDir, String.valueOf(i));
				if (!dir.exists())
					continue;
				String[] names = dir.list(new FilenameFilter() {

					@Override
					public boolean accept(File dir, String name) {
						// Keeps any name ending in "fea", with or without a dot.
						return name.endsWith("fea");
					}
				});

				Arrays.sort(names);

				if (names.length == 0)
					continue;

				log("begin dir " + i);
				File txt = new File(logDir, i + ".txt");
				List<String> idList = new ArrayList<>();
				// Resume support. Ids already logged for this directory are skipped, and the
				// counter advances 10 per logged id. For example, 3 lines in 5.txt add 30.
				if (txt.exists()) {
					idList = CommonUtil.readToStrList(txt);
					atomInsertCnt.addAndGet(10 * idList.size());
				}

				PrintWriter writer = new PrintWriter(
						new FileWriter(txt, true), true);
				printMap.put(String.valueOf(i), writer);

				for (String name : names) {
					// The id is the directory number plus the name up to its first dot. Directory
					// 12 with 0003.fea gives "12_0003".
					String s = i + "_" + name.split("\\.")[0];
					if (idList.contains(s)) {
						continue;
					}

					Record r = new Record();
					r.id = i + "_" + name.split("\\.")[0];
					r.file = new File(dir, name);
					r.smallCrop = smallCrop;
					// The same Record object goes on both queues, so the extraction workers'
					// changes are visible to whatever reads recordQueue.
					recordQueue.put(r);
					processQueue.put(r);
				}
				if(smallCrop){
					smallCrop = false;
				}else{
					smallCrop = true;
				}
			}

			// Polls every 5 seconds until both queues are empty. System.exit then ends the
			// endlessly looping worker threads.
			while ((recordQueue.size() != 0) || (processQueue.size() != 0)) {
				Thread.sleep(5000);
			}

			log("Finished!");
			System.exit(0);
		} catch (Exception e) {
			log(getTrace(e));
		}
	}
	
}
