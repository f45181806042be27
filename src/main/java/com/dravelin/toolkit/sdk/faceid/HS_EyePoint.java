/*
 * JNA mapping of a struct with integer left and right eye coordinates plus a float confidence; the
 * ByReference and ByValue subclasses choose whether JNA passes it as a pointer or by value.
 */
package com.dravelin.toolkit.sdk.faceid;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class HS_EyePoint  extends Structure
{
    public int xleft;
    public int yleft;
    public int xright;
    public int yright;
    public float confidence;
    public HS_EyePoint()  {
        super();
    }

    /**
     * This order fixes the native layout as four ints followed by one float, so reordering fields
     * shifts every offset.
     */
    protected List getFieldOrder() {
        return Arrays.asList("xleft","yleft","xright","yright","confidence");
    }
    public  HS_EyePoint (int xleft,int yleft,int xright,int yright,float confidence){
        super();
        this.xleft = xleft;
        this.yleft = yleft;
        this.xright = xright;
        this.yright = yright;
        this.confidence = confidence;
    }
    public static class ByReference extends  HS_EyePoint implements Structure.ByReference { };
   public static class ByValue extends  HS_EyePoint  implements Structure.ByValue { };
};
