/*
 * A card-adapter factory that also turns a collection into a single NotificationCard.
 */
package com.google.android.apps.gsa.sidekick.main.notifications;

import com.google.android.apps.gsa.sidekick.shared.CardAdapterFactory;

import java.util.Collection;

public abstract interface NotificationCardFactory
  extends CardAdapterFactory
{
  public abstract NotificationCard createCard(Collection collection);
}
