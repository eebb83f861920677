/*
 * Immutable pair of long bounds, stored exactly as given.
 */
package com.google.android.apps.gsa.search.core.state;

public class LongRange {
  public final long start;
  public final long end;

  public LongRange(long start, long end) {
    this.start = start;
    this.end = end;
  }
}
