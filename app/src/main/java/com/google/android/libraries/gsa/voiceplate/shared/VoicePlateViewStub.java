package com.google.android.libraries.gsa.voiceplate.shared;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.libraries.gsa.dynamicloading.wrapper.ObjectWrapperStub;

/** The binder that carries a voice plate view within this process. */
public class VoicePlateViewStub extends ObjectWrapperStub implements VoicePlateView {
    public VoicePlateViewStub(Object view) {
        super(view);
    }

    /** The voice plate view behind a binder; null for a null binder. */
    public static VoicePlateView asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof VoicePlateView) {
            return (VoicePlateView) local;
        }
        return new RemoteVoicePlateView(binder);
    }

    /** A voice plate view that lives in another process. */
    static final class RemoteVoicePlateView implements VoicePlateView {
        private final IBinder remote;

        RemoteVoicePlateView(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}
