/*
 * Holds recent location fixes newest first and picks the best of them for callers. addFix clamps
 * and rounds each fix's time, then inserts it in order or lets it replace a less accurate fix from
 * the same second, and finally trims the tail by age. getBestFix and getBestFixes both read
 * through selectFixes. All methods but the constructor are synchronized, so the list and status
 * share one lock.
 */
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
  /**
   * Set to a mode-5 LocationQuality when a fix without accuracy is rejected, and reset to null by
   * each stored fix and by clearFixes.
   */
  LocationQuality status;

  public LocationBuffer(Clock clock)
  {
    this.clock = clock;
  }

  // Keeps the buffer sorted newest first; a fix in the same second replaces a less accurate one.
  final synchronized void addFix(LocationFix fix)
  {
    Location location = fix.location;
    if (!location.hasAccuracy())
    {
      this.status = new LocationQuality();
      this.status.setMode(5);
      return;
    }
    if (location.getTime() > this.clock.currentTimeMillis())
      location.setTime(this.clock.currentTimeMillis());
    // Round to the nearest second
    location.setTime(1000L * ((500L + location.getTime()) / 1000L));
    if (!this.locations.isEmpty())
    {
      boolean append = true;
      // Scanning newest to oldest, the first stored fix from the same second or earlier decides
      // the slot, so the order stays descending with one fix per second.
      for (int i = 0; i < this.locations.size(); i++)
      {
        Location location2 = ((LocationFix)this.locations.get(i)).location;
        if (location2.getTime() == location.getTime())
        {
          if (location.getAccuracy() < location2.getAccuracy())
          {
            this.locations.remove(i);
            this.locations.add(i, fix);
          }
          append = false;
          break;
        }
        if (location2.getTime() < location.getTime())
        {
          this.locations.add(i, fix);
          append = false;
          break;
        }
      }
      if (append)
        this.locations.addLast(fix);
    }
    else
    {
      this.locations.addFirst(fix);
    }
    // Drop fixes older than 20 minutes
    long l = this.clock.currentTimeMillis() - 1200000L;
    while ((!this.locations.isEmpty()) && (((LocationFix)this.locations.getLast()).location.getTime() < l))
      this.locations.removeLast();
    this.status = null;
  }

  final synchronized LocationFix getBestFix()
  {
    LocationFix fix;
    List fixes = selectFixes(1);
    if (fixes.isEmpty())
      fix = null;
    else
      fix = (LocationFix)fixes.get(0);
    return fix;
  }

  // The newest fix, which the buffer keeps first, or null when it is empty.
  final synchronized LocationFix getLatestFix()
  {
    return this.locations.isEmpty() ? null : (LocationFix) this.locations.getFirst();
  }

  final synchronized List getBestFixes()
  {
    ArrayList fixes = new ArrayList();
    Iterator iterator = selectFixes(3).iterator();
    while (iterator.hasNext())
    {
      LocationFix fix = (LocationFix)iterator.next();
      if (fix != null)
        fixes.add(fix);
    }
    return fixes;
  }

  final synchronized List getAllFixes()
  {
    return Collections.unmodifiableList(this.locations);
  }

  // Selects at most three fixes from successive five-minute windows, preferring the most accurate one in each.
  final synchronized List selectFixes(int maxCount)
  {
    // Kept fixes go in with addFirst, so the result runs oldest to newest.
    LinkedList selected = new LinkedList();
    long l = this.clock.currentTimeMillis();
    if (maxCount > 3)
      maxCount = 3;
    LocationFix candidate = null;
    Iterator iterator = this.locations.iterator();
    while ((selected.size() < maxCount) && (iterator.hasNext()))
    {
      LocationFix fix = (LocationFix)iterator.next();
      Location location = fix.location;
      // l is the end of the current window; fixes newer than it are skipped, which drops the rest
      // of a window already closed.
      if (location.getTime() <= l)
      {
        // An older fix closes the window, keeping its fallback, and moves l back five minutes:
        // with now at 1,000,000, a fix at 600,000 closes the window starting at 700,000 and is
        // then judged against the next one.
        if (location.getTime() < l - 300000L)
        {
          if (candidate != null)
            selected.addFirst(candidate);
          l -= 300000L;
          candidate = null;
        }
        // A fix with accuracy under 100 is kept at once and closes its window.
        if (location.getAccuracy() < 100.0F)
        {
          selected.addFirst(fix);
          l -= 300000L;
          candidate = null;
          continue;
        }
        if (candidate == null)
        {
          candidate = fix;
          continue;
        }
        if (candidate.location.getAccuracy() > location.getAccuracy())
          candidate = fix;
      }
    }
    if ((candidate != null) && (selected.size() < maxCount))
      selected.addFirst(candidate);
    return selected;
  }

  final synchronized void clearFixes()
  {
    this.locations.clear();
    this.status = null;
  }
}
