/*
 * Runs ExtractFileServer and ExtractClient as child JVMs in a temporary folder holding
 * extract.properties and five .tpl templates, among them a one-byte one. A bare socket client
 * takes one record and leaves before the real client connects; the .fea files, the counts in
 * __log.txt and the id in last_info.txt are then checked.
 */
package com.dravelin.toolkit.extractfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravelin.toolkit.common.CommonUtil;
import com.dravelin.toolkit.sdk.fpmatch.FpFeature;
import com.dravelin.toolkit.sdk.fpmatch.HXKJExtractUtils;

import java.io.DataInputStream;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExtractServerClientTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** An FPR template: two header bytes (the second the count), then 8 bytes a minutia. */
    static byte[] fpr(int... yx) {
        // Each coordinate is stored plus 256 and split over three bytes: for y 10 and x 20 the
        // stored 266 and 276 give bytes 40, 132 and 34; the direction byte is always 180.
        byte[] t = new byte[2 + yx.length / 2 * 8];
        t[1] = (byte) (yx.length / 2);
        for (int i = 0; i < yx.length / 2; i++) {
            int y = yx[2 * i] + 256;
            int x = yx[2 * i + 1] + 256;
            t[2 + 8 * i] = (byte) ((y & 0x3F) << 2);
            t[3 + 8 * i] = (byte) ((y >> 6) | (x & 7) << 5);
            t[4 + 8 * i] = (byte) (x >> 3);
            t[5 + 8 * i] = (byte) 180;
        }
        return t;
    }

    Process start(File dir, String main) throws Exception {
        // Each child JVM gets this test's class path and JNA library path, runs in dir, and writes
        // its merged output to <main>.out there.
        return new ProcessBuilder("java", "-Xss4m", "-Djna.library.path=" + System.getProperty("jna.library.path"),
                "-cp", System.getProperty("java.class.path"), main)
                .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, main + ".out")).start();
    }

    @Test
    public void serverFinishesWithEveryRecordDoneFailedOnesIncluded() throws Exception {
        File dir = tmp.getRoot();
        Files.write(new File(dir, "extract.properties").toPath(), ("data_path=data\nstart_dir=0\ninsert_count=0\n"
                + "fail_count=0\nqueue_size=10\nserver_host=localhost\nthread_count=2\n").getBytes());
        File a = new File(dir, "data/a");
        File b = new File(dir, "data/b");
        a.mkdirs();
        b.mkdirs();
        CommonUtil.writeFile(fpr(10, 20, 30, 40), new File(a, "1.tpl"));
        CommonUtil.writeFile(fpr(50, 60), new File(a, "2.tpl"));
        CommonUtil.writeFile(fpr(70, 80, 90, 100, 110, 120), new File(b, "3.tpl"));
        CommonUtil.writeFile(new byte[] {1}, new File(b, "4.tpl"));
        // 5.fea can't be written, being a folder
        CommonUtil.writeFile(fpr(130, 140), new File(b, "5.tpl"));
        new File(b, "5.fea").mkdir();

        Process server = start(dir, ExtractFileServer.class.getName());
        // The pause lets the server start listening on port 8888 before anyone connects.
        Thread.sleep(1000);
        // a client that hangs up after its first record
        try (Socket s = new Socket("localhost", 8888)) {
            // Reads one record, a UTF string then a length-prefixed byte block, and closes the
            // socket without sending anything back.
            DataInputStream in = new DataInputStream(s.getInputStream());
            in.readUTF();
            in.readFully(new byte[in.readInt()]);
        }
        Process client = start(dir, ExtractClient.class.getName());
        try {
            // The server must exit on its own within a minute despite the dropped client.
            assertTrue(server.waitFor(60, TimeUnit.SECONDS));
        } finally {
            server.destroyForcibly();
            client.destroyForcibly();
        }
        // The third minutia of 3.tpl decodes back at y 110, x 120, so the 256 offset the helper
        // added is gone.
        FpFeature f = HXKJExtractUtils.decodeFp(CommonUtil.readFile(new File(b, "3.fea")));
        assertEquals(3, f.minutiae.length);
        assertEquals(110, f.minutiae[2].y);
        assertEquals(120, f.minutiae[2].x);
        assertTrue(new File(a, "1.fea").exists());
        assertTrue(new File(a, "2.fea").exists());
        assertFalse(new File(b, "4.fea").exists());
        String log = new String(CommonUtil.readFile(new File(dir, "__log.txt")));
        assertTrue(log, log.contains("FINAL: insert:3,processFail:1"));
        assertTrue(log.contains("Finished!"));
        String last = new String(CommonUtil.readFile(new File(dir, "last_info.txt")));
        assertTrue(last, last.contains("id:5,"));
    }
}
