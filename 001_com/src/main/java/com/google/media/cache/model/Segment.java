package com.google.media.cache.model;

import com.google.m.a.a_2;
import com.google.m.a.b;
import com.google.m.a.d_2;
import com.google.m.a.e;
import com.google.m.a.o;
import com.google.m.a.r;

public final class Segment
  extends d_2
{
  public static final e messageType = e.b(11, Segment.class, 907968106L);
  /**
   * Zero-length default shared by all instances. It has no slots, so sharing it keeps no
   * per-instance state.
   */
  static final Segment[] EMPTY_ARRAY = new Segment[0];
  public int start = 0;
  public int end = 0;
  public Segment[] children = EMPTY_ARRAY;
  public String name = "";
  public String label = "";
  public String notes = "";
  public double score = 0.0D;
  
  public Segment()
  {
    jLq = null;
    cachedSize = -1;
  }
  
  @Override
  public final void writeTo(b output)
  {
    if (start != 0) {
      output.bC(1, start);
    }
    if (end != 0) {
      output.bC(2, end);
    }
    // Null entries in children are skipped here and in computeSerializedSize, so they vanish after
    // a round trip.
    if ((children != null) && (children.length > 0)) {
      for (int i = 0; i < children.length; i++)
      {
        Segment child = children[i];
        if (child != null) {
          output.a(3, child);
        }
      }
    }
    if (!name.equals("")) {
      output.s(4, name);
    }
    if (!label.equals("")) {
      output.s(5, label);
    }
    if (!notes.equals("")) {
      output.s(6, notes);
    }
    if (Double.doubleToLongBits(score) != Double.doubleToLongBits(0.0D)) {
      output.d(7, score);
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if (start != 0) {
      i += b.bH(1, start);
    }
    if (end != 0) {
      i += b.bH(2, end);
    }
    if ((children != null) && (children.length > 0)) {
      for (int j = 0; j < children.length; j++)
      {
        Segment child = children[j];
        if (child != null) {
          i += b.c(3, child);
        }
      }
    }
    if (!name.equals("")) {
      i += b.t(4, name);
    }
    if (!label.equals("")) {
      i += b.t(5, label);
    }
    if (!notes.equals("")) {
      i += b.t(6, notes);
    }
    if (Double.doubleToLongBits(score) != Double.doubleToLongBits(0.0D))
    {
      // Tag plus a fixed 8-byte double
      i += b.pJ(7) + 8;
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
      case 8: 
        start = input.aVH();
        break;
      case 16: 
        end = input.aVH();
        break;
      case 26: 
      {
        // Append the run of repeated children to the existing ones
        int j = r.b(input, 26);
        // The new array holds the k existing children followed by j new ones. With k = 2 and j = 3
        // it has 5 slots: slots 2 and 3 are filled in the loop and slot 4 after it.
        int k;
        if (children == null) {
          k = 0;
        } else {
          k = children.length;
        }
        Segment[] mergedChildren = new Segment[j + k];
        if (k != 0) {
          System.arraycopy(children, 0, mergedChildren, 0, k);
        }
        while (k < mergedChildren.length - 1)
        {
          mergedChildren[k] = new Segment();
          input.k(mergedChildren[k]);
          // The tag read between entries is discarded. The last entry is read after the loop, so
          // the outer loop reads the tag that follows the run.
          input.aVD();
          k++;
        }
        mergedChildren[k] = new Segment();
        input.k(mergedChildren[k]);
        children = mergedChildren;
        break;
      }
      case 34: 
        name = input.readString();
        break;
      case 42: 
        label = input.readString();
        break;
      case 50: 
        notes = input.readString();
        break;
      // 57 = 7*8 + 1, the 8-byte fixed encoding of score.
      case 57: 
        score = Double.longBitsToDouble(input.aVL());
      }
    }
  }
}
