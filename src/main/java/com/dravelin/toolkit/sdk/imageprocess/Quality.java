/*
 * JNA struct that AssessFingerprintQuality fills in place: quality scores, minutia count,
 * completeness, tilt angle, a fixed 4*1024 = 4096-byte feature block and an artefact bit mask.
 */
package com.dravelin.toolkit.sdk.imageprocess;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 指纹质量信息结构
 */
public class Quality extends Structure {

	/**
	 * NFIQ指纹质量值(1-5)
	 */
	public int NFIQ;

	/**
	 * HFIQ指纹质量值(1-5)
	 */
	public int HFIQ;

	/**
	 * minutia特征数量
	 */
	public int Count;

	/**
	 * 完整度
	 */
	public int Completeness;

	/**
	 * 指纹倾斜角度
	 */
	public float Inclination;

	/**
	 * minutia特征具体信息
	 */
	public byte[] Feature = new byte[4*1024];

	/**
	 * 图片有无影响判读的干扰因素,bit位标记
	 */
	public int artefacts;

	static public class ByReference extends Quality implements
			Structure.ByReference {
	}

	static public class ByValue extends Quality implements Structure.ByValue {
	}

	/**
	 * The list order sets the memory layout, and Feature counts as 4096 inline bytes, so artefacts
	 * sits after the whole array.
	 */
	@Override
	protected List getFieldOrder() {
		return Arrays.asList(new String[] { "NFIQ", "HFIQ", "Count",
				"Completeness", "Inclination", "Feature", "artefacts" });
	}

	public Quality() {
		super();
	}

	public Quality(int NFIQ, int HFIQ, int Count, int Completeness,
			float Inclination, byte[] Feature, int artefacts) {
		super();
		this.NFIQ = NFIQ;
		this.HFIQ = HFIQ;
		this.Count = Count;
		this.Completeness = Completeness;
		this.Inclination = Inclination;
		// The array length is part of the struct size JNA computes, so only a 4096-byte array is
		// accepted. Passing 512 bytes throws rather than shrinking the layout the native call
		// writes into.
		if (Feature.length != this.Feature.length)
			throw new IllegalArgumentException("Wrong array size !");
		this.Feature = Feature;
		this.artefacts = artefacts;
	}
}
