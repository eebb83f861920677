/*
 * Supplies the card and action view factories for the presenter, and an embeddable cards future
 * the activity loads in the background on device.
 */
package com.google.android.apps.gsa.extradex.actionsui.immersive;

import com.google.android.apps.gsa.search.shared.ui.actions.ActionCardViewFactory;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionViewFactory;
import com.google.common.util.concurrent.ListenableFuture;

public interface ActionsComponent {
  ActionCardViewFactory getCardsUi();
  ActionViewFactory getActionsUi();
  ListenableFuture getEmbeddableCardsFuture();
}
