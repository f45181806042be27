/*
 * Tests TestUtil's WSQ cropping and feature extraction, its two layouts of ten-finger feature
 * files, CommonUtil's reading of WSQ images from .fea files, and the upsert of finger-pair
 * features into MongoDB. The feature and file builders here are also used by MainAppTest to make
 * its input files. The Mongo test runs against an in-memory server bound to a free port.
 */
package com.dravelin.toolkit.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravelin.toolkit.common.CommonUtil;
import com.dravelin.toolkit.common.GrayImage;
import com.dravelin.toolkit.sdk.fpmatch.HXKJExtractUtils;
import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Logs go to a StringWriter that no test reads.
     */
    final TestUtil tu = new TestUtil(new PrintWriter(new StringWriter()));

    static byte[] sample() throws Exception {
        return TestUtilTest.class.getResourceAsStream("/sample.wsq").readAllBytes();
    }

    /**
     * A feature of TestUtil.FeatureSize bytes whose first byte b tells the fingers apart in the
     * assertions.
     */
    static byte[] fea(int b) {
        byte[] f = new byte[TestUtil.FeatureSize];
        f[0] = (byte) b;
        return f;
    }

    /** The .fea layout that CommonUtil.getWsqDatas reads: flags, 5676-byte blocks, ten lengths, images. */
    static byte[] feaFile(byte[][] wsqs) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        byte[] flags = new byte[10];
        // Only flag 4 is set. The ten lengths follow as big-endian ints, and a null image gives 0
        // and no bytes. For images {1,2} at slot 0 and {3} at slot 9, the file is 10 + 5676 + 40 +
        // 3 = 5729 bytes.
        flags[4] = 1;
        out.write(flags);
        out.write(new byte[5676]);
        for (byte[] w : wsqs) {
            out.writeInt(w == null ? 0 : w.length);
        }
        for (byte[] w : wsqs) {
            if (w != null) {
                out.write(w);
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void wsqImagesAreCroppedAndExtracted() throws Exception {
        GrayImage big = tu.cropWsq(sample());
        assertEquals(400, big.width);
        assertEquals(400, big.height);
        GrayImage small = tu.crop(sample(), TestUtil.rectSmall);
        assertEquals(256, small.width);
        assertEquals(360, small.height);
        // A null WSQ gives a null image rather than an exception.
        assertNull(tu.crop(null, TestUtil.rectBig));
        byte[] fea = tu.processOneWsq(sample());
        assertEquals(400, HXKJExtractUtils.decodeFp(fea).width);
        assertTrue(HXKJExtractUtils.decodeFp(fea).minutiae.length > 0);
    }

    @Test
    public void featureFilesAndWsqDatasRoundTrip() throws Exception {
        // Finger 8 has the wrong size, so writing and reading it back must give null for it.
        byte[][] feas = new byte[10][];
        feas[1] = fea(1);
        feas[7] = fea(7);
        feas[8] = new byte[5];
        File file = tmp.newFile();
        tu.writeTpFeaFile(feas, file);
        byte[][] back = tu.getTpFeaData(file, false);
        assertArrayEquals(feas[1], back[1]);
        assertArrayEquals(feas[7], back[7]);
        assertNull(back[8]);

        // The second layout, read when the flag is true: ten flags, then for each flagged finger
        // its feature followed by GallerySize bytes.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] flags = new byte[10];
        flags[2] = 1;
        flags[3] = 1;
        bytes.write(flags);
        for (int i = 2; i <= 3; i++) {
            bytes.write(fea(i));
            bytes.write(new byte[TestUtil.GallerySize]);
        }
        CommonUtil.writeFile(bytes.toByteArray(), file);
        back = tu.getTpFeaData(file, true);
        assertArrayEquals(fea(3), back[3]);

        byte[][] wsqs = new byte[10][];
        wsqs[0] = new byte[] {1, 2};
        wsqs[9] = new byte[] {3};
        CommonUtil.writeFile(feaFile(wsqs), file);
        byte[][] read = CommonUtil.getWsqDatas(file);
        assertArrayEquals(wsqs[0], read[0]);
        assertArrayEquals(wsqs[9], read[9]);
        assertNull(read[5]);
        // 43 matches the ten 4-byte lengths plus the 3 image bytes, which is the part after the
        // flags and the 5676-byte block.
        assertEquals(43, CommonUtil.getWsqDataFromFile(file).length);
    }

    @Test
    public void fingerPairsAreUpserted() throws Exception {
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress at = server.bind();
        MongoClient client = new MongoClient(at.getHostString(), at.getPort());
        try {
            DBCollection col = client.getDB("hbie").getCollection("tenfp");
            byte[][] feas = new byte[10][];
            feas[0] = fea(10);
            feas[1] = fea(11);
            feas[2] = fea(12);
            // Fingers 0, 1 and 2 give four documents: 01 and 10 from the first pair, and 23 and 32
            // from the second, with finger 3 as null. The result is the passed count of 10 plus
            // those four.
            assertEquals(14, tu.updateSmallFpData(col, feas, 10, "5_x"));
            assertEquals(4, col.count());
            DBObject d01 = col.findOne(new BasicDBObject("_id", "5_x_01"));
            assertEquals(2, d01.get("_v"));
            List<?> fs = (List<?>) d01.get("fea");
            assertArrayEquals(feas[0], (byte[]) fs.get(0));
            assertArrayEquals(feas[1], (byte[]) fs.get(1));
            List<?> f32 = (List<?>) col.findOne(new BasicDBObject("_id", "5_x_32")).get("fea");
            assertNull(f32.get(0));
            assertArrayEquals(feas[2], (byte[]) f32.get(1));
            // In 5_x_10 the order is reversed, so its second feature is finger 0, marked by first
            // byte 10.
            assertEquals(10, ((byte[]) ((List<?>) col.findOne(new BasicDBObject("_id", "5_x_10")).get("fea")).get(1))[0]);
            assertEquals(12, ((byte[]) ((List<?>) col.findOne(new BasicDBObject("_id", "5_x_23")).get("fea")).get(0))[0]);
            // a second upsert of the same pairs replaces them
            assertEquals(4, tu.updateSmallFpData(col, feas, 0, "5_x"));
            assertEquals(4, col.count());
        } finally {
            client.close();
            server.shutdown();
        }
    }
}
