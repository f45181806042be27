/*
 * Hands template files under a data directory to connected clients for conversion, and writes each
 * returned feature next to its template as a .fea file. main reads each .tpl file in the sorted
 * subdirectories, numbers it and puts it on processQueue. One handle thread per client sends
 * records over port 8888 and puts the answered ones on insertQueue. A single writer thread running
 * writeFeatures writes the files, updates the counts and calls writeLastInfo, which keeps
 * last_info.txt in read order. main exits once every record read has been recorded.
 */
package com.dravelin.toolkit.extractfp;

import com.dravelin.toolkit.common.CommonUtil;
import com.mongodb.MongoException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按子目录提取, 结果写入同目录下的.fea文件
 */
public class ExtractFileServer {

    /**
     * Records read but not yet sent to a client; handle puts a record back here after an I/O
     * error.
     */
    static ArrayBlockingQueue<FpRecord> processQueue;
    /**
     * Records answered by a client, with or without a feature, waiting for the writer thread.
     */
    static ArrayBlockingQueue<FpRecord> insertQueue;
    static PrintWriter pw;
    /**
     * last_info.txt, which writeLastId rewrites so that it holds only the latest progress line.
     */
    static RandomAccessFile raf;
    static DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Both counters start from insert_count and fail_count in the properties, so totals carry on
     * from the configured values.
     */
    static AtomicInteger atomInsertCnt = new AtomicInteger(0);
    static AtomicInteger atomProcessFailCnt = new AtomicInteger(0);
    /**
     * putNum hands out record numbers in read order. insertNum is the next number writeLastInfo
     * expects, so putNum minus insertNum is the count of records not yet recorded.
     */
    static AtomicInteger putNum = new AtomicInteger();
    static AtomicInteger insertNum = new AtomicInteger();
    /**
     * Progress lines of records that finished ahead of their turn, keyed by record number, kept
     * until writeLastInfo reaches them.
     */
    static ConcurrentMap<Integer, String> infoMap = new ConcurrentHashMap<>();

    /**
     * Synchronized on the class like writeLastId, so log lines and last_info writes never run at
     * once, and the shared df is only used under that lock.
     */
    static synchronized void log(String s) {
        s = df.format(new Date()) + " | " + s;
        System.err.println(s);
        pw.println(s);
    }

    static synchronized void writeLastId(String s) {
        try {
            // Truncating to zero also moves the file pointer to 0, so each line is written from
            // the start and replaces the previous one.
            raf.setLength(0);
            raf.writeBytes(s);
        } catch (IOException e) {
            // A failed write is only logged; the caller goes on, and the next call replaces the
            // file again.
            log("----Write last info fail:" + s);
            log(CommonUtil.getTrace(e));
        }
    }

    /**
     * Records finish out of order, but last_info is written in order of no. A record that is not
     * next is parked in infoMap. When the next one arrives, the parked records that follow it are
     * written too. Example: nos finish 0, 2, 1. 0 is written and insertNum becomes 1. 2 is parked.
     * 1 is written, then 2, and insertNum becomes 3. Only the writeFeatures thread calls this.
     */
    public static void writeLastInfo(FpRecord record) {
        // The counts are read now, so a parked line keeps the totals from when its record
        // finished, not from when it is written.
        String s = String.format("dir:%s,id:%s,insert:%d,processFail:%d",
                record.dir.getAbsolutePath(), record.id, atomInsertCnt.get(), atomProcessFailCnt.get());
        if (record.no == insertNum.get()) {
            writeLastId(s);
            insertNum.incrementAndGet();
            while (infoMap.containsKey(insertNum.get())) {
                writeLastId(infoMap.get(insertNum.get()));
                infoMap.remove(insertNum.get());
                insertNum.incrementAndGet();
            }
        } else {
            infoMap.put(record.no, s);
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        pw = new PrintWriter(new FileWriter("__log.txt", true), true);
        try {
            log("=================================");
            log("start.");
            log("=================================");

            String propertyName = "extract.properties";
            Properties props = new Properties();
            if (args.length > 0) {
                propertyName = args[0];
            }
            props.load(new FileInputStream(propertyName));

            raf = new RandomAccessFile("last_info.txt", "rw");

            // These four properties must be present and numeric. Otherwise parseInt throws, and
            // the outer catch logs it before any thread starts.
            int startDirIdx = Integer.parseInt(props.getProperty("start_dir"));
            log("start from dir " + startDirIdx);

            atomInsertCnt.set(Integer.parseInt(props.getProperty("insert_count")));
            log("insert_count:" + atomInsertCnt.get());

            atomProcessFailCnt.set(Integer.parseInt(props.getProperty("fail_count")));
            log("fail_count:" + atomProcessFailCnt.get());

            int queueSize = Integer.parseInt(props.getProperty("queue_size"));
            log("queue_size:" + queueSize);
            // put blocks when a queue is full, which holds the reader to the pace of the clients
            // and the writer.
            processQueue = new ArrayBlockingQueue<>(queueSize);
            insertQueue = new ArrayBlockingQueue<>(queueSize);

            // Started before reading, so clients can take records while the directories are still
            // being read.
            new Thread() {
                public void run() {
                    serve();
                }
            }.start();

            new Thread() {
                public void run() {
                    try {
                        writeFeatures();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();

            String dataPath = props.getProperty("data_path");
            File topDir = new File(dataPath);
            int readCountAll = 0;

            // Directories and their .tpl files are sorted by name, so record numbers follow the
            // same order on every run over the same data.
            String[] dirs = topDir.list();
            Arrays.sort(dirs);
            for (String name : dirs) {
                File d = new File(topDir, name);
                if (!d.isDirectory())
                    continue;
                String[] tpls = d.list(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return name.endsWith(".tpl");
                    }
                });
                Arrays.sort(tpls);
                for (String tpl : tpls) {
                    FpRecord rec = new FpRecord();
                    rec.dir = d;
                    // The id is the name up to the first dot: 00012.tpl gives 00012, and a.b.tpl
                    // gives a.
                    rec.id = tpl.split("\\.")[0];
                    rec.tpl = CommonUtil.readFile(new File(d, tpl));
                    // The number is taken in read order, which is the order writeLastInfo
                    // restores.
                    rec.no = putNum.getAndIncrement();
                    processQueue.put(rec);
                    ++readCountAll;
                    if (readCountAll % 1000 == 0)
                        log("read " + readCountAll);
                }
            }
            log("read finish:" + readCountAll + " files.");

            // Polls every 10s until writeLastInfo has seen every record read. The serving and
            // writer threads loop forever, so System.exit is needed to end the process.
            while (insertNum.get() < putNum.get())
                Thread.sleep(10000);
            String s = String.format("FINAL: insert:%d,processFail:%d", atomInsertCnt.get(), atomProcessFailCnt.get());
            log(s);
            int feaCountAll = 0;
            log("All feature count:" + feaCountAll);
            log("Finished!");
            System.exit(0);
        } catch (Exception e) {
            log(CommonUtil.getTrace(e));
        }
    }

    /**
     * Sole consumer of insertQueue. A record with a feature is written to its directory as id.fea
     * and counted as inserted, and a record without one counts as a process failure. Each branch
     * passes the record to writeLastInfo once, which lets the wait in main end.
     */
    private static void writeFeatures() throws InterruptedException {
        int n = 0;
        while (true) {
            {
                FpRecord record = insertQueue.take();
                if (record.fea != null) {
                    try {
                        CommonUtil.writeFile(record.fea, new File(record.dir, record.id + ".fea"));
                        n = atomInsertCnt.incrementAndGet();
                        writeLastInfo(record);
                    } catch (Exception e) {
                        if (e instanceof MongoException.DuplicateKey) {
                            n = atomInsertCnt.incrementAndGet();
                            writeLastInfo(record);
                        } else {
                            // Any other write failure is logged and not counted, but it still goes
                            // to writeLastInfo. The 10 second pause then delays the next record.
                            String s = "Insert fail:" + record.id;
                            log("----" + s);
                            log("----Waiting 10s...");
                            writeLastInfo(record);
                            Thread.sleep(10000);
                            continue;
                        }
                    }
                    // The carriage return keeps the running count on one console line. Every
                    // thousandth insert also logs the totals and the queue and map sizes.
                    System.out.print(n + "\r");
                    if (n % 1000 == 0) {
                        String s = String.format("insert:%d,processFail:%d", atomInsertCnt.get(), atomProcessFailCnt.get());
                        log(s);
                        s = String.format("queue size(process/insert):%d/%d,map size:%d", processQueue.size(), insertQueue.size(), infoMap.size());
                        log(s);
                    }
                } else {
                    atomProcessFailCnt.incrementAndGet();
                    log("----Extract fail:" + record.id);
                    writeLastInfo(record);
                }
            }
        }
    }

    /**
     * Accepts clients on port 8888 without end, one thread each, and the finally block closes the
     * socket whether handle returns or throws. If the port cannot be bound, the error is logged
     * and no records are sent.
     */
    private static void serve() {
        try {
            ServerSocket serverSocket = new ServerSocket(8888);
            while (true) {
                final Socket socket = serverSocket.accept();
                log("accept client: " + socket.getRemoteSocketAddress());
                new Thread() {
                    public void run() {
                        try {
                            handle(socket);
                        } catch (Exception e) {
                            log(CommonUtil.getTrace(e));
                        } finally {
                            try {
                                socket.close();
                            } catch (IOException e) {
                                log(CommonUtil.getTrace(e));
                            }
                        }
                    }
                }.start();
            }
        } catch (IOException e) {
            log(CommonUtil.getTrace(e));
        }
    }

    private static byte[] readBytes(DataInputStream in, int length) throws IOException {
        if (length < 0)
            throw new IOException("Invalid length: " + length);
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] buf = new byte[8192];
        int remaining = length;
        while (remaining > 0) {
            int n = in.read(buf, 0, Math.min(buf.length, remaining));
            if (n < 0)
                throw new EOFException();
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * Sends one record and waits for its answer before taking the next, so each client has at most
     * one record in flight. The message order must match the client's: UTF id, int length and
     * bytes, then a boolean followed by length and feature or by a UTF trace.
     */
    private static void handle(Socket socket) throws IOException, InterruptedException, ClassNotFoundException {
        DataInputStream is = new DataInputStream(socket.getInputStream());
        DataOutputStream os = new DataOutputStream(socket.getOutputStream());
        while (true) {
            FpRecord record = processQueue.take();
            try {
                os.writeUTF(record.id);
                os.writeInt(record.tpl.length);
                os.write(record.tpl);
                if (is.readBoolean()) {
                    int len = is.readInt();
                    // A negative length makes readBytes throw an IOException, which sends the
                    // record back to processQueue.
                    record.fea = readBytes(is, len);
                    insertQueue.put(record);
                } else {
                    record.msg = is.readUTF();
                    log("----extract fail:" + record.id);
                    log(record.msg);
                    // Handed on without a feature, so the writer counts it as processFail.
                    insertQueue.put(record);
                }
            } catch (IOException e) {
                log(CommonUtil.getTrace(e));
                // After an I/O error the record goes back for another client, and this connection
                // is given up.
                processQueue.put(record);
                return;
            }
        }
    }
}
