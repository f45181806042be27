/*
 * Runs worker threads that each connect to a server on port 8888, receive template bytes and send
 * back converted feature bytes. main reads server_host and an optional thread_count from a
 * properties file and starts that many threads, each running handle. A request is a UTF id, an int
 * length and that many bytes. A reply is true, an int length and the feature bytes, or false and a
 * UTF stack trace. main must open pw before any thread calls log.
 */
package com.dravelin.toolkit.extractfp;

import com.dravelin.toolkit.common.CommonUtil;
import com.dravelin.toolkit.sdk.fpmatch.HXKJExtractUtils;
import com.dravelin.toolkit.test.TestUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.Socket;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class ExtractClient {
    static PrintWriter pw;
    static DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Synchronized so lines from the worker threads do not interleave; SimpleDateFormat is not
     * synchronized itself, so the shared df is only used under this lock.
     */
    static synchronized void log(String s) {
        s = df.format(new Date()) + " | " + s;
        System.err.println(s);
        pw.println(s);
    }

    public static void main(String[] args) throws Exception {
        pw = new PrintWriter(new FileWriter("__log_client.txt", true), true);
        try {
            String propertyName = "extract.properties";
            Properties props = new Properties();
            // The first argument, if given, replaces the default properties file name.
            if (args.length > 0)
                propertyName = args[0];
            props.load(new FileInputStream(propertyName));
            final String host = props.getProperty("server_host");
            if (host == null || host.isEmpty()) {
                log("----server_host not specified.");
                return;
            }
            log("server_host:" + host);
            // Defaults to the processor count. A missing or non-numeric thread_count makes
            // parseInt throw, and the default stays. Example: 8 processors and no thread_count
            // start 8 threads.
            int threadCount = Runtime.getRuntime().availableProcessors();
            try {
                threadCount = Integer.parseInt(props.getProperty("thread_count"));
            } catch (Exception ignored) {
            }
            log("Using process thread count:" + threadCount);
            for (int i = 0; i < threadCount; ++i) {
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            handle(host);
                        } catch (Exception e) {
                            log(CommonUtil.getTrace(e));
                        }
                    }
                }).start();
            }
        } catch (IOException e) {
            log(CommonUtil.getTrace(e));
        }
    }

    /**
     * Reads exactly length bytes in chunks of at most 8192, since one read may return fewer bytes
     * than asked. Example: length 20000 takes at least three reads, such as 8192, 8192 and 3616.
     * Zero gives an empty array. A negative length, or end of stream before the last byte, raises
     * an IOException.
     */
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

    private static void handle(String host) throws IOException, ClassNotFoundException, InterruptedException {

        new TestUtil(pw);

        // A ConnectException waits 10 seconds and retries the connection; any other failure that
        // reaches the outer catch is logged and ends this thread.
        while (true) {
            try {
                Socket socket = new Socket(host, 8888);
                DataOutputStream os = new DataOutputStream(socket.getOutputStream());
                DataInputStream is = new DataInputStream(socket.getInputStream());
                log("Connected to host:" + host);
                while (true) {
                    String id = null;
                    try {
                        id = is.readUTF();
                        int length = is.readInt();
                        byte[] tpl = readBytes(is, length);
                        System.out.println("read record:" + id);
                        byte[] feature = HXKJExtractUtils.fprFea2hxkjFea(tpl);
                        System.out.println("after extract:" + id);
                /* 准备发送 */
                        os.writeBoolean(true);
                        os.writeInt(feature.length);
                        os.write(feature);
                    } catch (Exception e) {
                        // Any failure in reading or converting is answered with false and the
                        // trace, which the server logs and stores as the record's message. If this
                        // write itself fails, the exception reaches the outer catch.
                        os.writeBoolean(false);
                        String exTrace = CommonUtil.getTrace(e);
                        log("----id:" + id);
                        log(exTrace);
                        os.writeUTF(exTrace);
                    }
                }
            } catch (Exception e) {
                if (e instanceof ConnectException) {
                    System.out.println("connection fail...");
                    Thread.sleep(10000);
                    continue;
                }
                log(CommonUtil.getTrace(e));
                break;
            }
        }
    }
}
