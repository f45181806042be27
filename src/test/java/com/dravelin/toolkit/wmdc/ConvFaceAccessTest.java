/*
 * Captures what ConvFaceAccess.main prints and checks that it names the JNA library path and
 * reports retCode==0.
 */
package com.dravelin.toolkit.wmdc;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ConvFaceAccessTest {

    @Test
    public void printsTheInitCode() {
        // System.out is swapped for a buffer and put back in the finally, so later tests print
        // normally even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            ConvFaceAccess.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String s = bytes.toString();
        assertTrue(s, s.contains(System.getProperty("jna.library.path")));
        assertTrue(s, s.contains("retCode==0"));
    }
}
