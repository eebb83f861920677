/*
 * Parcels a scroll target for the cards view: either an entry with an offset into its view, or a
 * flag to scroll to the first card added. writeToParcel and the Parcel constructor keep the same
 * field order: flag byte, entry proto, then int offset. The public constructor always sets the
 * flag to false, so only a parcel can bring back true. toString describes the entry target when an
 * entry is present, and the flag otherwise.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.protos.sidekick.entries.Entry;

/**
 * Parcelable scroll state of the Now cards view.
 */
public class NowCardsViewScrollState implements Parcelable {

  /**
   * The Parcelable framework uses CREATOR to rebuild instances and arrays from a Parcel.
   */
  public static final Creator CREATOR = new Creator() {

    @Override
    public NowCardsViewScrollState createFromParcel(Parcel source) {
      return new NowCardsViewScrollState(source);
    }

    @Override
    public NowCardsViewScrollState[] newArray(int size) {
      return new NowCardsViewScrollState[size];
    }
  };

  /**
   * Whether to scroll to the first card that was added.
   */
  final boolean scrollToFirstCardAdded;

  /**
   * The entry whose view to scroll to.
   */
  final Entry entry;

  /**
   * The offset to scroll to within the entry's view.
   */
  final int offset;

  public NowCardsViewScrollState(Entry entry, int offset) {
    this.scrollToFirstCardAdded = false;
    this.entry = entry;
    this.offset = offset;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The boolean is written as one byte, 1 or 0, and the reader treats any nonzero byte as true.
    dest.writeByte((byte) (scrollToFirstCardAdded ? 1 : 0));
    ProtoParcelable.writeProto(entry, dest);
    dest.writeInt(offset);
  }

  NowCardsViewScrollState(Parcel source) {
    scrollToFirstCardAdded = source.readByte() != (byte) 0;
    // The entry has to be read with the same proto class that writeToParcel wrote, between the
    // flag byte and the offset.
    entry = ProtoParcelable.readProto(source, Entry.class);
    offset = source.readInt();
  }

  @Override
  public String toString() {
    if (entry != null) {
      int entryType = entry.entryType;
      int entryOffset = offset;
      // 74 is only an initial capacity; StringBuilder grows as needed.
      return new StringBuilder(74).append("ScollState: scroll to entry of type [").append(entryType).append(
          "] with offset: ").append(entryOffset).toString();
    }
    boolean scrollToFirstAdded = scrollToFirstCardAdded;
    return new StringBuilder(42).append("ScrollState: scrollToFirstCardAdded: ").append(
        scrollToFirstAdded).toString();
  }
}
