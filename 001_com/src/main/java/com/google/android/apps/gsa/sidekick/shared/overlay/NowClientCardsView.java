package com.google.android.apps.gsa.sidekick.shared.overlay;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.android.apps.gsa.shared.ui.CoScrollContainer;
import com.google.android.apps.gsa.shared.ui.SuggestionGridLayout;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.googlequicksearchbox.R;

/**
 * The view that shows the Now cards: a grid of cards inside the scroll container that holds this
 * view. Bit 0x1 of hideFlags hides the cards; a hide in progress keeps them shown until it ends.
 */
public class NowClientCardsView extends FrameLayout implements Dumpable {

  /** Told when the cards are crunched away for the search overlay or given back. */
  public interface CrunchCallback {
    void onCrunchedChanged(boolean crunched);
  }

  public final SuggestionGridLayout cardsGrid;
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

  boolean relativeParent = true;
  boolean cardsVisible = true;
  boolean hidingCards;

  public NowClientCardsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    cardsGrid = new SuggestionGridLayout(context);
    cardsGrid.setId(R.id.cards_view);
    addView(cardsGrid, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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

  public void onShow() {
    shown = true;
    updateVisibility();
  }

  public void clearCards() {
    cardsGrid.removeAllViews();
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
    int height = cardsGrid.getHeight();
    return withPadding ? height + getPaddingTop() + getPaddingBottom() : height;
  }

  @Override
  public void dump(Dumper dumper) {
    dumper.dumpTitle("NowClientCardsView");
    dumper.forKey("shown").dumpValue(shown);
    dumper.forKey("hideFlags").dumpValue(hideFlags);
    dumper.forKey("crunched").dumpValue(crunched);
    dumper.forKey("cards").dumpValue(cardsGrid.getChildCount());
  }
}
