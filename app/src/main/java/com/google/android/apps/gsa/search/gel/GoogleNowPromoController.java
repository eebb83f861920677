/*
 * Reports the dismissal of a promo card to the Now remote client. On a dismissal, onDismiss opens
 * and acquires a PromoSession if none is held, then runs recordDismissedTask at once when the
 * client is connected, or registers it as a connection listener to run later. That task moves the
 * work onto a non-UI thread as a PromoDismissTask. stop undoes both steps, so the next onDismiss
 * opens a fresh session.
 */
package com.google.android.apps.gsa.search.gel;

import com.google.android.apps.gsa.search.shared.overlay.OverlayDismissListener;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.client.cache.PromoSession;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

/**
 * Creates a simple controller, which can tell the Google Now Client when a Google Now
 * promo card is dismissed.
 */
public class GoogleNowPromoController implements OverlayDismissListener {
  /**
   * Built once per controller so that stop can unregister the same instance that onDismiss may
   * have added as a connection listener.
   */
  private final UiRunnable recordDismissedTask =
      new NamedUiRunnable("RecordPromoDismissed") {
        @Override
        public void run() {
          taskRunner.runNonUiTask(new PromoDismissTask(GoogleNowPromoController.this));
        }
      };
  private PromoSession promoSession;

  final NowRemoteClient sidekickClient;
  final UserPreferences2 preferences;
  final TaskRunner taskRunner;

  public GoogleNowPromoController(
      NowRemoteClient sidekickClient, UserPreferences2 prefController, TaskRunner taskRunner) {
    this.sidekickClient = sidekickClient;
    this.preferences = prefController;
    this.taskRunner = taskRunner;
  }

  @Override
  public final void onDismiss() {
   UiRunnable recordDismissedTask = this.recordDismissedTask;
   // The session stays held across dismissals until stop releases it and sets the field back to
   // null.
   if (promoSession == null) {
     promoSession = sidekickClient.openSession("GoogleNowPromoControlle");
     promoSession.acquire();
   }
   if (sidekickClient.isConnected()) {
     taskRunner.runUiTask(recordDismissedTask);
   } else {
     // Not connected yet: run the task once the client connects.
     sidekickClient.addConnectionListener(recordDismissedTask);
   }
  }

  final void stop() {
    sidekickClient.removeConnectionListener(recordDismissedTask);
    if (promoSession != null) {
      promoSession.release();
      promoSession = null;
    }
  }
}
