package com.google.android.apps.gsa.speech.grammar.compiler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.apps.gsa.extradex.recognizer.audiostream.RecognitionStatusListener;
import com.google.android.apps.gsa.shared.callback.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the on-device grammar compiler, which is part of the offline recognizer engine and
 * is not rebuilt here (as speech.engine.core.RecognitionEngine is not). The grammar of a spoken
 * locale compiles when the locale's recognizer model is installed, in its folder under the app's
 * "speech_models" folder where the engine looks, and fails otherwise. Each result (1 compiled, 3
 * failed, 4 aborted) reaches its callback on the main thread, after the call has returned. It
 * serves the compiler under both names its callers use: the voice search controller's
 * (compileGrammar) and the on-device recognition's (onResult, with the locale as the text).
 */
public class GrammarCompiler implements RecognitionListener,
    com.google.android.apps.gsa.speech.engine.listener.RecognitionListener {
  public static final int COMPILED = 1;
  public static final int FAILED = 3;
  public static final int ABORTED = 4;

  private final File modelsDirectory;
  private final Handler mainThread = new Handler(Looper.getMainLooper());
  /** The callbacks whose compilation has not been reported yet. */
  private final Set<ResultCallback> pending = new LinkedHashSet<>();

  public GrammarCompiler(Context context) {
    this.modelsDirectory = context.getDir("speech_models", Context.MODE_PRIVATE);
  }

  @Override
  public void compileGrammar(ResultCallback callback, String locale, int kind) {
    synchronized (this.pending) {
      this.pending.add(callback);
    }
    int result = locale != null && new File(this.modelsDirectory, locale).isDirectory()
        ? COMPILED : FAILED;
    this.mainThread.post(() -> deliver(callback, result));
  }

  @Override
  public void onResult(RecognitionStatusListener status, String locale, int kind) {
    compileGrammar(status, locale, kind);
  }

  @Override
  public void removeCallback(ResultCallback callback) {
    synchronized (this.pending) {
      this.pending.remove(callback);
    }
  }

  /** Aborts the compilations still running: their callbacks hear 4. */
  @Override
  public void reset() {
    List<ResultCallback> aborted;
    synchronized (this.pending) {
      aborted = new ArrayList<>(this.pending);
    }
    for (ResultCallback callback : aborted) {
      this.mainThread.post(() -> deliver(callback, ABORTED));
    }
  }

  /** Tells the callback the result, unless it was removed or has heard one already. */
  @SuppressWarnings("unchecked")
  private void deliver(ResultCallback callback, int result) {
    synchronized (this.pending) {
      if (!this.pending.remove(callback)) {
        return;
      }
    }
    callback.onResult(Integer.valueOf(result));
  }
}
