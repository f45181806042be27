/*
 * Mirrors a native record made of a GAFeature followed by MAX_MNT_NUM RidgeCount entries, the form
 * Fp_Feature2FullFeature fills and Fp_FullFeature2Feature reads. JNA lays the two fields out in
 * getFieldOrder order, and the fixed ridgeCounts length sets the native size.
 */
package com.dravelin.toolkit.sdk.fpmatch;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 完全特征数据结构体。
 * 注意：JNA中所有类若实现了Structure类就可以用作结构体定义，实现ByReference可当作指针引用C实例，实现ByValue可当作值复制C实例
 */
public class FullFeature extends Structure {
    /**
     * Embedded inline rather than as a pointer, because its declared type is GAFeature and not
     * GAFeature.ByReference.
     */
    public GAFeature gaFeature;
    public RidgeCount[] ridgeCounts = new RidgeCount[FpMatchSDK.MAX_MNT_NUM]; /* Ridge count array */

    public FullFeature() {
    }

    protected List<?> getFieldOrder() {
        return Arrays.asList("gaFeature","ridgeCounts");
    }

    public FullFeature(GAFeature gaFeature,RidgeCount[] ridgeCounts) {
        this.gaFeature = gaFeature;
        // A null ridgeCounts throws NullPointerException on .length before this check; the given
        // array is kept itself, not copied.
        if (ridgeCounts.length != this.ridgeCounts.length) throw new IllegalArgumentException("Wrong array size !");
        this.ridgeCounts = ridgeCounts;
    }

    /**
     * 用于底层C结构体作为JNA子结构体时包装C指针中转
     * @param p C结构体指针对象
     */
    public FullFeature(Pointer p) {
        super(p);
    }
    /**
     * 用于JNI接口函数参数为C结构体指针指向结构体实例，而非结构体实例值传递
     */
    public static class ByReference extends FullFeature implements Structure.ByReference {
    }
    /**
     * 用于JNI接口函数参数为结构体实例值传递
     */
    public static class ByValue extends FullFeature implements Structure.ByValue {
    }
}
