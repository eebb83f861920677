package com.google.android.apps.gsa.handsfree.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Notification wrapper that also holds a content intent and reads title, text and actions from the
 * getCarExtender result.
 */
public class CarRemoteNotification
  extends RemoteNotificationBase
{
  public static final Parcelable.Creator CREATOR = new NotificationCreator();
  private final PendingIntent contentIntent;
  
  /**
   * The content intent must not be null; Preconditions throws NullPointerException otherwise.
   */
  public CarRemoteNotification(Notification paramNotification, long paramLong, PendingIntent paramPendingIntent)
  {
    super(paramNotification, paramLong);
    this.contentIntent = ((PendingIntent)Preconditions.checkNotNull(paramPendingIntent));
  }
  
  /**
   * Equal content intents give the same Id, but hash codes can collide, so the Id is not
   * guaranteed unique.
   */
  @Override
  public final String getId()
  {
    return String.valueOf(this.contentIntent.hashCode());
  }
  
  @Override
  public final String getTitle()
  {
    // Empty title without the extender; otherwise the first entry of mParticipants is used.
    NotificationCompat.CarExtender.UnreadConversation localan = getCarExtender();
    String str = null;
    if (localan == null) {
      return "";
    }
    if (localan.mParticipants.length > 0) {
      str = localan.mParticipants[0];
    }
    return str;
  }
  
  @Override
  public final List getTextList()
  {
    // Empty list, never null, when the extender is missing or mMessages is null or empty.
    NotificationCompat.CarExtender.UnreadConversation localan = getCarExtender();
    if (localan == null) {
      return Collections.emptyList();
    }
    String[] arrayOfString = localan.mMessages;
    if ((arrayOfString != null) && (arrayOfString.length != 0)) {
      return Arrays.asList(arrayOfString);
    }
    return Collections.emptyList();
  }
  
  @Override
  public final List getActionList()
  {
    // READ_NOTIFICATION always comes first; CHAT_MESSAGE follows only when mReplyPendingIntent is set, with one
    // ActionInput keyed by mResultKey when mRemoteInput is present.
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new RemoteNotificationAction("com.google.android.googlequicksearchbox.READ_NOTIFICATION", this.contentIntent));
    NotificationCompat.CarExtender.UnreadConversation localan = getCarExtender();
    Object localObject = null;
    if (localan != null)
    {
      PendingIntent localPendingIntent = localan.mReplyPendingIntent;
      if (localPendingIntent != null)
      {
        localObject = new RemoteNotificationAction("com.google.android.googlequicksearchbox.CHAT_MESSAGE", localPendingIntent);
        RemoteInput localbo = localan.mRemoteInput;
        if (localbo != null) {
          ((RemoteNotificationAction)localObject).actions.add(new ActionInput(localbo.mResultKey, localbo));
        }
      }
    }
    if (localObject != null) {
      localArrayList.add(localObject);
    }
    return localArrayList;
  }
  
  final NotificationCompat.CarExtender.UnreadConversation getCarExtender()
  {
    NotificationCompat.CarExtender.UnreadConversation localan = new NotificationCompat.CarExtender(this.notification).mUnreadConversation;
    if (localan == null) {
      return null;
    }
    return localan;
  }
  
  /**
   * Base fields go first, then the content intent; the Parcel constructor reads in this same
   * order.
   */
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    super.writeToParcel(paramParcel, paramInt);
    paramParcel.writeParcelable(this.contentIntent, paramInt);
  }
  
  CarRemoteNotification(Parcel paramParcel)
  {
    super(paramParcel);
    this.contentIntent = ((PendingIntent)paramParcel.readParcelable(PendingIntent.class.getClassLoader()));
  }
  
  /**
   * Unlike dump, this shows title and text without redaction.
   */
  @Override
  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("\nCarRemoteNotification");
    localStringBuilder.append("\n\tRead Timestamp=").append(this.readTimestamp);
    localStringBuilder.append("\n\tId=").append(getId());
    localStringBuilder.append("\n\tTitle=").append(getTitle());
    localStringBuilder.append("\n\tText List=").append(getTextList());
    localStringBuilder.append("\n\tAction List=").append(getActionList());
    return localStringBuilder.toString();
  }
  
  /**
   * Title and text are marked sensitive; timestamp and Id are not.
   */
  @Override
  public void dump(Dumper paramDumper)
  {
    paramDumper.dumpTitle("CarRemoteNotification");
    paramDumper.forKey("Read Timestamp").dumpValue(Redactable.nonSensitive(Long.valueOf(this.readTimestamp)));
    paramDumper.forKey("Id").dumpValue(Redactable.nonSensitive(getId()));
    paramDumper.forKey("Title").dumpValue(Redactable.sensitive(getTitle()));
    paramDumper.forKey("Text List").dumpValue(Redactable.sensitive(getTextList().toString()));
    Iterator localIterator = getActionList().iterator();
    while (localIterator.hasNext()) {
      paramDumper.dumpChild((RemoteNotificationAction)localIterator.next());
    }
  }

  /**
   * Serves as CREATOR, rebuilding instances through the Parcel constructor.
   */
  static final class NotificationCreator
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
}
