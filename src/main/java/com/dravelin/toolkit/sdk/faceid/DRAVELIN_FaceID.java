package com.dravelin.toolkit.sdk.faceid;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.FloatByReference;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.NativeLongByReference;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public interface DRAVELIN_FaceID extends Library {

    String JNA_LIBRARY_NAME = "DRAVELIN_FaceID";
    /**
     * Both fields load the same native library when the interface is first used. If it cannot be
     * found, initialisation throws UnsatisfiedLinkError and the interface cannot be used.
     */
    NativeLibrary JNA_NATIVE_LIB = NativeLibrary.getInstance(DRAVELIN_FaceID.JNA_LIBRARY_NAME);
    /**
     * Every call below goes through INSTANCE. Each method name must match an exported native
     * symbol, because JNA looks functions up by name.
     */
    DRAVELIN_FaceID INSTANCE = (DRAVELIN_FaceID) Native.loadLibrary(DRAVELIN_FaceID.JNA_LIBRARY_NAME, DRAVELIN_FaceID.class);


    //Recognize Mode
    /**
     * Identification mode selection:
     * WATCHLIST,       rescue mode, only the best matching identity is returned.
     * DBSCAN,          conventional gallery comparison mode.
     * VERIFY,          verify mode, compares two features or a feature against the gallery.
     */

    //  Rescue mode, only returns the best matching identity.
    int HS_WatchList = 0;

    //  Traditional gallery comparison mode.
    int HS_DBScan = 1;

    //  Verify mode, compares two features or a feature against the gallery.
    int HS_Verify = 2;

    //  1:1 DBScan mode
    int HS_1Vs1DBScan = 3;

    int WATCHLIST_OUT =5;

    //Initialize FaceEngine
    int HS_InitFaceIDSDK(int nAuthority);

    //UnInitialize FaceEngine
    int HS_UninitFaceIDSDK();

    //Get feature size
    int HS_GetFaceFeatureSize();

    //Detect face
    @Deprecated
    int HS_FaceDetection(Pointer pData, int nWidthStep, int width, int height, int nChannel, HS_FaceCandidate pFaceCand, IntByReference pFaceNum);

    /**
     * The array and NIO buffer overloads replace the deprecated Pointer forms. JNA places an array
     * argument in native memory only for the duration of the call.
     */
    int HS_FaceDetection(byte[] pData, int nWidthStep, int width, int height, int nChannel,
                         HS_FaceCandidate pFaceCand, IntBuffer pFaceNum);

    //Detect faces within image ROI
    @Deprecated
    int HS_DetectFace(Pointer pData, int nWidthStep, int width, int height, int nChannel, HS_FaceCandidate[] pFaceCands, IntByReference pFaceNum, HS_RECT rectROI);

    /**
     * JNA requires the elements of a Structure array to share one contiguous block of memory.
     * Build the array with toArray(n) rather than creating elements one by one.
     */
    int HS_DetectFace(byte[] pData, int nWidthStep, int width, int height, int nChannel,
                      HS_FaceCandidate[] pFaceCands, IntBuffer pFaceNum, HS_RECT rectROI);

    //Locate eye position from image ROI
    @Deprecated
    int HS_LocateEye(Pointer pData, int width, int height, HS_RECT rect, HS_EyePoint eyePoint);

    /**
     * A Structure parameter is passed as a pointer. JNA writes its fields before the call and
     * reads them back afterwards, so results appear in the same object.
     */
    int HS_LocateEye(byte[] pData, int width, int height, HS_RECT rect, HS_EyePoint eyePoint);

    //Detect eye position
    @Deprecated
    int HS_EyeLocateByFaceDetect(Pointer pData, int nWidthStep, int width, int height, int nChannel, HS_EyePoint pFaceCand, IntByReference pFaceNum);

    int HS_EyeLocateByFaceDetect(byte[] pData, int nWidthStep, int width, int height, int nChannel,
                                 HS_EyePoint pFaceCand, IntBuffer pFaceNum);

    //Locate eye and mouth position from image ROI
    @Deprecated
    int HS_LocateEyeAndMouth(Pointer pData, int width, int height, HS_RECT rect, HS_EyePoint eyePoint, HS_Point mouthPoint);

    int HS_LocateEyeAndMouth(byte[] pData, int width, int height, HS_RECT rect, HS_EyePoint eyePoint,
                             HS_Point mouthPoint);

    //Locate eye and mouth position from image ROI
    @Deprecated
    int HS_LocateEyeAndMouthEx(Pointer pData, int width, int height, HS_RECT rect, HS_EyePointF eyePoint, HS_PointF mouthPoint);

    int HS_LocateEyeAndMouthEx(byte[] pData, int width, int height, HS_RECT rect, HS_EyePointF eyePoint,
                               HS_PointF mouthPoint);

    //Detect eye and mouth position
    @Deprecated
    int HS_EyeAndMouthLocateByFaceDetect(Pointer pData, int nWidthStep, int width, int height, int nChannel, HS_EyePoint eyePoint, HS_Point mouthPoint, IntByReference pFaceNum, HS_RECT rectROI);

    int HS_EyeAndMouthLocateByFaceDetect(byte[] pData, int nWidthStep, int width, int height, int nChannel,
                                         HS_EyePoint eyePoint, HS_Point mouthPoint, IntBuffer pFaceNum, HS_RECT rectROI);

    //Detect eye and mouth position
    @Deprecated
    int HS_EyeAndMouthLocateByFaceDetectEx(Pointer pData, int nWidthStep, int width, int height, int nChannel, HS_EyePointF eyePoint, HS_PointF mouthPoint, IntByReference pFaceNum, HS_RECT rectROI);

    /**
     * The Ex variants differ only in taking HS_EyePointF and HS_PointF, so coordinates keep their
     * fractional part.
     */
    int HS_EyeAndMouthLocateByFaceDetectEx(byte[] pData, int nWidthStep, int width, int height, int nChannel,
                                           HS_EyePointF eyePoint, HS_PointF mouthPoint, IntBuffer pFaceNum, HS_RECT rectROI);

    //Extract face feature by eye position
    @Deprecated
    int HS_FaceExtractionByEyepos(Pointer pData, int width, int height, HS_EyePoint eyePoint, Pointer pFaceFeature);

    /**
     * JNA passes only the address of the feature buffer, not its capacity. The buffer must
     * therefore already be large enough for everything the library writes.
     */
    int HS_FaceExtractionByEyepos(byte[] pData, int width, int height, HS_EyePoint eyePoint, ByteBuffer pFaceFeature);

    //Extract face feature by point position
    @Deprecated
    int HS_FeatExtractByEyeAndMouthCenter(Pointer pData, int width, int height, HS_EyePoint eyePoint, HS_Point mouthPoint, Pointer pFaceFeature);

    int HS_FeatExtractByEyeAndMouthCenter(byte[] pData, int width, int height, HS_EyePoint eyePoint, HS_Point mouthPoint,
                                          ByteBuffer pFaceFeature);

    //Extract face feature by point position
    @Deprecated
    int HS_FeatExtractByEyeAndMouthCenterEx(Pointer pData, int width, int height, HS_EyePointF eyePoint, HS_PointF mouthPoint, Pointer pFaceFeature);

    int HS_FeatExtractByEyeAndMouthCenterEx(byte[] pData, int width, int height, HS_EyePointF eyePoint, HS_PointF mouthPoint,
                                            ByteBuffer pFaceFeature);

    //Extract face feature by image path
    @Deprecated
    int HS_FeatExtractFromImage(Pointer pImgFile, int width, int height, HS_EyePoint eyePoint, Pointer pFaceFeature);

    /**
     * JNA converts the path String to a NUL-terminated C string in its default encoding
     * (jna.encoding if set). This matters for non-ASCII paths.
     */
    int HS_FeatExtractFromImage(String pImgFile, int width, int height, HS_EyePoint eyePoint, ByteBuffer pFaceFeature);

    //Extract face feature by image path
    @Deprecated
    int HS_FeatExtractFromImageEx(Pointer pImgFile, int width, int height, HS_EyePointF eyePoint, Pointer pFaceFeature, HS_PointF mouthPoint);

    int HS_FeatExtractFromImageEx(String pImgFile, int width, int height, HS_EyePointF eyePoint, ByteBuffer pFaceFeature,
                                  HS_PointF mouthPoint);

    //Extract face feature by image data
    @Deprecated
    int HS_FeatExtractFromBuffer(Pointer pData, int nWidthStep, int width, int height, int nChannel, HS_EyePoint eyePoint, Pointer pFaceFeature);

    int HS_FeatExtractFromBuffer(byte[] pData, int nWidthStep, int width, int height, int nChannel, HS_EyePoint eyePoint,
                                 ByteBuffer pFaceFeature);

    //Extract face feature by image data
    @Deprecated
    int HS_FeatExtractFromBufferEx(Pointer pData, int nWidthStep, int width, int height, int nChannel, HS_EyePointF eyePoint, Pointer pFaceFeature, HS_PointF mouthPoint);

    int HS_FeatExtractFromBufferEx(byte[] pData, int nWidthStep, int width, int height, int nChannel,
                                   HS_EyePointF eyePoint, ByteBuffer pFaceFeature, HS_PointF mouthPoint);


    //Merge multi feature
    @Deprecated
    int HS_MergeMultiFeatures(Pointer pInputFeat, int nFeatCount, Pointer pMergedOutputFeat);

    int HS_MergeMultiFeatures(byte[] pInputFeat, int nFeatCount, ByteBuffer pmergedFeat);

    //Load gallery feature from DB
    @Deprecated
    int HS_LoadNumIDPopulation(int lUserID, Pointer pTemplates);

    int HS_LoadNumIDPopulation(int lUserID, byte[] pTemplates);

    //Remove gallery from lUserID
    int HS_RemoveNumIDPopulation(int lUserID);

    //Remove all gallery from DB
    int HS_RemoveAllPopulation();

    //Get gallery feature number
    int HS_GetPopulationNum();

    //Recognition with lUserID from DB
    @Deprecated
    int HS_IdentifyWithNumID(Pointer pSource, int nFeatSize, float fThreshold, int nMaxPersonNum, IntByReference pModel_ID_Num, HS_CandWithNumID pModel_Cand);

    //Recognition with lUserID from DB
    int HS_IdentifyWithNumID(byte[] pSource, int nFeatSize, float fThreshold, int nMaxPersonNum, IntBuffer pModel_ID_Num,
                             HS_CandWithNumID pModel_Cand);

    //Rescue mode search
    @Deprecated
    int HS_WatchlistWithNumID(Pointer pSource, int nFeatSize, int nMaxPersonNum, IntByReference pPersonNum, HS_CandWithNumID pInfo);

    //Rescue mode search
    int HS_WatchlistWithNumID(byte[] pSource, int nFeatSize, int nMaxPersonNum, IntBuffer pPersonNum,
                              HS_CandWithNumID pInfo);

    //Verify with lUserID from DB
    @Deprecated
    int HS_VerifyWithNumID(Pointer pFeatTemplate, int nFeatSize, int lUserID, FloatByReference pfSimilarity);

    /**
     * The native write fills the buffer's memory but does not move its position, so read the
     * similarity with an absolute get.
     */
    int HS_VerifyWithNumID(byte[] pFeatTemplate, int nFeatSize, int lUserID, FloatBuffer pfSimilarity);

    //Load gallery feature from memory
    @Deprecated
    int HS_LoadGallery(Pointer pGallery, int nCount);

    /**
     * The array is only guaranteed to be in native memory during the call. If the library keeps
     * the pointer afterwards, use the Pointer overload with Memory that the caller keeps alive.
     */
    int HS_LoadGallery(byte[] pGallery, int nCount);

    //Remove gallery feature from memory
    @Deprecated
    int HS_RemoveGallery(Pointer pGallery, int nCount);

    int HS_RemoveGallery(byte[] pGallery, int nCount) ;

    //Verify with memory feature
    @Deprecated
    int HS_Identify1Vs1Mode(Pointer querytemplate, int nFeatLength, Pointer reftemplate, FloatByReference pfSimilarity);

    int HS_Identify1Vs1Mode(byte[] querytemplate, int nFeatLength, byte[] reftemplate, FloatBuffer pfSimilarity);

    //Get gallery feature number
    int HS_GetGalleryNum();

    //Set gallery information to the feature
    @Deprecated
    int HS_SetGalleryInfo(Pointer pGallery, int nGalleryNum);

    int HS_SetGalleryInfo(byte[] pGallery, int nGalleryNum);

    //Get gallery information
    @Deprecated
    int HS_GetGalleryInfo(Pointer pGallery, IntByReference pGalleryNum);

    int HS_GetGalleryInfo(ByteBuffer pGallery, IntBuffer pGalleryNum);

    //Compare two templates
    @Deprecated
    int HS_VerifyTwoTemplate(Pointer pFeatTemplate1, Pointer pFeatTemplate2, FloatByReference pfSimilarity);

    /**
     * No lengths are passed, so each array must hold a complete template.
     */
    int HS_VerifyTwoTemplate(byte[] pFeatTemplate1, byte[] pFeatTemplate2, FloatBuffer pfSimilarity);

    //Compare two images
    @Deprecated
    int HS_VerifyTwoImage(Pointer pImgFile1, Pointer pImgFile2, FloatByReference pfSimilarity);

    int HS_VerifyTwoImage(String pImgFile1, String pImgFile2, FloatBuffer pfSimilarity);

    //Get image size
    @Deprecated
    int HS_GetImageSize(Pointer pImageFile, IntByReference pWidth, IntByReference pHeight);

    int HS_GetImageSize(String pImageFile, IntBuffer pWidth, IntBuffer pHeight);

    //Get gray image data
    @Deprecated
    int HS_GetGrayImageFromFile(Pointer pImgFile, Pointer pData);

    int HS_GetGrayImageFromFile(String pImgFile, ByteBuffer pData);

    //Get dib image size
    @Deprecated
    int HS_GetImageDIBSize(Pointer pImgFile, IntByReference pSize);

    int HS_GetImageDIBSize(String pImgFile, IntBuffer pSize);

    //Read dib image from file
    @Deprecated
    int HS_GetDIBImageFromFile(Pointer pImgFile, Pointer pDIBImage);

    int HS_GetDIBImageFromFile(String pImgFile, ByteBuffer pImg);

    //Convert dib image to gray image.
    @Deprecated
    int HS_DibImageToGrayImage(Pointer pImg, Pointer pData);

    int HS_DibImageToGrayImage(byte[] pImg, ByteBuffer pData);

    //Get image size from buffer
    @Deprecated
    int HS_GetImageSizeFromBuffer(Pointer pBuf, int nLen, IntByReference pWidth, IntByReference pHeight);

    /**
     * JNA passes the array without its length, so nLen is the only size the native side gets. Keep
     * it no larger than pBuf.length.
     */
    int HS_GetImageSizeFromBuffer(byte[] pBuf, int nLen, IntBuffer pWidth, IntBuffer pHeight) ;

    //Get gray image data from buffer
    @Deprecated
    int HS_GetGrayImageFromBuffer(Pointer pBuf, int nLen, Pointer pData);

    int HS_GetGrayImageFromBuffer(byte[] pBuf, int nLen, ByteBuffer pData);

    //Read dib size from buffer
    @Deprecated
    int HS_GetImageDIBSizeFromBuffer(Pointer pBuf, int nLen, IntByReference pSize);

    int HS_GetImageDIBSizeFromBuffer(byte[] pBuf, int nLen, IntBuffer pSize);

    //Read dib image from buffer
    @Deprecated
    int HS_GetDIBImageFromBuffer(Pointer pBuf, int nLen, Pointer pDIBImage);

    int HS_GetDIBImageFromBuffer(byte[] pBuf, int nLen, ByteBuffer pImg);

    //Write dib image file
    @Deprecated
    int HS_WriteDIBImage(Pointer Image, Pointer pImgFile);

    int HS_WriteDIBImage(byte[] Image, String pImgFile);

    //Crop from dib image
    @Deprecated
    int HS_CropFromDIBImage(Pointer Image, HS_RECT rect, Pointer ToImage);

    int HS_CropFromDIBImage(byte[] Image, HS_RECT rect, ByteBuffer ToImage);

    //Convert from dib image to JPEG data
    @Deprecated
    int HS_EncodeDIBToJPG(Pointer Image, Pointer pBuf, IntByReference pLen);

    int HS_EncodeDIBToJPG(byte[] Image, ByteBuffer pBuf, IntBuffer pLen);

    //Get dib image size from jpeg buffer
    @Deprecated
    int HS_GetJPGBufferDIBSize(Pointer pBuf, int nLen, IntByReference size);

    int HS_GetJPGBufferDIBSize(byte[] pBuf, int nLen, IntBuffer size);

    //Decode jpeg buffer to dib image
    @Deprecated
    int HS_DecodeJPGToDIB(Pointer pBuf, int nLen, Pointer Image);

    int HS_DecodeJPGToDIB(byte[] pBuf, int nLen, ByteBuffer Img);

    //get last error
    String HS_GetLastError();

    //get sdk file info
    String HS_GetSDKFileInfo(int dwPt);
    //get sdk module
    String HS_GetSDKModule();

    //get version
    String HS_GetVersion();

    //get version
    int HS_GetSDKVersion(NativeLongByReference majorVersion, NativeLongByReference minorVersion);
    
    //check feat validity
    @Deprecated
    int HS_CheckFeatValidity(Pointer pFeature, int nLength, Pointer pMandsInfo, IntByReference pbInvalid);
    
    int HS_CheckFeatValidity(byte[] pFeature, int nLength, ByteBuffer pMandsInfo, IntBuffer pbInvalid);

    @Deprecated
    int HS_SetFaceIDLibPath(Pointer pSourcePath);

    int HS_SetFaceIDLibPath(String pSourcePath);
    

}
