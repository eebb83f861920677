/*
 * Immutable record that RecognitionStatsLogger keeps between recordEvent and finishEvent:
 * transcript id, start and end times, and length.
 */
package com.google.android.apps.gsa.speech.stats;

final class PendingEvent {
    final String transcriptId;
    final int startTime;
    final int endTime;
    final int mLength;

    public PendingEvent(String transcriptId, int startTime, int endTime, int mLength) {
        this.transcriptId = transcriptId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.mLength = mLength;
    }
}
