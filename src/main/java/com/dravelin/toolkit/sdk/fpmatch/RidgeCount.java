/*
 * Maps a native ridge-count record for JNA as three inline 8-byte arrays (count, index, quality),
 * 24 bytes in total with no padding since all are bytes. The array constructor checks every length
 * against the field's initial 8-element array before it stores the caller's array. The ByReference
 * and ByValue subclasses choose pointer or copy passing for native calls.
 */
package com.dravelin.toolkit.sdk.fpmatch;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 脊线计数
 */
public class RidgeCount extends Structure {

    public RidgeCount(){}

    @Override
    protected List<?> getFieldOrder() {
        // Order sets the offsets: count at 0, index at 8 and quality at 16.
        return Arrays.asList("count","index","quality");
    }
    public RidgeCount(byte[] count, byte[] index, byte[] quality){
        // The checks run one at a time, so with count and index at length 8 and quality at length
        // 7 the first two assignments happen and then the third check throws.
        if(count.length!=this.count.length){
            throw new IllegalArgumentException("Wrong array size !");
        }
        this.count = count;
        if(index.length!=this.index.length){
            throw new IllegalArgumentException("Wrong array size !");
        }
        this.index = index;
        if(quality.length!=this.quality.length){
            throw new IllegalArgumentException("Wrong array size !");
        }
        this.quality = quality;
    }
    public RidgeCount(Pointer peer){
        super(peer);
    }
    public static class ByReference extends RidgeCount implements Structure.ByReference{}
    public static class ByValue extends RidgeCount implements Structure.ByValue{}


    /**
     * All three initial lengths of 8 define the native sizes; the constructor compares against
     * them.
     */
    public byte[] count = new byte[8];
    public byte[] index = new byte[8];
    public byte[] quality = new byte[8];
}
