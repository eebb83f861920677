/*
 * Gives card-option UI two actions: refreshing entries through a RefreshEntriesTask, and launching
 * the action behind an option chosen on a card. The collaborators taken by the constructor pass
 * straight into UiResponseCallback when an action launches. The public injector field also feeds
 * each refresh task.
 */
package com.google.android.apps.gsa.sidekick.main.entryactions;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.shared.callback.ResultCallback;
import com.google.android.apps.gsa.sidekick.main.actions.UiResponseCallback;
import com.google.android.apps.gsa.sidekick.main.entry.EntryController;
import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.apps.gsa.sidekick.shared.util.RefreshListener;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Preconditions;
import com.google.protos.cards.options.EntryOption;
import com.google.protos.sidekick.entries.ActionOptions;
import com.google.protos.sidekick.entries.Entry;

public class CardOptions {
  private final EntryController entryProviderAsync;
  private final Context mContext;
  public final SidekickRequestHelper injector;

  private final Clock asyncRunner;

  private final ExecutedUserActionStore connectionProvider;

  public CardOptions(
      Context mContext,
      SidekickRequestHelper injector,
      EntryController entryController,
      Clock asyncRunner,
      ExecutedUserActionStore connectionProvider) {
    this.mContext = mContext;
    this.injector = injector;
    this.entryProviderAsync = entryController;
    this.asyncRunner = asyncRunner;
    this.connectionProvider = connectionProvider;
  }

  public final void refreshEntries(LocationOracleCore oracle,
      ResultCallback callback) {
    // Each call builds a fresh RefreshEntriesTask with the caller's callback and oracle and starts
    // it; nothing is returned here.
    new RefreshEntriesTask(callback, oracle, injector).execute();
  }

  /**
   * Builds ActionOptions with the option's text as primary text and the card's entry text as
   * secondary text. Each is set only when non-empty, so a null or empty string leaves that field
   * unset.
   */
  public final void launchAction(Entry card, EntryOption option) {
    final ActionOptions actionOptions = new ActionOptions();
    final String optionText = option.text;
    if (!TextUtils.isEmpty(optionText)) {
      actionOptions.setPrimaryText(optionText);
    }
    final String entryText = RefreshListener.getEntryText(card);
    if (!TextUtils.isEmpty(entryText)) {
      actionOptions.setSecondaryText(entryText);
    }
    // checkNotNull makes the launch fail with NullPointerException when the card has no action
    // info for the values 17 and 18, so null is never handed on; the null argument fills a slot
    // this class never supplies.
    new UiResponseCallback(mContext, card,
        Preconditions.checkNotNull(ActionUtil.getActionInfo(card, 17, 18)),
        actionOptions, injector, entryProviderAsync, null, asyncRunner,
        connectionProvider).execute();
  }
}
