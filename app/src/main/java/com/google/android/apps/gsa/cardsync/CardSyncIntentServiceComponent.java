/*
 * Injection entry point that fills CardSyncIntentService's injected fields on request.
 */
package com.google.android.apps.gsa.cardsync;

public abstract interface CardSyncIntentServiceComponent
{
  public abstract void injectService(CardSyncIntentService service);
}
