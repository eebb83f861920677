/*
 * Wraps a descriptor-backed input stream so that, once closed, array reads return -1 instead of
 * reaching the closed descriptor, and close takes effect only once. IOExceptions from reads or
 * close are rethrown as GsaIOException with a separate code per operation. Single-byte reads are
 * refused with UnsupportedOperationException, so callers must read into arrays.
 */
package com.google.android.apps.gsa.extradex.audio;

import android.os.ParcelFileDescriptor;

import com.google.android.apps.gsa.shared.exception.GsaIOException;

import java.io.IOException;

class SafeAutoCloseInputStream extends ParcelFileDescriptor.AutoCloseInputStream {
    private boolean mClosed = false;

    public SafeAutoCloseInputStream(ParcelFileDescriptor parcelFileDescriptor) {
        super(parcelFileDescriptor);
    }

    public int read() {
        throw new UnsupportedOperationException("Single-byte read not supported");
    }

    public int read(byte[] bArr) throws IOException {
        synchronized (this) {
            if (mClosed) {
                return -1;
            }
        }
        try {
            int read = super.read(bArr);
            return read;
        } catch (IOException e) {
            throw new GsaIOException(e, 393231);
        }
    }

    public int read(byte[] bArr, int i, int i2) throws IOException {
        synchronized (this) {
            if (mClosed) {
                return -1;
            }
        }
        try {
            int read = super.read(bArr, i, i2);
            return read;
        } catch (IOException e) {
            throw new GsaIOException(e, 393232);
        }
    }

    public void close() throws IOException {
        synchronized (this) {
            // The flag is set before closing, so a failed close still counts as closed and later
            // reads return -1.
            if (!mClosed) {
                mClosed = true;
                try {
                    super.close();
                } catch (IOException e) {
                    throw new GsaIOException(e, 393229);
                }
            }
        }
    }
}
