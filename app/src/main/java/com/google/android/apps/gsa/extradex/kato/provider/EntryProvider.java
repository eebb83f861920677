/*
 * Keeps the current tree of cards and entries, merges incoming updates into it, and tells the rest
 * of the app about the result. Full fetch results arrive through storeFetchResult and
 * applyResponse. Incremental updates come through applyEvaluatedEntries, updateTreeAndCards,
 * onCardsResponse and onEntriesAdded, and user or system events through refreshEntries callbacks.
 * Mutating methods read the tree from treeStore, edit it and write it back while holding treeLock,
 * which also guards the counters, timestamps and cached response metadata; refreshLock separately
 * guards the single pending delayed refresh. Once the lock is released, the usual order is to
 * flush queued broadcasts on entryDispatcher, reschedule trigger re-evaluation, notify
 * refreshCoordinator, persist under the entry_provider key and optionally post notifications.
 */
package com.google.android.apps.gsa.extradex.kato.provider;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import android.accounts.Account;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.Pair;

import com.google.android.apps.gsa.filestore.FileStore;
import com.google.android.apps.gsa.location.LocationProvider;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.ConfigManager;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.preferences.AccountConfigStore;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.common.ThreadChecks;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.experiments.FeatureTracker;
import com.google.android.apps.gsa.sidekick.main.entry.ChangeMatchFilter;
import com.google.android.apps.gsa.sidekick.main.entry.ChildEntriesEvent;
import com.google.android.apps.gsa.sidekick.main.entry.EntriesRefreshIntentService;
import com.google.android.apps.gsa.sidekick.main.entry.EntryActionEvent;
import com.google.android.apps.gsa.sidekick.main.entry.EntryChangeListener;
import com.google.android.apps.gsa.sidekick.main.entry.EntryChangeNotifier;
import com.google.android.apps.gsa.sidekick.main.entry.EntryController;
import com.google.android.apps.gsa.sidekick.main.entry.EntryRefreshEvent;
import com.google.android.apps.gsa.sidekick.main.entry.EntryTreeSource;
import com.google.android.apps.gsa.sidekick.main.entry.EntryVisibilityFilter;
import com.google.android.apps.gsa.sidekick.main.entry.ScheduleConfig;
import com.google.android.apps.gsa.sidekick.main.entry.SearchboxConfig2;
import com.google.android.apps.gsa.sidekick.main.entry.TriggerConditionReevaluationService;
import com.google.android.apps.gsa.sidekick.main.entry.TriggerEntryFilter;
import com.google.android.apps.gsa.sidekick.main.entry.TriggerEntryPredicate;
import com.google.android.apps.gsa.sidekick.main.entry.UriEvent;
import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;
import com.google.android.apps.gsa.sidekick.main.inject.NetworkStatus;
import com.google.android.apps.gsa.sidekick.main.inject.ProtoHolder;
import com.google.android.apps.gsa.sidekick.main.kato.KatoFlags;
import com.google.android.apps.gsa.sidekick.main.kato.RequestScheduleEvaluatorService;
import com.google.android.apps.gsa.sidekick.main.kato.tree.Component;
import com.google.android.apps.gsa.sidekick.main.kato.sync.SyncManager;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationCard;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationFactory;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationRefreshService;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationUtil;
import com.google.android.apps.gsa.sidekick.main.notifications.RefreshListener;
import com.google.android.apps.gsa.sidekick.main.notifications.TrackerStore;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerConditionEvaluator;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerConditionSchedulerService;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerConditionSet;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerRefreshRequester;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerScheduler;
import com.google.android.apps.gsa.sidekick.main.updates.RefreshCoordinator;
import com.google.android.apps.gsa.sidekick.main.updates.UpdateEvents;
import com.google.android.apps.gsa.sidekick.shared.util.CardIdentity;
import com.google.android.apps.gsa.sidekick.shared.util.CardOptions;
import com.google.android.apps.gsa.sidekick.shared.util.EntryTreeVisitor;
import com.google.android.apps.gsa.sidekick.shared.util.LoggingEventBuilder;
import com.google.android.apps.gsa.sidekick.shared.util.TreeCallback;
import com.google.android.apps.gsa.sidekick.shared.util.TreeStats;
import com.google.android.apps.sidekick.proto.CachedResponse;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.now.cards.CachedCard;
import com.google.protos.now.cards.CardReference;
import com.google.proto.sidekick.model.CardsResponse;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.model.EntryMeta;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.now.cards.EntryOverride;
import com.google.protos.sidekick.model.EntryData;
import com.google.sidekick.proto.entries.RankingInfo;
import com.google.proto.sidekick.model.EntryTree;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.proto.sidekick.model.EntryConfig;
import com.google.protos.now.cards.FetchResponse;
import com.google.proto.sidekick.model.ProviderSettings;
import com.google.protos.now.cards.TreeItem;
import com.google.protos.now.cards.TriggerRequest;
import com.google.protos.now.cards.UploadKeys;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.inject.Provider;

/**
 * Acts as entry controller, tree source and entry provider at once, so callers reach the same
 * locked state through any of these three interfaces.
 */
public class EntryProvider implements EntryController, EntryTreeSource, com.google.android.apps.gsa.sidekick.main.entry.EntryProvider {

    /**
     * Action templates that shouldHideEntry matches against executed and pending user actions.
     * Only their type field is set, so matching depends on that type alone as far as this class is
     * concerned.
     */
    static final ActionInfo typeRequest = new ActionInfo().setType(2);
    static final ActionInfo visibilityRequest = new ActionInfo().setType(23);
    static final ActionInfo relevanceRequest = new ActionInfo().setType(1);
    /**
     * Trigger request with request type 1, stamped by showNotification through
     * trackerStore.setTrigger on each entry of a non-priority notification it posts.
     */
    static final TriggerRequest freshnessRequest = new TriggerRequest().setRequestType(1);

    private final Clock clock;
    private final Context context;
    final RefreshCoordinator refreshCoordinator;

    private final PackageManager mPackageManager;
    /**
     * Lookup from entry id to entry read by getEntry. resetCaches clears it just before
     * cardUpdater walks the current tree; it is a plain HashMap, so it is only touched while
     * holding treeLock.
     */
    final Map entriesById;
    private final TaskRunner taskRunner;
    private final FileStore entryStore;
    private final TrackerStore trackerStore;
    private final LocationProvider locationProvider;
    private final ConfigManager configManager;
    private final AccountConfigStore preferences;
    private final FutureSource notificationFactoryProvider;
    private final SyncManager syncManager;
    private final TriggerScheduler triggerScheduler;
    public final EntryChangeNotifier entryDispatcher;
    private final EntryVisibilityFilter requestTracker;
    private final Provider networkStateProvider;
    private final TriggerRefreshRequester triggerEvaluatorFactory;
    private final ScheduleConfig scheduleConfig;
    private final ExtraDexRegistry eventLogger;
    private final GsaConfigFlags gsaConfigFlags;
    final KatoFlags flags;
    private final FeatureTracker featureTracker;
    private final Provider accountPreferences;
    private final ExecutedUserActionStore entryFilter;
    private final NowOptInSettings accountChecker;
    private final Provider notificationProvider;
    /**
     * Holds the tree itself. getCurrentTree, setCurrentTree and getEntryData all delegate here,
     * and the mutating methods of this class call them inside treeLock so that a read, edit and
     * write-back happen as one step.
     */
    private final Component treeStore;
    /**
     * Set by setSyncEnabled when all cached state is wiped and cleared again by applyResponse.
     * While it is set, isCacheValid rejects any stored response, whatever its age or account.
     */
    private final AtomicBoolean invalidated = new AtomicBoolean(false);

    /**
     * Starts at one. setAccount and refreshAccount count it down on their config-changed path;
     * hasEntries reports whether it has reached zero, and awaitInitialized blocks a background
     * thread until it does.
     */
    final CountDownLatch initializedLatch = new CountDownLatch(1);
    /**
     * Version number of the tree. It is bumped under treeLock on each tree change. getSnapshot
     * pairs it with the tree and storeFetchResult persists it, and applyResponse can restore a
     * stored value instead of bumping it.
     */
    private long changeCounter;
    /**
     * Guards the tree and every mutable field below it except refreshFuture. The methods here take
     * it again while already holding it, which works because Java monitors are reentrant.
     */
    final Object treeLock = new Object();
    final Object refreshLock = new Object();
    /**
     * Pending delayed refresh, guarded by refreshLock. A non-null value is what isRefreshScheduled
     * and refreshIfScheduled treat as "scheduled"; cancelPendingRefresh resets it to null.
     */
    ListenableFuture refreshFuture;

    /**
     * Wall-clock time of the last local edit to the tree. getLastSyncTime reports the later of
     * this and lastRefreshMillis.
     */
    private long lastChangeMillis;

    /**
     * Time at which the last fetch response was applied. setSyncEnabled zeroes it, so
     * getLastUpdateTime then returns 0 and isReady measures the age from the epoch.
     */
    long lastRefreshMillis;
    private String accountName;
    private ProviderSettings lastLocation;
    private Locale lastLocale;
    /**
     * Stored by applyResponse and returned unchanged by isOffline, while completeResponse is
     * returned by isDirty.
     */
    private boolean partialResponse;
    private boolean completeResponse;
    private UploadKeys uploadContextKeys;
    private String sessionId;
    /**
     * Request context of the last fetch. onCardsResponse copies it into newly added entries that
     * do not already carry bit 0x8000.
     */
    private byte[] contextBytes = null;
    /**
     * Records of the last response that had any, each paired with its extra data. It stays null
     * until such a response arrives and again after a wipe; getEntries returns it as is.
     */
    private List pendingEntries = null;
    /**
     * Cards known so far. applyResponse replaces the array and mergeCards combines it with new
     * cards by id. It is reset to an empty array rather than null, so getCachedCards does not
     * return null after a wipe.
     */
    private CachedCard[] cachedCards = new CachedCard[0];
    private EntryConfig cachedFeatures = null;

    /**
     * Set by setFirstRunDone. refreshIfEnabled only requests a refresh while it is true, although
     * it wipes state either way.
     */
    private boolean refreshEnabled = true;

    /**
     * Entries of the first root child whose group entry has type 102, rebuilt by applyResponse and
     * emptied by setSyncEnabled.
     */
    private ImmutableList entryIndex = ImmutableList.of();
    private final TreeCallback cardUpdater = new EntryIndexer(this);
    /**
     * Registered in the constructor with LocalBroadcastManager, so it only receives broadcasts
     * sent inside this process.
     */
    public final BroadcastReceiver dataReceiver = new EntryProvider$2(this);
    /**
     * Orders the root's children whenever appendEntries or replaceEntries inserts nodes.
     * Collections.sort is stable, so nodes that compare equal keep their existing relative order.
     */
    static final Comparator entryComparator = new EntryProvider$7();

    /**
     * Stores the collaborators and builds its own EntryChangeNotifier, so every broadcast this
     * class sends goes through one queue that callers must flush.
     */
    public EntryProvider(Clock clock, Context context, FileStore entryStore, TrackerStore trackerStore, LocationProvider locationProvider, ConfigManager configManager, TaskRunner taskRunner, AccountConfigStore preferences,
        FutureSource notificationFactoryProvider, TriggerScheduler triggerScheduler, EntryVisibilityFilter requestTracker, Provider networkStateProvider, TriggerRefreshRequester triggerEvaluatorFactory,
        ScheduleConfig scheduleConfig, ExtraDexRegistry eventLogger, GsaConfigFlags gsaConfigFlags, KatoFlags flags, FeatureTracker featureTracker, ExecutedUserActionStore entryFilter,
        RefreshCoordinator refreshCoordinator, NowOptInSettings accountChecker, Provider accountPreferences, Provider notificationProvider,
        SyncManager syncManager, Component treeStore) {
        this.clock = clock;
        this.context = context;
        // Fetched once and handed to every TriggerEntryFilter created here.
        mPackageManager = this.context.getPackageManager();
        this.entryStore = entryStore;
        this.trackerStore = trackerStore;
        this.locationProvider = locationProvider;
        this.configManager = configManager;
        this.taskRunner = taskRunner;
        this.preferences = preferences;
        this.notificationFactoryProvider = notificationFactoryProvider;
        this.triggerScheduler = triggerScheduler;
        entryDispatcher = new EntryChangeNotifier(this.context, this.taskRunner);
        this.requestTracker = requestTracker;
        this.networkStateProvider = networkStateProvider;
        this.triggerEvaluatorFactory = triggerEvaluatorFactory;
        this.scheduleConfig = scheduleConfig;
        this.eventLogger = eventLogger;
        this.gsaConfigFlags = gsaConfigFlags;
        this.flags = flags;
        this.featureTracker = featureTracker;
        this.syncManager = syncManager;
        this.treeStore = treeStore;
        this.accountPreferences = accountPreferences;
        this.entryFilter = entryFilter;
        this.refreshCoordinator = refreshCoordinator;
        this.notificationProvider = notificationProvider;
        this.accountChecker = accountChecker;
        entriesById = new HashMap();
        // Registering here means the receiver is active as soon as the object exists, before any
        // account has been set.
        LocalBroadcastManager.getInstance(context).registerReceiver(dataReceiver, new IntentFilter("com.google.android.apps.sidekick.DATA_BACKEND_VERSION_STORE"));
    }

    /**
     * Takes one of three paths. If the account's config has changed, it opens initializedLatch and
     * forces a wipe-and-refresh with trace 31 without reading storage. If the name matches the
     * current account, it does nothing. Otherwise it records the new name and asynchronously reads
     * the stored entry_provider record with a callback built for this account.
     */
    public final void setAccount(Account account) {
        if (accountChecker.hasConfigChanged(account)) {
            // Opening the latch first lets threads parked in awaitInitialized continue, because
            // this path never loads a stored tree.
            initializedLatch.countDown();
            refreshIfEnabled(31);
            return;
        }

        synchronized (treeLock) {
            // accountName starts as null, so the first call always falls through. Checking and
            // assigning inside treeLock means that two concurrent calls for the same account start
            // only one read.
            if (account.name.equals(accountName)) {
                return;
            }
            accountName = account.name;
        }

        // The read runs outside treeLock; whatever the callback does with the stored record
        // happens later, on the FileStore's schedule.
        entryStore.read("entry_provider", new EntryProvider$3(this, account));
    }

    /**
     * Follows the same steps as setAccount: a forced refresh on a config change, an early return
     * for the same account, and otherwise a stored-record read for a new account.
     */
    public final void refreshAccount(Account account) {
        if (accountChecker.hasConfigChanged(account)) {
            initializedLatch.countDown();
            refreshIfEnabled(31);
            return;
        }

        synchronized (treeLock) {
            if (account.name.equals(accountName)) {
                return;
            }
            accountName = account.name;
        }

        entryStore.read("entry_provider", new EntryProvider$3(this, account));
    }

    /**
     * Accepts a stored response only when all of these hold: no wipe has happened since the last
     * applied response, the account name matches, the age lies within zero and
     * getCacheTimeoutMillis inclusive, and the experiment ids match. For example, with a two-day
     * timeout, a response fetched 47 hours ago passes the age check and one fetched 49 hours ago
     * fails it.
     */
    final boolean isCacheValid(CachedResponse cachedResponse, Account account) {
        long age = clock.currentTimeMillis() - cachedResponse.fetchTimeMillis;
        if (invalidated.get()) {
            return false;
        }
        if (!cachedResponse.accountName.equals(account.name)) {
            return false;
        }
        // A negative age means fetchTimeMillis lies in the future, for instance after the device
        // clock moved back, and such a response is rejected too.
        if (age < 0L || age > getCacheTimeoutMillis()) {
            return false;
        }
        // The cached response is only usable if it was fetched with the same set of experiment ids.
        int[] cachedIds = cachedResponse.experimentIds;
        int[] currentIds = featureTracker.getExperimentIds();
        // After the length check, both arrays are sorted so the ids compare as multisets: cached
        // {3,1} matches current {1,3}, but {1,1} does not match {1,3}. The cached array is cloned
        // before sorting so the stored message keeps its order.
        if (cachedIds.length != currentIds.length) {
            return false;
        }
        Arrays.sort(currentIds);
        int[] sortedCachedIds = cachedIds.clone();
        Arrays.sort(sortedCachedIds);
        return Arrays.equals(currentIds, sortedCachedIds);
    }

    public final void setFirstRunDone(boolean flag) {
        refreshEnabled = flag;
    }

    /**
     * Does nothing for a null or empty collection. Otherwise it turns the non-null entries into a
     * set of identities, so duplicates collapse, and runs a ChangeMatchFilter with its flag set to
     * true over the current tree. The flush then sends whatever broadcasts that filter queued.
     */
    public final void onEntriesRemoved(Collection collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        Set set = Sets.newHashSetWithExpectedSize(collection.size());
        for (Entry entry : (Collection<Entry>) collection) {
            if (entry != null) {
                set.add(CardIdentity.forEntry(entry));
            }
        }

        refreshEntries(new ChangeMatchFilter(entryDispatcher, set, true));
        entryDispatcher.flush();
    }

    /**
     * The tree edit is driven by a UriEvent for this uri. The runnable, when given, runs on the
     * calling thread after the flush, and it runs even when there is no tree and the edit did
     * nothing.
     */
    public final void handleUri(Uri uri, Runnable runnable) {
        refreshEntries(new UriEvent(entryDispatcher, uri));
        entryDispatcher.flush();
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Blocks until the notification factory future completes. If loading fails with a
     * StorageException, the event is logged and dropped without touching the tree.
     */
    public final void handleNotificationEvent(int i) {
        try {
            NotificationFactory factory = (NotificationFactory) ExtraDexRegistry.awaitFuture(notificationFactoryProvider.getFuture(), false);
            refreshEntries(new UriEvent(entryDispatcher, i, factory));
            entryDispatcher.flush();
        } catch (StorageException e) {
            Logger2.e("EntryProvider", e, "Failed to load notification factory, disk full", new Object[0]);
        }
    }

    /**
     * The collection must be non-null because its size is read at once; null children inside it
     * are skipped. The parent's identity and the children's identities drive a ChildEntriesEvent
     * over the tree.
     */
    public final void onEntryChildren(Entry entry, Collection collection) {
        Set set = Sets.newHashSetWithExpectedSize(collection.size());
        for (Entry child : (Collection<Entry>) collection) {
            if (child != null) {
                set.add(CardIdentity.forEntry(child));
            }
        }

        CardIdentity identity = CardIdentity.forEntry(entry);
        refreshEntries(new ChildEntriesEvent(entryDispatcher, identity, set));
        entryDispatcher.flush();
    }

    public final void onEntryAction(SearchboxConfig2 searchboxconfig2) {
        refreshEntries(new EntryActionEvent(entryDispatcher, searchboxconfig2));
        entryDispatcher.flush();
    }

    /** Refreshes the entries with no change of their own to the tree. */
    @Override
    public void refreshEntries() {
        // Even with this empty callback, refreshWithLocation still bumps changeCounter, re-runs
        // trigger evaluation and expiry, and persists the tree whenever one exists.
        refreshEntries(tree -> {});
    }

    /**
     * The location source depends on the thread. On the main thread only the last known location
     * is used; any other thread asks the provider for its best location.
     */
    private void refreshEntries(TreeCallback treecallback) {
        Location location;
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            location = locationProvider.getBestLocation();
        }
        else {
            location = locationProvider.getLastKnownLocation();
        }

        refreshWithLocation(location, nowSeconds(), treecallback);
    }

    /**
     * Central edit path. Under treeLock, it applies the callback to the current tree, writes it
     * back, bumps changeCounter and builds a prioritized evaluator, which also removes expired
     * entries. With no tree, nothing changes and nothing is scheduled. The time argument is in
     * seconds.
     */
    private void refreshWithLocation(Location location, long l, TreeCallback treecallback) {
        boolean refreshed = false;
        EntryTree tree = null;
        TriggerEntryFilter triggerfilter = null;

        synchronized (treeLock) {
            tree = getCurrentTree();
            if (tree != null) {
                treecallback.applyTo(tree);
                setCurrentTree(tree);
                changeCounter++;
                lastChangeMillis = clock.currentTimeMillis();
                refreshed = true;
            }
            if (tree != null) {
                triggerfilter = buildPrioritizedEvaluator(tree, location, l);
            }
        }

        // Scheduling, coordinator notice and persistence run after treeLock is released, so alarm
        // and geofence work never holds up other tree readers.
        if (refreshed && triggerfilter != null) {
            scheduleTriggerReevaluation(triggerfilter);
            refreshCoordinator.onTreeChanged();
            notifyEntriesChanged();
        }
    }

    /**
     * Asks the FileStore to update the entry_provider record through a callback bound to this
     * provider.
     */
    private void notifyEntriesChanged() {
        entryStore.update("entry_provider", new EntryProvider$4(this));
    }

    /**
     * Reports only whether initializedLatch has opened, not whether the tree holds any entries.
     */
    public final boolean hasEntries() {
        return initializedLatch.getCount() == 0L;
    }

    /**
     * Must run off the main thread. Any throwable from the wait, including InterruptedException,
     * is rethrown unchecked through sneakyThrow.
     */
    public final void awaitInitialized() {
        try {
            ThreadChecks.assertBackgroundThread();
            initializedLatch.await();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Reading the tree and changeCounter inside one treeLock section guarantees that the pair
     * describes the same state.
     */
    public final Pair getSnapshot() {
        synchronized (treeLock) {
            return new Pair(getEntryData(), Long.valueOf(changeCounter));
        }
    }

    @Override
    public final EntryTree getEntryData() {
        return treeStore.getEntryData();
    }

    private EntryTree getCurrentTree() {
        return treeStore.getCurrentTree();
    }

    private void setCurrentTree(EntryTree entrytree) {
        treeStore.setCurrentTree(entrytree);
    }

    /**
     * Wipes all cached state and the stored record. When called with false while the network is
     * down, it logs and returns without touching anything; with true, it wipes regardless of
     * network state. Every caller in this class passes false.
     */
    public final void setSyncEnabled(boolean syncEnabled) {
        if (!syncEnabled && !((NetworkStatus) networkStateProvider.get()).isNetworkAvailable())
        {
            Logger2.w("EntryProvider", "Network not available. Skipping invalidate.", new Object[0]);
            return;
        }

        synchronized (treeLock) {
            // Zeroing the refresh time and setting invalidated together make isReady and
            // isCacheValid treat the provider as stale until the next applyResponse.
            lastRefreshMillis = 0L;
            setCurrentTree(null);
            changeCounter++;
            contextBytes = null;
            pendingEntries = null;
            cachedFeatures = null;
            lastLocation = null;
            lastLocale = null;
            uploadContextKeys = null;
            sessionId = null;
            // An empty array rather than null keeps getCachedCards and mergeCards working without
            // null checks on the caller side.
            cachedCards = new CachedCard[0];
            entryIndex = ImmutableList.of();
            invalidated.set(true);
        }

        EntryChangeNotifier dispatcher = entryDispatcher;
        // The notifier's own lock is taken only after treeLock has been released, so this method
        // never holds both at once.
        synchronized (dispatcher.mLock) {
            dispatcher.invalidated = true;
        }
        // Queues a broadcast of type 1 with no payload; the flush on the next line sends it.
        dispatcher.queueBroadcast(1, null);
        entryDispatcher.flush();
        refreshCoordinator.onTreeChanged();
        // The stored record is deleted last, after listeners have been told the data is gone.
        entryStore.delete("entry_provider");
    }

    /**
     * Order matters: wipe first, then drop any pending delayed refresh so that it cannot fire a
     * second time, then request a refresh at once.
     */
    public final void invalidateAndRefresh(int i) {
        setSyncEnabled(false);
        cancelPendingRefresh();
        requestRefresh(i);
    }

    /**
     * Always attempts the wipe, even when refreshEnabled is false. Under config flag 822 a pending
     * delayed refresh is left in place; that is the same flag that makes requestRefresh go through
     * syncManager instead of the refresh service.
     */
    final void refreshIfEnabled(int i) {
        setSyncEnabled(false);

        if (refreshEnabled) {
            if (!flags.configFlags.getBoolean(822)) {
                cancelPendingRefresh();
            }

            requestRefresh(i);
        }
    }

    /**
     * Wipes state, then replaces any pending delayed refresh with a new one that runs 10000 ms
     * later on a background thread. cancelPendingRefresh takes refreshLock again, which the
     * reentrant monitor allows.
     */
    public final void scheduleDelayedRefresh(int requestType) {
        setSyncEnabled(false);
        synchronized (refreshLock) {
            DelayedRefresh delayedrefresh = new DelayedRefresh(this, requestType);
            cancelPendingRefresh();
            refreshFuture = taskRunner.runNonUiDelayed(delayedrefresh, 10000L);
        }
    }

    /**
     * Acts only when a delayed refresh is pending, turning it into an immediate one.
     * invalidateAndRefresh runs while refreshLock is held, and its own cancel step re-enters that
     * lock.
     */
    public final void refreshIfScheduled(int i) {
        synchronized (refreshLock) {
            if (refreshFuture != null) {
                invalidateAndRefresh(i);
            }
        }
    }

    /**
     * cancel(false) does not interrupt a refresh that has already started; it only stops one that
     * has not begun.
     */
    public final void cancelPendingRefresh() {
        synchronized (refreshLock) {
            if (refreshFuture != null) {
                refreshFuture.cancel(false);
                refreshFuture = null;
            }
        }
    }

    public final long getLastUpdateTime() {
        synchronized (treeLock) {
            return lastRefreshMillis;
        }
    }

    /**
     * For example, with a fetch at time 1000 and a local edit at time 1500, the reported sync time
     * is 1500.
     */
    public final long getLastSyncTime() {
        synchronized (treeLock) {
            return Math.max(lastRefreshMillis, lastChangeMillis);
        }
    }

    /**
     * Merges a separately evaluated tree into the current one. It collects the entries,
     * single-entry groups and multi-child groups of the incoming tree, plus trigger references
     * from its items, then drops hidden content, merges what matches, and inserts what is left
     * over. The cards are merged and the caches reset in every case, even when there was nothing
     * to merge.
     */
    public final void applyEvaluatedEntries(EntryTree entrytree, CachedCard cachedcard[]) {
        List list = ImmutableList.of();
        List list1 = ImmutableList.of();
        List list2 = ImmutableList.of();
        Map map = Maps.newHashMap();

        Location location = locationProvider.getBestLocation();
        long seconds = nowSeconds();

        // Runs one trigger-evaluation pass over the incoming tree before its contents are
        // collected.
        buildTriggerEvaluator(entrytree, location, seconds);

        if (entrytree.root != null) {
            EntryCollector entrycollector = new EntryCollector();
            entrycollector.visit(entrytree);
            list = entrycollector.entries;
            list1 = entrycollector.singleGroups;
            list2 = entrycollector.multiGroups;
        }

        // Only items with a trigger condition and a status whose code is not 3 contribute.
        // References are keyed by id, so a later item with the same id replaces an earlier one.
        for (TreeItem item : entrytree.items) {
            if (item.triggerCondition != null
                    && item.status != null
                    && item.status.code != 3) {
                CardReference reference = item.triggerCondition;
                if (reference.hasId()) {
                    map.put(reference.id, reference);
                }
            }
        }

        // When there are neither entries nor trigger references, the method skips straight to
        // merging cards.
        if (!list.isEmpty() || !map.isEmpty()) {

            Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext()) break;
                Entry entry = (Entry) iterator.next();
                if (shouldHide(entry)) {
                    iterator.remove();
                }
            } while (true);

            Iterator iterator1 = list2.iterator();
            do {
                if (!iterator1.hasNext()) break;
                EntryTreeNode entrygroup = (EntryTreeNode) iterator1.next();

                // k counts the children left empty after filtering. Those slots are nulled and
                // then compacted. For example, three children with two emptied give a new array of
                // one, and three emptied remove the whole group from the list.
                int k = 0;
                for (int l = 0; l < entrygroup.children.length; l++) {
                    EntryTreeNode groupnested = entrygroup.children[l];
                    groupnested.entries = filterEntries(groupnested.entries);
                    if (groupnested.entries.length == 0) {
                        k++;
                        entrygroup.children[l] = null;
                    }
                }

                if (k == entrygroup.children.length) {
                    iterator1.remove();
                } else if (k > 0) {
                    EntryTreeNode aentrygroup[] = new EntryTreeNode[entrygroup.children.length - k];
                    int l = 0;
                    EntryTreeNode aentrygroup1[] = entrygroup.children;
                    int j1 = aentrygroup1.length;
                    int i1 = 0;
                    do {
                        if (i1 >= j1) {
                            break;
                        }
                        EntryTreeNode entrygroup1 = aentrygroup1[i1];
                        if (entrygroup1 != null) {
                            aentrygroup[l++] = entrygroup1;
                        }
                        i1++;
                    } while (true);
                    entrygroup.children = aentrygroup;
                }
            } while (true);

            // Whatever the merger leaves in its remaining lists after being applied is inserted
            // into the tree further down.
            EntryMerger entrymerger = new EntryMerger(entryDispatcher, list, list1, list2, map, true);
            // Going through refreshWithLocation gives the merge the usual counter bump, trigger
            // rescheduling and persistence. With no current tree the merger is never applied, and
            // the insertion block below also finds no tree.
            refreshWithLocation(location, seconds, entrymerger);
            if (!entrymerger.remainingEntries.isEmpty() || !entrymerger.remainingOther.isEmpty() || !entrymerger.remainingGroups.isEmpty()) {
                boolean flag = false;

                synchronized (treeLock) {
                    EntryTree currentTree = getCurrentTree();
                    if (currentTree != null) {
                        // Groups are inserted first. Each entry and child node inside them is then
                        // removed from the other remaining lists so that it is not inserted a
                        // second time.
                        flag |= replaceEntries(entrymerger.remainingGroups, currentTree.root);
                        Iterator iterator2 = entrymerger.remainingGroups.iterator();
                        do {
                            if (!iterator2.hasNext()) break;
                            Iterator iterator6 = Arrays.asList(((EntryTreeNode) iterator2.next()).children).iterator();
                            while (iterator6.hasNext()) {
                                EntryTreeNode child = (EntryTreeNode) iterator6.next();
                                for (Iterator iterator8 = Arrays.asList(child.entries).iterator(); iterator8.hasNext();) {
                                    Entry childEntry = (Entry) iterator8.next();
                                    entrymerger.remainingEntries.remove(childEntry);
                                }

                                entrymerger.remainingOther.remove(child);
                            }
                        } while (true);
                        // Single nodes go in next, after the same de-duplication against
                        // remainingEntries.
                        flag |= replaceEntries(entrymerger.remainingOther, currentTree.root);
                        Iterator iterator3 = entrymerger.remainingOther.iterator();
                        while (iterator3.hasNext()) {
                            EntryTreeNode entrygroup2 = (EntryTreeNode) iterator3.next();
                            Iterator iterator7 = Arrays.asList(entrygroup2.entries).iterator();
                            while (iterator7.hasNext()) {
                                Entry groupEntry = (Entry) iterator7.next();
                                entrymerger.remainingEntries.remove(groupEntry);
                            }
                        }

                        List list4 = Lists.newArrayList();
                        for (Iterator iterator4 = entrymerger.remainingEntries.iterator(); iterator4
                                .hasNext();) {
                            Entry entry3 = (Entry) iterator4.next();
                            // Placeholders are never inserted as stand-alone nodes; each other
                            // remaining entry becomes a one-entry node.
                            if (!entry3.isPlaceholder) {
                                EntryTreeNode entrygroup3 = new EntryTreeNode();
                                entrygroup3.entries = (new Entry[] { entry3 });
                                list4.add(entrygroup3);
                            }
                        }

                        flag |= appendEntries(list4, currentTree.root);
                        lastChangeMillis = clock.currentTimeMillis();
                        setCurrentTree(currentTree);
                        changeCounter++;
                    }
                }

                // addRefresh is queued only when an inserted node actually carries entries, as
                // reported by replaceEntries and appendEntries.
                if (flag) {
                    entryDispatcher.addRefresh(null);
                }
            }

            entryDispatcher.flush();
            // Config flag 834 suppresses notification posting on this path and on the other update
            // paths.
            if (!gsaConfigFlags.getBoolean(834)) {
                showNotifications((RefreshListener) notificationProvider.get());
            }
        }

        synchronized (treeLock) {
            // Cards are merged under treeLock even when no entries were merged.
            if (cachedcard != null) {
                mergeCards(cachedcard);
            }
        }
        resetCaches();
    }

    /**
     * Caller must hold treeLock. Old and new cards are keyed by id, and a new card replaces an old
     * one with the same id. LongSparseArray keeps its keys in ascending order, so old ids [5,2]
     * merged with new ids [2,9] give [2 (new), 5, 9].
     */
    private void mergeCards(CachedCard cachedcard[]) {

        LongSparseArray cardsById = new LongSparseArray();
        int i;
        CachedCard card;
        if (cachedCards != null) {
            CachedCard acachedcard[] = cachedCards;
            i = acachedcard.length;
            for (int j = 0; j < i; j++) {
                card = acachedcard[j];
                cardsById.put(card.id, card);
            }

        }
        CachedCard acachedcard1[] = cachedcard;
        int k = acachedcard1.length;
        for (i = 0; i < k; i++) {
            CachedCard newCard = acachedcard1[i];
            cardsById.put(newCard.id, newCard);
        }

        cachedCards = new CachedCard[cardsById.size()];
        i = 0;
        while (i < cachedCards.length) {
            cachedCards[i] = (CachedCard) cardsById.valueAt(i);
            i++;
        }
    }

    /**
     * Follows the same steps as applyEvaluatedEntries. The one difference is that the matching
     * step uses a PartialEntryMerger instead of an EntryMerger, so whatever it leaves in its
     * remaining lists is what gets inserted afterwards.
     */
    public final void updateTreeAndCards(EntryTree entrytree, CachedCard cachedcard[]) {
        List list = ImmutableList.of();
        List list1 = ImmutableList.of();
        List list2 = ImmutableList.of();
        Map map = Maps.newHashMap();

        Location location = locationProvider.getBestLocation();
        long seconds = nowSeconds();

        buildTriggerEvaluator(entrytree, location, seconds);

        if (entrytree.root != null) {
            EntryCollector entrycollector = new EntryCollector();
            entrycollector.visit(entrytree);
            list = entrycollector.entries;
            list1 = entrycollector.singleGroups;
            list2 = entrycollector.multiGroups;
        }

        for (TreeItem treeitem : entrytree.items) {
            if (treeitem.triggerCondition != null
                    && treeitem.status != null
                    && treeitem.status.code != 3) {
                CardReference reference = treeitem.triggerCondition;
                if (reference.hasId()) {
                    map.put(reference.id, reference);
                }
            }
        }

        // With neither entries nor trigger references, only the cards are merged and the caches
        // reset.
        if (!list.isEmpty() || !map.isEmpty()) {

            Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext()) break;
                Entry entry = (Entry) iterator.next();
                if (shouldHide(entry)) {
                    iterator.remove();
                }
            } while (true);

            Iterator iterator1 = list2.iterator();
            do {
                if (!iterator1.hasNext()) break;
                EntryTreeNode entrygroup = (EntryTreeNode) iterator1.next();

                int l = 0;
                for (int i1 = 0; i1 < entrygroup.children.length; i1++) {
                    EntryTreeNode groupnested = entrygroup.children[i1];
                    groupnested.entries = filterEntries(groupnested.entries);
                    if (groupnested.entries.length == 0) {
                        l++;
                        entrygroup.children[i1] = null;
                    }
                }

                if (l == entrygroup.children.length) {
                    iterator1.remove();
                }
                else if (l > 0) {
                    EntryTreeNode aentrygroup[] = new EntryTreeNode[entrygroup.children.length - l];
                    int i1 = 0;
                    EntryTreeNode aentrygroup1[] = entrygroup.children;
                    int i2 = aentrygroup1.length;
                    int k1 = 0;
                    do {
                        if (k1 >= i2) {
                            break;
                        }
                        EntryTreeNode entrygroup1 = aentrygroup1[k1];
                        if (entrygroup1 != null) {
                            aentrygroup[i1++] = entrygroup1;
                        }
                        k1++;
                    } while (true);
                    entrygroup.children = aentrygroup;
                }
            } while (true);

            // The partial merger is applied through refreshWithLocation, so the tree edit, counter
            // bump and trigger rescheduling happen exactly as on the full-merge path.
            final PartialEntryMerger entrymerger = new PartialEntryMerger(entryDispatcher, list, list1, list2, map, true);
            refreshWithLocation(location, seconds, entrymerger);


            if (!entrymerger.remainingEntries.isEmpty() || !entrymerger.remainingOther.isEmpty() || !entrymerger.remainingGroups.isEmpty()) {
                boolean flag = false;

                synchronized (treeLock) {
                    EntryTree currentTree = getCurrentTree();
                    if (currentTree != null) {
                        flag |= replaceEntries(entrymerger.remainingGroups, currentTree.root);
                        Iterator iterator2 = entrymerger.remainingGroups.iterator();

                        do {
                            if (!iterator2.hasNext()) break;

                            Iterator iterator6 = Arrays.asList(((EntryTreeNode) iterator2.next()).children).iterator();
                            while (iterator6.hasNext()) {
                                EntryTreeNode child = (EntryTreeNode) iterator6.next();
                                for (Iterator iterator8 = Arrays.asList(child.entries).iterator(); iterator8.hasNext();) {
                                    Entry childEntry = (Entry) iterator8.next();
                                    entrymerger.remainingEntries.remove(childEntry);
                                }

                                entrymerger.remainingOther.remove(child);
                            }
                        } while (true);
                        flag |= replaceEntries(entrymerger.remainingOther, currentTree.root);
                        Iterator iterator3 = entrymerger.remainingOther.iterator();
                        while (iterator3.hasNext()) {
                            EntryTreeNode entrygroup2 = (EntryTreeNode) iterator3.next();
                            Iterator iterator7 = Arrays.asList(entrygroup2.entries).iterator();
                            while (iterator7.hasNext()) {
                                Entry groupEntry = (Entry) iterator7.next();
                                entrymerger.remainingEntries.remove(groupEntry);
                            }
                        }

                        // As on the full-merge path, leftover non-placeholder entries are wrapped
                        // one per node and appended.
                        List list4 = Lists.newArrayList();
                        for (Iterator iterator4 = entrymerger.remainingEntries.iterator(); iterator4
                                .hasNext();) {
                            Entry entry3 = (Entry) iterator4.next();
                            if (!entry3.isPlaceholder) {
                                EntryTreeNode entrygroup3 = new EntryTreeNode();
                                entrygroup3.entries = (new Entry[] { entry3 });
                                list4.add(entrygroup3);
                            }
                        }

                        flag |= appendEntries(list4, currentTree.root);
                        lastChangeMillis = clock.currentTimeMillis();
                        setCurrentTree(currentTree);
                        changeCounter++;
                    }
                }

                if (flag) {
                    entryDispatcher.addRefresh(null);
                }
            }

            entryDispatcher.flush();
            if (!gsaConfigFlags.getBoolean(834)) {
                showNotifications((RefreshListener) notificationProvider.get());
            }
        }

        synchronized (treeLock) {
            if (cachedcard != null) {
                mergeCards(cachedcard);
            }
        }
        resetCaches();
    }

    /**
     * The emptiness check avoids iterating when given a Collection. A non-collection iterable is
     * iterated twice, so it must be re-iterable, and its iterator must support remove for the
     * hidden-entry pass. The method does not insert anything the merger leaves over.
     */
    public final void onEntriesAdded(Iterable iterable) {
        boolean flag = (iterable instanceof Collection) ? !((Collection)iterable).isEmpty() : iterable.iterator().hasNext();
        if (!flag) {
            return;
        }

        for (Iterator iterator = iterable.iterator(); iterator.hasNext();) {
            Entry entry1 = (Entry) iterator.next();
            if (shouldHide(entry1)) {
                iterator.remove();
            }
        }

        HashMap map = Maps.newHashMap();
        // The merger gets an empty group list and an empty reference map, so only the entries
        // themselves take part.
        refreshWithLocation(locationProvider.getBestLocation(), nowSeconds(),
                new EntryMerger(entryDispatcher, iterable, ImmutableList.of(), map, true));
        entryDispatcher.flush();
        if (!gsaConfigFlags.getBoolean(834)) {
            showNotifications((RefreshListener) notificationProvider.get());
        }
        resetCaches();
    }

    /**
     * Entries in the added and updated arrays that pass the trigger predicate are marked triggered
     * before any lock is taken, so they stay marked even when there is no tree and the method
     * returns early. Under treeLock, hidden entries are filtered out, added entries are merged
     * with the merger flag false and updated ones with true, and leftover added entries plus added
     * groups are appended as new nodes.
     */
    public final void onCardsResponse(CardsResponse cardsresponse) {
        Location location = locationProvider.getBestLocation();
        long l = nowSeconds();

        TriggerEntryFilter filter = TriggerEntryFilter.create(
                location, l, new TriggerConditionEvaluator.APriori(),
                mPackageManager, false, triggerEvaluatorFactory, syncManager);
        TriggerConditionEvaluator triggerconditionevaluator = filter.evaluator;
        // Predicates.and over one predicate behaves exactly like that predicate.
        Predicate predicate = Predicates.and(new TriggerEntryPredicate(filter, triggerconditionevaluator));

        Entry[] triggeredAdded = ArrayUtil.filter(cardsresponse.addedEntries, predicate);
        for (Entry entry : triggeredAdded) {
            entry.setTriggered(true);
        }

        Entry[] triggeredUpdated = ArrayUtil.filter(cardsresponse.updatedEntries, predicate);
        for (Entry entry : triggeredUpdated) {
            entry.setTriggered(true);
        }

        boolean flag;
        TriggerEntryFilter triggerfilter;
        synchronized (treeLock) {
            EntryTree currentTree = getCurrentTree();
            if (currentTree == null) {
                return;
            }
            ImmutableMap immutablemap = ImmutableMap.of();

            // filterEntries may return a shorter array, so the response's arrays are replaced with
            // the filtered ones.
            cardsresponse.addedEntries = filterEntries(cardsresponse.addedEntries);
            cardsresponse.updatedEntries = filterEntries(cardsresponse.updatedEntries);

            EntryMerger addedMerger;
            if (cardsresponse.addedEntries.length > 0) {
                addedMerger = new EntryMerger(entryDispatcher, asEntryList(cardsresponse.addedEntries), ImmutableList.of(), immutablemap, false);
                addedMerger.applyTo(currentTree);
            } else {
                addedMerger = null;
            }
            if (cardsresponse.updatedEntries.length > 0) {
                (new EntryMerger(entryDispatcher, asEntryList(cardsresponse.updatedEntries), ImmutableList.of(), immutablemap, true)).applyTo(currentTree);
            }

            entryDispatcher.flush();

            List list = Lists.newArrayList();
            if (addedMerger != null && !addedMerger.remainingEntries.isEmpty()) {
                for (Entry entry : (List<Entry>) addedMerger.remainingEntries) {
                    // A leftover entry is skipped when it has bit 0x20000 set and is a
                    // placeholder, or when it has no ranking info. Java's && binds tighter than
                    // ||.
                    if ((entry.bitField0 & 0x20000) != 0 && entry.isPlaceholder
                            || entry.rankingInfo == null) {
                        continue;
                    }

                    // The request context and bit 0x8000 are set together, and an entry that
                    // already has the bit keeps its own context.
                    if ((entry.bitField0 & 0x8000) == 0 && contextBytes != null) {
                        byte abyte0[] = contextBytes;
                        if (abyte0 == null) {
                            throw new NullPointerException();
                        }
                        entry.requestContext = abyte0;
                        entry.bitField0 |= 0x8000;
                    }
                    entry.isNew = true;
                    entry.bitField0 |= 0x200;
                    // Entries wrapped by asEntryList were marked as updates; a leftover added
                    // entry is switched back before it becomes a new node with isNew and bit 0x200
                    // set.
                    entry.setUpdate(false);
                    EntryTreeNode entrygroup = new EntryTreeNode();
                    entrygroup.entries = (new Entry[] { entry });
                    list.add(entrygroup);
                }
            }
            if (cardsresponse.addedGroups.length > 0) {
                Collections.addAll(list, cardsresponse.addedGroups);
            }
            // The counter bump, persistence and trigger rescheduling below happen even when
            // nothing new was appended.
            flag = appendEntries(list, currentTree.root);
            lastChangeMillis = clock.currentTimeMillis();
            setCurrentTree(currentTree);
            changeCounter++;

            triggerfilter = buildPrioritizedEvaluator(currentTree, location, l);
        }

        if (flag) {
            entryDispatcher.addRefresh(null);
        }

        entryDispatcher.flush();
        scheduleTriggerReevaluation(triggerfilter);
        refreshCoordinator.onTreeChanged();
        notifyEntriesChanged();
        if (!gsaConfigFlags.getBoolean(834)) {
            showNotifications((RefreshListener) notificationProvider.get());
        }
        resetCaches();
    }

    /**
     * Overwrites hidden slots of the input array with null, then copies the survivors in order
     * into a new array. Four entries with one hidden give a new array of three; all hidden give an
     * empty array; none hidden return the same array.
     */
    private Entry[] filterEntries(Entry entries[]) {
        // Mode 2 is read once per call and passed to every shouldHideEntry check.
        boolean flag = preferences.getConfiguration().getMode() == 2;
        int i = 0;
        for (int j = 0; j < entries.length; j++) {
            if (shouldHideEntry(entries[j], flag)) {
                i++;
                entries[j] = null;
            }
        }

        if (i > 0) {
            Entry aentry[] = new Entry[entries.length - i];
            if (entries.length == i) {
                return aentry;
            }
            int l = 0;
            Entry original[] = entries;
            int i1 = original.length;
            for (i = 0; i < i1; i++) {
                Entry entry = original[i];
                if (entry != null) {
                    aentry[l++] = entry;
                }
            }

            entries = aentry;
        }
        return entries;
    }

    final boolean shouldHide(Entry entry) {
        return shouldHideEntry(entry, preferences.getConfiguration().getMode() == 2);
    }

    /**
     * Returns true only when the entry, or its logging identity among pending actions, matches the
     * relevance action. In every other case it returns false, possibly after rewriting the
     * override. Parsed as ((type or visibility action) && !visible) || flag, a placeholder then
     * gets a fresh override with state 0 and any other entry loses its override.
     */
    private boolean shouldHideEntry(Entry entry, boolean flag) {
        if (entryFilter.hasMatchingAction(entry, relevanceRequest)) {
            return true;
        }
        // The identity used against pending actions comes from the entry as rebuilt by
        // LoggingEventBuilder, not from the entry object passed in.
        CardIdentity identity = CardIdentity.forEntry(new LoggingEventBuilder(entry, relevanceRequest, 0L).build().entry);
        if (entryFilter.hasMatchingActionIn(entryFilter.pendingActions, identity, relevanceRequest)) {
            return true;
        }

        boolean flag2 = entryFilter.hasMatchingAction(entry, typeRequest);
        boolean flag3 = entryFilter.hasMatchingAction(entry, visibilityRequest);
        boolean visible = true;

        if (entry.override != null) {
            visible = entry.override.visible;
        }

        if ((flag2 || flag3) && !visible || flag) {
            if (entry.isPlaceholder) {
                entry.override = new EntryOverride();
                entry.override.setState(0);
            }
            else {
                entry.override = null;
            }
        }
        return false;
    }

    /**
     * Marks each entry as an update in place and returns a fixed-size list view backed by the same
     * array, so later edits to the entries are visible through both.
     */
    private List asEntryList(Entry entries[]) {
        Entry copy[] = entries;
        int j = copy.length;
        for (int i = 0; i < j; i++) {
            Entry entry = copy[i];
            entry.setUpdate(true);
        }

        return Arrays.asList(entries);
    }

    /**
     * Returns true exactly when the list is non-empty. In that case the existing children and the
     * new nodes are combined, sorted with entryComparator and written back to the root's child
     * array.
     */
    private static boolean appendEntries(List list, EntryTreeNode entrygroup) {
        boolean z = false;
        if (!list.isEmpty()) {
            List groups = Lists.newArrayList(entrygroup.children);
            groups.addAll(list);
            Collections.sort(groups, entryComparator);
            entrygroup.children = (EntryTreeNode[]) groups
                    .toArray(new EntryTreeNode[0]);
            z = true;
        }
        return z;
    }

    /**
     * Rebuilds the root's children with the given nodes added and sorted, even when nothing is
     * supplied. It returns true as soon as one added node carries entries: for a cluster node, any
     * child with entries; for any other node, its own entries. A cluster whose children are all
     * empty does not count.
     */
    protected static boolean replaceEntries(Iterable iterable, EntryTreeNode entrygroup) {
        List list = Lists.newArrayList(entrygroup.children);
        Iterables.addAll(list, iterable);
        Collections.sort(list, entryComparator);
        entrygroup.children = (EntryTreeNode[]) list.toArray(new EntryTreeNode[0]);

        for (Iterator iterator1 = iterable.iterator(); iterator1.hasNext(); ) {
            EntryTreeNode entrygroup1 = (EntryTreeNode) iterator1.next();
            if (entrygroup1.clusterEntry != null) {
                EntryTreeNode aentrygroup[] = entrygroup1.children;
                int k = aentrygroup.length;
                for (int j = 0; j < k; j++) {
                    EntryTreeNode entrygroup3 = aentrygroup[j];
                    if (entrygroup3.entries.length > 0) {
                        return true;
                    }
                }

            }
            else if (entrygroup1.entries.length > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Applies a fresh fetch result and then persists it as a CachedResponse under the
     * entry_provider key. When uploadKeys is null, the current context keys are reused and no
     * schedule reset is requested; new keys trigger RequestScheduleEvaluatorService.requestReset
     * after the record is built.
     */
    public final void storeFetchResult(final FetchResponse response, UploadKeys uploadKeys, final int refreshType,
            final Location location, final Locale locale, byte bs[],
                                       final boolean partialResponse, final boolean completeResponse, final Account account,
                                       final int[] experimentIds) {
        final ProviderSettings settings;
        if (location != null) {
            settings = CardOptions.toProto(location);
        }
        else
        {
            settings = null;
        }
        long currentTimeMillis = clock.currentTimeMillis();
        UploadKeys contextUploadKeys2;
        boolean flag;
        if (uploadKeys == null) {
            contextUploadKeys2 = getUploadContextKeys();
            flag = false;
        }
        else
        {
            contextUploadKeys2 = uploadKeys;
            flag = true;
        }

        // Passing null as the stored counter makes applyResponse bump changeCounter instead of
        // restoring it.
        applyResponse(response, contextUploadKeys2, settings, currentTimeMillis, refreshType, locale, bs, partialResponse, completeResponse, account.name, null);

        if (!gsaConfigFlags.getBoolean(834)) {
            showNotifications((RefreshListener) notificationProvider.get());
        }
        // Each field is paired with its bit in bitField0_, which records that the field was set on
        // this message.
        CachedResponse cachedresponse = new CachedResponse();
        cachedresponse.fetchTimeMillis = currentTimeMillis;
        cachedresponse.bitField0_ |= 1;
        cachedresponse.partialResponse = partialResponse;
        cachedresponse.bitField0_ |= 4;
        cachedresponse.completeResponse = completeResponse;
        cachedresponse.bitField0_ |= 8;

        // The response body and location are stored only when a location is known; otherwise the
        // record carries only metadata.
        if (location != null) {
            cachedresponse.location = CardOptions.toProto(location);
            cachedresponse.response = response;
        }

        if (locale != null) {
            String s = locale.toString();
            if (s == null) {
                throw new NullPointerException();
            }
            cachedresponse.locale = s;
            cachedresponse.bitField0_ |= 2;
        }

        String name = account.name;
        if (name == null) {
            throw new NullPointerException();
        }
        cachedresponse.accountName = name;
        cachedresponse.bitField0_ |= 0x10;

        // The counter is read under treeLock after applyResponse has finished, so the stored value
        // matches the tree just applied.
        synchronized (treeLock) {
            cachedresponse.changeCounter = changeCounter;
            cachedresponse.bitField0_ |= 0x20;
        }

        // These experiment ids are what isCacheValid later compares against the current ones.
        cachedresponse.experimentIds = experimentIds;
        cachedresponse.uploadKeys = contextUploadKeys2;

        if (flag) {
            RequestScheduleEvaluatorService.requestReset(context, gsaConfigFlags, false);
        }


        entryStore.write("entry_provider", MessageNano.toByteArray(cachedresponse));
        resetCaches();
    }

    /**
     * Under treeLock, it replaces pending records, cards, features, tree and fetch metadata all at
     * once, then rebuilds the evaluator, entry index and caches. After the lock it reschedules
     * triggers, queues a type 0 broadcast carrying refresh_type, flushes it and notifies the
     * coordinator. It does not persist anything itself.
     */
    final void applyResponse(FetchResponse response, UploadKeys uploadKeys, ProviderSettings location, long refreshMillis, int refreshType, Locale locale, byte[] contextBytes, boolean partialResponse, boolean completeResponse, String accountName, Long changeCounter) {
        requestTracker.onFetchResponse(response);
        Location locationMsg = CardOptions.fromProto(location);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(refreshMillis);
        TriggerEntryFilter prioritizedFilter;

        synchronized (treeLock) {
            if (response.entryRecords.length > 0) {
                pendingEntries = new LinkedList();
                // When extras are present, they are read at the same index as the records, so that
                // array must be at least as long; otherwise each record gets an empty EntryMeta.
                boolean extraPresent = response.entryExtras.length > 0;
                for (int i = 0; i < response.entryRecords.length; i++) {
                    EntryData entryRecord = response.entryRecords[i];
                    EntryMeta entryExtra = extraPresent ? response.entryExtras[i] : new EntryMeta();
                    pendingEntries.add(new ProtoHolder(entryRecord, entryExtra));
                }
            }

            // Cards and features are replaced outright here, unlike mergeCards, which combines
            // them by id.
            cachedCards = response.cachedCards;
            cachedFeatures = response.featureSet;

            EntryTree entryTree = null;
            // Only the first tree in the response is used. With none, the current tree is set to
            // null and buildTriggerEvaluator returns null.
            if (response.entryTrees.length > 0) {
                entryTree = response.entryTrees[0];
            }
            if (entryTree != null) {
                new ExistingEntryFilter(this).visit(entryTree);
            }

            TriggerEntryFilter triggerFilter = buildTriggerEvaluator(entryTree, locationMsg, seconds);
            if (triggerFilter != null) {
                Set entryIds = triggerFilter.changedEntryIds;
                if (!entryIds.isEmpty()) {
                    // Entries whose trigger state changed during evaluation get a
                    // ChangeMatchFilter pass with its flag set to false before the tree is stored.
                    new ChangeMatchFilter(entryDispatcher, entryIds, false).visit(entryTree);
                }
            }
            setCurrentTree(entryTree);

            // A restored stored counter, such as 42, is used as is; a null value simply bumps the
            // current counter by one.
            if (changeCounter != null) {
                this.changeCounter = changeCounter.longValue();
            } else {
                this.changeCounter++;
            }

            this.contextBytes = contextBytes;
            lastRefreshMillis = refreshMillis;
            lastLocation = location;
            lastLocale = locale;
            this.partialResponse = partialResponse;
            this.completeResponse = completeResponse;
            uploadContextKeys = uploadKeys;
            // Upload keys are also saved in the account preferences under context_upload_keys, so
            // they are available outside this object.
            if (uploadKeys != null) {
                ((PreferencesWrapper) accountPreferences.get()).edit()
                        .putBytes("context_upload_keys", uploadKeys.keys).apply();
            }

            invalidated.set(false);
            sessionId = accountName;
            resetCaches();

            // The prioritized evaluator may remove expired entries from the tree just stored,
            // before the entry index is taken from it.
            prioritizedFilter = buildPrioritizedEvaluator(getEntryData(), locationMsg, seconds);
            entryIndex = extractIndexEntries(getEntryData());
        }

        scheduleTriggerReevaluation(prioritizedFilter);

        EntryChangeNotifier dispatcher = entryDispatcher;
        synchronized (dispatcher.mLock) {
            dispatcher.dataChanged = true;
            Intent intent = dispatcher.createBroadcastIntent(0, null, null);
            intent.putExtra("refresh_type", refreshType);
            dispatcher.pendingIntents.add(Pair.create(intent, null));
        }
        entryDispatcher.flush();
        refreshCoordinator.onTreeChanged();
    }

    /**
     * Re-evaluates trigger conditions against a new location and the given reference time. Under
     * treeLock, changed entries are refreshed, expired ones removed and the counter bumped even
     * when nothing changed. Afterwards it persists only on a real change, forwards any refresh
     * requests the filter collected, and always reschedules re-evaluation.
     */
    public final void onLocationChanged(Location location, long mReferenceTimeMillis,
            TriggerConditionEvaluator.APriori apriori) {
        boolean refreshed = false;
        boolean fromScheduler = false;
        TriggerEntryFilter newlocationfilter = null;

        synchronized (treeLock) {
            EntryTree currentTree = getCurrentTree();
            if (currentTree != null) {
                // The true flag builds a prioritized filter, the same kind
                // buildPrioritizedEvaluator uses.
                newlocationfilter = TriggerEntryFilter.create(location, mReferenceTimeMillis, apriori, mPackageManager,
                        true, triggerEvaluatorFactory, syncManager);
                newlocationfilter.visit(currentTree);

                Set entryIds = newlocationfilter.changedEntryIds;
                if (!entryIds.isEmpty()) {
                    new ChangeMatchFilter(entryDispatcher, entryIds, false).applyTo(currentTree);
                    lastChangeMillis = clock.currentTimeMillis();
                    refreshed = true;
                }

                fromScheduler = removeExpiredEntries(newlocationfilter, currentTree);
                setCurrentTree(currentTree);
                changeCounter++;

                entryDispatcher.flush();
            }
        }

        // Persistence and the coordinator notice are skipped when the location change neither
        // changed nor expired any entry.
        if (refreshed || fromScheduler) {
            notifyEntriesChanged();
            refreshCoordinator.onTreeChanged();
        }

        if (newlocationfilter != null) {
            Context context = this.context;
            List triggeredConditions = newlocationfilter.evaluator.conditions.triggeredConditions;
            CardReference trigger = null;
            // Only the first triggered condition is passed along with the refresh request.
            if (!triggeredConditions.isEmpty()) {
                // Only the kind and the payload are copied into a fresh reference. A triggered
                // condition with a null payload throws NullPointerException here.
                CardReference first = (CardReference) triggeredConditions.get(0);
                trigger = new CardReference();
                trigger.kind = first.kind;
                byte[] payload = first.payload;
                if (payload == null) {
                    throw new NullPointerException();
                }
                trigger.payload = payload;
                trigger.bitField0_ |= 8;
            }

            if (newlocationfilter.refreshRequested) {
                // With sync enabled, the triggered sync (source 64) is queued and the thread
                // blocks on get() until queuing finishes; failures are logged, not rethrown.
                // Otherwise refresh type 7 is started on EntriesRefreshIntentService, with the
                // serialized trigger when there is one.
                if (newlocationfilter.syncManager != null && newlocationfilter.syncManager.isEnabled()) {
                    try {
                        newlocationfilter.syncManager.queueTriggeredSync(64, trigger).get();
                    } catch (ExecutionException | InterruptedException e) {
                        Logger2.e("EntryTreeTriggerCondEva", e, "Failed to queue request", new Object[0]);
                    }
                } else {
                    Intent intent = new Intent(context, EntriesRefreshIntentService.class);
                    intent.setAction("com.google.android.apps.sidekick.REFRESH");
                    intent.putExtra("com.google.android.apps.sidekick.TYPE", 7);
                    if (trigger != null) {
                        intent.putExtra("com.google.android.apps.sidekick.TC", MessageNano.toByteArray(trigger));
                    }
                    context.startService(intent);
                }
            }

            if (newlocationfilter.pendingRequestTypes.size() != 0) {
                // With sync enabled, all pending request types go into one queued sync. Otherwise
                // each type gets its own TriggerRequest with request type 1, carrying the trigger
                // when one exists.
                if (newlocationfilter.syncManager != null && newlocationfilter.syncManager.isEnabled()) {
                    int[] requestTypes = new int[newlocationfilter.pendingRequestTypes.size()];
                    for (int i = 0; i < newlocationfilter.pendingRequestTypes.size(); i++) {
                        requestTypes[i] = newlocationfilter.pendingRequestTypes.keyAt(i);
                    }
                    try {
                        newlocationfilter.syncManager.queueSyncForTypes(64, requestTypes, trigger).get();
                    } catch (ExecutionException | InterruptedException e) {
                        Logger2.e("EntryTreeTriggerCondEva", e, "Failed to queue request", new Object[0]);
                    }
                } else {
                    for (int i = 0; i < newlocationfilter.pendingRequestTypes.size(); i++) {
                        TriggerRequest request = new TriggerRequest();
                        request.setRequestType(1);
                        request.requestTypes = new int[]{newlocationfilter.pendingRequestTypes.keyAt(i)};
                        if (trigger != null) {
                            newlocationfilter.refreshRequester.requestRefreshForTrigger(context, request, false, 5, 44, trigger, null, null);
                        } else {
                            newlocationfilter.refreshRequester.requestRefresh(context, request, false);
                        }
                    }
                }
            }

            scheduleTriggerReevaluation(newlocationfilter);
        }
    }

    /**
     * If the notification factory is already loaded, notifications are built right away on this
     * thread. Otherwise a wait event is logged and the work is deferred to a callback that runs
     * once the future completes.
     */
    protected final void showNotifications(RefreshListener listener) {
        ListenableFuture future = notificationFactoryProvider.getFuture();
        if (future.isDone()) {
            showNotificationsNow(listener);
        } else {
            EventLogger.logEvent(UpdateEvents.NOTIFICATION_FACTORY_WAIT);
            taskRunner.addCallback(future, new EntryProvider$5(this, "ShowEntryNotifications", 1, 0, listener));
        }
    }

    /**
     * Cancels three fixed notifications first, then walks the whole tree sorting cards into
     * priority cards and type-5 cards. Each type-5 card is shown without alerting, and id 0x10023
     * is cancelled when there are none. Priority cards are tried in order, and the loop stops
     * after the first unread one that showNotification handles, so at most one priority card
     * alerts per pass. Finally the refresh service is asked to reset its alarms.
     */
    protected final void showNotificationsNow(RefreshListener refreshlistener) {
        NotificationFactory notificationfactory;

        // A StorageException while loading the factory aborts the whole pass before any
        // notification is cancelled.
        try {
            notificationfactory = (NotificationFactory) ExtraDexRegistry.awaitFuture(notificationFactoryProvider.getFuture(), false);
        }
        catch (StorageException e) {
            Logger2.e("EntryProvider", e, "Failed to load notification factory, disk full", new Object[0]);
            return;
        }

        List newGroups = Lists.newArrayList();
        List singleGroups = Lists.newArrayList();

        refreshlistener.cancelNotification(0x10003);
        refreshlistener.cancelNotification(0x10014);
        refreshlistener.cancelNotification(0x10015);

        EntryTree entrytree = getEntryData();
        if (entrytree != null && entrytree.root != null) {
            classifyGroup(refreshlistener, notificationfactory, entrytree.root,
                    newGroups, singleGroups);
        }

        for (NotificationCard card : (List<NotificationCard>) singleGroups) {
            showNotification(refreshlistener, card, false);
        }

        if (singleGroups.isEmpty()) {
            refreshlistener.cancelNotification(0x10023);
        }

        for (NotificationCard card : (List<NotificationCard>) newGroups) {
            boolean isRead;
            for (Iterator entryIter = card.getEntries().iterator();;) {
                if (!entryIter.hasNext()) {
                    isRead = false;
                    break;
                }
                Entry entry = (Entry) entryIter.next();

                // For cards that replace other notifications, the tracked counterpart of each
                // entry is looked up. If it maps to exactly one card whose id is in the replaced
                // set, that notification is cancelled and the counterpart's tracking cleared.
                Collection alternateGroups = card.getReplacedNotificationIds();
                if (alternateGroups != null && !alternateGroups.isEmpty()) {
                    Entry trackingCounterpart = trackerStore.getCounterpart(entry);
                    if (trackingCounterpart != null) {
                        NotificationCard counterpartCards[] = (NotificationCard[]) notificationfactory
                                .createCards(trackingCounterpart);
                        if (counterpartCards != null) {
                            NotificationCard counterpartCard;
                            if (counterpartCards.length == 1) {
                                counterpartCard = counterpartCards[0];
                            } else {
                                counterpartCard = null;
                            }
                            if (counterpartCard != null) {
                                int groupKey = counterpartCard.getNotificationId();
                                if (alternateGroups.contains(groupKey)) {
                                    refreshlistener.cancelNotification(groupKey);
                                    trackerStore.clearTracking(trackingCounterpart);
                                }
                            }
                        }
                    }
                }
                // Tracking bit 1 on any entry marks the card as read and ends the scan; a card
                // with no such entry counts as unread.
                int i = trackerStore.getTrackingState(entry);
                if ((i & 1) != 0) {
                    isRead = true;
                    break;
                }
            }

            if (!isRead && showNotification(refreshlistener, card, true)) {
                break;
            }
        }

        Intent intent = new Intent(context, NotificationRefreshService.class);
        intent.setAction("com.google.android.apps.sidekick.notifications.RESET_ALARMS_ACTION");
        context.startService(intent);
    }

    /**
     * Returns null for a null tree; otherwise it builds a non-prioritized filter and visits the
     * tree once with it.
     */
    private TriggerEntryFilter buildTriggerEvaluator(EntryTree entrytree, Location location, long l) {
        TriggerEntryFilter triggerfilter = null;
        if (entrytree != null) {
            triggerfilter = TriggerEntryFilter.create(
                    location, l, new TriggerConditionEvaluator.APriori(), mPackageManager,
                    false, triggerEvaluatorFactory, syncManager);
            triggerfilter.visit(entrytree);
        }
        return triggerfilter;
    }

    /**
     * Never returns null, so scheduleTriggerReevaluation can always use the result. With a tree,
     * it visits it and removes expired entries, which edits the tree, so callers hold treeLock.
     */
    private TriggerEntryFilter buildPrioritizedEvaluator(EntryTree entrytree, Location location, long l) {
        TriggerEntryFilter elocationfilter = TriggerEntryFilter.create(location, l, new TriggerConditionEvaluator.APriori(),
                mPackageManager, true, triggerEvaluatorFactory, syncManager);

        if (entrytree != null) {
            elocationfilter.visit(entrytree);
            removeExpiredEntries(elocationfilter, entrytree);
        }

        return elocationfilter;
    }

    /**
     * Returns the entries of the first root child whose group entry has type 102, stopping at that
     * child. It returns an empty list when no child matches or when the tree or its root is
     * missing.
     */
    private ImmutableList extractIndexEntries(EntryTree entrytree) {
        if (entrytree != null && entrytree.root != null) {
            EntryTreeNode entrygroup = entrytree.root;
            ImmutableList.Builder immutablelistbuilder = new ImmutableList.Builder();

            EntryTreeNode entrygroup1;
            EntryTreeNode nestedGroups[] = entrygroup.children;
            int i = 0;
            int j = nestedGroups.length;
            do {
                if (i >= j) {
                    break;
                }
                entrygroup1 = nestedGroups[i];
                if (entrygroup1.groupEntry != null
                        && entrygroup1.groupEntry.type == 102) {
                    immutablelistbuilder.add(entrygroup1.entries);
                    break;
                }
                i++;
            } while (true);

            return immutablelistbuilder.build();
        }
        return ImmutableList.of();
    }

    /**
     * On the main thread it hands the filter to a background task and returns. Otherwise it clears
     * the geofences tied to this provider's scheduler intent, then registers the filter's
     * conditions again: an alarm at the expiration time, a circular geofence when a radius is set,
     * and the condition set itself. The filter must be non-null.
     */
    final void scheduleTriggerReevaluation(TriggerEntryFilter filter) {
        if (taskRunner.isMainThread()) {
            taskRunner.runNonUiTask(new EntryProvider$6(this, "Reschedule trigger condition evaluation", 2, 0, filter));
            return;
        }

        Intent reevalIntent = new Intent(context, TriggerConditionReevaluationService.class);
        // FLAG_CANCEL_CURRENT replaces any earlier re-evaluation PendingIntent with this one,
        // which is also stored in the scheduler's static map under the provider key.
        PendingIntent reevalPendingIntent = PendingIntent.getService(context, 0, reevalIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        TriggerScheduler triggerScheduler = this.triggerScheduler;
        Context context = this.context;
        TriggerConditionSet triggerConditionSet = filter.evaluator.conditions;
        TriggerConditionSchedulerService.PENDING_INTENTS.put("EntryProvider", reevalPendingIntent);
        Intent schedulerIntent = new Intent(context, TriggerConditionSchedulerService.class)
                .putExtra("pi", reevalPendingIntent);
        PendingIntent schedulerPendingIntent = PendingIntent.getService(context, 0,
                schedulerIntent.setAction("f:".concat("EntryProvider")), PendingIntent.FLAG_UPDATE_CURRENT);
        // All geofence and alarm changes happen under the scheduler's shared lock, so removal and
        // re-registration are not interleaved with other registrations.
        synchronized (TriggerScheduler.LOCK) {
            triggerScheduler.geofenceApi.removeGeofences(schedulerPendingIntent);

            Long expiration = triggerConditionSet.expirationSeconds;
            // The alarm is set only for a positive expiration. Seconds are converted to
            // milliseconds, so 90 becomes 90000.
            if (expiration != null && expiration.longValue() > 0L) {
                TriggerConditionSchedulerService.PENDING_INTENTS.put("EntryProvider", reevalPendingIntent);
                Intent intent = new Intent(context, TriggerConditionSchedulerService.Receiver.class)
                        .putExtra("pi", reevalPendingIntent);
                PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0,
                        intent.setAction("a:".concat("EntryProvider")), PendingIntent.FLAG_UPDATE_CURRENT);
                triggerScheduler.alarmHelper.setAlarm(0, expiration.longValue() * 1000L, alarmIntent);
            }

            String requestId = "entry_trigger_conditions.".concat("EntryProvider");
            Float radius = triggerConditionSet.radius;
            // The geofence never expires (-1). gzI gets exit transitions while the device is
            // inside the region and enter transitions otherwise, so the fence fires on the next
            // boundary crossing.
            if (radius != null) {
                Location center = triggerConditionSet.center;
                com.google.android.gms.location.Geofence.Builder geofenceBuilder = new com.google.android.gms.location.Geofence.Builder().setCircularRegion(
                        center.getLatitude(),
                        center.getLongitude(),
                        radius).setExpirationDuration(-1L);
                geofenceBuilder.gzI = triggerConditionSet.insideRegion ? TriggerScheduler.EXIT_TRANSITIONS
                        : TriggerScheduler.ENTER_TRANSITIONS;
                geofenceBuilder.gzC = 2;
                geofenceBuilder.gzB = requestId;
                com.google.android.gms.location.Geofence geofence = geofenceBuilder.build();
                triggerScheduler.geofenceApi.addGeofences(ImmutableList.of(geofence), schedulerPendingIntent);
            }
            triggerScheduler.registerConditions("EntryProvider", schedulerPendingIntent, triggerConditionSet);
        }
    }

    /**
     * Depth-first over the tree. A group yields a card only when the factory returns exactly one;
     * each entry yields at most the one card pickSingle chooses; then every child group is visited
     * the same way.
     */
    private void classifyGroup(RefreshListener refreshListener, NotificationFactory notificationFactory,
            EntryTreeNode entryGroup, List newNotifications, List favorites) {
        if (entryGroup.groupEntry != null) {
            NotificationCard cards[] = (NotificationCard[]) notificationFactory
                    .createGroupCards(entryGroup);
            if (cards != null && cards.length == 1) {
                classifyCard(refreshListener, newNotifications, favorites, cards[0]);
            }
        }
        for (Entry entry : entryGroup.entries) {
            NotificationCard card = NotificationUtil.pickSingle((NotificationCard[]) notificationFactory.createCards(entry));
            if (card != null) {
                classifyCard(refreshListener, newNotifications, favorites, card);
            }
        }

        for (EntryTreeNode group : entryGroup.children) {
            classifyGroup(refreshListener, notificationFactory, group,
                    newNotifications, favorites);
        }
    }

    /**
     * Priority cards and type-5 cards are only collected. Other cards are shown at once unless
     * every entry carries tracking bit 2. allRead is true when no entry has bit 1 and becomes the
     * alert flag. For example, three entries with one read and none dismissed are shown without
     * alerting. A card with no entries counts as all dismissed and is not shown, while cards that
     * ignore tracking are always shown with an alert.
     */
    protected final void classifyCard(RefreshListener refreshListener, List newNotifications, List favorites, NotificationCard notificationCard) {
        boolean allDismissed = true;
        if (notificationCard != null) {
            if (notificationCard.isPriority()) {
                newNotifications.add(notificationCard);
            } else if (notificationCard.getType() == 5) {
                favorites.add(notificationCard);
            } else {
                boolean allRead;
                if (!notificationCard.ignoresTrackingState()) {
                    Collection entries = notificationCard.getEntries();
                    int dismissedCount = 0;
                    int readCount = 0;
                    for (Entry entry : (Collection<Entry>) entries) {
                        int trackingState = trackerStore.getTrackingState(entry);
                        if ((trackingState & 1) != 0) {
                            readCount++;
                        }
                        if ((trackingState & 2) != 0) {
                            dismissedCount++;
                        }
                    }
                    allRead = readCount == 0;
                    if (dismissedCount != entries.size()) {
                        allDismissed = false;
                    }
                } else {
                    allRead = true;
                    allDismissed = false;
                }
                if (!allDismissed) {
                    showNotification(refreshListener, notificationCard, allRead);
                }
            }
        }
    }

    /**
     * Truncates toward zero: 1999 ms gives 1 second.
     */
    private long nowSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(clock.currentTimeMillis());
    }

    /**
     * Returns false only when the listener builds no notification. A non-ongoing card with a
     * refresh action starts the refresh service instead of posting, and still returns true.
     * Otherwise non-priority entries get freshnessRequest, the notification is posted, and each
     * entry is marked shown, with ongoing cards also recorded as alerted.
     */
    private boolean showNotification(RefreshListener listener, NotificationCard card,
            boolean alertUser) {
        boolean notificationShown = false;
        int groupKey = card.getNotificationId();
        Notification notification = listener.buildNotification(
                card,
                card.getEntries().isEmpty() ? null : NotificationRefreshService.getDeleteIntent(context, card.getEntries(), groupKey),
                alertUser);
        if (notification != null) {
            if (!card.isOngoing() && !TextUtils.isEmpty(card.getRefreshAction())) {
                Intent intent = NotificationRefreshService.getRefreshIntent(context, card.getEntries());
                context.startService(intent);
            } else {
                if (!card.isPriority()) {
                    for (Entry entry : (Collection<Entry>) card.getEntries()) {
                        trackerStore.setTrigger(entry, freshnessRequest);
                    }

                }
                listener.postNotification(notification, card);
                for (Entry entry : (Collection<Entry>) card.getEntries()) {
                    if (card.isOngoing()) {
                        listener.recordAlerted(entry);
                    }
                    trackerStore.markShown(entry);
                    listener.recordShown(entry);
                }
            }
            notificationShown = true;
        }
        return notificationShown;
    }

    public final int getEntryCount() {
        EntryTree entrytree = getEntryData();
        return entrytree != null && entrytree.root != null ? countEntries(entrytree.root)
                : 0;
    }

    /**
     * A node with a group entry counts as one, or zero if that entry is dismissed, and its entries
     * and children are ignored. Without one, its non-dismissed entries are counted; only a node
     * with neither is descended into. For example, entries [a, b dismissed] give 1, even if the
     * node also has children.
     */
    private int countEntries(EntryTreeNode entrygroup) {
        int i = 0;
        if (entrygroup.groupEntry != null) {
            if (!entrygroup.groupEntry.isDismissed) {
                i = 1;
            }
        } else if (entrygroup.entries.length > 0) {
            for (Entry entry : entrygroup.entries) {
                if (!entry.isDismissed) {
                    i++;
                }
            }
        } else if (entrygroup.children.length > 0) {
            for (EntryTreeNode child : entrygroup.children) {
                i = countEntries(child) + i;
            }
        }
        return i;
    }

    public final void addChangeListener(EntryChangeListener entrychangelistener) {
        entryDispatcher.registerObserver(entrychangelistener);
    }

    public final List getEntries() {
        synchronized (treeLock) {
            return pendingEntries;
        }
    }

    public final CachedCard[] getCachedCards() {
        synchronized (treeLock) {
            return cachedCards;
        }
    }

    public final EntryConfig getEntryConfig() {
        synchronized (treeLock) {
            return cachedFeatures;
        }
    }

    /**
     * True only when the last fetch location and the last known location are both available and
     * lie further apart than the configured number of meters; with a 500 m limit, a move of 800 m
     * gives true. Any missing location gives false.
     */
    public final boolean isSyncPending() {
        ProviderSettings settings = getSettings();
        if (settings == null) {
            return false;
        }
        Location location = locationProvider.getLastKnownLocation();
        if (location == null) {
            return false;
        }
        Location lastFetchLocation = CardOptions.fromProto(settings);
        if (lastFetchLocation == null) {
            return false;
        }
        return CardOptions.distanceBetween(location, lastFetchLocation) > configManager
                .getInt(R.integer.mariner_maximum_stale_data_refresh_distance_meters);
    }

    public final boolean isLocaleCurrent(Locale locale) {
        synchronized (treeLock) {
            // A null locale, as before the first fetch or after a wipe, counts as current for
            // every locale.
            return lastLocale == null || lastLocale.equals(locale);
        }
    }

    public final boolean isOffline() {
        synchronized (treeLock) {
            return partialResponse;
        }
    }

    public final boolean isDirty() {
        synchronized (treeLock) {
            return completeResponse;
        }
    }

    public final ProviderSettings getSettings() {
        synchronized (treeLock) {
            return lastLocation;
        }
    }

    public final UploadKeys getUploadContextKeys() {
        synchronized (treeLock) {
            return ArrayUtil.copy(uploadContextKeys);
        }
    }

    public final String getSessionId() {
        synchronized (treeLock) {
            return sessionId;
        }
    }

    /**
     * Queues a type 3 broadcast carrying the request type and whether the failure was an
     * authentication error, then sends it with flush.
     */
    public final void notifyRefreshError(int requestType, boolean isAuthError) {
        EntryChangeNotifier dispatcher = entryDispatcher;
        synchronized (dispatcher.mLock) {
            Intent intent = dispatcher.createBroadcastIntent(3, null, null);
            intent.putExtra("refresh_type", requestType);
            intent.putExtra("refresh_error_auth", isAuthError);
            dispatcher.pendingIntents.add(Pair.create(intent, null));
        }
        entryDispatcher.flush();
    }

    /**
     * Queues a type 7 broadcast carrying the disabled reason and the stream flag, then flushes it.
     */
    public final void notifyRefreshDisabled(int requestType, boolean cachesEnabled) {
        EntryChangeNotifier dispatcher = entryDispatcher;
        synchronized (dispatcher.mLock) {
            Intent intent = dispatcher.createBroadcastIntent(7, null, null);
            intent.putExtra("disabled_reason", requestType);
            intent.putExtra("np_stream_enabled", cachesEnabled);
            dispatcher.pendingIntents.add(Pair.create(intent, null));
        }
        entryDispatcher.flush();
    }

    /**
     * Queues a type 10 broadcast with no extras and flushes it at once.
     */
    public final void notifyClearCards() {
        EntryChangeNotifier dispatcher = entryDispatcher;
        synchronized (dispatcher.mLock) {
            Intent intent = dispatcher.createBroadcastIntent(10, null, null);
            dispatcher.pendingIntents.add(Pair.create(intent, null));
        }
        entryDispatcher.flush();
    }

    static void setEntryTag(Entry entry, RankingInfo entryTag1) {
        entry.rankingInfo = entryTag1;
    }

    static boolean haveSameType(Entry entry1, Entry entry2) {
        return entry1.type == entry2.type;
    }

    static boolean isSameEntity(Entry entry1, Entry entry2) {
        // True when the second entry has no entity id, or when both have one and the ids are
        // equal.
        return !entry2.hasEntityId() || (entry1.hasEntityId() && entry1.entityId == entry2.entityId);
    }

    static boolean isNewerThan(Entry entry1, Entry entry2) {
        // True when either entry lacks a version or the second is strictly newer; equal versions,
        // such as 3 and 3, give false.
        return !entry1.hasVersion() || !entry2.hasVersion() || entry2.version > entry1.version;
    }

    /**
     * Type 19 compares progress and type 13 the final flag of the first entry; every other type is
     * relevant. For type 19, progress 40 against a second entry at 60 gives true, and 60 against
     * 40 gives false.
     */
    static boolean isEntryRelevant(Entry entry1, Entry entry2) {
        boolean directedEntryCouldBeRemoved;
        switch (entry1.type) {
            default:
                return true;

            case 19:
                directedEntryCouldBeRemoved = entry2.progressData.progress >= entry1.progressData.progress;
                break;

            case 13:
                directedEntryCouldBeRemoved = !entry1.eventData.isFinal;
                break;
        }
        return directedEntryCouldBeRemoved;
    }

    /**
     * Under config flag 822 the request goes to syncManager, and it is dropped with a warning when
     * there is none. Otherwise EntriesRefreshIntentService is started with type 2 and the caller's
     * value as the trace.
     */
    public final void requestRefresh(int requestType) {
        if (flags.configFlags.getBoolean(822)) {
            SyncManager syncManager = this.syncManager;
            if (syncManager == null) {
                Logger2.w("EntryProvider", "Failed to refresh, because the sync manager was unavailable", new Object[0]);
                return;
            }

            syncManager.requestSync(requestType, 0);
            return;
        }

        Intent intent = new Intent(context, EntriesRefreshIntentService.class);
        intent.setAction("com.google.android.apps.sidekick.REFRESH");
        intent.putExtra("com.google.android.apps.sidekick.TYPE", 2);
        intent.putExtra("com.google.android.apps.sidekick.TRACE", requestType);
        context.startService(intent);
    }

    public final boolean isRefreshScheduled() {
        synchronized (refreshLock) {
            return refreshFuture != null;
        }
    }

    /**
     * Returns true when the time since the last applied fetch exceeds the cache timeout, and wipes
     * state on the way. After a wipe lastRefreshMillis is 0, so it keeps returning true until the
     * next fetch. It takes the notifier lock while holding treeLock, and it still returns true
     * when the wipe is skipped for lack of network.
     */
    public final boolean isReady() {
        synchronized (treeLock) {
            boolean result = false;
            long mostRecentRefreshTime = getLastUpdateTime();
            if (clock.currentTimeMillis() - mostRecentRefreshTime > getCacheTimeoutMillis()) {
                setSyncEnabled(false);
                result = true;
            }
            return result;
        }
    }

    /**
     * A negative day count from config means twice the refresh interval: 60 minutes gives
     * 7,200,000 ms. Otherwise whole days are used: 3 gives 259,200,000 ms.
     */
    final long getCacheTimeoutMillis() {
        int timeoutDays = configManager.getInt(R.integer.offline_card_cache_timeout_days);
        if (timeoutDays < 0) {
            return scheduleConfig.getRefreshIntervalMinutes() * 2 * 60000L;
        }
        return timeoutDays * 86400000L;
    }

    /**
     * Callers hold treeLock. Returns false when nothing expired; otherwise it runs an
     * EntryRefreshEvent over the expired ids, records the change time and flushes the resulting
     * broadcasts.
     */
    private boolean removeExpiredEntries(TriggerEntryFilter filter, EntryTree entryTree) {
        Set dismissedEntryIds = filter.expiredEntryIds;
        if (dismissedEntryIds.isEmpty()) {
            return false;
        }

        (new EntryRefreshEvent(entryDispatcher, dismissedEntryIds)).applyTo(entryTree);
        lastChangeMillis = clock.currentTimeMillis();
        entryDispatcher.flush();
        return true;
    }

    /**
     * Timestamps are marked sensitive and counts non-sensitive, so a redacted dump still shows the
     * tree's shape.
     */
    public void dump(Dumper dumper) {
        dumper.dumpTitle("EntryProvider");
        synchronized (treeLock) {
            if (lastRefreshMillis > 0L) {
                dumper.forKey("last refresh").dumpValue(Redactable.sensitive(new Date(
                        lastRefreshMillis)));
            }
            if (lastChangeMillis > 0L) {
                dumper.forKey("last change").dumpValue(Redactable.sensitive(new Date(
                        lastChangeMillis)));
            }
            EntryTree entryTree = getEntryData();
            if (entryTree != null) {
                TreeStats treeStats = new TreeStats();
                treeStats.visit(entryTree);
                dumper.forKey("tree type").dumpValue(Redactable.nonSensitive(
                        isLoticTree() ? "lotic" : "default"));
                dumper.forKey("number of clusters").dumpValue(
                        Redactable.nonSensitive(Integer.valueOf(treeStats.clusterCount)));
                dumper.forKey("number of cards").dumpValue(
                        Redactable.nonSensitive(Integer.valueOf(treeStats.cardCount)));
            } else {
                dumper.dumpValue(Redactable.nonSensitive("no tree"));
            }

        }

    }

    private boolean isLoticTree() {
        boolean z;
        synchronized (treeLock) {
            EntryTree entryTree = getEntryData();
            // Tree type 2 is reported as lotic in the dump; any other value, or no tree, counts as
            // default.
            z = entryTree != null
                    && entryTree.treeType == 2;
        }
        return z;
    }

    /**
     * Called both inside and outside treeLock; it always takes the lock, so the index is emptied
     * and rebuilt from the current tree as one step.
     */
    private void resetCaches() {
        synchronized (treeLock) {
            entriesById.clear();
            ((EntryTreeVisitor) cardUpdater).visit(getEntryData());
        }
    }

    @Override
    public final Entry getEntry(long entryId) {
        // Returns null when the id is not in the index, for example after a wipe or before
        // resetCaches has run.
        Entry entry = null;
        synchronized (treeLock) {
            if (entriesById != null) {
                entry = (Entry) entriesById
                        .get(Long.valueOf(entryId));
            }
        }
        return entry;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...) as a
        // statement.
        throw (T) thrown;
    }

}
