package com.google.android.apps.gsa.location;

import android.location.Location;

import com.google.android.apps.gsa.location.metadata.LocationQuality;
import com.google.android.libraries.clock.Clock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class LocationBuffer
{
  private final Clock clock;
  private final LinkedList locations = new LinkedList();
  LocationQuality status;

  public LocationBuffer(Clock paramAudioEventBus)
  {
    this.clock = paramAudioEventBus;
  }

  // Keeps the buffer sorted newest first; a fix in the same second replaces a less accurate one.
  final synchronized void addFix(LocationFix paramLocationFix)
  {
    Location localLocation = paramLocationFix.location;
    // Without accuracy the fix is not stored. Status becomes a fresh LocationQuality in mode 5,
    // and the stored fixes stay as they are.
    if (!localLocation.hasAccuracy())
    {
      this.status = new LocationQuality();
      this.status.setMode(5);
      return;
    }
    // Clamping before rounding keeps a fix at most 500 ms ahead of the clock reading. Rounding
    // example: 12,499 becomes 12,000 and 12,500 becomes 13,000.
    if (localLocation.getTime() > this.clock.currentTimeMillis())
      localLocation.setTime(this.clock.currentTimeMillis());
    // Round to the nearest second
    localLocation.setTime(1000L * ((500L + localLocation.getTime()) / 1000L));
    if (!this.locations.isEmpty())
    {
      boolean append = true;
      // Keeps the list newest first. A fix for a second already held replaces that entry only if
      // it is strictly more accurate; otherwise it is dropped. A fix for a new second goes before
      // the first older one, or at the end.
      for (int i = 0; i < this.locations.size(); i++)
      {
        Location localLocation2 = ((LocationFix)this.locations.get(i)).location;
        if (localLocation2.getTime() == localLocation.getTime())
        {
          if (localLocation.getAccuracy() < localLocation2.getAccuracy())
          {
            this.locations.remove(i);
            this.locations.add(i, paramLocationFix);
          }
          append = false;
          break;
        }
        if (localLocation2.getTime() < localLocation.getTime())
        {
          this.locations.add(i, paramLocationFix);
          append = false;
          break;
        }
      }
      if (append)
        this.locations.addLast(paramLocationFix);
    }
    else
    {
      this.locations.addFirst(paramLocationFix);
    }
    // Drop fixes older than 20 minutes
    long l = this.clock.currentTimeMillis() - 1200000L;
    while ((!this.locations.isEmpty()) && (((LocationFix)this.locations.getLast()).location.getTime() < l))
      this.locations.removeLast();
    this.status = null;
  }

  final synchronized LocationFix getBestFix()
  {
    LocationFix localLocationFix;
    List localList = selectFixes(1);
    if (localList.isEmpty())
      localLocationFix = null;
    else
      localLocationFix = (LocationFix)localList.get(0);
    return localLocationFix;
  }

  // The newest fix, which the buffer keeps first, or null when it is empty.
  final synchronized LocationFix getLatestFix()
  {
    return this.locations.isEmpty() ? null : (LocationFix) this.locations.getFirst();
  }

  final synchronized List getBestFixes()
  {
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = selectFixes(3).iterator();
    while (localIterator.hasNext())
    {
      LocationFix localLocationFix = (LocationFix)localIterator.next();
      if (localLocationFix != null)
        localArrayList.add(localLocationFix);
    }
    return localArrayList;
  }

  final synchronized List getAllFixes()
  {
    // Returns a read-only view of the live list, not a copy, so later changes show through it.
    return Collections.unmodifiableList(this.locations);
  }

  // Selects at most three fixes from successive five-minute windows, preferring the most accurate one in each.
  final synchronized List selectFixes(int paramInt)
  {
    // Results are added at the front, so the list comes back oldest first.
    LinkedList localLinkedList = new LinkedList();
    long l = this.clock.currentTimeMillis();
    if (paramInt > 3)
      paramInt = 3;
    LocationFix localLocationFix1 = null;
    Iterator localIterator = this.locations.iterator();
    while ((localLinkedList.size() < paramInt) && (localIterator.hasNext()))
    {
      LocationFix localLocationFix2 = (LocationFix)localIterator.next();
      Location localLocation = localLocationFix2.location;
      if (localLocation.getTime() <= l)
      {
        // l ends the current five-minute window. Example: with now at 1,000,000, a fix at 650,000
        // with accuracy 150 emits the pending candidate, moves l to 700,000 and becomes the new
        // candidate.
        if (localLocation.getTime() < l - 300000L)
        {
          if (localLocationFix1 != null)
            localLinkedList.addFirst(localLocationFix1);
          l -= 300000L;
          localLocationFix1 = null;
        }
        // A fix under 100 m is taken at once and closes its window.
        if (localLocation.getAccuracy() < 100.0F)
        {
          localLinkedList.addFirst(localLocationFix2);
          l -= 300000L;
          localLocationFix1 = null;
          continue;
        }
        if (localLocationFix1 == null)
        {
          localLocationFix1 = localLocationFix2;
          continue;
        }
        if (localLocationFix1.location.getAccuracy() > localLocation.getAccuracy())
          localLocationFix1 = localLocationFix2;
      }
    }
    if ((localLocationFix1 != null) && (localLinkedList.size() < paramInt))
      localLinkedList.addFirst(localLocationFix1);
    return localLinkedList;
  }

  final synchronized void clearFixes()
  {
    this.locations.clear();
    this.status = null;
  }
}
