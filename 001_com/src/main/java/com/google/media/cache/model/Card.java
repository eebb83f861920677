package com.google.media.cache.model;

import com.google.m.a.a_2;
import com.google.m.a.b;
import com.google.m.a.d_2;
import com.google.m.a.o;
import com.google.m.a.r;

/**
 * Holds a Statistics message under field 9 and a repeated CardSegment list under field 10,
 * alongside eight string fields.
 */
public final class Card extends d_2 {
  public String channel;
  public String kind;
  public String language;
  public String name;
  public String provider;
  public String region;
  public CardSegment[] segments;
  public String source;
  public String subtitle;
  public Statistics info;
  
  public Card()
  {
    name = "";
    subtitle = "";
    kind = "";
    source = "";
    provider = "";
    language = "";
    region = "";
    channel = "";
    info = null;
    // Starts from the shared empty CardSegment array, so a new card writes no segments.
    segments = CardSegment.emptyArray();
    jLq = null;
    cachedSize = -1;
  }
  
  @Override
  public final void writeTo(b output)
  {
    if (!name.equals("")) {
      output.s(1, name);
    }
    if (!subtitle.equals("")) {
      output.s(2, subtitle);
    }
    if (!kind.equals("")) {
      output.s(3, kind);
    }
    if (!source.equals("")) {
      output.s(4, source);
    }
    if (!provider.equals("")) {
      output.s(5, provider);
    }
    if (!language.equals("")) {
      output.s(6, language);
    }
    if (!region.equals("")) {
      output.s(7, region);
    }
    if (!channel.equals("")) {
      output.s(8, channel);
    }
    // info is written only when set, so a null info and an info never read look the same on the
    // wire.
    if (info != null) {
      output.a(9, info);
    }
    // Null segments are skipped here and in computeSerializedSize, so they are dropped on a round
    // trip.
    if ((segments != null) && (segments.length > 0)) {
      for (int i = 0; i < segments.length; i++)
      {
        CardSegment segment = segments[i];
        if (segment != null) {
          output.a(10, segment);
        }
      }
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if (!name.equals("")) {
      i += b.t(1, name);
    }
    if (!subtitle.equals("")) {
      i += b.t(2, subtitle);
    }
    if (!kind.equals("")) {
      i += b.t(3, kind);
    }
    if (!source.equals("")) {
      i += b.t(4, source);
    }
    if (!provider.equals("")) {
      i += b.t(5, provider);
    }
    if (!language.equals("")) {
      i += b.t(6, language);
    }
    if (!region.equals("")) {
      i += b.t(7, region);
    }
    if (!channel.equals("")) {
      i += b.t(8, channel);
    }
    if (info != null) {
      i += b.c(9, info);
    }
    if ((segments != null) && (segments.length > 0)) {
      for (int j = 0; j < segments.length; j++)
      {
        CardSegment segment = segments[j];
        if (segment != null) {
          i += b.c(10, segment);
        }
      }
    }
    return i;
  }
  
  @Override
  public final o mergeFrom(a_2 input)
  {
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
        name = input.readString();
        break;
      case 18: 
        subtitle = input.readString();
        break;
      case 26: 
        kind = input.readString();
        break;
      case 34: 
        source = input.readString();
        break;
      case 42: 
        provider = input.readString();
        break;
      case 50: 
        language = input.readString();
        break;
      case 58: 
        region = input.readString();
        break;
      case 66: 
        channel = input.readString();
        break;
      case 74: 
        // A second info occurrence merges into the existing Statistics rather than replacing it.
        if (info == null) {
          info = new Statistics();
        }
        input.k(info);
        break;
      case 82: 
      {
        // Append the run of repeated segments to the existing ones
        int j = r.b(input, 82);
        // Existing segments keep their positions and the j new ones follow. For example, 1
        // existing and 2 new give slots 0, 1 and 2, with slot 2 read after the loop.
        int k;
        if (segments == null) {
          k = 0;
        } else {
          k = segments.length;
        }
        CardSegment[] mergedSegments = new CardSegment[j + k];
        if (k != 0) {
          System.arraycopy(segments, 0, mergedSegments, 0, k);
        }
        while (k < mergedSegments.length - 1)
        {
          mergedSegments[k] = new CardSegment();
          input.k(mergedSegments[k]);
          input.aVD();
          k++;
        }
        mergedSegments[k] = new CardSegment();
        input.k(mergedSegments[k]);
        segments = mergedSegments;
        break;
      }
      }
    }
  }
}
