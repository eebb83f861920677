package com.google.android.apps.gsa.sidekick.main;

import android.accounts.Account;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.FeatureFlag;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.apps.gsa.sidekick.shared.SidekickRequests;
import com.google.proto.sidekick.config.OptInSetting;
import com.google.protos.sidekick.client.OptInAction;
import com.google.sidekick.proto.nano.RequestPayload;
import com.google.sidekick.proto.nano.ResponsePayload;

import java.util.concurrent.Executor;

/**
 * Carries out what the user decided on the Now opt-in screens: it tells the sidekick server, and
 * keeps the outcome on the device (the account's opted-in state in NowOptInSettings, and each
 * setting turned on where FlagReader reads it, "feature_flag_" and its id).
 */
public class RootComponents {
    /** The request type of an opt-in decision sent to the sidekick server. */
    static final int REQUEST_TYPE_OPT_IN = 2;

    private final NowOptInSettings optInSettings;
    private final SidekickRequestHelper requestHelper;
    private final SharedPreferences settingsPreferences;
    private final Executor backgroundExecutor;

    public RootComponents(NowOptInSettings optInSettings, SidekickRequestHelper requestHelper,
            SharedPreferences settingsPreferences, Executor backgroundExecutor) {
        this.optInSettings = optInSettings;
        this.requestHelper = requestHelper;
        this.settingsPreferences = settingsPreferences;
        this.backgroundExecutor = backgroundExecutor;
    }

    /**
     * Opts the account in with the given settings, leaving the declined ones off. Blocks on the
     * server, so it runs off the main thread. Returns whether the server took the opt-in; only then
     * is the account marked opted in (version configMode) and the accepted settings turned on.
     */
    public Boolean performOptIn(Account account, int configMode, int optInMode, int optInSource,
            OptInSetting[] settings, OptInSetting[] declinedSettings) {
        int[] declinedIds = ids(declinedSettings);
        int[] acceptedIds = without(ids(settings), declinedIds);
        ResponsePayload response = this.requestHelper.sendRequestForAccount(
                newRequest(true, configMode, optInMode, optInSource, acceptedIds, declinedIds), account);
        if (response == null || (response.status != null && response.status.hasError())) {
            return Boolean.FALSE;
        }
        SharedPreferences.Editor editor = this.settingsPreferences.edit();
        for (int id : acceptedIds) {
            editor.putBoolean("feature_flag_" + id, true);
        }
        editor.putBoolean("feature_flag_" + FeatureFlag.NOW_CARDS.id, true).apply();
        this.optInSettings.setOptedInState(account, Math.max(configMode, 1),
                contains(acceptedIds, FeatureFlag.WEB_AND_APP_HISTORY.id));
        return Boolean.TRUE;
    }

    /**
     * The user went on without opting in: the first-run screens count as seen, and the server is
     * told in the background which settings were shown and left off (none without an account).
     */
    public void saveOptInSettings(final Account account, int configMode, int optInMode,
            int optInSource, OptInSetting[] settings) {
        this.optInSettings.markFirstRunScreensSeen();
        if (account == null) {
            return;
        }
        final RequestPayload request =
                newRequest(false, configMode, optInMode, optInSource, new int[0], ids(settings));
        this.backgroundExecutor.execute(() -> this.requestHelper.sendRequestForAccount(request, account));
    }

    private static RequestPayload newRequest(boolean optIn, int configMode, int optInMode,
            int optInSource, int[] settingIds, int[] declinedIds) {
        RequestPayload request = SidekickRequests.newRequest(REQUEST_TYPE_OPT_IN);
        OptInAction action = new OptInAction();
        action.optIn = optIn;
        action.configMode = configMode;
        action.optInMode = optInMode;
        action.optInSource = optInSource;
        action.settingIds = settingIds;
        action.declinedSettingIds = declinedIds;
        request.optInAction = action;
        request.setInteractive(true);
        return request;
    }

    private static int[] ids(OptInSetting[] settings) {
        if (settings == null) {
            return new int[0];
        }
        int[] ids = new int[settings.length];
        for (int i = 0; i < settings.length; i++) {
            ids[i] = settings[i].id;
        }
        return ids;
    }

    private static int[] without(int[] ids, int[] removed) {
        int[] kept = new int[ids.length];
        int count = 0;
        for (int id : ids) {
            if (!contains(removed, id)) {
                kept[count++] = id;
            }
        }
        return java.util.Arrays.copyOf(kept, count);
    }

    private static boolean contains(int[] ids, int id) {
        for (int value : ids) {
            if (value == id) {
                return true;
            }
        }
        return false;
    }
}
