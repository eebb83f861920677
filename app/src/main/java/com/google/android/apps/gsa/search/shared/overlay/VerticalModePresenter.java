/*
 * Shows the vertical voice and search buttons in mode 0 and hides them in every other mode,
 * animating each change through the container's LayoutTransition. The constructor fits the
 * container to the given bounds and wires both buttons to the SearchStarter. onModeChanged picks
 * per-button transition types from whether a send mode is involved, then remembers the mode.
 */
package com.google.android.apps.gsa.search.shared.overlay;

import android.animation.LayoutTransition;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.apps.gsa.searchplate.ClearOrVoiceButton;
import com.google.android.apps.gsa.searchplate.PlateTransitionAnimator;
import com.google.android.apps.gsa.searchplate.SearchPlateBase;
import com.google.android.apps.gsa.searchplate.modes.PlateModes;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.googlequicksearchbox.R;

/**
 * Syncs the search plate mode to the vertical search and voice buttons.
 */
public class VerticalModePresenter extends SearchPlateBase implements Dumpable {

  /** The root that holds the voice and search buttons. */
  public final ViewGroup container;
  
  /** The bar's background, shown and hidden with the bar. */
  public final View backgroundView;
  final ClearOrVoiceButton verticalVoiceButton;
  final View verticalSearchButton;

  private final PlateTransitionAnimator showTransition;
  private final PlateTransitionAnimator hideTransition;

  /**
   * Mode from the previous onModeChanged call, -1 before the first; it is read when showing to
   * choose the transition types.
   */
  private int lastMode = -1;

  public VerticalModePresenter(ViewGroup container, Rect bounds, final SearchStarter submitter) {
    this.container = container;

    // The container must already have FrameLayout params. These are overwritten so it spans the
    // bounds' width, wraps its height and sits at the bounds' top-left. For example, bounds (40,
    // 100, 440, 300) give width 400 and margins left 40, top 100.
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
    params.width = bounds.right - bounds.left;
    params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
    params.setMargins(bounds.left, bounds.top, 0, 0);
    container.setLayoutParams(params);

    // The container must have a LayoutTransition. Its appear and disappear animators are replaced
    // by plate animators whose per-view types onModeChanged sets, and appearing starts without
    // delay.
    LayoutTransition transition = container.getLayoutTransition();
    showTransition = new PlateTransitionAnimator(true);
    hideTransition = new PlateTransitionAnimator(false);
    transition.setAnimator(LayoutTransition.APPEARING, showTransition);
    transition.setAnimator(LayoutTransition.DISAPPEARING, hideTransition);
    transition.setStartDelay(LayoutTransition.APPEARING, 0);

    backgroundView = container.findViewById(R.id.vertical_search_bar_background);
    verticalSearchButton = container.findViewById(R.id.vertical_search_button);
    verticalSearchButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        submitter.startTextSearch(Query.EMPTY, true, "and/gsa/widget");
      }
    });

    verticalVoiceButton = (ClearOrVoiceButton) container.findViewById(R.id.vertical_voice_button);
    // Uses the landscape mic icon.
    int micDrawableId = verticalVoiceButton.getResources().getIdentifier("ic_mic_land", "drawable",
        verticalVoiceButton.getContext().getPackageName());
    verticalVoiceButton.voiceDrawable = verticalVoiceButton.getResources().getDrawable(micDrawableId);
    verticalVoiceButton.setImageDrawable(verticalVoiceButton.voiceDrawable);
    verticalVoiceButton.setClearEnabled(false);
    verticalVoiceButton.voiceClickListener = new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        submitter.startVoiceSearch("and/gsa/widget/mic", true);
      }
    };
  }

  @Override
  public final void onModeChanged(int newMode, int oldMode, boolean isModeChange) {
    if (newMode == 0) {
      // When showing, the previous mode decides: after a send mode the voice button gets type 5
      // and the search button type 1, otherwise the reverse. When hiding, the new mode decides in
      // the same way.
      boolean shouldShowSendButton = PlateModes.isSendMode(lastMode);
      showTransition.setTransitionType(verticalVoiceButton, shouldShowSendButton ? 5 : 1);
      showTransition.setTransitionType(verticalSearchButton, !shouldShowSendButton ? 5 : 1);
      verticalVoiceButton.setVisibility(View.VISIBLE);
      verticalSearchButton.setVisibility(View.VISIBLE);
    } else {
      boolean shouldShowSendButton = PlateModes.isSendMode(newMode);
      hideTransition.setTransitionType(verticalVoiceButton, shouldShowSendButton ? 5 : 1);
      hideTransition.setTransitionType(verticalSearchButton, !shouldShowSendButton ? 5 : 1);
      verticalVoiceButton.setVisibility(View.INVISIBLE);
      verticalSearchButton.setVisibility(View.INVISIBLE);
    }
    lastMode = newMode;
  }

  @Override
  public void dump(Dumper dumper) {
    dumper.dumpTitle("VerticalModePresenter");
  }
}
