/*
 * Work item: id and source file in, features and failure flag out.
 */
package com.dravelin.toolkit.test;

import java.io.File;

public class Record {
	public String id;
	public File file;
	public byte[][] feas;
	boolean smallCrop;
	boolean failed;
}
