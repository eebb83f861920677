package com.google.android.apps.gsa.handsfree.notifications;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Serves as CREATOR, rebuilding base instances through the Parcel constructor.
 */
final class RemoteNotificationBase$1
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new RemoteNotificationBase(paramParcel);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new RemoteNotificationBase[paramInt];
  }
}
