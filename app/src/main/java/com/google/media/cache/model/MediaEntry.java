/*
 * MediaEntry is a protobuf-nano message for one media item: strings, int32 and int64 numbers, a
 * double and four optional nested messages (Statistics, Card, Track, ExtraInfo). writeTo emits
 * fields in ascending field-number order, and computeSerializedSize adds up the same fields under
 * the same skip rules, so the cached size and the written bytes stay in step. mergeFrom takes tags
 * in any order and merges into nested messages already present. It stores type and quality only
 * when they fall in fixed ranges. emptyArray hands out one shared zero-length array.
 */
package com.google.media.cache.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class MediaEntry extends ExtendableMessageNano {
  /**
   * emptyArray fills this lazily, and volatile makes a thread that sees it non-null also see the
   * finished array.
   */
  private static volatile MediaEntry[] cachedEmptyArray;
  public String author;
  public String category;
  public String channel;
  public Card details;
  public double rating;
  public Track credits;
  public ExtraInfo extras;
  public int quality;
  public int rank;
  public String description;
  public String language;
  public int width;
  public int height;
  public String region;
  public long timestamp;
  public int viewCount;
  public int type;
  public String url;
  public String summary;
  public String thumbnailUrl;
  public Statistics statistics;
  public String title;
  
  /**
   * Strings default to "" and numbers to 0, the values writeTo treats as absent; a null string
   * field makes writeTo and computeSerializedSize throw.
   */
  public MediaEntry()
  {
    url = "";
    title = "";
    description = "";
    timestamp = 0L;
    summary = "";
    thumbnailUrl = "";
    author = "";
    channel = "";
    width = 0;
    height = 0;
    type = 0;
    statistics = null;
    language = "";
    region = "";
    category = "";
    rank = 0;
    quality = 0;
    details = null;
    credits = null;
    extras = null;
    viewCount = 0;
    rating = 0.0D;
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
  {
    if (!url.equals("")) {
      output.writeString(1, url);
    }
    if (!title.equals("")) {
      output.writeString(2, title);
    }
    if (!author.equals("")) {
      output.writeString(3, author);
    }
    if (!channel.equals("")) {
      output.writeString(4, channel);
    }
    // Zero numbers are skipped like empty strings, so after a round trip 0 cannot be told apart
    // from unset.
    if (type != 0) {
      output.writeInt32(5, type);
    }
    if (statistics != null) {
      output.writeMessage(6, statistics);
    }
    if (!language.equals("")) {
      output.writeString(7, language);
    }
    if (!region.equals("")) {
      output.writeString(8, region);
    }
    if (!category.equals("")) {
      output.writeString(9, category);
    }
    if (rank != 0) {
      output.writeInt32(10, rank);
    }
    if (width != 0) {
      output.writeInt32(11, width);
    }
    if (height != 0) {
      output.writeInt32(12, height);
    }
    if (quality != 0) {
      output.writeInt32(13, quality);
    }
    if (!description.equals("")) {
      output.writeString(14, description);
    }
    if (timestamp != 0L) {
      output.writeInt64(15, timestamp);
    }
    if (!thumbnailUrl.equals("")) {
      output.writeString(19, thumbnailUrl);
    }
    if (details != null) {
      output.writeMessage(20, details);
    }
    if (viewCount != 0) {
      output.writeInt32(21, viewCount);
    }
    // Comparing raw bits rather than values means -0.0 and NaN are written while +0.0 is skipped.
    if (Double.doubleToLongBits(rating) != Double.doubleToLongBits(0.0D)) {
      output.writeDouble(22, rating);
    }
    if (credits != null) {
      output.writeMessage(23, credits);
    }
    if (extras != null) {
      output.writeMessage(24, extras);
    }
    if (!summary.equals("")) {
      output.writeString(25, summary);
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if (!url.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(1, url);
    }
    if (!title.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(2, title);
    }
    if (!author.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(3, author);
    }
    if (!channel.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(4, channel);
    }
    if (type != 0) {
      i += CodedOutputByteBufferNano.computeInt32Size(5, type);
    }
    if (statistics != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(6, statistics);
    }
    if (!language.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(7, language);
    }
    if (!region.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(8, region);
    }
    if (!category.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(9, category);
    }
    // A negative int32 is sign-extended to a ten-byte varint, so rank = -1 costs 1 tag byte plus
    // 10 = 11 bytes.
    if (rank != 0) {
      i += CodedOutputByteBufferNano.computeInt32Size(10, rank);
    }
    if (width != 0) {
      i += CodedOutputByteBufferNano.computeInt32Size(11, width);
    }
    if (height != 0) {
      i += CodedOutputByteBufferNano.computeInt32Size(12, height);
    }
    if (quality != 0) {
      i += CodedOutputByteBufferNano.computeInt32Size(13, quality);
    }
    if (!description.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(14, description);
    }
    if (timestamp != 0L) {
      i += CodedOutputByteBufferNano.computeInt64Size(15, timestamp);
    }
    if (!thumbnailUrl.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(19, thumbnailUrl);
    }
    if (details != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(20, details);
    }
    if (viewCount != 0) {
      i += CodedOutputByteBufferNano.computeInt32Size(21, viewCount);
    }
    // From field 16 upward the tag needs two bytes, so a nonzero rating costs 2 + 8 = 10 bytes.
    if (Double.doubleToLongBits(rating) != Double.doubleToLongBits(0.0D))
    {
      // Tag plus a fixed 8-byte double
      i += CodedOutputByteBufferNano.computeTagSize(22) + 8;
    }
    if (credits != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(23, credits);
    }
    if (extras != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(24, extras);
    }
    if (!summary.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(25, summary);
    }
    return i;
  }
  
  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
  {
    for (;;)
    {
      int i = input.readTag();
      switch (i)
      {
      default: 
        if (super.storeUnknownField(input, i)) {
          break;
        }
        // Falls through: a field the base class cannot take ends parsing
      case 0: 
        return this;
      case 10: 
        url = input.readString();
        break;
      case 18: 
        title = input.readString();
        break;
      case 26: 
        author = input.readString();
        break;
      case 34: 
        channel = input.readString();
        break;
      // Tag 40 is field 5 as a varint. Only 0, 1 and 2 are stored; any other value is read and
      // dropped, leaves type as it was, and is not kept among the unknown fields.
      case 40: 
        i = input.readInt32();
        switch (i)
        {
        default: 
          break;
        case 0: 
        case 1: 
        case 2: 
          type = i;
        }
        break;
      case 50: 
        if (statistics == null) {
          statistics = new Statistics();
        }
        input.readMessage(statistics);
        break;
      case 58: 
        language = input.readString();
        break;
      case 66: 
        region = input.readString();
        break;
      case 74: 
        category = input.readString();
        break;
      case 80: 
        rank = input.readInt32();
        break;
      case 88: 
        width = input.readInt32();
        break;
      case 96: 
        height = input.readInt32();
        break;
      // The same range check applies to quality: 0 through 10 are kept, and a value such as 11 or
      // -1 leaves quality unchanged.
      case 104: 
        i = input.readInt32();
        switch (i)
        {
        default: 
          break;
        case 0: 
        case 1: 
        case 2: 
        case 3: 
        case 4: 
        case 5: 
        case 6: 
        case 7: 
        case 8: 
        case 9: 
        case 10: 
          quality = i;
        }
        break;
      case 114: 
        description = input.readString();
        break;
      case 120: 
        timestamp = input.readInt64();
        break;
      // 154 is 19 × 8 + 2, field 19 length-delimited, and it takes a two-byte tag.
      case 154: 
        thumbnailUrl = input.readString();
        break;
      case 162: 
        // As with statistics, credits and extras, a second occurrence merges into the Card already
        // held.
        if (details == null) {
          details = new Card();
        }
        input.readMessage(details);
        break;
      case 168: 
        viewCount = input.readInt32();
        break;
      // 177 is field 22 with wire type 1; the eight bytes are read little-endian and turned back
      // into a double, the inverse of writeDouble.
      case 177: 
        rating = Double.longBitsToDouble(input.readRawLittleEndian64());
        break;
      case 186: 
        if (credits == null) {
          credits = new Track();
        }
        input.readMessage(credits);
        break;
      case 194: 
        if (extras == null) {
          extras = new ExtraInfo();
        }
        input.readMessage(extras);
        break;
      // summary is the last case, so no break is needed to return to the loop.
      case 202: 
        summary = input.readString();
      }
    }
  }
  
  /**
   * Returns one zero-length array that all callers share, since it has no elements to alter. The
   * check outside the lock skips locking once the array is set, and the check inside stops two
   * racing threads from each building one.
   */
  public static MediaEntry[] emptyArray()
  {
    if (cachedEmptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (cachedEmptyArray == null) {
          cachedEmptyArray = new MediaEntry[0];
        }
      }
    }
    return cachedEmptyArray;
  }
}
