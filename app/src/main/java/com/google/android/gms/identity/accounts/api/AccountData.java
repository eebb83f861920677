/*
 * Carries an account name and an optional second string as a SafeParcelable, with b as the Creator
 * that turns a parcel back into an object. Every constructor path rejects an empty account name,
 * and kt builds version 1 with the second string left null.
 */
package com.google.android.gms.identity.accounts.api;

import android.os.Parcel;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public final class AccountData implements SafeParcelable {
    public static final Creator CREATOR = new b();
    final String fOG;
    final String gjH;
    final int ahV;

    public AccountData(int versionCode, String accountName, String gjH) {
        Preconditions.checkNotEmpty(accountName, "Account name must not be empty.");
        this.ahV = versionCode;
        this.fOG = accountName;
        this.gjH = gjH;
    }

    private AccountData(String accountName, String gjH) {
        this(1, accountName, gjH);
    }

    public static AccountData kt(String accountName) {
        Preconditions.checkNotEmpty(accountName, "Account name must not be empty.");
        return new AccountData(accountName, null);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // w marks where the object header begins and must be handed to finishObjectHeader once
        // every field has been written.
        int w = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.w(parcel, 20293);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, 1, fOG, false);
        // Field ids are 1 for the name, 2 for gjH and 1000 for the version; b switches on these
        // same ids, so changing one here needs the matching change there.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1000, ahV);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, 2, gjH, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, w);
    }
}
