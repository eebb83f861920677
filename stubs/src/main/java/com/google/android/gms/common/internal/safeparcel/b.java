// Stand-in for Play services' client library (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException):
// thrown when a safe-parcel does not read back as written.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class b extends RuntimeException {
    public b(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
