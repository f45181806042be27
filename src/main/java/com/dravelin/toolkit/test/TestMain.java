/*
 * Assorted test helpers. Face feature extraction and comparison call the DRAVELIN_FaceID native
 * library and turn any nonzero return code into a RuntimeException. main compares two fingerprint
 * feature files through HXKJUtils. The remaining methods rotate, rescale or mirror BufferedImages
 * with Graphics2D.
 */
package com.dravelin.toolkit.test;

import com.dravelin.toolkit.common.CommonUtil;
import com.dravelin.toolkit.common.GrayImage;
import com.dravelin.toolkit.sdk.faceid.DRAVELIN_FaceID;
import com.dravelin.toolkit.sdk.faceid.HS_EyePointF;
import com.dravelin.toolkit.sdk.faceid.HS_PointF;
import com.dravelin.toolkit.sdk.fpmatch.HXKJUtils;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestMain {

	static Logger log = LoggerFactory.getLogger(TestMain.class);

	static PrintWriter pw;

	static byte[] processFace(byte[] img) {
		GrayImage gi = GrayImage.from(img);
		// The output buffer size comes from the SDK, so it always fits whatever the extraction
		// writes.
		byte[] fea = new byte[DRAVELIN_FaceID.INSTANCE.HS_GetFaceFeatureSize()];
		int r = DRAVELIN_FaceID.INSTANCE.HS_FeatExtractFromBufferEx(gi.raw,
				gi.width, gi.height, 30, gi.width, new HS_EyePointF(),
				ByteBuffer.wrap(fea), new HS_PointF());
		if (r != 0) {
			throw new RuntimeException("HS_FeatExtractFromBufferEx fail:" + r);
		}
		return fea;
	}

	/**
	 * The score comes back through a one-element array wrapped as a FloatBuffer, which the native
	 * call writes into.
	 */
	static float verifyTwoFaceFea(byte[] fea1, byte[] fea2) {
		float[] fs = new float[1];
		int r = DRAVELIN_FaceID.INSTANCE.HS_VerifyTwoTemplate(fea1, fea2, FloatBuffer.wrap(fs));
		if (r != 0) {
			throw new RuntimeException("HS_VerifyTwoTemplate fail:" + r);
		}
		return fs[0];
	}

	/**
	 * Prints both feature lengths, then the score from HXKJUtils.verifyTwoFeas.
	 */
	public static void main(String[] args) throws Exception {
		byte[] fea1 = CommonUtil.readFile("D:\\data\\lt\\gansu\\mnt\\0000000000000007_1.mnt");
		byte[] fea2 = CommonUtil.readFile("D:\\data\\lt\\gansu\\mnt\\0000000000000021_1.mnt");
		System.out.println(fea1.length + "/" + fea2.length);
		System.out.println(HXKJUtils.verifyTwoFeas(fea1, fea2));
	}
	
	/**
	 * 将正方形图像逆时针旋转90度
	 * @param image 源图像
	 * @return 旋转图像
	 */
	public static BufferedImage transform(BufferedImage image) {
		int w = image.getWidth();
		int h = image.getHeight();
		// Rotating by -π/2 about (c, c) moves a source pixel (x, y) to (y, w − x). For a 4×4
		// image, the top-right corner (4, 0) lands at (0, 0), so the top edge becomes the left
		// edge.
		double r = -Math.PI / 2;
		
		double c = Math.max(w, h) / 2.0;
		
		BufferedImage bi = new BufferedImage(h,w, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = bi.createGraphics();
		
		g2.rotate(r, c, c);
		g2.drawImage(image, 0, 0, null);
		
		g2.dispose();
		bi.flush();
		
		return bi;
	}
	
	public static BufferedImage resize(BufferedImage image) {
		int w = image.getWidth();
		int h = image.getHeight();
		
		// The canvas is h wide and w tall, and the source is scaled to fill it.
		BufferedImage bi = new BufferedImage(h,w, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = bi.createGraphics();
		
		g2.drawImage(image, 0, 0, h,w, null);
		
		g2.dispose();
		bi.flush();
		
		return bi;
	}
	
	
	
	public static BufferedImage flipImage(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        BufferedImage img = new BufferedImage(w, h, image.getColorModel().getTransparency());
        Graphics2D g2 = img.createGraphics();
        // The source x range runs from w down to 0, so the picture is mirrored left to right.
        // Source column 0 lands at the right edge.
        g2.drawImage(image, 0, 0, w, h, w, 0, 0, h, null);
        g2.dispose();
        return img;
    }
	
}
