package com.google.android.sidekick.shared.remoteapi;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.sidekick.shared.remoteapi.FetcherCallback;
import com.google.proto.now.messages.FreshenRequest;
import com.google.sidekick.proto.messages.Interest;

import java.util.List;
import java.util.Map;

/**
 * The binder of the Now service, as the clients in this app hold it: the service's calls (each
 * checks its caller) under the names that the service's stub serves, and the client's
 * GoogleNowRemoteApi on top, whose calls are the same requests under the names that the clients
 * use. A client call with no counterpart on the service answers with a RemoteException, which the
 * clients log as a failed call.
 */
public abstract class RemoteServiceBinder extends Binder implements GoogleNowRemoteApi {
    public abstract String getVersion();
    public abstract boolean selectAccount(String accountName);
    public abstract boolean isGoogleNowEnabled();
    public abstract boolean isNowReady();
    public abstract boolean isNowVisible();
    public abstract void enableNowCards();
    public abstract CardsResponse getCards();
    public abstract ClusteredCardsResponse getClusteredCards();
    public abstract void recordEntryAction(ProtoParcelable protoParcelable, long durationMillis, int position, boolean visible);
    public abstract void executeEntryAction(ProtoParcelable protoParcelable, int actionType);
    public abstract void runEntryTask(ProtoParcelable protoParcelable, int actionType);
    public abstract void logInteraction(LoggingRequest loggingRequest);
    public abstract void dismissEntries(ProtoParcelable protoParcelable, boolean notify);
    public abstract void replaceEntry(ProtoParcelable protoParcelable, ProtoParcelable protoParcelable2);
    public abstract void writePreferences(Bundle bundle);
    public abstract List submitTrainingAnswers(List list);
    public abstract TrainingQuestion getTrainingQuestion(ProtoParcelable protoParcelable);
    public abstract void saveTrainingAnswer(ProtoParcelable protoParcelable, ProtoParcelable protoParcelable2, ProtoParcelable protoParcelable3);
    public abstract void sendTrainingAnswers();
    public abstract void recordTrainingAnswer(ProtoParcelable protoParcelable, ProtoParcelable protoParcelable2, ProtoParcelable protoParcelable3);
    public abstract void resetLocationState();
    public abstract void prefetchImage(Uri uri);
    public abstract void prefetchImageNoCache(Uri uri);
    public abstract Bitmap loadBitmap(Uri uri, boolean useDefaultLoader);
    public abstract Bitmap loadBitmapNoCache(Uri uri, boolean useDefaultLoader);
    public abstract void loadImageAsync(Uri uri, boolean noCache, ImageCallback imageCallback);
    public abstract void openImageViewer();
    public abstract Intent getViewerIntent(List list, int i);
    public abstract void openSidekickSettings();
    public abstract void openTrainingHelp();
    public abstract boolean scheduleReminder(ProtoParcelable protoParcelable);
    public abstract void runEntryFlow(ProtoParcelable protoParcelable);
    public abstract boolean isFeatureEnabled(int i);
    public abstract void invalidateEntries();
    public abstract void refreshEntries();
    public abstract void refreshEntriesNow(int i);
    public abstract void refreshEntryType(ProtoParcelable protoParcelable, boolean userInitiated);
    public abstract void sendTrigger(ProtoParcelable protoParcelable);
    public abstract ProtoParcelable queryServer(String queryText, String queryType, String queryScope);
    public abstract void legacyStartTracking(int i);
    public abstract void legacyStopTracking(int i);
    public abstract void legacyPause();
    public abstract void legacyResume();
    public abstract boolean hasWebHistoryEnabled();
    public abstract PendingIntent getLocationSettingsIntent();
    public abstract Bundle getConfigBundle();
    public abstract void scheduleNotificationRefresh(ProtoParcelable protoParcelable);
    public abstract void refreshReminders();
    public abstract void saveEntries(List list);
    public abstract Intent getSearchIntent(String str);
    public abstract void logAndRunAction(ProtoParcelable protoParcelable, int actionType);
    public abstract void updateEntryState(ProtoParcelable protoParcelable, boolean remove);
    public abstract Bitmap getStaticMapBitmapHighDensity(Location location, ProtoParcelable protoParcelable, boolean showMarker);
    public abstract Bitmap getStaticMapBitmap(Location location, ProtoParcelable protoParcelable, boolean showMarker);
    public abstract Bitmap renderStaticMap(StaticMapOptions staticMapOptions);
    public abstract Bitmap getStaticMapPlaceholder();
    public abstract Uri createCalendarEvent(long startTime, String title, long endTime, long reminderTime, String location);
    public abstract ProtoParcelable fetchQueryResponse(ProtoParcelable protoParcelable);
    public abstract ProtoParcelable getNotificationEntry(int i);
    public abstract Account getActiveAccount();
    public abstract String getAccountName();
    public abstract Account[] getAccounts();
    public abstract void showLocationPermissionHint();
    public abstract boolean shouldUseCustomTabs();
    public abstract void showCustomTabsFirstRunHint();
    public abstract String resolveQuery(String str);
    public abstract void setContainerVisibility(int i);
    public abstract void fetchRemoteImage(Uri uri, byte[] bArr, boolean post, Map map, FetcherCallback fetcherCallback);

    // The client's names for the same requests.

    @Override
    public final boolean hasAccount() {
        return getActiveAccount() != null;
    }

    /** Whether the account's web history, which the cards need, is on. */
    @Override
    public final boolean enableSearchHistory() {
        return hasWebHistoryEnabled();
    }

    @Override
    public final PendingIntent getLocationSettingsResolution() {
        return getLocationSettingsIntent();
    }

    @Override
    public final void maybeShowCustomTabsFirstRunToast() {
        showCustomTabsFirstRunHint();
    }

    @Override
    public final void maybeShowLocationPermissionNotification() {
        showLocationPermissionHint();
    }

    @Override
    public final boolean isCustomTabsEnabled() {
        return shouldUseCustomTabs();
    }

    @Override
    public final void recordAction(ProtoParcelable entry, int actionType) {
        executeEntryAction(entry, actionType);
    }

    /** A feedback prompt of the given kind was answered: the entry's action of that type ran. */
    @Override
    public final void recordFeedbackPrompt(ProtoParcelable entry, int what) {
        executeEntryAction(entry, what);
    }

    @Override
    public final void dismissEntry(ProtoParcelable entry, boolean allowUndo) {
        dismissEntries(entry, allowUndo);
    }

    /** A child entry is dismissed on its own, as any entry is. */
    @Override
    public final void dismissChildEntry(ProtoParcelable entry, ProtoParcelable childEntry) {
        dismissEntries(childEntry, false);
    }

    /** A shown entry gets its view action queued; a hidden one has it dropped. */
    @Override
    public final void setEntryVisibility(ProtoParcelable entry, boolean visible) {
        updateEntryState(entry, !visible);
    }

    /** A freshen request is an interest in the given entry types, refreshed as refreshEntryType does. */
    @Override
    public final void freshenEntries(ProtoParcelable freshenRequest, boolean userInitiated) {
        FreshenRequest request = freshenRequest.getProto(FreshenRequest.class);
        Interest interest = new Interest().setInterestType(request.requestType);
        interest.entryTypes = request.entryTypes;
        refreshEntryType(ProtoParcelable.create(interest), userInitiated);
    }

    @Override
    public final void requestBitmap(Uri uri, boolean noCache, RemoteRequest request) {
        loadImageAsync(uri, noCache, request);
    }

    @Override
    public final List resolveTrainingQuestions(List questions) {
        return submitTrainingAnswers(questions);
    }

    @Override
    public final TrainingQuestion resolveTrainingQuestion(ProtoParcelable question) {
        return getTrainingQuestion(question);
    }

    /** The client's interactions are logged actions, kept and sent as saveEntries does. */
    @Override
    public final void sendInteractions(List interactions) {
        saveEntries(interactions);
    }

    /**
     * The user looked at the cards: the service's refresh of the idle predictor, which counts it as
     * a predictive interaction.
     */
    @Override
    public final void recordInteraction() {
        refreshReminders();
    }

    // Client calls that this service does not serve.

    @Override
    public void prepareInterest() throws RemoteException {
        throw notServed("prepareInterest");
    }

    @Override
    public void prepareSecondScreen() throws RemoteException {
        throw notServed("prepareSecondScreen");
    }

    @Override
    public void recordCardSwipedForDismiss() throws RemoteException {
        throw notServed("recordCardSwipedForDismiss");
    }

    @Override
    public void refreshFromCardSelector(ProtoParcelable selector) throws RemoteException {
        throw notServed("refreshFromCardSelector");
    }

    @Override
    public void setDisplayMode(int mode) throws RemoteException {
        throw notServed("setDisplayMode");
    }

    @Override
    public void logEvent(int eventType) throws RemoteException {
        throw notServed("logEvent");
    }

    @Override
    public Intent getHelpIntent(String helpContext) throws RemoteException {
        throw notServed("getHelpIntent");
    }

    private static RemoteException notServed(String call) {
        return new RemoteException("The Now service does not serve " + call);
    }
}
