/*
 * JNA mapping of a native rectangle of four ints; the four-argument constructor fills it and
 * byValue copies the fields into a ByValue instance for calls that take the struct by value.
 */
package com.dravelin.toolkit.sdk.imageprocess;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 矩形区域
 */
public class RectRegion extends Structure {

	public int left;
	public int right;
	public int top;
	public int bottom;

	static public class ByReference extends RectRegion implements
			Structure.ByReference {
	}

	static public class ByValue extends RectRegion implements
			Structure.ByValue {
	}

	@Override
	protected List getFieldOrder() {
		// This list fixes the native layout, with right before top, unlike the left, top, right,
		// bottom order of HS_RECT.
		return Arrays.asList(new String[] { "left", "right", "top", "bottom" });
	}

	public RectRegion() {
		super();
	}

	public RectRegion(int left, int right, int top, int bottom) {
		super();
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	/**
	 * A copy to pass where native code takes the struct by value.
	 */
	public ByValue byValue() {
		ByValue v = new ByValue();
		v.left = left;
		v.right = right;
		v.top = top;
		v.bottom = bottom;
		return v;
	}
}
