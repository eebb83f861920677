package com.google.android.apps.gsa.velour.model;

/**
 * Why a jar failed to install. The value is what the jar store keeps in its error_code column.
 */
public enum ErrorCode {
    UNKNOWN(0),
    IO_EXCEPTION(1),
    INVALID_JAR_EXCEPTION_BAD_JAR(2),
    INVALID_JAR_EXCEPTION_BAD_MANIFEST(3),
    INVALID_JAR_EXCEPTION_BAD_JAR_ID(4);

    public final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    /** Returns the code stored as value, or null for a value no code has. */
    public static ErrorCode fromValue(int value) {
        for (ErrorCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return null;
    }
}
