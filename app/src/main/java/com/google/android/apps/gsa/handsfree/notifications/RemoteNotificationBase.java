/*
 * Represents a plain posted Notification plus the time it was read, taking the title and text from
 * the notification's standard extras. Subclasses override the getters to read other data. They
 * extend the parcel format by writing after this class's fields and by reading them after calling
 * the protected Parcel constructor. It offers no actions of its own.
 */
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

public class RemoteNotificationBase
  implements RemoteNotificationInterface
{
  public static final Parcelable.Creator CREATOR = new NotificationBaseCreator();
  /**
   * The public constructor checks this is non-null, but the field is public and non-final, so
   * callers can replace it.
   */
  public Notification notification;
  final long readTimestamp;
  
  public RemoteNotificationBase(Notification notification, long readTimestamp)
  {
    this.notification = Preconditions.checkNotNull(notification);
    this.readTimestamp = readTimestamp;
  }
  
  public String getId()
  {
    // Uses the Notification's own hash. CarRemoteNotification overrides this to hash its content
    // intent instead.
    return String.valueOf(this.notification.hashCode());
  }
  
  public String getTitle()
  {
    // Missing extras and a missing title string both give an empty title, never null.
    Bundle extras = NotificationCompat.getExtras(this.notification);
    if (extras == null) {
      return "";
    }
    String str = extras.getString("android.title");
    if (str == null) {
      return "";
    }
    return str;
  }
  
  public List getTextList()
  {
    // Holds at most one entry, the android.text extra, and is empty when that extra is absent.
    ArrayList texts = new ArrayList();
    Bundle extras = NotificationCompat.getExtras(this.notification);
    if (extras != null)
    {
      String str = extras.getString("android.text");
      if (str != null) {
        texts.add(str);
      }
    }
    return texts;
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
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Writes the notification first, then the timestamp. The protected constructor reads them in
    // this order, and subclasses append their own fields after them.
    parcel.writeParcelable(this.notification, flags);
    parcel.writeLong(this.readTimestamp);
  }
  
  protected RemoteNotificationBase(Parcel parcel)
  {
    this.notification = ((Notification)parcel.readParcelable(Notification.class.getClassLoader()));
    this.readTimestamp = parcel.readLong();
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("\nRemoteNotificationBase");
    builder.append("\n\tRead Timestamp=").append(this.readTimestamp);
    builder.append("\n\tId=").append(getId());
    builder.append("\n\tTitle=").append(getTitle());
    // Unlike the subclasses, this omits the action list, which is always empty here.
    builder.append("\n\tText List=").append(getTextList());
    return builder.toString();
  }
  
  @Override
  public void dump(Dumper dumper)
  {
    dumper.dumpTitle("RemoteNotificationBase");
    dumper.forKey("Read Timestamp").dumpValue(Redactable.nonSensitive(Long.valueOf(this.readTimestamp)));
    dumper.forKey("Id").dumpValue(Redactable.nonSensitive(getId()));
    // Title and text are marked sensitive; the timestamp and id are non-sensitive.
    dumper.forKey("Title").dumpValue(Redactable.sensitive(getTitle()));
    dumper.forKey("Text List").dumpValue(Redactable.sensitive(getTextList().toString()));
  }

  static final class NotificationBaseCreator
    implements Parcelable.Creator
  {
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
      return new RemoteNotificationBase(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
      return new RemoteNotificationBase[size];
    }
  }
}
