package com.google.android.apps.gsa.speech.proto;

import com.google.m.a.a_2;
import com.google.m.a.b;
import com.google.m.a.d_2;
import com.google.m.a.o;
import com.google.speech.s3.proto.ClientInfoMessage;
import com.google.speech.s3.proto.RecognizerInfoMessage;
import com.google.speech.user.proto.UserInfoMessage;

import java.io.IOException;

/**
 * Message holding three optional sub-messages as fields 1, 2 and 3. A null field is neither
 * written nor counted in the size.
 */
public final class SpeechRequestProto extends d_2 {
  public RecognizerInfoMessage recognizerInfo = null;
  public ClientInfoMessage clientInfo = null;
  public UserInfoMessage userInfo = null;

  @Override
  public final o mergeFrom(a_2 input)
    throws IOException
  {
    // A tag is (field number << 3) | 2 for length-delimited fields, so tags 10, 18 and 26 are
    // fields 1, 2 and 3.
    for (;;)
    {
      int tag = input.aVD();
      switch (tag)
      {
      default: 
        // Unrecognised tags go to the superclass. A false result ends parsing.
        if (!super.a(input, tag)) {
          return this;
        }
        break;
      // Tag 0 marks the end of input.
      case 0: 
        return this;
      case 10: 
        // An existing sub-message is reused, so a repeated occurrence merges into it rather than
        // replacing it.
        if (this.recognizerInfo == null) {
          this.recognizerInfo = new RecognizerInfoMessage();
        }
        input.k(this.recognizerInfo);
        break;
      case 18: 
        if (this.clientInfo == null) {
          this.clientInfo = new ClientInfoMessage();
        }
        input.k(this.clientInfo);
        break;
      case 26: 
        if (this.userInfo == null) {
          this.userInfo = new UserInfoMessage();
        }
        input.k(this.userInfo);
      }
    }
  }
  
  public SpeechRequestProto()
  {
    this.jLq = null;
    this.cachedSize = -1;
  }
  
  @Override
  public final void writeTo(b output)
    throws IOException
  {
    if (this.recognizerInfo != null) {
      output.a(1, this.recognizerInfo);
    }
    if (this.clientInfo != null) {
      output.a(2, this.clientInfo);
    }
    if (this.userInfo != null) {
      output.a(3, this.userInfo);
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize()
  {
    // Must count exactly the fields that writeTo emits, or the size will not match the written
    // bytes.
    int size = super.computeSerializedSize();
    if (this.recognizerInfo != null) {
      size += b.c(1, this.recognizerInfo);
    }
    if (this.clientInfo != null) {
      size += b.c(2, this.clientInfo);
    }
    if (this.userInfo != null) {
      size += b.c(3, this.userInfo);
    }
    return size;
  }
}
