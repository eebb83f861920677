/*
 * Track is a protobuf-nano message for a piece of music: artist, album, genre and other strings,
 * two repeated string lists (tags and aliases), a timestamp and nested sub-tracks. writeTo and
 * computeSerializedSize cover the same fields with the same null and empty checks. The two string
 * lists are sized by hand from their payloads plus a one-byte tag per entry. mergeFrom overwrites
 * single fields and appends to each repeated one, so merging two encodings concatenates their
 * lists. emptyTrackArray supplies the shared empty default for subTracks.
 */
package com.google.media.cache.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Track extends ExtendableMessageNano {
	   /**
	    * emptyTrackArray sets this once, and volatile keeps the double-checked lazy init visible
	    * across threads.
	    */
	   private static volatile Track[] cachedEmptyTracks;
	   public String album;
	   public String artist;
	   public String[] aliases;
	   public String genre;
	   public String isrc;
	   public String lyrics;
	   public String mood;
	   public Track[] subTracks;
	   public long timestamp;
	   public String[] tags;
	   
	   public Track()
	   {
	     artist = "";
	     album = "";
	     genre = "";
	     lyrics = "";
	     isrc = "";
	     // tags and aliases start as WireFormatNano.jLF; writeTo, computeSerializedSize and
	     // mergeFrom also accept null for these arrays and treat it as empty.
	     tags = WireFormatNano.jLF;
	     aliases = WireFormatNano.jLF;
	     mood = "";
	     timestamp = 0L;
	     subTracks = emptyTrackArray();
	     unknownFieldData = null;
	     cachedSize = -1;
	   }
	   
	   @Override
	   public final void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
	   {
	     if (!artist.equals("")) {
	       output.writeString(1, artist);
	     }
	     if (!album.equals("")) {
	       output.writeString(2, album);
	     }
	     if (!genre.equals("")) {
	       output.writeString(3, genre);
	     }
	     if (!isrc.equals("")) {
	       output.writeString(4, isrc);
	     }
	     // Each non-null tag becomes its own field-5 record and nulls are dropped, so reading back
	     // yields a shorter array with no gaps.
	     if ((tags != null) && (tags.length > 0)) {
	       for (int i = 0; i < tags.length; i++)
	       {
	         String tag = tags[i];
	         if (tag != null) {
	           output.writeString(5, tag);
	         }
	       }
	     }
	     if ((aliases != null) && (aliases.length > 0)) {
	       for (int i = 0; i < aliases.length; i++)
	       {
	         String alias = aliases[i];
	         if (alias != null) {
	           output.writeString(6, alias);
	         }
	       }
	     }
	     if (!mood.equals("")) {
	       output.writeString(7, mood);
	     }
	     if (timestamp != 0L) {
	       output.writeInt64(8, timestamp);
	     }
	     if ((subTracks != null) && (subTracks.length > 0)) {
	       for (int i = 0; i < subTracks.length; i++)
	       {
	         Track subTrack = subTracks[i];
	         if (subTrack != null) {
	           output.writeMessage(9, subTrack);
	         }
	       }
	     }
	     if (!lyrics.equals("")) {
	       output.writeString(10, lyrics);
	     }
	     super.writeTo(output);
	   }
	   
	   @Override
	   protected final int computeSerializedSize()
	   {
	     int k = super.computeSerializedSize();
	     int i2;
	     int m;
	     if (!artist.equals("")) {
	       k += CodedOutputByteBufferNano.computeStringSize(1, artist);
	     }
	     if (!album.equals("")) {
	       k += CodedOutputByteBufferNano.computeStringSize(2, album);
	     }
	     if (!genre.equals("")) {
	       k += CodedOutputByteBufferNano.computeStringSize(3, genre);
	     }
	     if (!isrc.equals("")) {
	       k += CodedOutputByteBufferNano.computeStringSize(4, isrc);
	     }
	     if ((tags != null) && (tags.length > 0))
	     {
	       // Payload sizes plus one tag byte per non-null entry
	       i2 = 0;
	       m = 0;
	       // For tags {"rock", null, "pop"}, the payloads are 1 + 4 and 1 + 3 bytes, so i2 = 9 and
	       // m = 2, which adds 9 + 2 × 1 = 11 bytes. Field 5's tag, 42, is under 128, hence one
	       // byte per entry.
	       for (int i3 = 0; i3 < tags.length; i3++)
	       {
	         String tag = tags[i3];
	         if (tag != null)
	         {
	           m++;
	           i2 += CodedOutputByteBufferNano.computeStringSizeNoTag(tag);
	         }
	       }
	       k = k + i2 + m * 1;
	     }
	     if ((aliases != null) && (aliases.length > 0))
	     {
	       // The counters swap roles here: i2 counts the non-null aliases and m sums their payload
	       // sizes. Field 6's tag, 50, also fits in one byte.
	       m = 0;
	       i2 = 0;
	       for (int i3 = 0; i3 < aliases.length; i3++)
	       {
	         String alias = aliases[i3];
	         if (alias != null)
	         {
	           i2++;
	           m += CodedOutputByteBufferNano.computeStringSizeNoTag(alias);
	         }
	       }
	       k = k + m + i2 * 1;
	     }
	     if (!mood.equals("")) {
	       k += CodedOutputByteBufferNano.computeStringSize(7, mood);
	     }
	     if (timestamp != 0L) {
	       k += CodedOutputByteBufferNano.computeInt64Size(8, timestamp);
	     }
	     // Sub-tracks are sized recursively, since each computeMessageSize call sizes the nested
	     // Track including its own sub-tracks.
	     if ((subTracks != null) && (subTracks.length > 0)) {
	       for (int i1 = 0; i1 < subTracks.length; i1++)
	       {
	         Track subTrack = subTracks[i1];
	         if (subTrack != null) {
	           k += CodedOutputByteBufferNano.computeMessageSize(9, subTrack);
	         }
	       }
	     }
	     if (!lyrics.equals("")) {
	       k += CodedOutputByteBufferNano.computeStringSize(10, lyrics);
	     }
	     return k;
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
	         artist = input.readString();
	         break;
	       case 18: 
	         album = input.readString();
	         break;
	       case 26: 
	         genre = input.readString();
	         break;
	       case 34: 
	         isrc = input.readString();
	         break;
	       case 42: 
	       {
	         // Append the run of repeated tags to the existing ones
	         int j = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
	         int k;
	         if (tags == null) {
	           k = 0;
	         } else {
	           k = tags.length;
	         }
	         String[] mergedTags = new String[j + k];
	         if (k != 0) {
	           System.arraycopy(tags, 0, mergedTags, 0, k);
	         }
	         // With 3 existing tags and a run of 2, the new array has 5 slots. Slot 3 is read in
	         // the loop, whose readTag consumes the second 42, and slot 4 after it, which leaves
	         // the following tag for the outer readTag.
	         while (k < mergedTags.length - 1)
	         {
	           mergedTags[k] = input.readString();
	           input.readTag();
	           k++;
	         }
	         mergedTags[k] = input.readString();
	         tags = mergedTags;
	         break;
	       }
	       case 50: 
	       {
	         // Aliases use the same append scheme as tags, under tag 50, which is field 6.
	         int n = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
	         int i2;
	         if (aliases == null) {
	           i2 = 0;
	         } else {
	           i2 = aliases.length;
	         }
	         String[] mergedAliases = new String[n + i2];
	         if (i2 != 0) {
	           System.arraycopy(aliases, 0, mergedAliases, 0, i2);
	         }
	         while (i2 < mergedAliases.length - 1)
	         {
	           mergedAliases[i2] = input.readString();
	           input.readTag();
	           i2++;
	         }
	         mergedAliases[i2] = input.readString();
	         aliases = mergedAliases;
	         break;
	       }
	       case 58: 
	         mood = input.readString();
	         break;
	       case 64: 
	         timestamp = input.readInt64();
	         break;
	       case 74: 
	       {
	         // Sub-tracks are appended the same way, and readMessage fills each new Track through
	         // its own mergeFrom.
	         int m = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
	         int i1;
	         if (subTracks == null) {
	           i1 = 0;
	         } else {
	           i1 = subTracks.length;
	         }
	         Track[] mergedTracks = new Track[m + i1];
	         if (i1 != 0) {
	           System.arraycopy(subTracks, 0, mergedTracks, 0, i1);
	         }
	         while (i1 < mergedTracks.length - 1)
	         {
	           mergedTracks[i1] = new Track();
	           input.readMessage(mergedTracks[i1]);
	           input.readTag();
	           i1++;
	         }
	         mergedTracks[i1] = new Track();
	         input.readMessage(mergedTracks[i1]);
	         subTracks = mergedTracks;
	         break;
	       }
	       // 82 is field 10, lyrics, and as the last case it needs no break.
	       case 82: 
	         lyrics = input.readString();
	       }
	     }
	   }
	   
	   /**
	    * Returns one shared zero-length Track array. The outer null check avoids taking the lock
	    * after the first call, and the inner one prevents a second allocation when two threads
	    * race.
	    */
	   public static Track[] emptyTrackArray()
	   {
	     if (cachedEmptyTracks == null) {
	       synchronized (InternalNano.LAZY_INIT_LOCK)
	       {
	         if (cachedEmptyTracks == null) {
	           cachedEmptyTracks = new Track[0];
	         }
	       }
	     }
	     return cachedEmptyTracks;
	   }
	 
}
