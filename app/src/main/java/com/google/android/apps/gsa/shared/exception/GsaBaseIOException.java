/*
 * IOException base for GsaError types that keeps a message and an optional cause and returns
 * itself from asException. Concrete subclasses must supply the error code, the auth flag and
 * getCategory, because none of them is implemented here.
 */
package com.google.android.apps.gsa.shared.exception;

import java.io.IOException;

public abstract class GsaBaseIOException extends IOException implements GsaError {
    public GsaBaseIOException(String str) {
        super(str);
    }

    public GsaBaseIOException(String str, Throwable th) {
        super(str, th);
    }

    @Override
    public Exception asException() {
        return this;
    }

    @Override
    public abstract int getErrorCode();

    @Override
    public abstract boolean isAuthError();
}
