/*
 * Interface with one method that is handed a GsaVoiceInteractionSession.
 */
package com.google.android.apps.gsa.assist;

public interface GsaVoiceInteractionSessionInjector
{

    public abstract void inject(GsaVoiceInteractionSession session);
}
