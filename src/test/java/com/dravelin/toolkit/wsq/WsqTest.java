/*
 * Tests WSQUtils decoding, encoding and FPT padding through the external wsq.exe, and the placing
 * of ten-print images from an FPT file by finger code. It also tests WsqMain splitting a local
 * .tdf into WSQ files, and TdfUtil exchanging .tdf files with a socket server that saves the
 * images sent back.
 */
package com.dravelin.toolkit.wsq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravelin.toolkit.common.GrayImage;
import com.dravelin.toolkit.fpt.FPTEncoder;
import com.dravelin.toolkit.fpt.FptFile;
import com.dravelin.toolkit.fpt.FptUtils;
import com.dravelin.toolkit.fpt.rec.SZFingerPrint;
import com.dravelin.toolkit.fpt.rec.SZZW;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class WsqTest {

    static byte[] sample() throws Exception {
        return WsqTest.class.getResourceAsStream("/sample.wsq").readAllBytes();
    }

    @Test
    public void wsqDecodesEncodesAndPadsFptImages() throws Exception {
        byte[] wsq = sample();
        GrayImage gi = WSQUtils.decodeWsq(wsq);
        assertEquals(545, gi.width);
        assertEquals(622, gi.height);
        assertArrayEquals(GrayImage.fromWsq(wsq).raw, gi.raw);
        // Encoding and decoding again must give back identical pixels, not just an image of the
        // same size.
        GrayImage back = WSQUtils.decodeWsq(WSQUtils.encodeWsq(gi.raw, gi.width, gi.height));
        assertEquals(545, back.width);
        assertArrayEquals(gi.raw, back.raw);

        // Code 1419 pads the 545 by 622 image into 640 by 640 at the top left. Pixel (7, 10) moves
        // from 545*10+7 to 640*10+7, and column 600 of row 630, outside the image, is 255.
        byte[] padded = WSQUtils.docodeFptImg("1419", wsq);
        assertEquals(640 * 640, padded.length);
        assertEquals(gi.raw[545 * 10 + 7], padded[640 * 10 + 7]);
        assertEquals((byte) 255, padded[640 * 630 + 600]);
        // Code 0000 returns the very same array.
        assertSame(wsq, WSQUtils.docodeFptImg("0000", wsq));
        try {
            WSQUtils.decodeWsq(new byte[] {1, 2, 3});
            fail();
        } catch (java.io.IOException e) {
            assertTrue(e.getMessage().startsWith("execute wsq.exe error"));
        }
        // wsqexe is a static field, so it is restored in the finally for the other tests.
        File exe = WSQUtils.wsqexe;
        WSQUtils.wsqexe = new File("no-such-wsq.exe");
        try {
            WSQUtils.decodeWsq(wsq);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("can not find no-such-wsq.exe", e.getMessage());
        } finally {
            WSQUtils.wsqexe = exe;
        }
    }

    @Test
    public void tenPrintImagesLandAtTheirFingers() throws Exception {
        FptFile f = new FptFile();
        f.version = "0400";
        SZZW sz = new SZZW();
        sz.rybh.from("R1");
        sz.kh.from("K1");
        // Finger codes 03 and 07 land at indexes 2 and 6; the other slots stay null.
        for (String zw : new String[] {"03", "07"}) {
            SZFingerPrint fp = new SZFingerPrint();
            fp.zw.from(zw);
            fp.txysffdm.from("1419");
            fp.image = sample();
            sz.fingerPrints.add(fp);
        }
        f.szzwList.add(sz);
        File file = File.createTempFile("tenprint", ".fpt");
        FPTEncoder.encode(f, file);
        byte[][] images = FptUtils.getTpImagesFromFpt(file);
        assertEquals(640 * 640, images[2].length);
        assertEquals(640 * 640, images[6].length);
        assertEquals(null, images[0]);
        byte[][] images2 = new byte[10][];
        // Besides filling the array, the call returns the rybh and kh fields in that order.
        assertEquals(List.of("R1", "K1"), FptUtils.getInfoAndTpImagesFromFpt(file, images2));
        assertArrayEquals(images[6], images2[6]);
        byte[][] images3 = new byte[10][];
        FptUtils.getInfoAndTpImagesFromSzzw(sz, images3);
        assertArrayEquals(images[2], FptUtils.getTpImagesFromSzzw(sz)[2]);
        assertArrayEquals(images[2], images3[2]);
        file.delete();
    }

    /**
     * A .tdf body made of a text head, one WSQ image, three other bytes and a second WSQ image.
     */
    static byte[] tdf() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("TDF head".getBytes());
        out.write(sample());
        out.write(new byte[] {0, 1, 2});
        out.write(sample());
        return out.toByteArray();
    }

    @Test
    public void wsqMainExtractsTheTdfImages() throws Exception {
        // Where backslash is not a path separator, this whole string is one file name in the
        // working folder.
        Files.write(new File("D:\\data\\tdf\\TP00653945A.tdf").toPath(), tdf());
        WsqMain.main(new String[0]);
        for (int i = 1; i <= 2; i++) {
            // Each image found is written under tdf_temp, named with the input path and a
            // two-digit number, so two images give _01 and _02 and no _03.
            File wsq = new File("tdf_temp/D:\\data\\tdf\\TP00653945A_0" + i + ".wsq");
            assertArrayEquals(sample(), Files.readAllBytes(wsq.toPath()));
        }
        assertTrue(!new File("tdf_temp/D:\\data\\tdf\\TP00653945A_03.wsq").exists());
    }

    @Test(timeout = 30000)
    public void writeWsqFileSendsBackTheImagesOfEachTdf() throws Exception {
        File dir = new File("tdf_in");
        dir.mkdir();
        new File("tdf").mkdir();
        // 0.tdf sorts before a.tdf, so the failing file goes first and the server must carry on to
        // a.tdf after it.
        Files.write(new File(dir, "a.tdf").toPath(), tdf());
        // holds no image, so the tool fails on it
        Files.write(new File(dir, "0.tdf").toPath(), new byte[] {1, 2, 3});
        Thread server = new Thread(() -> {
            try {
                stubs.TdfServer.main(new String[] {dir.getPath()});
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        server.start();
        // Gives the server time to listen on port 11111 before the client connects.
        Thread.sleep(500);
        TdfUtil.host = "localhost";
        try {
            new TdfUtil().writeWsqFile();
            // The server closes the connection after its last file, and the client's next read
            // ends in EOFException.
            fail();
        } catch (EOFException expected) {
        }
        // The join makes sure the server has written its files before they are checked.
        server.join();
        assertArrayEquals(sample(), Files.readAllBytes(new File(dir, "a_01.wsq").toPath()));
        assertArrayEquals(sample(), Files.readAllBytes(new File(dir, "a_02.wsq").toPath()));
        assertTrue(!new File(dir, "0_01.wsq").exists());
    }
}
