/*
 * Background component that keeps the search corpora in sync by handling three intent actions.
 * ACTION_UPDATE passes application and contact strategies to a CorporaUpdater.
 * ACTION_MAYBE_UPDATE_CONTACTS counts raw contacts and sets a new alarm for itself until the count
 * stops changing or the attempts run out, then forces a full contact update.
 * ACTION_INCREMENTAL_APP_LOGGING passes a package add or remove to a scheduler from a separately
 * loaded module. Static helpers build these intents and alarms, and the injected providers can
 * only be used after onCreate.
 */
package com.google.android.apps.gsa.search.core.icingsync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.ContactsContract;

import javax.inject.Provider;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.permissions.PermissionChecker;
import com.google.android.apps.gsa.speech.settings.SpeechSettings;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;

public final class UpdateIcingCorporaService extends com.google.android.apps.gsa.shared.service.Component {

  Provider<PhenotypeSettings> configProvider;
  Provider<com.google.android.apps.gsa.search.core.config.ConfigProvider>
      corporaConfigSource;
  Provider<PermissionChecker> permissionChecker;
  Provider<AccountProvider> gaiaAccountSource;
  Provider<GsaConfigFlags> configFlags;
  Provider<NowOptInSettings> searchSettings;
  Provider<SpeechSettings> speechConfig;
  Provider<AccountConfig> configStore;
  Provider<ExtraDexRegistry> moduleLoader;

  /**
   * A negative initial delay turns off the poll chain. The first poll starts at attempt 0 with a
   * last count of -1, which no real count can equal, so at least one repoll happens unless the
   * attempt limit is 0.
   */
  public static boolean scheduleInitialContactSync(Context context, PhenotypeSettings config) {
    int initialPollDelay = config
        .getInt(R.integer.icing_contacts_provider_resync_initial_poll_delay_millis);
    if (initialPollDelay < 0) {
      Logger2.debug("UpdateIcingCorporaServi", "Not scheduling contact sync");
      return false;
    }
    scheduleContactPoll(context, 0, -1, initialPollDelay);
    return true;
  }

  static boolean hasPendingAction(Context context, String action) {
    // FLAG_NO_CREATE returns an existing PendingIntent or null without making one; matching
    // ignores extras, so a poll with any attempt number counts as pending.
    Intent intent = new Intent(context, UpdateIcingCorporaService.class);
    intent.setAction(action);
    return PendingIntent
        .getService(context, 0 /* requestCode */, intent,
            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_NO_CREATE)
        != null;
  }

  private static void scheduleContactPoll(
      Context context, int attempt, int lastNumberOfContacts, long delayMillis) {
    Intent intent = new Intent(context, UpdateIcingCorporaService.class);
    intent.setAction("ACTION_MAYBE_UPDATE_CONTACTS");
    intent.putExtra("EXTRA_ATTEMPT", attempt);
    intent.putExtra("EXTRA_LAST_RAW_CONTACT_COUNT", lastNumberOfContacts);
    // FLAG_CANCEL_CURRENT cancels any earlier poll intent, so only the newest poll, with its own
    // extras, can fire.
    PendingIntent pending =
        PendingIntent.getService(
            context, 0 /* requestCode */, intent,
            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
    ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
        .set(
            AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + delayMillis,
            pending);
  }

  public static Intent createDeltaUpdateIntent(Context context) {
    return createUpdateIntent(context, "NONE", "DELTA");
  }

  public static Intent createForceAllUpdateIntent(Context context) {
    return createUpdateIntent(context, "FORCE_ALL", "FORCE_ALL");
  }

  /**
   * KEY_CONTACTS_ARGS is not set here, so onHandleIntent passes null ids unless a caller adds
   * them.
   */
  public static Intent createUpdateIntent(
      Context context, String applicationsStrategy, String contactsStrategy) {
    return new Intent(context, UpdateIcingCorporaService.class)
        .setAction("ACTION_UPDATE")
        .putExtra("KEY_APPLICATIONS_UPDATE_MODE", applicationsStrategy)
        .putExtra("KEY_CONTACTS_UPDATE_MODE", contactsStrategy);
  }

  public UpdateIcingCorporaService() {
    super("UpdateCorporaService");
    setIntentRedelivery(true);
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    ((BoundedExecutor) getApplicationContext()).inject(this);
  }

  @Override
  protected final void onHandleIntent(Intent intent) {
    if (intent == null) {
      return;
    }
    String action = intent.getAction();
    if ("ACTION_UPDATE".equals(action)) {
      updateCorpora(
          intent.getStringExtra("KEY_APPLICATIONS_UPDATE_MODE"),
          intent.getStringExtra("KEY_CONTACTS_UPDATE_MODE"),
          intent.getStringArrayExtra("KEY_CONTACTS_ARGS"));
    } else if ("ACTION_MAYBE_UPDATE_CONTACTS".equals(action)) {
      Bundle extras = intent.getExtras();
      if (extras == null) {
        return;
      }
      // Missing extras default to count -1 and attempt 0, the same values the first scheduled poll
      // carries.
      int lastCount = extras.getInt("EXTRA_LAST_RAW_CONTACT_COUNT", -1);
      int attempt = extras.getInt("EXTRA_ATTEMPT", 0);
      // Without READ_CONTACTS, or after a failed query or a null cursor, the method returns
      // without a new alarm, ending the poll chain with no update.
      if (!permissionChecker.get().hasPermission("android.permission.READ_CONTACTS")) {
        return;
      }
      int currentCount;
      Cursor cursor;
      try {
        cursor =
            getContentResolver()
                .query(ContactsContract.RawContacts.CONTENT_URI, null, null, null, null);
      } catch (Exception e) {
        Logger2.debug("UpdateIcingCorporaServi", e, "Exception caught trying to query content resolver.");
        return;
      }
      if (cursor == null) {
        Logger2.debug("UpdateIcingCorporaServi", "Could not fetch contact count - no contacts provider present?");
        return;
      }
      try {
        currentCount = cursor.getCount();
      } finally {
        cursor.close();
      }
      PhenotypeSettings config = configProvider.get();
      int maxAttempts = config.getInt(R.integer.icing_contacts_provider_resync_max_repoll_attempts);
      // Keep polling until the raw contact count stops changing or the attempts run out.
      if (currentCount == lastCount || attempt >= maxAttempts) {
        if (currentCount != lastCount) {
          StringBuilder sb = new StringBuilder(62);
          sb.append("Number of contacts did not stabilize after attempt ");
          sb.append(attempt);
          Logger2.warn("UpdateIcingCorporaServi", sb.toString());
        }
        // Applications use MAYBE, while contacts are always fully rebuilt at the end of a poll
        // chain.
        updateCorpora("MAYBE", "FORCE_ALL", null);
      } else {
        PhenotypeSettings config2 = configProvider.get();
        int repollPeriod =
            config2.getInt(
                R.integer.icing_contacts_provider_resync_repoll_period_millis);
        // A negative repoll period ends the chain without running any update.
        if (repollPeriod >= 0) {
          scheduleContactPoll(
              this,
              attempt + 1,
              currentCount,
              repollPeriod);
        }
      }
    } else if ("ACTION_INCREMENTAL_APP_LOGGING".equals(action)) {
      // Both extras must be present; an intent missing either one is logged and dropped.
      if (!intent.hasExtra("KEY_PACKAGE_NAME")
          || !intent.hasExtra("KEY_INCREMENTAL_APP_LOGGING_IS_REMOVE")) {
        com.google.android.apps.gsa.shared.util.common.Logger2.severe("UpdateIcingCorporaServi", "Missing extra(s) for incremental app logging.");
        return;
      }
      String packageName = intent.getStringExtra("KEY_PACKAGE_NAME");
      boolean isRemove = intent.getBooleanExtra("KEY_INCREMENTAL_APP_LOGGING_IS_REMOVE", false);
      // The scheduler gets the current wall-clock time; if the module cannot be loaded, the event
      // is only logged and dropped.
      try {
        ((IcingSyncFactory) moduleLoader.get().getFeatureSync(IcingSyncFactory.CLASS_KEY))
                .createApplicationIncrementalLogger(
                    getApplicationContext(),
                    this.speechConfig.get(),
                    this.configFlags.get(),
                    this.gaiaAccountSource.get(),
                    this.searchSettings.get(),
                    this.configStore.get())
                .schedule(packageName, isRemove, System.currentTimeMillis());
      } catch (StorageException e2) {
        Logger2.error("UpdateIcingCorporaServi", e2, "Could not load icingsync dex");
      }
    } else {
      Logger2.warn("UpdateIcingCorporaServi", "Received unrecognized action.");
    }
  }

  private final void updateCorpora(
      String applicationsStrategy, String contactsStrategy, String[] selectedIds) {
    Logger2.debug("UpdateIcingCorporaServi", "Updating corpora: APPS=%s, CONTACTS=%s", applicationsStrategy,
        contactsStrategy);
    // Reads fresh config from both providers on every call, and update() is called directly on
    // this thread.
    new CorporaUpdater(
        this.configProvider.get(),
        this.corporaConfigSource.get().getConfig(),
        getContentResolver(), applicationsStrategy, contactsStrategy, selectedIds)
        .update();
  }
}
