/*
 * Implements two card-action listener interfaces, mostly by forwarding calls to the
 * NowRemoteClient and its remote service, and otherwise by working on the card list host returned
 * by getCardViewHost. The base getCardViewHost returns null, so animated dismissal, feedback
 * targets, scrolling and the detached check take their no-host branch unless that method is
 * overridden. Direct service calls catch every exception and log it. Freshen and card-selector
 * refreshes run off the UI thread through the task runner. A dismissal hides the entry with
 * markEntryDismissed and ends with confirmEntryDismissed or showEntry. Visibility changes reach
 * observers through CardChangeObservable.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import android.animation.ValueAnimator;
import android.content.Context;
import android.provider.Settings;
import android.content.Intent;
import android.database.Observable;
import android.view.View;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.feedback.FeedbackDataBuilder;
import com.google.android.apps.gsa.shared.feedback.FeedbackHelper;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.ui.Undoable;
import com.google.android.apps.gsa.shared.ui.EntryListener;
import com.google.android.apps.gsa.shared.ui.ScrollViewControl;
import com.google.android.apps.gsa.shared.util.helper.UiHelper;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;
import com.google.android.apps.gsa.shared.util.tracking.Tracker;
import com.google.android.apps.gsa.sidekick.shared.state.StatefulObservable;
import com.google.android.apps.gsa.sidekick.shared.util.NowSearchOptions;
import com.google.sidekick.data.proto.ExtraAction;
import com.google.sidekick.data.proto.ReminderEvent;
import com.google.android.apps.gsa.shared.ui.UndoableListener;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.card.listener.CardFeedbackListener;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.listener.ListListener;
import com.google.android.apps.gsa.sidekick.shared.listener.StatusListener;
import com.google.android.apps.gsa.sidekick.shared.snackbar.SnackbarManager2;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ClusterCard;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.apps.gsa.sidekick.shared.util.CardIdentity;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.Clock;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.android.sidekick.shared.remoteapi.GoogleNowRemoteApi;
import com.google.android.sidekick.shared.remoteapi.LoggingRequest;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.proto.now.messages.CardSelectorRequest;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.now.messages.EntryProperty;
import com.google.proto.now.messages.FreshenRequest;
import com.google.proto.now.messages.LogDetails;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base implementation of {@link CardActionListener} that forwards card actions to the Now remote client.
 */
public abstract class AbstractNowCardsView implements CardActionListener, com.google.android.apps.gsa.sidekick.shared.host.api.CardActionListener {
  public final Context context;
  public final NowRemoteClient remoteClient;
  private final ListListener recordingBinder;
  public final SnackbarManager2 snackbarController;
  /**
   * A Clock despite its name; recordViews hands it to each EntryViewRecorder it creates.
   */
  private final Clock viewRecorderFactory;
  /**
   * Passed to FeedbackHelper when showFeedback starts the feedback flow.
   */
  private final ExtraDexRegistry feedbackConfig;
  private final TaskRunner taskRunner;
  /**
   * May stay null; showFeedback checks it before reporting a submitted or dismissed feedback.
   */
  public CardFeedbackListener listener;
  private final EventLogger2 logger;
  private final UserPreferences2 dataProvider;
  /**
   * May be null; when it is not, a non-empty list it supplies is attached to feedback as extra
   * screenshots.
   */
  private final Supplier screenshotsSupplier;
  /**
   * Volatile so that a context set on one thread is seen by readers on other threads.
   */
  private volatile CardRenderingContext renderingContext;
  /**
   * Starts at 3, and onCardsShown sets it to 0; setVisibility is the path that also notifies
   * observers.
   */
  public int visibility;
  /**
   * Shared by getObservable and getVisibilityObservable, and receives every visibility change from
   * setVisibility.
   */
  private final CardChangeObservable observable;

  public AbstractNowCardsView(Context context, NowRemoteClient remoteClient, SnackbarManager2 snackbarController,
      TaskRunner taskRunner, EventLogger2 logger, ListListener listener, Clock viewRecorderFactory,
      ExtraDexRegistry feedbackConfig, UserPreferences2 dataProvider, Supplier screenshotsSupplier) {
    this.visibility = 3;
    this.observable = new CardChangeObservable();
    // Starts at DEFAULT; setSnapshotContext skips null and setRenderingContext rejects it, so
    // neither setter stores null.
    this.renderingContext = CardRenderingContext.DEFAULT;
    this.context = context;
    this.remoteClient = remoteClient;
    this.snackbarController = snackbarController;
    this.taskRunner = taskRunner;
    this.logger = logger;
    this.recordingBinder = listener;
    this.viewRecorderFactory = viewRecorderFactory;
    this.feedbackConfig = feedbackConfig;
    this.dataProvider = dataProvider;
    this.screenshotsSupplier = screenshotsSupplier;
  }

  /** The card list that shows the cards of this view. */
  protected NowCardsViewWrapper coordinator;
  /** Entries whose cards were swiped away and whose dismissal can still be undone. */
  private final java.util.Set<Entry> pendingDismissals = new java.util.HashSet<Entry>();

  /** Hands this view the card list that shows its cards. */
  public void setCoordinator(NowCardsViewWrapper coordinator) {
    // The field is updated before the hook runs, so onCardViewHostChanged sees the new wrapper in
    // the field and the previous one as its argument.
    NowCardsViewWrapper old = this.coordinator;
    this.coordinator = coordinator;
    onCardViewHostChanged(old);
  }


  @Override
  public void setSnapshotContext(CardRenderingContext context) {
    // Null is ignored here, whereas setRenderingContext throws on null and also checks the thread.
    if (context != null) {
      this.renderingContext = context;
    }
  }

  /** Hides the entry on the service until its dismissal is confirmed or undone. */
  @Override
  public void markEntryDismissed(Entry entry) {
    // HashSet.add returns false when the entry is already pending (by Entry's equals), so marking
    // the same entry twice hides it on the service only once.
    if (entry != null && this.pendingDismissals.add(entry)) {
      this.remoteClient.setEntryVisibility(entry, false);
    }
  }

  @Override
  public void registerUndoable(Undoable undoable, Entry entry) {
    // Goes through showUndo(Undoable, Entry), which takes the snackbar message from the entry's
    // actions.
    showUndo(undoable, entry);
  }

  /** Makes the dismissal final on the service. */
  @Override
  public void confirmEntryDismissed(Entry entry) {
    if (entry != null) {
      this.pendingDismissals.remove(entry);
      // Passing false means no undo is offered for this final dismissal, since undo was handled
      // while the entry was pending.
      this.remoteClient.dismissEntry(entry, false);
    }
  }

  @Override
  public boolean useLoticLayout() {
    return false;
  }

  @Override
  public com.google.android.apps.gsa.sidekick.shared.state.StatefulObservable getPendingTask() {
    return null;
  }

  public void onCardViewHostChanged(NowCardsViewWrapper oldViewWrapper) {}

  public NowCardsViewWrapper getCardViewHost() {
    return null;
  }

  @Override
  public final boolean isTransient() {
    return false;
  }

  @Override
  public final NowRemoteClient getRemoteClient() {
    return remoteClient;
  }

  @Override
  public final ListListener getRecordingBinder() {
    return recordingBinder;
  }

  @Override
  public final boolean dismissEntryWithAnimation(Entry entry, UndoableListener callback) {
    // With no host there is nothing to animate, so the entry is dismissed at once with undo
    // allowed and false is returned.
    NowCardsViewWrapper thisCardsViewWrapper = getCardViewHost();
    if (thisCardsViewWrapper == null) {
      dismissEntry(entry, true);
      return false;
    }
    View entryView = thisCardsViewWrapper.findViewForEntry(entry);
    // 8 is View.GONE; a missing or gone view is not animated, but true is still returned because a
    // host exists.
    if (entryView != null && entryView.getVisibility() != 8) {
      // Cluster cards run their own dismiss animation with a callback bound to the wrapper and
      // entry; other cards are removed by the grid's animation.
      if (entryView.getTag(R.id.cluster_card) instanceof ClusterCard) {
        ((ClusterCard) entryView.getTag(R.id.cluster_card)).animateDismiss(entryView, false,
            new NowCardsViewWrapper.DismissEntryCallback(thisCardsViewWrapper, callback, entry));
      } else {
        thisCardsViewWrapper.gridLayout.animateRemoval(entryView, callback);
      }
    }
    return true;
  }

  @Override
  public final void dismissEntry(Entry entry) {
    dismissEntry(entry, true);
  }

  @Override
  public void dismissEntry(Entry entry, boolean allowUndo) {
    this.remoteClient.dismissEntry(entry, allowUndo);
  }

  @Override
  public void dismissChildEntry(Entry entry, Entry childEntry) {
    // When the remote service is unavailable, the child dismissal is dropped without a log.
    GoogleNowRemoteApi service = remoteClient.getRemoteService();
    if (service != null) {
      try {
        service.dismissChildEntry(ProtoParcelable.fromProto(entry),
            ProtoParcelable.fromProto(childEntry));
      } catch (Exception e) {
        Logger2.logError("NowRemoteClient", e, "Error making dismiss child entry request", new Object[0]);
      }
    }
  }

  @Override
  public final void hideEntry(Entry entry) {
    // Unlike showEntry, hiding leaves the pending-dismissal set untouched.
    this.remoteClient.setEntryVisibility(entry, false);
  }

  @Override
  public final void showEntry(Entry entry) {
    // Showing an entry again cancels its pending dismissal, so a later confirm is not tied to it.
    this.pendingDismissals.remove(entry);
    this.remoteClient.setEntryVisibility(entry, true);
  }

  @Override
  public CardRenderingContext getRenderingContext() {
    return this.renderingContext;
  }

  @Override
  public final void logInteraction(Entry entry, int type, LogDetails logDetails) {
    logRequest(LoggingRequest.create(entry, type, logDetails));
  }

  @Override
  public final void logRequest(LoggingRequest request) {
    this.remoteClient.sendLoggingRequest(request);
  }

  @Override
  public void invalidateEntries() {
    this.remoteClient.invalidateEntries();
  }

  @Override
  public void setDisplayMode(int mode) {
    this.remoteClient.setDisplayMode(mode);
  }

  @Override
  public final void freshenEntries(final Entry entry) {
    // The request is built and sent on a non-UI task. Request type 1 asks only for the entry types
    // in the array, which here is the given entry's type.
    this.taskRunner.runNonUiTask(new NamedRunnable("freshenEntries", 2, 0) {
      @Override
      public void run() {
        FreshenRequest freshenRequest = new FreshenRequest().setRequestType(1);
        freshenRequest.entryTypes = new int[] { entry.entryType };
        GoogleNowRemoteApi service = remoteClient.getRemoteService();
        if (service != null) {
          try {
            service.freshenEntries(ProtoParcelable.fromProto(freshenRequest), true);
          } catch (Exception e) {
            Logger2.logError("NowRemoteClient", e, "Error making freshenEntries request",
                new Object[0]);
          }
        }
      }
    });
  }

  @Override
  public final void refreshFromCardSelector(final CardSelectorRequest selector) {
    this.taskRunner.runNonUiTask(new NamedRunnable("refreshFromCardSelector", 2, 0) {
      @Override
      public void run() {
        GoogleNowRemoteApi service = remoteClient.getRemoteService();
        if (service != null) {
          try {
            service.refreshFromCardSelector(ProtoParcelable.fromProto(selector));
          } catch (Exception e) {
            Logger2.logError("NowRemoteClient", e, "Error making refreshFromCardSelector request",
                new Object[0]);
          }
        }
      }
    });
  }

  @Override
  public void setRenderingContext(CardRenderingContext renderingContext) {
    // DatabaseUtil.checkThread runs before the write; a null context throws NullPointerException
    // from checkNotNull and leaves the old value in place.
    DatabaseUtil.checkThread();
    this.renderingContext = Preconditions.checkNotNull(renderingContext);
  }

  @Override
  public void recordFeedbackPrompt(Entry entry, int what) {
    GoogleNowRemoteApi service = remoteClient.getRemoteService();
    if (service != null) {
      try {
        service.recordFeedbackPrompt(ProtoParcelable.fromProto(entry), what);
      } catch (Exception e) {
        Logger2.logError("NowRemoteClient", e, "Error making record feedback prompt request", new Object[0]);
      }
    }
  }

  @Override
  public final void showUndo(Undoable delegate, Entry dialogEntry) {
    String message = null;
    if (dialogEntry != null) {
      // The message comes from the first action of type 1, if it has one.
      for (ActionInfo action : dialogEntry.actions) {
        if (action.type == 1) {
          if (action.hasPayload()) {
            message = action.payload;
          }
          // The loop stops at the first type-1 action even without a payload, so the message stays
          // null. A null entry also gives a null message.
          break;
        }
      }
    }
    this.snackbarController.showUndo(delegate, message);
  }

  @Override
  public final void showUndo(Undoable delegate, String clicksendTailToSend) {
    this.snackbarController.showUndo(delegate, clicksendTailToSend);
  }

  @Override
  public final StatusListener recordViews(View v, Entry... entries) {
    Clock recorderFactory = this.viewRecorderFactory;
    // Each argument is validated first. An empty entries array throws IllegalArgumentException,
    // and a view that already carries a recorder throws IllegalStateException.
    Preconditions.checkNotNull(v);
    Preconditions.checkNotNull(this);
    Preconditions.checkNotNull(entries);
    Preconditions.checkArgument(entries.length != 0);
    Preconditions.checkNotNull(recorderFactory);
    Preconditions.checkState(v.getTag(R.id.entry_view_recorder) == null);
    // Move the entries that ActionUtil matches with 215 to the front of the array.
    int count = 0;
    // Compaction overwrites the caller's array in place and keeps order. For [A, B, C] with only B
    // and C matching, the array becomes [B, C, C] and copyOf with count 2 gives [B, C].
    for (Entry entry : entries) {
      if (ActionUtil.findAction(entry, 215) != null) {
        entries[count] = entry;
        count++;
      }
    }
    EntryViewRecorder recorder;
    // When no entry matches, nothing is tagged or registered and null is returned.
    if (count != 0) {
      recorder = new EntryViewRecorder(v, this, recorderFactory, Arrays.copyOf(entries, count));
      v.setTag(R.id.entry_view_recorder, recorder);
      v.addOnAttachStateChangeListener(recorder);
      // The attach listener only fires on future attaches, so a view that is already attached is
      // reported to the recorder by hand.
      if (v.getWindowToken() != null) {
        recorder.onViewAttachedToWindow(v);
      }
    } else {
      recorder = null;
    }
    return recorder;
  }

  @Override
  public final StatusListener removeViewRecorder(View v) {
    Preconditions.checkNotNull(v);
    EntryViewRecorder recorder;
    // Returns null when the view has no recorder, so calling this on an untagged view is harmless.
    if (v.getTag(R.id.entry_view_recorder) == null) {
      recorder = null;
    } else {
      recorder = (EntryViewRecorder) v.getTag(R.id.entry_view_recorder);
      // An attached view is first reported as detached so that the recorder closes its visible
      // period before it is unregistered.
      if (v.getWindowToken() != null) {
        recorder.onViewDetachedFromWindow(v);
      }
      // The listener and the tag are both cleared, which lets recordViews tag this view again
      // without failing its state check.
      v.removeOnAttachStateChangeListener(recorder);
      v.setTag(R.id.entry_view_recorder, null);
    }
    return recorder;
  }

  @Override
  public void onIntentChanged(Intent intent) {}

  @Override
  public final Observable getObservable() {
    return this.observable;
  }

  @Override
  public final int getVisibility() {
    return this.visibility;
  }

  @Override
  public final void showEntryFeedback(Entry entry) {
    Map additionalFeedbackData = null;
    NowCardsViewWrapper cardsView = getCardViewHost();
    View entryView = null;
    // The map and view are built only when both the entry and a host exist; otherwise showFeedback
    // gets nulls and uses the host view.
    if (!(entry == null || cardsView == null)) {
      CardIdentity key = CardIdentity.fromEntry(entry);
      int index = 0;
      entryView = null;
      // Children are searched in order, and the first child whose subtree holds a view with the
      // entry's identity wins. If no child matches, entryView ends up null from the last search.
      while (index < cardsView.gridLayout.getChildCount()) {
        entryView = cardsView.findViewForKey(key, cardsView.gridLayout.getChildAt(index));
        if (entryView != null) {
          break;
        }
        index++;
      }
      // LinkedHashMap keeps insertion order, so "Entry type" comes first, followed by properties
      // in array order.
      additionalFeedbackData = new LinkedHashMap();
      additionalFeedbackData.put("Entry type", Integer.toString(entry.entryType));
      EntryProperty[] properties = entry.properties;
      int length = properties.length;
      for (int i = 0; i < length; i++) {
        EntryProperty entryProperty = properties[i];
        int flags = entryProperty.fieldFlags;
        // A property is included only when both flag bits 1 and 2 are set: fieldFlags 3 is
        // included, while 1 or 2 alone are not.
        boolean hasKey = (flags & 1) != 0;
        if (hasKey && ((flags & 2) != 0)) {
          additionalFeedbackData.put(entryProperty.key, entryProperty.value);
        }
      }
    }
    showFeedback(entryView, additionalFeedbackData, R.string.feedback_entrypoint_now_card);
  }

  @Override
  public void showNowCardFeedback() {
    showFeedback(getHostView(), null, R.string.feedback_entrypoint_now);
  }

  @Override
  public boolean isFeedbackEnabled() {
    return false;
  }

  protected final void showFeedback(View embeddingView, Map map, int title) {
    View rootView;
    // A null embedding view falls back to the host view, which is null too when there is no host.
    if (embeddingView == null) {
      rootView = getHostView();
    } else {
      rootView = embeddingView;
    }
    FeedbackDataBuilder feedbackBuilder = FeedbackDataBuilder.create().setTakeScreenshot(true).setViewToScreenshot(rootView);
    feedbackBuilder.entryPoint = title;
    feedbackBuilder.userPreferences = this.dataProvider.getPreferences();
    if (map != null) {
      // Keys and values are cast to String, so a map holding any other type throws
      // ClassCastException here.
      for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
        feedbackBuilder.addProductSpecificData((String) entry.getKey(), (String) entry.getValue());
      }
    }
    if (screenshotsSupplier != null) {
      List list = (List) screenshotsSupplier.get();
      if (!(list == null || list.isEmpty())) {
        feedbackBuilder.addAdditionalScreenshots(list);
      }
    }
    FeedbackDataBuilder finalImageReducer = feedbackBuilder;
    // The first runnable runs on submission and calls onIntentChanged(null) before notifying the
    // listener; the second runs on dismissal and only notifies the listener.
    new FeedbackHelper(this.context, this.feedbackConfig, this.taskRunner, this.logger).startFeedback(finalImageReducer, 1, new Runnable() {
      @Override
      public void run() {
        onIntentChanged(null);
        if (listener != null) {
          listener.onFeedbackSubmitted();
        }
      }
    }, new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          listener.onFeedbackDismissed();
        }
      }
    });
  }

  public final void setVisibility(int visibility) {
    // Observers are notified only when the value actually changes; setting the same value again
    // does nothing.
    if (this.visibility != visibility) {
      this.visibility = visibility;
      this.observable.dispatchChange(visibility);
    }
  }

  /** Whether the system's high text contrast is on. */
  @Override
  public boolean getTaskRunner() {
    // The setting defaults to 0 when absent, and only the exact value 1 counts as enabled.
    return Settings.Secure.getInt(this.context.getContentResolver(), "high_text_contrast_enabled", 0) == 1;
  }

  /** A host narrower than a tablet is compact. */
  @Override
  public boolean isCompact() {
    // The smallest width ignores orientation, so rotating does not change the result. For example,
    // 599dp is compact and 600dp is not.
    return this.context.getResources().getConfiguration().smallestScreenWidthDp < 600;
  }

  /** Animations are skipped when the system has animators turned off. */
  @Override
  public boolean shouldSkipAnimation() {
    return !ValueAnimator.areAnimatorsEnabled();
  }

  /** Entries whose cards are shown expanded. */
  private final Set<Entry> expandedEntries = new java.util.HashSet<Entry>();
  /** The result code the cards asked the screen to finish with, or 0. */
  public int resultCode;

  /** The view that feedback screenshots show when no card view is given: the card list's grid. */
  public View getHostView() {
    NowCardsViewWrapper host = getCardViewHost();
    // Null when there is no host; otherwise the grid that holds the cards.
    return host == null ? null : host.gridLayout;
  }

  /** Starts intents for the cards; by default through the context. */
  @Override
  public IntentDispatcher getIntentDispatcher() {
    // A new IntentStarter is created on every call.
    return new IntentStarter(context);
  }

  /** The tracker of the cards' interactions; none by default. */
  public Tracker getTracker() {
    return null;
  }

  /** Records on the service that the entry was shown, as an action when the user acted on it. */
  @Override
  public void reportEntry(Entry entry, boolean hasActivity) {
    // Uses getRemoteApi rather than getRemoteService. The flag maps to action 1 when the user
    // acted on the entry and 0 otherwise, and failures are only logged.
    GoogleNowRemoteApi api = remoteClient.getRemoteApi();
    if (api != null) {
      try {
        api.recordAction(ProtoParcelable.fromProto(entry), hasActivity ? 1 : 0);
      } catch (Exception e) {
        Logger2.logError("NowRemoteClient", e, "Error reporting an entry", new Object[0]);
      }
    }
  }

  @Override
  public void sendLoggingRequest(LoggingRequest request) {
    remoteClient.sendLoggingRequest(request);
  }

  @Override
  public boolean isInteractive() {
    return !isDetached();
  }

  /** Starts a web search for the text through the screen's dispatcher. */
  @Override
  public boolean startSearch(String query, NowSearchOptions options) {
    // The intent is restricted to this app's package, and the dispatcher's result is returned as
    // is.
    Intent intent = new Intent(Intent.ACTION_WEB_SEARCH).putExtra("query", query);
    intent.setPackage(context.getPackageName());
    return getIntentDispatcher().startIntents(intent);
  }

  /** Opens the entry: its card is scrolled into view, and the listener is told. */
  @Override
  public boolean openEntry(Entry target, EntryListener listener) {
    NowCardsViewWrapper host = getCardViewHost();
    // Returns false when there is no host or the entry has no view; otherwise the card is scrolled
    // to with offset 0.
    if (host == null || host.findViewForEntry(target) == null) {
      return false;
    }
    host.scrollToEntry(target, 0);
    return true;
  }

  @Override
  public void refreshEntry(Entry entry) {
    freshenEntries(entry);
  }

  @Override
  public void setEntryExpanded(Entry target, boolean expanded) {
    // The set follows Entry's equals, so expanding an entry twice keeps one record.
    if (expanded) {
      expandedEntries.add(target);
    } else {
      expandedEntries.remove(target);
    }
  }

  @Override
  public void replaceEntry(Entry entry, Entry target) {
    // The old entry's views are removed before the new entry is rendered; with no host only
    // updateEntry runs, and it then does nothing.
    NowCardsViewWrapper host = getCardViewHost();
    if (host != null) {
      host.removeEntryViews(entry, null);
    }
    updateEntry(target);
  }

  @Override
  public void forwardEntry(Entry forwarded) {
    reportEntry(forwarded, true);
  }

  @Override
  public StatefulObservable getStatefulObservable() {
    return getPendingTask();
  }

  /** The helper for the screen's UI; none by default. */
  @Override
  public UiHelper getUiHelper() {
    return null;
  }

  @Override
  public CardRenderingContext getCardRenderingContext() {
    return getRenderingContext();
  }

  @Override
  public void setCardRenderingContext(CardRenderingContext newContext) {
    setRenderingContext(newContext);
  }

  @Override
  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
  }

  @Override
  public void updateEntry(Entry entry) {
    NowCardsViewWrapper host = getCardViewHost();
    if (host != null) {
      // Without a host the update is dropped, since there is no grid to refresh.
      host.updateCards(entry, host.gridLayout, context);
    }
  }

  /** A reminder changed: the entries are fetched again. */
  @Override
  public void handleReminderEvent(ReminderEvent reminderEvent) {
    invalidateEntries();
  }

  @Override
  public void performExtraAction(Entry source, int button, ExtraAction extraAction) {
    reportEntry(source, true);
  }

  @Override
  public void transformEntry(Entry transformedEntry, int tag) {
    updateEntry(transformedEntry);
  }

  @Override
  public void showUndoForEntry(Undoable undoable, Entry response) {
    showUndo(undoable, response);
  }

  @Override
  public void showUndoForKey(Undoable undoable, String entryKey) {
    showUndo(undoable, entryKey);
  }

  @Override
  public ScrollViewControl getScrollContainer() {
    NowCardsViewWrapper host = getCardViewHost();
    return host == null ? null : host.scrollLayout;
  }

  @Override
  public ListListener getListListener() {
    return getRecordingBinder();
  }

  @Override
  public StatusListener createStatusListener(View cardView, Entry... entries) {
    return recordViews(cardView, entries);
  }

  /** A flipper's pages are recorded by their own cards; the flipper itself records nothing. */
  @Override
  public StatusListener createFlipperStatusListener(View viewFlipper) {
    return removeViewRecorder(viewFlipper);
  }

  @Override
  public void launchIntent(Intent intent) {
    getIntentDispatcher().startIntents(intent);
  }

  @Override
  public Observable getVisibilityObservable() {
    return getObservable();
  }

  @Override
  public boolean isEmbedded() {
    return false;
  }

  @Override
  public boolean isDetached() {
    NowCardsViewWrapper host = getCardViewHost();
    // Detached when there is no host or when its grid is not attached to a window; isInteractive
    // is the inverse.
    return host == null || !host.gridLayout.isAttachedToWindow();
  }

  @Override
  public void removeEntry(Entry entry) {
    NowCardsViewWrapper host = getCardViewHost();
    if (host != null) {
      host.removeEntryViews(entry, null);
    }
  }

  /** The cards are on screen (visibility 0). */
  @Override
  public void onCardsShown() {
    // Because visibility starts at 3, the first call notifies observers, and later calls notify
    // only if visibility was changed in between.
    setVisibility(0);
  }

  @Override
  public boolean isDetailMode() {
    return false;
  }
}
