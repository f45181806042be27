/*
 * Reads FPT data from files or byte arrays through FPTDecoder and pulls parts out of the decoded
 * FptFile: SZZW and XCZW record lists, decoded images, identifier strings and matcher features.
 * Most file-based helpers read, decode and use the first record. On failure they log through
 * println and return an empty list, null or an array of nulls instead of throwing. Feature
 * extraction goes through feaConvert, which fills a GAFeature from a print's singular points,
 * minutiae and pattern codes and hands it to FpMatchSDK. patFpt2GA translates the
 * version-dependent pattern codes into the letters the GAFeature holds.
 */
package com.dravelin.toolkit.fpt;

import com.dravelin.toolkit.common.CommonUtil;
import com.dravelin.toolkit.common.GrayImage;
import com.dravelin.toolkit.fpt.rec.FingerPrint;
import com.dravelin.toolkit.fpt.rec.SZFingerPrint;
import com.dravelin.toolkit.fpt.rec.SZZW;
import com.dravelin.toolkit.fpt.rec.XCFingerPrint;
import com.dravelin.toolkit.fpt.rec.XCZW;
import com.dravelin.toolkit.sdk.fpmatch.FpMatchSDK;
import com.dravelin.toolkit.sdk.fpmatch.GAFeature;
import com.dravelin.toolkit.sdk.fpmatch.Minutia;
import com.dravelin.toolkit.sdk.fpmatch.SingularPoints;
import com.dravelin.toolkit.wsq.WSQUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FptUtils {
    public static Logger log = LoggerFactory.getLogger(FptUtils.class);

    /**
     * Sends messages at debug level, so the failure messages below only appear when debug logging
     * is enabled; a null argument throws.
     */
    public static void println(Object o) {
        log.debug(o.toString());
    }

    public static FptFile getFptFile(byte[] fptData) throws Exception {
        return FPTDecoder.decode(fptData);
    }

    public static FptFile getFptFile(File fpt) throws Exception {
        return getFptFile(CommonUtil.readFile(fpt));
    }

    public static List<SZZW> getSzzwList(File fpt) {
        List<SZZW> szFps = new ArrayList<>();
        try {
            // Only read failures (IOException) are caught here; decode failures are already
            // handled by the byte[] overload, which returns an empty list.
            szFps.addAll(getSzzwList(CommonUtil.readFile(fpt)));
        } catch (IOException e) {
            println(CommonUtil.getTrace(e));
        }
        return szFps;
    }
    public static List<SZZW> getSzzwList(byte[] fptData){
        List<SZZW> szFps = new ArrayList<>();
        try {
            FptFile f = FPTDecoder.decode(fptData);
            if (f.szzwList != null) {
                // Returns the decoded file's own list, so changes to it show up in that FptFile; a
                // null list or a decode exception gives a new empty list.
                szFps = f.szzwList;
            }
        } catch (Exception e) {
            println(CommonUtil.getTrace(e));
        }
        return szFps;
    }

    public static List<XCZW> getXczwList(File fpt) {
        List<XCZW> xcFps = new ArrayList<>();
        try {
            xcFps.addAll(getXczwList(CommonUtil.readFile(fpt)));
        } catch (IOException e) {
            println(CommonUtil.getTrace(e));
        }
        return xcFps;
    }
    public static List<XCZW> getXczwList(byte[] fptData){
        List<XCZW> xcFps = new ArrayList<>();
        try {
            FptFile f = FPTDecoder.decode(fptData);
            // Same rule as getSzzwList: a null list or a decode exception gives an empty list.
            if (f.xczwList != null) {
                xcFps = f.xczwList;
            }
        } catch (Exception e) {
            println(CommonUtil.getTrace(e));
        }
        return xcFps;
    }

    public static byte[][] getTpImagesFromSzzw(SZZW szzw) {
        List<SZFingerPrint> fps = szzw.fingerPrints;
        // Ten slots indexed by finger position minus one, so zw 1 goes to slot 0 and zw 10 to slot
        // 9; positions with no print stay null.
        byte[][] images = new byte[10][];

        for (int i=0; i<fps.size(); i++) {
            SZFingerPrint fp = fps.get(i);
            // A non-numeric zw, or one outside 1..10, throws outside the try and ends the whole
            // method; only image decoding is caught per finger.
            int pos = Integer.parseInt(fp.zw.toString()) - 1;
            try {
                images[pos] = WSQUtils.docodeFptImg(fp.txysffdm.toString(), fp.image);
            } catch (Exception e) {
                println(CommonUtil.getTrace(e));
            }
        }
        return images;
    }

    public static List<byte[]> getLatImagesFromXczw(XCZW xczw) {
        List<XCFingerPrint> fps = xczw.fingerPrints;
        List<byte[]> images = new ArrayList<>(fps.size());

        for (int i=0; i<fps.size(); i++) {
            XCFingerPrint fp = fps.get(i);
            // Every latent image is converted as 512x512 pixels whatever its length;
            // getOneLatImageFromFpt checks the length first.
            images.add(CommonUtil.raw2bmp(fp.image, 512, 512));
        }

        return images;
    }

    public static byte[] getOneLatImageFromFpt(File fpt) {
        String name = fpt.getName();
        List<XCZW> xczws = getXczwList(fpt);
        if (xczws.isEmpty()) {
            println("no xczw data:"+name);
            return null;
        }
        // Only the first XCZW record and its first print are used.
        XCZW xczw = xczws.get(0);
        List<XCFingerPrint> fps = xczw.fingerPrints;
        if (fps.size() == 0) {
            println("no xcfp data:"+name);
            return null;
        }
        byte[] raw = fps.get(0).image;
        if (raw == null) {
            println("null lat image:"+name);
            return null;
        }
        // Only a 262144-byte buffer (512*512, one byte per pixel) is converted; any other size is
        // logged and gives null.
        if (raw.length == 512*512) {
            return CommonUtil.raw2bmp(raw, 512, 512);
        } else {
            println(String.format("lat raw image size(%s):%s", raw.length, name));
            return null;
        }
    }

    public static byte[][] getTpImagesFromFpt(File fpt) {
        // Returned even when there is no SZZW record, so callers get ten nulls, not null.
        byte[][] images = new byte[10][];
        List<SZZW> szzws = getSzzwList(fpt);
        if (szzws.isEmpty()) {
            return images;
        }
        SZZW szzw = szzws.get(0);
        List<SZFingerPrint> fps = szzw.fingerPrints;

        for (int i=0; i<fps.size(); i++) {
            SZFingerPrint fp = fps.get(i);
            int pos = Integer.parseInt(fp.zw.toString()) - 1;
            try {
                images[pos] = WSQUtils.docodeFptImg(fp.txysffdm.toString(), fp.image);
            } catch (Exception e) {
                println(CommonUtil.getTrace(e));
            }
        }
        return images;
    }
    public static List<String> getTpPersonInfoFromFpt(File fpt) {
        List<SZZW> szzws = getSzzwList(fpt);
        if (szzws.isEmpty()) {
            // A missing record gives an empty list; otherwise index 0 is rybh and index 1 is kh.
            return new ArrayList<>(2);
        }
        SZZW szzw = szzws.get(0);
        List<String> infos = new ArrayList<>(2);
        infos.add(szzw.rybh.toString());
        infos.add(szzw.kh.toString());
        return infos;
    }
    public static List<String> getCaseInfoFromFpt(File fpt) {
        List<XCZW> xczws = getXczwList(fpt);
        if (xczws.isEmpty()) {
            return new ArrayList<>(2);
        }
        XCZW xczw = xczws.get(0);
        List<String> infos = new ArrayList<>(2);
        // Index 0 is ajbh and index 1 is kh.
        infos.add(xczw.ajbh.toString());
        infos.add(xczw.kh.toString());
        return infos;
    }
    /**
     * Does the person-info and image extraction with one decode: fills the caller's images array
     * in place and returns rybh and kh. The array needs a slot for the highest zw (10 slots for zw
     * 10).
     */
    public static List<String> getInfoAndTpImagesFromFpt(File fpt, byte[][] images) {
        List<SZZW> szzws = getSzzwList(fpt);
        if (szzws.isEmpty()) {
            return new ArrayList<>(2);
        }
        SZZW szzw = szzws.get(0);
        String rybh = szzw.rybh.toString();
        String kh = szzw.kh.toString();
        List<String> infos = new ArrayList<>(2);
        infos.add(rybh);
        infos.add(kh);
        List<SZFingerPrint> fps = szzw.fingerPrints;

        for (int i=0; i<fps.size(); i++) {
            SZFingerPrint fp = fps.get(i);
            int pos = Integer.parseInt(fp.zw.toString()) - 1;
            try {
                images[pos] = WSQUtils.docodeFptImg(fp.txysffdm.toString(), fp.image);
            } catch (Exception e) {
                println(CommonUtil.getTrace(e));
            }
        }
        return infos;
    }
    /**
     * Same as above for a record that is already decoded; slots this record does not set keep
     * whatever the array held before.
     */
    public static List<String> getInfoAndTpImagesFromSzzw(SZZW szzw, byte[][] images) {
        String rybh = szzw.rybh.toString();
        String kh = szzw.kh.toString();
        List<String> infos = new ArrayList<>(2);
        infos.add(rybh);
        infos.add(kh);
        List<SZFingerPrint> fps = szzw.fingerPrints;

        for (int i=0; i<fps.size(); i++) {
            SZFingerPrint fp = fps.get(i);
            int pos = Integer.parseInt(fp.zw.toString()) - 1;
            try {
                images[pos] = WSQUtils.docodeFptImg(fp.txysffdm.toString(), fp.image);
            } catch (Exception e) {
                println(CommonUtil.getTrace(e));
            }
        }
        return infos;
    }

    public static String getKhFromFpt(File fpt) {
        List<SZZW> szzws = getSzzwList(fpt);
        if (szzws.isEmpty()) {
            // Returns null, not an empty string, when there is no SZZW record.
            return null;
        }
        SZZW szzw = szzws.get(0);
        return szzw.kh.toString();
    }

    public static List<String> getPersonIdsFromFpt(File fpt) {
        List<SZZW> szFps = null;
        FptFile fptFile = null;
        try {
            // Unlike the helpers above, this collects rybh from every SZZW record. A decode
            // failure prints a stack trace and ends in the null return.
            fptFile = FPTDecoder.decode(CommonUtil.readFile(fpt));
            szFps = fptFile.szzwList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (szFps == null || szFps.isEmpty()) {
            println("no image found");
            return null;
        }

        String rybh = null;
        List<String> pids = new ArrayList<>();
        for (SZZW szzw : szFps) {
            rybh = szzw.rybh.toString();
            pids.add(rybh);
        }
        return pids;
    }

    public static List<byte[]> getLatFpFea(File fpt, boolean fullfill) {
        List<XCZW> xcFps = null;
        FptFile fptFile = null;
        try {
            fptFile = FPTDecoder.decode(CommonUtil.readFile(fpt));
            xcFps = fptFile.xczwList;
        } catch (Exception e) {
            println("decode fpt fail:"+fpt.getName());
            // A decode failure is rethrown wrapped. A file without XCZW records returns null. A
            // conversion failure only skips that one print.
            throw new RuntimeException(e);
        }
        if (xcFps == null || xcFps.isEmpty()) {
            println("no image found");
            return null;
        }

        List<byte[]> feas = new ArrayList<>(10);
        for (XCZW xczw : xcFps) {
            List<XCFingerPrint> fps = xczw.fingerPrints;
            for (int i=0; i<fps.size(); i++) {
                byte[] fea;
                // Picks the image-assisted or the point-only conversion. Either way, an exception
                // or a null result drops only that print, so the list can be shorter than the
                // number of prints.
                if (fullfill) {
                    try {
                        fea = feaConvertFullfill(fptFile.version, fps.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                } else {
                    try {
                        fea = feaConvert(fptFile.version, fps.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                }
                if (fea == null) {
                    System.out.println("null feature");
                    continue;
                }
                feas.add(fea);
            }
        }
        return feas;
    }

    public static List<String> getXczwbhListFromFpt(File fpt) {
        String fptName = fpt.getName();
        List<String> bhs = new LinkedList<>();
        List<XCZW> xcFps;
        try {
            FptFile fptFile = FPTDecoder.decode(CommonUtil.readFile(fpt));
            xcFps = fptFile.xczwList;
        } catch (Exception e) {
            println("decode fpt fail:"+fpt.getName());
            return bhs;
        }
        // A decode failure gives an empty list. zwbh values are collected one per print in record
        // order, duplicates included.
        if (xcFps.isEmpty()) {
            println("empty data:"+fptName);
            return bhs;
        }

        for (XCZW xczw : xcFps) {
            List<XCFingerPrint> fps = xczw.fingerPrints;
            for (XCFingerPrint fp : fps) {
                bhs.add(fp.zwbh.toString());
            }
        }
        return bhs;
    }

    public static Map<String, byte[]> getFullfillLatFpFeasWithZwbh(File fpt) {
        String fptName = fpt.getName();
        List<XCZW> xcFps;
        FptFile fptFile;
        try {
            fptFile = FPTDecoder.decode(CommonUtil.readFile(fpt));
            xcFps = fptFile.xczwList;
        } catch (Exception e) {
            println("decode fpt fail:"+fpt.getName());
            return null;
        }
        if (xcFps.isEmpty()) {
            println("empty data:"+fptName);
            return null;
        }

        // Insertion order follows record and print order; a repeated zwbh replaces the earlier
        // feature but keeps its original position.
        Map<String, byte[]> maps = new LinkedHashMap<>();
        byte[] fea;
        for (XCZW xczw : xcFps) {
            List<XCFingerPrint> fps = xczw.fingerPrints;
            for (XCFingerPrint fp : fps) {
                String zwbh = fp.zwbh.toString();
                // Starting from an empty array means a conversion exception leaves a length-0
                // value, which fails the length check below and so leaves the print out.
                fea = new byte[0];
                try {
                    fea = feaConvertFullfill(fptFile.version, fp);
                } catch (Exception e) {
                    log.error("convert fail:" + fptName + "(" + zwbh + ")", e);
                }
                // Only a full FeatureLength (3072-byte) result is kept; the null returned after a
                // nonzero SDK result is dropped as well.
                if (fea != null && fea.length == FeatureLength) {
                    maps.put(zwbh, fea);
                }
            }
        }
        return maps;
    }

    public static Map<String, byte[]> getFullfillLatFpFeasWithXh(File fpt) {
        String fptName = fpt.getName();
        List<XCZW> xcFps;
        FptFile fptFile;
        try {
            fptFile = FPTDecoder.decode(CommonUtil.readFile(fpt));
            xcFps = fptFile.xczwList;
        } catch (Exception e) {
            println("decode fpt fail:"+fpt.getName());
            return null;
        }
        if (xcFps.isEmpty()) {
            println("empty data:"+fptName);
            return null;
        }

        Map<String, byte[]> maps = new LinkedHashMap<>();
        byte[] fea;
        for (XCZW xczw : xcFps) {
            String ajbh = xczw.ajbh.toString();
            List<XCFingerPrint> fps = xczw.fingerPrints;
            for (XCFingerPrint fp : fps) {
                String zwxh = fp.zwxh.toString();
                fea = new byte[0];
                try {
                    fea = feaConvertFullfill(fptFile.version, fp);
                } catch (Exception e) {
                    log.error("convert fail:" + fptName + "(" + zwxh + ")", e);
                }
                if (fea != null && fea.length == FeatureLength) {
                    // The key joins case number and print sequence, so ajbh A1 with zwxh 02 gives
                    // A1_02; prints from different records clash only when both parts match.
                    maps.put(ajbh+"_"+zwxh, fea);
                }
            }
        }
        return maps;
    }

    /**
     * Size of the buffer feaConvert gives the SDK, and the exact length the map builders require
     * of a result.
     */
    public static final int FeatureLength = 3072;

    public static byte[] feaConvert(String fptversion, FingerPrint fp, boolean fullfill) throws Exception {
        GrayImage img = null;
        if (fp.image != null) {
            // A raw buffer of exactly 409600, 262144 or 160000 bytes becomes a square gray image
            // of 640, 512 or 400 pixels; any other length goes to WSQUtils.decodeWsq.
            for (int size : new int[]{640, 512, 400}) {
                if (fp.image.length == size*size) {
                    img = new GrayImage(size, size, fp.image);
                    break;
                }
            }
            if (img == null) {
                img = WSQUtils.decodeWsq(fp.image);
            }
        }

        GAFeature gaf = new GAFeature();
        // With no image, width and height default to 640.
        gaf.width = img == null ? 640 : img.width;
        gaf.height = img == null ? 640 : img.height;
        // pos 1 and type 4 are the XCFingerPrint defaults; an SZFingerPrint replaces pos with its
        // zw and type with 3.
        gaf.pos = 1;
        gaf.type = 4;

        if (fp instanceof SZFingerPrint) {
            try {
                gaf.pos = Integer.parseInt(((SZFingerPrint)fp).zw.toString());
            } catch (NumberFormatException e) {}
            gaf.type = 3;
        }

        gaf.sps = new SingularPoints();
        // Each singular point is read in its own try. An exception, such as from a missing point,
        // resets only that point to zero coordinates with quality 4 and leaves the others as read.
        try {
            gaf.sps.n_core_x = fp.zxd.x.shortValue();
            gaf.sps.n_core_y = fp.zxd.y.shortValue();
            gaf.sps.n_core_d = fp.zxd.dir.shortValue();
            gaf.sps.n_core_q = fp.zxd.quality.shortValue();
        } catch (Exception e) {
            gaf.sps.n_core_x = 0;
            gaf.sps.n_core_y = 0;
            gaf.sps.n_core_d = 0;
            gaf.sps.n_core_q = 4;
        }
        try {
            gaf.sps.u_core_x = fp.fzx.x.shortValue();
            gaf.sps.u_core_y = fp.fzx.y.shortValue();
            gaf.sps.u_core_d = fp.fzx.dir.shortValue();
            gaf.sps.u_core_q = fp.fzx.quality.shortValue();
        } catch (Exception e) {
            gaf.sps.u_core_x = 0;
            gaf.sps.u_core_y = 0;
            gaf.sps.u_core_d = 0;
            gaf.sps.u_core_q = 4;
        }
        try {
            gaf.sps.l_delta_x = fp.zsj.x.shortValue();
            gaf.sps.l_delta_y = fp.zsj.y.shortValue();
            gaf.sps.l_delta_q = fp.zsj.quality.shortValue();
        } catch (Exception e) {
            gaf.sps.l_delta_x = 0;
            gaf.sps.l_delta_y = 0;
            gaf.sps.l_delta_q = 4;
        }
        try {
            gaf.sps.r_delta_x = fp.ysj.x.shortValue();
            gaf.sps.r_delta_y = fp.ysj.y.shortValue();
            gaf.sps.r_delta_q = fp.ysj.quality.shortValue();
        } catch (Exception e) {
            gaf.sps.r_delta_x = 0;
            gaf.sps.r_delta_y = 0;
            gaf.sps.r_delta_q = 4;
        }

        gaf.count = 0;
        // Minutiae with x or y at or below zero are skipped, and the ones kept get quality 1;
        // three minutiae with one at x 0 give count 2.
        for (FingerPrint.Minutia m : fp.tzd) {
            if (m.x.intValue() <= 0 || m.y.intValue() <= 0) {
                continue;
            }
            gaf.minutiae[gaf.count] = new Minutia();
            gaf.minutiae[gaf.count].x = m.x.shortValue();
            gaf.minutiae[gaf.count].y = m.y.shortValue();
            gaf.minutiae[gaf.count].d = m.dir.shortValue();
            gaf.minutiae[gaf.count++].q = 1;
        }

        if (fp instanceof SZFingerPrint) {
            // An SZFingerPrint supplies two pattern codes and an XCFingerPrint one, so for
            // XCFingerPrint pattern[1] keeps whatever GAFeature starts with.
            gaf.pattern[0] = patFpt2GA(fptversion, ((SZFingerPrint)fp).zwwxfl1);
            gaf.pattern[1] = patFpt2GA(fptversion, ((SZFingerPrint)fp).zwwxfl2);
        } else {
            gaf.pattern[0] = patFpt2GA(fptversion, ((XCFingerPrint)fp).zwwxfl);
        }

        int rst = 0;
        byte[] feature = new byte[FeatureLength];
        if (fullfill) {
            // The fullfill path passes the image along with the GA feature, so it uses img's size
            // and pixels; the type argument repeats the 3-or-4 choice made above.
            rst = FpMatchSDK.INSTANCE.Fp_FullfillFeature(
                    gaf.pos,
                    fp instanceof SZFingerPrint ? 3 : 4,
                    img.width, img.height, ByteBuffer.wrap(img.raw),
                    gaf, ByteBuffer.wrap(feature)
            );
            if (rst != 0) {
                log.error("Fp_FullfillFeature returns {}.", rst);
            }
        } else {
            rst = FpMatchSDK.INSTANCE.Fp_GA2Feature(
                    gaf, ByteBuffer.wrap(feature)
            );
            if (rst != 0) {
                log.error("Fp_GA2Feature returns {}.", rst);
            }
        }
        // A nonzero SDK result is logged and gives null, and the partly written buffer is
        // discarded.
        return rst == 0 ? feature : null;
    }
    /**
     * Point-only conversion; the image is still decoded, but only to set width and height.
     */
    public static byte[] feaConvert(String fptversion, FingerPrint fp) throws Exception {
        return feaConvert(fptversion, fp, false);
    }
    public static byte[] feaConvertFullfill(String fptversion, FingerPrint fp) throws Exception {
        return feaConvert(fptversion, fp, true);
    }
    /**
     * Maps pattern code 1 to 'A', 2 and 3 to loop letters, and 4 to 'W'. Any other code, including
     * an empty field, gives 0.
     */
    public static byte patFpt2GA(String ver, FptString s) {
        // the "04" version orders the two loop codes differently
        if (ver.startsWith("04")) {
            if (s.toString().equals("1")) return 'A'; // ARCH
            if (s.toString().equals("2")) return 'L'; // LEFT LOOP
            if (s.toString().equals("3")) return 'R'; // RIGHT LOOP
            if (s.toString().equals("4")) return 'W'; // WHORL
            return 0;
        }

        // For a version not starting with 04, such as 05, code 2 gives 'R'.
        if (s.toString().equals("1")) return 'A'; // ARCH
        if (s.toString().equals("2")) return 'R'; // RIGHT LOOP
        if (s.toString().equals("3")) return 'L'; // LEFT LOOP
        if (s.toString().equals("4")) return 'W'; // WHORL
        return 0;
    }
}
