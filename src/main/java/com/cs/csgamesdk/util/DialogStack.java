/*
 * One process-wide list guarded by its own monitor, whose last entry is the top dialog. Popping by
 * name rather than by position lets a dialog under the top close first.
 */
package com.cs.csgamesdk.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple class names of the SDK dialogs showing, oldest first. A dialog pushes its name when it
 * shows and pops it when it is dismissed.
 */
public class DialogStack {
    private static final DialogStack INSTANCE = new DialogStack();

    private final List<String> names = new ArrayList<>();

    public static DialogStack getInstance() {
        return INSTANCE;
    }

    public synchronized void push(String name) {
        names.add(name);
    }

    /** Removes the newest entry of that name. */
    public synchronized void pop(String name) {
        // With ["A", "B", "A"], pop("A") leaves ["A", "B"]; an unknown name changes nothing.
        int i = names.lastIndexOf(name);
        if (i >= 0) {
            names.remove(i);
        }
    }

    /** The newest dialog's name, or null when none shows. */
    public synchronized String getTopDialogName() {
        return names.isEmpty() ? null : names.get(names.size() - 1);
    }
}
