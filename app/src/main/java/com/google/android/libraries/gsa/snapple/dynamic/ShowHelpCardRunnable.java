/*
 * Posted to the main looper to build HelpCardData from the request bundle and the client's version
 * code, then show that card in the Snapple view. It does nothing when the controller or its view
 * is still null, so a help request that arrives before the view exists is dropped. The card data
 * is built when the task runs, not when it is posted.
 */
package com.google.android.libraries.gsa.snapple.dynamic;

import android.os.Bundle;

class ShowHelpCardRunnable implements Runnable {
  final SnappleClientImpl client;
  final Bundle bundle;

  ShowHelpCardRunnable(SnappleClientImpl client, Bundle bundle) {
    this.client = client;
    this.bundle = bundle;
  }

  @Override
  public void run() {
    if (client.mSnappleViewController != null) {
      SnappleController controller = client.mSnappleViewController;
      HelpCardData helpCardData = new HelpCardData(bundle, client.mGsaVersionCode);
      if (controller.snappleView != null) {
        controller.snappleView.showHelpCard(helpCardData, true);
      }
    }
  }
}
