/*
 * Records, per feature id, the times at which features are prepared, and persists them as a
 * serialized FeatureUsageData proto in preferences. State lives in usageDeques under mLock and is
 * loaded lazily from preferences by ensureLoaded on first use. prepareFeature appends the current
 * time, trims to the per-feature limit and schedules one delayed write; writeUsage later prunes by
 * count and age, rebuilds the proto and saves or removes the stored bytes. Recording does nothing
 * and reading returns null unless isEnabled holds.
 */
package com.google.android.apps.gsa.velour;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.preferences.PreferencesEditor;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.velour.FeatureStateListener;
import com.google.android.libraries.clock.Clock;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.velour.protos.FeatureUsage;
import com.google.velour.protos.FeatureUsageData;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import javax.inject.Provider;

public class FeatureUsageTracker implements FeatureStateListener {
    private final Object mLock;
    private final PreferencesWrapper prefs;
    private final TaskRunnerNonUi taskRunner;
    private final GsaConfigFlags configFlags;
    private final Clock clock;
    private final Provider enabledSupplier;
    /**
     * Feature id to Long timestamps, oldest first; every access happens under mLock.
     */
    private Map usageDeques = new HashMap();
    /**
     * True from scheduling a write until writeUsage runs, which keeps at most one write pending.
     */
    private boolean writeScheduled = false;
    private boolean mInitialized = false;

    public FeatureUsageTracker(Provider enabledSupplier, GsaConfigFlags configFlags, Clock clock, PreferencesWrapper prefs, TaskRunnerNonUi taskRunner) {
        super();
        this.mLock = new Object();
        this.enabledSupplier = enabledSupplier;
        this.configFlags = configFlags;
        this.clock = clock;
        this.prefs = prefs;
        this.taskRunner = taskRunner;
    }

    @Override
    public final void prepareFeature(String featureId) {
        if (this.isEnabled()) {
            int maxEventsPerFeature = this.configFlags.getInteger(892);
            long now = this.clock.currentTimeMillis();
            synchronized (this.mLock) {
                this.ensureLoaded();
                Deque eventDeque = (Deque) this.usageDeques.get(featureId);
                if (eventDeque == null) {
                    // Capacity is one over the limit because the new time is added before
                    // trimming. Example: limit 3 and [t1,t2,t3] become [t1,t2,t3,t4], then
                    // [t2,t3,t4].
                    eventDeque = new ArrayDeque(maxEventsPerFeature + 1);
                    this.usageDeques.put(featureId, eventDeque);
                }
                eventDeque.addLast(now);
                // With a limit of 0 the deque empties at once but stays in the map until
                // pruneOldUsage removes empty entries.
                while (eventDeque.size() > maxEventsPerFeature) {
                    eventDeque.removeFirst();
                }

                // Writes are batched: at most one delayed write is pending at a time.
                if (!this.writeScheduled) {
                    this.writeScheduled = true;
                    // The write runs on the non-UI runner 10 seconds later; events recorded
                    // meanwhile are included in it.
                    this.taskRunner.runNonUiDelayed(new NamedRunnable("FEATUREUSAGE_WRITE", 2, 8) {
                        @Override
                        public void run() {
                            writeUsage();
                        }
                    }, 10000L);
                }
            }
        }
    }

    public final FeatureUsageData getUsageProto() {
        if (!this.isEnabled()) {
            return null;
        }
        synchronized (this.mLock) {
            this.ensureLoaded();
            // Returns null when no feature is tracked.
            return this.buildUsageProto();
        }
    }

    /**
     * Caller must hold mLock. Returns null for an empty map, so writeUsage deletes the stored
     * entry instead of saving an empty proto. Feature order follows HashMap iteration.
     */
    private FeatureUsageData buildUsageProto() {
        if (this.usageDeques.isEmpty()) {
            return null;
        }
        FeatureUsage[] featureUsageArray = new FeatureUsage[this.usageDeques.size()];
        int index = 0;

        for (Map.Entry featureEntry : (Set<Map.Entry>) this.usageDeques.entrySet()) {
            FeatureUsage featureUsage = new FeatureUsage();
            String featureId = (String) featureEntry.getKey();
            // A null feature id throws NullPointerException rather than producing a feature
            // without an id.
            if (featureId == null) {
                throw new NullPointerException();
            }
            featureUsage.featureId = featureId;
            featureUsage.bitField0 |= 1;
            featureUsageArray[index] = featureUsage;
            featureUsageArray[index].eventTimestamps = HashUtil.toLongArray((Collection) featureEntry.getValue());
            ++index;
        }
        FeatureUsageData usageProto = new FeatureUsageData();
        usageProto.features = featureUsageArray;
        return usageProto;
    }

    private boolean isEnabled() {
        // Both the injected supplier and config flag 891 must be true; the supplier is asked
        // first.
        return ((Boolean) enabledSupplier.get()).booleanValue() && this.configFlags.getBoolean(891);
    }

    /**
     * Caller must hold mLock. Loads once per instance: mInitialized is set first, so if the stored
     * bytes fail to parse, the map stays empty, no reload is tried, and the next write replaces or
     * removes those bytes.
     */
    private void ensureLoaded() {
        DatabaseUtil.checkThread();
        if (!mInitialized) {
            mInitialized = true;
            DatabaseUtil.checkThread();
            usageDeques.clear();
            byte[] featureUsageBytes = prefs.getBytes("velour_feature_usage_data", null);
            if (featureUsageBytes != null) {
                FeatureUsageData protoUsage;
                try {
                    protoUsage = MessageNano.mergeFrom(new FeatureUsageData(), featureUsageBytes);
                } catch (InvalidProtocolBufferNanoException pbException) {
                    Logger2.log("FeatureUsageTracker", pbException, "Couldn't load default configuration.", new Object[0]);
                    return;
                }

                int maxEventsPerFeature = this.configFlags.getInteger(892);
                // Loaded deques may hold more events than the current limit, for example after the
                // flag was lowered; pruneOldUsage trims them.
                for (FeatureUsage protoFeature : protoUsage.features) {
                    ArrayDeque eventsDeque = new ArrayDeque(maxEventsPerFeature + 1);
                    long[] events = protoFeature.eventTimestamps;
                    int count = events.length;
                    for (int i = 0; i < count; ++i) {
                        long timestamp = events[i];
                        eventsDeque.addLast(timestamp);
                    }
                    usageDeques.put(protoFeature.featureId, eventsDeque);
                }
                pruneOldUsage();
            }
        }
    }

    /**
     * Caller must hold mLock. Trims each deque to the count limit, then drops events older than
     * the age limit from the front, and removes features left empty through the iterator so the
     * map can shrink while it is walked.
     */
    private void pruneOldUsage() {
        // Flag 893 holds the maximum age in days.
        long maxUsageAgeMillis = this.configFlags.getInteger(893) * 86400000L;
        int maxEventsPerFeature = this.configFlags.getInteger(892);
        Iterator iterator = usageDeques.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry featureEntry = (Map.Entry) iterator.next();
            Deque eventsDeque = (Deque) featureEntry.getValue();
            while (eventsDeque.size() > maxEventsPerFeature) {
                eventsDeque.removeFirst();
            }

            long now = this.clock.currentTimeMillis();
            // Removal stops at the first event recent enough, which relies on timestamps being in
            // ascending order.
            while (!eventsDeque.isEmpty() && now - (Long) eventsDeque.getFirst() > maxUsageAgeMillis) {
                eventsDeque.removeFirst();
            }
            if (eventsDeque.isEmpty()) {
                iterator.remove();
            }
        }
    }

    final void writeUsage() {
        synchronized (mLock) {
            pruneOldUsage();
            FeatureUsageData usageProto = buildUsageProto();
            // Cleared under the lock, so any prepareFeature after this point schedules a new
            // write.
            writeScheduled = false;
            PreferencesEditor editor = prefs.editPreferences();
            if (usageProto != null) {
                editor.putBytes("velour_feature_usage_data", MessageNano.toByteArray(usageProto));
            } else {
                editor.remove("velour_feature_usage_data");
            }
            editor.apply();
        }
    }
}
