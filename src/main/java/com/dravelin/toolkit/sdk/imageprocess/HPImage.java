/*
 * JNA mirror of the native image struct that every image call in ImageProcessSDK reads or fills:
 * width, height, resolution in ppi, and a pointer to the pixel buffer. The Java object holds only
 * the pointer, so pixel memory comes from the native side or from the caller, not from this class.
 */
package com.dravelin.toolkit.sdk.imageprocess;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 数字图像结构
 */
public class HPImage extends Structure {

	/**
	 * 图像的宽
	 */
	public int width;

	/**
	 * 图像的高
	 */
	public int height;

	/**
	 * 图像分辨率，单位：ppi
	 */
	public int resolution;

	/**
	 * 像素缓冲区
	 */
	public Pointer pData;

	/**
	 * Marker subclasses that pick how JNA passes the struct: ByReference sends its address,
	 * ByValue copies the fields into the call, as IsReadytoMosaic requires.
	 */
	static public class ByReference extends HPImage implements
			Structure.ByReference {
	}

	static public class ByValue extends HPImage implements
			Structure.ByValue {
	}

	/**
	 * JNA lays the fields out in exactly this order, so it must match the native struct's field
	 * order or every field after a mismatch is read at the wrong offset.
	 */
	@Override
	protected List getFieldOrder() {
		return Arrays.asList(new String[] { "width", "height", "resolution",
				"pData" });
	}

	public HPImage() {
		super();
	}

	/**
	 * @param width
	 *            图像的宽
	 * @param height
	 *            图像的高
	 * @param resolution
	 *            图像分辨率，单位：ppi
	 * @param pData
	 *            像素缓冲区
	 */
	public HPImage(int width, int height, int resolution, Pointer pData) {
		super();
		this.width = width;
		this.height = height;
		this.resolution = resolution;
		this.pData = pData;
	}
}
