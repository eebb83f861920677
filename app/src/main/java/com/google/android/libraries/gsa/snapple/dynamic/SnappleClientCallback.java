/*
 * Relays each service event to the client's main-thread handler as a small runnable, so the voice
 * session, view controller, speech level source and idle timeout stored on the client are read and
 * changed only there. Each runnable keeps its owner callback to reach the client and copies the
 * event's arguments. Recognition start and text updates go to the current voice session. State and
 * flag events drive the controller. The end event tears down the session, the controller, the
 * pending timeout and the service connection, in that order.
 */
package com.google.android.libraries.gsa.snapple.dynamic;

import android.os.RemoteException;
import com.google.android.apps.gsa.shared.util.common.Logger2;

/**
 * Callbacks from the Snapple service, each forwarded to the main thread.
 */
class SnappleClientCallback extends com.google.android.apps.gsa.snapple.SnappleCallbackStub {

    final SnappleClientImpl client;

    SnappleClientCallback(SnappleClientImpl client) {
        this.client = client;
    }

    @Override
    public final void onRecognitionStarted() {
        // Posting instead of running inline keeps events in arrival order, because the handler
        // runs posted runnables one at a time.
        client.mMainThreadHandler.post(new RecognitionStartedRunnable(this));
    }

    @Override
    public final void onRecognitionEnded() {
        client.mMainThreadHandler.post(new RecognitionEndedRunnable(this));
    }

    @Override
    public final void updateRecognizedText(String short_text, String short_text2) {
        client.mMainThreadHandler.post(new RecognizedTextRunnable(this, short_text, short_text2));
    }

    @Override
    public final void onPartialResult(String captions) {
        client.mMainThreadHandler.post(new PartialResultRunnable(this, captions));
    }

    @Override
    public final void showRecognitionState(int state) {
        client.mMainThreadHandler.post(new RecognitionStateRunnable(this, state));
    }

    @Override
    public final void onMicStateChanged(int state) {
        client.mMainThreadHandler.post(new SpeechLevelRunnable(this, state));
    }

    @Override
    public final void onError(int message, String url, String title) {
        // Only the int argument is passed on, and the runnable reads it as flag bits.
        client.mMainThreadHandler.post(new MicFlagsRunnable(this, message));
    }

    static class RecognitionStartedRunnable implements Runnable {
        final SnappleClientCallback owner;

        RecognitionStartedRunnable(SnappleClientCallback owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // The null check lets a start event that arrives after the session was cleared be
            // dropped quietly.
            if (this.owner.client.mCurrentVoiceSession != null) {
                try {
                    this.owner.client.mCurrentVoiceSession.onMicrophoneStateChanged(true);
                } catch (RemoteException e) {
                    Logger2.logError("SnappleClientImpl", "Error calling onVoiceSessionStart", e);
                }
            }
        }
    }

    static class RecognitionEndedRunnable implements Runnable {
        final SnappleClientCallback owner;

        RecognitionEndedRunnable(SnappleClientCallback owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            if (this.owner.client.mCurrentVoiceSession != null) {
                try {
                    this.owner.client.mCurrentVoiceSession.onListeningStarted();
                } catch (RemoteException e) {
                    Logger2.logError("SnappleClientImpl", "Error calling onVoiceSessionEnd()", e);
                }
                // Clearing the session makes a second end event take the warning branch below
                // instead of notifying the session twice.
                this.owner.client.mCurrentVoiceSession = null;
            } else {
                Logger2.logWarning("SnappleClientImpl", "onVoiceSessionClosed() called multiple times within one voice session.");
            }
            // These teardown steps run whether or not a session existed, so a repeated end event
            // still clears the controller, cancels the idle timeout and disconnects.
            this.owner.client.mSnappleViewController = null;
            // Removing the timeout here keeps a pending idle runnable from firing later against a
            // client that has already disconnected.
            this.owner.client.mMainThreadHandler.removeCallbacks(this.owner.client.mIdleTimeoutRunnable);
            this.owner.client.disconnectFromSnappleService();
        }
    }

    static class RecognizedTextRunnable implements Runnable {
        final String pendingText;
        final String recognizedText;
        final SnappleClientCallback owner;

        /**
         * The first string becomes recognizedText and the second pendingText, and both are passed
         * in that order to the view and the session.
         */
        RecognizedTextRunnable(SnappleClientCallback owner, String str, String str2) {
            this.owner = owner;
            this.recognizedText = str;
            this.pendingText = str2;
        }

        @Override
        public void run() {
            try {
                if (this.owner.client.mSnappleViewController != null) {
                    this.owner.client.mSnappleViewController.updateStreamingText(this.recognizedText, this.pendingText);
                }
                // The session is called without a null check. If it is null, the
                // NullPointerException is caught below as a RuntimeException and logged, after the
                // view has already been updated.
                this.owner.client.mCurrentVoiceSession.updateRecognizedText(this.recognizedText, this.pendingText);
            } catch (RemoteException | RuntimeException e) {
                Logger2.logErrorWithFormat("SnappleClientImpl", e, "Error updating recognized text", new Object[0]);
            }
        }
    }

    static class PartialResultRunnable implements Runnable {
        final String finalText;
        final SnappleClientCallback owner;

        PartialResultRunnable(SnappleClientCallback owner, String str) {
            this.owner = owner;
            this.finalText = str;
        }

        @Override
        public void run() {
            try {
                if (this.owner.client.mSnappleViewController != null) {
                    // The text is shown as the recognized part with null for the pending part,
                    // then sent to the session as a message.
                    this.owner.client.mSnappleViewController.updateStreamingText(this.finalText, null);
                }
                this.owner.client.mCurrentVoiceSession.onMessage(this.finalText);
            } catch (RemoteException | RuntimeException e) {
                Logger2.logErrorWithFormat("SnappleClientImpl", e, "Error setting final text", new Object[0]);
            }
        }
    }

    static class RecognitionStateRunnable implements Runnable {
        final int state;
        final SnappleClientCallback owner;

        RecognitionStateRunnable(SnappleClientCallback owner, int i) {
            this.owner = owner;
            this.state = i;
        }

        @Override
        public void run() {
            if (this.owner.client.mSnappleViewController != null) {
                SnappleController mSnappleViewController = this.owner.client.mSnappleViewController;
                // The field is written before refreshMicState so that the refresh maps the new
                // state.
                mSnappleViewController.state = this.state;
                mSnappleViewController.refreshMicState(true);
                // Any earlier timeout is removed first, so at most one is pending, and a move to a
                // non-idle state leaves none.
                this.owner.client.mMainThreadHandler.removeCallbacks(this.owner.client.mIdleTimeoutRunnable);
                // Idle states time out after one minute.
                if (SnappleClientImpl.isIdleState(this.state)) {
                    this.owner.client.mMainThreadHandler.postDelayed(this.owner.client.mIdleTimeoutRunnable, 60000);
                }
            } else {
                Logger2.logWarning("SnappleClientImpl", "SnappleViewController has not been created. SnappleView not shown?");
            }
        }
    }

    static class SpeechLevelRunnable implements Runnable {
        final int level;
        final SnappleClientCallback owner;

        SpeechLevelRunnable(SnappleClientCallback owner, int i) {
            this.owner = owner;
            this.level = i;
        }

        @Override
        public void run() {
            if (this.owner.client.mSpeechLevelSource != null) {
                // The int from onMicStateChanged is used directly as the speech level.
                this.owner.client.mSpeechLevelSource.setSpeechLevel(this.level);
            } else {
                Logger2.logWarning("SnappleClientImpl", "SpeechLevelSource has not been created. SnappleView not shown?");
            }
        }
    }

    static class MicFlagsRunnable implements Runnable {
        final int flags;
        final SnappleClientCallback owner;

        MicFlagsRunnable(SnappleClientCallback owner, int i) {
            this.owner = owner;
            this.flags = i;
        }

        @Override
        public void run() {
            boolean z = false;
            if (this.owner.client.mSnappleViewController != null) {
                SnappleController mSnappleViewController = this.owner.client.mSnappleViewController;
                // Bits 0x10 and 0x80000 of the flags drive the controller's state.
                mSnappleViewController.isPaused = (this.flags & 16) != 0;
                // For example, flags 0x80010 set both isPaused and isListening, while flags 0x10
                // alone set isPaused and clear isListening, since z starts false.
                if ((this.flags & 524288) != 0) {
                    z = true;
                }
                mSnappleViewController.isListening = z;
                // Both booleans are assigned before the refresh, because refreshMicState reads
                // them to pick the mic state.
                mSnappleViewController.refreshMicState(true);
            } else {
                Logger2.logWarning("SnappleClientImpl", "SnappleViewController has not been created. SnappleView not shown?");
            }
        }
    }
}
