/*
 * Plain Java holder and not a JNA Structure, so JNA can't map it onto native memory directly; Pair
 * links one pIdx to one gIdx.
 */
package com.dravelin.toolkit.sdk.fpmatch;

import java.util.List;

public class VerifyResult {

    public List<Pair> pairs;
    public int[] scores;
    public int dxG2P;
    public int dyG2P;
    public int rG2P;

    public int cxP;
    public int cyP;
    public int cxG;
    public int cyG;

    public static class Pair{
        public int pIdx;
        public int gIdx;
    }
}
