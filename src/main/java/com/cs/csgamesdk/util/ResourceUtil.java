/*
 * Resolves ids at runtime by type and name in the host app's package, so getLayoutId(ctx, "x")
 * asks for layout/x. A missing name gives 0, which callers must test before using.
 */
package com.cs.csgamesdk.util;

import android.content.Context;

/**
 * Resource ids by name; an unknown name gives 0.
 */
public class ResourceUtil {

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
