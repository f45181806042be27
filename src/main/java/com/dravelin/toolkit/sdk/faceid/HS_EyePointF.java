/*
 * JNA mapping of a struct with float left and right eye coordinates plus a float confidence; the
 * ByReference and ByValue subclasses choose whether JNA passes it as a pointer or by value.
 */
package com.dravelin.toolkit.sdk.faceid;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class HS_EyePointF  extends Structure
{
    public float xleft;
    public float yleft;
    public float xright;
    public float yright;
    public float confidence;
    public HS_EyePointF()  {
        super();
    }

    /**
     * This order fixes the native layout as five consecutive floats, so reordering names changes
     * which value lands in which field.
     */
    protected List getFieldOrder() {
        return Arrays.asList("xleft","yleft","xright","yright","confidence");
    }

    public  HS_EyePointF (float xleft,float yleft,float xright,float yright,float confidence){
        super();
        this.xleft = xleft;
        this.yleft = yleft;
        this.xright = xright;
        this.yright = yright;
        this.confidence = confidence;
    }

    public static class ByReference extends  HS_EyePointF implements Structure.ByReference { };
   public static class ByValue extends  HS_EyePointF  implements Structure.ByValue { };
};
