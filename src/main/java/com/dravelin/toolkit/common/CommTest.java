package com.dravelin.toolkit.common;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommTest {

	public static void main(String[] args) throws Exception {
		for (int i = 0; i < 1; i++) {
			PrintWriter pw = new PrintWriter(new FileWriter("idlist.txt", true), true);
			File dir = new File("E:\\data\\IDCard\\bmp\\" + (i + 1));
			String[] names = dir.list(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return name.endsWith("bmp");
				}
			});
			// Sorting puts names that share an id next to each other, so the pairs below are
			// consecutive ids.
			Arrays.sort(names);
			List<String> list = new ArrayList<String>();
			for (String name : names) {
				String id = trimId(name);
				// Duplicate ids are dropped, and first-seen (sorted) order is kept.
				if (!list.contains(id))
					list.add(id);
			}
			for (int j = 0; j + 1 < list.size(); j++) {
				if (j % 2 == 0) {
					// Ids are paired as (j, j+1) and written second first. With an odd number of
					// ids the last one has no pair and is left out.
					pw.println(list.get(j + 1) + "-" + list.get(j));
				}
			}
			pw.close();
		}
	}

	static String trimId(String s) {
		// Drops the first four characters and keeps the text up to the first underscore. Names
		// shorter than four characters throw.
		return s.substring(4).split("_")[0];
	}

}
