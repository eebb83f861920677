// Stand-in for Play services' client library (com.google.android.gms.common.data.Freezable): an
// object whose lasting copy can be taken out of a buffer.
package com.google.android.gms.common.data;

public interface Freezable {
    /** Returns a copy that stays valid after the buffer is released. */
    Object freeze();
}
