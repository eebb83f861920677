package com.google.android.apps.gsa.search.gel;

import android.view.View;

import com.google.android.apps.gsa.searchplate.SearchPlateBase;
import com.google.android.apps.gsa.shared.util.layout.LayoutUtils;

/**
 * Handles the slide-based translation and visibility of the search container.
 */
public class SearchPlateSlideHandler extends SearchPlateBase {
  private final View sideView;

  final View mSearchContainer;
  final View overlayView;

  int slidePosition;

  float slideProgress;

  int slideRange;

  int containerWidth;

  public SearchPlateSlideHandler(View searchContainer, View sideView, View overlayView) {
    this.mSearchContainer = searchContainer;
    this.sideView = sideView;
    this.overlayView = overlayView;
  }

  @Override
  public final void onModeChanged(int slidePosition, int offset, boolean fromState) {
    this.slidePosition = slidePosition;
    // This only shows the container; hiding it when search is not visible is left to
    // updateVisibility.
    if (isSearchVisible()) {
      // The search content is visible: show the container and hide the overlay view.
      mSearchContainer.setVisibility(View.VISIBLE);
      if (overlayView != null) {
        overlayView.setVisibility(View.INVISIBLE);
      }
    }
    updateTranslation();
  }

  /**
   * Updates translation when the user slides.
   */
  final void updateTranslation() {
    float translation;
    // In right-to-left layouts every translation is mirrored.
    final int direction = LayoutUtils.isLayoutRtl(mSearchContainer) ? -1 : 1;

    // Without a side view, the container alone moves. With range 100, progress 0.25 gives 25 and
    // progress 0.75 gives -25. A range of zero or less moves nothing.
    if (sideView == null || slideRange <= 0) {
      if (slideRange > 0) {
        // Past the middle, the progress is shifted back by a full range.
        float translationBase = slideProgress;
        if (translationBase > 0.5f) {
          translationBase -= 1f;
        }
        translation = direction * (translationBase * slideRange);
        mSearchContainer.setTranslationX(translation);
      }
      return;
    }

    // With a side view, the container only moves while the slide position is 0.
    if (slidePosition == 0) {
      // Progress 0 puts the container a full range away (-range); progress 1 brings it to 0.
      translation = (slideProgress -1f) * slideRange;
    } else {
      translation = 0f;
    }
    mSearchContainer.setTranslationX(direction * translation);

    // The side view follows the slide progress.
    sideView.setTranslationX(direction * (slideRange * slideProgress));
  }

  @Override
  public final void onPlateShown() {
    mSearchContainer.setVisibility(isSearchVisible() ? View.VISIBLE : View.INVISIBLE);

    if (overlayView != null) {
      overlayView.setVisibility(!isSearchVisible() ? View.VISIBLE : View.INVISIBLE);
    }
  }

  /**
   * Indicates if the search content should be visible based on the slide state.
   */
  final boolean isSearchVisible() {
    // Without an overlay view search is always visible; otherwise it needs progress past half or a
    // nonzero slide position.
    return overlayView == null || (slideProgress > 0.5 || slidePosition != 0);
  }
}
