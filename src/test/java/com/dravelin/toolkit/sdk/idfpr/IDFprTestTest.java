/*
 * Runs IDFprTest.main with no licence present and expects the class's static initialisation to
 * fail, with its cause carrying FP_Begin return code -4.
 */
package com.dravelin.toolkit.sdk.idfpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class IDFprTestTest {

    @Test
    public void versionStopsAtTheMissingLicence() {
        try {
            IDFprTest.main(new String[0]);
            fail();
        } catch (ExceptionInInitializerError e) {
            assertEquals("FP_Begin return:-4(Err_NoLicense)", e.getCause().getMessage());
        }
    }
}
