/*
 * Gathers device and session state into the context protos sent with a search or assist request.
 * buildDiscourseContext reads the current SearchStats once and passes a new DiscourseContext
 * through a chain of add* methods, each of which reports whether it set anything; it then appends
 * query strings, lock state and a timestamp. buildAssistContextProto fills an AssistContext from
 * an assist layer and from the recent-app list that prefetchRecentContext started earlier. The
 * latest SsbResult, the pending action contexts, the single prefetch slot and the last app-data
 * status are shared across threads through volatile, atomic and synchronized fields, and clear
 * resets most of them.
 */
package com.google.android.apps.gsa.search.core.discourse;

import android.text.TextUtils;

import com.google.action.proto.context.ActionContext;
import com.google.action.proto.context.ActionTypeInfo;
import com.google.action.proto.context.QueryText;
import com.google.android.apps.gsa.assist.AssistClientTraceEventManager;
import com.google.android.apps.gsa.assist.AssistUtils;
import com.google.android.apps.gsa.assist.proto.AppInfo;
import com.google.android.apps.gsa.assist.proto.LayerContext;
import com.google.android.apps.gsa.search.core.FeatureFlag;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.device.DeviceLockState;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.shared.actions.ActionContextBuilder;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.media.PlaybackStatus;
import com.google.android.apps.gsa.search.shared.state.ScreenContext;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.RandomUtil;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.gms.appdatasearch.GetRecentContextCall;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.android.ssb.proto.SsbResult;
import com.google.apps.proto.entity.context.GmmState;
import com.google.apps.proto.entity.context.PackageContext;
import com.google.apps.proto.entity.context.PackageEntry;
import com.google.assist.proto.request.AppContextEntry;
import com.google.assist.proto.request.AssistContext;
import com.google.assist.proto.request.MediaInfo;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.e.a.dg;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.discourse.proto.context.AppContext;
import com.google.discourse.proto.context.AppReference;
import com.google.discourse.proto.context.ContextEntry;
import com.google.discourse.proto.context.ContextExtensions;
import com.google.discourse.proto.context.DiscourseContext;
import com.google.discourse.proto.context.LockState;
import com.google.discourse.proto.context.MediaState;
import com.google.discourse.proto.context.QueryEntry;
import com.google.search.proto.query.QueryInfo;
import com.google.search.proto.query.SearchContext;
import com.google.search.proto.query.SearchEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import javax.inject.Provider;

/**
 * Registers itself for debug dumps, which report the status of the most recent app-data context
 * fetch.
 */
public class DiscourseContextHelper implements Dumpable {
    /**
     * Read once at the start of buildDiscourseContext. When no debug flag overrides them, it is
     * the source of the app context and the URL context.
     */
    public volatile SsbResult latestSsbResult = null;
    /** The assist context of the session, as the service's state last had it. */
    public volatile com.google.android.ssb.proto.SsbContext assistContext;
    /**
     * Action contexts waiting to be merged into the next DiscourseContext. addCachedContexts
     * appends their values after any existing action contexts, and clear empties the map under its
     * lock.
     */
    public final Map pendingContexts = new HashMap();
    /**
     * Holds at most one prefetched recent-context future. takePrefetchedFuture swaps it out with
     * null, so each prefetch is consumed by only one caller.
     */
    private final AtomicReference prefetchFuture = new AtomicReference<>();
    /**
     * Last app-data status code. It is -1 until recordStatus or a successful fetch sets it, and
     * getStateName shows -1 as "[none]".
     */
    private volatile int contextStatus;
    public final Provider searchStateProvider;
    public final Clock clock;
    private final Component appDataSearchHelper;
    private final Provider actionsExtradexProvider;
    private final LocationOracle recentContextHandler;
    private final AccountProvider accountProvider;
    public final GsaConfigFlags configFlags;
    private final FlagReader experimentChecker;
    private final AssistClientTraceEventManager traceEventManager;
    private final DeviceLockState deviceLockState;

    /**
     * Every field is assigned before registration, so a dump triggered through the registry never
     * sees this helper half built.
     */
    public DiscourseContextHelper(Provider provider, Clock audioEventBus, Component component, Provider provider2, LocationOracle locationOracle, AccountProvider accountProvider, GsaConfigFlags gsaConfigFlags, FlagReader flagReader, DumpableRegistry dumpableRegistry, AssistClientTraceEventManager assistClientTraceEventManager, DeviceLockState deviceLockState) {
        this.contextStatus = -1;
        this.searchStateProvider = provider;
        this.clock = audioEventBus;
        this.appDataSearchHelper = component;
        this.actionsExtradexProvider = provider2;
        this.recentContextHandler = locationOracle;
        this.accountProvider = accountProvider;
        this.configFlags = gsaConfigFlags;
        this.experimentChecker = flagReader;
        this.traceEventManager = assistClientTraceEventManager;
        this.deviceLockState = deviceLockState;
        dumpableRegistry.register(this);
    }

    /**
     * When enabled, logs event 401 with a random id and passes that same id to the response
     * function, so the log event and the handling of its response can be matched. The request
     * includes contexts whose usage has ended, and its timeout comes from an integer flag. The
     * response is transformed off the UI thread, and the location oracle's callback is attached.
     * When disabled, an already completed empty list is returned, so callers handle both cases the
     * same way.
     */
    public final ListenableFuture fetchRecentContext() {
        if (isEnabled()) {
            LocationOracle locationOracle = this.recentContextHandler;
            long nextLong = RandomUtil.INSTANCE.random.nextLong();
            EventLogger.logEvent(EventLogger.createEvent(401).bE(nextLong));
            GetRecentContextCall.Request.Builder requestBuilder = new GetRecentContextCall.Request.Builder();
            requestBuilder.includeUsageEnded = true;
            RecentContextClient contextClient = locationOracle.contextClient;
            GetRecentContextCall.Request request = requestBuilder.build();
            long timeout = contextClient.configFlags.getInteger(408);
            ListenableFuture responseFuture = contextClient.submit(new RecentContextClient.GetRecentContextCallable(contextClient, request, timeout), "getRecentContext");
            ListenableFuture resultFuture = locationOracle.taskRunner.transformFutureAsyncNonUi(responseFuture,
                    new LocationOracle.RecentContextResponseFunction(locationOracle, "Handle GetRecentContextCall.Response", 1, 0, nextLong));
            locationOracle.taskRunner.addCallback(resultFuture, locationOracle.responseCallback);
            return resultFuture;
        }
        return Futures.immediateFuture(ImmutableList.of());
    }

    public final void prefetchRecentContext() {
        // Replaces any future that was not yet taken. The replaced future is simply dropped, not
        // cancelled.
        this.prefetchFuture.set(fetchRecentContext());
    }

    /**
     * Returns null when nothing was prefetched or the future was already taken.
     */
    public final ListenableFuture takePrefetchedFuture() {
        return (ListenableFuture) this.prefetchFuture.getAndSet(null);
    }

    /**
     * Forgets the conversation so far: the last assist result and context, the contexts waiting
     * to be sent and any prefetched recent context. A new search then starts without them.
     */
    public final void clear() {
        this.latestSsbResult = null;
        this.assistContext = null;
        synchronized (this.pendingContexts) {
            this.pendingContexts.clear();
        }
        this.prefetchFuture.set(null);
    }

    public final DiscourseContext buildDiscourseContext() {
        SearchStats searchStats;
        AppContext debugAppContext;
        ContextEntry debugUrlContext;
        List queryStrings;
        QueryEntry queryEntry;
        boolean z = false;
        // Copied into a local variable so both debug helpers see the same result even if another
        // thread replaces the field.
        SsbResult ssbResult = this.latestSsbResult;
        debugAppContext = getDebugAppContext(ssbResult);
        debugUrlContext = getDebugUrlContext(ssbResult);
        long currentTimeMillis = this.clock.currentTimeMillis();
        searchStats = (SearchStats) this.searchStateProvider.get();
        // Must run off the main thread. The check happens before any adder touches the context.
        DatabaseUtil.checkNotMainThread();
        PlaybackStatus playbackStatus = searchStats.getPlaybackStatus();
        String playbackSourceName = getPlaybackSourceName(playbackStatus);
        DiscourseContext context = new DiscourseContext();
        // The non-short-circuit | makes every adder run even after one returns true. The order
        // matters. addActionContext runs before addDiscourseContext, and both can set
        // searchContext, so the later one decides. addCachedContexts places pending contexts after
        // the action context, and addGmmContext appends after the recent contexts that
        // addNavigationContext built. Passing true clears the pending contexts once merged.
        boolean addNavigationContext = false | z | addNavigationContext(context, searchStats.getScreenContext(), searchStats, debugUrlContext, playbackStatus) | addActionContext(context, searchStats) | addDiscourseContext(context, searchStats) | addCachedContexts(context, true) | addAppContext(context, debugAppContext, playbackSourceName) | addGmmContext(context, searchStats) | addSessionContext(context, searchStats) | addLabelContext(context, searchStats) | addPlaybackContext(context, playbackStatus) | addPackageContext(context, debugAppContext, playbackSourceName);
        queryStrings = searchStats.getQueryStrings();
        if (context != null && queryStrings != null && !queryStrings.isEmpty()) {
            String[] strArr = (String[]) queryStrings.toArray(new String[queryStrings.size()]);
            // New query entries go after any existing ones. For example, with 2 existing entries
            // and 3 query strings, a 5-slot array is built, the 2 are copied over, and the new
            // entries fill slots 2, 3 and 4.
            int length = context.queryEntries == null ? 0 : context.queryEntries.length;
            if (length == 0) {
                context.queryEntries = new QueryEntry[strArr.length];
            } else {
                QueryEntry[] grownEntries = new QueryEntry[length + strArr.length];
                System.arraycopy(context.queryEntries, 0, grownEntries, 0, length);
                context.queryEntries = grownEntries;
            }
            for (String str : strArr) {
                context.queryEntries[length] = new QueryEntry();
                queryEntry = context.queryEntries[length];
                // A null query string throws and aborts the whole build. Bit 8 then marks the text
                // as set.
                if (str == null) {
                    throw new NullPointerException();
                }
                queryEntry.text = str;
                queryEntry.bitField0 |= 8;
                length++;
            }
            // Query strings count as content, so they trigger the timestamp below.
            addNavigationContext = true;
        }
        boolean z2 = addNavigationContext | false;
        boolean isDeviceLocked = this.deviceLockState.isDeviceLocked();
        // Lock state is added whenever the device is locked, even if nothing else was added.
        // Content is allowed exactly when privacy settings are not restricted.
        if (isDeviceLocked) {
            LockState lockState = new LockState();
            lockState.deviceLocked = true;
            lockState.bitField0 |= 1;
            lockState.contentAllowed = !searchStats.getPrivacySettings().isRestricted();
            lockState.bitField0 |= 2;
            context.lockState = lockState;
        }
        // A timestamp is set only when something was added or the device is locked. It is in
        // microseconds, so 1500 ms becomes 1,500,000 µs.
        if (z2 | isDeviceLocked) {
            context.setTimestampMicros(1000 * currentTimeMillis);
        }
        // An empty context is still returned, without a timestamp, rather than null.
        return context;
    }

    /**
     * Replaces any existing searchContext with a single entry of type 2 wrapping the query info.
     * With no query info, it leaves the context unchanged.
     */
    private final boolean addSearchContext(DiscourseContext context, SearchStats searchStats) {
        QueryInfo queryInfo = searchStats.getQueryInfo();
        if (queryInfo != null) {
            SearchEntry searchEntry = new SearchEntry();
            searchEntry.queryInfo = queryInfo;
            searchEntry.setType(2);
            context.searchContext = new SearchContext();
            context.searchContext.entries = new SearchEntry[]{searchEntry};
            return true;
        }
        return false;
    }

    /**
     * Sets actionContexts to exactly one entry and also attaches the query info as search context.
     * The result of that second step is ignored, so the return value reflects only the action
     * context.
     */
    public final boolean addActionContext(DiscourseContext context, SearchStats searchStats) {
        ActionContext buildActionContext = buildActionContext(searchStats, this.actionsExtradexProvider);
        if (buildActionContext != null) {
            context.actionContexts = new ActionContext[]{buildActionContext};
            addSearchContext(context, searchStats);
            return true;
        }
        return false;
    }

    /**
     * A discourse entry from the action data takes priority. Without one, query info is used, but
     * only when there is no voice action. With a voice action and no discourse entry, it returns
     * false and leaves any searchContext that addActionContext set.
     */
    public final boolean addDiscourseContext(DiscourseContext context, SearchStats searchStats) {
        SearchEntry discourseEntry;
        if (searchStats.getActionData() != null && (discourseEntry = searchStats.getActionData().discourseEntry) != null) {
            context.searchContext = new SearchContext();
            context.searchContext.entries = new SearchEntry[]{discourseEntry};
            return true;
        } else if (searchStats.getVoiceAction() == null) {
            return addSearchContext(context, searchStats);
        }
        return false;
    }

    /**
     * A page URL becomes pageContext. recentContexts is rebuilt from the screen contexts, with the
     * URL context placed first and a media entry placed last. The return value is true if the list
     * is non-empty or a page URL was set.
     */
    public final boolean addNavigationContext(DiscourseContext context, ScreenContext screenContext, SearchStats searchStats, ContextEntry urlContext, PlaybackStatus playbackStatus) {
        boolean z = false;
        if (screenContext.url != null) {
            context.pageContext = new ContextEntry().setUrl(screenContext.url);
            z = true;
        }
        List newArrayList = Lists.newArrayList();
        // The screen contexts are added to a new list, so screenContext.contexts itself is not
        // modified by the additions below.
        newArrayList.addAll(screenContext.contexts);
        if (isEnabled() && urlContext != null) {
            // Copy only the app reference and timestamp; the entry is added only if it carries more than that.
            ContextEntry strippedContext = new ContextEntry();
            if (urlContext.appReference != null) {
                AppReference appReference = new AppReference();
                if ((urlContext.appReference.bitField0 & 1) != 0) {
                    appReference.setPackageName(urlContext.appReference.packageName);
                }
                if ((urlContext.appReference.bitField0 & 2) != 0) {
                    appReference.setVersionCode(urlContext.appReference.versionCode);
                }
                strippedContext.appReference = appReference;
            }
            if ((urlContext.bitField0 & 1) != 0) {
                strippedContext.setTimestampMicros(urlContext.timestampMicros);
            }
            // A URL context that equals its stripped copy carries nothing beyond the app reference
            // and timestamp, so it is skipped. Otherwise it goes at index 0.
            if (!HashUtil.messageNanoEquals(urlContext, strippedContext)) {
                newArrayList.add(0, urlContext);
            }
        }
        // Behind a boolean flag. Zero position, duration or state is left unset, and presence bits
        // 8, 16 and 32 mark the fields that were set. The entry is added even when all three are
        // zero.
        if (searchStats != null && playbackStatus != null && this.configFlags.getBoolean(326)) {
            ContextEntry mediaEntry = new ContextEntry();
            MediaState mediaState = new MediaState();
            if (playbackStatus.position != 0) {
                mediaState.position = playbackStatus.position;
                mediaState.bitField0 |= 8;
            }
            if (playbackStatus.duration != 0) {
                mediaState.duration = playbackStatus.duration;
                mediaState.bitField0 |= 16;
            }
            if (playbackStatus.playbackState != 0) {
                mediaState.playbackState = playbackStatus.playbackState;
                mediaState.bitField0 |= 32;
            }
            mediaEntry.mediaState = mediaState;
            newArrayList.add(mediaEntry);
        }
        if (!newArrayList.isEmpty()) {
            // recentContexts is replaced outright here. Adders that run later append to it rather
            // than replace it.
            context.recentContexts = Iterables.toArray(newArrayList, ContextEntry.class);
            return true;
        }
        return z;
    }

    /**
     * Adds app-data contexts only if their future has already completed. An existing timestamp,
     * marked by bit 8 of bitField0, is kept; otherwise the current time in microseconds is set.
     * The new entries are appended to any existing recent contexts.
     */
    public final boolean addAppDataContext(DiscourseContext context, String str, Future future) {
        boolean z = false;
        DatabaseUtil.checkNotMainThread();
        ImmutableList contexts = getAppDataContexts(str, future);
        if (contexts.size() != 0) {
            if ((context.bitField0 & 8) != 0) {
                z = true;
            }
            if (!z) {
                context.setTimestampMicros(this.clock.currentTimeMillis() * 1000);
            }
            if (context.recentContexts != null && context.recentContexts.length != 0) {
                context.recentContexts = HashUtil.concat(context.recentContexts, contexts);
            } else {
                context.recentContexts = (ContextEntry[]) contexts.toArray(new ContextEntry[contexts.size()]);
            }
            z = true;
        }
        return z;
    }

    /**
     * Always returns a non-null list and records one status. It records 0 when disabled, 3 with a
     * count on success, 2 when the future has not finished, and 4 on failure, interruption or
     * cancellation.
     */
    private final ImmutableList getAppDataContexts(String str, Future future) {
        if (!isEnabled()) {
            recordStatus(str, 0);
            return ImmutableList.of();
        }
        try {
            String accountName = this.accountProvider.getAccountName();
            // The zero-millisecond get never waits: an unfinished future throws TimeoutException
            // immediately, which leads to status NOT_READY.
            ImmutableList contexts = this.appDataSearchHelper.resolveContexts(accountName, (List) future.get(0L, TimeUnit.MILLISECONDS));
            int size = contexts.size();
            dg event = EventLogger.createEvent(404);
            // Logged here rather than through recordStatus because the success event also carries
            // the number of contexts.
            event.ny(3);
            event.nz(size);
            if (!TextUtils.isEmpty(str)) {
                event.mz(str);
            }
            EventLogger.logEvent(event);
            this.contextStatus = 3;
            return contexts;
        } catch (ExecutionException e) {
            Logger2.logWarning("DiscourseContextHelper", e, "AppDataSearch context fetch failed.", new Object[0]);
            recordStatus(str, 4);
            return ImmutableList.of();
        } catch (InterruptedException e2) {
            Logger2.logWarning("DiscourseContextHelper", e2, "AppDataSearch context fetch interrupted.", new Object[0]);
            recordStatus(str, 4);
            return ImmutableList.of();
        } catch (CancellationException e3) {
            Logger2.logWarning("DiscourseContextHelper", e3, "AppDataSearch context cancelled.", new Object[0]);
            recordStatus(str, 4);
            return ImmutableList.of();
        } catch (TimeoutException e4) {
            Logger2.logInfo("DiscourseContextHelper", "AppDataSearch context is not ready yet.");
            recordStatus(str, 2);
            return ImmutableList.of();
        }
    }

    /**
     * The layer is attached when one exists for the mode. App contexts are added only when
     * requested and a prefetched future is still waiting.
     */
    public final AssistContext buildAssistContextProto(boolean includeAppContext, @AssistUtils.AssistLayerMode int assistLayerMode) {
        SearchStats searchStats = (SearchStats) this.searchStateProvider.get();
        AssistContext assistContext = new AssistContext();
        LayerContext assistLayer = getAssistLayer(searchStats, assistLayerMode);
        if (assistLayer != null) {
            assistContext.layer = assistLayer;
        }
        if (includeAppContext) {
            // Taking the future consumes it, so a second call before the next prefetch finds null
            // and skips app contexts.
            Future takePrefetchedFuture = takePrefetchedFuture();
            if (takePrefetchedFuture != null) {
                // Trace event 15 brackets the wait. endEvent runs after the catch blocks, so the
                // event also closes when one of the caught exceptions occurs.
                this.traceEventManager.startEvent(15);
                try {
                    // Unlike getAppDataContexts, this call waits, for up to a number of
                    // milliseconds read from an integer flag.
                    ImmutableList list = (ImmutableList) takePrefetchedFuture.get(this.configFlags.getInteger(933), TimeUnit.MILLISECONDS);
                    if (!list.isEmpty()) {
                        String accountName = this.accountProvider.getAccountName();
                        ImmutableList contexts = this.appDataSearchHelper.resolveContexts(accountName, list);
                        // One output entry per resolved context, at the same index.
                        AppContextEntry[] appContextEntries = new AppContextEntry[contexts.size()];
                        for (int i = 0; i < contexts.size(); i++) {
                            ContextEntry entry = (ContextEntry) contexts.get(i);
                            AppContextEntry appContextEntry = new AppContextEntry();
                            AppInfo appInfo = new AppInfo();
                            appInfo.setPackageName(entry.appReference.packageName);
                            // The long version code is narrowed to int, which keeps only its low
                            // 32 bits.
                            appInfo.setVersionCode((int) entry.appReference.versionCode);
                            appContextEntry.appInfo = appInfo;
                            // An entry without a URL throws a NullPointerException. That exception
                            // is not one of the caught types, so it leaves this method.
                            if (entry.url == null) {
                                throw new NullPointerException();
                            }
                            appContextEntry.url = entry.url;
                            appContextEntry.bitField0 |= 1;
                            // The app name is copied only when presence bit 8 of the reference
                            // says it is set.
                            boolean z = (entry.appReference.bitField0 & 8) != 0;
                            if (z) {
                                if (entry.appReference.appName == null) {
                                    throw new NullPointerException();
                                }
                                appContextEntry.appName = entry.appReference.appName;
                                appContextEntry.bitField0 |= 2;
                            }
                            // The timestamp is always copied and marked present, even when it is
                            // zero.
                            appContextEntry.timestampMicros = entry.timestampMicros;
                            appContextEntry.bitField0 |= 4;
                            // Title, artist and album are copied according to presence bits 1, 2
                            // and 4 of the media state.
                            if (entry.mediaState != null) {
                                MediaInfo mediaInfo = new MediaInfo();
                                boolean z2 = (entry.mediaState.bitField0 & 1) != 0;
                                if (z2) {
                                    if (entry.mediaState.title == null) {
                                        throw new NullPointerException();
                                    }
                                    mediaInfo.title = entry.mediaState.title;
                                    mediaInfo.bitField0 |= 1;
                                }
                                boolean z3 = (entry.mediaState.bitField0 & 2) != 0;
                                if (z3) {
                                    if (entry.mediaState.artist == null) {
                                        throw new NullPointerException();
                                    }
                                    mediaInfo.artist = entry.mediaState.artist;
                                    mediaInfo.bitField0 |= 2;
                                }
                                boolean z4 = (entry.mediaState.bitField0 & 4) != 0;
                                if (z4) {
                                    if (entry.mediaState.album == null) {
                                        throw new NullPointerException();
                                    }
                                    mediaInfo.album = entry.mediaState.album;
                                    mediaInfo.bitField0 |= 4;
                                }
                                appContextEntry.mediaInfo = mediaInfo;
                            }
                            appContextEntries[i] = appContextEntry;
                        }
                        // Set only for a non-empty list, so an empty result leaves appContexts
                        // unchanged.
                        assistContext.appContexts = appContextEntries;
                    }
                } catch (ExecutionException e) {
                    Logger2.logWarning("DiscourseContextHelper", e, "AppDataSearch context fetch failed.", new Object[0]);
                } catch (InterruptedException e2) {
                    Logger2.logWarning("DiscourseContextHelper", e2, "AppDataSearch context fetch interrupted.", new Object[0]);
                } catch (CancellationException e3) {
                    Logger2.logWarning("DiscourseContextHelper", e3, "AppDataSearch context cancelled.", new Object[0]);
                } catch (TimeoutException e4) {
                    Logger2.logWarning("DiscourseContextHelper", e4, "AppDataSearch context is not ready yet.", new Object[0]);
                }
                this.traceEventManager.endEvent(15);
            }
        }
        return assistContext;
    }

    /**
     * Returns whether any contexts were pending. Existing action contexts keep their place ahead
     * of the pending ones. When z is true, the map is cleared so the same contexts are not sent
     * twice.
     */
    public final boolean addCachedContexts(DiscourseContext context, boolean z) {
        boolean z2 = this.pendingContexts.size() > 0;
        if (z2) {
            ArrayList arrayList = new ArrayList();
            if (context.actionContexts.length > 0) {
                arrayList.addAll(Arrays.asList(context.actionContexts));
            }
            arrayList.addAll(this.pendingContexts.values());
            context.actionContexts = Iterables.toArray(arrayList, ActionContext.class);
            if (z) {
                this.pendingContexts.clear();
            }
        }
        return z2;
    }

    /**
     * A boolean flag turns on both app labels and the extra media-source entry. The return value
     * is true if at least one AppContext was set.
     */
    public final boolean addAppContext(DiscourseContext context, AppContext appContext, String str) {
        boolean z = this.configFlags.getBoolean(978);
        ArrayList arrayList = new ArrayList();
        if (appContext != null) {
            boolean isEnabled = isEnabled();
            boolean z2 = appContext.foreground;
            // A foreground app is included even when isEnabled is false.
            if (isEnabled || z2) {
                AppContext appContextCopy = ArrayUtil.copy(appContext);
                if (z) {
                    appContextCopy.labelRequested = true;
                    appContextCopy.bitField0 |= 8;
                    String appLabel = this.appDataSearchHelper.getAppLabel(appContextCopy.packageName);
                    // The label is set, with presence bit 32, only when it is non-empty.
                    // labelRequested is set either way.
                    if (!TextUtils.isEmpty(appLabel)) {
                        if (appLabel == null) {
                            throw new NullPointerException();
                        }
                        appContextCopy.appLabel = appLabel;
                        appContextCopy.bitField0 |= 32;
                    }
                }
                arrayList.add(appContextCopy);
            }
        }
        // The media app is added as its own entry after the app entry, marked as a media source.
        if (z && !TextUtils.isEmpty(str)) {
            AppContext mediaAppContext = new AppContext();
            mediaAppContext.setPackageName(str);
            mediaAppContext.mediaSource = true;
            mediaAppContext.bitField0 |= 16;
            arrayList.add(mediaAppContext);
        }
        if (!arrayList.isEmpty()) {
            context.appContexts = (AppContext[]) arrayList.toArray(new AppContext[arrayList.size()]);
            return true;
        }
        return false;
    }

    /**
     * Only when enabled. Each list holds at most one entry: the app, if it has a non-empty package
     * name, and the media app, if one is named. The package context is attached only when HashUtil
     * finds it non-empty.
     */
    public final boolean addPackageContext(DiscourseContext context, AppContext appContext, String str) {
        boolean z = false;
        if (isEnabled()) {
            PackageContext packageContext = new PackageContext();
            if (appContext != null && appContext.packageName != null && !appContext.packageName.isEmpty()) {
                PackageEntry appEntry = new PackageEntry();
                appEntry.setPackageName(appContext.packageName);
                appEntry.versionCode = appContext.versionCode;
                appEntry.bitField0 |= 2;
                packageContext.apps = new PackageEntry[1];
                packageContext.apps[0] = appEntry;
            }
            if (str != null && !str.isEmpty()) {
                PackageEntry mediaEntry = new PackageEntry();
                mediaEntry.setPackageName(str);
                packageContext.mediaApps = new PackageEntry[1];
                packageContext.mediaApps[0] = mediaEntry;
            }
            if (!HashUtil.isEmpty(packageContext)) {
                context.packageContext = packageContext;
                z = true;
            }
        }
        return z;
    }

    /**
     * Behind the same flag as the media entry. Any non-null playback status sets mediaPlaying,
     * whatever its playbackState.
     */
    public final boolean addPlaybackContext(DiscourseContext context, PlaybackStatus playbackStatus) {
        boolean z = false;
        if (this.configFlags.getBoolean(326)) {
            if (playbackStatus != null) {
                z = true;
            }
            if (z) {
                context.mediaPlaying = true;
                context.bitField0 |= 4;
            }
        }
        return z;
    }

    /**
     * When both GMM states are reported, an error is logged and nothing is added. Navigating also
     * sets gmmNavigating, while free navigation only tags the state. One entry carrying a GmmState
     * extension is appended after the existing recent contexts.
     */
    public final boolean addGmmContext(DiscourseContext context, SearchStats searchStats) {
        String str;
        ContextEntry entry;
        if (searchStats.isGmmNavigating() && searchStats.isGmmFreenav()) {
            Logger2.logError("DiscourseContextHelper", "Both gmmNavigating and gmmFreenav are true.");
            return false;
        }
        // An empty string means neither state applies.
        str = "";
        if (searchStats.isGmmNavigating()) {
            context.gmmNavigating = true;
            context.bitField0 |= 2;
            str = "GMM_NAVIGATING";
        }
        if (searchStats.isGmmFreenav()) {
            str = "GMM_FREENAV";
        }
        if (str.isEmpty()) {
            return false;
        }
        // Existing entries are copied first, so they keep their order and the GMM entry comes
        // last.
        ArrayList arrayList = new ArrayList(Arrays.asList(context.recentContexts));
        entry = new ContextEntry();
        entry.appReference = new AppReference();
        entry.appReference.setPackageName("com.nuance.vocalizer.langpack.katya");
        GmmState gmmState = new GmmState();
        gmmState.states = new String[]{str};
        entry.setExtension(ContextExtensions.gmmState, gmmState);
        arrayList.add(entry);
        context.recentContexts = new ContextEntry[arrayList.size()];
        arrayList.toArray(context.recentContexts);
        return true;
    }

    /**
     * A session type of 0 means no session, and nothing is set.
     */
    public final boolean addSessionContext(DiscourseContext context, SearchStats searchStats) {
        int sessionType = searchStats.getSessionType();
        if (sessionType != 0) {
            context.sessionType = sessionType;
            context.bitField0 |= 16;
            return true;
        }
        return false;
    }

    /**
     * A null label leaves the context unchanged and returns false.
     */
    public final boolean addLabelContext(DiscourseContext context, SearchStats searchStats) {
        String label = searchStats.getLabel();
        if (label != null) {
            if (label == null) {
                throw new NullPointerException();
            }
            context.label = label;
            context.bitField0 |= 32;
            return true;
        }
        return false;
    }

    /**
     * The assist data that the layer of this mode holds (its content is the data's bytes), or null
     * without such a layer or when its content does not parse.
     */
    public final com.google.android.apps.gsa.assist.proto.AssistData getAssistData(SearchStats searchStats, @AssistUtils.AssistLayerMode int assistLayerMode) {
        LayerContext layer = getAssistLayer(searchStats, assistLayerMode);
        // Empty content also returns null, so an empty layer never produces a default AssistData.
        if (layer == null || layer.content.length == 0) {
            return null;
        }
        try {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new com.google.android.apps.gsa.assist.proto.AssistData(), layer.content);
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            return null;
        }
    }

    /**
     * Must run off the main thread. Returns null when SearchStats has no layer for the mode.
     */
    public final LayerContext getAssistLayer(SearchStats searchStats, @AssistUtils.AssistLayerMode int assistLayerMode) {
        DatabaseUtil.checkNotMainThread();
        return !searchStats.assistLayers.hasLayer(assistLayerMode) ? null : searchStats.assistLayers.getLayer(assistLayerMode);
    }

    /**
     * Returns null without a voice action. The type info comes from the action context's
     * extension, or else from a non-zero action type. The context is built by the loaded
     * ActionContextBuilder, and a StorageException from the loader is logged and returns null.
     */
    public static ActionContext buildActionContext(SearchStats searchStats, Provider provider) {
        QueryText query;
        VoiceAction voiceAction = searchStats.getVoiceAction();
        if (voiceAction != null) {
            ActionContext actionContext = searchStats.getActionContext();
            ActionTypeInfo typeInfo = actionContext == null ? null : actionContext.getExtension(ActionTypeInfo.extension);
            if (typeInfo == null) {
                int actionType = searchStats.getActionType();
                if (actionType != 0) {
                    typeInfo = new ActionTypeInfo().setType(actionType);
                }
            }
            // An existing action context supplies the query even when its query is null. The
            // separate query string is used only when there is no action context.
            if (actionContext != null) {
                query = actionContext.query;
            } else {
                String actionQuery = searchStats.getActionQuery();
                query = actionQuery == null ? null : new QueryText().setText(actionQuery);
            }
            try {
                return ((ActionContextBuilder) ExtraDexRegistry.awaitFuture(((FutureSource) provider.get()).getFuture(), false)).buildContext(voiceAction, searchStats.getActionData(), query, typeInfo, actionContext == null ? null : actionContext.payload);
            } catch (StorageException e) {
                Logger2.logException("DiscourseContextHelper", e, "Actions extradex failed loading.", new Object[0]);
                return null;
            }
        }
        return null;
    }

    /**
     * Both a boolean flag and the web-and-app-history setting must be on. This is evaluated on
     * every call, so changes take effect on the next build or fetch.
     */
    public final boolean isEnabled() {
        return this.configFlags.getBoolean(305) && this.experimentChecker.checkSettings(new FeatureFlag[] {FeatureFlag.WEB_AND_APP_HISTORY}).allEnabled();
    }

    /**
     * Logs event 404 with the status and, if non-empty, the string, then stores the status for
     * dumps.
     */
    private final void recordStatus(String str, int i) {
        dg event = EventLogger.createEvent(404);
        event.ny(i);
        if (!TextUtils.isEmpty(str)) {
            event.mz(str);
        }
        EventLogger.logEvent(event);
        this.contextStatus = i;
    }

    @Override // com.google.android.apps.gsa.shared.util.debug.dump.Dumpable
    public void dump(Dumper out) {
        out.dumpTitle("DiscourseContextProtoHelper");
        out.forKey("Previous AppDataSearchContext status").dumpValue(Redactable.nonSensitive(getStateName()));
    }

    /**
     * Maps the codes recorded by recordStatus and getAppDataContexts to names. -1, or any other
     * unlisted code, gives "[none]".
     */
    private String getStateName() {
        switch (this.contextStatus) {
            case 0:
                return "NOT_ENABLED";
            case 1:
                return "NOT_PREFETCHED";
            case 2:
                return "NOT_READY";
            case 3:
                return "READY";
            case 4:
                return "FAILED";
            default:
                return "[none]";
        }
    }

    /**
     * A non-empty string flag overrides the result with a foreground app context at version code
     * 1. Otherwise the app context is created from the package of the SsbResult's app reference,
     * or null if any link in that chain is null.
     */
    public final AppContext getDebugAppContext(SsbResult ssbResult) {
        String string = this.configFlags.getString(453);
        if (string != null && !string.isEmpty()) {
            String valueOf = String.valueOf(string);
            Logger2.logInfo("DiscourseContextHelper", valueOf.length() != 0 ? "Using debug_context_app: ".concat(valueOf) : new String("Using debug_context_app: "));
            AppContext appContext = new AppContext();
            appContext.setPackageName(string);
            appContext.setVersionCode(1L);
            appContext.setForeground(true);
            return appContext;
        }
        return (ssbResult == null || ssbResult.context == null || ssbResult.context.appReference == null || ssbResult.context.appReference.packageName == null) ? null : this.appDataSearchHelper.createAppContext(ssbResult.context.appReference.packageName);
    }

    /**
     * A non-empty string flag overrides the result with a URL entry using source 4, timestamped
     * one second ago; at 5000 ms that is 4,000,000 µs. The debug app flag, when set, supplies the
     * entry's app reference, so both overrides describe the same app. Otherwise the SsbResult's
     * context is returned as is.
     */
    public final ContextEntry getDebugUrlContext(SsbResult ssbResult) {
        String string = this.configFlags.getString(452);
        if (string != null && !string.isEmpty()) {
            String valueOf = String.valueOf(string);
            Logger2.logInfo("DiscourseContextHelper", valueOf.length() != 0 ? "Using debug_context_url: ".concat(valueOf) : new String("Using debug_context_url: "));
            ContextEntry entry = new ContextEntry();
            entry.setUrl(string);
            entry.setTimestampMicros((this.clock.currentTimeMillis() - 1000) * 1000);
            entry.setSource(4);
            String string2 = this.configFlags.getString(453);
            if (string2 != null && !string2.isEmpty()) {
                AppReference appReference = new AppReference();
                appReference.setPackageName(string2);
                appReference.setVersionCode(1L);
                entry.appReference = appReference;
            }
            return entry;
        } else if (ssbResult != null) {
            return ssbResult.context;
        } else {
            return null;
        }
    }

    /**
     * Safe to call with null; it returns null in that case, and callers check for an empty name
     * separately.
     */
    public static String getPlaybackSourceName(PlaybackStatus playbackStatus) {
        if (playbackStatus == null) {
            return null;
        }
        return playbackStatus.packageName;
    }
}
