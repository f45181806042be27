/*
 * Entry point whose main method does nothing when run.
 */
package com.dravelin.toolkit.test;

import java.io.IOException;

public class TempMain {
	
	public static void main(String[] args) throws IOException {
	}
	
}
