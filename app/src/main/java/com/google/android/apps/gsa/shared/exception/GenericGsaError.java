/*
 * Checked exception that carries a fixed category and error code, with or without a cause, and
 * serves as its own GsaError. asException returns the same object and the category accessor is
 * final. isAuthError is always false here, while getErrorCode can still be overridden by
 * subclasses.
 */
package com.google.android.apps.gsa.shared.exception;

public class GenericGsaError extends Exception implements GsaError {
    private final int category;
    private final int errorCode;

    public GenericGsaError(int category, int errorCode) {
        this.category = category;
        this.errorCode = errorCode;
    }

    public GenericGsaError(Throwable th, int category, int errorCode) {
        super(th);
        this.category = category;
        this.errorCode = errorCode;
    }

    @Override
    public final int getCategory() {
        return this.category;
    }

    @Override
    public int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public final Exception asException() {
        return this;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }
}
