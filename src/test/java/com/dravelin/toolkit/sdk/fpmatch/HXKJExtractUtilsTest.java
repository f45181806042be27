/*
 * Checks HXKJExtractUtils extraction, verification and feature coding on the sample WSQ image:
 * scores of an exact match against shifted and turned copies, extracted finger and palm features,
 * encode and decode round trips, and conversion of FPR templates. Extraction and verification work
 * on byte features, while decodeFp, decodePm and encode move between those bytes and FpFeature and
 * PalmFeature objects.
 */
package com.dravelin.toolkit.sdk.fpmatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravelin.toolkit.common.GrayImage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class HXKJExtractUtilsTest {

    static GrayImage sample() throws Exception {
        return GrayImage.fromWsq(HXKJExtractUtilsTest.class.getResourceAsStream("/sample.wsq").readAllBytes());
    }

    /** the image turned by some degrees about its centre, then moved, on a white ground */
    static GrayImage moved(GrayImage gi, double degrees, int dx, int dy) {
        // The canvas is filled white before the rotation is set, so the fill covers the whole
        // area; the rotation then applies to drawImage, which places the image at dx, dy.
        BufferedImage bi = new BufferedImage(gi.width, gi.height, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = bi.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, gi.width, gi.height);
        g.rotate(Math.toRadians(degrees), gi.width / 2.0, gi.height / 2.0);
        g.drawImage(gi.toBufferedImage(), dx, dy, null);
        g.dispose();
        return GrayImage.from(bi);
    }

    @Test
    public void verifyScoresTheSamePrintAboveAShiftedOrTurnedCopyForEachType() throws Exception {
        GrayImage gi = sample();
        // Two extractions of the same image stand for an exact match, and the shifted and turned
        // copies for a lesser one.
        byte[] f1 = HXKJExtractUtils.extractTenFpData(1, gi);
        byte[] f2 = HXKJExtractUtils.extractTenFpData(1, gi);
        // their minutia pairs vote for many more transforms than the matcher keeps
        byte[] shifted = HXKJExtractUtils.extractTenFpData(1, moved(gi, 0, 30, 20));
        byte[] turned = HXKJExtractUtils.extractTenFpData(1, moved(gi, 20, 0, 0));
        for (String type : new String[] {"TT", "LT", "TL", "LL"}) {
            // For each type string the identical pair must score higher, with more paired
            // minutiae, than either copy, and pair each minutia with the same index.
            VerifyResult same = HXKJExtractUtils.verifyFp(f1, f2, type, 1);
            for (byte[] other : new byte[][] {shifted, turned}) {
                VerifyResult diff = HXKJExtractUtils.verifyFp(f1, other, type, 1);
                assertTrue(type, same.scores[0] > diff.scores[0]);
                assertTrue(type, same.pairs.size() > diff.pairs.size());
            }
            assertTrue(type, same.scores.length > 1);
            for (VerifyResult.Pair p : same.pairs) {
                assertEquals(type, p.pIdx, p.gIdx);
            }
            // An exact match gives zero dxG2P, dyG2P and rG2P and equal centres that lie inside
            // the image.
            assertEquals(0, same.dxG2P);
            assertEquals(0, same.dyG2P);
            assertEquals(0, same.rG2P);
            assertEquals(same.cxP, same.cxG);
            assertEquals(same.cyP, same.cyG);
            assertTrue(same.cxP > 0 && same.cxP < gi.width && same.cyP > 0 && same.cyP < gi.height);
        }
        try {
            // Any other type string is refused with an exception.
            HXKJExtractUtils.verifyFp(f1, f2, "TX", 1);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("type error", e.getMessage());
        }
    }

    @Test
    public void extractionsDecodeBack() throws Exception {
        GrayImage gi = sample();
        // The position argument comes back as pos, while latent extraction sets pos 1; all three
        // give impType 3, the image size, a 3072-byte feature and no ncore or rdelta for this
        // sample.
        FpFeature ten = HXKJExtractUtils.extractTenFp(2, gi);
        FpFeature tenEx = HXKJExtractUtils.extractTenFpEx(3, gi);
        FpFeature lat = HXKJExtractUtils.extractLatFp(gi);
        assertEquals(2, ten.pos);
        assertEquals(3, tenEx.pos);
        assertEquals(1, lat.pos);
        for (FpFeature f : new FpFeature[] {ten, tenEx, lat}) {
            assertEquals(3, f.impType);
            assertEquals(545, f.width);
            assertEquals(622, f.height);
            assertTrue(f.minutiae.length > 100 && f.minutiae.length <= FpMatchSDK.MAX_MNT_NUM);
            assertNull(f.ncore);
            assertNull(f.rdelta);
            assertEquals(3072, f.feature.length);
        }
        PalmFeature pp = HXKJExtractUtils.extractFourPalm(2, gi);
        PalmFeature lp = HXKJExtractUtils.extractLatPalm(gi);
        assertEquals(2, pp.pos);
        assertEquals(11, lp.impType);
        // Latent and four-palm extraction of the same image agree minutia for minutia, checked
        // here by count and one x value.
        assertTrue(pp.minutiae.length > ten.minutiae.length);
        assertEquals(pp.minutiae.length, lp.minutiae.length);
        assertEquals(pp.minutiae[5].x, lp.minutiae[5].x);
        try {
            // Palm position 4 is refused, as are finger positions 0 and 11, which lie on either
            // side of the positions 1 to 3 accepted above.
            HXKJExtractUtils.extractFourPalmData(4, gi);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        for (int fp : new int[] {0, 11}) {
            try {
                HXKJExtractUtils.extractTenFpData(fp, gi);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void encodeThenDecodeKeepsTheFeature() {
        FpFeature f = new FpFeature();
        f.impType = 1;
        f.pos = 6;
        f.width = 640;
        f.height = 640;
        f.pattern1 = 'A';
        f.pattern2 = 'W';
        f.ncore = new MntFeature.Core();
        f.ncore.x = 300;
        f.ncore.y = 310;
        f.ncore.d = 90;
        f.ncore.q = 60;
        f.ldelta = new MntFeature.Delta();
        f.ldelta.x = 120;
        f.ldelta.y = 400;
        f.ldelta.q = 50;
        f.minutiae = new MntFeature.Minutia[3];
        for (int i = 0; i < 3; i++) {
            f.minutiae[i] = new MntFeature.Minutia();
            f.minutiae[i].x = (short) (100 + i);
            f.minutiae[i].y = (short) (200 + i);
            f.minutiae[i].d = (short) (30 * i);
            f.minutiae[i].q = 80;
        }
        MntFeature.RidgeCount rc = new MntFeature.RidgeCount();
        rc.index = 2;
        rc.count = 5;
        rc.quality = 7;
        f.minutiae[0].ridgeCounts = new MntFeature.RidgeCount[] {rc};

        // decodeFp keeps the given array as feature rather than a copy, returns null for absent
        // cores and deltas, and gives minutiae without ridge counts an empty array, not null.
        byte[] data = HXKJExtractUtils.encode(f);
        FpFeature d = HXKJExtractUtils.decodeFp(data);
        assertSame(data, d.feature);
        assertEquals('A', d.pattern1);
        assertEquals('W', d.pattern2);
        assertEquals(6, d.pos);
        assertEquals(310, d.ncore.y);
        assertEquals(90, d.ncore.d);
        assertNull(d.ucore);
        assertEquals(400, d.ldelta.y);
        assertNull(d.rdelta);
        assertEquals(3, d.minutiae.length);
        assertEquals(102, d.minutiae[2].x);
        assertEquals(60, d.minutiae[2].d);
        assertEquals(1, d.minutiae[0].ridgeCounts.length);
        assertEquals(5, d.minutiae[0].ridgeCounts[0].count);
        assertEquals(2, d.minutiae[0].ridgeCounts[0].index);
        assertEquals(0, d.minutiae[1].ridgeCounts.length);
        assertNull(HXKJExtractUtils.decodeFp(null));
        try {
            // A zero-filled buffer of feature size is refused, with the name of the native
            // conversion at the start of the message.
            HXKJExtractUtils.decodeFp(new byte[3072]);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("HFp_Feature2FullFeature error"));
        }

        PalmFeature pm = new PalmFeature();
        pm.pos = PalmFeature.LeftLower;
        pm.impType = PalmFeature.LiveScanPalm;
        pm.width = 2000;
        pm.height = 2000;
        pm.minutiae = f.minutiae;
        // Palm features round trip through encode and decodePm the same way.
        PalmFeature pd = HXKJExtractUtils.decodePm(HXKJExtractUtils.encode(pm));
        assertEquals(PalmFeature.LeftLower, pd.pos);
        assertEquals(2000, pd.width);
        assertEquals(3, pd.minutiae.length);
        assertEquals(201, pd.minutiae[1].y);
    }

    @Test
    public void fprTemplateConvertsAndBadOnesAreRefused() {
        // two minutiae: (y 256, x 256, 90 degrees) and (y 0, x 0, 0 degrees)
        byte[] fpr = {0, 2, 0x00, 0x08, 0x40, (byte) 180, 0, 0, 0, 0, 0x00, 0x04, 0x20, (byte) 240, 0, 0, 0, 0};
        FpFeature f = HXKJExtractUtils.decodeFp(HXKJExtractUtils.fprFea2hxkjFea(fpr));
        assertEquals(400, f.width);
        assertEquals(2, f.minutiae.length);
        assertArrayEquals(new short[] {256, 256, 90}, new short[] {f.minutiae[0].y, f.minutiae[0].x, f.minutiae[0].d});
        assertArrayEquals(new short[] {0, 0, 0}, new short[] {f.minutiae[1].y, f.minutiae[1].x, f.minutiae[1].d});
        assertNull(HXKJExtractUtils.fprFea2GaFea(null, 400, 400));
        // Bad inputs: a lone byte with no full header, a count of 2 with room for one minutia, and
        // a count of 255 with no minutiae.
        for (byte[] bad : new byte[][] {{0}, {0, 2, 0, 0, 0, 0, 0, 0, 0, 0}, {0, (byte) 255}}) {
            try {
                HXKJExtractUtils.fprFea2hxkjFea(bad);
                fail();
            } catch (IllegalArgumentException e) {
                assertEquals("Invalid parameter.", e.getMessage());
            }
        }
        try {
            // fprFea2GaFea refuses a width of 99 with the same message.
            HXKJExtractUtils.fprFea2GaFea(fpr, 99, 400);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Invalid parameter.", e.getMessage());
        }
    }
}
