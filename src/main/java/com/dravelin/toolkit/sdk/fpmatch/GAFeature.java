/*
 * Mirrors the native fingerprint minutiae record exchanged by Fp_GA2Feature, Fp_Feature2GA,
 * Fp_GetTrans and Fp_FullfillFeature, and embedded inline in FullFeature. JNA lays its fields out
 * in getFieldOrder order, sized by the fixed array lengths.
 */
package com.dravelin.toolkit.sdk.fpmatch;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 指纹GA特征结构体。
 * 注意：JNA中所有类若实现了Structure类就可以用作结构体定义，实现ByReference可当作指针引用C实例，实现ByValue可当作值复制C实例
 */
public class GAFeature extends Structure {
	public int type;
	public int pos;
	public int width;
	public int height;              // 原图像大小
	public byte[] pattern = new byte[2];         // 指纹结构
	public SingularPoints sps;      // 奇异点
	public int count;               // minutia 个数
	/**
	 * Holds 254 slots whatever count says, so the native size stays constant.
	 */
	public Minutia[] minutiae = new Minutia[FpMatchSDK.MAX_MNT_NUM];

	public GAFeature() {
	}

	protected List<?> getFieldOrder() {
		return Arrays.asList("type","pos","width","height","pattern","sps","count","minutiae");
    }

	public GAFeature(int type,int pos,int width,int height,byte[] pattern,SingularPoints sps,int count,Minutia[] minutiae) {
		this.type = type;
		this.pos = pos;
		this.width = width;
		this.height = height;
		// Each length check keeps the native layout unchanged; a null array fails with
		// NullPointerException instead, and the given arrays are kept, not copied.
		if (pattern.length != this.pattern.length) throw new IllegalArgumentException("Wrong array size !");
		this.pattern = pattern;
		this.sps = sps;
		this.count = count;
		if (minutiae.length != this.minutiae.length) throw new IllegalArgumentException("Wrong array size !");
		this.minutiae = minutiae;
	}

	/**
	 * 用于底层C结构体作为JNA子结构体时包装C指针中转
	 * @param p C结构体指针对象
	 */
	public GAFeature(Pointer p) {
		super(p);
	}
	/**
	 * 用于JNI接口函数参数为C结构体指针指向结构体实例，而非结构体实例值传递
	 */
	public static class ByReference extends GAFeature implements Structure.ByReference {
	}
	/**
	 * 用于JNI接口函数参数为结构体实例值传递
	 */
	public static class ByValue extends GAFeature implements Structure.ByValue {
	}
}
