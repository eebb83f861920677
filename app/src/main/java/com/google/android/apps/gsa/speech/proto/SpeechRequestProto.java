/*
 * Nano protobuf message for a speech request, carrying up to six optional sub-messages as fields 1
 * to 6. mergeFrom reads tags until the input ends, merging each known field into its existing
 * sub-message and keeping unrecognized fields through the base class. writeTo and
 * computeSerializedSize both visit the non-null fields in field-number order and then the unknown
 * fields. The two output methods must list the same fields, or the size computed in advance would
 * not match the bytes written.
 */
package com.google.android.apps.gsa.speech.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.speech.s3.proto.ClientInfoMessage;
import com.google.speech.s3.proto.RecognizerInfoMessage;
import com.google.speech.user.proto.UserInfoMessage;

import java.io.IOException;

public final class SpeechRequestProto extends ExtendableMessageNano {
  public RecognizerInfoMessage recognizerInfo = null;
  public ClientInfoMessage clientInfo = null;
  public UserInfoMessage userInfo = null;
  /** An offline recognition's log, its audio's format and its audio (fields 4, 5 and 6). */
  public com.google.speech.logs.proto.RecognizerLog recognizerLog = null;
  public com.google.speech.audio.proto.AudioMetadata audioInfo = null;
  public com.google.speech.audio.proto.AudioPayload audioData = null;

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      // Each tag is the field number shifted left three bits plus wire type 2 for length-delimited
      // messages; for example, field 1 gives 10 and field 6 gives 50.
      int tag = input.readTag();
      switch (tag)
      {
      default: 
        // An unknown tag is stored for re-serialization, and parsing stops when the base class
        // declines it.
        if (!super.storeUnknownField(input, tag)) {
          return this;
        }
        break;
      // A tag of 0 is returned at the end of the input and ends the parse.
      case 0: 
        return this;
      case 10: 
        // A repeated occurrence merges into the existing sub-message instead of replacing it, as
        // protobuf rules require for message fields.
        if (this.recognizerInfo == null) {
          this.recognizerInfo = new RecognizerInfoMessage();
        }
        input.readMessage(this.recognizerInfo);
        break;
      case 18: 
        if (this.clientInfo == null) {
          this.clientInfo = new ClientInfoMessage();
        }
        input.readMessage(this.clientInfo);
        break;
      case 26: 
        if (this.userInfo == null) {
          this.userInfo = new UserInfoMessage();
        }
        input.readMessage(this.userInfo);
        break;
      case 34:
        if (this.recognizerLog == null) {
          this.recognizerLog = new com.google.speech.logs.proto.RecognizerLog();
        }
        input.readMessage(this.recognizerLog);
        break;
      case 42:
        if (this.audioInfo == null) {
          this.audioInfo = new com.google.speech.audio.proto.AudioMetadata();
        }
        input.readMessage(this.audioInfo);
        break;
      case 50:
        if (this.audioData == null) {
          this.audioData = new com.google.speech.audio.proto.AudioPayload();
        }
        input.readMessage(this.audioData);
      }
    }
  }
  
  public SpeechRequestProto()
  {
    this.unknownFieldData = null;
    // -1 marks the serialized size as not yet computed.
    this.cachedSize = -1;
  }
  
  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.recognizerInfo != null) {
      output.writeMessage(1, this.recognizerInfo);
    }
    if (this.clientInfo != null) {
      output.writeMessage(2, this.clientInfo);
    }
    if (this.userInfo != null) {
      output.writeMessage(3, this.userInfo);
    }
    if (this.recognizerLog != null) {
      output.writeMessage(4, this.recognizerLog);
    }
    if (this.audioInfo != null) {
      output.writeMessage(5, this.audioInfo);
    }
    if (this.audioData != null) {
      output.writeMessage(6, this.audioData);
    }
    // Unknown fields are written last, after all known fields.
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize()
  {
    // Starts from the unknown fields' size so the total matches what writeTo emits.
    int size = super.computeSerializedSize();
    if (this.recognizerInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.recognizerInfo);
    }
    if (this.clientInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.clientInfo);
    }
    if (this.userInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.userInfo);
    }
    if (this.recognizerLog != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.recognizerLog);
    }
    if (this.audioInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, this.audioInfo);
    }
    if (this.audioData != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, this.audioData);
    }
    return size;
  }
}
