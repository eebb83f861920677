/*
 * Forwards four recognition events from the search service to the remote client's callback:
 * listening started, listening stopped, recognized text and error codes. Every other event keeps
 * the superclass's no-op behavior, and each forward is skipped while the service has no callback
 * attached.
 */
package com.google.android.remotesearch;

import com.google.android.apps.gsa.search.shared.service.NoOpSearchServiceUiCallback;

/**
 * Hears the search service for the remote search service and passes the recognition's progress on
 * to the remote client's callback, while one is attached.
 */
class TaskGraph extends NoOpSearchServiceUiCallback {
    final RemoteSearchService service;

    TaskGraph(RemoteSearchService service) {
        this.service = service;
    }

    @Override
    public void onRecognitionStarted() {
        // The field is read once into a local, so the null check and the call use the same
        // callback even if the field changes in between.
        IRemoteSearchCallback callback = this.service.callbackTarget;
        if (callback != null) {
            callback.onListeningStarted();
        }
    }

    @Override
    public void onListeningStopped() {
        IRemoteSearchCallback callback = this.service.callbackTarget;
        if (callback != null) {
            callback.onListeningStopped();
        }
    }

    @Override
    public void updateRecognizedText(String stableText, String unstableText) {
        IRemoteSearchCallback callback = this.service.callbackTarget;
        if (callback != null) {
            callback.updateRecognizedText(stableText, unstableText);
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        IRemoteSearchCallback callback = this.service.callbackTarget;
        if (callback != null) {
            callback.onErrorCode(errorCode);
        }
    }
}
