/*
 * Parcelable.Creator that SimpleSearchText.SavedState exposes as CREATOR, rebuilding a state from
 * a Parcel or allocating typed arrays.
 */
package com.google.android.apps.gsa.searchplate;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchTextSavedStateCreator implements Parcelable.Creator {
  SearchTextSavedStateCreator() {
  }

  public final Object createFromParcel(Parcel parcel) {
    return new SimpleSearchText.SavedState(parcel);
  }

  public final Object[] newArray(int size) {
    return new SimpleSearchText.SavedState[size];
  }
}
