/*
 * Callback contract for endpointer input: a settable end-of-speech timeout, typed endpointer
 * events and time updates, each tagged with an engine id.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpointer;

import com.google.android.apps.gsa.shared.speech.ActionState;

public interface EndpointerEventListener {
    public void setSpeechTimeout(int timeout);

    public void onEndpointerEvent(int engineId, ActionState actionState);

    public void onEndpointTime(int engineId, long timeMs);
}
