package com.dravelin.toolkit.sdk.imageprocess;

import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;
import com.sun.jna.Library;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/**
 * 图像预处理算法库
 */
public interface ImageProcessSDK extends Library {
	/**
	 * 库名称
	 */
	public static final String JNA_LIBRARY_NAME = "ImageProcessSDK";
	/**
	 * NativeLibrary
	 */
	public static final NativeLibrary JNA_NATIVE_LIB = NativeLibrary
			.getInstance(ImageProcessSDK.JNA_LIBRARY_NAME);

	/**
	 * 接口实例
	 */
	public static final ImageProcessSDK INSTANCE = init((ImageProcessSDK) Native
			.loadLibrary(ImageProcessSDK.JNA_LIBRARY_NAME,
					ImageProcessSDK.class));
	/**
	 * Every native call returns one of these codes. Only ERR_NONE means success. Failures are
	 * negative (-1 to -5) as well as positive (100 to 106, 200), so compare with ERR_NONE rather
	 * than testing for a negative sign.
	 */
	public static final int ERR_NONE = 0;
	public static final int ERR_INVALIDPARAM = -1;
	public static final int ERR_MODE = -2;
	public static final int ERR_SMALLPAD = -3;
	public static final int ERR_REC = -4;
	public static final int ERR_FAILED = -5;
	public static final int ERR_CREATE = 100;
	public static final int ERR_IMAGESIZE = 101;
	public static final int ERR_IMAGEMEM = 102;
	public static final int ERR_INVALIDIMAGE = 103;
	public static final int ERR_SDKNOTINIT = 104;
	public static final int ERR_INTENSITY = 105;
	public static final int ERR_IMAGESIZEEQUAL = 106;
	public static final int ERR_NUMSLAP = 200;

	/**
	 * 掌纹图像位置码
	 */
	public interface PalmPos {
		/**
		 * Palm position codes, passed as nPosition, iPmPos and iPalmPost. The feature length docs
		 * list 0 right palm, 1 left palm, 2 right back, 3 left back or latent.
		 */
		int PM_RightLower = 0;
		int PM_LeftLower = 1;
		int PM_RightWriter = 2;
		int PM_LeftWriter = 3;
		/**
		 * Shares value 3 with PM_LeftWriter, so native code receives the same number for both. A
		 * switch cannot list both as case labels without a duplicate-label compile error.
		 */
		int PM_LatentPalm = 3;
	}

	/**
	 * 指纹位置码
	 */
	public interface FpPosition {
		int FP_UNKNOWN = 1;
		/**
		 * Right hand runs 1 to 5 from thumb to little finger and the left hand 6 to 10 in the same
		 * order, so a left finger is its right counterpart plus 5. For example, right index is 2
		 * and left index is 7.
		 */
		int FP_RIGHT_THUMB = 1;
		int FP_RIGHT_INDEX = 2;
		int FP_RIGHT_MIDDLE = 3;
		int FP_RIGHT_RING = 4;
		int FP_RIGHT_LITTLE = 5;
		int FP_LEFT_THUMB = 6;
		int FP_LEFT_INDEX = 7;
		int FP_LEFT_MIDDLE = 8;
		int FP_LEFT_RING = 9;
		int FP_LEFT_LITTLE = 10;
	}

	/**
	 * Diagnosis results are bit flags that can be set together, so test each one with (info &
	 * FLAG) != 0, not with ==. For example 0x2000080 means a wet finger that is also out of region
	 * at the top.
	 */
	public static final int DIAGNOSTIC_WET_FINGER = 0x2000000;
	public static final int DIAGNOSTIC_DRY_FINGER = 0x1000000;
	/**
	 * The four placement flags are the single bits 32, 64, 128 and 256, well below the dry (bit
	 * 24) and wet (bit 25) flags, so no two flags overlap.
	 */
	public static final int DIAGNOSTIC_FLAT_FINGER_OUT_OF_REGION_TOP = 128;
	public static final int DIAGNOSTIC_FLAT_FINGER_DISPLACED_DOWN = 256;
	public static final int DIAGNOSTIC_FLAT_FINGER_OUT_OF_REGION_LEFT = 32;
	public static final int DIAGNOSTIC_FLAT_FINGER_OUT_OF_REGION_RIGHT = 64;

	/**
	 * 初始化算法库，失败时抛出RuntimeException
	 * 
	 * @param lib
	 *            已加载的算法库
	 * @return 初始化后的算法库
	 */
	static ImageProcessSDK init(ImageProcessSDK lib) {
		// Runs once, while INSTANCE is initialized on first use of the interface, so every caller
		// of INSTANCE gets a library that has already returned 0 from Initialize.
		int code = lib.Initialize();
		// Any non-zero code fails here, including positive ones. Thrown inside a static
		// initializer, the exception reaches the first caller as ExceptionInInitializerError, and
		// later uses of the interface fail with NoClassDefFoundError for the rest of the JVM run.
		if (code != 0) {
			throw new RuntimeException("ImageProcessSDK init error: " + code);
		}
		// Returns the same proxy it was given, so the call can sit directly in the INSTANCE field
		// initializer.
		return lib;
	}

	/**
	 * 初始化算法库
	 * 
	 * @return 见错误定义
	 */
	public int Initialize();

	/**
	 * 反初始化算法库
	 * 
	 * @return 见错误定义
	 */
	public int Finalize();

	/**
	 * 设置预处理属性值
	 * 
	 * @param pKey
	 *            属性键标识字符串的触地址
	 * @param pValue
	 *            属性值字符串的地址
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用SetParameter(String,String)
	 */
	@Deprecated
	public int SetParameter(Pointer pKey, Pointer pValue);

	/**
	 * 设置预处理属性值
	 * 
	 * @param key
	 *            属性键标识字符串的地址
	 * @param value
	 *            属性值字符串的地址
	 * @return 见错误定义
	 */
	public int SetParameter(String key, String value);

	/**
	 * 获取预处理属性值
	 * 
	 * @param pKey
	 *            属性键标识字符串的地址
	 * @param pValue
	 *            存储属性值字符串的缓存地址
	 * @param pValueLen
	 *            存储属性值字符串的缓存长度
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用GetParameter(String,ByteBuffer,IntBuffer)
	 */
	@Deprecated
	public int GetParameter(Pointer pKey, Pointer pValue, Pointer pValueLen);

	/**
	 * 获取预处理属性值
	 * 
	 * @param key
	 *            属性键标识字符串
	 * @param value
	 *            属性值字符串的缓存
	 * @param valueLen
	 *            属性值字符串的缓存长度
	 * @return 见错误定义
	 */
	public int GetParameter(String key, ByteBuffer value, IntBuffer valueLen);

	/**
	 * 为了存储所有的属性值，获取所有的属性键值（内存由算法库内部分配和释放算法）
	 * 
	 * @param pKeys
	 *            存储所有属性键值的缓存地址
	 * @param pKeysNum
	 *            属性键值个数（也即属性值的个数）
	 * @return 见错误定义
	 */
	@Deprecated
	public int GetAllParameterKey(PointerByReference pKeys,
			IntByReference pKeysNum);

	/**
	 * 为了存储所有的属性值，获取所有的属性键值（内存由算法库内部分配和释放算法）
	 * 
	 * @param pKeys
	 *            存储所有属性键值的缓存地址
	 * @param pKeysNum
	 *            属性键值个数（也即属性值的个数）
	 * @return 见错误定义
	 */
	public int GetAllParameterKey(PointerByReference pKeys, IntBuffer pKeysNum);

	/**
	 * 释放GetAllParameterKey获取属性键值缓存的内存空间
	 * 
	 * @param pKeys
	 *            存储所有属性键值的缓存地址
	 * @param KeysNum
	 *            属性键值个数（也即属性值的个数）
	 * @return 见错误定义
	 */
	public int FreeAllParameterKey(PointerByReference pKeys, int KeysNum);

	/**
	 * 获取算法库的版本信息
	 * 
	 * @param strVersion
	 *            存储SDK版本信息字符串缓存地址
	 * @return 见错误定义，版本字符串不宜过长，一般在100个字符以内
	 * @deprecated 不安全，建议改用GetSDKVersion(ByteBuffer)
	 */
	@Deprecated
	public int GetSDKVersion(Pointer strVersion);

	/**
	 * 获取算法库的版本信息
	 * 
	 * @param strVersion
	 *            存储SDK版本信息字符串缓存
	 * @return 见错误定义，版本字符串不宜过长，一般在100个字符以内
	 */
	public int GetSDKVersion(ByteBuffer strVersion);

	/**
	 * 根据错误码，获取该错误码的详细描述
	 * 
	 * @param iErrorCode
	 *            算法SDK返回的错误码
	 * @param strErrorInfo
	 *            指向错误码的详细描述缓存区
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用GetErrorCodeInfo(int,ByteBuffer)
	 */
	@Deprecated
	public int GetErrorCodeInfo(int iErrorCode, Pointer strErrorInfo);

	/**
	 * 根据错误码，获取该错误码的详细描述
	 * 
	 * @param errorCode
	 *            算法SDK返回的错误码
	 * @param errorInfo
	 *            指向错误码的详细描述缓存额
	 * @return 见错误定义
	 */
	public int GetErrorCodeInfo(int errorCode, ByteBuffer errorInfo);

	/**
	 * 创建图像，申请图像数据缓存空间
	 * 
	 * @param iWidth
	 *            图像宽
	 * @param iHeight
	 *            图像高
	 * @param iFormat
	 *            图像格式，目前只支持AC_FORMAT_GREY： 8bitGRAY格式，分辨率为500ppi。
	 * @param pImage
	 *            图像结构体对应的指针（需要用户申请内存）
	 * @return 见错误定义
	 */
	public int CreateImage(int iWidth, int iHeight, int iFormat, HPImage pImage);

	/**
	 * 释放图像，释放图像数据缓存空间
	 * 
	 * @param pImage
	 *            图像结构体对应的指针（需要用户自己释放内存）
	 * @return 见错误定义
	 */
	public int FreeImage(HPImage pImage);

	/**
	 * 拷贝图像缓冲区数据
	 * 
	 * @param Image
	 *            输入图像指针
	 * @param pDestImg
	 *            输出图像指针
	 * @return 见错误定义（前提AutoCreateImage函数自动创建软件内部缓存）
	 */
	public int CopyImageData(HPImage Image, HPImage pDestImg);

	/**
	 * 把图像缩放为固定尺寸，任意尺寸图像
	 * 
	 * @param pImg
	 *            原始图像指针
	 * @param rtRect
	 *            感兴趣区域
	 * @param pDestImg
	 *            缩放、居中后图像指针
	 * @return 见错误定义
	 */
	public int CropImage(HPImage pImg, RectRegion.ByValue rtRect, HPImage pDestImg);

	/**
	 * 把图像扩展为正方形
	 * 
	 * @param img
	 *            原始图像地址
	 * @param iBkGrdColor
	 *            扩展区域灰度
	 * @param pDestImg
	 *            输出的正方形图片指针
	 * @return 见错误定义
	 */
	public int PadImage(HPImage img, int iBkGrdColor, HPImage pDestImg);

	/**
	 * 把图像直接居中，任意尺寸图像
	 * 
	 * @param pImg
	 *            原始图像指针
	 * @param pDestImg
	 *            居中后的图像指针
	 * @return 见错误定义
	 */
	public int CenterImage(HPImage pImg, HPImage pDestImg);
	
	/**
	 * Takes the same source and destination structures as CenterImage, followed by centerWidth and
	 * centerHeight. JNA passes arguments by position, so this order must match the native one.
	 */
	public int CenterImageEx(HPImage pImg, HPImage pDestImg, int centerWidth, int centerHeight);
	
	/**
	 * Only one structure is passed, so any result must come back in it. JNA passes a Structure
	 * parameter as a pointer and rereads its fields after the call.
	 */
	public int AutoCenterImage(HPImage image);

	/**
	 * 从掌纹图像中一张图像中去除无效图像部分。
	 * 
	 * @param SrcImg
	 *            原始灰度图像指针
	 * @param DestImg
	 *            去除无效图像后的图像(可以和原始图像共用同一个内存)
	 * @param nPosition
	 *            仅针对原始图像类型为掌纹时，指定采集位置
	 * @return 见错误定义
	 */
	public int RemoveLatentImage(HPImage SrcImg, HPImage DestImg, int nPosition);

	/**
	 * 计算图像的水平对比度
	 * 
	 * @param pImg
	 *            图像地址
	 * @param rtRegion
	 *            计算对比度的感兴趣区域
	 * @param pContrast
	 *            计算结果
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用Contrast(HPImage, RectRegion.ByValue,IntBuffer)
	 */
	@Deprecated
	public int Contrast(HPImage pImg, RectRegion.ByValue rtRegion, IntByReference pContrast);
	
	/**
	 * 计算图像的水平对比度
	 * 
	 * @param pImg
	 *            图像地址
	 * @param rtRegion
	 *            计算对比度的感兴趣区域
	 * @param pContrast
	 *            计算结果
	 * @return 见错误定义
	 */
	public int Contrast(HPImage pImg, RectRegion.ByValue rtRegion, IntBuffer pContrast);

	/**
	 * 评估指纹图像质量
	 * 
	 * @param ti
	 *            输入的原始图像结构
	 * @param q
	 *            评估结果
	 * @return 见错误定义
	 */
	public int AssessFingerprintQuality(HPImage ti, Quality q);

	/**
	 * 对比两个图像的相似程度
	 * 
	 * @param bFeature1
	 *            图像特征值1
	 * @param bFeature2
	 *            图像特征值2
	 * @param pScore
	 *            验证结果得分
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用VerifyTwoFeature(byte[],byte[],int,IntBuffer);
	 */
	@Deprecated
	public int VerifyTwoFeature(Pointer bFeature1, Pointer bFeature2, int mode, IntByReference pScore);
	
	/**
	 * 对比两个图像的相似程度
	 * 
	 * @param bFeature1
	 *            图像特征值1
	 * @param bFeature2
	 *            图像特征值2
	 * @param pScore
	 *            验证结果得分
	 * @return 见错误定义
	 */
	public int VerifyTwoFeature(byte[] bFeature1, byte[] bFeature2, int nTemplateType, IntBuffer pScore);

	/**
	 * 判断图像是否适合拼接
	 * 
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用IsReadytoMosaic(HPImage.ByValue,IntBuffer)
	 */
	@Deprecated
	public int IsReadytoMosaic(HPImage.ByValue image, IntByReference result);
	
	/**
	 * 判断图像是否适合拼接
	 * 
	 * @return 见错误定义
	 */
	public int IsReadytoMosaic(HPImage.ByValue image, IntBuffer result);

	/**
	 * 判断是否是正常指纹图像
	 * 
	 * @deprecated 不安全，建议改用IsFinger(HPImage,IntBuffer)
	 */
	@Deprecated
	public int IsFinger(HPImage image, IntByReference result);
	
	/**
	 * 判断是否是正常指纹图像
	 */
	public int IsFinger(HPImage image, IntBuffer result);

	/**
	 * 在图像中获取指纹有效区域的最小外框
	 * 
	 * @param image
	 *            图像指针
	 * @param Regions
	 *            返回的最小外框区域，最小外框入参为有效值时，表示找到指纹有效区域，否则表示未找到
	 * @return 见错误定义
	 */
	public int GetValidRegion(HPImage image, RectRegion Regions);

	/**
	 * 判断是否是正常掌纹图像
	 * 
	 * @param image
	 *            图像结构体
	 * @param area
	 *            入参为整数的指针（为返回参数），如果返回是正常掌纹图像的话，则为掌纹图像的有效区域面积：值大于0时，
	 *            表示为有效图像。值等于0时，表示为没有手指部分，无效图像。值小于零时，表示为无效图像。
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用GetPalmValidOrNot(HPImage,IntBuffer);
	 */
	@Deprecated
	public int GetPalmValidOrNot(HPImage image, IntByReference area);

	/**
	 * Same contract as the IntByReference overload: an area above 0 is a valid palm region, 0
	 * means no finger part, and below 0 is invalid. Wrap an int[1] and read element 0 after the
	 * call.
	 */
	public int GetPalmValidOrNot(HPImage image, IntBuffer area);

	/**
	 * 评估指纹图像质量并提取指纹特征
	 * 
	 * @param ti
	 *            认为的原始图像结构
	 * @param q
	 *            提取的特征及质量结果(扩展)
	 * @return 见错误定义
	 */
	public int AssessFingerprintQualityEx(HPImage ti, QualityEx q);

	/**
	 * 计算原始图像和处理图像的差异度
	 * 
	 * @param ti
	 *            原始图像
	 * @param to
	 *            处理图像
	 * @return -1: 出错 >0: 原始图像和处理图像的差异度
	 */
	public int PalmDiff(HPImage ti, HPImage to);

	/**
	 * 判断指纹是干的还是湿的
	 * 
	 * @param image
	 *            指纹图像
	 * @param dry
	 *            图像是否干燥
	 * @param wet
	 *            图像是否潮湿
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用FingerImageDryorWet(HPImage,IntBuffer,IntBuffer);
	 */
	@Deprecated
	public int FingerImageDryorWet(HPImage image, IntByReference dry, IntByReference wet);
	
	/**
	 * 判断指纹是干的还是湿的
	 * 
	 * @param image
	 *            指纹图像
	 * @param dry
	 *            图像是否干燥
	 * @param wet
	 *            图像是否潮湿
	 * @return 见错误定义
	 */
	public int FingerImageDryorWet(HPImage image, IntBuffer dry, IntBuffer wet);

	/**
	 * 获取单张指纹真实图像位置
	 * 
	 * @param image
	 *            输入单张指纹图像
	 * @param ScopeOut
	 *            指纹图像在原始图像中的大小
	 * @return 见错误定义
	 */
	public int GetFingerRect(HPImage image, RectRegion ScopeOut);

	/**
	 * 判断指纹是曝光过度还是欠曝光
	 * 
	 * @param image
	 *            指纹图像
	 * @param result
	 *            图像曝光情况判断输出结果(1:表示图像曝光过度，0:表示图像曝光正常，-1:表示算法检测出错)
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用FingerGrayBalanceDetection(HPImage,IntBuffer);
	 */
	@Deprecated
	public int FingerGrayBalanceDetection(HPImage image, IntByReference result);
	
	/**
	 * IntBuffer overload. Result is 1 for overexposed, 0 for normal and -1 when detection failed,
	 * separate from the returned error code.
	 */
	public int FingerGrayBalanceDetection(HPImage image, IntBuffer result);

	/**
	 * 对指纹图像进行雾化消除及灰度增强
	 * 
	 * @param srcImg
	 *            原始指纹图像
	 * @param destImg
	 *            处理后的指纹图像
	 * @param format
	 *            图像格式
	 * @return 见错误定义
	 */
	public int DemistAndGrayEnhanceFinger(HPImage srcImg, HPImage destImg, int format);

	/**
	 * 判断掌纹是干的还是湿的
	 * 
	 * @param image
	 *            掌纹图像
	 * @param dry
	 *            图像是否干燥
	 * @param wet
	 *            图像是否潮湿
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用PalmImageDryorWet(HPImage,IntBuffer,IntBuffer);
	 */
	@Deprecated
	public int PalmImageDryorWet(HPImage image, IntByReference dry, IntByReference wet);
	
	/**
	 * 判断掌纹是干的还是湿的
	 * 
	 * @param image
	 *            掌纹图像
	 * @param dry
	 *            图像是否干燥
	 * @param wet
	 *            图像是否潮湿
	 * @return 见错误定义
	 */
	public int PalmImageDryorWet(HPImage image, IntBuffer dry, IntBuffer wet);

	/**
	 * 判断掌纹是曝光过度还是欠曝光
	 * 
	 * @param image
	 *            掌纹图像
	 * @param result
	 *            图像曝光情况判断输出结果(1:表示图像曝光过度，0:表示图像曝光正常，-1:表示算法检测出错)
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用PalmGrayBalanceDetection(HPImage,IntBuffer);
	 */
	@Deprecated
	public int PalmGrayBalanceDetection(HPImage image, IntByReference result);
	
	/**
	 * 判断掌纹是曝光过度还是欠曝光
	 * 
	 * @param image
	 *            掌纹图像
	 * @param result
	 *            图像曝光情况判断输出结果(1:表示图像曝光过度，0:表示图像曝光正常，-1:表示算法检测出错)
	 * @return 见错误定义
	 */
	public int PalmGrayBalanceDetection(HPImage image, IntBuffer result);

	/**
	 * 对掌纹图像进行雾化消除及灰度增强
	 * 
	 * @param srcImg
	 *            原始掌纹图像
	 * @param destImg
	 *            处理后的掌纹图像
	 * @param format
	 *            图像格式
	 * @return 见错误定义
	 */
	public int DemistAndGrayEnhancePalm(HPImage srcImg, HPImage destImg, int format);

	/**
	 * 计算图像是手掌图像的相似度
	 * 
	 * @param image
	 *            图像指针
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用IsPalm(HPImage,IntBuffer,IntBuffer);
	 */
	@Deprecated
	public int IsPalm(HPImage image, IntByReference isPalm, IntByReference Confidence);
	
	/**
	 * 计算图像是手掌图像的相似度
	 * 
	 * @param image
	 *            图像指针
	 * @return 见错误定义
	 */
	public int IsPalm(HPImage image, IntBuffer isPalm, IntBuffer Confidence);

	/**
	 * 判断手指印图像是干燥还是潮湿
	 * 
	 * @param image
	 *            指纹图像
	 * @param dry
	 *            图像干燥 （dry>0），否则不干燥
	 * @param wet
	 *            图像潮湿 （wet>0）,否则不潮湿
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用SlapImageDryorWet(HPImage,IntBuffer,IntBuffer);
	 */
	@Deprecated
	public int SlapImageDryorWet(HPImage image, IntByReference dry, IntByReference wet);
	
	/**
	 * 判断手指印图像是干燥还是潮湿
	 * 
	 * @param image
	 *            指纹图像
	 * @param dry
	 *            图像干燥 （dry>0），否则不干燥
	 * @param wet
	 *            图像潮湿 （wet>0）,否则不潮湿
	 * @return 见错误定义
	 */
	public int SlapImageDryorWet(HPImage image, IntBuffer dry, IntBuffer wet);

	/**
	 * 判断手指印图像是产光过度还是欠曝光
	 * 
	 * @param image
	 *            指纹图像
	 * @param result
	 *            图像曝光情况判断输出结果(1:表示图像曝光过度，0:表示图像曝光正常，-1:表示算法检测出错)
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用SlapGrayBalanceDetection(HPImage,IntBuffer);
	 */
	@Deprecated
	public int SlapGrayBalanceDetection(HPImage image, IntByReference result);
	
	/**
	 * Slap counterpart of the IntBuffer exposure check, with the same 1, 0 and -1 result values as
	 * the fingerprint version.
	 */
	public int SlapGrayBalanceDetection(HPImage image, IntBuffer result);

	/**
	 * 指纹中心提取
	 * 
	 * @param image
	 *            指纹图像
	 * @param CenterPoint
	 *            返回的指纹中心位置，返回指为-1时，表示未找到指纹检测中心，否则表示找到
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用GetFPCore(HPImage,IntBuffer);
	 */
	@Deprecated
	public int GetFPCore(HPImage image, IntByReference CenterPoint);
	
	/**
	 * 指纹中心提取
	 * 
	 * @param image
	 *            指纹图像
	 * @param CenterPoint
	 *            返回的指纹中心位置，返回指为-1时，表示未找到指纹检测中心，否则表示找到
	 * @return 见错误定义
	 */
	public int GetFPCore(HPImage image, IntBuffer CenterPoint);

	/**
	 * @param image
	 *            原始指纹图像
	 * @param NFIQ
	 *            NFIQ指纹质量值(1-5)
	 * @param HFIQ
	 *            HFIQ指纹质量值(1-5)
	 * @param Count
	 *            minutia特征数量
	 * @param isUsed
	 *            加密标志，1：按国密算法进行加密和签名；0：不加密签名；
	 * @param Artefacts
	 *            图片有无影响判读的干扰因素,bit位标记
	 * @param FpFeature
 	 *            图片指纹特征值（算法内部分配内存空间，用户负责释放）
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用GetFPQuality(HPImage,IntBuffer,IntBuffer,IntBuffer,int,IntBuffer,ByteBuffer);
	 */
	@Deprecated
	public int GetFPQuality(HPImage image, IntByReference NFIQ, IntByReference HFIQ, IntByReference Count, int isUsed, IntByReference Artefacts, Pointer FpFeature);
	
	/**
	 * @param image
	 *            原始指纹图像
	 * @param NFIQ
	 *            NFIQ指纹质量值(1-5)
	 * @param HFIQ
	 *            HFIQ指纹质量值(1-5)
	 * @param Count
	 *            minutia特征数量
	 * @param isUsed
	 *            加密标志，1：按国密算法进行加密和签名；0：不加密签名；
	 * @param Artefacts
	 *            图片有无影响判读的干扰因素,bit位标记
	 * @param FpFeature
 	 *            图片指纹特征值（算法内部分配内存空间，用户负责释放）
	 * @return 见错误定义
	 */
	public int GetFPQuality(HPImage image, IntBuffer NFIQ, IntBuffer HFIQ, IntBuffer Count, int isUsed, IntBuffer Artefacts, ByteBuffer FpFeature);

	/**
	 * 指纹图像增强
	 * 
	 * @param image
	 *            输入指纹图像指针/输出增强后指纹(与输入图像结构相同)
	 * @return 见错误定义
	 */
	public int FPEnhance(HPImage image);

	/**
	 * 获取诊断信息
	 * 
	 * @param image
	 *            指纹图像指针
	 * @param info
	 *            返回的诊断信息：DIAGNOSTIC_WET_FINGER等等。
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用GetDiagnosisInfo(HPImage,IntBuffer);
	 */
	@Deprecated
	public int GetDiagnosisInfo(HPImage image, IntByReference info);
	
	/**
	 * 获取诊断信息
	 * 
	 * @param image
	 *            指纹图像指针
	 * @param info
	 *            返回的诊断信息：DIAGNOSTIC_WET_FINGER等等。
	 * @return 见错误定义
	 */
	public int GetDiagnosisInfo(HPImage image, IntBuffer info);

	/**
	 * 获取指纹特征长度(单位：字节)
	 * 
	 * @return 指纹特征长度
	 */
	public int GetFpFeatureLength();

	/**
	 * 获取掌纹部位特征长度(单位：字节)
	 * 
	 * @param iPmPos
	 *            掌纹位置 0 - 右手掌 1 - 左手掌 2 - 右手背 3 - 左手背/遗留掌印/未知掌
	 * @return 掌纹部位特征长度
	 */
	public int GetPmFeatureLength_PP(int iPmPos);

	/**
	 * 获取掌纹长度(单位：字节)
	 * 
	 * @return 掌纹长度
	 */
	public int GetPmFeatureLength_LP();

	/**
	 * 提取遗留掌纹特征值
	 * 
	 * @param image
	 *            原始纹样图像
	 * @param result
	 *            特征值（算法内部分配内存空间，用户负责释放）
	 * @param Length
	 *            单位尺寸长，可填入本函数GetPmFeatureLength_LP的值
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用GetPalmFeature_LP(HPImage,ByteBuffer,int);
	 */
	@Deprecated
	public int GetPalmFeature_LP(HPImage image, Pointer result, int Length);
	
	/**
	 * 提取遗留掌纹特征值
	 * 
	 * @param image
	 *            原始纹样图像
	 * @param result
	 *            特征值（算法内部分配内存空间，用户负责释放）
	 * @param Length
	 *            单位尺寸长，可填入本函数GetPmFeatureLength_LP的值
	 * @return 见错误定义
	 */
	public int GetPalmFeature_LP(HPImage image, ByteBuffer result, int Length);

	/**
	 * 提取指定掌纹特征值
	 * 
	 * @param image
	 *            原始纹样图像
	 * @param result
	 *            特征值（算法内部分配内存空间，用户负责释放）
	 * @param iPalmPost
	 *            掌纹位置 0 - 右手掌 1 - 左手掌 2 - 右手背 3 - 左手背/遗留掌印
	 * @param Length
	 *            单位尺寸长，可填入本函数GetPmFeatureLength_PP的值
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用GetPalmFeature_PP(HPImage,ByteBuffer,int,int);
	 */
	@Deprecated
	public int GetPalmFeature_PP(HPImage image, Pointer result, int iPalmPost, int Length);
	
	/**
	 * 提取指定掌纹特征值
	 * 
	 * @param image
	 *            原始纹样图像
	 * @param result
	 *            特征值（算法内部分配内存空间，用户负责释放）
	 * @param iPalmPost
	 *            掌纹位置 0 - 右手掌 1 - 左手掌 2 - 右手背 3 - 左手背/遗留掌印
	 * @param Length
	 *            单位尺寸长，可填入本函数GetPmFeatureLength_PP的值
	 * @return 见错误定义
	 */
	public int GetPalmFeature_PP(HPImage image, ByteBuffer result, int iPalmPost, int Length);

	/**
	 * 得到图像处理后数据
	 * 
	 * @param pImgBuf
	 *            图像地址
	 * @param width
	 *            图像宽度
	 * @param height
	 *            图像高度
	 * @return 见错误定义
	 * @deprecated 不安全，建议改用GetEnhancedImage(ByteBuffer,int,int)
	 */
	@Deprecated
	public int GetEnhancedImage(Pointer pImgBuf, int width, int height);
	
	/**
	 * 得到图像处理后数据
	 * 
	 * @param pImgBuf
	 *            图像地址
	 * @param width
	 *            图像宽度
	 * @param height
	 *            图像高度
	 * @return 见错误定义
	 */
	public int GetEnhancedImage(ByteBuffer pImgBuf, int width, int height);
}
