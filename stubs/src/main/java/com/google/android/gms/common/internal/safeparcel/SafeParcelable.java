// Stand-in for Play services' client library (com.google.android.gms.common.internal.safeparcel.SafeParcelable):
// a Parcelable written as id-tagged fields (see SafeParcelWriter and SafeParcelReader).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
}
