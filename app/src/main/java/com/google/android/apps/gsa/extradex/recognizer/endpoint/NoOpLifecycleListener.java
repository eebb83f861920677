/*
 * A lifecycle listener whose session-end callback does nothing.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint;

import com.google.android.apps.gsa.speech.listener.LifecycleListener;

final class NoOpLifecycleListener implements LifecycleListener {
    @Override
    public final void onSessionEnd() {
    }
}
