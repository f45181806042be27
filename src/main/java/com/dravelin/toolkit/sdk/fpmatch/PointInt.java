/*
 * Maps a native pair of int coordinates for JNA, with nX laid out before nY; ProcessResult nests
 * it by value and also uses it as elements of an inline array.
 */
package com.dravelin.toolkit.sdk.fpmatch;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 图像关键点
 */
public class PointInt extends Structure {

    public PointInt(){}

    @Override
    protected List<?> getFieldOrder() {
        // Fixes the native order: nX at offset 0 and nY at offset 4, which makes 8 bytes in all.
        return Arrays.asList("nX","nY");
    }
    public PointInt(int nX, int nY){
        this.nX = nX;
        this.nY = nY;

    }
    public PointInt(Pointer peer){
        super(peer);
    }
    public static class ByReference extends PointInt implements Structure.ByReference{}
    public static class ByValue extends PointInt implements Structure.ByValue{}

    public int nX;
    public int nY;
}
