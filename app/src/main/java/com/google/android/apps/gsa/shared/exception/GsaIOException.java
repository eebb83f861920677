package com.google.android.apps.gsa.shared.exception;

/**
 * An IOException with a GSA error code. The code's upper half (code >>> 16) is its category, as
 * in the codes the callers use (e.g. 262191 = category 4).
 */
public class GsaIOException extends GsaBaseIOException {
    private final int errorCode;

    public GsaIOException(int errorCode) {
        this("GSA I/O error " + errorCode, null, errorCode);
    }

    public GsaIOException(String message, int errorCode) {
        this(message, null, errorCode);
    }

    public GsaIOException(Throwable cause, int errorCode) {
        this(String.valueOf(cause), cause, errorCode);
    }

    public GsaIOException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public int getCategory() {
        return errorCode >>> 16;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }
}
