package com.android.scanner;

/** The character encoding of a barcode's text; value is the service's int for it. */
public enum CharacterEncodingMode {
    UTF_8, GBK, ISO_8859_1;

    public final int value = ordinal();
}
