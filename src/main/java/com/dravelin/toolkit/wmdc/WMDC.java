/*
 * JNA binding to the native WMDC library, loaded into INSTANCE; DravelinFaceProcessDo takes input
 * bytes with their length and returns output through a PointerByReference and a one-element length
 * array.
 */
package com.dravelin.toolkit.wmdc;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

public interface WMDC extends Library {

	/**
	 * The native WMDC library loads when INSTANCE is initialised.
	 */
	WMDC INSTANCE = (WMDC) Native.loadLibrary("WMDC", WMDC.class);


	int DravelinFaceProcessInit();
	
	void DravelinFaceProcessFree(Pointer result) ;

	int DravelinFaceProcessDo(byte[] pByInXML, int nByLen,
			PointerByReference pByOutXML, int[] pnByOutLen) ;

}
