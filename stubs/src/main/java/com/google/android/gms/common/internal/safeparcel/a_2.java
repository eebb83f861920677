// Stand-in for Play services' client library (com.google.android.gms.common.internal.safeparcel.SafeParcelReader):
// reads what c_2 writes.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public final class a_2 {
    private a_2() {
    }

    private static int size(Parcel parcel, int header) {
        return parcel.readInt();
    }

    /** Reads the object's header and returns the position where it ends. */
    public static int m(Parcel parcel) {
        int header = parcel.readInt();
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if ((header & 0xffff) != 20293) {
            throw new b("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new b("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    /** Skips a field. */
    public static void b(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /** Reads an int field. */
    public static int f(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readInt();
    }

    /** Reads a String field. */
    public static String m(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }
}
