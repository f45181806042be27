package com.dravelin.toolkit.fpt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class FPTEncoder {
	static final byte GS = 0x1d;
	static final byte FS = 0x1c;
	static final byte SP = 0x20;
	FptFile fpt;
	byte[] buf = new byte[0x100000];
	int pos = 0;

	/**
	 * Doubles capacity until pos + len fits. For example, a 1,048,576-byte buffer at pos 1,048,000
	 * that needs 1,000 more bytes grows to 2,097,152.
	 */
	void ensureBuf(int len){
		if(buf.length >= pos + len)
			return;
		int newlen = buf.length * 2;
		while(newlen < pos + len)
			newlen *= 2;
		byte[] newbuf = new byte[newlen];
		System.arraycopy(buf, 0, newbuf, 0, buf.length);
		buf = newbuf;
	}

	void to(byte[] d) {
		ensureBuf(d.length);
		System.arraycopy(d, 0, buf, pos, d.length);
		pos += d.length;
	}
	void tos(int len, String s) throws IOException {
		tos(new FptString(len).from(s));
	}
	void tos(FptString fs) throws IOException {
		to(fs.data);
	}
	void toi(int len, int i) throws IOException {
		tos(new FptString(len).from(i));
	}
	void tob(byte b) {
		ensureBuf(1);
		buf[pos++] = b;
	}
	/**
	 * Writes at an absolute offset without moving pos or growing the buffer, so the target range
	 * must already have been written; it is used to patch length placeholders.
	 */
	void topos(int len, int i, int pos) {
		System.arraycopy(new FptString(len).from(i).data, 0, buf, pos, len);
	}
	/**
	 * Right-aligns the number in len characters with leading spaces, so 7 in width 3 gives "  7";
	 * null gives len spaces.
	 */
	void to(int len, Integer i) throws IOException {
		String s = "";
		if(i != null)
			s = String.valueOf(i);
		while(s.length() < len)
			s = " " + s;
		tos(len, s);
	}
	
	abstract void encode() throws IOException;

	public static void encode(FptFile fpt, File file) throws Exception {
		byte[] data = encode(fpt);
		FileOutputStream fos = new FileOutputStream(file);
		try {
			fos.write(data);
		} finally {
			fos.close();
		}
	}
	public static byte[] encode(FptFile fpt) throws Exception{
		FPTEncoder temp;
		if("0300".equals(fpt.version))
			temp = new FPTEncoder0300();
		else if("0301".equals(fpt.version))
			temp = new FPTEncoder0301();
		else if("0400".equals(fpt.version))
			temp = new FPTEncoder0400();
		else
			throw new IllegalArgumentException("未知版本：" + fpt.version);

		temp.fpt = fpt;
		temp.pos = 0;

		temp.tos(3, "FPT");
		temp.tos(4, fpt.version);
		int sizepos = temp.pos;
		temp.toi(12, 0);
		temp.encode();
		// The patched size is temp.pos, the length of the whole output, including the tag, the
		// version and the size field itself.
		temp.topos(12, temp.pos, sizepos);

		byte[] newbuf = new byte[temp.pos];
		System.arraycopy(temp.buf, 0, newbuf, 0, temp.pos);
		return newbuf;
	}
}
