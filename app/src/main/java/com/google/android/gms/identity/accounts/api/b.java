/*
 * Rebuilds AccountData from a parcel written by AccountData.writeToParcel, reading tagged fields
 * until the header's end position. Fields may arrive in any order, unknown ids are skipped, and
 * absent ones keep their defaults of null strings and version 0.
 */
package com.google.android.gms.identity.accounts.api;

import android.os.Parcel;
import android.os.Parcelable;

public class b implements Parcelable.Creator {
    @Override
    public Object[] newArray(int i) {
        return new AccountData[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        String str = null;
        int m = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        String str2 = null;
        int i = 0;
        // m is the end position returned by the header check; each pass reads one field header l
        // and then that field's payload.
        while (parcel.dataPosition() < m) {
            int l = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & l) {
                case 1:
                    str2 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, l);
                    break;
                case 2:
                    str = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, l);
                    break;
                case 1000:
                    i = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, l);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, l);
                    break;
            }
        }
        // Landing exactly on m shows the last field ended at the object's boundary; a position
        // past m means a read ran beyond the object, and ParseException is thrown.
        if (parcel.dataPosition() == m) {
            return new AccountData(i, str2, str);
        }
        throw new com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException("Overread allowed size end=" + m, parcel);
    }
}
