package com.google.android.apps.gsa.search.gel;

import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.search.shared.overlay.VoiceOverlay;

/**
 * Presenter class for the voice overlay.
 */
public class VoiceOverlayPresenter extends VoiceOverlay {
  final GelSearchOverlay host;

  protected VoiceOverlayPresenter(GelSearchOverlay host) {
    super(host);
    this.host = host;
  }

  /**
   * When connected, an active callback consumes the action without forwarding it, and blocked
   * voice actions are dropped; only other cases reach the base overlay.
   */
  @Override
  public final void onActionRequested(ParcelableVoiceAction action) {
    // While the search service is connected, an active search callback takes the action.
    if (host.searchService.isConnected()) {
      if (host.searchCallbackImpl.isActive()) {
        host.searchCallbackImpl.finishSearch(true);
        return;
      }

      if (host.searchCallbackImpl.cancelRequested) {
        return;
      }
    }

    super.onActionRequested(action);
  }
}
