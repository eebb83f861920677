// Stand-in for Play services' client library (com.google.android.gms.common.internal.safeparcel.SafeParcelWriter):
// each field is a header int (id in the low 16 bits, 0xffff in the high ones) then a length int and
// the value; the object itself is such a field whose length is filled in when it is closed.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public final class SafeParcelWriter {
    private SafeParcelWriter() {
    }

    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(0xffff0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void endField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Begins the object; pass the result to finishObjectHeader. */
    public static int w(Parcel parcel, int id) {
        return beginField(parcel, id);
    }

    /** Ends the object begun by w. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        endField(parcel, start);
    }

    /** Writes an int field. */
    public static void writeInt(Parcel parcel, int id, int value) {
        int start = beginField(parcel, id);
        parcel.writeInt(value);
        endField(parcel, start);
    }

    /** Writes a String field; a null is skipped unless writeNull. */
    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                endField(parcel, beginField(parcel, id));
            }
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeString(value);
        endField(parcel, start);
    }
}
