package com.google.android.libraries.velour.dynloader.exceptions;

/** x */
public class DexLoadException extends Exception {
}
