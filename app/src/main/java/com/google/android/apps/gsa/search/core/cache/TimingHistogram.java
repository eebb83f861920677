/*
 * Accumulates timing samples in microseconds as a count, a running total, the maximum and a count
 * per bit-length bucket. Every method locks the instance, so record can run on any thread while
 * toProto or drainToProto take a snapshot. drainToProto also resets the state and stamps the new
 * period with the wall-clock time.
 */
package com.google.android.apps.gsa.search.core.cache;

import com.google.android.libraries.clock.Clock;
import com.google.common.e.a.h_2;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class TimingHistogram {
  private int mCount;
  private long totalMicros;
  private long maxMicros;
  private int[] buckets;
  private HistogramKey key;
  private long lastResetMillis;
  private final Clock clock;
  private final CollectionMode mode;

  TimingHistogram(Clock clock, HistogramKey key, CollectionMode mode) {
    this.key = key;
    this.clock = clock;
    this.buckets = new int[64];
    this.lastResetMillis = clock.currentTimeMillis();
    this.mode = mode;
  }

  /**
   * realtimeNanos is subtracted from the clock's elapsedRealtimeNanos, e.g. a start of 1,000,000
   * ns read at 3,500,000 ns records 2,500 µs.
   */
  public final synchronized void recordSince(long realtimeNanos) {
    record(TimeUnit.NANOSECONDS.toMicros(this.clock.elapsedRealtimeNanos() - realtimeNanos));
  }

  public final synchronized void record(long micros) {
    this.mCount += 1;
    this.totalMicros += micros;
    this.maxMicros = Math.max(this.maxMicros, micros);

    // The bucket is the bit length of the value.
    int bucketIndex = 64 - Long.numberOfLeadingZeros(micros);
    // Non-negative values land in slots 0..63: 0 goes to slot 0, 1 to slot 1, and 2500 to slot 12
    // since 2048 ≤ 2500 < 4096.
    int[] bucketCounts = this.buckets;
    bucketCounts[bucketIndex] += 1;
  }

  public final synchronized CollectionMode getMode() {
    return this.mode;
  }

  final synchronized h_2 toProto() {
    h_2 stats = new h_2();
    stats.ni(this.mCount);
    stats.by(this.totalMicros);
    stats.bx(this.maxMicros);
    stats.nf(this.key.kind);
    stats.ng(this.key.bucket);
    stats.nh(this.key.group);
    stats.bz(this.lastResetMillis);
    fillBuckets(stats);
    return stats;
  }

  /**
   * Snapshot and reset run under one lock, so no sample recorded between them is lost.
   */
  final synchronized h_2 drainToProto() {
    h_2 proto = toProto();
    reset();
    return proto;
  }

  private final synchronized void reset() {
    this.lastResetMillis = this.clock.currentTimeMillis();

    this.maxMicros = 0L;
    this.totalMicros = 0L;
    this.mCount = 0;
    Arrays.fill(this.buckets, 0);
  }

  private final synchronized void fillBuckets(h_2 proto) {
    // Only buckets up to the one holding the maximum value are copied.
    int bucketCount = 64 - Long.numberOfLeadingZeros(this.maxMicros) + 1;
    // Every sample is at most the maximum, so the higher slots are empty. A max of 2500 copies 12
    // + 1 = 13 slots, and no samples copies one.
    proto.hIz = Arrays.copyOf(this.buckets, bucketCount);
  }
}
