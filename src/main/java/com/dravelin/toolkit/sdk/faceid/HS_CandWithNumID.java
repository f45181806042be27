/*
 * JNA mapping of a match candidate holding an integer user ID, a float distance and a one-byte
 * confidence, with ByReference and ByValue subclasses choosing pointer or value passing.
 */
package com.dravelin.toolkit.sdk.faceid;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class  HS_CandWithNumID extends Structure
{
    public int lUserID;
	public float fDist;
	public byte bConfi;	
	public HS_CandWithNumID()
    {
        super();
    }

    /**
     * JNA lays out native memory in this order, so each name must match a public field exactly.
     */
    protected List getFieldOrder() {
        return Arrays.asList("lUserID","fDist","bConfi");
    }
    public  HS_CandWithNumID(int lUserID,float fDist,byte bConfi){
        super();
        this.lUserID = lUserID;
        this.fDist = fDist;
        this.bConfi = bConfi;
    }
    public static class ByReference extends  HS_CandWithNumID implements Structure.ByReference { };
    public static class ByValue extends  HS_CandWithNumID  implements Structure.ByValue { };
};
