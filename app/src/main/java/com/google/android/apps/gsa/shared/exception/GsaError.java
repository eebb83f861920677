/*
 * Common view of an error: its category, code, auth flag and Exception form.
 */
package com.google.android.apps.gsa.shared.exception;

public interface GsaError {
    Exception asException();

    int getCategory();

    int getErrorCode();

    boolean isAuthError();
}
