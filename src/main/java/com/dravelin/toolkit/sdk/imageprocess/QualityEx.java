/*
 * JNA struct that AssessFingerprintQualityEx fills: the same scores, count, completeness and
 * 4096-byte feature block as Quality, but without tilt or artefacts, followed by six extra ints.
 */
package com.dravelin.toolkit.sdk.imageprocess;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 指纹扩展质量信息结构
 */
public class QualityEx extends Structure {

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
	 * minutia特征具体信息
	 */
	public byte[] Feature = new byte[4*1024];

	/**
	 * Six ints read back after the native call. Their layout position comes only from the field
	 * order below.
	 */
	public int nCX;
	public int nCY;
	public int nLX1;
	public int nLY1;
	public int nLX2;
	public int nLY2;

	static public class ByReference extends QualityEx implements
			Structure.ByReference {
	}

	static public class ByValue extends QualityEx implements Structure.ByValue {
	}

	@Override
	protected List getFieldOrder() {
		// The field order must match the native layout. Feature is inline, so nCX starts 4096
		// bytes after it.
		return Arrays.asList(new String[] { "NFIQ", "HFIQ", "Count",
				"Completeness", "Feature", "nCX", "nCY", "nLX1", "nLY1",
				"nLX2", "nLY2" });
	}
}
