/*
 * Modes that decide whether HistogramCache.getDailyProtos drains a histogram (AUTOMATIC_DAILY) or
 * skips it (MANUAL).
 */
package com.google.android.apps.gsa.search.core.cache;

public enum CollectionMode {
  AUTOMATIC_DAILY, MANUAL;
}
