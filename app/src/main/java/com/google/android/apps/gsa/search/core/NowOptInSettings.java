/*
 * Tracks, per account, whether the user has opted in to the Now card stream, may opt in, or may
 * see the non-personalized stream, and mirrors that state into the corpus config prefs for other
 * readers. Per-account flags live in NowOptInStore prefs keyed by account name. The fetched server
 * Configuration lives in AccountConfigStore, and a numeric opt-in state lives in the GSA config
 * prefs. getOptInState serves the cached state; when it is unset, expired or computed under
 * another country, locale or salt, it starts fetchConfiguration, which sends a request, applies
 * the answer and stores the new state. Most mutators end with syncNowPrefs so the mirrored flags
 * follow each change, and card refresh, enable, disable and data clearing run on the non-UI task
 * runner.
 */
package com.google.android.apps.gsa.search.core;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import android.accounts.Account;
import android.content.SharedPreferences;
import android.util.Log;

import javax.inject.Provider;
import com.google.android.apps.gsa.assist.AssistClientTraceDeleteTask;
import com.google.android.apps.gsa.assist.AssistClientTraceEventManager;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.google.gaia.AccountListener;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.preferences.AccountConfigStore;
import com.google.android.apps.gsa.search.core.preferences.AccountPreferences;
import com.google.android.apps.gsa.search.core.preferences.PreferencesEditor;
import com.google.android.apps.gsa.search.core.sharedprefs.SharedPrefsEditor;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.sidekick.main.NowSyncClient;
import com.google.android.apps.gsa.sidekick.main.SidekickModule;
import com.google.android.apps.gsa.sidekick.main.calendar.CalendarDataProvider;
import com.google.android.apps.gsa.sidekick.main.calendar.CalendarRefreshRunnable;
import com.google.android.apps.gsa.sidekick.main.cards.NowCardsController2;
import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.apps.gsa.sidekick.shared.SidekickRequests;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.Clock;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.protos.sidekick.client.Configuration;
import com.google.protos.sidekick.client.ConfigurationQuery;
import com.google.protos.sidekick.client.EntrySetting;
import com.google.protos.sidekick.client.OptInQuery;
import com.google.sidekick.proto.nano.RequestPayload;
import com.google.sidekick.proto.nano.ResponsePayload;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * As an AccountListener it moves per-account prefs when an account is renamed and reconfigures
 * card services when the current account changes.
 */
public class NowOptInSettings implements AccountListener {
  private static final String TAG = "NowOptInSettings";

  /**
   * Guards reads and writes of the per-account opt-in prefs and the mirrored-prefs commit. Java
   * monitors are reentrant, so setOptedInState can reach syncNowPrefs while already holding this
   * lock.
   */
  private final Object mPrefsLock = new Object();
  /**
   * Guards mPendingAccounts and is the monitor that fetchConfiguration waits on and notifies when
   * a fetch for an account ends.
   */
  private final Object mFetchLock = new Object();

  private final ConfigProvider mGsaConfig;
  public final Clock mClock;
  private final TaskRunnerNonUi mTaskRunner;
  final Provider mNowCardsController;
  public final AccountProvider mAccountManager;
  private final PhenotypeSettings mResources;
  private final GsaConfigFlags mConfigFlags;
  public final NowOptInStore mOptInStore;
  private final SidekickModule mSidekickModule;
  private final ExecutedUserActionStore mExecutedUserActionStore;
  private final Provider mCalendarProvider;
  private final Provider mSearchCache;
  private final Provider mTaskScheduler;
  private final AccountConfigStore mAccountConfigStore;
  private final Provider mConfigSalt;
  final NowSyncClient mNowSyncClient;
  private final Provider mSidekickClient;
  /**
   * Accounts with a configuration fetch in flight. Only fetchConfiguration adds an account; it is
   * removed in that method's finally block or after a waiter's ten-second timeout.
   */
  private final Set mPendingAccounts = Sets.newHashSet();
  private final AssistClientTraceEventManager mTraceEventManager;

  public NowOptInSettings(NowOptInStore optInStore, ConfigProvider gsaConfig, Clock clock,
      TaskRunnerNonUi taskRunner, AccountProvider accountManager, PhenotypeSettings resources,
      AccountConfigStore accountConfigStore, NowSyncClient nowSyncClient,
      GsaConfigFlags configFlags, SidekickModule sidekickModule, ExecutedUserActionStore
      executedUserActionStore, Provider calendarProvider, Provider taskScheduler,
      Provider entryProvider, Provider imageLoader,
      Provider nowCardsController, Provider configSalt, AssistClientTraceEventManager traceEventManager) {
    mOptInStore = optInStore;
    mGsaConfig = gsaConfig;
    mClock = clock;
    mTaskRunner = taskRunner;
    mAccountManager = accountManager;
    mResources = resources;
    mAccountConfigStore = accountConfigStore;
    mNowSyncClient = nowSyncClient;
    mConfigFlags = configFlags;
    mSidekickModule = sidekickModule;
    mExecutedUserActionStore = executedUserActionStore;
    mCalendarProvider = calendarProvider;
    mTaskScheduler = taskScheduler;
    // mSidekickClient holds the entryProvider argument and is cast to SidekickRequestHelper
    // whenever a request is sent.
    mSidekickClient = entryProvider;
    // mSearchCache holds the imageLoader provider; clearAllData casts it to ImageLoader to clear
    // its cache.
    mSearchCache = imageLoader;
    mNowCardsController = nowCardsController;
    mConfigSalt = configSalt;
    mTraceEventManager = traceEventManager;
  }

  /**
   * Null-safe: a null account is never opted in, so callers that pass the current account need no
   * check of their own.
   */
  public final boolean isOptedIn(Account account) {
    return account != null && mOptInStore.isOptedIn(account.name);
  }

  /**
   * Requires a non-null account whose cached opt-in state is 1, that has neither opted out nor
   * opted in, and whose configuration enables entry type 11 when getFirstRunScreensShown returns
   * -1, or entry type 12 otherwise. The getOptInState call may schedule a background fetch as a
   * side effect.
   */
  public final boolean isEligibleToOptIn(Account account) {
    return (account != null) && (getOptInState(account, true) == 1)
        && (account == null ?
            true : !mOptInStore.isOptedOut(account.name)) && !isOptedIn(account) && (mOptInStore
            .getFirstRunScreensShown(account.name) == -1 ?
            isEntryEnabled(getConfiguration(account), 11) :
            isEntryEnabled(getConfiguration(account), 12));
  }

  /**
   * Reads only the cached configuration, so a null account or a cache miss gives false because
   * getConfiguration returns null.
   */
  public final boolean isConfigAllowed(Account account) {
    return isEntryEnabled(getConfiguration(account), 8);
  }

  /**
   * Acts only for a current account whose configuration enables entry type 8. The flag is written
   * before syncNowPrefs, so the mirrored np_stream_allowed value picks it up before cards refresh.
   */
  public final void enableNonPersonalized() {
    Account account = mAccountManager.getCurrentAccount();
    if (account != null && isConfigAllowed(account)) {
      mOptInStore.setNpAllowed(account.name, true);
      syncNowPrefs();
      mTaskRunner.runNonUiTask(new NamedRunnable("enabledNonPersonalizedStream", 1, 8) {
        @Override
        public final void run() {
          ((NowCardsController2) mNowCardsController.get()).refreshCards();
        }
      });
    }
  }

  /**
   * The version must be positive, or checkState throws IllegalStateException before anything is
   * written. Setting the version and removing now_opted_out_ in one edit keeps both keys from
   * being set for the same account.
   */
  public final void setOptedInState(Account account, int version, boolean nowAaEnabled) {
    Preconditions.checkState(version > 0);
    synchronized (mPrefsLock) {
      if (account != null) {
        String accountName = account.name;
        Preconditions.checkArgument(version > 0);
        mOptInStore.prefs.editPreferences()
            .putInt("opted_in_version_" + accountName, version)
            .putBoolean("now_aa_" + accountName, nowAaEnabled)
            .remove("now_opted_out_" + accountName)
            .apply();
        // Resetting the promo flag calls syncNowPrefs, which takes mPrefsLock again; this works
        // because the monitor is reentrant.
        setNowPromoDismissed(false);
      }
    }
    syncNowPrefs();
  }

  /**
   * Only an opted-in account is changed, so no opt-out flag is written otherwise. A null account
   * is a no-op because isOptedIn rejects it.
   */
  public final void markOptedOut(Account account) {
    synchronized (mPrefsLock) {
      if (isOptedIn(account)) {
        String accountName = account.name;
        mOptInStore.prefs.editPreferences()
            .putBoolean("now_opted_out_" + accountName, true)
            .remove("opted_in_version_" + accountName)
            .remove("now_aa_" + accountName)
            .apply();
      }
    }
    syncNowPrefs();
  }

  public final com.google.android.gms.lockbox.d_2 getNowSyncState() {
    return mNowSyncClient.fetchSyncState(mAccountManager.getCurrentAccount(), true);
  }

  /**
   * Syncs the mirrored prefs on the calling thread, then captures optedIn and configAllowed before
   * queueing. The task therefore acts on the state seen at call time, not at run time.
   */
  @Override
  public final void onAccountChanged2(final String tag, final Account account) {
    Logger2.log(TAG, "onAccountChanged() : %s", new Redactable[]{Redactable.of(account)});
    syncNowPrefs();

    final boolean optedIn = isOptedIn(account);
    final boolean configAllowed = isConfigAllowed(account);

    mTaskRunner.runNonUiTask(new NamedRunnable("configureNowServices", 1, 8) {
      @Override
      public final void run() {
        ((NowCardsController2) mNowCardsController.get()).disableCards();

        // A non-null tag makes the task wipe all stored Now data between disabling and refreshing
        // cards, so any refresh starts without the data cleared here.
        if (tag != null) {
          clearAllData();
        }

        // Cards come back only for an account that is opted in or allowed by entry type 8;
        // otherwise they stay disabled.
        if (optedIn || configAllowed) {
          ((NowCardsController2) mNowCardsController.get()).refreshCards();
        }

        mNowSyncClient.refreshAccount(account);
      }
    });
  }

  /**
   * Copies every per-account opt-in value from the old name to the new one under mPrefsLock, then
   * copies the user-can-run state and the cached configuration.
   */
  @Override
  public final void onAccountRenamed(Account oldAccount, Account newAccount) {
    synchronized (mPrefsLock) {
      String oldName = oldAccount.name;
      String newName = newAccount.name;
      int optedInVersion = mOptInStore.getOptInVersion(oldName);
      boolean optedOut = mOptInStore.isOptedOut(oldName);
      boolean nowAaEnabled = mOptInStore.isNowAaEnabled(oldName);
      int firstRunScreensShown = mOptInStore.getFirstRunScreensShown(oldName);
      int expressOptInSeen = mOptInStore.getExpressOptInSeen(oldName);

      // Move every per-account opt-in preference from the old name to the new one.
      PreferencesEditor editor = mOptInStore.prefs.editPreferences();
      editor.putInt("opted_in_version_" + newName, optedInVersion)
          .remove("opted_in_version_" + oldName)
          .putBoolean("now_opted_out_" + newName, optedOut)
          .remove("now_opted_out_" + oldName)
          .putBoolean("now_aa_" + newName, nowAaEnabled)
          .remove("now_aa_" + oldName)
          .putInt("first_run_screens" + newName, firstRunScreensShown)
          .remove("first_run_screens" + oldName)
          .putInt("express_optin_seen_" + newName, expressOptInSeen)
          .remove("express_optin_seen_" + oldName);

      // np_allowed_ is copied only when present, because refreshNonPersonalizedFlag and
      // markFirstRunScreensSeen write that flag only when no setting exists, so absence must
      // survive the rename.
      if (mOptInStore.prefs.contains("np_allowed_" + oldName)) {
        boolean npAllowed = mOptInStore.prefs.getBoolean("np_allowed_" + oldName, false);
        editor.putBoolean("np_allowed_" + newName, npAllowed)
            .remove("np_allowed_" + oldName);
      }

      editor.apply();
    }

    // The old user-can-run key is read with default 0 and written under the new name; the old key
    // is left in place.
    int userCanRunGoogle = mGsaConfig.getPrefs().getInt(getUserCanRunKey(oldAccount), 0);
    mGsaConfig.getPrefs().editPreferences().putInt(getUserCanRunKey(newAccount), userCanRunGoogle)
        .apply();

    // Only a cached configuration is copied; without one, the new name has none until a fetch
    // stores it.
    Configuration oldConfig = mAccountConfigStore.getCachedConfiguration(oldAccount);
    if (oldConfig != null) {
      mAccountConfigStore.storeConfiguration(newAccount, oldConfig);
    }

    // The return value is unused. The call schedules a fetch when the new name's state is unset,
    // expired or computed under a different hash.
    getOptInState(newAccount, true);
  }

  @Override
  public final void onAccountsUpdated(Account[] accounts) {
  }

  @Override
  public final void onSignedInAccountChanged(Account signedInAccount) {
  }

  /**
   * Hands the refresh to the background scheduler by task name instead of fetching on the caller's
   * thread.
   */
  @Override
  public final void refreshNowConfiguration() {
    ((BackgroundTaskScheduler) mTaskScheduler.get()).runNow("refresh_now_configuration");
  }

  /**
   * Rebuilds every mirrored GSAPrefs value for the current account under mPrefsLock. It calls
   * getOptInState with fetching allowed, so it can schedule a fetch whose applyConfiguration calls
   * back into this method; that recursion stops once the state no longer needs a fetch.
   */
  public final void syncNowPrefs() {
    Account account = mAccountManager.getCurrentAccount();
    SharedPrefsEditor editor = mGsaConfig.corpusConfig.editPrefs();

    synchronized (mPrefsLock) {
      editor.putInt("GEL.GSAPrefs.now_opted_in_version", getOptInVersion(account))
          .putBoolean("GEL.GSAPrefs.can_optin_to_now",
              getOptInState(account, true) == 1)
          .putBoolean("GSAPrefs.now_promo_dismissed", isNowPromoDismissed())
          .putBoolean("GSAPrefs.np_stream_allowed", isNpStreamAllowed(account))
          .putBoolean("GSAPrefs.should_show_now_cards", hasNowCardsAccess(account));

      // The first-run count is never mirrored; any stale value is removed.
      editor.remove("GSAPrefs.first_run_screens_shown");

      // Boolean flags are removed rather than written as false, so readers find the key only when
      // it is true.
      if (shouldShowFirstRunOptIn(account)) {
        editor.putBoolean("GSAPrefs.show_first_run_optin", true);
      } else {
        editor.remove("GSAPrefs.show_first_run_optin");
      }

      if (needsExpressOptIn(account)) {
        editor.putBoolean("GSAPrefs.show_express_optin", true);
      } else {
        editor.remove("GSAPrefs.show_express_optin");
      }

      // A stored time of 0 means no error, so the key is dropped; any positive time is copied
      // unchanged.
      long lastErrorTime = getLastOptInErrorTime();
      if (lastErrorTime > 0L) {
        editor.mEditor.putLong("GSAPrefs.last_optin_error_time", lastErrorTime);
      } else {
        editor.remove("GSAPrefs.last_optin_error_time");
      }

      editor.commit();
    }
  }

  /**
   * Example: with flag 383 at 5, flag 405 at 3 and nothing seen (-1), -1 < min(5, 3) = 3 gives
   * true. After markFirstRunScreensSeen stores 5, 5 < 3 gives false. Raising the lower of the two
   * flags shows the screens again.
   */
  public final boolean shouldShowFirstRunOptIn(Account account) {
    if (isOptedInOrEligible(account)) {
      return false;
    }

    // For a known account, only states 0 and 1 reach the version check; states 2 and 3 hide the
    // screens. A null account skips this check and is compared with the version stored under a
    // null name.
    int userCanRunGoogle = getOptInState(account, true);
    if ((account != null) && (userCanRunGoogle != 1) && (userCanRunGoogle != 0)) {
      return false;
    }

    String accountName = account != null ? account.name : null;
    int lastSeenVersion = mOptInStore.getFirstRunScreensShown(accountName);
    int firstRunOptInVersion = mConfigFlags.getInteger(383);

    return lastSeenVersion < Math.min(firstRunOptInVersion, mConfigFlags.getInteger(405));
  }

  public final boolean shouldShowExpressOptIn() {
    return needsExpressOptIn(mAccountManager.getCurrentAccount());
  }

  /**
   * Needs a non-null account that is opted in or eligible. As with the first-run check, the stored
   * seen version must be below the smaller of flags 392 and 404; for example, seen 2 against flags
   * 4 and 3 gives true.
   */
  private final boolean needsExpressOptIn(Account account) {
    if ((account != null) && (isOptedInOrEligible(account))) {
      int lastSeenVersion = mOptInStore.getExpressOptInSeen(account.name);
      int expressVersion = mConfigFlags.getInteger(392);
      return lastSeenVersion < Math.min(expressVersion, mConfigFlags.getInteger(404));
    }

    return false;
  }

  /**
   * Stores flag 383 as the seen first-run version under the current account name, even when the
   * account is null. For a real account it then sets np_allowed_ once if entry type 8 is enabled,
   * and records flag 392 as the seen express version when the account is opted in or eligible.
   */
  public final void markFirstRunScreensSeen() {
    Account account = mAccountManager.getCurrentAccount();

    String currentAccountName = mAccountManager.getCurrentAccountName();
    int firstRunOptInVersion = mConfigFlags.getInteger(383);
    mOptInStore.prefs.editPreferences()
        .putInt("first_run_screens" + currentAccountName, firstRunOptInVersion).apply();

    if (account != null) {
      boolean configAllowed = isEntryEnabled(getConfiguration(account), 8);

      // An existing np setting, whether true or false, is never overwritten here.
      if ((!mOptInStore.hasNpAllowedSetting(account.name)) && (configAllowed)) {
        mOptInStore.setNpAllowed(account.name, configAllowed);
      }

      if (isOptedInOrEligible(account)) {
        String accountName = account.name;
        int expressVersion = mConfigFlags.getInteger(392);
        mOptInStore.prefs.editPreferences()
            .putInt("express_optin_seen_" + accountName, expressVersion).apply();
      }
    }

    syncNowPrefs();
  }

  /**
   * An opt-in screen closed, whatever its outcome: the mirrored prefs are rebuilt, and an account
   * that is now opted in gets its cards refreshed in the background.
   */
  public final void onOptInFinished() {
    syncNowPrefs();
    if (isCurrentAccountOptedIn()) {
      mTaskRunner.runNonUiTask(new NamedRunnable("optInFinished", 1, 8) {
        @Override
        public final void run() {
          ((NowCardsController2) mNowCardsController.get()).refreshCards();
        }
      });
    }
  }

  /**
   * Reads the raw error time that syncNowPrefs copies into the mirror; 0 means none is recorded.
   */
  public final long getLastOptInErrorTime() {
    return mOptInStore.prefs.getLong("last_opt_in_error_time", 0L);
  }

  public final boolean isNowPromoDismissed() {
    return mOptInStore.prefs.getBoolean("GSAPrefs.now_promo_dismissed", false);
  }

  public final void setNowPromoDismissed(boolean nowPromoDismissed) {
    mOptInStore.prefs.editPreferences().putBoolean("GSAPrefs.now_promo_dismissed", nowPromoDismissed).apply();

    syncNowPrefs();
  }

  public final boolean isCurrentAccountOptedIn() {
    return isOptedIn(mAccountManager.getCurrentAccount());
  }

  private final boolean isOptedInOrEligible(Account account) {
    return (isOptedIn(account)) || (isEligibleToOptIn(account));
  }

  public final boolean isCurrentNpStreamAllowed() {
    return isNpStreamAllowed(mAccountManager.getCurrentAccount());
  }

  /**
   * Besides the stored np_allowed_ flag, the first-run opt-in must not be pending, so an account
   * still owed first-run screens never gets the non-personalized stream.
   */
  public final boolean isNpStreamAllowed(Account account) {
    return (account != null) && (!shouldShowFirstRunOptIn(account)) && (account.name != null)
        && (mOptInStore.prefs.getBoolean("np_allowed_" + account.name, false));
  }

  public final boolean isCurrentConfigAllowed() {
    return isConfigAllowed(mAccountManager.getCurrentAccount());
  }

  /**
   * Grants np_allowed_ once after first run, only when entry type 8 is enabled and no setting
   * exists yet. Prefs are synced only when something was written.
   */
  public final void refreshNonPersonalizedFlag() {
    Account account = mAccountManager.getCurrentAccount();

    if ((account != null) && (!shouldShowFirstRunOptIn(account))) {
      boolean configAllowed = isEntryEnabled(getConfiguration(account), 8);

      if ((configAllowed) && (!mOptInStore.hasNpAllowedSetting(account.name))) {
        mOptInStore.setNpAllowed(account.name, configAllowed);

        syncNowPrefs();
      }
    }
  }

  /**
   * True for a current account that may see the np stream without having opted in.
   */
  public final boolean isNonPersonalizedOnly() {
    return (!isCurrentAccountOptedIn()) && (isCurrentNpStreamAllowed());
  }

  public final boolean shouldShowNowCards() {
    return hasNowCardsAccess(mAccountManager.getCurrentAccount());
  }

  /**
   * Any one of opted in, np stream allowed or eligible to opt in is enough, so eligibility alone
   * also shows cards.
   */
  private final boolean hasNowCardsAccess(Account account) {
    return (isOptedIn(account)) || (isNpStreamAllowed(account) || isEligibleToOptIn(account));
  }

  public final int getCurrentOptInVersion() {
    return getOptInVersion(mAccountManager.getCurrentAccount());
  }

  /**
   * Returns -1 when there is no account; otherwise it returns whatever the store holds for the
   * name.
   */
  private final int getOptInVersion(Account account) {
    return account == null ? -1 : mOptInStore.getOptInVersion(account.name);
  }

  /**
   * Compares the hash saved with the last configuration against one computed now. A hash that was
   * never saved reads as 0, so any nonzero current hash counts as changed.
   */
  public final boolean hasConfigChanged(Account account) {
    if (account == null) {
      return false;
    }

    String accountName = account.name;
    return mOptInStore.prefs.getInt("now_config_param_hash_" + accountName, 0) != computeConfigHash();
  }

  /**
   * Returns the cached state: 0 unset, 1 allowed, 2 not allowed or no account, 3 no configuration.
   * With fetchIfNeeded, the refetch is queued and the stale value is returned at once. Without it,
   * the fetch runs on this thread, which must be a background thread, and the state is reread with
   * 3 as the default.
   */
  public final int getOptInState(final Account account, boolean fetchIfNeeded) {
    if (account == null) {
      return 2;
    }

    int cachedValue = mGsaConfig.getPrefs().getInt(getUserCanRunKey(account), 0);

    // Determine configuration expiry time.
    Account currentAccount = mAccountManager.getCurrentAccount();
    // The expiry period depends on the current account's domain, not on the account passed in.
    boolean isWhitelistedDomain = (currentAccount != null) && (isWhitelistedDomain(currentAccount));
    int savedConfiguratioExpirySeconds = isWhitelistedDomain ?
        mResources.getInt(R.integer.saved_whitelisted_configuration_expiry_seconds)
        : mResources.getInt(R.integer.saved_configuration_expiry_seconds);

    // Look up the last time we retrieved and saved a configuration for this account.
    String accountName = account.name;
    // Expiry deadline in ms: saved at 1,000,000 with a 3600 s period gives 1,000,000 + 3,600,000 =
    // 4,600,000. A missing save time of 0 makes the deadline just the period, which is long past
    // for any real clock.
    long lastSavedTimeStamp = mOptInStore.prefs.getLong("last_configuration_saved_time_"
            + accountName, 0L) + savedConfiguratioExpirySeconds * 1000L;

    // If the configuration has expired perform a new fetch of the latest configuration.
    boolean configHasExpired = mClock.currentTimeMillis() > lastSavedTimeStamp;

    // If relevant config flags have changed perform a new fetch of the latest configuration.
    boolean hasConfigChanged = hasConfigChanged(account);

    // Refetches when the state is unset (0), the last configuration was null (3), the
    // configuration has expired, or the country, locale or salt hash has changed.
    if ((cachedValue == 0) || (cachedValue == 3) || (configHasExpired) || (hasConfigChanged)) {
      if (fetchIfNeeded) {

        synchronized (mFetchLock) {
          // Skips queueing when a fetch for this account is already in flight. fetchConfiguration
          // repeats this check itself, since the set can change before the task runs.
          if (!mPendingAccounts.contains(account)) {
            mTaskRunner.runNonUiTask(new NamedRunnable("fetch config", 1, 12) {
              @Override
              public final void run() {
                if (account != null) {
                  fetchConfiguration(account);
                }
              }
            });
          }
        }
      } else {
        // Blocks for this fetch, or for another thread's fetch for up to ten seconds, before
        // rereading the state.
        fetchConfiguration(account);
        cachedValue = mGsaConfig.getPrefs().getInt(getUserCanRunKey(account), 3);
      }

    }

    return cachedValue;
  }

  private final void storeOptInState(int userCanRun, Account account) {
    mGsaConfig.getPrefs().editPreferences().putInt(getUserCanRunKey(account), userCanRun).apply();
  }

  /**
   * The key contains the account name, so a rename must move it, as onAccountRenamed does.
   */
  static String getUserCanRunKey(Account account) {
    String accountName = account.name;
    return "user_can_run_the_google_" + accountName;
  }

  /**
   * Must run off the UI thread. The first caller for an account claims it in mPendingAccounts and
   * sends the request; later callers wait on mFetchLock for that fetch to end instead of sending a
   * duplicate.
   */
  public final void fetchConfiguration(Account account) {
    DatabaseUtil.assertBackgroundThread();

    boolean makeRequest = false;
    synchronized (mFetchLock) {
      if (!mPendingAccounts.contains(account)) {
        mPendingAccounts.add(account);
        makeRequest = true;
      }
    }

    if (makeRequest) {
      try {
        SidekickRequestHelper sidekickRequestHelper = (SidekickRequestHelper) mSidekickClient.get();

        RequestPayload request = SidekickRequests.newRequest(3);

        request.configurationQuery = new ConfigurationQuery();

        ResponsePayload response = sidekickRequestHelper.sendRequest(request);

        // A missing response, configurationResponse or configuration each counts as a failed
        // fetch.
        if ((response != null) && (response.configurationResponse != null)
            && (response.configurationResponse.configuration != null)) {
          Configuration configuration = response.configurationResponse.configuration;

          applyConfiguration(configuration, account);

          storeOptInState(computeOptInState(configuration, account), account);
        } else if (!mGsaConfig.getPrefs().contains(getUserCanRunKey(account))) {
          // A failed fetch writes 2 only when no state was ever stored, so an earlier state
          // survives a failed refresh.
          Log.w(TAG, "Failed to fetch default configuration");
          storeOptInState(2, account);
        }

      } finally {
        // Runs even if the request throws, so waiters are woken and the account can be fetched
        // again.
        synchronized (mFetchLock) {
          mPendingAccounts.remove(account);
          mFetchLock.notifyAll();
        }
      }

    } else {
      // Another thread is already fetching for this account; wait up to ten seconds for it.
      long startTime = mClock.currentTimeMillis();
      synchronized (mFetchLock) {
        long elapsed = 0L;
        // Waits only for the time left: if woken at 4,000 ms elapsed, the next wait is 6,000 ms.
        while ((mPendingAccounts.contains(account)) && (elapsed < 10000L)) {
          try {
            mFetchLock.wait(10000L - elapsed);
            elapsed = mClock.currentTimeMillis() - startTime;
          } catch (InterruptedException e) {
            Log.w(TAG, "Interrupted while waiting for configuration fetch", e);
          }
        }

        // After ten seconds the entry is dropped, so the next call starts its own fetch rather
        // than waiting again.
        if (mPendingAccounts.contains(account)) {
          String userName = account.name;
          Log.e(TAG, "account still pending, removing to retry later: " + userName);

          mPendingAccounts.remove(account);
        }
      }

    }

  }

  private final boolean isWhitelistedDomain(Account account) {
    List whitelistedDomains = ImmutableList.copyOf(mResources
        .getStringList(R.array.domain_whitelist, false));
    String accountName = account.name;

    int atIndex = accountName.indexOf('@');
    if (atIndex >= 0) {
      return whitelistedDomains.contains(accountName.substring(atIndex + 1).toLowerCase(Locale.US));
    }

    return false;
  }

  /**
   * An eligibility block decides on its own: status 0 gives 1, anything else gives 2. Without one,
   * a domain policy with nowAllowed false blocks unless the domain is listed, and a device policy
   * with nowSupported false always blocks. Example: no eligibility, an unlisted domain and
   * nowAllowed false give 2.
   */
  public final int computeOptInState(Configuration rsp, Account account) {
    if (rsp == null) {
      return 3;
    }

    boolean allowed;

    if (rsp.eligibility != null) {
      allowed = rsp.eligibility.status == 0;
    } else {
      boolean blacklisted = !isWhitelistedDomain(account) && (rsp.domainPolicy != null)
          && (!rsp.domainPolicy.nowAllowed);
      boolean restricted = (rsp.devicePolicy != null) && (!rsp.devicePolicy.nowSupported);
      allowed = !blacklisted && !restricted;
    }

    return allowed ? 1 : 2;
  }

  /**
   * Uses the first entry whose bitField0 low bit is set and whose type equals card; later
   * duplicates are ignored. Enabled means state 0; no match, or a null at any level, gives false.
   */
  public final boolean isEntryEnabled(Configuration rsp, int card) {
    if ((rsp == null) || (rsp.eligibility == null) || (rsp.eligibility.entrySettings == null)) {
      return false;
    }
    EntrySetting entry = null;
    EntrySetting[] entries = rsp.eligibility.entrySettings;
    int count = entries.length;

    for (int index = 0; index < count; index++) {
      EntrySetting current = entries[index];
      if ((current.entryType != null) && ((current.entryType.bitField0 & 0x1) != 0)
          && current.entryType.type == card) {
        entry = current;
        break;
      }
    }

    return (entry != null) && (entry.state == 0);
  }

  /**
   * For each account, sends up to three opt-in queries until a response carries both
   * configurationResponse and optInInfo. Only accounts whose configuration has a sidekickConfig go
   * into the result, and their configuration is applied as a side effect, so the list can be
   * shorter than the input.
   */
  public final List fetchOptInInfo(Account[] accounts, int fetchQueryLengthRange, int
      fetchQueryMode, int[] domains) {
    DatabaseUtil.assertBackgroundThread();

    List results = Lists.newArrayListWithExpectedSize(accounts.length);
    int accountCount = accounts.length;

    for (int accountIndex = 0; accountIndex < accountCount; accountIndex++) {
      ResponsePayload response = null;
      Account account = accounts[accountIndex];

      // After a good response, the continue makes the next pass break at the top, ending the
      // retries; an incomplete response is set to null and retried.
      for (int i = 0; i < 3; i++) {
        if (response != null) {
          break;
        }

        DatabaseUtil.assertBackgroundThread();

        RequestPayload request = SidekickRequests.newRequest(1);

        request.configurationQuery = new ConfigurationQuery();

        OptInQuery configurationRequest = new OptInQuery();

        configurationRequest.lengthRange = fetchQueryLengthRange;
        // Each field's presence bit is set after its value: bit 1 for lengthRange and bit 2 for
        // mode.
        configurationRequest.bitField0 |= 1;

        configurationRequest.mode = fetchQueryMode;
        configurationRequest.bitField0 |= 2;

        request.optInQuery = configurationRequest;

        // A lengthRange of 3 requires a non-empty domains array, and any other value requires
        // null; a violation throws IllegalArgumentException on the first attempt.
        if (fetchQueryLengthRange == 3) {
          Preconditions.checkArgument((domains != null) && (domains.length > 0));

          if (domains != null) {
            request.optInQuery.domains = domains;
          }
        } else {
          Preconditions.checkArgument(domains == null);
        }

        SidekickRequestHelper sidekickRequestHelper = (SidekickRequestHelper) mSidekickClient.get();
        response = sidekickRequestHelper.sendRequestForAccount(request, account);

        if (((response != null) && (response.configurationResponse != null))
            && (response.optInInfo != null)) {
          continue;
        }
        response = null;
      }

      if (response == null) {
        Logger2.log(TAG, null, "failed to load opt-in info for: %s",
            new Redactable[]{Redactable.of(account)});
      } else {
        Configuration configurationResponse = response.configurationResponse.configuration;

        if (configurationResponse == null) {
          Logger2.log(TAG, null, "Missing configuration for: %s",
              new Redactable[]{Redactable.of(account)});
        } else if (configurationResponse.sidekickConfig == null) {
          Logger2.log(TAG, null, "sidekick config was null for: %s",
              new Redactable[]{Redactable.of(account)});
          ErrorReporter.reportError(11222718);
        } else {
          // termsOfServiceAccepted uses the same eligibility status 0 test as computeOptInState.
          boolean termsOfServiceAccepted = (configurationResponse.eligibility != null)
              && (configurationResponse.eligibility.status == 0);

          results.add(new AccountInfo(account, termsOfServiceAccepted, response.optInInfo));

          applyConfiguration(configurationResponse, account);
        }

      }

    }

    return results;
  }

  /**
   * Caches the configuration, stores its computed opt-in state, passes the current time and config
   * hash to saveConfig, then syncs the mirrored prefs. Returns whether the computed state is 1.
   */
  public final boolean applyConfiguration(Configuration configuration, Account account) {
    mAccountConfigStore.storeConfiguration(account, configuration);

    int userCanRunGoogle = computeOptInState(configuration, account);
    mGsaConfig.getPrefs().editPreferences().putInt(getUserCanRunKey(account), userCanRunGoogle).apply();

    long currentTime = mClock.currentTimeMillis();
    int configFlagsHash = computeConfigHash();
    mOptInStore.saveConfig(account.name, currentTime, configFlagsHash);
    syncNowPrefs();

    return computeOptInState(configuration, account) == 1;
  }

  /**
   * Reads only the local cache and never fetches. On a cache miss it passes a zero time and zero
   * hash to saveConfig, the same call applyConfiguration makes with real values.
   */
  public final Configuration getConfiguration(Account account) {
    if (account == null) {
      return null;
    }
    Configuration configuration = mAccountConfigStore.getCachedConfiguration(account);

    if (configuration == null) {
      mOptInStore.saveConfig(account.name, 0L, 0);
    }

    return configuration;
  }

  /**
   * Combines the device country, the default locale string and the salt with Arrays.hashCode, so a
   * change to any of the three changes the hash and makes hasConfigChanged return true.
   */
  final int computeConfigHash() {
    String userCountry = mResources.getString(R.string.device_country);
    String currentLocale = Locale.getDefault().toString();

    return Arrays.hashCode(new Object[]{userCountry, currentLocale, mConfigSalt.get()});
  }

  /**
   * The card state is chosen while the cached configuration is still present, before markOptedOut
   * runs and the store's cache entry for the name is removed and cleared under cacheLock.
   */
  public final void clearAccountData(Account account) {
    if (isConfigAllowed(account)) {
      ((NowCardsController2) mNowCardsController.get()).enableCards();
    } else {
      ((NowCardsController2) mNowCardsController.get()).disableCards();
    }

    markOptedOut(account);
    synchronized (mAccountConfigStore.cacheLock) {
      AccountPreferences prefs = (AccountPreferences) mAccountConfigStore.cache.remove(account.name);
      if (prefs != null) {
        prefs.clear();
      }
    }

    clearAllData();
  }

  /**
   * Clears card data, executed actions, the image cache and four sidekick version keys directly.
   * The calendar refresh and the trace deletion are queued on their own task runners and finish
   * later.
   */
  final void clearAllData() {
    ((NowCardsController2) mNowCardsController.get()).clearAllData();

    CalendarDataProvider calendarDataProvider = (CalendarDataProvider) mCalendarProvider.get();
    calendarDataProvider.mTaskRunner.runNonUiTask(new CalendarRefreshRunnable(calendarDataProvider,
        "CalendarDataProvider cleardata", 2, 8));

    mExecutedUserActionStore.clearActions();

    ((ImageLoader) mSearchCache.get()).clearCache();

    SharedPreferences prefs = (SharedPreferences) mSidekickModule.sharedPrefsProvider.get();

    prefs.edit()
        .remove("com.google.android.apps.sidekick.KANSAS_VERSION_INFO")
        .remove("com.google.android.apps.sidekick.KANSAS_VERSION_INFO_EXPIRATION")
        .remove("com.google.android.apps.sidekick.FP_VERSION_INFO")
        .remove("com.google.android.apps.sidekick.FP_VERSION_INFO_EXPIRATION").apply();

    AssistClientTraceEventManager traceEventManager = mTraceEventManager;
    traceEventManager.taskRunner.runNonUiTask(new AssistClientTraceDeleteTask(
        traceEventManager, "AssistCTEManager:delete", 2, 8));
  }

  /**
   * Acts only when the current account is not opted in. With the np stream allowed, it queues
   * enableCards and returns show; without it, it queues disableCards and returns true. An opted-in
   * account gets no change and false.
   */
  public final boolean stopServicesIfUserOptedOut(final boolean show) {
    if (isCurrentNpStreamAllowed()) {
      boolean startedNowServices = false;
      if (!isCurrentAccountOptedIn()) {
        startedNowServices = true;
        mTaskRunner.runNonUiTask(new NamedRunnable("stopServicesIfUserOptedOut", 2, 0) {
          @Override
          public final void run() {
            ((NowCardsController2) mNowCardsController.get()).enableCards();
          }
        });
      }

      if (startedNowServices) {
        return show;
      }
    }

    // Reached only when the first branch did not return. The np flag is read again here, so a
    // change in between can skip both branches.
    if (!isCurrentNpStreamAllowed()) {
      boolean stoppedNowServices = false;
      if (!isCurrentAccountOptedIn()) {
        stoppedNowServices = true;
        mTaskRunner.runNonUiTask(new NamedRunnable("stopServicesIfUserOptedOut", 2, 0) {
          @Override
          public final void run() {
            ((NowCardsController2) mNowCardsController.get()).disableCards();
          }
        });
      }

      if (stoppedNowServices) {
        return true;
      }
    }

    return false;
  }

  /**
   * Matches the per-account version keys written by setOptedInState and moved by onAccountRenamed;
   * null gives false.
   */
  public final boolean isOptedInVersionKey(String key) {
    return (key != null) && (key.startsWith("opted_in_version_"));
  }
}
