/*
 * Injection entry point that fills CardSyncWearableListenerService's injected fields on request.
 */
package com.google.android.apps.gsa.cardsync;

public abstract interface CardSyncWearableListenerServiceComponent
{
  public abstract void injectService(CardSyncWearableListenerService service);
}
