/*
 * Exposes the Now remote API to other processes as a binder stub. Each entry point first checks
 * the calling uid through CallerChecker, then unpacks any ProtoParcelable arguments into protos.
 * It then forwards the work to components fetched with get() from GoogleNowRemoteService. The
 * service also holds the state shared across calls: lazily created image and fetcher executors and
 * a reminder scheduler, the executors being created under the service's monitor. Several methods
 * block the calling binder thread on futures: bitmap loading, reminder scheduling, location
 * settings and image viewer module loading. Refresh and trigger requests switch on config flag 822
 * between a KatoModule sync manager loaded through ExtraDexRegistry and the entry provider or
 * trigger handler.
 */
package com.google.android.sidekick.main.remoteservice;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.SettableFuture;
import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.apps.gsa.location.CheckLocationSettingsCallable;
import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.reminders.RemindersAvailability;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.history.HistoryType;
import com.google.android.apps.gsa.search.core.history.SearchSettings;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.core.services.CallerChecker;
import com.google.android.apps.gsa.search.core.services.SearchUris;
import com.google.android.apps.gsa.shared.async.ResultFuture;
import com.google.android.apps.gsa.shared.config.ConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.io.HttpEngine;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.util.AsyncResult;
import com.google.android.apps.gsa.shared.util.FeatureChecker;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.permissions.PermissionChecker;
import com.google.android.apps.gsa.sidekick.main.SidekickModule;
import com.google.android.apps.gsa.sidekick.main.actions.EntryFlowTask;
import com.google.android.apps.gsa.sidekick.main.actions.EntryUpdateAction;
import com.google.android.apps.gsa.sidekick.main.actions.ExecuteActionTask;
import com.google.android.apps.gsa.sidekick.main.actions.RecordTrainingAnswerTask;
import com.google.android.apps.gsa.sidekick.main.actions.Reminder;
import com.google.android.apps.gsa.sidekick.main.actions.ReminderScheduler;
import com.google.android.apps.gsa.sidekick.main.actions.RemindersConfigFlags;
import com.google.android.apps.gsa.sidekick.main.calendar.CalendarEntryHelper;
import com.google.android.apps.gsa.sidekick.main.entryactions.EntryActionLauncher;
import com.google.android.apps.gsa.sidekick.main.fetcher.FetcherRunnable;
import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;
import com.google.android.apps.gsa.sidekick.main.inject.IdlePredictor;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.apps.gsa.sidekick.main.inject.StaticMapProvider;
import com.google.android.apps.gsa.sidekick.main.kato.KatoModule;
import com.google.android.apps.gsa.sidekick.main.location.LocationStateHelper;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationDispatcher;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationEntryStore;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationRefreshService;
import com.google.android.apps.gsa.sidekick.main.remoteservice.RemoteServiceDelegate;
import com.google.android.apps.gsa.sidekick.main.training.TrainingQuestionManager;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerHandler;
import com.google.android.apps.gsa.sidekick.shared.CalendarEventInserter;
import com.google.android.apps.gsa.sidekick.shared.SidekickRequests;
import com.google.android.apps.gsa.sidekick.shared.SidekickSettingsModule;
import com.google.android.apps.gsa.sidekick.shared.remoteapi.FetcherCallback;
import com.google.android.apps.gsa.sidekick.shared.training.TrainingHelpModule;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.apps.gsa.sidekick.shared.util.CardIdentity;
import com.google.android.apps.gsa.sidekick.shared.util.LocationUtil;
import com.google.android.apps.gsa.sidekick.shared.util.LoggingEventBuilder;
import com.google.android.apps.gsa.speech.language.check.LanguageChecker;
import com.google.android.apps.gsa.velvet.imageviewer.ImageViewer;
import com.google.android.apps.gsa.velvet.imageviewer.ImageViewerModule;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.dynloader.exceptions.DexLoadException;
import com.google.android.sidekick.shared.remoteapi.CardsResponse;
import com.google.android.sidekick.shared.remoteapi.ClusteredCardsResponse;
import com.google.android.sidekick.shared.remoteapi.ImageCallback;
import com.google.android.sidekick.shared.remoteapi.LoggingRequest;
import com.google.android.sidekick.shared.remoteapi.RemoteServiceBinder;
import com.google.android.sidekick.shared.remoteapi.StaticMapOptions;
import com.google.android.sidekick.shared.remoteapi.StaticMapOptionsBuilder;
import com.google.android.sidekick.shared.remoteapi.TrainingQuestion;
import com.google.common.collect.Lists;
import com.google.reminders.proto.model.ReminderData;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.proto.sidekick.model.EntryTreeResponse;
import com.google.sidekick.proto.messages.Interest;
import com.google.sidekick.proto.messages.LookupQuery;
import com.google.sidekick.proto.messages.MapLocation;
import com.google.proto.sidekick.nano.QueryParams;
import com.google.sidekick.proto.nano.RequestPayload;
import com.google.sidekick.proto.nano.ResponsePayload;
import com.google.sidekick.proto.messages.TrainingAnswer;
import com.google.sidekick.proto.messages.TrainingQuestionKey;
import com.google.sidekick.proto.messages.TrainingQuestionRef;
import com.google.sidekick.proto.messages.Trigger;
import com.google.protos.sidekick.model.ExecutedAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Each override reads getCallingUid() on the binder thread of the incoming call and hands it to
 * the checker before it unpacks any argument. Helpers such as requestPrefetch, decodeBitmap and
 * refreshEntriesNow do the check on behalf of the public methods that delegate to them.
 */
class RemoteServiceStub extends RemoteServiceBinder {
    /**
     * Seven methods use verifyPrivilegedCaller: getClusteredCards, loadImageAsync, sendTrigger,
     * getLocationSettingsIntent, resolveQuery, setContainerVisibility and fetchRemoteImage. All
     * other entry points use verifyCaller.
     */
    private final CallerChecker accessChecker;
    /**
     * Supplies every component through its providers and holds the mutable fields imageExecutor,
     * fetcherExecutor and reminderScheduler, which this stub creates on first use and then reuses.
     */
    final GoogleNowRemoteService service;

    RemoteServiceStub(GoogleNowRemoteService service, CallerChecker accessChecker) {
        this.service = service;
        this.accessChecker = accessChecker;
    }

    @Override
    public final String getVersion() {
        this.accessChecker.verifyCaller(getCallingUid());
        return "0.1";
    }

    /**
     * Looks the name up among the known accounts, refreshes that account's opt-in configuration,
     * then reports whether its opt-in state is 1.
     */
    @Override
    public final boolean selectAccount(String accountName) {
        this.accessChecker.verifyCaller(getCallingUid());
        Account account = ((AccountProvider) this.service.accountProvider.get()).findAccount(accountName);
        // An unknown name is logged in redacted form and yields false without fetching any
        // configuration.
        if (account == null) {
            Logger2.logWithCause("GoogleNowRemoteService", null, "Invalid account: %s", new Redactable[]{Redactable.wrap(accountName)});
            return false;
        }
        ((NowOptInSettings) this.service.nowOptInSettings.get()).fetchConfiguration(account);
        if (((NowOptInSettings) this.service.nowOptInSettings.get()).getOptInState(account, true) == 1) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isGoogleNowEnabled() {
        this.accessChecker.verifyCaller(getCallingUid());
        return ((NowOptInSettings) this.service.nowOptInSettings.get()).isCurrentAccountOptedIn();
    }

    @Override
    public final boolean isNowReady() {
        this.accessChecker.verifyCaller(getCallingUid());
        return ((NowOptInSettings) this.service.nowOptInSettings.get()).isCurrentNpStreamAllowed();
    }

    @Override
    public final boolean isNowVisible() {
        this.accessChecker.verifyCaller(getCallingUid());
        return ((NowOptInSettings) this.service.nowOptInSettings.get()).shouldShowNowCards();
    }

    @Override
    public final void enableNowCards() {
        this.accessChecker.verifyCaller(getCallingUid());
        ((NowOptInSettings) this.service.nowOptInSettings.get()).setNowPromoDismissed(true);
    }

    /**
     * Restricted callers get a stub response with status 1 and an empty tree array, and nothing is
     * loaded for them. Other callers get the cards loaded by the delegate, with each tree's top
     * level rewritten by the loop below.
     */
    @Override
    public final CardsResponse getCards() {
        int callingUid = getCallingUid();
        this.accessChecker.verifyCaller(callingUid);
        CardsResponse cardsResponse;
        if (this.accessChecker.isRestrictedCaller(callingUid)) {
            this.service.remoteServiceDelegate.get();
            cardsResponse = new CardsResponse();
            cardsResponse.status = 1;
            cardsResponse.entryResponse = new EntryTreeResponse();
            cardsResponse.entryResponse.entryTrees = new EntryTree[0];
        } else {
            RemoteServiceDelegate delegate = (RemoteServiceDelegate) this.service.remoteServiceDelegate.get();
            Context applicationContext = this.service.getApplicationContext();
            cardsResponse = new CardsResponse();
            delegate.loadCards(applicationContext, cardsResponse);
            // Standalone entries are moved out into nodes of their own.
            if (!(cardsResponse.entryResponse == null || cardsResponse.entryResponse.entryTrees == null || cardsResponse.entryResponse.entryTrees.length <= 0)) {
                for (EntryTree entryTree : cardsResponse.entryResponse.entryTrees) {
                    if (!(entryTree == null || entryTree.root == null)) {
                        // The children are copied into a list and the array is swapped out only
                        // once the walk is done, at the write-back below.
                        List<EntryTreeNode> nodes = Lists.newArrayList(entryTree.root.children);
                        List flattenedNodes = Lists.newArrayList();
                        // Worked example: root children [A (no children), B with children [C{e1
                        // standalone, e2}, D{e3}]] become [A, {e1}, D]. B disappears and its
                        // children take its place, and C is replaced by a new node for e1 alone.
                        for (EntryTreeNode node : nodes) {
                            // A top-level node with no children is kept unchanged.
                            if (node.children == null || node.children.length <= 0) {
                                flattenedNodes.add(node);
                            } else {
                                // A top-level node with children is not kept itself; only its
                                // children, or nodes split from them, are added, so the result is
                                // one level flatter.
                                for (EntryTreeNode childNode : node.children) {
                                    boolean movedOut = false;
                                    if (!(childNode.entries == null || childNode.entries.length <= 0)) {
                                        for (Entry entry : childNode.entries) {
                                            // Each standalone entry gets a fresh single-entry
                                            // node, in the order the entries appear.
                                            if (entry.standalone) {
                                                EntryTreeNode standaloneNode = new EntryTreeNode();
                                                standaloneNode.entries = new Entry[]{entry};
                                                flattenedNodes.add(standaloneNode);
                                                movedOut = true;
                                            }
                                        }
                                    }
                                    // A child is added whole only when none of its entries was
                                    // standalone. Once any entry is split out, the child node is
                                    // not added.
                                    if (!movedOut) {
                                        flattenedNodes.add(childNode);
                                    }
                                }
                            }
                        }
                        // Replaces the root's children with the flattened list, so the caller sees
                        // the rewritten tree in the same response object.
                        entryTree.root.children = (EntryTreeNode[]) flattenedNodes.toArray(new EntryTreeNode[flattenedNodes.size()]);
                    }
                }
            }
        }
        return cardsResponse;
    }

    /**
     * Privileged callers get the delegate's clustered response as loaded; no restricted-caller
     * branch or flattening applies here.
     */
    @Override
    public final ClusteredCardsResponse getClusteredCards() {
        this.accessChecker.verifyPrivilegedCaller(getCallingUid());
        RemoteServiceDelegate delegate = (RemoteServiceDelegate) this.service.remoteServiceDelegate.get();
        Context applicationContext = this.service.getApplicationContext();
        ClusteredCardsResponse clusteredCardsResponse = new ClusteredCardsResponse();
        delegate.loadClusteredCards(applicationContext, clusteredCardsResponse);
        return clusteredCardsResponse;
    }

    /**
     * Records a view event against the entry's action of type 21; an entry without such an action
     * records nothing.
     */
    @Override
    public final void recordEntryAction(ProtoParcelable protoParcelable, long durationMillis, int position, boolean visible) {
        this.accessChecker.verifyCaller(getCallingUid());
        Entry entry = protoParcelable.getProto(Entry.class);
        ActionInfo entryActionInfo = getEntryActionInfo(entry, 21);
        if (entryActionInfo != null) {
            ExecutedUserActionStore executedUserActionStore = (ExecutedUserActionStore) this.service.executedUserActionStore.get();
            // The timestamp comes from the store's own clock, so it matches the clock the store
            // uses for the other actions it records.
            LoggingEventBuilder loggingEventBuilder = new LoggingEventBuilder(entry, entryActionInfo, executedUserActionStore.clock.currentTimeMillis());
            loggingEventBuilder.position = position;
            LoggingEventBuilder visibleEventBuilder = loggingEventBuilder.setVisible(visible);
            visibleEventBuilder.durationMillis = durationMillis;
            // Position, visibility and duration are all set on the builder before it is handed to
            // addAction.
            executedUserActionStore.addAction(visibleEventBuilder);
        }
    }

    /**
     * Logs the entry's first action whose type equals actionType; if the entry has no action of
     * that type, the call has no effect.
     */
    @Override
    public final void executeEntryAction(ProtoParcelable protoParcelable, int actionType) {
        this.accessChecker.verifyCaller(getCallingUid());
        Entry entry = protoParcelable.getProto(Entry.class);
        ActionInfo entryActionInfo = getEntryActionInfo(entry, actionType);
        if (entryActionInfo != null) {
            ((ExecutedUserActionStore) this.service.executedUserActionStore.get()).logAction(entry, entryActionInfo);
        }
    }

    /**
     * Uses ActionUtil.findAction rather than the local getEntryActionInfo, then starts
     * ExecuteActionTask with the request helper, clock and action store from the service.
     */
    @Override
    public final void runEntryTask(ProtoParcelable protoParcelable, int actionType) {
        this.accessChecker.verifyCaller(getCallingUid());
        Entry entry = protoParcelable.getProto(Entry.class);
        ActionInfo action = ActionUtil.findAction(entry, actionType);
        if (action != null) {
            new ExecuteActionTask((SidekickRequestHelper) this.service.sidekickRequestHelper.get(), entry, action, (Clock) this.service.audioEventBus.get(), (ExecutedUserActionStore) this.service.executedUserActionStore.get()).execute(new Void[0]);
        }
    }

    /**
     * Only requestType 1 builds an ExecutedAction and commits it through the dispatcher's
     * notificationSender; every other type is logged as an error and dropped.
     */
    @Override
    public final void logInteraction(LoggingRequest loggingRequest) {
        this.accessChecker.verifyCaller(getCallingUid());
        NotificationDispatcher notificationDispatcher = (NotificationDispatcher) this.service.notificationDispatcher.get();
        if (loggingRequest.requestType == 1) {
            Entry entry = loggingRequest.entry;
            ActionInfo entryActionInfo = notificationDispatcher.getEntryActionInfo(entry, loggingRequest.actionType);
            // No action of the requested type on the entry means nothing is logged, not even an
            // error.
            if (entryActionInfo != null) {
                LoggingEventBuilder loggingEventBuilder = new LoggingEventBuilder(entry, entryActionInfo, notificationDispatcher.clock.currentTimeMillis());
                loggingEventBuilder.targetElement = loggingRequest.targetElement;
                ExecutedAction userAction = loggingEventBuilder.build();
                Integer moduleType;
                // Tests get() for null before getInt because Bundle.getInt returns 0 for a missing
                // key, which would be indistinguishable from a real module type 0.
                if (loggingRequest.extras != null && loggingRequest.extras.get("module_type") != null) {
                    moduleType = loggingRequest.extras.getInt("module_type");
                } else {
                    moduleType = null;
                }
                if (moduleType != null) {
                    // Assigning the field alone is not enough; the bitField bit set with it marks
                    // moduleType as present. For example, extras holding module_type 3 give
                    // moduleType 3 plus bit 262144.
                    userAction.moduleType = moduleType;
                    userAction.bitField |= 262144;
                }
                Integer subtype = loggingRequest.getSubtype();
                // The subtype follows the same pattern with its own bit, 1048576, and is left
                // unset and unmarked when getSubtype returns null.
                if (subtype != null) {
                    userAction.subtype = subtype;
                    userAction.bitField |= 1048576;
                }
                // Commits a one-element list, so each logged interaction reaches the store as a
                // single action.
                notificationDispatcher.notificationSender.commitActions(ImmutableList.of(userAction));
            }
        } else {
            int requestType = loggingRequest.requestType;
            Log.e("InteractionLoggger", new StringBuilder(41).append("Unknown logging request type: ").append(requestType).toString());
        }
    }

    /**
     * Queues the dismissal task on a non-UI thread, tells the calendar helper the entry is gone,
     * and only when notify is set dispatches for the entry with id 1.
     */
    @Override
    public final void dismissEntries(ProtoParcelable protoParcelable, boolean notify) {
        this.accessChecker.verifyCaller(getCallingUid());
        Entry entry = protoParcelable.getProto(Entry.class);
        ((TaskRunner) this.service.taskRunner.get()).runNonUiTask(new DismissedEntriesTask(this, "handleDismissedEntries", 1, 8, entry));
        ((CalendarEntryHelper) this.service.calendarEntryHelper.get()).onEntryRemoved(entry);
        if (notify) {
            ((NotificationDispatcher) this.service.notificationDispatcher.get()).dispatchForId(entry, 1);
        }
    }

    /**
     * The first parcelable is the entry being replaced and the second is its replacement.
     */
    @Override
    public final void replaceEntry(ProtoParcelable protoParcelable, ProtoParcelable protoParcelable2) {
        this.accessChecker.verifyCaller(getCallingUid());
        Entry entry = protoParcelable.getProto(Entry.class);
        Entry entry2 = protoParcelable2.getProto(Entry.class);
        ((NotificationDispatcher) this.service.notificationDispatcher.get()).dispatchForId(entry2, 1);
        // The replacement is passed as a one-element set, so the old entry is swapped for exactly
        // one new entry.
        this.service.entryProvider.replaceEntry(entry, ImmutableSet.of(entry2));
        ((CalendarEntryHelper) this.service.calendarEntryHelper.get()).onEntryRemoved(entry);
    }

    /**
     * Writes a bundle of typed values into the app's shared preferences through a single editor.
     */
    @Override
    public final void writePreferences(Bundle bundle) {
        this.accessChecker.verifyCaller(getCallingUid());
        SharedPreferences.Editor editor = ((PreferencesWrapper) this.service.preferences.get()).editPreferences();
        // The first character of each key gives the value type, the rest is the preference key.
        for (String str : bundle.keySet()) {
            // A key shorter than two characters has no room for both a type prefix and a name, so
            // it is logged and skipped while the other keys still apply.
            if (str.length() < 2) {
                Logger2.logMessage("SharedPreferencesContex", "Illegal key: %s", str);
            } else {
                String substring = str.substring(0, 1);
                String substring2 = str.substring(1);
                // Worked example: key "bfoo" stores boolean "foo", key "lbar" stores long "bar",
                // and key "rbaz" removes "baz" whatever value it carries.
                if ("b".equals(substring)) {
                    editor.putBoolean(substring2, bundle.getBoolean(str));
                } else if ("s".equals(substring)) {
                    editor.putString(substring2, bundle.getString(str));
                } else if ("i".equals(substring)) {
                    editor.putInt(substring2, bundle.getInt(str));
                } else if ("l".equals(substring)) {
                    editor.putLong(substring2, bundle.getLong(str));
                } else if ("f".equals(substring)) {
                    editor.putFloat(substring2, bundle.getFloat(str));
                } else if ("r".equals(substring)) {
                    editor.remove(substring2);
                } else {
                    // An unknown prefix is logged and that key is ignored; the loop continues.
                    Logger2.logUnexpected("SharedPreferencesContex", "Unrecognized prefix: %s", substring);
                }
            }
        }
        // One apply() after the loop commits every edit as a batch; apply writes asynchronously
        // and reports no failure to this caller.
        editor.apply();
    }

    /**
     * Converts each parcelable to a TrainingQuestionRef, keeping the input order, and returns
     * whatever lookupQuestions returns for that list.
     */
    @Override
    public final List submitTrainingAnswers(List list) {
        this.accessChecker.verifyCaller(getCallingUid());
        List list2 = Lists.newArrayListWithCapacity(list.size());
        for (ProtoParcelable parcelable : (List<ProtoParcelable>) list) {
            list2.add(parcelable.getProto(TrainingQuestionRef.class));
        }
        return ((TrainingQuestionManager) this.service.trainingQuestionManager.get()).lookupQuestions(list2);
    }

    @Override
    public final TrainingQuestion getTrainingQuestion(ProtoParcelable protoParcelable) {
        this.accessChecker.verifyCaller(getCallingUid());
        TrainingQuestionKey questionKey = protoParcelable.getProto(TrainingQuestionKey.class);
        return ((TrainingQuestionManager) this.service.trainingQuestionManager.get()).getQuestion(questionKey);
    }

    /**
     * Argument order is question key, then answer, then the entry the answer belongs to.
     */
    @Override
    public final void saveTrainingAnswer(ProtoParcelable protoParcelable, ProtoParcelable protoParcelable2, ProtoParcelable protoParcelable3) {
        this.accessChecker.verifyCaller(getCallingUid());
        TrainingQuestionKey questionKey = protoParcelable.getProto(TrainingQuestionKey.class);
        TrainingAnswer answer = protoParcelable2.getProto(TrainingAnswer.class);
        Entry entry = protoParcelable3.getProto(Entry.class);
        ((TrainingQuestionManager) this.service.trainingQuestionManager.get()).saveAnswer(questionKey, answer, entry);
    }

    /**
     * Schedules the upload to run with zero delay when the manager is not yet initialized or has
     * unsent changes; otherwise it does nothing.
     */
    @Override
    public final void sendTrainingAnswers() {
        this.accessChecker.verifyCaller(getCallingUid());
        TrainingQuestionManager trainingManager = (TrainingQuestionManager) this.service.trainingQuestionManager.get();
        if (!trainingManager.isInitialized() || trainingManager.isDirty()) {
            trainingManager.scheduler.schedule("send_training_answers", 0L);
        }
    }

    /**
     * The argument order here differs from saveTrainingAnswer: entry first, then question key,
     * then the ActionInfo.
     */
    @Override
    public final void recordTrainingAnswer(ProtoParcelable protoParcelable, ProtoParcelable protoParcelable2, ProtoParcelable protoParcelable3) {
        this.accessChecker.verifyCaller(getCallingUid());
        Entry entry = protoParcelable.getProto(Entry.class);
        TrainingQuestionKey questionKey = protoParcelable2.getProto(TrainingQuestionKey.class);
        ActionInfo actionInfo = protoParcelable3.getProto(ActionInfo.class);
        TrainingQuestionManager trainingManager = (TrainingQuestionManager) this.service.trainingQuestionManager.get();
        // The task is built from the manager's own request helper, clock and action store, so it
        // records through the same store the manager uses.
        new RecordTrainingAnswerTask(trainingManager.requestHelper, entry, actionInfo, trainingManager.clock, questionKey, trainingManager.actionStore).execute(new Void[0]);
    }

    @Override
    public final void resetLocationState() {
        this.accessChecker.verifyCaller(getCallingUid());
        ((LocationStateHelper) this.service.locationStateHelper.get()).reset();
    }

    /**
     * Starts a cached load; the AsyncResult is discarded, so the caller only triggers the fetch
     * and gets nothing back.
     */
    @Override
    public final void prefetchImage(Uri uri) {
        requestPrefetch(uri, false);
    }

    /**
     * Same as prefetchImage but asks the loader to bypass its cache.
     */
    @Override
    public final void prefetchImageNoCache(Uri uri) {
        requestPrefetch(uri, true);
    }

    private final void requestPrefetch(Uri uri, boolean noCache) {
        this.accessChecker.verifyCaller(getCallingUid());
        ((ImageLoader) this.service.imageLoader.get()).loadImage(uri, noCache);
    }

    /**
     * Loads through decodeBitmap with caching allowed, blocking until a Drawable is available.
     */
    @Override
    public final Bitmap loadBitmap(Uri uri, boolean useDefaultLoader) {
        return decodeBitmap(uri, false, useDefaultLoader);
    }

    @Override
    public final Bitmap loadBitmapNoCache(Uri uri, boolean useDefaultLoader) {
        return decodeBitmap(uri, true, useDefaultLoader);
    }

    /**
     * Shared by both bitmap loaders. useDefaultLoader picks imageLoader when true and
     * alternateImageLoader when false.
     */
    final Bitmap decodeBitmap(Uri uri, boolean noCache, boolean useDefaultLoader) {
        Bitmap bitmap = null;
        this.accessChecker.verifyCaller(getCallingUid());
        AsyncResult result = (useDefaultLoader ? (ImageLoader) this.service.imageLoader.get() : (ImageLoader) this.service.alternateImageLoader.get()).loadImage(uri, noCache);
        Drawable drawable;
        // A result that is already complete is read directly, so no callback or wait is needed.
        if (result.isDone()) {
            drawable = (Drawable) result.getResult();
        } else {
            // Otherwise a SettableFuture is handed to DrawableCallback and the binder thread
            // blocks on it until the load finishes.
            SettableFuture future = SettableFuture.create();
            result.addCallback(new DrawableCallback(this, future));
            try {
                drawable = (Drawable) future.get();
            } catch (ExecutionException | InterruptedException e) {
                Logger2.logWithCause("GoogleNowRemoteService", e, "Failed to get Drawable", new Object[0]);
                drawable = null;
            }
        }
        // Only a BitmapDrawable can be turned into a Bitmap; any other Drawable, or null, yields
        // null.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return bitmap;
    }

    /**
     * Privileged asynchronous load: returns at once and reports through imageCallback from
     * ImageLoadTask on the shared image executor.
     */
    @Override
    public final void loadImageAsync(Uri uri, boolean noCache, ImageCallback imageCallback) {
        this.accessChecker.verifyPrivilegedCaller(getCallingUid());
        // Locking on the service makes concurrent callers create at most one executor;
        // fetchRemoteImage guards fetcherExecutor with the same lock.
        synchronized (this.service) {
            if (this.service.imageExecutor == null) {
                this.service.imageExecutor = ((TaskExecutor) this.service.taskExecutor.get()).createExecutor("NowImageLoader", false);
            }
        }
        // Submitting happens outside the lock, so a slow task never holds up other callers waiting
        // on the service monitor.
        this.service.imageExecutor.execute(new ImageLoadTask(this, uri, noCache, imageCallback));
    }

    /**
     * Asks the registry for the image viewer module and returns without waiting for it to load.
     */
    @Override
    public final void openImageViewer() {
        this.accessChecker.verifyCaller(getCallingUid());
        ((ExtraDexRegistry) this.service.extraDexRegistry.get()).requestModule(ImageViewerModule.moduleKey);
    }

    /**
     * Builds the viewer's Intent for the given image list, with the index passed to createIntent
     * as its decimal string, e.g. 2 becomes "2".
     */
    @Override
    public final Intent getViewerIntent(List list, int i) {
        this.accessChecker.verifyCaller(getCallingUid());
        try {
            // Blocks until the image viewer module is loaded; a load failure surfaces as
            // DexLoadException.
            ImageViewer imageViewer = (ImageViewer) ExtraDexRegistry.awaitFuture(this.service.imageViewerLoader.loadAsync(), false);
            imageViewer.setImages(list);
            return imageViewer.createIntent(Integer.toString(i));
        } catch (DexLoadException e) {
            ((TaskRunner) this.service.taskRunner.get()).runUiTask(new ViewerErrorToastTask(this, "Show toast"));
            return null;
        }
    }

    /**
     * Requests the settings module from the registry and returns without waiting for it.
     */
    @Override
    public final void openSidekickSettings() {
        this.accessChecker.verifyCaller(getCallingUid());
        ((ExtraDexRegistry) this.service.extraDexRegistry.get()).requestModule(SidekickSettingsModule.moduleKey);
    }

    /**
     * Requests the training help module from the registry and returns without waiting for it.
     */
    @Override
    public final void openTrainingHelp() {
        this.accessChecker.verifyCaller(getCallingUid());
        ((ExtraDexRegistry) this.service.extraDexRegistry.get()).requestModule(TrainingHelpModule.moduleKey);
    }

    /**
     * Converts the ReminderData proto with flags read from the current config, schedules it and
     * returns the Boolean the scheduler puts in resultFuture.
     */
    @Override
    public final boolean scheduleReminder(ProtoParcelable protoParcelable) {
        this.accessChecker.verifyCaller(getCallingUid());
        Reminder reminder = Reminder.fromProto(protoParcelable.getProto(ReminderData.class), new RemindersConfigFlags((ConfigFlags) this.service.configFlags.get()));
        ResultFuture resultFuture = new ResultFuture();
        // The scheduler and its EntryActionLauncher are built once and stored on the service, so
        // later calls reuse them.
        if (this.service.reminderScheduler == null) {
            EntryActionLauncher entryActionLauncher = new EntryActionLauncher(this.service.getApplicationContext(), (SidekickRequestHelper) this.service.sidekickRequestHelper.get(), this.service.entryProvider, (Clock) this.service.audioEventBus.get(), (ExecutedUserActionStore) this.service.executedUserActionStore.get());
            this.service.reminderScheduler = new ReminderScheduler((LanguageChecker) this.service.languageChecker.get(), entryActionLauncher);
        }
        this.service.reminderScheduler.schedule(reminder, resultFuture);
        // Blocks the binder thread until the scheduler completes the future. Futures.getUnchecked
        // throws UncheckedExecutionException if the future failed, so a failure reaches the caller
        // as an exception, not as false.
        return ((Boolean) Futures.getUnchecked(resultFuture)).booleanValue();
    }

    /**
     * Looks for the entry's action of type 34 and, if found, starts EntryFlowTask with it; entries
     * without that action are ignored.
     */
    @Override
    public final void runEntryFlow(ProtoParcelable protoParcelable) {
        this.accessChecker.verifyCaller(getCallingUid());
        Entry entry = protoParcelable.getProto(Entry.class);
        ActionInfo action = ActionUtil.findAction(entry, 34);
        if (action != null) {
            new EntryFlowTask((SidekickRequestHelper) this.service.sidekickRequestHelper.get(), this.service.getApplicationContext(), entry, action, (Clock) this.service.audioEventBus.get(), (SidekickModule) this.service.sidekickModule.get(), (ExecutedUserActionStore) this.service.executedUserActionStore.get()).execute(new Void[0]);
        }
    }

    /**
     * Answers from FeatureChecker for the given feature id.
     */
    @Override
    public final boolean isFeatureEnabled(int i) {
        this.accessChecker.verifyCaller(getCallingUid());
        return ((FeatureChecker) this.service.featureChecker.get()).isEnabled(i);
    }

    /**
     * Invalidates the provider's entries, always with the argument false.
     */
    @Override
    public final void invalidateEntries() {
        this.accessChecker.verifyCaller(getCallingUid());
        this.service.entryProvider.invalidate(false);
    }

    /**
     * Kept only as a route to refreshEntriesNow with the fixed argument 45.
     */
    @Override
    @Deprecated
    public final void refreshEntries() {
        refreshEntriesNow(45);
    }

    /**
     * With flag 822 on, the sync manager from KatoModule receives the refresh, with i and false.
     * With it off, the entry provider cancels its current refresh and starts one with i.
     */
    @Override
    public final void refreshEntriesNow(int i) {
        this.accessChecker.verifyCaller(getCallingUid());
        if (((GsaConfigFlags) this.service.configFlags.get()).getBoolean(822)) {
            try {
                ((KatoModule) ((ExtraDexRegistry) this.service.extraDexRegistry.get()).getModule(KatoModule.MODULE_KEY)).getEntrySyncManager(this.service.getApplicationContext()).requestSync(i, false);
            } catch (DexLoadException e) {
                // A failed module load is logged and no refresh is started; the call does not fall
                // back to the entry provider.
                Logger2.logFailure("GoogleNowRemoteService", e, "Failed to initiate refresh", new Object[0]);
            }
        } else {
            this.service.entryProvider.cancelRefresh();
            this.service.entryProvider.refresh(i);
        }
    }

    /**
     * With flag 822 on, a sync is requested only for user-initiated calls whose interest names at
     * least one entry type. Other calls are just logged, and the sync is requested with fixed
     * reason 23.
     */
    @Override
    public final void refreshEntryType(ProtoParcelable protoParcelable, boolean userInitiated) {
        this.accessChecker.verifyCaller(getCallingUid());
        Interest interest = protoParcelable.getProto(Interest.class);
        if (((GsaConfigFlags) this.service.configFlags.get()).getBoolean(822)) {
            // An interest with no entry types is logged and dropped before userInitiated is even
            // looked at.
            if (interest.entryTypes.length == 0) {
                Logger2.logMessage("GoogleNowRemoteService", "Entry type restrict missing from interest");
            } else if (userInitiated) {
                try {
                    ((KatoModule) ((ExtraDexRegistry) this.service.extraDexRegistry.get()).getModule(KatoModule.MODULE_KEY)).getEntrySyncManager(this.service.getApplicationContext()).requestSyncForEntryTypes(23, interest.entryTypes);
                } catch (DexLoadException e) {
                    Logger2.logFailure("GoogleNowRemoteService", e, "Failed to initiate refresh", new Object[0]);
                }
            } else {
                Logger2.logMessage("GoogleNowRemoteService", "Expected user-initiated refresh");
            }
        } else {
            ((TriggerHandler) this.service.triggerHandler.get()).handleInterest(this.service.getApplicationContext(), interest, userInitiated);
        }
    }

    /**
     * Privileged. Sends one trigger either through the sync manager (reason 69, null last
     * argument) or wrapped in an interest for the trigger handler.
     */
    @Override
    public final void sendTrigger(ProtoParcelable protoParcelable) {
        this.accessChecker.verifyPrivilegedCaller(getCallingUid());
        Trigger trigger = protoParcelable.getProto(Trigger.class);
        if (((GsaConfigFlags) this.service.configFlags.get()).getBoolean(822)) {
            try {
                ArrayList triggers = Lists.newArrayList(new Trigger[]{trigger});
                ((KatoModule) ((ExtraDexRegistry) this.service.extraDexRegistry.get()).getModule(KatoModule.MODULE_KEY)).getEntrySyncManager(this.service.getApplicationContext()).requestSyncForTriggers(69, triggers, null);
            } catch (DexLoadException e) {
                Logger2.logFailure("GoogleNowRemoteService", e, "Failed to initiate refresh", new Object[0]);
            }
        } else {
            // The trigger is wrapped as the only trigger of an interest of type 1 and is always
            // passed as user initiated.
            Interest interest = new Interest().setInterestType(1);
            interest.triggers = new Trigger[]{trigger};
            ((TriggerHandler) this.service.triggerHandler.get()).handleInterest(this.service.getApplicationContext(), interest, true);
        }
    }

    /**
     * Sends an interactive lookup request built from the three strings and returns the
     * lookupResult wrapped as a ProtoParcelable, or null.
     */
    @Override
    public final ProtoParcelable queryServer(String queryText, String queryType, String queryScope) {
        this.accessChecker.verifyCaller(getCallingUid());
        LookupQuery lookupQuery = new LookupQuery();
        // Each null argument throws before any request is built, so nothing is sent for a partial
        // query.
        if (queryText == null) {
            throw new NullPointerException();
        }
        lookupQuery.queryText = queryText;
        // Bits 1, 2 and 4 mark queryText, queryType and queryScope as set, in that order.
        lookupQuery.bitField |= 1;
        if (queryType == null) {
            throw new NullPointerException();
        }
        lookupQuery.queryType = queryType;
        lookupQuery.bitField |= 2;
        if (queryScope == null) {
            throw new NullPointerException();
        }
        lookupQuery.queryScope = queryScope;
        lookupQuery.bitField |= 4;
        RequestPayload request = SidekickRequests.newRequest(4).setInteractive(true);
        request.lookupQuery = lookupQuery;
        ResponsePayload response = ((SidekickRequestHelper) this.service.sidekickRequestHelper.get()).sendLookupRequest(request);
        // A missing response or a response without lookupResult both give null, so callers cannot
        // tell the two apart.
        return (response == null || response.lookupResult == null) ? null : ProtoParcelable.create(response.lookupResult);
    }

    /**
     * Only checks the caller; it has no other effect.
     */
    @Override
    @Deprecated
    public final void legacyStartTracking(int i) {
        this.accessChecker.verifyCaller(getCallingUid());
    }

    /**
     * Only checks the caller; it has no other effect.
     */
    @Override
    @Deprecated
    public final void legacyStopTracking(int i) {
        this.accessChecker.verifyCaller(getCallingUid());
    }

    /**
     * Only checks the caller; it has no other effect.
     */
    @Override
    @Deprecated
    public final void legacyPause() {
        this.accessChecker.verifyCaller(getCallingUid());
    }

    /**
     * Only checks the caller; it has no other effect.
     */
    @Override
    @Deprecated
    public final void legacyResume() {
        this.accessChecker.verifyCaller(getCallingUid());
    }

    /**
     * Reports web history for the current account only; with no current account it logs and
     * returns false.
     */
    @Override
    public final boolean hasWebHistoryEnabled() {
        this.accessChecker.verifyCaller(getCallingUid());
        Account account = ((AccountProvider) this.service.accountProvider.get()).getCurrentAccount();
        if (account == null) {
            Logger2.logMessage("GoogleNowRemoteService", "No active account");
            return false;
        } else if (((SearchSettings) this.service.searchSettings.get()).isHistoryEnabled(account, HistoryType.WEB, true)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Privileged. Checks location settings for a request whose priority depends on flag 963 and
     * returns the resolution PendingIntent only when one is required.
     */
    @Override
    public final PendingIntent getLocationSettingsIntent() {
        PendingIntent pendingIntent;
        LocationSettingsResult locationSettingsResult = null;
        this.accessChecker.verifyPrivilegedCaller(getCallingUid());
        try {
            FixProvider fixProvider = (FixProvider) this.service.fixProvider.get();
            // 100: high accuracy, 102: balanced power accuracy.
            int priority = fixProvider.configFlags.getBoolean(963) ? 100 : 102;
            LocationSettingsRequest request = new LocationSettingsRequest.Builder().addLocationRequest(new LocationRequest().setPriority(priority)).build();
            // get() blocks the binder thread until the fix provider's settings check completes.
            locationSettingsResult = (LocationSettingsResult) fixProvider.submit(new CheckLocationSettingsCallable(fixProvider, request), "checkLocationSettings").get();
        } catch (ExecutionException e) {
            Logger2.logWithCause("GoogleNowRemoteService", e, "Error calling checkSettingsForBackgroundUpdates", new Object[0]);
            locationSettingsResult = null;
        } catch (InterruptedException e2) {
        }
        // Both an execution failure and an interruption leave the result null, and both lead to a
        // null return.
        if (locationSettingsResult == null) {
            pendingIntent = null;
        } else if (locationSettingsResult.fXf.fZy != 6) {
            // Status code 6 means the settings need a resolution by the user.
            Logger2.logMessage("GoogleNowRemoteService", "getLocationSettingsResolution does not require resolution: %d", Integer.valueOf(locationSettingsResult.fXf.fZy));
            pendingIntent = null;
        } else {
            // This branch is the only path that returns a non-null intent.
            pendingIntent = locationSettingsResult.fXf.aWs;
        }
        return pendingIntent;
    }

    /**
     * The bundle holds the single key CONFIGURATION_REMINDERS_ENABLED, taken from
     * RemindersAvailability.
     */
    @Override
    public final Bundle getConfigBundle() {
        this.accessChecker.verifyCaller(getCallingUid());
        Bundle bundle = new Bundle();
        bundle.putBoolean("CONFIGURATION_REMINDERS_ENABLED", ((RemindersAvailability) this.service.remindersAvailability.get()).isAvailable());
        return bundle;
    }

    /**
     * Starts NotificationRefreshService with an intent built for a one-entry set from the
     * application context.
     */
    @Override
    public final void scheduleNotificationRefresh(ProtoParcelable protoParcelable) {
        this.accessChecker.verifyCaller(getCallingUid());
        Entry entry = protoParcelable.getProto(Entry.class);
        Context applicationContext = this.service.getApplicationContext();
        applicationContext.startService(NotificationRefreshService.createIntent(applicationContext, ImmutableSet.of(entry)));
    }

    /**
     * Refreshes through IdlePredictor; the method takes no arguments and returns nothing.
     */
    @Override
    public final void refreshReminders() {
        this.accessChecker.verifyCaller(getCallingUid());
        ((IdlePredictor) this.service.idlePredictor.get()).refresh();
    }

    /**
     * Converts each parcelable to an ExecutedAction and commits them to the action store in one
     * call, keeping the input order.
     */
    @Override
    public final void saveEntries(List list) {
        this.accessChecker.verifyCaller(getCallingUid());
        List list2 = Lists.newArrayListWithCapacity(list.size());
        for (ProtoParcelable parcelable : (List<ProtoParcelable>) list) {
            list2.add(parcelable.getProto(ExecutedAction.class));
        }
        ((ExecutedUserActionStore) this.service.executedUserActionStore.get()).commitActions(list2);
    }

    /**
     * Builds a VIEW intent for the query's search URI; the intent is returned to the caller and
     * not started here.
     */
    @Override
    public final Intent getSearchIntent(String str) {
        this.accessChecker.verifyCaller(getCallingUid());
        return new Intent("android.intent.action.VIEW", SearchUris.forQuery(this.service.getApplicationContext(), str));
    }

    /**
     * Logs the action through logInteraction, then applies an EntryUpdateAction for the same entry
     * to the provider.
     */
    @Override
    public final void logAndRunAction(ProtoParcelable protoParcelable, int actionType) {
        this.accessChecker.verifyCaller(getCallingUid());
        Entry entry = protoParcelable.getProto(Entry.class);
        // The nested logInteraction repeats the caller check; it runs on the same binder thread,
        // so it sees the same uid.
        logInteraction(LoggingRequest.create(entry, actionType, null));
        this.service.entryProvider.applyUpdate(new EntryUpdateAction(entry));
    }

    /**
     * With remove set, clears the entry's matching type-1 action from the store. Otherwise it
     * queues a new type-1 action unless one for the same card is already pending.
     */
    @Override
    public final void updateEntryState(ProtoParcelable protoParcelable, boolean remove) {
        this.accessChecker.verifyCaller(getCallingUid());
        Entry entry = protoParcelable.getProto(Entry.class);
        if (remove) {
            NotificationDispatcher notificationDispatcher = (NotificationDispatcher) this.service.notificationDispatcher.get();
            ActionInfo entryActionInfo = notificationDispatcher.getEntryActionInfo(entry, 1);
            if (entryActionInfo != null) {
                notificationDispatcher.notificationSender.removeMatchingAction(entry, entryActionInfo);
            }
        } else {
            NotificationDispatcher notificationDispatcher = (NotificationDispatcher) this.service.notificationDispatcher.get();
            ActionInfo entryActionInfo = notificationDispatcher.getEntryActionInfo(entry, 1);
            if (entryActionInfo != null) {
                ExecutedUserActionStore executedUserActionStore = notificationDispatcher.notificationSender;
                ExecutedAction userAction = new LoggingEventBuilder(entry, entryActionInfo, executedUserActionStore.clock.currentTimeMillis()).build();
                // The check and the add share the pendingActions lock, so two concurrent calls for
                // the same entry still leave only one pending action.
                synchronized (executedUserActionStore.pendingActions) {
                    // Matching is by CardIdentity of the built action's entry together with the
                    // action info.
                    CardIdentity cardIdentity = CardIdentity.of(userAction.entry);
                    if (!executedUserActionStore.hasMatchingActionIn(executedUserActionStore.pendingActions, cardIdentity, entryActionInfo)) {
                        executedUserActionStore.pendingActions.add(userAction);
                    }
                }
            }
        }
    }

    /**
     * Same as getStaticMapBitmap but also requests the high-density rendering.
     */
    @Override
    @Deprecated
    public final Bitmap getStaticMapBitmapHighDensity(Location location, ProtoParcelable protoParcelable, boolean showMarker) {
        this.accessChecker.verifyCaller(getCallingUid());
        StaticMapOptionsBuilder buildMapOptions = buildMapOptions(location, protoParcelable);
        buildMapOptions.showMarker = showMarker;
        buildMapOptions.highDensity = true;
        return renderStaticMap(buildMapOptions.build());
    }

    /**
     * Builds options from the location and target, applies showMarker and renders at default
     * density.
     */
    @Override
    @Deprecated
    public final Bitmap getStaticMapBitmap(Location location, ProtoParcelable protoParcelable, boolean showMarker) {
        this.accessChecker.verifyCaller(getCallingUid());
        StaticMapOptionsBuilder buildMapOptions = buildMapOptions(location, protoParcelable);
        buildMapOptions.showMarker = showMarker;
        return renderStaticMap(buildMapOptions.build());
    }

    /**
     * Sets only the target and current location; callers add marker and density before building.
     */
    private final StaticMapOptionsBuilder buildMapOptions(Location location, ProtoParcelable protoParcelable) {
        StaticMapOptionsBuilder builder = StaticMapOptions.newBuilder();
        builder.target = protoParcelable.getProto(MapLocation.class);
        builder.currentLocation = LocationUtil.toProto(location);
        return builder;
    }

    /**
     * Returns the first action whose type equals actionType, or null when no action matches.
     */
    private final ActionInfo getEntryActionInfo(Entry entry, int actionType) {
        for (ActionInfo actionInfo : entry.actions) {
            if (actionInfo.type == actionType) {
                return actionInfo;
            }
        }
        return null;
    }

    /**
     * Also called by both deprecated map methods after their own check, so those paths verify the
     * caller twice.
     */
    @Override
    public final Bitmap renderStaticMap(StaticMapOptions staticMapOptions) {
        this.accessChecker.verifyCaller(getCallingUid());
        return ((StaticMapProvider) this.service.staticMapProvider.get()).render(staticMapOptions);
    }

    /**
     * Returns the static map provider's placeholder bitmap.
     */
    @Override
    public final Bitmap getStaticMapPlaceholder() {
        this.accessChecker.verifyCaller(getCallingUid());
        return ((StaticMapProvider) this.service.staticMapProvider.get()).getPlaceholder();
    }

    /**
     * Inserts the event through the calendar helper's context, with null as the last argument, and
     * returns the Uri that insertEvent gives back.
     */
    @Override
    public final Uri createCalendarEvent(long startTime, String title, long endTime, long reminderTime, String location) {
        this.accessChecker.verifyCaller(getCallingUid());
        CalendarEntryHelper calendarEntryHelper = (CalendarEntryHelper) this.service.calendarEntryHelper.get();
        return new CalendarEventInserter(calendarEntryHelper.context).insertEvent(startTime, title, endTime, reminderTime, location, null);
    }

    /**
     * Sends an interactive request built with 51 carrying the caller's QueryParams, and returns
     * queryResult wrapped as a ProtoParcelable or null.
     */
    @Override
    public final ProtoParcelable fetchQueryResponse(ProtoParcelable protoParcelable) {
        this.accessChecker.verifyCaller(getCallingUid());
        RequestPayload request = SidekickRequests.newRequest(51).setInteractive(true);
        request.queryParams = protoParcelable.getProto(QueryParams.class);
        ResponsePayload response = ((SidekickRequestHelper) this.service.sidekickRequestHelper.get()).sendQueryRequest(request);
        return (response == null || response.queryResult == null) ? null : ProtoParcelable.create(response.queryResult);
    }

    /**
     * Null from the store becomes a null return rather than an empty parcelable.
     */
    @Override
    public final ProtoParcelable getNotificationEntry(int i) {
        this.accessChecker.verifyCaller(getCallingUid());
        Entry entry = ((NotificationEntryStore) this.service.notificationEntryStore.get()).getEntry(i);
        return entry == null ? null : ProtoParcelable.create(entry);
    }

    /**
     * Returns the provider's current account, which may be null.
     */
    @Override
    public final Account getActiveAccount() {
        this.accessChecker.verifyCaller(getCallingUid());
        return ((AccountProvider) this.service.accountProvider.get()).getCurrentAccount();
    }

    /**
     * A missing current account name becomes "" so callers always receive a non-null string.
     */
    @Override
    public final String getAccountName() {
        this.accessChecker.verifyCaller(getCallingUid());
        String accountName = ((AccountProvider) this.service.accountProvider.get()).getCurrentAccountName();
        return accountName == null ? "" : accountName;
    }

    /**
     * Returns every account the provider knows.
     */
    @Override
    public final Account[] getAccounts() {
        this.accessChecker.verifyCaller(getCallingUid());
        return ((AccountProvider) this.service.accountProvider.get()).getAllAccounts();
    }

    /**
     * Posts the location toast only when runtime permissions are supported, ACCESS_COARSE_LOCATION
     * passes the check and the hint has not yet been shown.
     */
    @Override
    public final void showLocationPermissionHint() {
        this.accessChecker.verifyCaller(getCallingUid());
        if (((PermissionChecker) this.service.permissionChecker.get()).platformInfo.supportsRuntimePermissions() && ((PermissionChecker) this.service.permissionChecker.get()).checkPermission("android.permission.ACCESS_COARSE_LOCATION") && !((PreferencesWrapper) this.service.preferences.get()).getBoolean("location_permission_notification_shown", false)) {
            ((TaskRunner) this.service.taskRunner.get()).runUiTask(new LocationPermissionToastTask(this, "showLocationPermissionToast"));
            ((PreferencesWrapper) this.service.preferences.get()).editPreferences().setBoolean("location_permission_notification_shown", true).apply();
        }
    }

    /**
     * True only when the user preference and config flag 1109 are both on; either one off gives
     * false.
     */
    @Override
    public final boolean shouldUseCustomTabs() {
        this.accessChecker.verifyCaller(getCallingUid());
        boolean useCustomTabs = ((PreferencesWrapper) this.service.preferences.get()).getBoolean("use_custom_tabs", false);
        boolean customTabsAllowed = ((GsaConfigFlags) this.service.configFlags.get()).getBoolean(1109);
        return useCustomTabs && customTabsAllowed;
    }

    /**
     * Shows the custom tabs first-run toast once and then records that it was shown, as
     * showLocationPermissionHint does.
     */
    @Override
    public final void showCustomTabsFirstRunHint() {
        this.accessChecker.verifyCaller(getCallingUid());
        if (!((PreferencesWrapper) this.service.preferences.get()).getBoolean("has_custom_tabs_first_run_experience_shown", false)) {
            ((TaskRunner) this.service.taskRunner.get()).runUiTask(new CustomTabsToastTask(this, "showCustomTabsFirstRunExperienceToast"));
            ((PreferencesWrapper) this.service.preferences.get()).editPreferences().setBoolean("has_custom_tabs_first_run_experience_shown", true).apply();
        }
    }

    /**
     * Privileged; hands the query string to the request helper and returns its result unchanged.
     */
    @Override
    public final String resolveQuery(String str) {
        this.accessChecker.verifyPrivilegedCaller(getCallingUid());
        return ((SidekickRequestHelper) this.service.sidekickRequestHelper.get()).resolveQuery(str);
    }

    /**
     * Privileged. Only values 0 and 1 are accepted, and only while Now cards are to be shown;
     * anything else is ignored without a log.
     */
    @Override
    public final void setContainerVisibility(int i) {
        this.accessChecker.verifyPrivilegedCaller(getCallingUid());
        if ((i == 0 || i == 1) && ((NowOptInSettings) this.service.nowOptInSettings.get()).shouldShowNowCards()) {
            ((TaskRunner) this.service.taskRunner.get()).runNonUiTask(new ContainerVisibilityTask(this, "setContainerVisibility", 1, 12, i));
        }
    }

    /**
     * Privileged asynchronous fetch: FetcherRunnable on the lazily created fetcher executor
     * performs the request and reports to fetcherCallback.
     */
    @Override
    public final void fetchRemoteImage(Uri uri, byte[] bArr, boolean post, Map map, FetcherCallback fetcherCallback) {
        this.accessChecker.verifyPrivilegedCaller(getCallingUid());
        // Uses the same service lock as loadImageAsync, so concurrent callers create only one
        // fetcher executor.
        synchronized (this.service) {
            if (this.service.fetcherExecutor == null) {
                this.service.fetcherExecutor = ((TaskExecutor) this.service.taskExecutor.get()).createExecutor("NowFetcher", true);
            }
        }
        this.service.fetcherExecutor.execute(new FetcherRunnable((HttpEngine) this.service.httpEngine.get(), this.service.taskRunner, uri, bArr, post, map, fetcherCallback));
    }
}
