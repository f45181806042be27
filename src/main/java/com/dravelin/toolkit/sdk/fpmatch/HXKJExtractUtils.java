package com.dravelin.toolkit.sdk.fpmatch;

import com.dravelin.toolkit.common.GrayImage;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

public class HXKJExtractUtils {

    /**
     * Treats native return codes 0 and 1 both as success; any other value, for example -3, throws
     * with a message such as "HFp_MakeProbe_TT error: -3", so the failing call can be identified.
     */
    private static void check(int r, String func) {
        if ((r != 1) && (r != 0)) {
            throw new IllegalArgumentException(func + " error: " + r);
        }
    }

    /**
     * f2 always becomes the gallery and f1 the probe, and the type string picks one of four
     * gallery/probe pairings. The returned result holds one score per match level, the transform
     * fields and the zero-based matched minutia pairs. Any type other than the four listed throws,
     * as does any failing native call.
     */
    public static VerifyResult verifyFp(byte[] f1, byte[] f2, String type, int pos)
            throws Exception {
        VerifyResult vr = new VerifyResult();
        // The gallery and probe buffers are sized by the library's length queries before they are
        // filled, so the native calls write into arrays of the size they expect.
        if (type.equals("TT")) {
            ByteBuffer g = ByteBuffer.wrap(new byte[FpExtractSDK.INSTANCE.HFp_GetGalleryLength_T()]);
            ByteBuffer p = ByteBuffer.wrap(new byte[FpExtractSDK.INSTANCE.HFp_GetProbeLength_TT()]);
            // The gallery must exist before matching, because each HFp_Match_TT call below reads g
            // together with the raw f2 bytes.
            check(FpExtractSDK.INSTANCE.HFp_MakeGallery_T(ByteBuffer.wrap(f2), g),
                    "HFp_MakeGallery_T");
            // pos is passed only in the TT and TL branches; LT and LL ignore it.
            check(FpExtractSDK.INSTANCE.HFp_MakeProbe_TT(ByteBuffer.wrap(f1), p, pos, 180),
                    "HFp_MakeProbe_TT");
            // The number of levels comes from the library, so vr.scores has exactly one slot per
            // level, and level i is stored at index i.
            vr.scores = new int[FpExtractSDK.INSTANCE.HFp_GetTotalLevel_TT()];
            for (int i = 0; i < vr.scores.length; i++) {
                // A one-element array wrapped in an IntBuffer serves as the output slot, and its
                // value is copied into scores after each call.
                int[] s = new int[1];
                check(
                        FpExtractSDK.INSTANCE.HFp_Match_TT(g, ByteBuffer.wrap(f2), p, i, IntBuffer
                                .wrap(s)), "HFp_Match_TT" + i);
                vr.scores[i] = s[0];
            }
        } else if (type.equals("LT")) {
            ByteBuffer g = ByteBuffer.wrap(new byte[FpExtractSDK.INSTANCE.HFp_GetGalleryLength_T()]);
            ByteBuffer p = ByteBuffer.wrap(new byte[FpExtractSDK.INSTANCE.HFp_GetProbeLength_LT()]);
            check(FpExtractSDK.INSTANCE.HFp_MakeGallery_T(ByteBuffer.wrap(f2), g),
                    "HFp_MakeGallery_T");
            check(FpExtractSDK.INSTANCE.HFp_MakeProbe_LT(ByteBuffer.wrap(f1), p, 180),
                    "HFp_MakeProbe_LT");
            vr.scores = new int[FpExtractSDK.INSTANCE.HFp_GetTotalLevel_LT()];
            for (int i = 0; i < vr.scores.length; i++) {
                int[] s = new int[1];
                check(
                        FpExtractSDK.INSTANCE.HFp_Match_LT(g, ByteBuffer.wrap(f2), p, i, IntBuffer
                                .wrap(s)), "HFp_Match_LT" + i);
                vr.scores[i] = s[0];
            }
        } else if (type.equals("TL")) {
            // TL and LL build their gallery with the L routines, so the gallery length query
            // differs from the first two branches.
            ByteBuffer g = ByteBuffer.wrap(new byte[FpExtractSDK.INSTANCE.HFp_GetGalleryLength_L()]);
            ByteBuffer p = ByteBuffer.wrap(new byte[FpExtractSDK.INSTANCE.HFp_GetProbeLength_TL()]);
            check(FpExtractSDK.INSTANCE.HFp_MakeGallery_L(ByteBuffer.wrap(f2), g),
                    "HFp_MakeGallery_L");
            check(FpExtractSDK.INSTANCE.HFp_MakeProbe_TL(ByteBuffer.wrap(f1), p, pos, 180),
                    "HFp_MakeProbe_TL");
            vr.scores = new int[FpExtractSDK.INSTANCE.HFp_GetTotalLevel_TL()];
            for (int i = 0; i < vr.scores.length; i++) {
                int[] s = new int[1];
                check(
                        FpExtractSDK.INSTANCE.HFp_Match_TL(g, ByteBuffer.wrap(f2), p, i, IntBuffer
                                .wrap(s)), "HFp_Match_TL" + i);
                vr.scores[i] = s[0];
            }
        } else if (type.equals("LL")) {
            ByteBuffer g = ByteBuffer.wrap(new byte[FpExtractSDK.INSTANCE.HFp_GetGalleryLength_L()]);
            ByteBuffer p = ByteBuffer.wrap(new byte[FpExtractSDK.INSTANCE.HFp_GetProbeLength_LL()]);
            check(FpExtractSDK.INSTANCE.HFp_MakeGallery_L(ByteBuffer.wrap(f2), g),
                    "HFp_MakeGallery_L");
            check(FpExtractSDK.INSTANCE.HFp_MakeProbe_LL(ByteBuffer.wrap(f1), p, 180),
                    "HFp_MakeProbe_LL");
            vr.scores = new int[FpExtractSDK.INSTANCE.HFp_GetTotalLevel_LL()];
            for (int i = 0; i < vr.scores.length; i++) {
                int[] s = new int[1];
                check(
                        FpExtractSDK.INSTANCE.HFp_Match_LL(g, ByteBuffer.wrap(f2), p, i, IntBuffer
                                .wrap(s)), "HFp_Match_LL" + i);
                vr.scores[i] = s[0];
            }
        } else {
            // Reached for null-free strings outside TT, LT, TL and LL; a null type throws
            // NullPointerException at the first equals call.
            throw new IllegalArgumentException("type error");
        }

        // HFp_GetMatchPair takes no template arguments and is called only after every level of the
        // chosen mode has been matched. The arrays hold 257 bytes, but only the first 256 are read
        // below.
        byte[] pIdx = new byte[257];
        byte[] gIdx = new byte[257];
        check(FpExtractSDK.INSTANCE.HFp_GetMatchPair(ByteBuffer.wrap(pIdx), ByteBuffer.wrap(gIdx)),
                "HFp_GetMatchPair");

        GAFeature ga1 = new GAFeature();
        GAFeature ga2 = new GAFeature();
        // HFp_GetTrans fills seven ints, which the fixed order below maps as follows:
        // gallery-to-probe dx, dy and rotation, then the probe centre x and y, then the gallery
        // centre x and y.
        int[] trans = new int[7];
        // Both templates are also decoded into GAFeature form, because the transform call works on
        // those structures plus the pair indices, not on the raw bytes.
        check(FpExtractSDK.INSTANCE.HFp_Feature2GA(ByteBuffer.wrap(f1), ga1), "HFp_Feature2GA1");
        check(FpExtractSDK.INSTANCE.HFp_Feature2GA(ByteBuffer.wrap(f2), ga2), "HFp_Feature2GA2");
        check(FpExtractSDK.INSTANCE.HFp_GetTrans(ga1, ga2, ByteBuffer.wrap(pIdx), ByteBuffer
                .wrap(gIdx), IntBuffer.wrap(trans)), "HFp_GetTrans");
        vr.dxG2P = trans[0];
        vr.dyG2P = trans[1];
        vr.rG2P = trans[2];
        vr.cxP = trans[3];
        vr.cyP = trans[4];
        vr.cxG = trans[5];
        vr.cyG = trans[6];

        vr.pairs = new ArrayList<VerifyResult.Pair>();
        for (int i = 0; i < 256; i++) {
            // Masking with 0xFF reads each byte as 0..255 rather than as a signed value.
            int p = pIdx[i] & 0xFF;
            int g = gIdx[i] & 0xFF;
            // Only stored values 1 to 254 count as a pair; 0 and 255 are skipped. For example,
            // bytes 5 and 12 yield pair (4, 11), while a slot holding 0 adds nothing.
            if (p <= 0 || p >= 255 || g <= 0 || g >= 255) {
                continue;
            }

            VerifyResult.Pair pr = new VerifyResult.Pair();
            pr.pIdx = p - 1;
            pr.gIdx = g - 1;
            vr.pairs.add(pr);
        }
        return vr;
    }

    // =======================================================FP=================================================================

    public static byte[] encode(FpFeature fea) {
        // Goes through FullFeature so that singular points, minutiae and ridge counts all reach
        // the native encoder, which writes into a buffer of HFp_GetFeatureLength bytes.
        FullFeature ff = toFullFeature(fea);
        byte[] f = new byte[FpExtractSDK.INSTANCE.HFp_GetFeatureLength()];
        check(FpExtractSDK.INSTANCE.HFp_FullFeature2Feature(ff, ByteBuffer.wrap(f)),
                "HFp_FullFeature2Feature");
        return f;
    }

    /**
     * A null singular point is written as quality 4, the value toFpFeature reads back as absent,
     * so a missing core or delta survives a round trip.
     */
    public static FullFeature toFullFeature(FpFeature fea) {
        FullFeature ff = new FullFeature();
        ff.gaFeature = new GAFeature();
        ff.gaFeature.type = fea.impType;
        ff.gaFeature.width = fea.width;
        ff.gaFeature.height = fea.height;
        // The pattern chars are narrowed to bytes, so only their low eight bits are kept.
        ff.gaFeature.pattern[0] = (byte) fea.pattern1;
        ff.gaFeature.pattern[1] = (byte) fea.pattern2;
        ff.gaFeature.pos = fea.pos;

        ff.gaFeature.sps = new SingularPoints();
        if (fea.ncore != null) {
            ff.gaFeature.sps.n_core_y = fea.ncore.y;
            ff.gaFeature.sps.n_core_x = fea.ncore.x;
            ff.gaFeature.sps.n_core_d = fea.ncore.d;
            ff.gaFeature.sps.n_core_q = fea.ncore.q;
        } else {
            ff.gaFeature.sps.n_core_q = 4;
        }
        if (fea.ucore != null) {
            ff.gaFeature.sps.u_core_y = fea.ucore.y;
            ff.gaFeature.sps.u_core_x = fea.ucore.x;
            ff.gaFeature.sps.u_core_d = fea.ucore.d;
            ff.gaFeature.sps.u_core_q = fea.ucore.q;
        } else {
            ff.gaFeature.sps.u_core_q = 4;
        }
        if (fea.ldelta != null) {
            ff.gaFeature.sps.l_delta_y = fea.ldelta.y;
            ff.gaFeature.sps.l_delta_x = fea.ldelta.x;
            ff.gaFeature.sps.l_delta_q = fea.ldelta.q;
        } else {
            ff.gaFeature.sps.l_delta_q = 4;
        }
        if (fea.rdelta != null) {
            ff.gaFeature.sps.r_delta_y = fea.rdelta.y;
            ff.gaFeature.sps.r_delta_x = fea.rdelta.x;
            ff.gaFeature.sps.r_delta_q = fea.rdelta.q;
        } else {
            ff.gaFeature.sps.r_delta_q = 4;
        }

        // With null minutiae, count and the minutia arrays keep the values set by the FullFeature
        // constructor. More minutiae than the fixed arrays hold ends in
        // ArrayIndexOutOfBoundsException.
        if (fea.minutiae != null) {
            ff.gaFeature.count = fea.minutiae.length;
            for (int i = 0; i < fea.minutiae.length; i++) {
                MntFeature.Minutia m = fea.minutiae[i];
                ff.gaFeature.minutiae[i] = new Minutia(m.y, m.x, m.d, m.q);
                ff.ridgeCounts[i] = new RidgeCount();
                if (m.ridgeCounts != null) {
                    // At most eight ridge counts per minutia are copied, and each field is cast to
                    // a byte, keeping only its low eight bits.
                    for (int j = 0; j < Math.min(8, m.ridgeCounts.length); j++) {
                        ff.ridgeCounts[i].count[j] = (byte) m.ridgeCounts[j].count;
                        ff.ridgeCounts[i].index[j] = (byte) m.ridgeCounts[j].index;
                        ff.ridgeCounts[i].quality[j] = (byte) m.ridgeCounts[j].quality;
                    }
                }
            }
        }
        return ff;
    }

    /**
     * Rebuilds the Java object from the fields the native decoder filled, leaving out what the
     * sentinels mark as empty.
     */
    public static FpFeature toFpFeature(FullFeature ff) {
        FpFeature fea = new FpFeature();

        fea.impType = ff.gaFeature.type;
        fea.width = ff.gaFeature.width;
        fea.height = ff.gaFeature.height;
        fea.pattern1 = (char) ff.gaFeature.pattern[0];
        fea.pattern2 = (char) ff.gaFeature.pattern[1];
        fea.pos = ff.gaFeature.pos;

        // Quality 4 marks an absent core or delta, the mirror of the defaults written in
        // toFullFeature.
        if (ff.gaFeature.sps.n_core_q != 4) {
            fea.ncore = new MntFeature.Core();
            fea.ncore.y = ff.gaFeature.sps.n_core_y;
            fea.ncore.x = ff.gaFeature.sps.n_core_x;
            fea.ncore.d = ff.gaFeature.sps.n_core_d;
            fea.ncore.q = ff.gaFeature.sps.n_core_q;
        }
        if (ff.gaFeature.sps.u_core_q != 4) {
            fea.ucore = new MntFeature.Core();
            fea.ucore.y = ff.gaFeature.sps.u_core_y;
            fea.ucore.x = ff.gaFeature.sps.u_core_x;
            fea.ucore.d = ff.gaFeature.sps.u_core_d;
            fea.ucore.q = ff.gaFeature.sps.u_core_q;
        }
        if (ff.gaFeature.sps.l_delta_q != 4) {
            fea.ldelta = new MntFeature.Delta();
            fea.ldelta.y = ff.gaFeature.sps.l_delta_y;
            fea.ldelta.x = ff.gaFeature.sps.l_delta_x;
            fea.ldelta.q = ff.gaFeature.sps.l_delta_q;
        }
        if (ff.gaFeature.sps.r_delta_q != 4) {
            fea.rdelta = new MntFeature.Delta();
            fea.rdelta.y = ff.gaFeature.sps.r_delta_y;
            fea.rdelta.x = ff.gaFeature.sps.r_delta_x;
            fea.rdelta.q = ff.gaFeature.sps.r_delta_q;
        }

        // gaFeature.count sets the array length, so only the first count native minutiae are read.
        fea.minutiae = new MntFeature.Minutia[ff.gaFeature.count];
        for (int i = 0; i < fea.minutiae.length; i++) {
            Minutia[] ms = ff.gaFeature.minutiae;
            fea.minutiae[i] = new MntFeature.Minutia();
            fea.minutiae[i].y = ms[i].y;
            fea.minutiae[i].x = ms[i].x;
            fea.minutiae[i].d = ms[i].d;
            fea.minutiae[i].q = ms[i].q;
            RidgeCount rc = ff.ridgeCounts[i];
            if (rc != null) {
                List<MntFeature.RidgeCount> list = new ArrayList<MntFeature.RidgeCount>();
                // Every ridge-count slot is scanned, not just the first eight.
                for (int j = 0; j < rc.count.length; j++) {
                    // Slots with a count of zero or less, or whose index points outside this
                    // feature's minutiae, are dropped. For example, with 30 minutiae an index of
                    // 30 or a count of 0 is skipped.
                    if (rc.count[j] <= 0 || rc.index[j] < 0 || rc.index[j] >= fea.minutiae.length) {
                        continue;
                    }
                    MntFeature.RidgeCount rc2 = new MntFeature.RidgeCount();
                    rc2.index = rc.index[j];
                    rc2.count = rc.count[j];
                    rc2.quality = rc.quality[j];
                    list.add(rc2);
                }
                fea.minutiae[i].ridgeCounts = list.toArray(new MntFeature.RidgeCount[list.size()]);
            }
        }
        return fea;
    }

    /**
     * Returns the decoded feature, with the raw template kept in its feature field by decodeFp.
     */
    public static FpFeature extractTenFp(int fp, GrayImage gi) {
        return decodeFp(extractTenFpData(fp, gi));
    }

    public static byte[] extractTenFpData(int fp, GrayImage gi) {
        // The finger position must be 1 to 10; anything else throws without a message before any
        // native call.
        if ((fp < 1) || (fp > 10)) {
            throw new IllegalArgumentException();
        }

        // The image is handed over as width, height and gi.raw, so raw has to match those
        // dimensions for the native extractor.
        byte[] fea = new byte[FpExtractSDK.INSTANCE.HFp_GetFeatureLength()];
        check(FpExtractSDK.INSTANCE.HFp_ExtractFeature(fp, 3, gi.width, gi.height, ByteBuffer
                .wrap(gi.raw), ByteBuffer.wrap(fea), 2), "HFp_ExtractFeature");
        return fea;
    }

    public static FpFeature extractTenFpEx(int fp, GrayImage gi) {
        return decodeFp(extractTenFpDataEx(fp, gi));
    }

    /**
     * Same checks and buffer as extractTenFpData, but extraction goes through
     * HFp_ExtractFeatureEx.
     */
    public static byte[] extractTenFpDataEx(int fp, GrayImage gi) {
        if ((fp < 1) || (fp > 10)) {
            throw new IllegalArgumentException();
        }

        byte[] fea = new byte[FpExtractSDK.INSTANCE.HFp_GetFeatureLength()];
        check(FpExtractSDK.INSTANCE.HFp_ExtractFeatureEx(fp, 3, gi.width, gi.height, ByteBuffer
                .wrap(gi.raw), ByteBuffer.wrap(fea), 2), "HFp_ExtractFeatureEx");
        return fea;
    }

    public static FpFeature extractLatFp(GrayImage gi) {
        return decodeFp(extractLatFpData(gi));
    }

    /**
     * Performs no position check and always passes position 1 to the Ex extractor.
     */
    public static byte[] extractLatFpData(GrayImage gi) {
        byte[] fea = new byte[FpExtractSDK.INSTANCE.HFp_GetFeatureLength()];
        check(FpExtractSDK.INSTANCE.HFp_ExtractFeatureEx(1, 3, gi.width, gi.height, ByteBuffer
                .wrap(gi.raw), ByteBuffer.wrap(fea), 2), "HFp_ExtractFeatureEx");
        return fea;
    }

    // =======================================================Palm=================================================================

    public static PalmFeature extractFourPalm(int pp, GrayImage gi) {
        return decodePm(extractFourPalmData(pp, gi));
    }

    /**
     * Accepts palm positions 0 to 3. The output length is queried per position, so each position
     * can get a buffer of a different size.
     */
    public static byte[] extractFourPalmData(int pp, GrayImage gi) {
        if ((pp < 0) || (pp > 3)) {
            throw new IllegalArgumentException();
        }
        byte[] fea = new byte[FpExtractSDK.INSTANCE.HPm_GetFeautureLength_PP(pp)];
        check(FpExtractSDK.INSTANCE.HPm_ExtractPP(pp, 11, gi.width, gi.height, ByteBuffer
                .wrap(gi.raw), ByteBuffer.wrap(fea)), "HPm_ExtractPP");
        return fea;
    }

    public static PalmFeature extractLatPalm(GrayImage gi) {
        return decodePm(extractLatPalmData(gi));
    }

    /**
     * Its buffer size comes from the LP length query rather than a per-position one.
     */
    public static byte[] extractLatPalmData(GrayImage gi) {
        byte[] fea = new byte[FpExtractSDK.INSTANCE.HPm_GetFeautureLength_LP()];
        check(FpExtractSDK.INSTANCE.HPm_ExtractLP(11, gi.width, gi.height, ByteBuffer
                .wrap(gi.raw), ByteBuffer.wrap(fea)), "HPm_ExtractPP");
        return fea;
    }

    /**
     * A null template returns null instead of reaching the native decoder. The input array itself
     * is stored in fp.feature, so later changes to it show through the returned object.
     */
    public static FpFeature decodeFp(byte[] fea) {
        if (fea == null) {
            return null;
        }
        FullFeature ff = new FullFeature();
        check(FpExtractSDK.INSTANCE.HFp_Feature2FullFeature(ByteBuffer.wrap(fea), ff),
                "HFp_Feature2FullFeature");
        FpFeature fp = toFpFeature(ff);
        fp.feature = fea;
        return fp;
    }

    /**
     * The buffer is sized from fea.pos through the PP length query, so pos must be a position that
     * query accepts.
     */
    public static byte[] encode(PalmFeature fea) {
        if (fea == null) {
            return null;
        }
        byte[] f = new byte[FpExtractSDK.INSTANCE.HPm_GetFeautureLength_PP(fea.pos)];
        check(FpExtractSDK.INSTANCE.HPm_GA2Feature(toPMFeature(fea), ByteBuffer.wrap(f)),
                "HPm_GA2Feature");
        return f;
    }

    /**
     * Copies only the header fields and minutiae; more minutiae than GAPMFeature's array holds
     * throws ArrayIndexOutOfBoundsException.
     */
    public static GAPMFeature toPMFeature(PalmFeature fea) {
        GAPMFeature ff = new GAPMFeature();
        ff.type = fea.impType;
        ff.width = fea.width;
        ff.height = fea.height;
        ff.pos = fea.pos;
        if (fea.minutiae != null) {
            ff.count = fea.minutiae.length;
            for (int i = 0; i < fea.minutiae.length; i++) {
                MntFeature.Minutia m = fea.minutiae[i];
                ff.minutiae[i] = new Minutia(m.y, m.x, m.d, m.q);
            }
        }
        return ff;
    }

    /**
     * When the native minutiae array is null, ff.minutiae keeps the value set by the PalmFeature
     * constructor.
     */
    public static PalmFeature toPalmFeature(GAPMFeature fea) {
        PalmFeature ff = new PalmFeature();
        ff.impType = fea.type;
        ff.width = fea.width;
        ff.height = fea.height;
        ff.pos = fea.pos;
        if (fea.minutiae != null) {
            ff.minutiae = new MntFeature.Minutia[fea.count];
            for (int i = 0; i < ff.minutiae.length; i++) {
                Minutia m = fea.minutiae[i];
                ff.minutiae[i] = new MntFeature.Minutia();
                ff.minutiae[i].x = m.x;
                ff.minutiae[i].y = m.y;
                ff.minutiae[i].d = m.d;
                ff.minutiae[i].q = m.q;
            }
        }
        return ff;
    }

    /**
     * Mirrors decodeFp for palms: null returns null, and the input array is kept as pm.feature.
     */
    public static PalmFeature decodePm(byte[] fea) {
        if (fea == null) {
            return null;
        }
        GAPMFeature ff = new GAPMFeature();
        check(FpExtractSDK.INSTANCE.HPm_Feature2GA(ByteBuffer.wrap(fea), ff), "HPm_Feature2GA");
        PalmFeature pm = toPalmFeature(ff);
        pm.feature = fea;
        return pm;
    }

    /**
     * Reads a byte template in which byte 1 is the minutia count, two header bytes come first, and
     * each minutia takes eight bytes, of which the first four are decoded. Width and height must
     * each be 100 to 1000, and the array must hold 2 + 8 × count bytes.
     */
    public static GAFeature fprFea2GaFea(byte[] fprFea, int width, int height) {

        if (fprFea == null) {
            return null;
        }

        if (width < 100 || width > 1000 || height < 100 || height > 1000) {
            throw new IllegalArgumentException("Invalid parameter.");
        }

        if (fprFea.length < 2) {
            throw new IllegalArgumentException("Invalid parameter.");
        }

        GAFeature gaFeature = new GAFeature();
        int mntCount = fprFea[1] & 0xFF; // minutiae count.
        // Rejects a count larger than GAFeature's minutia array, or an array too short for all
        // records; a count of 3, for example, needs at least 26 bytes.
        if (mntCount > gaFeature.minutiae.length || fprFea.length < 2 + mntCount * 8) {
            throw new IllegalArgumentException("Invalid parameter.");
        }
        gaFeature.width = width;
        gaFeature.height = height;
        gaFeature.count = mntCount;

        int j = 0;
        j += (1 + 1); // skip the two header bytes.
        int unTemp = 0;
        for (int i = 0; i < gaFeature.count; ++i) { // fill feature.
            gaFeature.minutiae[i] = new Minutia();
            // y takes six bits from the top of the first byte plus the low five bits of the second
            // shifted up by six, minus 256. For example, bytes 0x08 and 0x21 give 2 + 64 - 256 =
            // -190.
            gaFeature.minutiae[i].y = (short) (((fprFea[j] & 0xFF) >> 2) & 0x3F);
            unTemp = fprFea[j + 1] & 0xFF;
            gaFeature.minutiae[i].y += ((unTemp & 0x1F) << 6);
            gaFeature.minutiae[i].y -= 256;

            // x takes the top three bits of the second byte plus the third byte shifted up by
            // three, minus 256. For example, 0x21 and 0x10 give 1 + 128 - 256 = -127.
            gaFeature.minutiae[i].x = (short) (((fprFea[j + 1] & 0xFF) >> 5) & 0x07);
            unTemp = fprFea[j + 2] & 0xFF;
            gaFeature.minutiae[i].x += (unTemp << 3);
            gaFeature.minutiae[i].x -= 256;

            // The direction is 1.5 times (240 minus the fourth byte), truncated to a short; a byte
            // of 120 gives 180.
            gaFeature.minutiae[i].d = (short) (1.5f * (240 - (fprFea[j + 3] & 0xFF)));

            j += 4;

            j += 4; // skip 4 more bytes per minutia.
        }

        return gaFeature;
    }

    /**
     * The native converter writes into a buffer of HFp_GetFeatureLength bytes, so the result has
     * the same length as the extracted templates.
     */
    public static byte[] gaFea2hxkjFea(GAFeature gaFeature) {
        byte[] feature = new byte[FpExtractSDK.INSTANCE.HFp_GetFeatureLength()];
        check(FpExtractSDK.INSTANCE.HFp_GA2Feature(gaFeature, ByteBuffer.wrap(feature)),
                "HFp_GA2Feature");
        return feature;
    }

    public static byte[] fprFea2hxkjFea(byte[] fprFea) {
        // Width and height are fixed at 400, inside the 100 to 1000 range that fprFea2GaFea
        // requires.
        GAFeature gaFeature = fprFea2GaFea(fprFea, 400, 400);
        return gaFea2hxkjFea(gaFeature);
    }
}
