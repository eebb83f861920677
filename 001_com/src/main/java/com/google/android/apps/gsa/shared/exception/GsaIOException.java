package com.google.android.apps.gsa.shared.exception;

public abstract class GsaIOException {
}
