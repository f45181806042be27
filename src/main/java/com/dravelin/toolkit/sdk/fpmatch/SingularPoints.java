/*
 * Maps a native struct of 14 signed shorts (28 bytes) for JNA: two core groups (n_ and u_) with y,
 * x, d and q each, then two delta groups (l_ and r_) with only y, x and q. Every group puts y
 * before x, and the delta groups have no d entry, so callers can't index the four groups with one
 * shared offset. Only the no-arg and Pointer constructors exist, so Java code sets the fields one
 * by one or reads them from native memory.
 */
package com.dravelin.toolkit.sdk.fpmatch;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class SingularPoints extends Structure {
    public SingularPoints(){}
    public static class ByReference extends SingularPoints implements Structure.ByReference{}
    public static class ByValue extends SingularPoints implements Structure.ByValue{}
    @Override
    protected List<?> getFieldOrder() {
        // This list fixes the offsets: the core groups take 8 bytes each from offset 0 and 8, and
        // the delta groups take 6 bytes each from offset 16 and 22.
        return Arrays.asList(
                "n_core_y","n_core_x","n_core_d","n_core_q"
                ,"u_core_y","u_core_x","u_core_d","u_core_q"
                ,"l_delta_y","l_delta_x","l_delta_q"
                ,"r_delta_y","r_delta_x","r_delta_q"
        );
    }
    public SingularPoints(Pointer peer){
        super(peer);
    }

    /**
     * Shorts are signed in Java, so a native value above 32767 reads as negative here.
     */
    public short n_core_y;
    public short n_core_x;
    public short n_core_d;
    public short n_core_q;

    public short u_core_y;
    public short u_core_x;
    public short u_core_d;
    public short u_core_q;

    public short l_delta_y;
    public short l_delta_x;
    public short l_delta_q;

    public short r_delta_y;
    public short r_delta_x;
    public short r_delta_q;
}
