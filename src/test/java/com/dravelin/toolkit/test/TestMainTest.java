/*
 * Checks TestMain's image helpers pixel by pixel, and checks that its main stops when the
 * FpMatchSDK licence file is missing.
 */
package com.dravelin.toolkit.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravelin.toolkit.common.CommonUtil;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class TestMainTest {

    @Test
    public void imagesTurnStretchAndFlip() {
        // an odd side, each pixel a colour of its own
        BufferedImage img = new BufferedImage(7, 7, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 7; y++) {
            for (int x = 0; x < 7; x++) {
                // Pixel n, from 1 to 49, gets 0x010203 times n. Each channel stays under 256, so
                // 49 gives 0x316293 and every pixel differs.
                img.setRGB(x, y, 0x010203 * (y * 7 + x + 1));
            }
        }
        BufferedImage turned = TestMain.transform(img);
        BufferedImage flipped = TestMain.flipImage(img);
        for (int y = 0; y < 7; y++) {
            for (int x = 0; x < 7; x++) {
                // a quarter turn anticlockwise takes the top right corner to the top left
                assertEquals(x + "," + y, img.getRGB(6 - y, x), turned.getRGB(x, y));
                // flipImage mirrors left to right: column x takes column 6 - x of the same row.
                assertEquals(img.getRGB(6 - x, y), flipped.getRGB(x, y));
            }
        }
        BufferedImage wide = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        // resize swaps the sides: 30 by 20 comes back as 20 by 30.
        BufferedImage tall = TestMain.resize(wide);
        assertEquals(20, tall.getWidth());
        assertEquals(30, tall.getHeight());
    }

    @Test
    public void verifyingTheTwoFeaturesStopsAtTheMissingLicence() throws Exception {
        // Creates two zero-filled 3072-byte .mnt files at the fixed paths that main reads. The
        // test still expects the licence error from static initialisation.
        CommonUtil.writeFile(new byte[3072], "D:\\data\\lt\\gansu\\mnt\\0000000000000007_1.mnt");
        CommonUtil.writeFile(new byte[3072], "D:\\data\\lt\\gansu\\mnt\\0000000000000021_1.mnt");
        try {
            TestMain.main(new String[0]);
            fail();
        } catch (ExceptionInInitializerError e) {
            assertTrue(e.getCause().getMessage().contains("FpMatchSDK.lic"));
        }
    }
}
