/*
 * JNA mapping of a face candidate struct with a scale value, a true left, top, right and bottom
 * box, a separate left and top pair, and a float confidence; the ByReference and ByValue
 * subclasses pick pointer or value passing.
 */
package com.dravelin.toolkit.sdk.faceid;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class HS_FaceCandidate extends Structure
{
    public int scale;
    public int trueleft;
    public int truetop;
    public int trueright;
    public int truebottom;
    public int left;
    public int top;
    public float confidence;

    public HS_FaceCandidate()  {
        super();
    }

    /**
     * JNA uses this list for the native layout of seven ints followed by one float, so each name
     * must match a public field and keep this order.
     */
    protected List getFieldOrder() {
        return Arrays.asList("scale","trueleft","truetop","trueright","truebottom","left","top","confidence");
    }

    public  HS_FaceCandidate (int scale,int trueleft,int truetop,int trueright,int truebottom,int left,int top,float confidence){
        super();
        this.scale = scale;
        this.trueleft = trueleft;
        this.truetop = truetop;
        this.trueright = trueright;
        this.truebottom = truebottom;
        this.left = left;
        this.top = top;
        this.confidence = confidence;
    }

    public static class ByReference extends  HS_FaceCandidate implements Structure.ByReference { };
   public static class ByValue extends  HS_FaceCandidate  implements Structure.ByValue { };
};
