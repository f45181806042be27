/*
 * JNA mapping of a float x and y point, with ByReference and ByValue subclasses picking pointer or
 * value passing.
 */
package com.dravelin.toolkit.sdk.faceid;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class HS_PointF extends Structure
{
    public float x;
    public float y;
    public HS_PointF()  {
        super();
    }

    protected List getFieldOrder() {
        // Declares x before y, fixing their native offsets.
        return Arrays.asList("x","y");
    }

    public  HS_PointF (float x,float y){
        super();
        this.x = x;
        this.y = y;
    }

    public static class ByReference extends  HS_PointF implements Structure.ByReference { };
    public static class ByValue extends  HS_PointF  implements Structure.ByValue { };
};
