/*
 * Wraps a RecognitionListener and forwards each callback to it only while the public mActive flag
 * is set, so an owner can silence a listener without unregistering it. Events that arrive while
 * inactive are dropped, not queued, so setting the flag back to true does not replay them. All
 * forwarding methods are final, so subclasses cannot skip the check. onError(SpeechError) is left
 * to the interface default, which goes through the gated onRecognitionResult, so the delegate sees
 * such errors as a recognition result rather than through its own onError(SpeechError).
 */
package com.google.android.apps.gsa.speech.listener;

import com.google.android.apps.gsa.shared.speech.HotwordResult;
import com.google.android.apps.gsa.shared.speech.exception.RefreshListener;
import com.google.android.apps.gsa.shared.speech.TaskGraph;
import com.google.audio.ears.proto.nano.EarsResponse;
import com.google.protos.action.response.nano.types.ActionResponse;
import com.google.k.a.a.ep;
import com.google.speech.f.a.af;
import com.google.speech.f.a.ar;
import com.google.speech.recognizer.events.RecognizerEvent;
import com.google.speech.f.a.z;
import com.google.speech.recognizer.a.a.s;
import com.google.v.b.a.d_2;

public class ToggleableListener implements RecognitionListener {
    // Callbacks are forwarded to the delegate only while this is true.
    public boolean mActive = true;
    /**
     * Receives every forwarded callback unchanged, with the same arguments and on the caller's
     * thread.
     */
    private final RecognitionListener delegate;

    /**
     * The delegate is not checked for null here; a null one fails with NullPointerException only
     * when a callback arrives while active.
     */
    public ToggleableListener(RecognitionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onRecognitionResult(RefreshListener result) {
        if (mActive) {
            delegate.onRecognitionResult(result);
        }
    }

    @Override
    public final void onAudioChunk(byte[] chunk) {
        if (mActive) {
            delegate.onAudioChunk(chunk);
        }
    }

    @Override
    public final void onError(ep error) {
        if (mActive) {
            delegate.onError(error);
        }
    }

    @Override
    public final void onNetworkResult(z response, af executor) {
        if (mActive) {
            delegate.onNetworkResult(response, executor);
        }
    }

    @Override
    public final void onEarcon(ActionResponse earcon) {
        if (mActive) {
            delegate.onEarcon(earcon);
        }
    }

    @Override
    public final void onEndpoint(RecognizerEvent endpoint) {
        if (mActive) {
            delegate.onEndpoint(endpoint);
        }
    }

    @Override
    public final void onPartialResult(ar partial) {
        if (mActive) {
            delegate.onPartialResult(partial);
        }
    }

    @Override
    public final void onHotwordResult(HotwordResult result) {
        if (mActive) {
            delegate.onHotwordResult(result);
        }
    }

    @Override
    public final void onAudioLevel(EarsResponse level) {
        if (mActive) {
            delegate.onAudioLevel(level);
        }
    }

    /**
     * The flag is checked on each call, so if it flips between onStart and onFinish the delegate
     * can see one without the other.
     */
    @Override
    public final void onStart() {
        if (mActive) {
            delegate.onStart();
        }
    }

    @Override
    public final void onServiceResult(s service, String name, af executor) {
        if (mActive) {
            delegate.onServiceResult(service, name, executor);
        }
    }

    @Override
    public final void onFinish() {
        if (mActive) {
            delegate.onFinish();
        }
    }

    @Override
    public final void onSpeechStart(TaskGraph event) {
        if (mActive) {
            delegate.onSpeechStart(event);
        }
    }

    @Override
    public final void onSpeechStop(TaskGraph event) {
        if (mActive) {
            delegate.onSpeechStop(event);
        }
    }

    @Override
    public final void onNoSpeechDetected() {
        if (mActive) {
            delegate.onNoSpeechDetected();
        }
    }

    @Override
    public final void onCancel() {
        if (mActive) {
            delegate.onCancel();
        }
    }

    @Override
    public final void onReset() {
        if (mActive) {
            delegate.onReset();
        }
    }

    /**
     * Gated like the rest, so a session that ends while inactive is never reported to the
     * delegate.
     */
    @Override
    public final void onSessionEnd() {
        if (mActive) {
            delegate.onSessionEnd();
        }
    }

    @Override
    public final void onRecognitionEvent(d_2 event, af executor) {
        if (mActive) {
            delegate.onRecognitionEvent(event, executor);
        }
    }
}
