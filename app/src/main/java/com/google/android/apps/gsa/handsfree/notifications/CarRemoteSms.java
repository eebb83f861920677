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

/**
 * SMS wrapper built from raw PDUs that keeps only the messages that parse.
 */
public class CarRemoteSms
  implements RemoteNotificationInterface
{
  public static final Parcelable.Creator CREATOR = new SmsCreator();
  private final PendingIntent contentIntent;
  private final List messages;
  private final long readTimestamp;
  
  /**
   * Each element must be a byte[] or the cast throws. PDUs for which createFromPdu returns null
   * are dropped, so an empty array gives no messages.
   */
  public CarRemoteSms(Object[] paramArrayOfObject, long paramLong, PendingIntent paramPendingIntent)
  {
    Preconditions.checkNotNull(paramArrayOfObject);
    this.readTimestamp = paramLong;
    this.contentIntent = ((PendingIntent)Preconditions.checkNotNull(paramPendingIntent));
    this.messages = Lists.newArrayList();
    int i = 0;
    while (i < paramArrayOfObject.length)
    {
      SmsMessage localSmsMessage = SmsMessage.createFromPdu((byte[])paramArrayOfObject[i]);
      if (localSmsMessage != null) {
        this.messages.add(localSmsMessage);
      }
      i++;
    }
  }
  
  /**
   * Id uses the content intent's hash code, as in CarRemoteNotification.
   */
  public final String getId()
  {
    return String.valueOf(this.contentIntent.hashCode());
  }
  
  /**
   * Title is the first non-null originating address, or an empty string when there is none.
   */
  public final String getTitle()
  {
    Iterator localIterator = this.messages.iterator();
    while (localIterator.hasNext())
    {
      String str = ((SmsMessage)localIterator.next()).getOriginatingAddress();
      if (str != null) {
        return str;
      }
    }
    return "";
  }
  
  /**
   * Message bodies in message order, skipping null bodies.
   */
  public final List getTextList()
  {
    ArrayList localArrayList = Lists.newArrayList();
    Iterator localIterator = this.messages.iterator();
    while (localIterator.hasNext())
    {
      String str = ((SmsMessage)localIterator.next()).getMessageBody();
      if (str != null) {
        localArrayList.add(str);
      }
    }
    return localArrayList;
  }
  
  public final List getActionList()
  {
    ArrayList localArrayList = Lists.newArrayList();
    localArrayList.add(new RemoteNotificationAction("com.google.android.googlequicksearchbox.READ_NOTIFICATION", this.contentIntent));
    // CHAT_MESSAGE is offered only when readTimestamp is positive. It has no pending intent, so
    // its key is empty.
    if (this.readTimestamp > 0L) {
      localArrayList.add(new RemoteNotificationAction("com.google.android.googlequicksearchbox.CHAT_MESSAGE", null));
    }
    return localArrayList;
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * Writes the PDU count, each PDU, the content intent and then readTimestamp; the Parcel
   * constructor reads in this same order.
   */
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    ArrayList localArrayList = Lists.newArrayList();
    Iterator localIterator = this.messages.iterator();
    while (localIterator.hasNext())
    {
      byte[] arrayOfByte = ((SmsMessage)localIterator.next()).getPdu();
      if (arrayOfByte != null) {
        localArrayList.add(arrayOfByte);
      }
    }
    // The count covers only non-null PDUs, so it matches the arrays written after it.
    paramParcel.writeInt(localArrayList.size());
    Iterator localIterator2 = localArrayList.iterator();
    while (localIterator2.hasNext()) {
      paramParcel.writeByteArray((byte[])localIterator2.next());
    }
    paramParcel.writeParcelable(this.contentIntent, paramInt);
    paramParcel.writeLong(this.readTimestamp);
  }
  
  CarRemoteSms(Parcel paramParcel)
  {
    // One byte array is read per counted PDU even when parsing fails, which keeps the fields after
    // it aligned.
    int i = paramParcel.readInt();
    this.messages = Lists.newArrayList();
    for (int j = 0; j < i; j++)
    {
      SmsMessage localSmsMessage = SmsMessage.createFromPdu(paramParcel.createByteArray());
      if (localSmsMessage != null) {
        this.messages.add(localSmsMessage);
      }
    }
    this.contentIntent = ((PendingIntent)paramParcel.readParcelable(PendingIntent.class.getClassLoader()));
    this.readTimestamp = paramParcel.readLong();
  }
  
  @Override
  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("\nCarRemoteSms");
    localStringBuilder.append("\n\tRead Timestamp=").append(this.readTimestamp);
    localStringBuilder.append("\n\tId=").append(getId());
    localStringBuilder.append("\n\tTitle=").append(getTitle());
    localStringBuilder.append("\n\tText List=").append(getTextList());
    localStringBuilder.append("\n\tAction List=").append(getActionList());
    return localStringBuilder.toString();
  }
  
  @Override
  public void dump(Dumper paramDumper)
  {
    paramDumper.dumpTitle("CarRemoteSms");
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
  static final class SmsCreator
    implements Parcelable.Creator
  {
    @Override
    public final Object createFromParcel(Parcel paramParcel)
    {
      return new CarRemoteSms(paramParcel);
    }

    @Override
    public final Object[] newArray(int paramInt)
    {
      return new CarRemoteSms[paramInt];
    }
  }
}
