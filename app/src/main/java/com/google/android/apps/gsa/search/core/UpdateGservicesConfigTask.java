package com.google.android.apps.gsa.search.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.common.base.Function;

import dagger.Lazy;

/**
 * The "update_gservices_config" task: reads the experiment token that the Google services
 * settings (the gservices source, a lookup of one setting by key) give under
 * "gsa:experiment_server_token". A new token is stored where the config flags read it, and the
 * background tasks are scheduled again, since their periods are flags. The time of the update is
 * kept under "gservices_config_update_time".
 */
public class UpdateGservicesConfigTask extends NamedRunnable {
    static final String GSERVICES_TOKEN_KEY = "gsa:experiment_server_token";
    static final String SERVER_TOKEN_KEY = "experiment_server_token";
    static final String UPDATE_TIME_KEY = "gservices_config_update_time";

    private final PreferencesWrapper configPreferences;
    private final BackgroundTaskScheduler backgroundTaskScheduler;
    private final Lazy gservicesConfigSource;
    private final SharedPreferences sharedPreferences;

    public UpdateGservicesConfigTask(Context context, PhenotypeSettings phenotypeSettings, GsaConfigFlags configFlags,
            AudioSessionConfig audioSessionConfig, PreferencesWrapper configPreferences,
            BackgroundTaskScheduler backgroundTaskScheduler, Lazy gservicesConfigSource,
            PreferencesWrapper defaultPreferences, SharedPreferences sharedPreferences) {
        super("update_gservices_config", 2, 4);
        this.configPreferences = configPreferences;
        this.backgroundTaskScheduler = backgroundTaskScheduler;
        this.gservicesConfigSource = gservicesConfigSource;
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public void run() {
        String token = (String) ((Function) this.gservicesConfigSource.get()).apply(GSERVICES_TOKEN_KEY);
        boolean changed = !TextUtils.isEmpty(token)
                && !token.equals(this.configPreferences.getString(SERVER_TOKEN_KEY, null));
        if (changed) {
            this.configPreferences.edit().putString(SERVER_TOKEN_KEY, token).apply();
        }
        this.sharedPreferences.edit().putLong(UPDATE_TIME_KEY, System.currentTimeMillis()).apply();
        if (changed) {
            this.backgroundTaskScheduler.rescheduleAll();
        }
    }
}
