/*
 * Checks ReportUtil.getGameIdFromUnion against the test manifest, whose MASTER_ID meta-data yields
 * "1234". Once the package's application metaData is set to null through the Robolectric shadow,
 * the result is "" rather than an exception.
 */
package com.cs.csgamesdk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportUtilTest {
    @Test
    public void unionGameIdFromTheManifestAndEmptyWithoutMetaData() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("1234", ReportUtil.getGameIdFromUnion(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        assertEquals("", ReportUtil.getGameIdFromUnion(app));
    }
}
