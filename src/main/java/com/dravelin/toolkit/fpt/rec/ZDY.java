/*
 * Extends Rec with a single byte array, which stays null until a caller assigns it.
 */
package com.dravelin.toolkit.fpt.rec;

public class ZDY extends Rec {
	public byte[] data;
}
