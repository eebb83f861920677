/*
 * Wraps a posted Notification with a content PendingIntent and reads conversation data from the
 * notification's car extender. The title, texts and actions come from the extender's unread
 * conversation, which each getter rebuilds from the notification on every call. The base class
 * supplies the notification and the read timestamp. Each action pairs an action type with a
 * PendingIntent, and the reply action also carries the RemoteInput needed to answer. The object is
 * written to a Parcel after its base part and is rebuilt through CREATOR, which reads in the same
 * order.
 */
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

public class CarRemoteNotification
  extends RemoteNotificationBase
{
  /**
   * Rebuilds instances through the Parcel constructor. Because this class declares its own
   * CREATOR, it hides the base class's field, so parcels of this type come back as
   * CarRemoteNotification.
   */
  public static final Parcelable.Creator CREATOR = new NotificationCreator();
  /**
   * The public constructor checks this is non-null. It is the source of both the id and the
   * READ_NOTIFICATION action's intent.
   */
  private final PendingIntent contentIntent;
  
  public CarRemoteNotification(Notification notification, long readTimestamp, PendingIntent contentIntent)
  {
    super(notification, readTimestamp);
    this.contentIntent = Preconditions.checkNotNull(contentIntent);
  }
  
  @Override
  public final String getId()
  {
    // Derived from the content intent rather than the Notification. The READ_NOTIFICATION action
    // hashes the same intent, so this id equals that action's pending intent key.
    return String.valueOf(this.contentIntent.hashCode());
  }
  
  @Override
  public final String getTitle()
  {
    // Empty title without the extender; otherwise the first entry of mParticipants is used.
    NotificationCompat.CarExtender.UnreadConversation conversation = getCarExtender();
    String str = null;
    if (conversation == null) {
      return "";
    }
    if (conversation.mParticipants.length > 0) {
      str = conversation.mParticipants[0];
    }
    return str;
  }
  
  @Override
  public final List getTextList()
  {
    // Empty list, never null, when the extender is missing or mMessages is null or empty.
    NotificationCompat.CarExtender.UnreadConversation conversation = getCarExtender();
    if (conversation == null) {
      return Collections.emptyList();
    }
    String[] messages = conversation.mMessages;
    if ((messages != null) && (messages.length != 0)) {
      return Arrays.asList(messages);
    }
    return Collections.emptyList();
  }
  
  @Override
  public final List getActionList()
  {
    // READ_NOTIFICATION always comes first; CHAT_MESSAGE follows only when mReplyPendingIntent is set, with one
    // ActionInput keyed by mResultKey when mRemoteInput is present.
    ArrayList actionList = new ArrayList();
    actionList.add(new RemoteNotificationAction("com.google.android.googlequicksearchbox.READ_NOTIFICATION", this.contentIntent));
    NotificationCompat.CarExtender.UnreadConversation conversation = getCarExtender();
    Object chatAction = null;
    if (conversation != null)
    {
      PendingIntent replyIntent = conversation.mReplyPendingIntent;
      if (replyIntent != null)
      {
        chatAction = new RemoteNotificationAction("com.google.android.googlequicksearchbox.CHAT_MESSAGE", replyIntent);
        RemoteInput remoteInput = conversation.mRemoteInput;
        // Adds straight to the package-private actions list. Because this sits inside the
        // reply-intent check, a RemoteInput without a reply intent is never attached.
        if (remoteInput != null) {
          ((RemoteNotificationAction)chatAction).actions.add(new ActionInput(remoteInput.mResultKey, remoteInput));
        }
      }
    }
    if (chatAction != null) {
      actionList.add(chatAction);
    }
    return actionList;
  }
  
  final NotificationCompat.CarExtender.UnreadConversation getCarExtender()
  {
    // A new CarExtender is built from the notification on each call. Every getter therefore
    // re-reads the extras, and toString alone does this three times.
    NotificationCompat.CarExtender.UnreadConversation conversation = new NotificationCompat.CarExtender(this.notification).mUnreadConversation;
    if (conversation == null) {
      return null;
    }
    return conversation;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // The base part (notification, then timestamp) is written first. The Parcel constructor calls
    // super(parcel) before it reads the intent, so both sides must keep this order.
    super.writeToParcel(parcel, flags);
    parcel.writeParcelable(this.contentIntent, flags);
  }
  
  CarRemoteNotification(Parcel parcel)
  {
    super(parcel);
    this.contentIntent = ((PendingIntent)parcel.readParcelable(PendingIntent.class.getClassLoader()));
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("\nCarRemoteNotification");
    builder.append("\n\tRead Timestamp=").append(this.readTimestamp);
    builder.append("\n\tId=").append(getId());
    builder.append("\n\tTitle=").append(getTitle());
    builder.append("\n\tText List=").append(getTextList());
    builder.append("\n\tAction List=").append(getActionList());
    return builder.toString();
  }
  
  @Override
  public void dump(Dumper dumper)
  {
    dumper.dumpTitle("CarRemoteNotification");
    dumper.forKey("Read Timestamp").dumpValue(Redactable.nonSensitive(Long.valueOf(this.readTimestamp)));
    dumper.forKey("Id").dumpValue(Redactable.nonSensitive(getId()));
    // Title and texts hold message content and are marked sensitive. The timestamp and id are not.
    dumper.forKey("Title").dumpValue(Redactable.sensitive(getTitle()));
    dumper.forKey("Text List").dumpValue(Redactable.sensitive(getTextList().toString()));
    // Each action is dumped as a child, which in turn dumps its own ActionInput entries.
    Iterator iterator = getActionList().iterator();
    while (iterator.hasNext()) {
      dumper.dumpChild((RemoteNotificationAction)iterator.next());
    }
  }

  static final class NotificationCreator
    implements Parcelable.Creator
  {
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
      return new CarRemoteNotification(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
      return new CarRemoteNotification[size];
    }
  }
}
