/*
 * JNA mapping of a native rectangle of four ints in the order left, top, right, bottom; the nested
 * subclasses pass it by pointer or by value.
 */
package com.dravelin.toolkit.sdk.faceid;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class HS_RECT extends Structure
{
    public int left;
    public int top;
    public int right;
    public int bottom;
    public HS_RECT()  {
        super();
    }

    protected List getFieldOrder() {
        return Arrays.asList("left","top","right","bottom");
    }

    public static class ByReference extends  HS_RECT implements Structure.ByReference { };
    public static class ByValue extends  HS_RECT  implements Structure.ByValue { };
};
