package com.google.android.apps.gsa.search.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.core.preferences.SharedPreferencesWrapper;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.gsa.protos.search.config.experiments.GsaExperimentConfig;
import com.google.protobuf.nano.MessageNano;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import dagger.Lazy;

/**
 * The app's preferences and its committed experiment config. The config lives in the private file
 * phenotype_data; a config saved as not committed yet (ConfigPreferences.saveUncommittedConfig)
 * replaces it on commitPendingConfig, and GsaConfigFlags then rereads it.
 */
public class ConfigProvider {
    static final String CONFIG_FILE = "phenotype_data";
    static final String UNCOMMITTED_KEY = "gsa_config_not_committed_DATA";
    static final String SERVER_TOKEN_KEY = "experiment_server_token";

    private final Context context;
    private final TaskExecutor taskExecutor;
    final ConfigUpdateCallback updateCallback;
    final Lazy phenotypeSettings;
    private final SharedPreferences sharedPreferences;
    private final PreferencesWrapper preferences;
    /** The main preferences as the launcher and overlay read them (the mirrored Now opt-in state). */
    public final com.google.android.apps.gsa.search.core.sharedprefs.SharedPrefs corpusConfig;
    /** The main preferences, as the custom tabs sync and the gservices update store their state. */
    public final PreferencesWrapper executor;
    private final Object lock = new Object();
    private GsaExperimentConfig committedConfig;
    private GsaConfigFlags configFlags;

    public ConfigProvider(Context context, TaskExecutor taskExecutor, ConfigUpdateCallback configUpdateCallback, Lazy phenotypeSettings) {
        this.context = context;
        this.taskExecutor = taskExecutor;
        this.updateCallback = configUpdateCallback;
        this.phenotypeSettings = phenotypeSettings;
        this.sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        this.preferences = new SharedPreferencesWrapper(this.sharedPreferences);
        this.corpusConfig = new com.google.android.apps.gsa.search.core.sharedprefs.SharedPrefs(this.sharedPreferences);
        this.executor = this.preferences;
    }

    public PreferencesWrapper getPreferences() {
        return this.preferences;
    }

    /** The default (main) preferences. */
    public PreferencesWrapper getDefaultPreferences() {
        return this.preferences;
    }

    public PreferencesWrapper getPrefs() {
        return this.preferences;
    }

    public PreferencesWrapper getMainPreferences() {
        return this.preferences;
    }

    /** The user's settings; they are kept in the same main preferences. */
    public PreferencesWrapper getUserPreferences() {
        return this.preferences;
    }

    /** The preferences that hold the config state (such as the config not yet committed). */
    public PreferencesWrapper getConfigPreferences() {
        return this.preferences;
    }

    /** The main preferences under the name that card factories and the corpora updater use. */
    public PreferencesWrapper getConfig() {
        return this.preferences;
    }

    public SharedPreferences getSharedPreferences() {
        return this.sharedPreferences;
    }

    public void addListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void removeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        addListener(listener);
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        removeListener(listener);
    }

    /** The flags that read this provider's config; told of each commit. */
    final void setConfigFlags(GsaConfigFlags gsaConfigFlags) {
        synchronized (this.lock) {
            this.configFlags = gsaConfigFlags;
        }
    }

    /** The committed config, read from its file once; an empty config while none is. */
    public GsaExperimentConfig getCommittedConfig() {
        synchronized (this.lock) {
            if (this.committedConfig == null) {
                this.committedConfig = readConfigFile();
            }
            return this.committedConfig;
        }
    }

    public String getServerToken() {
        return this.preferences.getString(SERVER_TOKEN_KEY, null);
    }

    /**
     * The stored values as a Bundle: each preference under its key, and the committed config's
     * experiment ids under "server_experiment_ids".
     */
    public android.os.Bundle getBundle() {
        return getValues();
    }

    public android.os.Bundle getValues() {
        android.os.Bundle values = new android.os.Bundle();
        for (java.util.Map.Entry<String, ?> entry : this.sharedPreferences.getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                values.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                values.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                values.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                values.putFloat(entry.getKey(), (Float) value);
            } else if (value instanceof String) {
                values.putString(entry.getKey(), (String) value);
            } else if (value instanceof java.util.Set) {
                values.putStringArrayList(entry.getKey(), new java.util.ArrayList<String>((java.util.Set<String>) value));
            }
        }
        values.putIntArray("server_experiment_ids", getCommittedConfig().experimentIds);
        return values;
    }

    private GsaExperimentConfig readConfigFile() {
        try (FileInputStream in = this.context.openFileInput(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return GsaExperimentConfig.parseFrom(out.toByteArray());
        } catch (FileNotFoundException e) {
            return new GsaExperimentConfig();
        } catch (IOException e) {
            Logger2.log("ConfigProvider", "Stored config is unreadable; using the defaults.");
            return new GsaExperimentConfig();
        }
    }

    /** Commits the config saved as not committed yet, off the UI thread. */
    public void commitPendingConfig() {
        this.taskExecutor.runNonUiTask(new NamedRunnable("ConfigProvider-commit", 2, 8) {
            @Override
            public void run() {
                commitPendingConfigNow();
            }
        });
    }

    /**
     * Writes the pending config to the config file and drops it from the preferences. Returns
     * false when there is none, or it cannot be parsed or written.
     */
    final boolean commitPendingConfigNow() {
        byte[] data = this.preferences.getBytes(UNCOMMITTED_KEY, null);
        if (data == null) {
            return false;
        }
        GsaExperimentConfig config;
        try {
            config = GsaExperimentConfig.parseFrom(data);
        } catch (IOException e) {
            Logger2.log("ConfigProvider", "Pending config is invalid; dropped.");
            this.preferences.editPreferences().removeKey(UNCOMMITTED_KEY).apply();
            return false;
        }
        try (FileOutputStream out = this.context.openFileOutput(CONFIG_FILE, Context.MODE_PRIVATE)) {
            out.write(MessageNano.toByteArray(config));
        } catch (IOException e) {
            Logger2.log("ConfigProvider", "Writing the config failed.");
            return false;
        }
        this.preferences.editPreferences().removeKey(UNCOMMITTED_KEY).apply();
        GsaConfigFlags flags;
        synchronized (this.lock) {
            this.committedConfig = config;
            flags = this.configFlags;
        }
        if (flags != null) {
            flags.onConfigCommitted(false);
        }
        return true;
    }
}
