/*
 * Runs the client actions tapped on the modules of a quick-panel card. bindActionClick creates one
 * presenter per bound view, holding the card controller and module presenter, and installs a click
 * listener whose tap calls performAction. performAction handles five action types itself and
 * passes every other type to the LocationOracle superclass. Dismissal with undo hands this
 * presenter to a RecordActionListener, which reads its module, card and inherited accountState
 * when the removal starts or is undone.
 */
package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import com.google.common.collect.ImmutableSet;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.gsa.sidekick.shared.helper.SecondScreenLaunchHelper;
import com.google.android.apps.gsa.sidekick.shared.ui.CardClickListener;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.android.apps.sidekick.proto.module.ExpandAction;
import com.google.android.apps.sidekick.proto.module.ScreenLaunchAction;
import com.google.android.sidekick.shared.renderingcontext.NotificationContext;
import com.google.common.base.Preconditions;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;

import java.util.Arrays;
import java.util.Collection;

/**
 * Performs the client actions triggered from the modules of a {@link QpCardController}.
 */
public class CardActionPresenter extends LocationOracle {

  final QpCardController card;
  final ModulePresenter module;


  public CardActionPresenter(Context context, CardActionListener listener,
      ActionHelperSpec helper, ModulePresenter module, QpCardController card) {
    // The superclass is given the module's own entry, so the module must already hold a card when
    // this constructor runs.
    super(context, listener, helper, module.card.entry);
    this.module = module;
    this.card = card;
  }

  /**
   * Binds a click on the view to performing the action.
   */
  public static void bindActionClick(QpCardController card, Entry entry,
      CardActionListener listener, View view, ClientAction action, ModulePresenter module,
      Context context, ActionHelperSpec helper) {
    // A null action or a null card leaves the view without a click listener, and no error is
    // raised.
    if ((action != null) && (card != null)) {
      int actionType = action.type;
      int cardType = card.getCardData().type;
      // Only the entry is checked; a missing entry throws, with the action type and card type in
      // the message.
      if (entry == null) {
        throw new NullPointerException(Preconditions.format(
            "Action type: %s does not have a module entry. Card type is %s",
            actionType, cardType));
      }

      // One presenter is created per bind and reused by every later click on the view.
      CardActionPresenter actionPresenter =
          new CardActionPresenter(context, listener, helper, module, card);

      view.setOnClickListener(new CardClickListener(listener, entry,
          action.actionId, action.clickInfo) {
        @Override
        protected final void onCardClick(View v) {
          actionPresenter.performAction(action);
        }
      });
    }
  }

  /**
   * Handles the actions specific to a {@link QpCardController}; all others fall
   * through to the superclass.
   */
  @Override
  public final void performAction(ClientAction action) {
    switch (action.type) {
      /*
       * Expands the card with the entries of the action.
       */
      case 3:
        ExpandAction expandAction = action.expandAction;
        // The module is set as the card's data source before bindCards runs with the entries
        // carried in the action.
        card.setCardDataSource(module);
        card.bindCards(mContext, accountState, Arrays.asList(expandAction.entries));
        card.setExpanded(true);
        break;
      /*
       * Fires an intent to the second screen with the configuration passed in the action.
       */
      case 4:
        SecondScreenLaunchHelper secondScreenHelper =
            new SecondScreenLaunchHelper(accountState.getRemoteClient());
        secondScreenHelper.init();
        ScreenLaunchAction screenLaunchAction = action.screenLaunchAction;
        SecondScreenLaunchHelper.Options options =
            secondScreenHelper.buildOptions(accountState, screenLaunchAction);
        // The flags are overwritten with 1. A card style of 0 keeps whatever style buildOptions
        // chose, and any other style replaces it.
        options.mFlags = 1;
        int cardStyle = card.getCardStyle();
        if (cardStyle != 0) {
          options.cardStyle = cardStyle;
        }
        if (accountState.shouldSkipAnimation()) {
          options.useAnimation = false;
        }
        secondScreenHelper.launch(mContext, cardHelper, options);
        break;
      /*
       * Disables the module and dismisses its entry.
       */
      case 7:
        int actionId = action.actionId;
        module.mView.setEnabled(false);
        accountState.getRemoteClient().notifyDismiss();

        // Only action id 129 makes the second dismissEntry argument true; every other id passes
        // false.
        boolean isHighlyRelevant = actionId == 129;
        accountState.dismissEntry(module.card.entry, isHighlyRelevant);
        break;
      /*
       * Adds a new alarm notification or dismisses an existing one
       */
      case 14:
        // An alarm action with no notifications is logged and returns at once, which skips the
        // item re-enabling at the end of this case.
        if (action.alarmAction.notifications.length == 0) {
          Logger2.w("ModulePresenterClientAc",
              "No alarm notification in the alarm ClientAction.");
          return;
        }
        // The first notification is attached to the entry returned by ArrayUtil.copy of the
        // module's entry. That entry is the one that gets checked, removed or sent.
        Entry alarmEntry = ArrayUtil.copy(module.card.entry);
        alarmEntry.notification = (action.alarmAction.notifications)[0];
        NotificationContext notificationContext =
            NotificationContext.fromRenderingContext(accountState.getRenderingContext());
        // Without a notification context nothing is added or removed, yet the card items below are
        // still re-enabled.
        if (notificationContext != null) {
          final boolean isNotificationPresent =
              notificationContext.hasNotification(alarmEntry);

          if (isNotificationPresent) {
            // Dismiss existing alarm.
            notificationContext.setNotificationPresent(alarmEntry, false);
            accountState.getRemoteClient().removeNotification(alarmEntry);
            Toast.makeText(mContext, (action.alarmAction.dismissMessage), Toast.LENGTH_SHORT)
                .show();
          } else {
            // Add a new alarm.
            notificationContext.setNotificationPresent(alarmEntry, true);
            Collection entries = ImmutableSet.of(alarmEntry);
            Preconditions.checkNotNull(entries);
            Preconditions.checkArgument(!entries.isEmpty());
            Intent intent = new Intent(
                "com.google.android.apps.sidekick.notifications.NOTIFICATION_ADD_ACTION");
            intent.setClassName("com.example.launcher",
                "com.google.android.apps.gsa.sidekick.main.notifications.NotificationRefreshService");
            ActionUtil.putProtos(intent, "notification_entries", entries);
            mContext.startService(intent);
            Toast.makeText(mContext, (action.alarmAction.addMessage),
                Toast.LENGTH_SHORT).show();
          }
        }

        // Items 3 and 50 are re-enabled after an add, after a removal, and also when there is no
        // notification context.
        card.setItemEnabled(3, true);
        card.setItemEnabled(50, true);
        return;
      /*
       * Dismisses the entry with an undoable record action.
       */
      case 17:
        dismissWithRecord();
        break;
      default:
        super.performAction(action);
    }
  }

  /**
   * Hides the module, or the whole card, and if the entry has an amendment action
   * hands the dismissal and its undo to a {@link RecordActionListener}.
   */
  private final void dismissWithRecord() {
    Entry entry = this.module.card.entry;

    EntryTreeNode entryTree = card.getEntryTree();
    int amendedCount = 0;
    // Counts the tree entries that carry an entryState; a null tree or a null entries array leaves
    // the count at 0.
    if (entryTree != null && entryTree.entries != null) {
      for (Entry treeEntry : entryTree.entries) {
        if (treeEntry.entryState != null) {
          amendedCount++;
        }
      }
    }
    // Only the module is hidden when a tree exists, the card has no fallback data and at least two
    // entries have state. For example, three such entries hide the module view, while one hides
    // the whole modular card.
    boolean needsModuleRemoval =
        entryTree != null && card.getFallbackCardData() == null && amendedCount > 1;

    View view;
    if (needsModuleRemoval) {
      view = this.module.mView;
    } else {
      view = this.card.getModularCard();
    }
    // The view is hidden at once, before any undo is offered, and nothing here shows it again.
    view.setVisibility(View.GONE);

    RecordActionListener removalListener = new RecordActionListener(this, view);
    ActionInfo action = ActionUtil.findAction(entry, 285);
    // Undo is offered only when the entry has action 285 with a payload and also has action 286;
    // otherwise the listener is never handed on.
    if (action != null && action.hasPayload()
        && ActionUtil.findAction(entry, 286) != null) {
      accountState.showUndo(removalListener, action.payload);
    }

    card.onAttach(mContext);
  }
}
