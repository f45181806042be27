/*
 * Static helpers with no shared state besides the logger. They read and write whole files as bytes
 * or as lists of text lines (mostly GBK), list and count directory entries, and copy or move files
 * and directories. They also convert raw grayscale buffers and encoded images through GrayImage,
 * split a combined feature-and-WSQ file, and copy byte arrays into native memory for JNA calls.
 * Overloads that take a path String wrap it in a File and delegate.
 */
package com.dravelin.toolkit.common;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.tools.ant.taskdefs.Copy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonUtil {

    private static Logger log = LoggerFactory.getLogger(CommonUtil.class);
    /**
     * Writes to standard output and also logs the same text at debug level; o must not be null
     * because toString is called on it.
     */
    static void println(Object o){
        System.out.println(o);
        log.debug(o.toString());
    }
    static void print(Object o){
        System.out.print(o);
    }
    static void printf(String s, Object... o){
        System.out.printf(s, o);
        log.debug(s, o);
    }

    /**
     * Captures the full printed stack trace, including any cause chain, as one string for logging
     * or display.
     */
    public static String getTrace(Throwable t) {
        StringWriter stringWriter= new StringWriter();
        PrintWriter writer= new PrintWriter(stringWriter);
        t.printStackTrace(writer);
        StringBuffer buffer= stringWriter.getBuffer();
        return buffer.toString();
    }

    public static byte[] readFile(File file) throws IOException {
        DataInputStream dis = new DataInputStream(new FileInputStream(file));
        byte[] bs = new byte[(int)file.length()];
        dis.readFully(bs);
        dis.close();
        return bs;
    }

    public static byte[] readFile(String path) throws IOException {
        return readFile(new File(path));
    }

    public static void writeFile(byte[] data, File file) throws IOException {
        DataOutputStream dos = new DataOutputStream(new FileOutputStream(file));
        dos.write(data);
        dos.close();
    }

    public static void writeFile(byte[] data, String strName) throws IOException {
        writeFile(data, new File(strName));
    }

    /**
     * Counts live threads by the number of entries in the map of all stack traces.
     */
    public static int getThreadCount() {
        Map map = Thread.getAllStackTraces();
        return map.size();
    }

    public static List<String> readToStrList(String list) throws IOException {
        return readToStrList(new File(list), null);
    }

    public static List<String> readToStrList(String list, String charset) throws IOException {
        return readToStrList(new File(list), charset);
    }

    public static List<String> readToStrList(File list) throws IOException {
        return readToStrList(list, null);
    }

    /**
     * Trims each line and drops the ones left empty; with a null charset the reader uses the
     * platform default encoding.
     */
    public static List<String> readToStrList(File list, String charset) throws IOException {
        BufferedReader br = null;
        if (charset == null) {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(list)));
        } else {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(list), charset));
        }

        List<String> strs = new ArrayList<String>();
        String line;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty())
                strs.add(line);
        }
        br.close();
        return strs;
    }

    /**
     * Unlike readToStrList, lines are kept exactly as read, blank ones and surrounding spaces
     * included, and decoding is fixed to GBK.
     */
    public static List<String> readOriginalToStrList(File list) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(list), "gbk"));
        List<String> strs = new ArrayList<String>();
        String line;
        while ((line = br.readLine()) != null) {
            strs.add(line);
        }
        br.close();
        return strs;
    }

    /**
     * A LinkedHashSet keeps the first occurrence of each trimmed line in file order; later
     * duplicates and blank lines are dropped.
     */
    public static Set<String> readToStrSet(File list) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(list), "gbk"));
        Set<String> strs = new LinkedHashSet<String>();
        String line;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty())
                strs.add(line);
        }
        br.close();
        return strs;
    }

    /**
     * Each string is followed by the platform line separator and flushed at once, so lines written
     * before a failure are already on disk.
     */
    public static void writeFile(Collection<String> list, File txt) throws Exception {
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(txt), "gbk"));
        for (String s : list) {
            bw.write(s);
            bw.newLine();
            bw.flush();
        }
        bw.close();
    }

    public static void writeFile(Collection<String> list, String txtName) throws Exception {
        writeFile(list, new File(txtName));
    }

    public static void writeFile(String str, File txt) throws Exception {
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(txt), "gbk"));
        bw.write(str);
        bw.flush();
        bw.close();
    }

    /**
     * Turns each char back into one ISO-8859-1 byte and decodes those bytes as GBK; this restores
     * text whose GBK bytes were read as Latin-1. Returns null if the encoding is unsupported.
     */
    public static String encodeChinese(String oldStr) {
        String value = null;
        try {
            value = new String(oldStr.getBytes("ISO-8859-1"), "gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean containChinese(String str) {
        // The range covers the basic CJK Unified Ideographs block; one matching character anywhere
        // is enough for true.
        Matcher matcher = Pattern.compile("[\u4e00-\u9fa5]").matcher(str);
        boolean flg = false;
        if (matcher.find())
            flg = true;

        return flg;
    }

    public static int countDirFiles(File dir, final String ext) {
        // With a null ext every entry is counted, subdirectories included; the suffix match is
        // case-sensitive.
        if (ext == null) return dir.list().length;
        return dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(ext);
            }
        }).length;
    }

    public static int countDirFiles(String strDir, final String ext) {
        return countDirFiles(new File(strDir), ext);
    }

    /**
     * Lower-cases each name before the suffix check, so ext must be given in lower case to match;
     * for example ".BMP" never matches. A null or empty ext lists every entry, and the result is
     * sorted in String order.
     */
    public static String[] getFileNames(File dir, final String ext) {
        String[] names = new String[0];
        if (ext == null || ext.isEmpty()) names = dir.list();
        else names = dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.toLowerCase().endsWith(ext);
            }
        });
        Arrays.sort(names);
        return names;
    }

    /**
     * True for a null array, an empty one, or one whose elements are all null.
     */
    public static boolean isEmptyArray(Object[] datas) {
        if (datas == null || datas.length == 0) return true;
        for (Object data : datas) {
            if (data != null) return false;
        }
        return true;
    }

    public static void copyToDir(File src, File toDir) {
        // Uses the Ant Copy task: overwrite replaces existing targets even if newer, force allows
        // replacing read-only files, and quiet suppresses its logging.
        Copy copy = new Copy();
        copy.setFile(src);
        copy.setTodir(toDir);
        copy.setOverwrite(true);
        copy.setForce(true);
        copy.setQuiet(true);
        copy.execute();
    }

    /**
     * src目录移动至dest目录下（若dest下存在与src目录名相同目录，则进行合并）
     */
    public static void moveDirToDir(File srcDir, File toDir) throws IOException {
        // Creates toDir first so that the copy has a parent to write into.
        if (!toDir.exists()) toDir.mkdirs();
        File destDir = new File(toDir, srcDir.getName());
        moveMergeDir(srcDir, destDir);
    }

    /**
     * The copy merges into an existing destDir, replacing files with the same name. The source is
     * deleted only after the copy returns, so a failed copy leaves srcDir in place.
     */
    public static void moveMergeDir(File srcDir, File destDir) throws IOException {
        FileUtils.copyDirectory(srcDir, destDir);
        FileUtils.deleteDirectory(srcDir);
    }

    public static void copyToFile(File src, File dest) {
        Copy copy = new Copy();
        copy.setFile(src);
        copy.setTofile(dest);
        copy.setOverwrite(true);
        copy.setForce(true);
        copy.setQuiet(true);
        copy.execute();
    }

    /**
     * Flips the image vertically in place by swapping row i with row height-1-i, and returns the
     * same array. With height 5, rows 0 and 4 and rows 1 and 3 swap, and the middle row 2 stays.
     */
    public static byte[] mirrorRaw(byte[] data, int width, int height) {
        byte tmp;
        for (int i = 0; i < height / 2; i++) {
            for (int j = 0; j < width; j++) {
                tmp = data[i*width+j];
                data[i*width+j] = data[(height - 1 - i)*width + j];
                data[(height - 1 - i)*width + j] = tmp;
            }
        }
        return data;
    }

    /**
     * raw must hold width*height row-major bytes; the result is null if BMP encoding fails.
     */
    public static byte[] raw2bmp(byte[] raw, int width, int height) {
        GrayImage gi = new GrayImage();
        gi.raw = raw;
        gi.width = width;
        gi.height = height;
        return gi.toImgData("bmp");
    }

    public static byte[] bmp2jpg(byte[] bmp) throws Exception {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(bmp));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", bos);
        return bos.toByteArray();
    }

    public static byte[] bmp2jpg(File file) throws Exception {
        BufferedImage img = ImageIO.read(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", bos);
        return bos.toByteArray();
    }

    /**
     * Drawing the source onto a TYPE_BYTE_GRAY image lets Java2D do the colour-to-gray conversion.
     */
    public static BufferedImage colorToGray(BufferedImage colorImage) {
        BufferedImage image = new BufferedImage(colorImage.getWidth(),
                colorImage.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        Graphics g = image.getGraphics();
        g.drawImage(colorImage, 0, 0, null);
        g.dispose();
        return image;
    }

    /**
     * Always encodes as JPEG; the overload below takes any format name ImageIO supports.
     */
    public static byte[] bufferedImgToBytes(BufferedImage img) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", bos);
        return bos.toByteArray();
    }

    public static byte[] bufferedImgToBytes(BufferedImage img, String format) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, format, bos);
        return bos.toByteArray();
    }

    /**
     * The first 10 bytes are slot flags, and each byte equal to 0x01 adds one 5676-byte feature
     * block. Everything after the flags and features is returned as WSQ data. For example, two
     * flags set in a 20000-byte file give 11352 feature bytes and 20000-10-11352 = 8638 WSQ bytes.
     */
    public static byte[] getWsqDataFromFile(File fea) throws IOException {
        DataInputStream dis = new DataInputStream(new FileInputStream(fea));
        final int SIZE = 10;
        byte[] data = new byte[SIZE];
        dis.readFully(data);
        int n = 0;
        for (int i = 0; i < SIZE; i++) {
            if (data[i] == 0x01) n++;
        }
        long size = fea.length();
        byte[] features = new byte[n * 5676];
        byte[] wsqs = new byte[(int) (size - SIZE - n * 5676)];
        dis.readFully(features);
        dis.readFully(wsqs);
        dis.close();
        return wsqs;
    }

    /**
     * Same header and feature skip as getWsqDataFromFile, followed by ten big-endian int lengths,
     * one per slot, and then the data blocks in slot order.
     */
    public static byte[][] getWsqDatas(File fea) throws IOException {
        DataInputStream dis = new DataInputStream(new FileInputStream(fea));
        final int SIZE = 10;
        byte[] data = new byte[SIZE];
        dis.readFully(data);
        int n = 0;
        for (int i = 0; i < SIZE; i++) {
            if (data[i] == 0x01) n++;
        }
        byte[] features = new byte[n * 5676];

        dis.readFully(features);

        byte[][] wsqArr = new byte[SIZE][];
        int[] lengths = new int[SIZE];
        for (int i = 0; i < SIZE; i++) {
            lengths[i] = dis.readInt();
        }
        for (int i = 0; i < SIZE; i++) {
            // A slot whose length is zero or negative reads nothing and stays null in the result,
            // so the array index still matches the slot number.
            if (lengths[i] > 0) {
                wsqArr[i] = new byte[lengths[i]];
                dis.readFully(wsqArr[i]);
            }
        }

        dis.close();
        return wsqArr;
    }

    public static final int FeatureSize = 3072;
    public static final int GallerySize = 2604;

    /**
     * Allocates native memory of exactly data.length bytes and copies the array into it for
     * passing to native code; null input gives a null pointer.
     */
    public static Pointer createPointer(byte[] data) {
        if (data == null) {
            return null;
        }
        Pointer p = new Memory(data.length);
        p.write(0, data, 0, data.length);
        return p;
    }

}
