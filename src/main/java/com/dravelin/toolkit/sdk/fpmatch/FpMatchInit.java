/*
 * Initializes the two native SDK proxies before they are handed out: each overload starts from
 * jna.library.path or the working directory and calls the library's initialize function, passing
 * the first line of a licence file found there (FpMatchSDK) or the directory itself
 * (FpExtractSDK). It throws on a failing code, then probes that the calling thread's stack can
 * hold a deep Java recursion.
 */
package com.dravelin.toolkit.sdk.fpmatch;

import com.dravelin.toolkit.common.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class FpMatchInit {

	/**
	 * Recurses once per 50 units: 0x200000 gives 41945 frames (2097152 down to 2, then -48), and a
	 * stack too small for that raises StackOverflowError.
	 */
	private static void testStack(int stack) {
		if (stack < 0)
			return;
		testStack(stack - 50);
	}

	public static FpMatchSDK init(FpMatchSDK api) {
		String libpath = System.getProperty("jna.library.path");
		if (libpath == null) {
			// 缺省搜索路径为指令所在目录
			libpath = ".";
		}
		// 传入libPath路径下，授权文件为"FpMatchSDK.lic"
		byte[] bytes = {};
		try {
			//读取授权文件, 其首行内容传给 Hp_Initialize
			libpath = CommonUtil.readOriginalToStrList(new File(new File(libpath), "FpMatchSDK.lic")).get(0);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		int rv = api.Hp_Initialize(libpath);
		if (rv != 0) {
			throw new RuntimeException("FpMatchSDK error: " + rv);
		}
		try {
			// test jvm stack size
			testStack(0x200000); // 2M need
		} catch (Throwable e) {
			throw new RuntimeException("Stack size too low. add -Xss2M config");
		}
		return api;
	}

	public static FpExtractSDK init(FpExtractSDK api) {
		String libpath = System.getProperty("jna.library.path");
		if (libpath == null) {
			// 缺省搜索路径为指令所在目录
			libpath = ".";
		}
		// The NUL terminator lets native code that reads a C string stop at the end of the path.
		libpath += "\0";
		byte[] bytes = libpath.getBytes();
		int rv = api.HFp_Initialize(ByteBuffer.wrap(bytes));
		System.out.println("SDK init:"+rv);
		if (rv != FpExtractSDK.ERR_OK && rv != FpExtractSDK.ERR_NONE) {
			throw new RuntimeException("FpExtractSDK error: " + rv);
		}
		try {
			// test jvm stack size
			testStack(0x200000); // 2M need
		} catch (Throwable e) {
			throw new RuntimeException("Stack size too low. add -Xss2M config");
		}
		return api;
	}
}
