/*
 * Holds an 8-bit grayscale picture as a row-major byte array together with its width and height.
 * It converts to and from AWT BufferedImage, JavaFX images, encoded bytes readable by ImageIO, and
 * WSQ data decoded with JNBIS. Each static from method and fromWsq ends in from(BufferedImage),
 * while outgoing conversions copy raw into a new TYPE_BYTE_GRAY image. The fields are public and
 * unchecked, so callers must keep raw at least width*height bytes.
 */
package com.dravelin.toolkit.common;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.image.Image;
import javafx.scene.image.WritableImage;

import javax.imageio.ImageIO;

import org.jnbis.Bitmap;
import org.jnbis.WsqDecoder;

public class GrayImage {

    public int width;
    public int height;
    public byte[] raw;

    public GrayImage() {}
    public GrayImage(int w, int h, byte[] data) {
        this.width = w;
        this.height = h;
        this.raw = data;
    }

    public BufferedImage toBufferedImage() {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
        // Copies exactly width*height bytes into the image's own pixel array, so later changes to
        // raw do not affect the returned image.
        System.arraycopy(raw, 0, ((DataBufferByte) img.getRaster().getDataBuffer()).getData(), 0, width * height);
        return img;
    }

    public WritableImage toImage() {
        return SwingFXUtils.toFXImage(toBufferedImage(), null);
    }

    public static GrayImage from(BufferedImage bi) {
        GrayImage gi = new GrayImage();
        gi.width = bi.getWidth();
        gi.height = bi.getHeight();
        if( bi.getType() == BufferedImage.TYPE_BYTE_GRAY )
        {
            // For a gray image raw becomes the image's backing pixel array itself, not a copy, so
            // writes through either one show in the other.
            gi.raw = ((DataBufferByte)bi.getRaster().getDataBuffer()).getData();
        }
        else {
            gi.raw = new byte[gi.width * gi.height];
            for (int x = 0; x < bi.getWidth(); x++) {
                for (int y = 0; y < bi.getHeight(); y++) {
                    int rgb = bi.getRGB(x, y);
                    final int R = (rgb >> 16) & 0xFF;
                    final int G = (rgb >> 8) & 0xFF;
                    final int B = rgb & 0xFF;
                    // Weighted luminance with +500 rounding the division by 1000; pure red
                    // (255,0,0) gives (76245+500)/1000 = 76.
                    rgb = (R * 299 + G * 587 + B * 114 + 500) / 1000;
                    if (rgb > 0xff)
                        rgb = 0xff;
                    gi.raw[y * bi.getWidth() + x] = (byte)rgb;
                }
            }
        }
        return gi;
    }

    public static GrayImage from(Image img) {
        return from(SwingFXUtils.fromFXImage(img, null));
    }

    /**
     * Returns null both when reading throws and when ImageIO finds no reader for the bytes.
     */
    public static GrayImage from(byte[] buf) {
        BufferedImage img = null;
        try {
            img = ImageIO.read(new ByteArrayInputStream(buf));
        } catch (IOException e) {
            return null;
        }
        if (img == null) return null;
        return from(img);
    }

    public static GrayImage fromWsq(byte[] wsq) {
        WsqDecoder decoder = new WsqDecoder();
        Bitmap bmp = decoder.decode(wsq);
        DataBuffer buffer = new DataBufferByte(bmp.getPixels(), bmp.getLength());
        // Each of the three masks takes the whole byte, so every decoded gray value v becomes an
        // RGB pixel (v,v,v). from then maps it back to (v*1000+500)/1000 = v unchanged.
        WritableRaster writableRaster = Raster.createPackedRaster(buffer, bmp.getWidth(), bmp.getHeight(), bmp.getWidth(), new int[]{0xFF, 0xFF, 0xFF}, null);
        BufferedImage img = new BufferedImage(bmp.getWidth(), bmp.getHeight(), BufferedImage.TYPE_INT_RGB);
        img.setData(writableRaster);
        return GrayImage.from(img);
    }

    public byte[] toImgData(String format) {
        BufferedImage bimg = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
        // Copies raw.length bytes, so raw must not be longer than width*height; encoding failure
        // returns null rather than throwing.
        System.arraycopy(raw, 0, ((DataBufferByte)bimg.getRaster().getDataBuffer()).getData(), 0, raw.length);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ImageIO.write(bimg, format, baos);
        } catch (IOException e) {
            return null;
        }
        return baos.toByteArray();
    }
}
