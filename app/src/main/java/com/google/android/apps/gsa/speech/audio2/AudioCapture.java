/*
 * Records one utterance at a time. startRecording launches a ClampedLengthAudioThread,
 * setStartMillis may move the start trim point while it runs, and stopRecording joins the thread,
 * trims its buffer and delivers the audio to the listener. A non-null thread marks an active
 * recording, and stopRecording clears all per-recording state.
 */
package com.google.android.apps.gsa.speech.audio2;


import com.google.common.base.Preconditions;
import java.util.Arrays;

public class AudioCapture {

    private int sampleRate;
    private int bytesPerSample;
    private String utteranceId;
    private AudioResultListener listener;
    private RecordingThread thread;
    private int startOffset;
    private int endOffset;
    private int maxBytes;
	
    public final void startRecording(
    		AudioSource source, 
    		int sampleRate, 
    		int minBufferSize, 
    		AudioResultListener listener, 
    		String uttId, 
    		int suggestedBufferSize, 
    		int maxDurationSize) {
    	
      // Only one recording may be active, so a second start before stopRecording throws
      // IllegalStateException.
      Preconditions.checkState(thread == null);
      this.listener = listener;
      this.sampleRate = sampleRate;
      // setStartMillis scales this value by millis / 1000, so it acts as a byte rate, and the
      // buffer, chunk and cap sizes below are all multiples of it.
      this.bytesPerSample = AudioUtils.getBytesPerSecond(sampleRate);
      this.utteranceId = uttId;
      this.startOffset = 0;
      // Integer.MAX_VALUE stands for no end trim yet. stopRecording lowers it with Math.min.
      this.endOffset = 2147483647;
      int bufferSize = bytesPerSample * suggestedBufferSize;
      this.maxBytes = bytesPerSample * maxDurationSize;
      this.thread = new ClampedLengthAudioThread(
    		  bufferSize, 
    		  this.maxBytes, 
    		  source, 
    		  bytesPerSample * minBufferSize, 
    		  sampleRate);
      this.thread.start();
    }

    public final boolean isRecording() {
    	return this.thread != null;
    }

    public final void setStartMillis(long startMillis) {
      Preconditions.checkState(this.thread != null);
      Preconditions.checkArgument(startMillis >= 0L);
      // The multiply runs in long arithmetic before the cast. For example, with a rate of 32000, a
      // start of 1500 ms gives 32000 * 1500 / 1000 = 48000.
      this.startOffset = (int)(this.bytesPerSample * startMillis / 1000L);
    }

    public final void stopRecording() {
    	if (this.thread != null) {
    	      try {
    	        this.thread.join();
    	      } catch (InterruptedException e) {
    	        Thread.currentThread().interrupt();
    	        this.listener = null;
    	        this.utteranceId = null;
    	        this.thread = null;
    	        return;
    	      }
    	      byte[] audio;
    	      // A finished thread gives its buffer cut to the recorded length. An overflowed one
    	      // gives its buffer cut to maxBytes. Any other state gives
    	      // null audio.
    	      if (this.thread.isDone()) {
    	        audio = this.thread.getBuffer();
    	        this.endOffset = Math.min(this.thread.getLength(), this.endOffset);
    	      } else if (this.thread.isOverflowed()) {
    	        audio = this.thread.getBuffer();
    	        this.endOffset = Math.min(this.maxBytes, this.endOffset);
    	      } else{
    	        audio = null;
    		  }
    	      AudioData audioData = null;
    	      if (audio != null) {
    	        // The copy is skipped when no trim is needed. Math.min keeps start <= end so
    	        // copyOfRange never gets a reversed range, and / 2 * 2 rounds the start down to
    	        // even, so 48001 becomes 48000.
    	        if ((this.startOffset != 0) || (this.endOffset != audio.length)) {
    	          audio = Arrays.copyOfRange(
    	              audio, Math.min(this.startOffset, this.endOffset) / 2 * 2, this.endOffset);
    	        }
    	        audioData = new AudioData(this.sampleRate, 1, audio);
    	      }
    	      this.listener.deliverResult(this.utteranceId, audioData);
    	      this.listener = null;
    	      this.utteranceId = null;
    	      this.thread = null;
    	    }
    }
}
