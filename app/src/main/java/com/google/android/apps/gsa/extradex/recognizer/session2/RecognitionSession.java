/*
 * Result sink that ends a recognition session. The first offerResult call marks it finished,
 * notifies the timer listener, closes the session tracker, shuts down the listener and stops
 * capture. onResult logs event 18 with the request id only when its own offer did that teardown,
 * so repeated results log once. Every public method synchronizes on the instance, which keeps
 * mFinished consistent across threads.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.extradex.recognizer.pipeline.RecognitionResultSink;
import com.google.android.apps.gsa.extradex.recognizer.audiostream.SpeechRecognitionSession;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.speech.audio2.AudioCapture;
import com.google.android.apps.gsa.speech.audio2.AudioListener;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;
import com.google.android.apps.gsa.speech.recognition.cancel.CancelSignal;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;

/**
 * Tracks a recognition session and releases its audio resources once it finishes.
 */
public class RecognitionSession extends RecognitionResultSink {
	/**
	 * Set by the first offerResult and never cleared, so every later offer returns false and skips
	 * the teardown.
	 */
	private boolean mFinished;
	private final RecognitionRequest recognizer;
	private final AudioListener audioListener;
	private final AudioCapture audioStream;
	private final RecognitionListener audioTimer;
	private final SpeechRecognitionSession sessionTracker;

	public RecognitionSession(
			RecognitionRequest recognizer,
			AudioListener audioListener,
			AudioCapture audioStream,
			RecognitionListener audioTimer,
			SpeechRecognitionSession sessionTracker) {
		this.recognizer = recognizer;
		this.audioListener = audioListener;
		this.audioStream = audioStream;
		this.audioTimer = audioTimer;
		this.sessionTracker = sessionTracker;
	}
	
	public final synchronized void start() {
		// Intentionally left blank
	}
	
	@Override
	public final synchronized void onResult(CancelSignal cancelSignal) {
		if (offerResult(cancelSignal)) {
			EventLogger.log(EventLogger.createEvent(18).setRequestId(recognizer.requestId));
		}
	}

	/** Releases the session's resources on the first call only; returns whether this call did so. */
	@Override
	public final synchronized boolean offerResult(CancelSignal cancelSignal) {
		if (mFinished) {
			return false;
		} else {
			mFinished = true;
			audioTimer.onFinish();
			sessionTracker.close();
			audioListener.shutdown();
			audioStream.stopRecording();
			return true;
		}
	}
	
	@Override
	public final synchronized void finish() {
		audioListener.stopListening();
		audioStream.stopRecording();
		EventLogger.logEventType(17);
	}
	
}
