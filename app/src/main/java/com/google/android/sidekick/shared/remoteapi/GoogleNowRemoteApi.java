package com.google.android.sidekick.shared.remoteapi;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;

import java.util.List;

/**
 * What a Now client can ask of the Now service once it is connected. Entries and requests travel
 * as ProtoParcelables; each call may fail with RemoteException when the service goes away.
 */
public interface GoogleNowRemoteApi {
    boolean hasAccount() throws RemoteException;
    /** Whether the service's current account is opted in to Now. */
    boolean isGoogleNowEnabled() throws RemoteException;

    /** The service's settings for its clients, such as CONFIGURATION_REMINDERS_ENABLED. */
    Bundle getConfigBundle() throws RemoteException;

    /** Hands the service logged card actions, each a ProtoParcelable, to keep and send. */
    void saveEntries(List entries) throws RemoteException;

    boolean enableSearchHistory() throws RemoteException;

    /** The intent that resolves the device's location settings, or null when none is needed. */
    PendingIntent getLocationSettingsResolution() throws RemoteException;

    void maybeShowCustomTabsFirstRunToast() throws RemoteException;

    void maybeShowLocationPermissionNotification() throws RemoteException;

    void prepareInterest() throws RemoteException;

    void prepareSecondScreen() throws RemoteException;

    void recordInteraction() throws RemoteException;

    void recordCardSwipedForDismiss() throws RemoteException;

    void recordAction(ProtoParcelable entry, int actionType) throws RemoteException;

    void recordFeedbackPrompt(ProtoParcelable entry, int what) throws RemoteException;

    void dismissChildEntry(ProtoParcelable entry, ProtoParcelable childEntry) throws RemoteException;

    void freshenEntries(ProtoParcelable freshenRequest, boolean userInitiated) throws RemoteException;

    void refreshFromCardSelector(ProtoParcelable selector) throws RemoteException;

    /** Loads the image at uri and hands it to the request. */
    void requestBitmap(Uri uri, boolean noCache, RemoteRequest request) throws RemoteException;

    /** The resolved questions, as ProtoParcelables, of the given question entries. */
    List resolveTrainingQuestions(List questions) throws RemoteException;

    /** The resolved form of one training question, given as a ProtoParcelable. */
    TrainingQuestion resolveTrainingQuestion(ProtoParcelable question) throws RemoteException;

    /** Marks the service's entries stale, so they are fetched again. */
    void invalidateEntries() throws RemoteException;

    /** Logs a card interaction that the request describes. */
    void logInteraction(LoggingRequest request) throws RemoteException;

    /** Tells the service whether the cards' container is shown (1) or hidden (0). */
    void setContainerVisibility(int visibility) throws RemoteException;

    /** The static map that the options describe, as the service renders it. */
    android.graphics.Bitmap renderStaticMap(StaticMapOptions options) throws RemoteException;

    /** What is shown while a static map loads. */
    android.graphics.Bitmap getStaticMapPlaceholder() throws RemoteException;

    /** The accounts that the service can use. */
    android.accounts.Account[] getAccounts() throws RemoteException;

    /** The name of the service's current account, or null. */
    String getAccountName() throws RemoteException;

    /** The intent that opens the image viewer on the given images at the given index. */
    android.content.Intent getViewerIntent(List images, int index) throws RemoteException;

    /** The cards the service holds for the current account. */
    CardsResponse getCards() throws RemoteException;

    void dismissEntry(ProtoParcelable entry, boolean allowUndo) throws RemoteException;

    void setEntryVisibility(ProtoParcelable entry, boolean visible) throws RemoteException;

    void setDisplayMode(int mode) throws RemoteException;

    void logEvent(int eventType) throws RemoteException;

    void sendInteractions(List interactions) throws RemoteException;

    android.content.Intent getHelpIntent(String helpContext) throws RemoteException;

    boolean isCustomTabsEnabled() throws RemoteException;
}
