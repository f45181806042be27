/*
 * Extends MntFeature with two groups of integer codes, one for palm regions (0 to 3) and one for
 * capture kinds (3, 10, 11), plus arrays of Core and Delta records; the value 3 appears in both
 * groups, so a code only has meaning once the caller knows which group it belongs to.
 */
package com.dravelin.toolkit.sdk.fpmatch;

public class PalmFeature extends MntFeature {
    public static final int RightLower = 0;
    public static final int LeftLower = 1;
    public static final int RightWriter = 2;
    public static final int LeftWriter = 3;

    public static final int LatentPalm = 3;
    public static final int LiveScanPalm = 10;
    public static final int NonLiveScanPalm = 11;

    /**
     * Left as null until something assigns it, so readers must handle null as well as an empty
     * array.
     */
    public Core[] cores;
    public Delta[] deltas;
}
