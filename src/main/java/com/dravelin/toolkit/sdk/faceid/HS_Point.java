/*
 * JNA mapping of an integer x and y point, with ByReference and ByValue subclasses picking pointer
 * or value passing.
 */
package com.dravelin.toolkit.sdk.faceid;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class HS_Point extends Structure
{
    public int x;
    public int y;
    public HS_Point()  {
        super();
    }

    protected List getFieldOrder() {
        // Declares x before y, fixing their native offsets.
        return Arrays.asList("x","y");
    }

    public  HS_Point (int x,int y){
        super();
        this.x = x;
        this.y = y;
    }

    public static class ByReference extends  HS_Point implements Structure.ByReference { };
   public static class ByValue extends  HS_Point  implements Structure.ByValue { };
};
