/*
 * Wraps one publicly assigned byte array, with no copying or checks.
 */
package com.dravelin.toolkit.sdk.fpmatch;

public class ByteArrayFeature {
	
	public byte[] feature;
	
}
