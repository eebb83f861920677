package com.google.android.apps.gsa.handsfree.notifications;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Serves as CREATOR, rebuilding instances through the Parcel constructor.
 */
final class CarRemoteNotification$1
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new CarRemoteNotification(paramParcel);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new CarRemoteNotification[paramInt];
  }
}
