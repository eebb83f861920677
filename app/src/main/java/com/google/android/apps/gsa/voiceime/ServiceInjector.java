/*
 * VoiceInputMethodService casts its application context to this in onCreate and passes itself in.
 */
package com.google.android.apps.gsa.voiceime;

public interface ServiceInjector {
    void attachService(VoiceInputMethodService service);
}
