// Stand-in for the MSA OAID SDK's JLibrary (com.bun.miitmdid.core, outside library, not served).
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
        // the stand-in has no native part to load
    }
}
