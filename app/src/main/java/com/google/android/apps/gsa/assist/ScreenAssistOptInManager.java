/*
 * Keeps a per-account screen assist opt-in value in preferences and answers questions about it.
 * The prompts and the setOptInValue writes go through an Internal that is built from an extra dex
 * loaded on demand. Read queries go straight to preferences through getOptInValue. Changes and UI
 * go through getEntryPoint, which hands the Internal to one of the nested ResultCallback classes.
 * The stored int is a bit field: bit 1 is acceptance and bit 2 the secondary opt-in, 0 is the
 * default, and -1 is the value isUnset looks for.
 */
package com.google.android.apps.gsa.assist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.google.android.apps.gsa.search.shared.assist.AssistLauncher;
import dagger.Lazy;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.FeatureFlag;
import com.google.android.apps.gsa.search.core.PrerequisiteResult;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.core.preferences.PreferencesEditor;
import com.google.android.apps.gsa.shared.callback.ResultCallback;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;

public class ScreenAssistOptInManager {
    private final TaskRunnerUi taskRunnerUi;
    final PreferencesWrapper preferences;
    final Context context;
    final GsaConfigFlags flags;
    /**
     * Handed unresolved to the Internal built in getEntryPoint, so the component is only created
     * if that Internal uses it.
     */
    final Lazy componentProvider;
    AccountProvider accountProvider;
    private final ExtraDexRegistry extraDexRegistry;
    /**
     * Set by a successful dex load in getEntryPoint and reused by later calls; it stays null if
     * loading fails.
     */
    Internal cachedInternal;
    final FlagReader flagReader;

    public ScreenAssistOptInManager(AccountProvider accountProvider, ConfigProvider configProvider, FlagReader flagReader, ExtraDexRegistry extraDexRegistry, TaskRunnerUi taskRunnerUi, Context context, GsaConfigFlags flags, Lazy componentProvider) {
        super();
        this.accountProvider = accountProvider;
        // Preferences are fetched once here, so every later read and write goes through this same
        // wrapper.
        this.preferences = configProvider.getPreferences();
        this.flagReader = flagReader;
        this.extraDexRegistry = extraDexRegistry;
        this.taskRunnerUi = taskRunnerUi;
        this.context = context;
        this.flags = flags;
        this.componentProvider = componentProvider;
    }

    // The opt-in state is stored per account as a bit field.
    static int getOptInValue(PreferencesWrapper preferences, Account account) {
        // The key is the prefix plus the account name. String.valueOf turns a null name into the
        // text null, so only an empty name falls back to the bare prefix. A missing key reads as
        // 0.
        String key;
        String prefix = "screen_assist_opt_in_";
        String accountName = String.valueOf(account.name);
        if (accountName.length() != 0) {
            key = prefix.concat(accountName);
        }
        else {
            key = new String(prefix);
        }
        return preferences.getInt(key, 0);
    }

    /**
     * True only for a positive stored value that shares at least one bit with requiredBits. The
     * value -1 sets every bit but fails the positive check, so it never counts. Example: a stored
     * 3 with requiredBits 2 gives true.
     */
    private static boolean hasOptInBits(PreferencesWrapper preferences, Account account, int requiredBits) {
        int optInValue = ScreenAssistOptInManager.getOptInValue(preferences, account);
        return optInValue > 0 && (optInValue & requiredBits) != 0;
    }

    /**
     * Reports bit 1 for the current named account. If that bit is set but the NOW_CARDS and
     * WEB_AND_APP_HISTORY prerequisites are no longer satisfied, it overwrites the stored value
     * with 0 and returns false; this also drops the secondary bit. The prerequisites are only
     * checked when bit 1 is set.
     */
    public final boolean isOptInAccepted() {
        Account account = this.accountProvider.getAccount();
        boolean optInAccepted = account != null && !TextUtils.isEmpty(account.name) && ScreenAssistOptInManager.hasOptInBits(this.preferences, account, 1);
        if (optInAccepted && !this.flagReader.checkPrerequisites(new FeatureFlag[]{FeatureFlag.NOW_CARDS, FeatureFlag.WEB_AND_APP_HISTORY}).isSatisfied()) {
            Logger2.logWarning("AssistOptInManager", "isOptInAccepted(): Prerequisite bits no longer set.");
            PreferencesEditor editor = this.preferences.editPreferences();
            String prefix = "screen_assist_opt_in_";
            String accountName = String.valueOf(account.name);
            // Builds the same key that getOptInValue reads.
            String key = accountName.length() != 0 ? prefix.concat(accountName) : new String(prefix);
            editor.putInt(key, 0).apply();
            optInAccepted = false;
        }
        return optInAccepted;
    }

    /**
     * Bit 2 is the secondary opt-in, which SecondaryOptInCallback sets and clears.
     */
    public final boolean isSecondaryOptIn() {
        PreferencesWrapper preferences = this.preferences;
        Account account = this.accountProvider.getAccount();
        return account != null && !TextUtils.isEmpty(account.name) && ScreenAssistOptInManager.hasOptInBits(preferences, account, 2);
    }

    /**
     * Passes along the current account as it is, so a null or unnamed account reads as not unset.
     */
    public final boolean isOptInUnset() {
        return ScreenAssistOptInManager.isUnset(this.preferences, this.accountProvider.getAccount());
    }

    /** The account has accepted screen assist (bit 1 of its stored opt-in). */
    public static boolean isOptedIn(PreferencesWrapper preferences, Account account) {
        return account != null && !TextUtils.isEmpty(account.name) && ScreenAssistOptInManager.hasOptInBits(preferences, account, 1);
    }

    /**
     * Only the exact value -1 counts, which PromptResultCallback writes for action 2; other
     * negatives such as -3 do not.
     */
    public static boolean isUnset(PreferencesWrapper preferences, Account account) {
        return account != null && !TextUtils.isEmpty(account.name) && ScreenAssistOptInManager.getOptInValue(preferences, account) == -1;
    }

    public final boolean isNowCardsEnabled() {
        PrerequisiteResult prerequisiteResult = this.flagReader.checkPrerequisites(new FeatureFlag[]{FeatureFlag.NOW_CARDS});
        // A null prerequisite result is treated as not enabled.
        return prerequisiteResult != null && prerequisiteResult.isSatisfied();
    }

    /**
     * Once an Internal is cached it is delivered synchronously. Otherwise the callback waits for
     * the assist dex feature future and runs on the UI task runner. On failure only a warning is
     * logged and resultCallback is never called. Calls made before the first load finishes each
     * register their own callback, and each one builds and stores a new Internal.
     */
    public final void getEntryPoint(final ResultCallback resultCallback) {
        if (this.cachedInternal != null) {
            resultCallback.onResult(this.cachedInternal);
        }
        else {
            this.taskRunnerUi.addUiCallback(extraDexRegistry.getFeatureFuture(AssistDex.velourModule), new NamedUiFutureCallback("AssistOptInManager.getEntryPoint") {
                @Override
                public void onSuccess(final Object dex) {
                    cachedInternal = ((AssistDex)dex).getOptInManagerInternal(accountProvider, preferences, flagReader, flags, componentProvider);
                    resultCallback.onResult(cachedInternal);
                }

                @Override
                public void onFailure(final Throwable t) {
                    Logger2.logWarning("AssistOptInManager", t, "Couldn't get assist dex.");
                }
            });
        }
    }

  /**
   * Passes the chosen opt-in to Internal.applyOptIn. Whether Now cards are enabled is read when
   * the Internal arrives, not when this callback is built.
   */
  public static class ApplyOptInCallback implements ResultCallback
  {
      final Context context;
      final boolean value;
      final AssistUtils utils;
      final ScreenAssistOptInManager manager;

      public ApplyOptInCallback(final ScreenAssistOptInManager manager, final Context context, final boolean value,
                                       final AssistUtils utils) {
          this.manager = manager;
          this.context = context;
          this.value = value;
          this.utils = utils;
      }

      @Override
      public final void onResult(final Object o) {
          ((Internal)o).applyOptIn(this.context, this.value, this.utils, this.manager.isNowCardsEnabled());
      }
  }

  /**
   * Sets or clears bit 2 on top of the value currently in preferences, then writes the result
   * through Internal.setOptInValue. With no account, nothing is written. Example: a stored 1
   * becomes 3 when value is true, and 3 becomes 1 when value is false. A stored -1 stays -1 when
   * setting and becomes -3 when clearing.
   */
  public static class SecondaryOptInCallback implements ResultCallback
  {
      final boolean value;
      final ScreenAssistOptInManager manager;

      public SecondaryOptInCallback(final ScreenAssistOptInManager manager, final boolean value) {
          this.manager = manager;
          this.value = value;
      }

      @Override
      public final void onResult(final Object o) {
          final Internal internal = (Internal)o;
          final Account account = this.manager.accountProvider.getAccount();
          if (account != null) {
              final int optInValue = ScreenAssistOptInManager.getOptInValue(this.manager.preferences, account);
              if (this.value) {
                  internal.setOptInValue(optInValue | 0x2);
              }
              else {
                  // 0xFFFFFFFD has every bit set except bit 2, so only that bit is cleared.
                  internal.setOptInValue(optInValue & 0xFFFFFFFD);
              }
          }
      }
  }

  /**
   * Shows the opt-in in the given view. The Now cards state is read when the Internal arrives.
   */
  static class ShowOptInCallback implements ResultCallback
  {
      final View view;
      final Callbacks callbacks;
      final int triggeredBy;
      final ScreenAssistOptInManager manager;

      ShowOptInCallback(final ScreenAssistOptInManager manager, final View view, final Callbacks callbacks, final int triggeredBy) {
          this.manager = manager;
          this.view = view;
          this.callbacks = callbacks;
          this.triggeredBy = triggeredBy;
      }

      @Override
      public final void onResult(final Object o) {
          ((Internal)o).showOptIn(this.view, this.callbacks, this.triggeredBy, this.manager.isNowCardsEnabled());
      }
  }

  /**
   * Replaces the whole stored value from a prompt action, so any secondary bit is lost. Action 0
   * stores 1, action 2 stores -1 and anything else stores 0; a stored 3 therefore becomes 1 after
   * action 0. extras must not be null, because getBoolean is called on it.
   */
  public static class PromptResultCallback implements ResultCallback
  {
      final int action;
      final Bundle extras;
      final ScreenAssistOptInManager manager;

      public PromptResultCallback(final ScreenAssistOptInManager manager, final int action, final Bundle extras) {
          this.manager = manager;
          this.action = action;
          this.extras = extras;
      }

      @Override
      public final void onResult(final Object o) {
          int optInValue = 0;
          final Internal internal = (Internal)o;
          // Maps the prompt result to the stored opt-in value.
          switch (this.action) {
              default: {
                  optInValue = 0;
                  break;
              }
              case 0:
                  optInValue = 1;
                  break;
              case 2:
                  optInValue = -1;
                  break;
          }
          internal.setOptInValue(optInValue);
          // Bundle.getBoolean returns false for an absent key, so assist is relaunched only when
          // resume_assist was put in as true.
          if (this.extras.getBoolean("resume_assist")) {
              new AssistLauncher(this.manager.context).launch(2, false, null);
          }
      }
  }

  /**
   * Asks the Internal to show the opt-in prompt for the given trigger.
   */
  static class ShowOptInPromptCallback implements ResultCallback
  {
      final Context context;
      final int triggeredBy;
      final ScreenAssistOptInManager manager;

      ShowOptInPromptCallback(final ScreenAssistOptInManager manager, final Context context, final int triggeredBy) {
          this.manager = manager;
          this.context = context;
          this.triggeredBy = triggeredBy;
      }

      @Override
      public final void onResult(final Object o) {
          ((Internal)o).showOptInPrompt(this.context, this.triggeredBy);
      }
  }

  /**
   * Produced by AssistDex.getOptInManagerInternal inside getEntryPoint; the nested callbacks cast
   * their result to this type.
   */
  public interface Internal
  {
      void applyOptIn(Context context, boolean value, AssistUtils assistUtils, boolean nowCardsEnabled);

      void setOptInValue(int value);

      void showOptInPrompt(Context context, int assistMode);

      void showOptIn(View view, Callbacks callbacks, int assistMode, boolean nowCardsEnabled);
  }

  /**
   * Passed to showOptIn so that the opt-in UI can report acceptance, decline, dismissal, readiness
   * or an error and can ask the host to start activities.
   */
  public interface Callbacks
  {
      void startActivity(Intent intent);

      void onAccepted();

      void onDeclined();

      void onDismissed();

      void onReady();

      void onError();
  }
}
