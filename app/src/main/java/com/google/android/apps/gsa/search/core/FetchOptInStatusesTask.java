/*
 * Runs as a named background task. It asks the account provider for the current account, reads one
 * status from the Now sync client and two from the UDC settings fetcher, and writes all three to
 * preferences in one edit. Only after that does it tell the detection adapter about audio history
 * and run onDone. Each key ends with the account name, for example KEY_PREFIX + "audio_history_" +
 * name, so every account keeps its own statuses. The task keeps no state between runs other than
 * those preferences.
 */
package com.google.android.apps.gsa.search.core;

import android.accounts.Account;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import com.google.android.apps.gsa.search.core.udc.UdcSettingsFetcher;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.sidekick.main.NowSyncClient;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.microdetection.adapter.DetectionAdapter;

/**
 * The "fetch_opt_in_statuses" task: reads the signed-in account's opt-in statuses (Now sync, web
 * and app activity, audio history) afresh, stores them under "opt_in_status_" + name + "_" +
 * account, and turns speaker identification off when a speaker model is stored but audio history
 * is off. Nothing without a signed-in account.
 */
public class FetchOptInStatusesTask extends NamedRunnable {
    /**
     * The three keys written in run share this prefix, so anything that reads these statuses must
     * build the same key: prefix, status name, then the account name.
     */
    static final String KEY_PREFIX = "opt_in_status_";

    private final DetectionListener detectionListener;
    private final NowSyncClient nowSyncClient;
    private final AccountProvider accountProvider;
    private final Runnable onDone;
    private final SharedPreferences preferences;
    private final DetectionAdapter detectionAdapter;
    private final UdcSettingsFetcher udcSettingsFetcher;

    /** onDone, when not null, runs after the statuses are stored. */
    public FetchOptInStatusesTask(DetectionListener detectionListener, SearchSettings searchSettings,
            NowSyncClient nowSyncClient, AccountProvider accountProvider, Runnable onDone,
            SharedPreferences preferences, HotwordFlagReader hotwordFlagReader,
            DetectionAdapter detectionAdapter, UdcSettingsFetcher udcSettingsFetcher) {
        super("fetch_opt_in_statuses", 2, 4);
        this.detectionListener = detectionListener;
        this.nowSyncClient = nowSyncClient;
        this.accountProvider = accountProvider;
        this.onDone = onDone;
        this.preferences = preferences;
        this.detectionAdapter = detectionAdapter;
        this.udcSettingsFetcher = udcSettingsFetcher;
    }

    @Override
    public void run() {
        Account account = this.accountProvider.getCurrentAccount();
        // With no current account nothing is read or written and onDone is not run either, so a
        // caller waiting on onDone gets no call.
        if (account == null) {
            return;
        }
        boolean nowSync = this.nowSyncClient.fetchSyncState(account, true).aiQ();
        boolean webHistory = this.udcSettingsFetcher.isEnabled(account, UdcSettingsFetcher.WEB_AND_APP_ACTIVITY);
        boolean audioHistory = this.udcSettingsFetcher.isEnabled(account, UdcSettingsFetcher.AUDIO_HISTORY);
        // All three values go through one editor, so they are stored together. apply updates the
        // in-memory preferences at once and writes to disk in the background, so readers in this
        // process see the new values by the time onDone runs.
        this.preferences.edit()
                .putBoolean(KEY_PREFIX + "now_sync_" + account.name, nowSync)
                .putBoolean(KEY_PREFIX + "web_history_" + account.name, webHistory)
                .putBoolean(KEY_PREFIX + "audio_history_" + account.name, audioHistory)
                .apply();
        // The adapter hears the audio history status only for an account with a stored speaker
        // model; for other accounts the statuses are stored but the adapter is not called.
        if (this.detectionListener.loadSpeakerModel(account.name) != null) {
            this.detectionAdapter.onAudioHistoryStatus(audioHistory);
        }
        if (this.onDone != null) {
            this.onDone.run();
        }
    }
}
