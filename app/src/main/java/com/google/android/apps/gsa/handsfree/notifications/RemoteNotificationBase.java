package com.google.android.apps.gsa.handsfree.notifications;

import android.app.Notification;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plain notification wrapper: title and text come from the notification extras, and it offers no
 * actions.
 */
public class RemoteNotificationBase
  implements RemoteNotificationInterface
{
  public static final Parcelable.Creator CREATOR = new NotificationBaseCreator();
  public Notification notification;
  final long readTimestamp;
  
  /**
   * The notification must not be null; readTimestamp is stored as given, with no range check.
   */
  public RemoteNotificationBase(Notification paramNotification, long paramLong)
  {
    this.notification = ((Notification)Preconditions.checkNotNull(paramNotification));
    this.readTimestamp = paramLong;
  }
  
  /**
   * Hash codes can collide, so the Id is not guaranteed unique.
   */
  public String getId()
  {
    return String.valueOf(this.notification.hashCode());
  }
  
  public String getTitle()
  {
    // Empty title when no bundle comes back or "android.title" holds no string.
    Bundle localBundle = NotificationCompat.getExtras(this.notification);
    if (localBundle == null) {
      return "";
    }
    String str = localBundle.getString("android.title");
    if (str == null) {
      return "";
    }
    return str;
  }
  
  public List getTextList()
  {
    ArrayList localArrayList = new ArrayList();
    // At most one entry, the "android.text" string; empty when it is absent.
    Bundle localBundle = NotificationCompat.getExtras(this.notification);
    if (localBundle != null)
    {
      String str = localBundle.getString("android.text");
      if (str != null) {
        localArrayList.add(str);
      }
    }
    return localArrayList;
  }
  
  public List getActionList()
  {
    return Collections.emptyList();
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * Subclasses write their own fields after these two, so every Parcel constructor in the
   * hierarchy reads these first.
   */
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeParcelable(this.notification, paramInt);
    paramParcel.writeLong(this.readTimestamp);
  }
  
  protected RemoteNotificationBase(Parcel paramParcel)
  {
    this.notification = ((Notification)paramParcel.readParcelable(Notification.class.getClassLoader()));
    this.readTimestamp = paramParcel.readLong();
  }
  
  @Override
  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("\nRemoteNotificationBase");
    localStringBuilder.append("\n\tRead Timestamp=").append(this.readTimestamp);
    localStringBuilder.append("\n\tId=").append(getId());
    localStringBuilder.append("\n\tTitle=").append(getTitle());
    localStringBuilder.append("\n\tText List=").append(getTextList());
    return localStringBuilder.toString();
  }
  
  @Override
  public void dump(Dumper paramDumper)
  {
    paramDumper.dumpTitle("RemoteNotificationBase");
    paramDumper.forKey("Read Timestamp").dumpValue(Redactable.nonSensitive(Long.valueOf(this.readTimestamp)));
    paramDumper.forKey("Id").dumpValue(Redactable.nonSensitive(getId()));
    paramDumper.forKey("Title").dumpValue(Redactable.sensitive(getTitle()));
    paramDumper.forKey("Text List").dumpValue(Redactable.sensitive(getTextList().toString()));
  }

  /**
   * Serves as CREATOR, rebuilding base instances through the Parcel constructor.
   */
  static final class NotificationBaseCreator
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
}
