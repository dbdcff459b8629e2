package com.android.scanner;

/** The keys that can trigger a scan; value is the service's int for it. */
public enum ScanKeyMode {
    LEFT, RIGHT, FRONT;

    public final int value = ordinal();
}
