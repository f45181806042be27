/*
 * Prints the JNA library path, then calls WMDC's init function once and prints the code it
 * returns.
 */
package com.dravelin.toolkit.wmdc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConvFaceAccess {
	
	static Logger log = LoggerFactory.getLogger(ConvFaceAccess.class);
	
	public static void main(String[] args) {
		System.out.println("-----jna加载路径-----"
				+ System.getProperty("jna.library.path"));
		int retCode = WMDC.INSTANCE.DravelinFaceProcessInit();
		System.out.println("retCode==" + retCode);
	}
}
