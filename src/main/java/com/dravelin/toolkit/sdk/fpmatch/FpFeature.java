package com.dravelin.toolkit.sdk.fpmatch;

/**
 * Fingerprint feature: minutiae with the pattern and the singular points; a null core or delta
 * is absent.
 */
public class FpFeature extends MntFeature {

    public char pattern1;
    public char pattern2;
    public Core ncore;
    public Core ucore;
    public Delta ldelta;
    public Delta rdelta;
}
