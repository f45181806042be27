/*
 * Mirrors the native palm minutiae record passed to Pm_GA2Feature, Pm_Feature2GA and Pm_GetTrans.
 * JNA lays out its six fields in getFieldOrder order, with the MAX_MNT_PM_NUM-slot minutiae array
 * fixing its native size.
 */
package com.dravelin.toolkit.sdk.fpmatch;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 掌纹GA特征结构体。
 * 注意：JNA中所有类若实现了Structure类就可以用作结构体定义，实现ByReference可当作指针引用C实例，实现ByValue可当作值复制C实例
 */
public class GAPMFeature extends Structure {
	public int type;				// 图像类型
	public int pos;					// 图像位置
	public int width;					// 图像的宽和高
	public int height;
	public int count;                // minutia 个数
	public Minutia[] minutiae = new Minutia[FpMatchSDK.MAX_MNT_PM_NUM];

	public GAPMFeature() {
	}

	protected List<?> getFieldOrder() {
		return Arrays.asList("type","pos","width","height","count","minutiae");
    }

	public GAPMFeature(int type,int pos,int width,int height,int count,Minutia[] minutiae) {
		this.type = type;
		this.pos = pos;
		this.width = width;
		this.height = height;
		this.count = count;
		// The check keeps the array at 2048 slots so the native size matches; a null array throws
		// NullPointerException on .length.
		if (minutiae.length != this.minutiae.length) throw new IllegalArgumentException("Wrong array size !");
		this.minutiae = minutiae;
	}

	/**
	 * 用于底层C结构体作为JNA子结构体时包装C指针中转
	 * @param p C结构体指针对象
	 */
	public GAPMFeature(Pointer p) {
		// Uses existing native memory at p; the Java fields reflect it only after read() is
		// called.
		super(p);
	}
	/**
	 * 用于JNI接口函数参数为C结构体指针指向结构体实例，而非结构体实例值传递
	 */
	public static class ByReference extends GAPMFeature implements Structure.ByReference {
	}
	/**
	 * 用于JNI接口函数参数为结构体实例值传递
	 */
	public static class ByValue extends GAPMFeature implements Structure.ByValue {
	}
}
