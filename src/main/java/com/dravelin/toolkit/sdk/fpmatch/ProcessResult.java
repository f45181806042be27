/*
 * Maps a native image-processing result for JNA: an int DPI, two PointInt values and an inline
 * array of 100 PointInt, in the order that getFieldOrder gives. Because the PointInt fields are
 * plain Structure types and not ByReference, JNA embeds them inline instead of storing pointers.
 * The Pointer constructor overlays existing native memory, and the other constructor fills the
 * fields from Java values.
 */
package com.dravelin.toolkit.sdk.fpmatch;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 图像处理结果
 */
public class ProcessResult extends Structure {

    public ProcessResult(){}

    @Override
    protected List<?> getFieldOrder() {
        // Native layout follows this order: 4 bytes of nDPI, two 8-byte points, then 100 points of
        // 8 bytes each (800 bytes).
        return Arrays.asList("nDPI","ptScalePoint1","ptScalePoint2","ptValidRegion");
    }
    public ProcessResult(int nDPI, PointInt ptScalePoint1, PointInt ptScalePoint2, PointInt[] ptValidRegion){
        this.nDPI = nDPI;
        this.ptScalePoint1 = ptScalePoint1;
        this.ptScalePoint2 = ptScalePoint2;
        // The array must hold exactly 100 entries because that initial length sets the size of the
        // inline native array; 99 or 101 throws.
        if(ptValidRegion.length!=this.ptValidRegion.length){
            throw new IllegalArgumentException("Wrong array size !");
        }
        this.ptValidRegion = ptValidRegion;
    }
    public ProcessResult(Pointer peer){
        super(peer);
    }
    public static class ByReference extends ProcessResult implements Structure.ByReference{}
    public static class ByValue extends ProcessResult implements Structure.ByValue{}

    public int nDPI;
    public PointInt ptScalePoint1;
    public PointInt ptScalePoint2;
    /**
     * The element count, not the element contents, fixes the struct size, so replacing this field
     * with an array of another length breaks the layout.
     */
    public PointInt[] ptValidRegion = new PointInt[100];
}
