/*
 * Maps a native record of 15 ints (60 bytes) for JNA that gives one finger's place inside a flat
 * multi-finger image. The order is four leading ints, then width, height and fpPos, then x/y pairs
 * for the top-left, top-right, bottom-left and bottom-right corners. Only the no-arg and Pointer
 * constructors exist, so values come from field writes or from native memory.
 */
package com.dravelin.toolkit.sdk.fpmatch;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 平面指纹中的单枚指纹位置
 */
public class Slap extends Structure {

    public Slap(){}

    @Override
    protected List<?> getFieldOrder() {
        // Offsets follow this list at 4 bytes each: width at 16, fpPos at 24, tl_x at 28 and br_y
        // at 56.
        return Arrays.asList("x","y","d","q","width","height","fpPos","tl_x","tl_y","tr_x","tr_y","bl_x","bl_y","br_x","br_y");
    }
    public Slap(Pointer peer){
        super(peer);
    }
    public static class ByReference extends Slap implements Structure.ByReference{}
    public static class ByValue extends Slap implements Structure.ByValue{}


    public int x;
    public int y;
    public int d;
    public int q;

    public int width;
    public int height;
    public int fpPos;

    public int tl_x;
    public int tl_y;
    public int tr_x;
    public int tr_y;
    public int bl_x;
    public int bl_y;
    public int br_x;
    public int br_y;
}
