/*
 * Checks that HXKJUtils turns finger features into the FullFeature form and back, and palm
 * features into GAPMFeature and back. The set fields must survive and the unset ones must stay
 * null. The finger half also pins how ridge counts are filtered on the way back.
 */
package com.dravelin.toolkit.sdk.fpmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HXKJUtilsTest {

    /**
     * Builds a ridge count that points at minutia index with the given count. Quality is always 3.
     */
    static MntFeature.RidgeCount rc(int index, int count) {
        MntFeature.RidgeCount r = new MntFeature.RidgeCount();
        r.index = (short) index;
        r.count = (short) count;
        r.quality = 3;
        return r;
    }

    @Test
    public void featuresConvertToTheNativeStructuresAndBack() {
        FpFeature f = new FpFeature();
        f.pos = 4;
        f.pattern1 = 'L';
        f.ucore = new MntFeature.Core();
        f.ucore.x = 11;
        f.ucore.q = 20;
        f.rdelta = new MntFeature.Delta();
        f.rdelta.y = 33;
        f.minutiae = new MntFeature.Minutia[2];
        for (int i = 0; i < 2; i++) {
            f.minutiae[i] = new MntFeature.Minutia();
            f.minutiae[i].x = (short) (10 * i);
        }
        f.minutiae[0].ridgeCounts = new MntFeature.RidgeCount[] {rc(1, 4), rc(1, 0), rc(2, 5)};

        FullFeature ff = HXKJUtils.toFullFeature(f);
        assertEquals(4, ff.gaFeature.sps.n_core_q);
        assertEquals(2, ff.gaFeature.count);
        FpFeature back = HXKJUtils.toFpFeature(ff);
        // ncore and ldelta were never set, so the round trip must give them back as null rather
        // than as empty structures.
        assertNull(back.ncore);
        assertNull(back.ldelta);
        assertEquals(11, back.ucore.x);
        assertEquals(33, back.rdelta.y);
        assertEquals('L', back.pattern1);
        assertEquals(4, back.pos);
        assertEquals(10, back.minutiae[1].x);
        // count 0 and index 2 (past the two minutiae) are dropped
        assertEquals(1, back.minutiae[0].ridgeCounts.length);
        assertEquals(4, back.minutiae[0].ridgeCounts[0].count);
        assertEquals(0, back.minutiae[1].ridgeCounts.length);

        PalmFeature pm = new PalmFeature();
        pm.pos = PalmFeature.RightWriter;
        pm.height = 1500;
        // The palm reuses the two finger minutiae, so the x of 10 on the second one can be checked
        // again after the palm round trip.
        pm.minutiae = f.minutiae;
        GAPMFeature ga = HXKJUtils.toPMFeature(pm);
        assertEquals(2, ga.count);
        PalmFeature pb = HXKJUtils.toPalmFeature(ga);
        assertEquals(PalmFeature.RightWriter, pb.pos);
        assertEquals(1500, pb.height);
        assertEquals(10, pb.minutiae[1].x);
    }
}
