/*
 * Turns fingerprint images into per-finger feature data and stores it. WSQ or raw images are
 * decoded to grayscale and copied into native memory, then the native image SDK auto-centres and
 * crops them before a feature extractor runs; processFile handles the ten fingers in turn and
 * processFileMT uses one thread per finger. updateSmallFpDatasToMongo walks numbered directories,
 * resumes from per-directory progress files, and passes each file's ten slots to
 * updateSmallFpData, which upserts finger pairs. writeTpFeaFile and getTpFeaData share one format:
 * a 10-byte presence header followed by fixed-size blocks. The log writer is static, so the most
 * recent constructor call sets it for every instance.
 */
package com.dravelin.toolkit.test;

import com.dravelin.toolkit.common.CommonUtil;
import com.dravelin.toolkit.common.GrayImage;
import com.dravelin.toolkit.sdk.fpmatch.HXKJExtractUtils;
import com.dravelin.toolkit.sdk.fpmatch.HXKJUtils;
import com.dravelin.toolkit.sdk.imageprocess.HPImage;
import com.dravelin.toolkit.sdk.imageprocess.ImageProcessSDK;
import com.dravelin.toolkit.sdk.imageprocess.RectRegion;
import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TestUtil {
	static PrintWriter pw;
	static final int DPI = 500;
	/**
	 * Byte length of one finger's features; writeTpFeaFile only keeps slots of exactly this
	 * length.
	 */
	static final int FeatureSize = 3072;
	/**
	 * Size of an extra block that getTpFeaData can read past after each feature block.
	 */
	static final int GallerySize = 2604;


	static final RectRegion rectBig = new RectRegion(120, 520, 120, 520);
	static final RectRegion rectSmall = new RectRegion(192, 448, 140, 500); //small: 256x360

	public TestUtil(PrintWriter pw) {
		TestUtil.pw = pw;
	}
	
	/**
	 * Synchronized so the worker threads in processFileMT do not interleave console and file
	 * output.
	 */
	public synchronized void log(String msg) {
		System.out.println(msg);
		pw.println(msg);
		pw.flush();
	}
	
	static Pointer getPtr(byte[] data)
	{
		// Null in gives null out; otherwise native memory of the same length is allocated and the
		// whole array is copied into it.
		if(data==null) return null;
		Pointer p=new Memory(data.length);
		p.write(0, data, 0, data.length);
		return p;		
	}	
	
	public HPImage createHPImage(byte[] img, boolean isWsq){
		GrayImage gray = null;
		if (!isWsq) {
			gray = GrayImage.from(img);
		} else {
			gray = GrayImage.fromWsq(img);
		}
		
		// Resolution is always DPI (500), whichever decoder was used.
		return new HPImage(gray.width, gray.height, DPI, getPtr(gray.raw));
	}
	
	public GrayImage crop(byte[] wsq, RectRegion rect) throws Exception {		
		if (wsq == null) {
			return null;
		}
		
		GrayImage gray = GrayImage.fromWsq(wsq);
		Pointer p = getPtr(gray.raw);
		final HPImage image = new HPImage(gray.width, gray.height, DPI, p);
		
		// Centring must succeed before cropping; on failure the source image is freed before the
		// exception is thrown.
		int r = ImageProcessSDK.INSTANCE.AutoCenterImage(image);

		if (r != 0) {
			ImageProcessSDK.INSTANCE.FreeImage(image);
			throw new RuntimeException("AutoCenter fail:" + r);
		}
		
		final HPImage destImage = new HPImage();
		r = ImageProcessSDK.INSTANCE.CropImage(image, rect.byValue(), destImage);
		// The source image is freed whether or not the crop succeeded, and before the crop result
		// is checked.
		ImageProcessSDK.INSTANCE.FreeImage(image);
		if (r != 0) throw new RuntimeException("CropImage fail:" + r);
		
		gray = new GrayImage();
		gray.width = destImage.width;
		gray.height = destImage.height;
		// One byte per pixel: for example, a 400x400 crop gives 160000 bytes.
		int len = destImage.width * destImage.height;
		gray.raw = new byte[len];
		
		// Pixels are copied into a Java array before FreeImage(destImage), so the returned
		// GrayImage does not depend on destImage.
		System.arraycopy( destImage.pData.getByteArray(0, len), 0, gray.raw, 0, len);
		
		ImageProcessSDK.INSTANCE.FreeImage(destImage);
		
		return gray;
	}
	
	public void writeTpFeaFile(byte[][] feas, File file) throws Exception {
		// Presence header, one byte per finger: 1 means that slot's feature block follows, in slot
		// order; anything else means it is absent.
		byte[] data = new byte[10];
		for (int i = 0; i < 10; i++) {
			// Needs at least 10 slots; null slots and slots of the wrong length are left out of
			// the file.
			if (feas[i] != null && feas[i].length == FeatureSize) {
				data[i] = 1;
			}
		}
		
		DataOutputStream dos = new DataOutputStream(new FileOutputStream(file));
		dos.write(data);

		for (int i = 0; i < 10; i++) {
			if (data[i] == 1) {
				dos.write(feas[i]); //总是写下"特征"
			}
		}
		
		dos.close();
	}
	
	byte[][] getTpFeaData(File file, boolean containGallery) throws Exception {
		DataInputStream dis = new DataInputStream(new FileInputStream(file));
		byte[] data = new byte[10];
		dis.readFully(data);
		byte[][] feas = new byte[10][];

		for (int i = 0; i < 10; i++) {
			if (data[i] == 1) {
				byte[] features = new byte[FeatureSize];
				dis.readFully(features);
				// writeTpFeaFile writes no gallery block, so its files must be read with
				// containGallery false; with true, each present slot also consumes GallerySize
				// bytes, which are discarded.
				if (containGallery) {
					byte[] gallerys = new byte[GallerySize];
					dis.readFully(gallerys);
				} //读取或跳过底库数据
				
				feas[i] = features;
			}
		}

		dis.close();
		
		return feas;
	}

	public byte[] processOneWsq(byte[] wsq) throws Exception {
		GrayImage gi = crop(wsq, rectBig.byValue());
		// Unlike processFile, this always uses the big rect and finger index 1.
		return gi == null ? null : HXKJExtractUtils.extractTenFpData(1, gi);
	}

	public GrayImage cropWsq(byte[] wsq) throws Exception {
		return crop(wsq, rectBig.byValue());
	}
	
	public byte[][] processFile(File file, final boolean cropSmall) throws IOException {

		byte[][] wsqs = CommonUtil.getWsqDatas(file);
		byte[][] feas = new byte[10][];

		for (int i = 0; i < 10; i++) {
			try {
				GrayImage gi = crop(wsqs[i], cropSmall ? rectSmall.byValue() : rectBig.byValue());
				// Slot i is passed as finger index i+1 (1..10); a null image, or any exception
				// (which is only logged), leaves the slot null.
				feas[i] =  gi == null ? null : HXKJUtils.extractTenFpData(i + 1, gi);
			} catch (Exception e) {
				log("crop/process fail:" + file.getName() + " - zw:" + i);
				e.printStackTrace();
			}
		}

		return feas;
	}	
	
	//多线程处理, 最多等待30秒
	public byte[][] processFileMT(final File file, final boolean cropSmall) throws IOException {

		final byte[][] wsqs = CommonUtil.getWsqDatas(file);
		final byte[][] feas = new byte[10][];

		// Each thread writes only its own slot and decrements n after its catch, so both success
		// and failure count as finished.
		final AtomicInteger n = new AtomicInteger(10);
		long time = System.currentTimeMillis();
		for (int i = 0; i < 10; i++) {
			final int idx = i;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						GrayImage gi = crop(wsqs[idx], cropSmall ? rectSmall.byValue() : rectBig.byValue());
						feas[idx] =  gi == null ? null : HXKJUtils.extractTenFpData(idx + 1, gi);

					} catch (Exception e) {
						log("crop/process fail:" + file.getName() + " - zw:" + idx);
						e.printStackTrace();
					}
					n.decrementAndGet();
				}
			}).start();
		}
		// Once 30000 ms have passed, the array is returned as it stands; slots not yet filled are
		// null.
		while (n.get() != 0) {
			if (System.currentTimeMillis() - time > 30000) {
				break;
			}
		}

		return feas;
	}
	
	public void updateSmallFpDatasToMongo(DBCollection col, File srcTopDir, int start, int startCount) {
		
		System.out.println(srcTopDir.getName() + ":" + srcTopDir.list().length + " subdirs.");
		
		int count = startCount;
		boolean smallCrop = false; //true: crop with the small rect, alternates per dir
		
		// Directories are named by number from start up to 652; missing ones are skipped.
		for (int i = start; i < 653; i++) {
			File dir = new File(srcTopDir, String.valueOf(i));
			if (!dir.exists()) continue;
		
			String[] names = dir.list(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return name.toLowerCase().endsWith(".fea");
				}
			});
			
			if (names.length == 0) continue;

			Arrays.sort(names);

			// Progress file: one line per finished record id, appended with autoflush so a restart
			// can skip work that is already done.
			File txt = new File("log/" + i + ".txt");
			PrintWriter writer = null;
			List<String> finishList = new ArrayList<String>();
			try {
				if (txt.exists()) finishList = CommonUtil.readToStrList(txt);
				writer = new PrintWriter(new FileWriter(txt, true), true);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			log("start dir:" + i);
			// Each finished record counts as 10; for example, 3 listed ids add 30 before any new
			// work.
			count += 10 * finishList.size();
			
			for (String name: names) {
				
				// Record id is the directory plus the text before the first dot, e.g. "abc.fea" in
				// directory 7 becomes "7_abc".
				String s = i + "_" + name.split("\\.")[0];
				if(finishList.contains(s)) {
					continue;
				}
					
				try {
					byte[][] feas = processFileMT(new File(dir, name), smallCrop);
					count = updateSmallFpData(col, feas, count, i + "_" + name.split("\\.")[0]);

					// Opened here if the earlier open failed; the id is written only after every
					// upsert for this file has succeeded.
					if (writer == null) {
						writer = new PrintWriter(new FileWriter(txt, true), true); //各业务流程完成后，才记录 
					}	
					writer.println(s);

					finishList.add(s);
					
				} catch (Exception e) {
					log("process/write fail:" + name);
					log(CommonUtil.getTrace(e));
				}
			}
			
			log("dir " + i + " finish. count:" + count + (smallCrop ? " (small img)" : " (big img)"));
			if (writer != null) writer.close();
			
			// Only directories that reach this point toggle the crop size; missing or empty ones
			// do not.
			if (smallCrop) smallCrop = false;
			else smallCrop = true;
			
		}
	}

	/**
	 * Pairs fingers (0,1),(2,3)…; each present side writes its own doc, e.g. _01 and _10 with
	 * order reversed. Needs 10 slots. Returns c plus one per upsert; a failed upsert is logged and
	 * thrown, so the caller does not count the record as done.
	 */
	public int updateSmallFpData(DBCollection col, byte[][] feas, int c, String name) {
		
		// Example: slot 2 present and slot 3 null gives id _23 with [f2, null] and id _32 with
		// [null, f2]. Slot 9 pairs backward, so i+1 never goes past 9.
		for(int i=0; i<10; i++){
			if((i%2==0&&(feas[i]!=null||feas[i+1]!=null)) ||
					(i%2!=0&&(feas[i]!=null||feas[i-1]!=null))){
			
				byte[][] fs = new byte[2][];
				String id;
				if(i % 2 == 0){
										
					fs[0] = feas[i];					
					fs[1] = feas[i+1];
					id = name + String.format("_%d%d", i, i+1);
				}else{
		
					fs[0] = feas[i];
					fs[1] = feas[i-1];
					id = name + String.format("_%d%d", i, i-1);
				}
				
				BasicDBObject o = new BasicDBObject();
				
				o.append("fea", fs); //feature data
				o.append("_v", 2);
				
				try {
					// With upsert true, the document is created if it is absent. o has no update
					// operators, so an existing document is replaced by fea and _v.
					col.update(new BasicDBObject("_id", id), o, true, false);
					c = c + 1;
				} catch (Exception e) {
					log("insert fail:" + id);
					log(CommonUtil.getTrace(e));
					throw e;
				}
			}
		}

		return c;
	}
}
