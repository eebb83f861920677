/*
 * Abstract voice client that a client app loads. It starts and ends voice sessions, submits
 * commands whose outcome arrives on a callback, and hands out the controller that inflates the
 * voice plate view.
 */
package com.google.android.libraries.gsa.snapple.client;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.libraries.gsa.dynamicloading.wrapper.ObjectWrapper;
import com.google.android.libraries.gsa.snapple.shared.SnappleCallback;
import com.google.android.libraries.gsa.snapple.shared.SnappleViewController;
import com.google.android.libraries.gsa.snapple.shared.VoiceInteractorRequest;
import com.google.android.libraries.gsa.snapple.shared.VoiceSessionListener;

/** The voice client that a client app loads: voice sessions, commands and the voice plate view. */
public abstract class SnappleClient {
    /** @deprecated use getSnappleViewController().inflateVoicePlate. */
    @Deprecated
    public abstract ObjectWrapper getVoicePlateView(Bundle clientConfig);

    public abstract SnappleViewController getSnappleViewController();

    public abstract void startVoiceSession(VoiceSessionListener listener);

    public abstract void endVoiceSession() throws RemoteException;

    /**
     * The utterance goes with its extra arguments, and the result is reported on callback; callers
     * must handle the RemoteException.
     */
    public abstract VoiceInteractorRequest submitCommandRequest(String utterance, Bundle args, SnappleCallback callback)
            throws RemoteException;
}
