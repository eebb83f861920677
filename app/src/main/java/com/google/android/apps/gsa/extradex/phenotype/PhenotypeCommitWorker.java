/*
 * Keeps this app's registration and committed experiment configuration in sync with the Phenotype
 * service and turns each commit into a local config. The constructor and the flag and legacy-event
 * callbacks only set request bits on the shared PhenotypeState. onStateChanged reads those bits,
 * clears each one and hands the matching register, commit or unregister task to the non-UI runner.
 * commit() runs the blocking work over one client: fetch the snapshot, commit it, read back the
 * committed configuration, optionally log it, then store it in preferences or a private file.
 */
package com.google.android.apps.gsa.extradex.phenotype;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.config.ConfigFlagsListener;
import com.google.android.apps.gsa.search.core.config.ConfigPreferences;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.PhenotypeState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.shared.h.GmsConnector;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.phenotype.PhenotypeConfigs;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.phenotype.Configuration;
import com.google.android.gms.phenotype.Configurations;
import com.google.gsa.protos.search.config.experiments.GsaExperimentConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import dagger.Lazy;

public class PhenotypeCommitWorker extends ServiceWorker implements ConfigFlagsListener {
    static final String[] COUNTER_LOG_SOURCES = {"ANDROID_GSA_COUNTERS"};
    static final String[] ALL_LOG_SOURCES = {"ANDROID_GSA", "ANDROID_GSA_COUNTERS"};
    /**
     * Read once from flag 792 when the worker is built, so later flag changes do not reach it;
     * each await in commit() uses this same bound in milliseconds.
     */
    final int commitTimeoutMs;
    /**
     * Lazy, like ioProvider, so these objects are only fetched when commit() builds a
     * PhenotypeLogger.
     */
    private final Lazy authProvider;
    final PhenotypeSettings phenotypeConfig;
    final Context mContext;
    final GsaConfigFlags configFlags;
    final PreferencesWrapper preferences;
    private final Lazy ioProvider;
    private final String mPackageName;
    private final TaskRunnerNonUi nonUiRunner;
    private final TaskRunnerUi uiRunner;
    private final AccountProvider gaiaAccount;
    final Lazy clearcutApiProvider;
    final Lazy pseudonymousApiProvider;
    final PhenotypeState phenotypeState;

    public PhenotypeCommitWorker(Context context, GsaConfigFlags gsaConfigFlags, PreferencesWrapper preferencesWrapper, TaskRunnerNonUi taskRunnerNonUi, TaskRunnerUi taskRunnerUi, AccountProvider accountProvider, PhenotypeState phenotypeState, Lazy authProvider, Lazy ioProvider, Lazy clearcutApiProvider, Lazy pseudonymousApiProvider, PhenotypeSettings phenotypeSettings) {
        super(22);
        this.mContext = context;
        this.configFlags = gsaConfigFlags;
        this.preferences = preferencesWrapper;
        this.authProvider = authProvider;
        this.ioProvider = ioProvider;
        // Package name is the key for both the snapshot request and the committed-configuration
        // request in commit().
        this.mPackageName = context.getPackageName();
        this.commitTimeoutMs = gsaConfigFlags.getInteger(792);
        this.nonUiRunner = taskRunnerNonUi;
        this.uiRunner = taskRunnerUi;
        this.gaiaAccount = accountProvider;
        this.phenotypeState = phenotypeState;
        this.clearcutApiProvider = clearcutApiProvider;
        this.pseudonymousApiProvider = pseudonymousApiProvider;
        this.phenotypeConfig = phenotypeSettings;
        // Registration lasts until dispose() removes the listener.
        gsaConfigFlags.addListener(this);
        // A pending commit left in preferences from an earlier run is re-requested at startup, but
        // only under the strict enabled check.
        if (PhenotypeConfigs.isPhenotypeEnabledStrict(this.phenotypeConfig, gsaConfigFlags) && this.preferences.getBoolean("pending_phenotype_config", false)) {
            this.phenotypeState.requestPendingConfig();
        }
        // When Phenotype is off, unregistration is requested only if preferences record an earlier
        // registration, so a worker that never registered does nothing.
        if (PhenotypeConfigs.isPhenotypeEnabled(this.phenotypeConfig, gsaConfigFlags)) {
            this.phenotypeState.requestRegistration();
        } else if (this.preferences.getBoolean("is_registered_to_phenotype", false)) {
            this.phenotypeState.requestUnregistration();
        }
    }

    @Override
    public void onStateChanged(StateEvent stateEvent) {
        // Ignores events whose flags do not overlap this mask; all three branches below run only
        // for matching events.
        if (stateEvent.hasAnyFlag(268435456L)) {
            // Each pending request is cleared before its task is scheduled.
            if (PhenotypeConfigs.isPhenotypeEnabled(this.phenotypeConfig, this.configFlags)) {
                PhenotypeState state = this.phenotypeState;
                if (state.registrationChangePending && state.shouldBeRegistered && !state.phenotypeEnabled) {
                    state.registrationChangePending = false;
                    this.nonUiRunner.runNonUiTask(new RegisterTask(this, "PhenotypeWorker register", 2, 8));
                }
            }
            // Commit uses the strict enabled check, the same one the constructor and onLegacyEvent
            // use for pending configs.
            if (PhenotypeConfigs.isPhenotypeEnabledStrict(this.phenotypeConfig, this.configFlags)) {
                PhenotypeState state = this.phenotypeState;
                if (state.pendingPhenotypeConfig && !state.phenotypeEnabled) {
                    state.pendingPhenotypeConfig = false;
                    this.nonUiRunner.runNonUiTask(new CommitTask(this, "PhenotypeWorker commit", 2, 8));
                }
            }
            // Unregistration is not gated on either enabled check, so it can still run after
            // Phenotype has been turned off.
            PhenotypeState state = this.phenotypeState;
            if (state.registrationChangePending && !state.shouldBeRegistered && !state.phenotypeEnabled) {
                state.registrationChangePending = false;
                this.nonUiRunner.runNonUiTask(new UnregisterTask(this, "PhenotypeWorker unregister", 2, 8));
            }
        }
    }

    /**
     * Returns false when committing the fetched snapshot or writing the config file fails. It
     * returns true when there is nothing to commit, and also when the later snapshot fetch fails.
     * Every exit disconnects the client.
     */
    final boolean commit() {
        FileOutputStream fileOutputStream = null;
        Configurations configurations = null;
        boolean z = false;
        Configurations fullSnapshot;
        DatabaseUtil.ensureInitialized();
        // One client for the Phenotype, Clearcut and Pseudonymous APIs serves every call below,
        // and every return path disconnects it.
        GoogleApiClient apiClient = new GmsConnector(this.mContext, com.google.android.gms.phenotype.Phenotype.API,
                com.google.android.gms.clearcut.ClearcutLogger.API, com.google.android.gms.pseudonymous.Pseudonymous.API).client;
        // With no signed-in account the snapshot is requested for the empty account name; the
        // await gives up after commitTimeoutMs.
        com.google.android.gms.phenotype.PhenotypeApi.ConfigurationsResult phenotypeResult = (com.google.android.gms.phenotype.PhenotypeApi.ConfigurationsResult) com.google.android.gms.phenotype.Phenotype.PhenotypeApi.getConfigurationSnapshot(apiClient, this.mPackageName, getAccountName()).await(this.commitTimeoutMs, TimeUnit.MILLISECONDS);
        if (!phenotypeResult.getStatus().isSuccess()) {
            String str = this.mPackageName;
            // Capacity 41 is the fixed text length: 34 characters for "Retrieving diff
            // configuration for " plus 7 for " failed".
            StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 41);
            sb.append("Retrieving diff configuration for ");
            sb.append(str);
            sb.append(" failed");
            Logger2.log("PhenotypeCommitWorker", sb.toString());
        } else {
            configurations = phenotypeResult.getConfigurations();
        }
        // A failed first fetch leaves configurations null, which counts as empty here, so that
        // case also ends with true and nothing committed.
        if (isEmptyConfiguration(configurations)) {
            apiClient.disconnect();
            return true;
        } else if (!((Status) com.google.android.gms.phenotype.Phenotype.PhenotypeApi.commitToConfiguration(apiClient, configurations.gGI).await(this.commitTimeoutMs, TimeUnit.MILLISECONDS)).isSuccess()) {
            Logger2.log("PhenotypeCommitWorker", "Committing phenotype snapshot failure.");
            apiClient.disconnect();
            return false;
        } else {
            com.google.android.gms.phenotype.PhenotypeApi.ConfigurationsResult phenotypeResult2 = (com.google.android.gms.phenotype.PhenotypeApi.ConfigurationsResult) com.google.android.gms.phenotype.Phenotype.PhenotypeApi.getCommittedConfiguration(apiClient, this.mPackageName).await(this.commitTimeoutMs, TimeUnit.MILLISECONDS);
            if (!phenotypeResult2.getStatus().isSuccess()) {
                Logger2.log("PhenotypeCommitWorker", "Retrieving full snapshot for %s failed.", this.mPackageName);
                fullSnapshot = null;
            } else {
                fullSnapshot = phenotypeResult2.getConfigurations();
            }
            if (fullSnapshot != null) {
                // The server token is saved before conversion, so it is stored even when a later
                // file write fails.
                this.preferences.editPreferences().putString("experiment_server_token", fullSnapshot.gGJ).apply();
                GsaExperimentConfig convert = ConfigurationConverter.convert(fullSnapshot);
                // Flag 1118 sets the logging level: below 3 nothing is logged; 3 builds the logger
                // and flushes its builder; 4 or more calls log(). For example, value 3 skips log()
                // and only flushes.
                if (this.configFlags.getInteger(1118) >= 3) {
                    z = true;
                }
                if (z) {
                    long timeoutMs = this.commitTimeoutMs;
                    DatabaseUtil.ensureInitialized();
                    com.google.android.gms.pseudonymous.PseudonymousIdApi.PseudonymousIdResult tokenResult = (com.google.android.gms.pseudonymous.PseudonymousIdApi.PseudonymousIdResult) com.google.android.gms.pseudonymous.Pseudonymous.PseudonymousIdApi.getToken(apiClient).await(timeoutMs, TimeUnit.MILLISECONDS);
                    String pseudonymousId;
                    if (tokenResult.getStatus().isSuccess()) {
                        // A failed token request leaves the id null, which is recorded below as
                        // the AGSAPhPidException event.
                        pseudonymousId = tokenResult.getToken().mValue;
                    } else {
                        pseudonymousId = null;
                    }
                    PhenotypeLogger phenotypeLogger = new PhenotypeLogger(apiClient, this.mContext, (SearchUrlHelper) this.authProvider.get(), (RoutingHttpEngine) this.ioProvider.get(), getAccountName(), pseudonymousId);
                    if (pseudonymousId == null) {
                        phenotypeLogger.builder.setEventName("AGSAPhPidException").setFlag(true);
                    }
                    // With no account and no pseudonymous id, the converted configuration is left
                    // out, so the logger carries only the exception event.
                    if (!TextUtils.isEmpty(getAccountName()) || pseudonymousId != null) {
                        phenotypeLogger.addConfiguration(convert);
                    }
                    if (this.configFlags.getInteger(1118) >= 4) {
                        phenotypeLogger.log();
                    } else {
                        phenotypeLogger.builder.flush();
                    }
                }
                // Bright launch stores the config as uncommitted in preferences and asks the
                // search service to apply it; otherwise the config goes straight to the
                // phenotype_data file.
                if (PhenotypeConfigs.isBrightLaunchEnabled(this.phenotypeConfig, this.configFlags)) {
                    ConfigPreferences.saveUncommittedConfig(this.preferences, com.google.protobuf.nano.MessageNano.toByteArray(convert));
                    Intent intent = new Intent().setComponent(new ComponentName(this.mContext, "com.google.android.apps.gsa.search.core.service.SearchService"));
                    intent.setAction("com.google.android.search.core.action.COMMIT_GSA_CONFIG");
                    this.mContext.startService(intent);
                } else {
                    try {
                        // Mode 0 is Context.MODE_PRIVATE, so each commit replaces the file
                        // contents instead of appending.
                        fileOutputStream = this.mContext.openFileOutput("phenotype_data", 0);
                        fileOutputStream.write(com.google.protobuf.nano.MessageNano.toByteArray(convert));
                    } catch (IOException e) {
                        // Write failures are logged and reported to the caller.
                        Logger2.log("PhenotypeCommitWorker", "Writing phenotype config failed: %s", e);
                        apiClient.disconnect();
                        return false;
                    } finally {
                        if (fileOutputStream != null) {
                            // Runs on both the success and the IOException path, after the catch's
                            // return value has been chosen.
                            com.google.android.gms.common.util.IOUtils.closeQuietly(fileOutputStream);
                        }
                    }
                }
            }
            apiClient.disconnect();
            return true;
        }
    }

    /**
     * Never returns null; callers get the empty string when no account is signed in.
     */
    private final String getAccountName() {
        String accountName = this.gaiaAccount.getAccountName();
        return accountName != null ? accountName : "";
    }

    /**
     * Empty means null input, a null gGK array, or every entry with a null or zero-length gGF. For
     * example, two entries with gGF lengths 0 and 3 give false at the second entry.
     */
    protected final boolean isEmptyConfiguration(Configurations configurations) {
        if (configurations == null || configurations.gGK == null) {
            return true;
        }
        for (Configuration configuration : configurations.gGK) {
            if (configuration.gGF != null && configuration.gGF.length > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void onLegacyEvent(String str) {
        // Reacts only when the event string names the preference key and that preference is true,
        // so an event that clears the flag requests nothing.
        if (PhenotypeConfigs.isPhenotypeEnabledStrict(this.phenotypeConfig, this.configFlags) && "pending_phenotype_config".equals(str) && this.preferences.getBoolean("pending_phenotype_config", false)) {
            this.phenotypeState.requestPendingConfig();
        }
        // Registration here needs only the non-strict enabled check, matching the constructor's
        // registration path.
        if (PhenotypeConfigs.isPhenotypeEnabled(this.phenotypeConfig, this.configFlags) && "register_to_phenotype".equals(str) && this.preferences.getBoolean("register_to_phenotype", false)) {
            this.phenotypeState.requestRegistration();
        }
    }

    @Override
    public final void onFlagsChanged(GsaConfigFlags gsaConfigFlags, boolean z) {
        // Runs only when Phenotype has been turned off while preferences still record a
        // registration; the state update is posted to the UI runner instead of being applied on
        // the callback thread.
        if (!PhenotypeConfigs.isPhenotypeEnabled(this.phenotypeConfig, gsaConfigFlags) && this.preferences.getBoolean("is_registered_to_phenotype", false)) {
            this.uiRunner.runUiTask(new UpdateStateTask(this, "Update PhenotypeState"));
        }
    }

    @Override
    public final void dispose() {
        // Pairs with the addListener call in the constructor, so flag callbacks stop after
        // disposal.
        this.configFlags.removeListener(this);
    }

    @Override
    public void dump(Dumper dumper) {
        // The dump shows only a title; no worker state is written.
        dumper.dumpTitle("PhenotypeCommitWorker");
    }
}
