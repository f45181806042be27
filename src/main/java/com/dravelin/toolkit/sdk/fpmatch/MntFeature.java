package com.dravelin.toolkit.sdk.fpmatch;

/**
 * Plain Java holder of a minutiae feature, not a JNA struct; HXKJUtils and HXKJExtractUtils map it
 * to and from the native structures.
 */
public class MntFeature {

    public int impType;
    public int pos;
    public int width;
    public int height;
    public Minutia[] minutiae;
    /** The encoded feature that this one was decoded from. */
    public byte[] feature;

    public static class Core {
        public short y;
        public short x;
        public short d;
        public short q;
    }

    public static class Delta {
        public short y;
        public short x;
        public short q;
    }

    public static class Minutia {
        public short y;
        public short x;
        public short d;
        public short q;
        public RidgeCount[] ridgeCounts;
    }

    public static class RidgeCount {
        public short index;
        public short count;
        public short quality;
    }
}
