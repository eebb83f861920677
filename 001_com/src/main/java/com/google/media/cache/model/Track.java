package com.google.media.cache.model;

import com.google.m.a.a_2;
import com.google.m.a.b;
import com.google.m.a.d_2;
import com.google.m.a.m_2;
import com.google.m.a.o;
import com.google.m.a.r;

/**
 * Message whose subTracks hold further Track messages, so writing, sizing and merging recurse
 * through them.
 */
public final class Track extends d_2 {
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
	     // tags and aliases start from the shared r.jLF array rather than null. The null checks in
	     // writeTo and computeSerializedSize still guard fields later set to null.
	     tags = r.jLF;
	     aliases = r.jLF;
	     mood = "";
	     timestamp = 0L;
	     // The first Track constructed fills the shared empty-array cache.
	     subTracks = emptyTrackArray();
	     jLq = null;
	     cachedSize = -1;
	   }
	   
	   @Override
	   public final void writeTo(b output)
	   {
	     if (!artist.equals("")) {
	       output.s(1, artist);
	     }
	     if (!album.equals("")) {
	       output.s(2, album);
	     }
	     if (!genre.equals("")) {
	       output.s(3, genre);
	     }
	     if (!isrc.equals("")) {
	       output.s(4, isrc);
	     }
	     // Null entries in tags and aliases are skipped here and in computeSerializedSize.
	     if ((tags != null) && (tags.length > 0)) {
	       for (int i = 0; i < tags.length; i++)
	       {
	         String tag = tags[i];
	         if (tag != null) {
	           output.s(5, tag);
	         }
	       }
	     }
	     if ((aliases != null) && (aliases.length > 0)) {
	       for (int i = 0; i < aliases.length; i++)
	       {
	         String alias = aliases[i];
	         if (alias != null) {
	           output.s(6, alias);
	         }
	       }
	     }
	     if (!mood.equals("")) {
	       output.s(7, mood);
	     }
	     if (timestamp != 0L) {
	       output.l(8, timestamp);
	     }
	     if ((subTracks != null) && (subTracks.length > 0)) {
	       for (int i = 0; i < subTracks.length; i++)
	       {
	         Track subTrack = subTracks[i];
	         if (subTrack != null) {
	           output.a(9, subTrack);
	         }
	       }
	     }
	     if (!lyrics.equals("")) {
	       output.s(10, lyrics);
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
	       k += b.t(1, artist);
	     }
	     if (!album.equals("")) {
	       k += b.t(2, album);
	     }
	     if (!genre.equals("")) {
	       k += b.t(3, genre);
	     }
	     if (!isrc.equals("")) {
	       k += b.t(4, isrc);
	     }
	     if ((tags != null) && (tags.length > 0))
	     {
	       // Payload sizes plus one tag byte per non-null entry
	       i2 = 0;
	       m = 0;
	       for (int i3 = 0; i3 < tags.length; i3++)
	       {
	         String tag = tags[i3];
	         if (tag != null)
	         {
	           m++;
	           i2 += b.od(tag);
	         }
	       }
	       // Field 5 encodes as tag 42 = 5*8 + 2, which is below 128, so each tag takes one byte.
	       // For example, tags {"ab", null, "c"} give m = 2, adding 2 tag bytes to the two payload
	       // sizes.
	       k = k + i2 + m * 1;
	     }
	     if ((aliases != null) && (aliases.length > 0))
	     {
	       // The roles swap here: m sums payload sizes and i2 counts non-null entries.
	       m = 0;
	       i2 = 0;
	       for (int i3 = 0; i3 < aliases.length; i3++)
	       {
	         String alias = aliases[i3];
	         if (alias != null)
	         {
	           i2++;
	           m += b.od(alias);
	         }
	       }
	       k = k + m + i2 * 1;
	     }
	     if (!mood.equals("")) {
	       k += b.t(7, mood);
	     }
	     if (timestamp != 0L) {
	       k += b.o(8, timestamp);
	     }
	     if ((subTracks != null) && (subTracks.length > 0)) {
	       for (int i1 = 0; i1 < subTracks.length; i1++)
	       {
	         Track subTrack = subTracks[i1];
	         if (subTrack != null) {
	           k += b.c(9, subTrack);
	         }
	       }
	     }
	     if (!lyrics.equals("")) {
	       k += b.t(10, lyrics);
	     }
	     return k;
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
	         int j = r.b(input, 42);
	         int k;
	         if (tags == null) {
	           k = 0;
	         } else {
	           k = tags.length;
	         }
	         // Existing tags come first and new ones are appended. The last one is read after the
	         // loop, so the next tag is left for the outer loop.
	         String[] mergedTags = new String[j + k];
	         if (k != 0) {
	           System.arraycopy(tags, 0, mergedTags, 0, k);
	         }
	         while (k < mergedTags.length - 1)
	         {
	           mergedTags[k] = input.readString();
	           input.aVD();
	           k++;
	         }
	         mergedTags[k] = input.readString();
	         tags = mergedTags;
	         break;
	       }
	       case 50: 
	       {
	         // Aliases merge the same way as tags, under tag 50 = 6*8 + 2.
	         int n = r.b(input, 50);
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
	           input.aVD();
	           i2++;
	         }
	         mergedAliases[i2] = input.readString();
	         aliases = mergedAliases;
	         break;
	       }
	       case 58: 
	         mood = input.readString();
	         break;
	       // 64 = 8*8 + 0, a varint timestamp.
	       case 64: 
	         timestamp = input.aVI();
	         break;
	       case 74: 
	       {
	         int m = r.b(input, 74);
	         int i1;
	         if (subTracks == null) {
	           i1 = 0;
	         } else {
	           i1 = subTracks.length;
	         }
	         // Each appended sub-track is a new instance filled from input. Existing sub-tracks
	         // are kept as they were.
	         Track[] mergedTracks = new Track[m + i1];
	         if (i1 != 0) {
	           System.arraycopy(subTracks, 0, mergedTracks, 0, i1);
	         }
	         while (i1 < mergedTracks.length - 1)
	         {
	           mergedTracks[i1] = new Track();
	           input.k(mergedTracks[i1]);
	           input.aVD();
	           i1++;
	         }
	         mergedTracks[i1] = new Track();
	         input.k(mergedTracks[i1]);
	         subTracks = mergedTracks;
	         break;
	       }
	       case 82: 
	         lyrics = input.readString();
	       }
	     }
	   }
	   
	   /**
	    * Double-checked locking. The volatile field makes the unlocked check see a fully built
	    * array.
	    */
	   public static Track[] emptyTrackArray()
	   {
	     if (cachedEmptyTracks == null) {
	       synchronized (m_2.jLA)
	       {
	         if (cachedEmptyTracks == null) {
	           cachedEmptyTracks = new Track[0];
	         }
	       }
	     }
	     return cachedEmptyTracks;
	   }
	 
}
