package com.google.android.apps.gsa.search.core.config;

import android.util.SparseArray;

import com.google.android.apps.gsa.shared.config.ConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.speech.config.SpeechConfig;
import com.google.common.collect.ImmutableMap;
import com.google.gsa.protos.search.config.experiments.GsaExperimentConfig;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The flags by number. A value that the committed experiment config of the ConfigProvider holds
 * for an id wins; every other id reads its default from GsaConfigFlags2. Listeners hear of each
 * new config that the provider commits.
 */
public class GsaConfigFlags extends ConfigFlags implements Dumpable {
    private final ConfigProvider configProvider;
    private final TaskRunnerNonUi taskRunner;
    private final Set<ConfigFlagsListener> listeners = new CopyOnWriteArraySet<>();
    /** Override values by id: Boolean, Integer, String, String[], int[], long[] or a Map. */
    private volatile SparseArray<Object> overrides = new SparseArray<>();
    private volatile int[] experimentIds = new int[0];
    private volatile String serverExperiments;
    /** When the committed config was made, or -1 while none is. */
    public volatile long configTimestamp = -1L;

    public GsaConfigFlags(ConfigProvider configProvider, Set listenerSet, TaskRunnerNonUi taskRunnerNonUi) {
        this.configProvider = configProvider;
        this.taskRunner = taskRunnerNonUi;
        if (listenerSet != null) {
            for (Object listener : listenerSet) {
                this.listeners.add((ConfigFlagsListener) listener);
            }
        }
        readConfig();
        configProvider.setConfigFlags(this);
        // The listeners given here also hear the flags read at start, off the UI thread.
        if (!this.listeners.isEmpty()) {
            taskRunnerNonUi.runNonUiTask(new NamedRunnable("GsaConfigFlags-init", 2, 8) {
                @Override
                public void run() {
                    notifyListeners(false);
                }
            });
        }
    }

    /** Reads the provider's committed config into this object. */
    final void readConfig() {
        GsaExperimentConfig config = this.configProvider.getCommittedConfig();
        SparseArray<Object> values = new SparseArray<>();
        for (GsaExperimentConfig.Flag flag : config.flags) {
            switch (flag.type) {
                case GsaExperimentConfig.Flag.TYPE_BOOLEAN:
                    values.put(flag.id, flag.boolValue);
                    break;
                case GsaExperimentConfig.Flag.TYPE_INTEGER:
                    values.put(flag.id, flag.intValue);
                    break;
                case GsaExperimentConfig.Flag.TYPE_STRING:
                    values.put(flag.id, flag.stringValue);
                    break;
                case GsaExperimentConfig.Flag.TYPE_STRING_ARRAY:
                    values.put(flag.id, flag.stringArrayValue);
                    break;
                case GsaExperimentConfig.Flag.TYPE_INT_ARRAY:
                    values.put(flag.id, flag.intArrayValue);
                    break;
                default:
                    // A kind this build does not know keeps the default.
                    break;
            }
        }
        this.overrides = values;
        this.experimentIds = config.experimentIds;
        this.configTimestamp = config.timestamp != 0L ? config.timestamp : -1L;
        this.serverExperiments = this.configProvider.getServerToken();
    }

    /**
     * Called by the provider once a new config is committed: rereads it off the UI thread and
     * tells each listener, with restart telling whether the process is to restart to pick it up.
     */
    public final void onConfigCommitted(final boolean restart) {
        this.taskRunner.runNonUiTask(new NamedRunnable("GsaConfigFlags-update", 2, 8) {
            @Override
            public void run() {
                readConfig();
                notifyListeners(restart);
            }
        });
    }

    final void notifyListeners(boolean restart) {
        for (ConfigFlagsListener listener : this.listeners) {
            listener.onFlagsChanged(this, restart);
        }
    }

    public final void addListener(ConfigFlagsListener listener) {
        this.listeners.add(listener);
    }

    public final void removeListener(ConfigFlagsListener listener) {
        this.listeners.remove(listener);
    }

    private Object override(int id) {
        return this.overrides.get(id);
    }

    @Override
    public boolean getBoolean(int id) {
        Object value = override(id);
        return value instanceof Boolean ? (Boolean) value : GsaConfigFlags2.getBoolean(id);
    }

    @Override
    public int getInteger(int id) {
        Object value = override(id);
        return value instanceof Integer ? (Integer) value : GsaConfigFlags2.getInt(id);
    }

    @Override
    public String getString(int id) {
        Object value = override(id);
        return value instanceof String ? (String) value : GsaConfigFlags2.getString(id);
    }

    @Override
    public String[] getStringArray(int id) {
        Object value = override(id);
        return value instanceof String[] ? (String[]) value : GsaConfigFlags2.getStringArray(id);
    }

    public int[] getIntArray(int id) {
        Object value = override(id);
        return value instanceof int[] ? (int[]) value : GsaConfigFlags2.getIntArray(id);
    }

    /** The int array flag, for callers that name it by its plain getter. */
    public int[] getFlag(int id) {
        return getIntArray(id);
    }

    public long[] getLongArray(int id) {
        Object value = override(id);
        return value instanceof long[] ? (long[]) value : GsaConfigFlags2.getLongArray2(id);
    }

    public Map getStringMap(int id) {
        Object value = override(id);
        return value instanceof Map ? ImmutableMap.copyOf((Map) value) : GsaConfigFlags2.getStringMap2(id);
    }

    /** The flag's value whatever its kind, or null when the id has none. */
    public Object getRawValue(int id) {
        Object value = override(id);
        if (value != null) {
            return value;
        }
        if (GsaConfigFlags2.objectFlags.indexOfKey(id) >= 0) {
            return GsaConfigFlags2.objectFlags.get(id);
        }
        if (GsaConfigFlags2.intFlags.indexOfKey(id) >= 0) {
            return GsaConfigFlags2.intFlags.get(id);
        }
        if (GsaConfigFlags2.booleanFlags.indexOfKey(id) >= 0) {
            return GsaConfigFlags2.booleanFlags.get(id);
        }
        return null;
    }

    public Object getValue(int id) {
        return getRawValue(id);
    }

    /** Whether the string array flag lists the value, e.g. a locale. */
    public boolean getStringFlag(int id, String value) {
        return value != null && Arrays.asList(getStringArray(id)).contains(value);
    }

    public boolean isEnabled(int id, String value) {
        return getStringFlag(id, value);
    }

    public int[] getExperimentIds() {
        return this.experimentIds;
    }

    /** The server's experiment token; empty before the config has one (a proto string is never null). */
    public String getServerExperiments() {
        return this.serverExperiments == null ? "" : this.serverExperiments;
    }

    /** The config these flags run with, as the client logs carry it. */
    public com.google.logs.client.proto.ConfigState getConfigState() {
        com.google.logs.client.proto.ConfigState state = new com.google.logs.client.proto.ConfigState();
        state.experimentIds = this.experimentIds;
        state.serverToken = this.serverExperiments;
        state.timestamp = this.configTimestamp;
        return state;
    }

    /** The speaker score at or above which a hotword counts as the enrolled speaker's (0 to 1). */
    static final float SPEAKER_SCORE_THRESHOLD = 0.5f;

    public float getSpeakerScoreThreshold() {
        return SPEAKER_SCORE_THRESHOLD;
    }

    /**
     * The speech configuration that goes with recognition requests. The committed config holds
     * flags only, so each request gets a fresh one without music detection.
     */
    public SpeechConfig getSpeechConfig() {
        return new SpeechConfig();
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("GsaConfigFlags");
        dumper.forKey("config timestamp").dumpValue(Long.toString(this.configTimestamp));
        dumper.forKey("experiment ids").dumpValue(Arrays.toString(this.experimentIds));
        SparseArray<Object> current = this.overrides;
        for (int i = 0; i < current.size(); i++) {
            Object value = current.valueAt(i);
            String text = value instanceof String[] ? Arrays.toString((String[]) value)
                    : value instanceof int[] ? Arrays.toString((int[]) value)
                    : value instanceof long[] ? Arrays.toString((long[]) value)
                    : String.valueOf(value);
            dumper.forKey("flag " + current.keyAt(i)).dumpValue(text);
        }
    }

    /** Thrown for an id that has no value of any kind. */
    public static class FlagIdNotFoundException extends RuntimeException {
        public final int flagId;

        public FlagIdNotFoundException(int id) {
            super("Flag not found: " + id);
            this.flagId = id;
        }
    }

    /** Thrown when an id is read as a kind that it does not hold. */
    public static class FlagTypeException extends RuntimeException {
        public final int flagId;

        public FlagTypeException(int id, String message) {
            super("Flag " + id + " has another type: " + message);
            this.flagId = id;
        }
    }
}
