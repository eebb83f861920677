package com.google.android.apps.gsa.sidekick.shared.client;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.shared.util.intent.IntentCallback;

public class CardSettingsController$1 implements IntentCallback {
  final CardSettingsController settingsController;

  public CardSettingsController$1(CardSettingsController settingsController) {
    this.settingsController = settingsController;
  }

  @Override
  public final boolean onResult(int resultCode, Intent intent, Context context) {
    // Any result, whatever its code, clears the pending hide and counts as handled.
    this.settingsController.pendingHide = false;
    return true;
  }

}
