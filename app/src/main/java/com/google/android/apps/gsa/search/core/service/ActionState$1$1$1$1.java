/*
 * Callable run as a non-UI task that takes the pending audio result and turns it into an audio URI
 * with the service context.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.speech.audio2.AudioData;
import com.google.android.apps.gsa.speech.audio2.AudioProvider;

class ActionState$1$1$1$1 extends NamedCallable {
    final ActionState$1$1$1 outer;

    ActionState$1$1$1$1(ActionState$1$1$1 outer, String name, int tags, int flags) {
        super(name, tags, flags);
        this.outer = outer;
    }

    @Override
    public Object call() {
        // Reaches the ActionState$1 listener through three outer links, and each call consumes one
        // result from it.
        AudioData audioData = this.outer.outer.parent.resultListener.takeResult();
        return AudioProvider.getAudioUri(this.outer.outer.parent.context, audioData);
    }
}
