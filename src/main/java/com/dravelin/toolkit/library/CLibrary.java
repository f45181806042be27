/*
 * Loads the C runtime through JNA and exposes its free function, picking the library name from the
 * os.name property.
 */
package com.dravelin.toolkit.library;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

public interface CLibrary extends Library {

    static String getLibraryName() {

        String library = "c";
        // If reading os.name throws, the trace is printed and the default c is returned.
        try {
            String osName = System.getProperty("os.name").toLowerCase();
            if (osName.contains("windows")) {
                library = "msvcrt";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return library;
    }

    CLibrary INSTANCE = (CLibrary) Native.loadLibrary(getLibraryName(), CLibrary.class);

    void free(Pointer p);
}
