/*
 * Builds a readable SMS notification from raw PDUs, a content PendingIntent and a read timestamp.
 * The PDUs are parsed into SmsMessage objects once, at construction. The title, texts and actions
 * are then derived from that list on each call. For parceling, each message is turned back into
 * its PDU bytes and reparsed by the Parcel constructor, so writes and reads must follow the same
 * order.
 */
package com.google.android.apps.gsa.handsfree.notifications;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.SmsMessage;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CarRemoteSms
  implements RemoteNotificationInterface
{
  public static final Parcelable.Creator CREATOR = new SmsCreator();
  private final PendingIntent contentIntent;
  private final List messages;
  private final long readTimestamp;
  
  public CarRemoteSms(Object[] pdus, long readTimestamp, PendingIntent contentIntent)
  {
    // pdus must be non-null. Each element is cast to byte[], so an element of any other type
    // throws ClassCastException.
    Preconditions.checkNotNull(pdus);
    this.readTimestamp = readTimestamp;
    this.contentIntent = Preconditions.checkNotNull(contentIntent);
    this.messages = Lists.newArrayList();
    int i = 0;
    while (i < pdus.length)
    {
      SmsMessage message = SmsMessage.createFromPdu((byte[])pdus[i]);
      // A PDU that does not parse to an SmsMessage is dropped, so messages may hold fewer entries
      // than pdus.
      if (message != null) {
        this.messages.add(message);
      }
      i++;
    }
  }
  
  public final String getId()
  {
    // Uses the same scheme as CarRemoteNotification, so the id equals the READ_NOTIFICATION
    // action's pending intent key.
    return String.valueOf(this.contentIntent.hashCode());
  }
  
  public final String getTitle()
  {
    // The first message with a non-null originating address decides the title. With no such
    // message, or no messages at all, the title is empty.
    Iterator iterator = this.messages.iterator();
    while (iterator.hasNext())
    {
      String str = ((SmsMessage)iterator.next()).getOriginatingAddress();
      if (str != null) {
        return str;
      }
    }
    return "";
  }
  
  public final List getTextList()
  {
    // Returns a fresh list of message bodies in PDU order, skipping null bodies.
    ArrayList texts = Lists.newArrayList();
    Iterator iterator = this.messages.iterator();
    while (iterator.hasNext())
    {
      String str = ((SmsMessage)iterator.next()).getMessageBody();
      if (str != null) {
        texts.add(str);
      }
    }
    return texts;
  }
  
  public final List getActionList()
  {
    ArrayList actions = Lists.newArrayList();
    actions.add(new RemoteNotificationAction("com.google.android.googlequicksearchbox.READ_NOTIFICATION", this.contentIntent));
    // CHAT_MESSAGE is offered only for a positive timestamp, and it has no PendingIntent, so its
    // key is empty. With readTimestamp 0, the list holds only READ_NOTIFICATION.
    if (this.readTimestamp > 0L) {
      actions.add(new RemoteNotificationAction("com.google.android.googlequicksearchbox.CHAT_MESSAGE", null));
    }
    return actions;
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Non-null PDUs are collected first so that the count written equals the number of byte arrays
    // that follow. The Parcel constructor relies on that count.
    ArrayList pdus = Lists.newArrayList();
    Iterator iterator = this.messages.iterator();
    while (iterator.hasNext())
    {
      byte[] pdu = ((SmsMessage)iterator.next()).getPdu();
      if (pdu != null) {
        pdus.add(pdu);
      }
    }
    parcel.writeInt(pdus.size());
    Iterator iterator2 = pdus.iterator();
    while (iterator2.hasNext()) {
      parcel.writeByteArray((byte[])iterator2.next());
    }
    parcel.writeParcelable(this.contentIntent, flags);
    parcel.writeLong(this.readTimestamp);
  }
  
  CarRemoteSms(Parcel parcel)
  {
    // Reads the count, then that many arrays, then the intent, then the timestamp, mirroring
    // writeToParcel. A PDU that no longer parses is dropped here as well.
    int i = parcel.readInt();
    this.messages = Lists.newArrayList();
    for (int j = 0; j < i; j++)
    {
      SmsMessage message = SmsMessage.createFromPdu(parcel.createByteArray());
      if (message != null) {
        this.messages.add(message);
      }
    }
    this.contentIntent = ((PendingIntent)parcel.readParcelable(PendingIntent.class.getClassLoader()));
    this.readTimestamp = parcel.readLong();
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("\nCarRemoteSms");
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
    dumper.dumpTitle("CarRemoteSms");
    dumper.forKey("Read Timestamp").dumpValue(Redactable.nonSensitive(Long.valueOf(this.readTimestamp)));
    dumper.forKey("Id").dumpValue(Redactable.nonSensitive(getId()));
    dumper.forKey("Title").dumpValue(Redactable.sensitive(getTitle()));
    dumper.forKey("Text List").dumpValue(Redactable.sensitive(getTextList().toString()));
    Iterator iterator = getActionList().iterator();
    while (iterator.hasNext()) {
      dumper.dumpChild((RemoteNotificationAction)iterator.next());
    }
  }

  static final class SmsCreator
    implements Parcelable.Creator
  {
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
      return new CarRemoteSms(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
      return new CarRemoteSms[size];
    }
  }
}
