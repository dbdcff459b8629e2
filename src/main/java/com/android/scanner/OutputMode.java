package com.android.scanner;

/** How a read barcode reaches the app; value is the service's int for it. */
public enum OutputMode {
    BROADCAST, KEYBOARD, CLIPBOARD;

    public final int value = ordinal();
}
