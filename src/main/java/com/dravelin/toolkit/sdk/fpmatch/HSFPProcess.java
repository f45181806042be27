/*
 * Binds the separate native HSFPProcess library through JNA, exposing one image-processing call
 * that takes raw image bytes and fills a ProcessResult structure. Its codes differ from
 * FpMatchSDK's: success is 1 and failures are negative, so a check against 0 does not apply.
 */
package com.dravelin.toolkit.sdk.fpmatch;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;

/** 
 * 描述: 指纹图像处理模块HSFPProcess接口类
*/
public interface HSFPProcess extends Library {
	final String JNA_LIBRARY_NAME = "HSFPProcess";
	final NativeLibrary JNA_NATIVE_LIB = NativeLibrary.getInstance(JNA_LIBRARY_NAME);

	/**
	 * Built straight from Native.loadLibrary with no init step, unlike FpMatchSDK.INSTANCE; JNA
	 * copies the data array to native memory for the call and back afterwards, and reads
	 * ProcessResult back once it returns.
	 */
	HSFPProcess INSTANCE = (HSFPProcess) Native.loadLibrary(JNA_LIBRARY_NAME, HSFPProcess.class);

	/** 指纹处理模块成功 */
	final int HSFPPROCESS_SUCCESS 				= 1;

	/** 指纹处理模块参数错 */
	final int HSFPPROCESS_FAIL_PARA 			= -1;

	/** 申请内存错 */
	final int HSFPPROCESS_FAIL_MEM 				= -2;

	/** 抽取指纹特征点个数上限 */
	final int MAX_POINTS_CNT 					= 100;
	
	/** 处理模块其它错误 */
	final int HSFPPROCESS_FAIL_OTHER 				= -9;

	/** 处理失败 */
	final int HSFPPROCESS_FAIL_PROCESS 			= -3;

	/** 指纹图像处理：处理结果写入result
		@Paras: data: 图像数据
			Width, Height: 图像的宽、高
			result: 处理结果
	*/
	int HSFP_LFPProcess(byte[] data, int Width, int Height,
						ProcessResult result);

}
