/*
 * Calls each Helper.Debug log method with and without a tag and expects no log line at all, so it
 * passes only while the debug flag is off.
 */
package com.cytefen.android.multiplicationtable.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    @Test
    public void debugLogsNothingWhileTheFlagIsOff() {
        ShadowLog.clear();
        Helper.Debug.logD("d");
        Helper.Debug.logD("tag", "d");
        Helper.Debug.logI("i");
        Helper.Debug.logI("tag", "i");
        assertTrue(ShadowLog.getLogs().isEmpty());
    }
}
