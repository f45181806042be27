package com.dravelin.toolkit.fpt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dravelin.toolkit.fpt.rec.CCBDJGHX;
import com.dravelin.toolkit.fpt.rec.CHCBDJGHX;
import com.dravelin.toolkit.fpt.rec.DCBDJGHX;
import com.dravelin.toolkit.fpt.rec.FingerPrint;
import com.dravelin.toolkit.fpt.rec.SZFingerPrint;
import com.dravelin.toolkit.fpt.rec.SZZW;
import com.dravelin.toolkit.fpt.rec.SZZWCXQQ;
import com.dravelin.toolkit.fpt.rec.XCFingerPrint;
import com.dravelin.toolkit.fpt.rec.XCZW;
import com.dravelin.toolkit.fpt.rec.XCZWCXQQ;
import com.dravelin.toolkit.fpt.rec.ZCBDJGHX;
import com.dravelin.toolkit.fpt.rec.ZDY;
import com.dravelin.toolkit.fpt.rec.ZWCCBZ;
import com.dravelin.toolkit.fpt.rec.ZWCHCBZ;
import com.dravelin.toolkit.fpt.rec.ZWZDCBZ;

import java.nio.charset.Charset;
import java.util.Arrays;

import org.junit.Test;

public class FptCodecTest {

    static final String[] VERSIONS = {"0300", "0301", "0400"};

    static void print(FingerPrint fp, byte[] image) {
        fp.zwfx.dir = 90;
        fp.zwfx.dirrange = 10;
        fp.zxd.x = 250;
        fp.zxd.y = 260;
        fp.zxd.xyrange = 5;
        fp.zxd.dir = 180;
        fp.zxd.dirrange = 20;
        fp.zxd.quality = 1;
        for (int i = 0; i < 3; i++) {
            FingerPrint.Minutia m = new FingerPrint.Minutia();
            m.x = 100 + i;
            m.y = 200 + i;
            m.dir = 30 * i;
            fp.tzd.add(m);
        }
        fp.zdyxx = "自定义".getBytes(Charset.forName("GBK"));
        fp.txspfxcd.from("640");
        fp.txczfxcd.from("640");
        fp.txfbl.from("500");
        fp.txysffdm.from("0000");
        fp.image = image;
    }

    /** A file with the header, a ten-print record and a latent record, each with one print. */
    static FptFile sample(String version, byte[] tpImage, byte[] latImage) {
        FptFile f = new FptFile();
        f.version = version;
        f.fssj.from("20240101120000");
        f.fsdwdm.from("110000000000");
        f.fsdwmc.from("北京市公安局");
        f.fsr.from("李四");
        f.bz.from("备注");
        SZZW sz = new SZZW();
        sz.rybh.from("R1100000000002024000001");
        sz.kh.from("K1234567890123456789");
        sz.xm.from("张三");
        sz.csrq.from("19800101");
        SZFingerPrint sfp = new SZFingerPrint();
        sfp.zw.from("02");
        sfp.zwwxfl1.from("1");
        sfp.zwwxfl2.from("4");
        print(sfp, tpImage);
        sz.fingerPrints.add(sfp);
        f.szzwList.add(sz);
        XCZW xc = new XCZW();
        xc.ajbh.from("A1100000000002024000001");
        xc.kh.from("C1234567890123456789");
        xc.jyaq.from("入室盗窃案");
        XCFingerPrint xfp = new XCFingerPrint();
        xfp.zwxh.from("01");
        xfp.zwbh.from("A1100000000020240001");
        xfp.zwwxfl.from("3");
        print(xfp, latImage);
        xc.fingerPrints.add(xfp);
        f.xczwList.add(xc);
        return f;
    }

    static void assertPrint(FingerPrint fp, byte[] image) {
        assertEquals(Integer.valueOf(90), fp.zwfx.dir);
        assertEquals(Integer.valueOf(260), fp.zxd.y);
        assertEquals(Integer.valueOf(1), fp.zxd.quality);
        assertNull(fp.fzx.x);
        assertEquals(3, fp.tzd.size());
        assertEquals(Integer.valueOf(102), fp.tzd.get(2).x);
        assertEquals(Integer.valueOf(60), fp.tzd.get(2).dir);
        assertEquals("自定义", new String(fp.zdyxx, Charset.forName("GBK")));
        assertEquals("500", fp.txfbl.toString());
        assertArrayEquals(image, fp.image);
    }

    @Test
    public void eachVersionDecodesWhatItEncodes() throws Exception {
        byte[] image = new byte[640 * 640];
        Arrays.fill(image, (byte) 7);
        for (String v : VERSIONS) {
            FptFile f = FPTDecoder.decode(FPTEncoder.encode(sample(v, image, new byte[] {1, 2, 3})));
            assertEquals(v, f.version);
            assertEquals("20240101120000", f.fssj.toString());
            assertEquals("北京市公安局", f.fsdwmc.toString());
            assertEquals("李四", f.fsr.toString());
            assertEquals(1, f.szzwList.size());
            SZZW sz = f.szzwList.get(0);
            assertEquals("R1100000000002024000001", sz.rybh.toString());
            assertEquals("张三", sz.xm.toString());
            SZFingerPrint sfp = sz.fingerPrints.get(0);
            assertEquals("02", sfp.zw.toString());
            assertEquals("4", sfp.zwwxfl2.toString());
            assertPrint(sfp, image);
            XCZW xc = f.xczwList.get(0);
            assertEquals("A1100000000002024000001", xc.ajbh.toString());
            assertEquals("入室盗窃案", xc.jyaq.toString());
            XCFingerPrint xfp = xc.fingerPrints.get(0);
            assertEquals("01", xfp.zwxh.toString());
            assertEquals("3", xfp.zwwxfl.toString());
            assertPrint(xfp, new byte[] {1, 2, 3});
            // kh has 20 characters in 0300 and 0301, 23 in 0400
            assertEquals("K1234567890123456789", sz.kh.toString());
        }
    }

    @Test
    public void khTakesTwentyCharactersAndJjComesFrom0301On() throws Exception {
        for (String v : VERSIONS) {
            FptFile f = sample(v, null, null);
            f.szzwList.get(0).kh.from("K1234567890123456789XY");
            f.xczwList.get(0).jj.from("110000");
            try {
                FptFile d = FPTDecoder.decode(FPTEncoder.encode(f));
                assertEquals("0400", v);
                assertEquals("K1234567890123456789XY", d.szzwList.get(0).kh.toString());
                assertEquals("110000", d.xczwList.get(0).jj.toString());
            } catch (IllegalArgumentException e) {
                assertEquals("数据长度超出范围：K1234567890123456789XY", e.getMessage());
            }
            f.szzwList.get(0).kh.from("K1234567890123456789");
            assertEquals(v.equals("0300") ? "" : "110000",
                    FPTDecoder.decode(FPTEncoder.encode(f)).xczwList.get(0).jj.toString());
        }
        FptFile f = sample("0301", null, null);
        char[] text = new char[512];
        Arrays.fill(text, 'a');
        f.xczwList.get(0).jyaq.from(new String(text));
        try {
            FPTEncoder.encode(f);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        f.xczwList.get(0).jyaq.from(new String(text, 0, 506));
        assertEquals(506, FPTDecoder.decode(FPTEncoder.encode(f)).xczwList.get(0).jyaq.toString().length());
    }

    @Test
    public void version0400CarriesEveryRecordType() throws Exception {
        FptFile f = sample("0400", null, null);
        ZWZDCBZ zd = new ZWZDCBZ();
        zd.ajbh.from("A1");
        zd.rybh.from("R1");
        zd.bdrxm.from("王五");
        f.zwzdcbzList.add(zd);
        ZWCCBZ cc = new ZWCCBZ();
        cc.rybh2.from("R2");
        cc.fhrq.from("20240102");
        f.zwccbzList.add(cc);
        ZWCHCBZ ch = new ZWCHCBZ();
        ch.xczwxh2.from("03");
        f.zwchcbzList.add(ch);
        XCZWCXQQ xq = new XCZWCXQQ();
        xq.sjzwajbh.from("A2");
        f.xczwcxqqList.add(xq);
        SZZWCXQQ sq = new SZZWCXQQ();
        sq.sjzwcxmd.from("1");
        f.szzwcxqqList.add(sq);
        ZCBDJGHX zc = new ZCBDJGHX();
        zc.rzrxm.from("赵六");
        for (int i = 0; i < 2; i++) {
            ZCBDJGHX.Cand c = new ZCBDJGHX.Cand();
            c.rybh.from("R" + i);
            zc.hx.add(c);
        }
        f.zcbdjghxList.add(zc);
        DCBDJGHX dc = new DCBDJGHX();
        DCBDJGHX.Cand dcc = new DCBDJGHX.Cand();
        dcc.xczwxh.from("05");
        dc.hx.add(dcc);
        f.dcbdjghxList.add(dc);
        CCBDJGHX ccb = new CCBDJGHX();
        ccb.sjzwrybh.from("R3");
        f.ccbdjghxList.add(ccb);
        CHCBDJGHX chc = new CHCBDJGHX();
        CHCBDJGHX.Cand chcc = new CHCBDJGHX.Cand();
        chcc.hxdf.from("9000");
        chc.hx.add(chcc);
        f.chcbdjghxList.add(chc);
        ZDY zdy = new ZDY();
        zdy.xtlx.from("1100");
        zdy.data = "自定义数据".getBytes(Charset.forName("GBK"));
        f.zdyList.add(zdy);

        FptFile d = FPTDecoder.decode(FPTEncoder.encode(f));
        assertEquals("R1", d.zwzdcbzList.get(0).rybh.toString());
        assertEquals("王五", d.zwzdcbzList.get(0).bdrxm.toString());
        assertEquals("20240102", d.zwccbzList.get(0).fhrq.toString());
        assertEquals("03", d.zwchcbzList.get(0).xczwxh2.toString());
        assertEquals("A2", d.xczwcxqqList.get(0).sjzwajbh.toString());
        assertEquals("1", d.szzwcxqqList.get(0).sjzwcxmd.toString());
        assertEquals("赵六", d.zcbdjghxList.get(0).rzrxm.toString());
        assertEquals("R1", d.zcbdjghxList.get(0).hx.get(1).rybh.toString());
        assertEquals("05", d.dcbdjghxList.get(0).hx.get(0).xczwxh.toString());
        assertEquals(0, d.ccbdjghxList.get(0).hx.size());
        assertEquals("R3", d.ccbdjghxList.get(0).sjzwrybh.toString());
        assertEquals("9000", d.chcbdjghxList.get(0).hx.get(0).hxdf.toString());
        assertEquals("1100", d.zdyList.get(0).xtlx.toString());
        assertEquals("自定义数据", new String(d.zdyList.get(0).data, Charset.forName("GBK")));
        assertEquals(1, d.szzwList.size());
        assertEquals(1, d.xczwList.size());
    }

    static void assertRefused(byte[] data, String message) throws Exception {
        try {
            FPTDecoder.decode(data);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void badFilesAreRefused() throws Exception {
        assertRefused("XYZ0300".getBytes(), "文件不是FPT文件");
        assertRefused("FPT0500".getBytes(), "无法识别的FPT版本：0500");
        FptFile f = new FptFile();
        f.version = "0500";
        try {
            FPTEncoder.encode(f);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("未知版本：0500", e.getMessage());
        }
        for (String v : new String[] {"0300", "0301"}) {
            byte[] data = FPTEncoder.encode(sample(v, new byte[] {1, 2, 3}, null));
            String s = new String(data, "ISO-8859-1");
            // the image length of the ten-print, then its zdyxx length, made larger than the file
            int at = s.indexOf("3\0\0\0\0\0\u0001\u0002\u0003");
            byte[] bad = data.clone();
            System.arraycopy("999999".getBytes(), 0, bad, at, 6);
            assertRefused(bad, "格式错误");
            bad = data.clone();
            int zdy = s.lastIndexOf("6\0\0\0", at);
            System.arraycopy("9999".getBytes(), 0, bad, zdy, 4);
            assertRefused(bad, "格式错误");
        }
    }

    @Test
    public void version0301DropsThePrintBeforeAMissingOne() throws Exception {
        FptFile f = sample("0301", null, null);
        SZZW sz = f.szzwList.get(0);
        for (int i = 3; i <= 4; i++) {
            SZFingerPrint fp = new SZFingerPrint();
            fp.zw.from("0" + i);
            sz.fingerPrints.add(fp);
        }
        byte[] data = FPTEncoder.encode(f);
        String s = new String(data, "ISO-8859-1");
        // blank the length of the third print (sequence number 3, finger 04)
        int third = s.lastIndexOf("3\u000004") - 6;
        Arrays.fill(data, third, third + 6, (byte) ' ');
        SZZW d = FPTDecoder.decode(data).szzwList.get(0);
        assertEquals("error", d.bz.toString());
        assertEquals(1, d.fingerPrints.size());
        assertEquals("02", d.fingerPrints.get(0).zw.toString());
    }
}
