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
        BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        img.setRGB(3, 0, 0xFF0000);
        // a quarter turn anticlockwise takes the top right corner to the top left
        assertEquals(0xFF0000, TestMain.transform(img).getRGB(0, 0) & 0xFFFFFF);
        assertEquals(0xFF0000, TestMain.flipImage(img).getRGB(0, 0) & 0xFFFFFF);
        assertEquals(0, TestMain.flipImage(img).getRGB(3, 0) & 0xFFFFFF);
        BufferedImage wide = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        BufferedImage tall = TestMain.resize(wide);
        assertEquals(20, tall.getWidth());
        assertEquals(30, tall.getHeight());
    }

    @Test
    public void verifyingTheTwoFeaturesStopsAtTheMissingLicence() throws Exception {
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
