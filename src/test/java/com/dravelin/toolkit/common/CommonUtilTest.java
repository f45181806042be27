/*
 * Checks CommonUtil and GrayImage on real files and images: GBK text lists, Chinese detection,
 * folder listing, copying and merging, raw, BMP and JPEG conversion, WSQ and PNG gray images, and
 * the list CommTest writes. All inputs live in a TemporaryFolder except in the last test, which
 * uses CommTest's fixed paths.
 */
package com.dravelin.toolkit.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javafx.scene.image.Image;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommonUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** How many descriptors of this process are open on the file. */
    static long openHandles(File file) {
        // Counts entries under /proc/self/fd whose link target is the file's real path; unreadable
        // entries count as no match, and a /proc filesystem is needed.
        return Arrays.stream(new File("/proc/self/fd").listFiles()).filter(fd -> {
            try {
                return Files.readSymbolicLink(fd.toPath()).equals(file.toPath().toRealPath());
            } catch (Exception e) {
                return false;
            }
        }).count();
    }

    @Test
    public void gbkListsReadAndWrite() throws Exception {
        File txt = tmp.newFile("list.txt");
        CommonUtil.writeFile(Arrays.asList(" 张三 ", "", "李四", "张三"), txt);
        // Read back, lines are trimmed and the blank one dropped; readOriginalToStrList keeps them
        // exactly as written.
        assertEquals(Arrays.asList("张三", "李四", "张三"), CommonUtil.readToStrList(txt, "gbk"));
        assertEquals(Arrays.asList(" 张三 ", "", "李四", "张三"), CommonUtil.readOriginalToStrList(txt));
        // The set keeps first-seen order and holds 张三 only once.
        assertEquals(Arrays.asList("张三", "李四"), List.copyOf(CommonUtil.readToStrSet(txt)));
        // Zero open descriptors shows the reads and writes closed their streams.
        assertEquals(0, openHandles(txt));
        CommonUtil.writeFile("王五", txt);
        assertEquals("王五", new String(CommonUtil.readFile(txt), "gbk"));
    }

    @Test
    public void chineseChecks() throws Exception {
        assertTrue(CommonUtil.containChinese("ab中c"));
        assertFalse(CommonUtil.containChinese("abc，ＡＢ"));
        // GBK bytes misread as ISO-8859-1; encodeChinese must restore the original text.
        String latin1 = new String("指纹".getBytes("gbk"), "ISO-8859-1");
        assertEquals("指纹", CommonUtil.encodeChinese(latin1));
    }

    @Test
    public void foldersAreListedCopiedAndMerged() throws Exception {
        File src = tmp.newFolder("src");
        for (String name : new String[] {"b.BMP", "a.bmp", "c.txt"}) {
            CommonUtil.writeFile(name.getBytes(), new File(src, name));
        }
        // getFileNames matches the suffix in any case and returns sorted names; countDirFiles
        // below matches only the exact-case suffix, so it counts 1, not 2.
        assertArrayEquals(new String[] {"a.bmp", "b.BMP"}, CommonUtil.getFileNames(src, ".bmp"));
        assertEquals(3, CommonUtil.getFileNames(src, null).length);
        assertEquals(1, CommonUtil.countDirFiles(src, ".bmp"));
        assertEquals(3, CommonUtil.countDirFiles(src.getPath(), null));

        File to = tmp.newFolder("to");
        CommonUtil.copyToDir(new File(src, "c.txt"), to);
        CommonUtil.copyToFile(new File(src, "a.bmp"), new File(to, "x.bmp"));
        assertEquals("a.bmp", new String(CommonUtil.readFile(new File(to, "x.bmp"))));
        File dest = new File(to, "src");
        dest.mkdir();
        CommonUtil.writeFile("old".getBytes(), new File(dest, "a.bmp"));
        CommonUtil.writeFile("kept".getBytes(), new File(dest, "d.txt"));
        // dest already holds a stale a.bmp and an extra d.txt: the move overwrites the first and
        // keeps the second, leaving a.bmp, b.BMP, c.txt and d.txt.
        CommonUtil.moveDirToDir(src, to);
        assertFalse(src.exists());
        assertEquals("a.bmp", new String(CommonUtil.readFile(new File(dest, "a.bmp"))));
        assertEquals(4, dest.list().length);
        assertTrue(new File(to, "c.txt").exists());
    }

    @Test
    public void rawImagesConvert() throws Exception {
        byte[] raw = {1, 2, 3, 4, 5, 6};
        // Width 2 and height 3 give rows {1,2},{3,4},{5,6}, which mirrorRaw reverses top to
        // bottom; the clone leaves raw intact for the checks below.
        assertArrayEquals(new byte[] {5, 6, 3, 4, 1, 2}, CommonUtil.mirrorRaw(raw.clone(), 2, 3));
        byte[] bmp = CommonUtil.raw2bmp(raw, 2, 3);
        BufferedImage bi = ImageIO.read(new ByteArrayInputStream(bmp));
        assertEquals(2, bi.getWidth());
        assertEquals(3, bi.getHeight());
        assertArrayEquals(raw, GrayImage.from(bi).raw);
        BufferedImage jpg = ImageIO.read(new ByteArrayInputStream(CommonUtil.bmp2jpg(bmp)));
        assertEquals(3, jpg.getHeight());
        File bmpFile = tmp.newFile("a.bmp");
        CommonUtil.writeFile(bmp, bmpFile);
        // The byte and file versions of bmp2jpg give identical output, and the file is closed
        // afterwards.
        assertArrayEquals(CommonUtil.bmp2jpg(bmp), CommonUtil.bmp2jpg(bmpFile));
        assertEquals(0, openHandles(bmpFile));
        BufferedImage red = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        red.setRGB(0, 0, Color.RED.getRGB());
        assertEquals(BufferedImage.TYPE_BYTE_GRAY, CommonUtil.colorToGray(red).getType());
        assertTrue(CommonUtil.isEmptyArray(null));
        // An array of nulls counts as empty; one non-null element makes it non-empty.
        assertTrue(CommonUtil.isEmptyArray(new Object[2]));
        assertFalse(CommonUtil.isEmptyArray(new Object[] {null, 1}));
        assertNull(CommonUtil.createPointer(null));
        assertEquals(5, CommonUtil.createPointer(raw).getByte(4));
    }

    @Test
    public void grayImagesConvert() throws Exception {
        BufferedImage red = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
        red.setRGB(0, 0, Color.RED.getRGB());
        red.setRGB(1, 0, Color.WHITE.getRGB());
        // Pure red becomes 76, about 0.299 times 255, and white stays 255; bytes that aren't an
        // image give null.
        assertArrayEquals(new byte[] {76, (byte) 255}, GrayImage.from(red).raw);
        assertNull(GrayImage.from("not an image".getBytes()));

        GrayImage wsq = GrayImage.fromWsq(getClass().getResourceAsStream("/sample.wsq").readAllBytes());
        assertEquals(545, wsq.width);
        assertEquals(622, wsq.height);
        GrayImage png = GrayImage.from(wsq.toImgData("png"));
        assertArrayEquals(wsq.raw, png.raw);
        assertEquals(622, wsq.toBufferedImage().getHeight());
        Image fx = wsq.toImage();
        assertEquals(545, (int) fx.getWidth());
        assertArrayEquals(wsq.raw, GrayImage.from(fx).raw);
        assertNotNull(wsq.toImgData("bmp"));
    }

    @Test
    public void commTestWritesThePairsSecondFirst() throws Exception {
        // CommTest.main reads this fixed folder and writes idlist.txt to the working directory, so
        // the folder is created and any old list deleted first.
        File dir = new File("E:\\data\\IDCard\\bmp\\1");
        dir.mkdirs();
        for (String name : new String[] {"IDC_0002_a.bmp", "IDC_0001_a.bmp", "IDC_0001_b.bmp", "IDC_0003.bmp", "IDC_0004_c.bmp", "IDC_0005_a.bmp", "x.txt"}) {
            new File(dir, name).createNewFile();
        }
        new File("idlist.txt").delete();
        CommTest.main(new String[0]);
        // IDC_0003.bmp has no further underscore, so its field keeps the .bmp suffix in the
        // written line.
        assertEquals(Arrays.asList("0002-0001", "0004-0003.bmp"),
                Files.readAllLines(new File("idlist.txt").toPath(), Charset.defaultCharset()));
    }
}
