package com.google.android.apps.gsa.sidekick.shared.overlay;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.apps.gsa.shared.ui.ChildPaddingLayout;
import com.google.android.apps.gsa.shared.ui.CoScrollContainer;
import com.google.android.apps.gsa.shared.ui.ScrollLayout;
import com.google.android.apps.gsa.shared.ui.ScrollableView;
import com.google.android.apps.gsa.shared.ui.SuggestionGridLayout;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.sidekick.shared.cards.Card2;
import com.google.android.apps.gsa.sidekick.shared.client.AbstractNowCardsView;
import com.google.android.apps.gsa.sidekick.shared.client.CardListSnapshot;
import com.google.android.apps.gsa.sidekick.shared.client.CardRefreshHandle;
import com.google.android.apps.gsa.sidekick.shared.client.CardsView;
import com.google.android.apps.gsa.sidekick.shared.client.NowCardsViewScrollState;
import com.google.android.apps.gsa.sidekick.shared.client.NowCardsViewWrapper;
import com.google.android.apps.gsa.sidekick.shared.client.PredictiveCardRefreshManager;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.client.cache.PromoSession;
import com.google.android.apps.gsa.sidekick.shared.snackbar.SnackbarManager;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.Clock;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.sidekick.entries.ClusterInfo;
import com.google.protos.sidekick.entries.Entry;

import java.util.Collection;
import java.util.List;

/**
 * The view that shows the Now cards: a grid of cards in a padded frame, inside the scroll
 * container that holds this view. Bit 0x1 of hideFlags hides the cards; a hide in progress keeps
 * them shown until it ends. Once init has handed it its controller and card list, it is the
 * controller's CardsView: the cards it is given are bound into the grid through the card list.
 */
public class NowClientCardsView extends FrameLayout implements Dumpable, CardsView {

  /** Told when the cards are crunched away for the search overlay or given back. */
  public interface CrunchCallback {
    void onCrunchedChanged(boolean crunched);
  }

  public final SuggestionGridLayout cardsGrid;
  /** The same grid, as the Now overlay scrolls and animates it. */
  public final SuggestionGridLayout scrollView;
  /** The padded frame around the grid. */
  public final ChildPaddingLayout cardsContainer;
  /** The scrolling of the cards, as the overlay panel and card list follow it. */
  public final ScrollLayout cardsList;
  public CoScrollContainer cardsScrollView;
  public DismissListener dismissListener;
  public CrunchCallback crunchCallback;
  public boolean crunched;
  public final Rect mInsets = new Rect();

  public boolean shown;
  public int hideFlags;
  public View mOverlayView;
  public View floatingView;
  public PopupWindow popupWindow;
  public View overlayHeader;
  public ImageView doodleView;
  public View headerContainer;
  /** The header panel of the Now overlay, when it has one. */
  public NowOverlayPanel overlayPanel;
  /** Where a loaded doodle reports that it was shown or tapped. */
  public final DoodleCallback doodleCallback = new DoodleCallback();
  /** The card list that binds the cards into the grid. */
  public NowCardsViewWrapper coordinator;
  /** Keeps the Now service bound while the cards are shown; released when they hide. */
  public PromoSession resourceHolder;
  /** The registration of the refresh receivers while the cards are shown. */
  public ReceiverRegistration receiverRegistration;

  boolean relativeParent = true;
  boolean cardsVisible = true;
  boolean hidingCards;
  private final ProgressBar refreshIndicator;
  private TextView errorView;
  private NowRemoteClient remoteClient;
  private AbstractNowCardsView nowCardsView;
  private PredictiveCardRefreshManager cardController;
  boolean loaded;
  long lastRefreshTime;

  public NowClientCardsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The header (with the logo or doodle) sits above the cards and scrolls with them.
    LinearLayout column = new LinearLayout(context);
    column.setOrientation(LinearLayout.VERTICAL);
    FrameLayout header = new FrameLayout(context);
    FrameLayout logoFrame = new FrameLayout(context);
    ImageView logo = new ImageView(context);
    logoFrame.addView(logo, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
        android.view.Gravity.CENTER_HORIZONTAL));
    header.addView(logoFrame, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    column.addView(header, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    overlayHeader = header;
    headerContainer = logoFrame;
    doodleView = logo;
    cardsContainer = new ChildPaddingLayout(context);
    cardsGrid = new SuggestionGridLayout(context);
    cardsGrid.setId(R.id.cards_view);
    scrollView = cardsGrid;
    cardsContainer.addView(cardsGrid, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    column.addView(cardsContainer, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    addView(column, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    refreshIndicator = new ProgressBar(context);
    refreshIndicator.setIndeterminate(true);
    refreshIndicator.setVisibility(View.GONE);
    addView(refreshIndicator, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
        android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.TOP));
    cardsList = new ScrollLayout(this);
  }

  /**
   * Hands the view what it shows the cards with: the controller that fetches them, the card list
   * that binds them into the grid, and the Now client. The card list follows the scrolling.
   */
  public void init(Context context, PredictiveCardRefreshManager cardController, NowCardsViewWrapper coordinator,
      NowRemoteClient remoteClient, SnackbarManager snackbarManager, AbstractNowCardsView nowCardsView,
      TaskRunner taskRunner, ListenableFuture uiFeature, ListenableFuture cardsResources,
      UserPreferences2 preferences) {
    this.cardController = cardController;
    this.coordinator = coordinator;
    this.remoteClient = remoteClient;
    this.nowCardsView = nowCardsView;
    cardsList.addScrollListener(coordinator.scrollListener);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    ViewParent parent = getParent();
    if (parent instanceof CoScrollContainer) {
      cardsScrollView = (CoScrollContainer) parent;
    }
  }

  public void setRelativeParent(boolean relativeParent) {
    this.relativeParent = relativeParent;
  }

  public void setInsets(Rect insets) {
    mInsets.set(insets);
    setPadding(getPaddingLeft(), insets.top, getPaddingRight(), insets.bottom);
  }

  @Override
  public boolean isVisible() {
    return shown && getVisibility() == View.VISIBLE;
  }

  public boolean isShowingCards() {
    return isVisible() && cardsGrid.getVisibility() == View.VISIBLE
        && cardsGrid.getChildCount() > 0;
  }

  public void startTaskAvoidance() {}

  public void stopTaskAvoidance() {}

  public boolean handlesCardRemoval() {
    return true;
  }

  public boolean shouldRevealCards() {
    return false;
  }

  /** Shows the cards; while they show, the Now service is kept bound and refreshes are heard. */
  public void onShow() {
    shown = true;
    if (remoteClient != null && resourceHolder == null) {
      resourceHolder = remoteClient.createSession("NowClientCardsView");
      resourceHolder.acquire();
    }
    if (cardController != null) {
      if (receiverRegistration == null) {
        receiverRegistration = new ReceiverRegistration(cardController);
      }
      receiverRegistration.register();
    }
    updateVisibility();
  }

  @Override
  public void clearCards() {
    cardsGrid.removeAllViews();
    errorView = null;
  }

  public void resetScroll() {
    if (cardsScrollView != null) {
      cardsScrollView.setScrollY(0);
    }
  }

  public void setCardsVisible(boolean visible) {
    cardsVisible = visible;
    updateVisibility();
  }

  public void setHidingCards(boolean hiding) {
    hidingCards = hiding;
    updateVisibility();
  }

  public void updateVisibility() {
    boolean visible = cardsVisible && (hidingCards || (hideFlags & 0x1) == 0);
    setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /** Crunched cards give their room to the search overlay. */
  public void updateCrunchedState() {
    cardsGrid.setVisibility(crunched ? View.INVISIBLE : View.VISIBLE);
  }

  /** The cards' height, with this view's top and bottom padding when asked. */
  public int getCardsHeight(boolean withPadding) {
    int height = cardsContainer.getHeight();
    return withPadding ? height + getPaddingTop() + getPaddingBottom() : height;
  }

  /** Renders the cards with the given context (hidden cards are only given the context). */
  public void render(CardRenderingContext context) {
    if (nowCardsView != null) {
      nowCardsView.setRenderingContext(context);
    }
  }

  /** Drops the cards shown and fetches them again. */
  public void reloadCards() {
    clearCards();
    loaded = false;
    if (cardController != null) {
      cardController.startFetch(null);
    }
  }

  /** Closes the popup shown over the cards, if any. */
  public void hidePopup() {
    if (popupWindow != null) {
      popupWindow.dismiss();
      popupWindow = null;
    }
  }

  /** Restores the card list's state that the Now overlay saved. */
  public void restoreState(Parcelable state) {
    if (coordinator != null && state instanceof Bundle) {
      coordinator.restoreState((Bundle) state);
    }
  }

  // The controller's CardsView.

  @Override
  public void addCard(Card2 card, int position, boolean configChange) {
    coordinator.addCard(card, position, configChange);
  }

  /** A new entry is shown by fetching the cards again, which builds its card. */
  @Override
  public void addEntry(Entry entry, Collection children) {
    if (cardController != null) {
      cardController.startFetch(null);
    }
  }

  @Override
  public void hideActiveRefresh() {
    refreshIndicator.setVisibility(View.GONE);
  }

  @Override
  public void showActiveRefresh() {
    refreshIndicator.setVisibility(View.VISIBLE);
  }

  @Override
  public void postUpdate(Runnable runnable, boolean delayed) {
    if (delayed) {
      postDelayed(runnable, 100L);
    } else {
      post(runnable);
    }
  }

  @Override
  public void removeEntry(Entry entry) {
    coordinator.removeEntryViews(entry, null);
  }

  /** Binds the cards into the grid, replacing those shown; the first binding does not animate. */
  @Override
  public void showCards(List cards, CardRenderingContext context, NowCardsViewScrollState scrollState,
      boolean dismissible, ClusterInfo clusterInfo, CardRefreshHandle refreshHandle) {
    clearCards();
    render(context);
    CardListSnapshot snapshot = new CardListSnapshot(cards, context, true, dismissible, null,
        scrollState, true, !loaded, null, refreshHandle);
    loaded = true;
    coordinator.bindCardState(snapshot);
  }

  @Override
  public void showContext(CardRenderingContext context) {
    render(context);
  }

  /** Shows the message in place of the cards. */
  @Override
  public void showErrorMessage(int messageId) {
    cardsGrid.removeAllViews();
    errorView = new TextView(getContext());
    errorView.setText(messageId);
    errorView.setPadding(0, 0, 0, 0);
    cardsGrid.addView(errorView);
  }

  @Override
  public void updateEntry(Entry entry) {
    coordinator.updateCards(entry, cardsGrid, getContext());
  }

  @Override
  public void updateEntryWithChildren(Entry entry, Collection children) {
    coordinator.updateCards(entry, cardsGrid, getContext());
  }

  @Override
  public void updateTimestamp(long timestamp, Clock clock) {
    lastRefreshTime = timestamp;
  }

  public ScrollableView getScrollableView() {
    return isShowingCards() ? cardsList : null;
  }

  /** Never: each fetch, the refreshes' as the first, replaces the cards shown. */
  public boolean isLoaded() {
    return false;
  }

  public boolean shouldRecordInteractions() {
    return isShowingCards();
  }

  @Override
  public void dump(Dumper dumper) {
    dumper.dumpTitle("NowClientCardsView");
    dumper.forKey("shown").dumpValue(shown);
    dumper.forKey("hideFlags").dumpValue(hideFlags);
    dumper.forKey("crunched").dumpValue(crunched);
    dumper.forKey("cards").dumpValue(cardsGrid.getChildCount());
  }

  /** Hears the doodle of the header: shown, and tapped (which opens nothing here). */
  public static class DoodleCallback {
    public boolean doodleShown;

    public void onDoodleShown(boolean shown) {
      doodleShown = shown;
    }
  }

  /** The controller's refresh receivers, registered while the cards show. */
  public static class ReceiverRegistration {
    private final PredictiveCardRefreshManager controller;
    private boolean registered;

    ReceiverRegistration(PredictiveCardRefreshManager controller) {
      this.controller = controller;
    }

    public void register() {
      if (!registered) {
        registered = true;
        controller.registerReceivers();
      }
    }

    public void unregister() {
      if (registered) {
        registered = false;
        controller.unregisterReceivers();
      }
    }
  }
}
