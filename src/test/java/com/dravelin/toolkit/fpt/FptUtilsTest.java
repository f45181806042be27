/*
 * Checks the FptUtils helpers on files FPTEncoder writes from FptCodecTest.sample: record and
 * field lookups, latent images as BMP and version-dependent pattern codes, plus what each helper
 * returns for an empty file or missing records.
 */
package com.dravelin.toolkit.fpt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravelin.toolkit.common.GrayImage;
import com.dravelin.toolkit.fpt.rec.XCZW;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FptUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    File write(FptFile f) throws Exception {
        File file = tmp.newFile();
        FPTEncoder.encode(f, file);
        return file;
    }

    @Test
    public void recordHelpersReadTheFile() throws Exception {
        File file = write(FptCodecTest.sample("0400", null, null));
        assertEquals("0400", FptUtils.getFptFile(file).version);
        assertEquals(1, FptUtils.getSzzwList(file).size());
        assertEquals(1, FptUtils.getXczwList(file).size());
        assertEquals(Arrays.asList("R1100000000002024000001"), FptUtils.getPersonIdsFromFpt(file));
        // Ten-print person info is the rybh then the kh of the ten-print record; case info below
        // is the ajbh then the kh of the latent record.
        assertEquals(Arrays.asList("R1100000000002024000001", "K1234567890123456789"), FptUtils.getTpPersonInfoFromFpt(file));
        assertEquals(Arrays.asList("A1100000000002024000001", "C1234567890123456789"), FptUtils.getCaseInfoFromFpt(file));
        assertEquals("K1234567890123456789", FptUtils.getKhFromFpt(file));
        // Each latent print contributes its zwbh.
        assertEquals(Arrays.asList("A1100000000020240001"), FptUtils.getXczwbhListFromFpt(file));

        File notFpt = tmp.newFile();
        assertTrue(FptUtils.getSzzwList(notFpt).isEmpty());
        assertNull(FptUtils.getPersonIdsFromFpt(notFpt));
        assertTrue(FptUtils.getXczwbhListFromFpt(notFpt).isEmpty());
        assertTrue(FptUtils.getTpPersonInfoFromFpt(notFpt).isEmpty());
        assertNull(FptUtils.getKhFromFpt(notFpt));
        FptFile tpOnly = FptCodecTest.sample("0400", null, null);
        tpOnly.xczwList.clear();
        File tp = write(tpOnly);
        assertTrue(FptUtils.getCaseInfoFromFpt(tp).isEmpty());
        assertNull(FptUtils.getOneLatImageFromFpt(tp));
    }

    @Test
    public void latentImagesComeOutAsBmp() throws Exception {
        byte[] raw = new byte[512 * 512];
        // One nonzero byte at index 513, row 1 column 1 of a 512-wide image, makes a shifted or
        // flipped BMP fail the comparison.
        raw[513] = 9;
        File file = write(FptCodecTest.sample("0300", null, raw));
        // getOneLatImageFromFpt returns BMP bytes, so GrayImage.from can read them.
        GrayImage bmp = GrayImage.from(FptUtils.getOneLatImageFromFpt(file));
        assertEquals(512, bmp.width);
        assertArrayEquals(raw, bmp.raw);
        XCZW xczw = FptUtils.getXczwList(file).get(0);
        List<byte[]> images = FptUtils.getLatImagesFromXczw(xczw);
        assertArrayEquals(raw, GrayImage.from(images.get(0)).raw);

        // A 100-byte image, no image at all, and a latent record without prints each give null
        // instead of BMP bytes.
        assertNull(FptUtils.getOneLatImageFromFpt(write(FptCodecTest.sample("0300", null, new byte[100]))));
        assertNull(FptUtils.getOneLatImageFromFpt(write(FptCodecTest.sample("0300", null, null))));
        FptFile noPrint = FptCodecTest.sample("0300", null, null);
        noPrint.xczwList.get(0).fingerPrints.clear();
        assertNull(FptUtils.getOneLatImageFromFpt(write(noPrint)));
    }

    @Test
    public void patternCodesDependOnTheVersion() {
        FptString s = new FptString(1);
        // The same FPT code maps to different letters by version: 2 is R in 0300 but L in 0400, 3
        // is L in 0301 but R in 0400, and an unknown code gives char 0.
        assertEquals('R', FptUtils.patFpt2GA("0300", s.from("2")));
        assertEquals('L', FptUtils.patFpt2GA("0400", s.from("2")));
        assertEquals('L', FptUtils.patFpt2GA("0301", s.from("3")));
        assertEquals('R', FptUtils.patFpt2GA("0400", s.from("3")));
        assertEquals('W', FptUtils.patFpt2GA("0400", s.from("4")));
        assertEquals('A', FptUtils.patFpt2GA("0300", s.from("1")));
        assertEquals(0, FptUtils.patFpt2GA("0300", s.from("9")));
    }

    @Test
    public void fptTestStopsAtTheMissingLicence() throws Exception {
        // FptTest converts each latent print of the FPT file at its fixed path to a feature
        new File("out").mkdir();
        // The sample is written, with a blank 640 by 640 latent image, to the fixed path FptTest
        // reads.
        FPTEncoder.encode(FptCodecTest.sample("0400", null, new byte[640 * 640]),
                new File("D:\\hbie\\appwork\\data\\shandong\\乙女右拇\\3707033000002016040009.FPT"));
        try {
            // FptTest lives in the unnamed package, which can't be imported from here, so main is
            // found and called by reflection.
            Class.forName("FptTest").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            fail();
        } catch (InvocationTargetException e) {
            // Invocation wraps main's exception, whose own cause names the missing FpMatchSDK.lic
            // file.
            assertTrue(e.getCause().getCause().getMessage().contains("FpMatchSDK.lic"));
        }
    }
}
