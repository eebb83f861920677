/*
 * Decorates a RecognitionListener. Every event goes to the wrapped listener with its arguments
 * unchanged, and five events also drive the session through RecognitionCallbacks. The listener is
 * always called first, so if it throws, that event's session action does not run. Events without a
 * session action are forwarded only, including onCancel and onReset.
 */
package com.google.android.apps.gsa.extradex.recognizer.session;

import com.google.android.apps.gsa.shared.speech.HotwordResult;
import com.google.android.apps.gsa.shared.speech.TaskGraph;
import com.google.android.apps.gsa.shared.speech.exception.RefreshListener;
import com.google.android.apps.gsa.speech.callbacks.RecognitionCallbacks;
import com.google.android.apps.gsa.shared.speech.error.SpeechError;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;
import com.google.audio.ears.proto.nano.EarsResponse;
import com.google.protos.action.response.nano.types.ActionResponse;
import com.google.k.a.a.ep;
import com.google.speech.f.a.af;
import com.google.speech.f.a.ar;
import com.google.speech.recognizer.events.RecognizerEvent;
import com.google.speech.f.a.z;
import com.google.speech.recognizer.a.a.s;
import com.google.v.b.a.d_2;

/**
 * Hands every recognition event on to the listener, and tells the recognizer what they mean for
 * the session: an endpoint, or no speech in time, stops listening, an error cancels the session
 * and its finish ends it.
 */
public class RecognitionListenerAdapter implements RecognitionListener {
  /**
   * Receives every event, before any session action is taken.
   */
  private final RecognitionListener listener;
  private final RecognitionCallbacks callbacks;

  /**
   * Neither argument is null-checked: a null listener fails on the first event, and null callbacks
   * fail only on one of the five acting events.
   */
  public RecognitionListenerAdapter(RecognitionListener listener, RecognitionCallbacks callbacks) {
    this.listener = listener;
    this.callbacks = callbacks;
  }

  /**
   * Session end is only forwarded, since ending through callbacks happens in onFinish.
   */
  @Override
  public void onSessionEnd() {
    this.listener.onSessionEnd();
  }

  @Override
  public void onHotwordResult(HotwordResult result) {
    this.listener.onHotwordResult(result);
  }

  @Override
  public void onRecognitionResult(RefreshListener result) {
    this.listener.onRecognitionResult(result);
  }

  @Override
  public void onSpeechStart(TaskGraph event) {
    this.listener.onSpeechStart(event);
  }

  @Override
  public void onAudioLevel(EarsResponse level) {
    this.listener.onAudioLevel(level);
  }

  @Override
  public void onEarcon(ActionResponse earcon) {
    this.listener.onEarcon(earcon);
  }

  /**
   * Both error overloads cancel the session after notifying, so the ep and SpeechError paths
   * behave the same.
   */
  @Override
  public void onError(ep error) {
    this.listener.onError(error);
    this.callbacks.cancelFromCallback();
  }

  @Override
  public void onError(SpeechError error) {
    this.listener.onError(error);
    this.callbacks.cancelFromCallback();
  }

  @Override
  public void onPartialResult(ar partial) {
    this.listener.onPartialResult(partial);
  }

  /**
   * An endpoint stops listening through stopFromCallback, unlike the cancel used for errors.
   */
  @Override
  public void onEndpoint(RecognizerEvent endpoint) {
    this.listener.onEndpoint(endpoint);
    this.callbacks.stopFromCallback();
  }

  @Override
  public void onNetworkResult(z response, af executor) {
    this.listener.onNetworkResult(response, executor);
  }

  @Override
  public void onServiceResult(s service, String name, af executor) {
    this.listener.onServiceResult(service, name, executor);
  }

  @Override
  public void onRecognitionEvent(d_2 event, af executor) {
    this.listener.onRecognitionEvent(event, executor);
  }

  @Override
  public void onSpeechStop(TaskGraph event) {
    this.listener.onSpeechStop(event);
  }

  /**
   * Takes the same stop path as onEndpoint.
   */
  @Override
  public void onNoSpeechDetected() {
    this.listener.onNoSpeechDetected();
    this.callbacks.stopFromCallback();
  }

  /**
   * The byte array is handed on without copying, so the listener sees the caller's buffer.
   */
  @Override
  public void onAudioChunk(byte[] chunk) {
    this.listener.onAudioChunk(chunk);
  }

  @Override
  public void onStart() {
    this.listener.onStart();
  }

  /**
   * This is the only event that calls endFromCallback.
   */
  @Override
  public void onFinish() {
    this.listener.onFinish();
    this.callbacks.endFromCallback();
  }

  @Override
  public void onCancel() {
    this.listener.onCancel();
  }

  @Override
  public void onReset() {
    this.listener.onReset();
  }
}
