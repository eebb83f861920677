package com.google.android.libraries.gsa.snapple.dynamic;

/**
 * Callbacks from the Snapple service, each forwarded to the main thread.
 */
class SnappleClientCallback extends com.google.android.apps.gsa.snapple.SnappleCallbackStub {

    /**
     * The client whose main-thread handler receives every forwarded callback.
     */
    final SnappleClientImpl client;

    SnappleClientCallback(SnappleClientImpl client) {
        this.client = client;
    }

    @Override
    public final void onRecognitionStarted() {
        // The call may arrive off the main thread; posting moves the work onto it, and posts from
        // one thread run in the order they were made.
        client.mMainThreadHandler.post(new SnappleClientCallback$1(this));
    }

    @Override
    public final void onRecognitionEnded() {
        client.mMainThreadHandler.post(new SnappleClientCallback$2(this));
    }

    @Override
    public final void updateRecognizedText(String short_text, String short_text2) {
        client.mMainThreadHandler.post(new SnappleClientCallback$3(this, short_text, short_text2));
    }

    @Override
    public final void onPartialResult(String captions) {
        client.mMainThreadHandler.post(new SnappleClientCallback$4(this, captions));
    }

    @Override
    public final void showRecognitionState(int state) {
        client.mMainThreadHandler.post(new SnappleClientCallback$5(this, state));
    }

    @Override
    public final void onMicStateChanged(int state) {
        client.mMainThreadHandler.post(new SnappleClientCallback$6(this, state));
    }

    @Override
    public final void onError(int message, String url, String title) {
        client.mMainThreadHandler.post(new SnappleClientCallback$7(this, message));
    }
}
