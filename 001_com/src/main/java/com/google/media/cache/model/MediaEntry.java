package com.google.media.cache.model;

import com.google.m.a.a_2;
import com.google.m.a.b;
import com.google.m.a.d_2;
import com.google.m.a.m_2;
import com.google.m.a.o;

/**
 * Message with field numbers 1 to 15 and 19 to 25. Numbers 16 to 18 are never written or read
 * here, so input carrying them reaches the default branch of mergeFrom.
 */
public final class MediaEntry extends d_2 {
  /**
   * Shared zero-length array built on the first call to emptyArray. It is volatile so the unlocked
   * first check sees a fully built array.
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
  
  public MediaEntry()
  {
    // Every string starts as "" and every nested message as null. These are the same values
    // writeTo treats as absent, so a fresh entry writes nothing beyond the base class output.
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
    jLq = null;
    cachedSize = -1;
  }
  
  /**
   * Writes fields in field-number order and skips default values. Each test here must match the
   * one in computeSerializedSize, or the computed size will disagree with the bytes written.
   */
  @Override
  public final void writeTo(b output)
  {
    if (!url.equals("")) {
      output.s(1, url);
    }
    if (!title.equals("")) {
      output.s(2, title);
    }
    if (!author.equals("")) {
      output.s(3, author);
    }
    if (!channel.equals("")) {
      output.s(4, channel);
    }
    if (type != 0) {
      output.bC(5, type);
    }
    if (statistics != null) {
      output.a(6, statistics);
    }
    if (!language.equals("")) {
      output.s(7, language);
    }
    if (!region.equals("")) {
      output.s(8, region);
    }
    if (!category.equals("")) {
      output.s(9, category);
    }
    if (rank != 0) {
      output.bC(10, rank);
    }
    if (width != 0) {
      output.bC(11, width);
    }
    if (height != 0) {
      output.bC(12, height);
    }
    if (quality != 0) {
      output.bC(13, quality);
    }
    if (!description.equals("")) {
      output.s(14, description);
    }
    if (timestamp != 0L) {
      output.l(15, timestamp);
    }
    if (!thumbnailUrl.equals("")) {
      output.s(19, thumbnailUrl);
    }
    if (details != null) {
      output.a(20, details);
    }
    if (viewCount != 0) {
      output.bC(21, viewCount);
    }
    // Comparing bit patterns means -0.0 and NaN are written; only positive 0.0 is skipped.
    if (Double.doubleToLongBits(rating) != Double.doubleToLongBits(0.0D)) {
      output.d(22, rating);
    }
    if (credits != null) {
      output.a(23, credits);
    }
    if (extras != null) {
      output.a(24, extras);
    }
    if (!summary.equals("")) {
      output.s(25, summary);
    }
    super.writeTo(output);
  }
  
  /**
   * Sums the same fields under the same tests as writeTo.
   */
  @Override
  protected final int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if (!url.equals("")) {
      i += b.t(1, url);
    }
    if (!title.equals("")) {
      i += b.t(2, title);
    }
    if (!author.equals("")) {
      i += b.t(3, author);
    }
    if (!channel.equals("")) {
      i += b.t(4, channel);
    }
    if (type != 0) {
      i += b.bH(5, type);
    }
    if (statistics != null) {
      i += b.c(6, statistics);
    }
    if (!language.equals("")) {
      i += b.t(7, language);
    }
    if (!region.equals("")) {
      i += b.t(8, region);
    }
    if (!category.equals("")) {
      i += b.t(9, category);
    }
    if (rank != 0) {
      i += b.bH(10, rank);
    }
    if (width != 0) {
      i += b.bH(11, width);
    }
    if (height != 0) {
      i += b.bH(12, height);
    }
    if (quality != 0) {
      i += b.bH(13, quality);
    }
    if (!description.equals("")) {
      i += b.t(14, description);
    }
    if (timestamp != 0L) {
      i += b.o(15, timestamp);
    }
    if (!thumbnailUrl.equals("")) {
      i += b.t(19, thumbnailUrl);
    }
    if (details != null) {
      i += b.c(20, details);
    }
    if (viewCount != 0) {
      i += b.bH(21, viewCount);
    }
    if (Double.doubleToLongBits(rating) != Double.doubleToLongBits(0.0D))
    {
      // Tag plus a fixed 8-byte double
      i += b.pJ(22) + 8;
    }
    if (credits != null) {
      i += b.c(23, credits);
    }
    if (extras != null) {
      i += b.c(24, extras);
    }
    if (!summary.equals("")) {
      i += b.t(25, summary);
    }
    return i;
  }
  
  @Override
  public final o mergeFrom(a_2 input)
  {
    // Tag values are the field number times 8 plus the wire type. For example, 154 = 19*8 + 2 for
    // thumbnailUrl, and 177 = 22*8 + 1 for the 8-byte rating.
    for (;;)
    {
      int i = input.aVD();
      switch (i)
      {
      default: 
        if (super.a(input, i)) {
          break;
        }
        // Falls through: a field the base class cannot take ends parsing
      case 0: 
        return this;
      case 10: 
        // Repeated string and scalar fields overwrite, so the last occurrence wins.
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
      // A type outside 0 to 2 is dropped and the previous type is kept.
      case 40: 
        i = input.aVH();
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
        // A repeated nested message is merged into the existing instance rather than replacing it.
        if (statistics == null) {
          statistics = new Statistics();
        }
        input.k(statistics);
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
        rank = input.aVH();
        break;
      case 88: 
        width = input.aVH();
        break;
      case 96: 
        height = input.aVH();
        break;
      // Only 0 to 10 are accepted for quality; any other value leaves it unchanged.
      case 104: 
        i = input.aVH();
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
        timestamp = input.aVI();
        break;
      case 154: 
        thumbnailUrl = input.readString();
        break;
      case 162: 
        if (details == null) {
          details = new Card();
        }
        input.k(details);
        break;
      case 168: 
        viewCount = input.aVH();
        break;
      case 177: 
        rating = Double.longBitsToDouble(input.aVL());
        break;
      case 186: 
        if (credits == null) {
          credits = new Track();
        }
        input.k(credits);
        break;
      case 194: 
        if (extras == null) {
          extras = new ExtraInfo();
        }
        input.k(extras);
        break;
      case 202: 
        summary = input.readString();
      }
    }
  }
  
  /**
   * Double-checked locking on the shared lock gives every caller the same zero-length array.
   */
  public static MediaEntry[] emptyArray()
  {
    if (cachedEmptyArray == null) {
      synchronized (m_2.jLA)
      {
        if (cachedEmptyArray == null) {
          cachedEmptyArray = new MediaEntry[0];
        }
      }
    }
    return cachedEmptyArray;
  }
}
