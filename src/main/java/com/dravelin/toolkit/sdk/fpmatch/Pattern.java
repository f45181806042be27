/*
 * Maps a native fingerprint pattern record for JNA: two single-byte values, an inline 4-byte array
 * and a quality byte, in the order that getFieldOrder lists. The ByReference and ByValue
 * subclasses choose whether a native call receives a pointer to the struct or a copy of it. The
 * Pointer constructor lays the fields over memory that already exists.
 */
package com.dravelin.toolkit.sdk.fpmatch;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 指纹图案信息
 */
public class Pattern extends Structure {

    public Pattern(){}

    @Override
    protected List<?> getFieldOrder() {
        // JNA computes field offsets from this list, so it must match the native struct's order;
        // here the fields take 1+1+4+1 = 7 bytes.
        return Arrays.asList("wxA","wxB","subwx","quality");
    }
    public Pattern(byte wxA, byte wxB,byte[] subwx, byte quality){
        this.wxA = wxA;
        this.wxB = wxB;
        // The inline array's size comes from the field's initial 4-element array, so any other
        // length would change the struct layout; the check rejects it.
        if(subwx.length!=this.subwx.length){
            throw new IllegalArgumentException("Wrong array size !");
        }
        // Keeps the caller's array rather than a copy, so later edits to that array change this
        // field.
        this.subwx = subwx;
        this.quality = quality;
    }
    public Pattern(Pointer peer){
        super(peer);
    }
    public static class ByReference extends Pattern implements Structure.ByReference{}
    public static class ByValue extends Pattern implements Structure.ByValue{}

    public byte wxA;
    public byte wxB;
    public byte[] subwx= new byte[4];
    public byte quality;
}
