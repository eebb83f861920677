/*
 * Implements NotificationDataHolder with no methods of its own, keeping only the
 * VelvetRootComponent it was built with.
 */
package com.google.android.apps.gsa.velvet;

import com.google.android.apps.gsa.nownotificationlistener.NotificationDataHolder;

final class NowNotificationModule implements NotificationDataHolder {
  final VelvetRootComponent parent;

  NowNotificationModule(VelvetRootComponent parent) {
    this.parent = parent;
  }
}
