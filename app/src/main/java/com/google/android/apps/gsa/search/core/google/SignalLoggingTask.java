package com.google.android.apps.gsa.search.core.google;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Logs the signals of its source (the "log_contacts_..." and "log_applications_..." tasks). The
 * hash of the sorted signals, the set and the time of the last logging are kept in the
 * preferences under "signal_hash_", "signal_set_" and "signal_logged_time_" + type, so a run after
 * the hash check skips unchanged signals and an incremental run logs only the new ones. There is
 * no log server on this machine, so the Clearcut part goes to the platform log.
 */
public class SignalLoggingTask extends NamedRunnable {
    private final ConfigProvider config;
    private final SignalRequest request;
    public SignalSource signalSource;

    public SignalLoggingTask(ConfigProvider config, SignalRequest request) {
        super("SignalLoggingTask", 2, 8);
        this.config = config;
        this.request = request;
    }

    @Override
    public void run() {
        List<String> signals = new ArrayList<>(this.signalSource.getSignals());
        Collections.sort(signals);
        String type = this.request.signalType.name().toLowerCase(Locale.US);
        SharedPreferences preferences = this.config.getSharedPreferences();
        String hash = hash(signals);
        if (this.request.afterHashCheck && hash.equals(preferences.getString("signal_hash_" + type, null))) {
            return;
        }
        List<String> logged = signals;
        if (this.request.incremental) {
            Set<String> last = preferences.getStringSet("signal_set_" + type, Collections.<String>emptySet());
            logged = new ArrayList<>();
            for (String signal : signals) {
                if (!last.contains(signal)) {
                    logged.add(signal);
                }
            }
        }
        if (this.request.logToClearcut) {
            Log.i("Clearcut", type + " signals: " + logged.size() + " of " + signals.size());
        }
        preferences.edit()
                .putString("signal_hash_" + type, hash)
                .putStringSet("signal_set_" + type, new HashSet<>(signals))
                .putLong("signal_logged_time_" + type, this.request.mStartTime)
                .apply();
    }

    static String hash(List<String> signals) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (String signal : signals) {
                digest.update(signal.getBytes(StandardCharsets.UTF_8));
                digest.update((byte) 0);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
