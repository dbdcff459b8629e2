package com.android.scanner;

/** What follows each barcode; value is the service's int for it. */
public enum EndCharMode {
    NONE, ENTER, TAB, SPACE;

    public final int value = ordinal();
}
