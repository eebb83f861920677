/*
 * Encodes five fields as a protobuf nano message: account name, enabled flag, backup version,
 * restore version and a millisecond timestamp. The constructor calls clear, which sets the
 * defaults. mergeFrom reads fields from a stream by tag. writeTo and computeSerializedSize apply
 * the same default checks, so the size they report matches the bytes written.
 */
package com.google.android.apps.gsa.reflection.backup;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

public final class BackupInfo
  extends MessageNano
{
  public String accountName;
  public int backupVersion;
  public boolean enabled;
  public int restoreVersion;
  public long timestampMillis;
  
  public BackupInfo()
  {
    clear();
  }
  
  public final BackupInfo clear()
  {
    backupVersion = 0;
    enabled = false;
    accountName = "";
    // The default is -1 rather than 0, so a restore version of 0 is still written; writeTo and
    // computeSerializedSize both test against -1.
    restoreVersion = -1;
    timestampMillis = 0L;
    // A cached size of -1 means not yet computed, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }
  
  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
  {
    for (;;)
    {
      // Each tag is the field number times eight plus the wire type: field 3, length-delimited
      // (type 2), gives 3*8+2 = 26.
      int tag = input.readTag();
      switch (tag)
      {
      // A tag of 0 means the input is exhausted.
      case 0:
        return this;
      case 8:
        backupVersion = input.readInt32();
        break;
      case 16:
        enabled = input.readBool();
        break;
      case 26:
        accountName = input.readString();
        break;
      case 32:
        restoreVersion = input.readInt32();
        break;
      case 40:
        timestampMillis = input.readInt64();
        break;
      default:
        // Unknown fields are skipped; stop when they cannot be.
        if (!input.skipField(tag)) {
          return this;
        }
        break;
      }
    }
  }
  
  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
  {
    // Fields equal to their defaults are omitted, so a cleared message writes only what the
    // superclass writes.
    if (backupVersion != 0) {
      output.writeInt32(1, backupVersion);
    }
    if (enabled) {
      output.writeBool(2, enabled);
    }
    if (!accountName.equals("")) {
      output.writeString(3, accountName);
    }
    if (restoreVersion != -1) {
      output.writeInt32(4, restoreVersion);
    }
    if (timestampMillis != 0L) {
      output.writeInt64(5, timestampMillis);
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if (backupVersion != 0) {
      i += CodedOutputByteBufferNano.computeInt32Size(1, backupVersion);
    }
    if (enabled) {
      i += CodedOutputByteBufferNano.computeBoolSize(2, enabled);
    }
    if (!accountName.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(3, accountName);
    }
    if (restoreVersion != -1) {
      i += CodedOutputByteBufferNano.computeInt32Size(4, restoreVersion);
    }
    if (timestampMillis != 0L) {
      i += CodedOutputByteBufferNano.computeInt64Size(5, timestampMillis);
    }
    return i;
  }
}
