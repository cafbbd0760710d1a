/*
 * Finds the channel name written into the installed apk's entry names. It opens the apk at
 * sourceDir as a zip and returns the rest of the first entry name under the "META-INF/gdtchannel_"
 * prefix. The zip is closed on every path, and any failure to open or read the apk gives "".
 */
package com.cs.csgamesdk.util;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReaderUtil {
    private static final String PREFIX = "META-INF/gdtchannel_";

    /**
     * The GDT sub-package channel: the name after "META-INF/gdtchannel_" of that entry in the
     * installed apk, or "" when the apk has none.
     */
    public static String getChannel(Context context) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(context.getApplicationInfo().sourceDir);
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                String name = entries.nextElement().getName();
                if (name.startsWith(PREFIX)) {
                    // With two such entries, whichever the zip lists first wins;
                    // "META-INF/gdtchannel_abc" gives "abc".
                    return name.substring(PREFIX.length());
                }
            }
        } catch (Exception e) {
            // no readable apk
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    // closed anyway
                }
            }
        }
        return "";
    }
}
