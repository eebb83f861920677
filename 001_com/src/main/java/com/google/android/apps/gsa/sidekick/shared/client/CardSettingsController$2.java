package com.google.android.apps.gsa.sidekick.shared.client;

import android.view.View;

import com.google.android.apps.gsa.shared.ui.GridAnimation;
import com.google.android.apps.gsa.shared.ui.GridLayoutParams;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class CardSettingsController$2 extends NamedUiRunnable {
  final View menuButton;
  final CardSettingsController controller;

  CardSettingsController$2(CardSettingsController cardSettingsController, String name, View menuButton) {
    super(name);
    this.controller = cardSettingsController;
    this.menuButton = menuButton;
  }

  @Override
  public void run() {
    // The button's params must be grid params. FADE is set only around the visibility change, then
    // the button's own appear animation is put back.
    GridLayoutParams layout = (GridLayoutParams) this.menuButton.getLayoutParams();
    GridAnimation storedAnimation = layout.appearAnimation;
    layout.appearAnimation = GridAnimation.FADE;
    this.menuButton.setVisibility(0);
    layout.appearAnimation = storedAnimation;
  }

}
