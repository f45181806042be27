package com.dravelin.toolkit.wmdc;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

public interface WDMC extends Library {

	/**
	 * The native WMDC library loads when INSTANCE is initialised.
	 */
	WDMC INSTANCE = (WDMC) Native.loadLibrary("WMDC", WDMC.class);


	int DravelinFaceProcessInit();
	
	void DravelinFaceProcessFree(Pointer result) ;

	int DravelinFaceProcessDo(byte[] pByInXML, int nByLen,
			PointerByReference pByOutXML, int[] pnByOutLen) ;

}
