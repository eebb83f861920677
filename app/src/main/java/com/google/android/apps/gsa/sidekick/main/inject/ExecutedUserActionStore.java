/*
 * Keeps a log of executed user actions on cards and decides which of them to hand back for
 * sending. New actions enter the in-memory actionLog through logAction, addAction, recordViews and
 * commitActions, or wait in pendingActions until commitPendingActions moves them over.
 * drainActions merges what it parses from the stored file with the in-memory log, returns what
 * should be sent now and puts the rest back into actionLog. actionLog and pendingActions are
 * shared across threads and each is guarded by a lock on itself, while fileLock guards reads of
 * the stored file. Where both list locks are held together, pendingActions is taken first.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import com.google.common.collect.ImmutableSet;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.storage.FileStorage;
import com.google.android.apps.gsa.storage.StorageCache;
import com.google.android.apps.gsa.sidekick.shared.ViewRecorder;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.apps.gsa.sidekick.shared.util.CardIdentity;
import com.google.android.apps.gsa.sidekick.shared.util.LoggingEventBuilder;
import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.sidekick.protos.store.ExecutedUserActionLog;
import com.google.android.libraries.clock.Clock;
import com.google.common.collect.Lists;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.model.ExecutedAction;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ExecutedUserActionStore implements ViewRecorder {
    /**
     * Types that classifyActions keeps in the log for up to 72 minutes after their timestamp, even
     * once sent; only membership is checked.
     */
    private static final Set statefulTypes = ImmutableSet.of(2, 1, 23);
    /**
     * Types that send level 1 holds back from sending while they are less than a day old.
     */
    private static final Set excludedTypes = ImmutableSet.of(21, 215, 257, 258);
    /**
     * 86400 seconds: past this age, classifyActions sends a pending action whatever the send level
     * and never keeps it.
     */
    static final long ONE_DAY_SECONDS = TimeUnit.DAYS.toSeconds(1L);
    /**
     * 4320 seconds, the window in which an action of a stateful type stays in the log.
     */
    static final long SEVENTY_TWO_MINUTES_SECONDS = TimeUnit.MINUTES.toSeconds(72L);
    public final Context mContext;
    final FileStorage fileStorage;
    final StorageCache storageCache;
    public final Clock clock;
    /**
     * In-memory log; its actions array is replaced, not edited, on each change, and always under a
     * lock on this object.
     */
    public final ExecutedUserActionLog actionLog = new ExecutedUserActionLog();
    /**
     * Actions held back from actionLog until commitPendingActions; every access here locks on the
     * list itself, which hasMatchingActionIn relies on.
     */
    public final List pendingActions = Lists.newArrayList();

    /**
     * When true, recorded views are marked sent and built actions marked handled before they enter
     * the log.
     */
    private final AtomicBoolean enabled = new AtomicBoolean(false);
    /**
     * Guards reads of the stored action file and the cache removal in drainActions.
     */
    final Object fileLock = new Object();

    public ExecutedUserActionStore(Context context, FileStorage fileStorage, StorageCache storageCache,
            Clock clock) {
        this.mContext = context;
        this.fileStorage = fileStorage;
        this.storageCache = storageCache;
        this.clock = clock;
    }

    /**
     * Replaces rather than duplicates: a pending action of the same type on the same card is
     * dropped first, then the new one is logged with the current time.
     */
    public final void logAction(Entry entry, ActionInfo info) {
        removeMatchingAction(entry, info);
        addAction(new LoggingEventBuilder(entry, info, this.clock.currentTimeMillis()));
    }

    @Override
    public final void recordViews(List list) {
        // The sent flag is set on the caller's own objects before they are appended.
        if (this.enabled.get()) {
            for (ExecutedAction action : (List<ExecutedAction>) list) {
                action.setSent(true);
            }
        }
        synchronized (this.actionLog) {
            this.actionLog.actions = HashUtil.appendAll(this.actionLog.actions, list);
        }
    }

    public final void addAction(LoggingEventBuilder builder) {
        // handled must be set before build(), since the built action is what enters the log.
        if (this.enabled.get()) {
            builder.handled = true;
        }
        ExecutedAction action = builder.build();
        synchronized (this.actionLog) {
            this.actionLog.actions = ArrayUtil.append(this.actionLog.actions, action);
        }
    }

    /** Keeps actions that were built elsewhere (such as by a Now client) in the log, to be sent. */
    public final void commitActions(List list) {
        synchronized (this.actionLog) {
            this.actionLog.actions = HashUtil.appendAll(this.actionLog.actions, list);
        }
    }

    /**
     * Returns the actions to send now for sendLevel and keeps the rest: the stored file is
     * classified first, then the in-memory log, and the undone actions from both sources are
     * written back into actionLog.
     */
    public final List drainActions(int sendLevel) {
        List result = Lists.newArrayList();
        List undone = Lists.newArrayList();
        synchronized (this.fileLock) {
            // Reads at most 524288 bytes; a null result means nothing is stored, and only the
            // in-memory log is classified.
            byte[] bytes = this.fileStorage.read("executed_user_action_log", 524288);
            if (bytes != null) {
                ExecutedUserActionLog log = new ExecutedUserActionLog();
                try {
                    com.google.protobuf.nano.MessageNano.mergeFrom(log, bytes);
                    classifyActions(sendLevel, result, undone, log.actions);
                }
                catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
                    // Unparseable data is logged and skipped; draining still goes on with the
                    // in-memory log.
                    Logger2.warning("ExecutedUserActionStore", e, "File storage contained invalid data", new Object[0]);
                }
            }
            // Runs whether or not the file was read or parsed.
            this.storageCache.remove("executed_user_action_log");
        }
        synchronized (this.actionLog) {
            classifyActions(sendLevel, result, undone, this.actionLog.actions);
            // Clearing and refilling happen under one lock, so an action appended by another
            // thread cannot land between them and be lost.
            this.actionLog.clearActions();
            this.actionLog.actions = HashUtil.appendAll(
                    this.actionLog.actions, undone);
        }
        return result;
    }

    /**
     * Adds the actions to send to {@code result} and the ones to keep to {@code undone}. Actions older than a day
     * are sent if pending and otherwise dropped.
     */
    private final void classifyActions(int sendLevel, Collection result, Collection undone, ExecutedAction[] actions) {
        long currentTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(this.clock.currentTimeMillis());
        for (ExecutedAction action : actions) {
            // Bit 8 marks pending as set; without it the action counts as pending.
            boolean pending = (action.info.bitField & 8) != 0 ? action.info.pending : true;
            // Example: stamped at 1000 s, the action is a day old from 87400 s on; it is then sent
            // if pending and is not kept in either case.
            if (currentTimeSeconds >= action.timestampSeconds + ONE_DAY_SECONDS) {
                if (pending) {
                    result.add(action);
                }
            } else {
                boolean matchesSendLevel = false;
                int actionType = action.info.type;
                if (pending) {
                    // Level 0 sends every pending action, level 1 all but excludedTypes, and any
                    // other level sends none of those under a day old.
                    switch (sendLevel) {
                        case 0:
                            matchesSendLevel = true;
                            result.add(action);
                            break;
                        case 1:
                            if (!excludedTypes.contains(Integer.valueOf(actionType))) {
                                matchesSendLevel = true;
                                result.add(action);
                            }
                            break;
                    }
                }
                // Stateful actions under 72 minutes old stay in the log even when sent. Example at
                // level 0: a pending type-2 action 10 minutes old is sent, and a copy marked not
                // pending is kept, so the next drain keeps it but does not send it again.
                if (statefulTypes.contains(Integer.valueOf(actionType))
                        && currentTimeSeconds < action.timestampSeconds + SEVENTY_TWO_MINUTES_SECONDS) {
                    if (matchesSendLevel && pending) {
                        // Copying leaves the object already added to result still pending.
                        action = ArrayUtil.copy(action);
                        action.info.setPending(false);
                    }
                    undone.add(action);
                } else if (!matchesSendLevel && pending) {
                    undone.add(action);
                }
            }
        }
    }

    public final List getAllActions() {
        // Snapshot of every known action: stored file first, then actionLog, then pendingActions,
        // without removing duplicates. The assertion makes callers run it off the main thread
        // because the file is read here.
        DatabaseUtil.assertBackgroundThread();
        List result = Lists.newArrayList();
        synchronized (this.fileLock) {
            byte[] bytes = this.fileStorage.read("executed_user_action_log", 524288);
            if (bytes != null) {
                ExecutedUserActionLog log = new ExecutedUserActionLog();
                try {
                    com.google.protobuf.nano.MessageNano.mergeFrom(log, bytes);
                    Collections.addAll(result, log.actions);
                }
                catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
                    Logger2.warning("ExecutedUserActionStore", e, "File storage contained invalid data", new Object[0]);
                }
            }
        }
        synchronized (this.actionLog) {
            Collections.addAll(result, this.actionLog.actions);
        }
        synchronized (this.pendingActions) {
            result.addAll(this.pendingActions);
        }
        return result;
    }


    /**
     * Asks ExecutedUserActionWriteService, through an Intent whose action is "delete", to handle
     * the stored log, then empties both in-memory lists.
     */
    public final void clearActions() {
        Intent intent = new Intent("delete");
        intent.setComponent(new ComponentName(this.mContext,
                "com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionWriteService"));
        startService(intent);
        synchronized (this.pendingActions) {
            this.pendingActions.clear();
        }
        synchronized (this.actionLog) {
            this.actionLog.clearActions();
        }
    }

    public final void startService(Intent startIntent) {
        mContext.startService(startIntent);
    }

    public final boolean hasMatchingAction(Entry entry, ActionInfo info) {
        // Searches the file, actionLog and pendingActions through getAllActions, so it has the
        // same background-thread requirement.
        CardIdentity identity = CardIdentity.of(entry);
        for (ExecutedAction action : (List<ExecutedAction>) getAllActions()) {
            if (matches(identity, info, action)) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasMatchingActionIn(Iterable actions, CardIdentity identity, ActionInfo info) {
        // Locks on actions itself, so iteration is guarded only against writers that lock on the
        // same object, as pendingActions' writers do.
        synchronized (actions) {
            for (ExecutedAction action : (Iterable<ExecutedAction>) actions) {
                if (matches(identity, info, action)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean removeMatchingAction(Entry entry, ActionInfo info) {
        // Looks only in pendingActions and removes at most the first match; the card identity
        // comes from an action built with timestamp 0, since only its entry is used.
        synchronized (this.pendingActions) {
            if (!this.pendingActions.isEmpty()) {
                CardIdentity identity = CardIdentity.of(
                        new LoggingEventBuilder(entry, info, 0L).build().entry);
                Iterator iter = this.pendingActions.iterator();
                while (iter.hasNext()) {
                    if (matches(identity, info, (ExecutedAction) iter.next())) {
                        iter.remove();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void commitPendingActions() {
        // Moves pending actions into actionLog, then broadcasts to this app's own package after
        // both locks are released; when nothing is pending it returns without broadcasting.
        synchronized (this.pendingActions) {
            if (this.pendingActions.isEmpty()) {
                return;
            }
            synchronized (this.actionLog) {
                this.actionLog.actions = HashUtil.appendAll(this.actionLog.actions,
                        this.pendingActions);
            }
            this.pendingActions.clear();
        }
        Intent commitIntent = new Intent("com.google.android.apps.now.DEFERRED_ACTIONS_COMMITTED");
        commitIntent.setPackage(this.mContext.getPackageName());
        this.mContext.sendBroadcast(commitIntent);
    }

    private final boolean matches(CardIdentity identity, ActionInfo info, ExecutedAction action) {
        // Actions match when their types are equal and ActionUtil.isSameCard accepts both card
        // identities.
        return info.type == action.info.type && ActionUtil.isSameCard(identity, CardIdentity.of(action.entry));
    }

    @Override
    public final void setEnabled(boolean value) {
        this.enabled.set(value);
    }


}
