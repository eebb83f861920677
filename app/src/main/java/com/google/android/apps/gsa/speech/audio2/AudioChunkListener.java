/*
 * Callback contract for requesting and reporting audio chunks by stream position.
 */
package com.google.android.apps.gsa.speech.audio2;

public interface AudioChunkListener {

    int requestChunk(long position, int length, boolean isLast);

    void notifyChunk(int length, long position, boolean isLast);
}
