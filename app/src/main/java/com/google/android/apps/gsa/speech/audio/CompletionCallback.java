/*
 * Declares one no-argument callback, passed to AudioRouter.startRouting.
 */
package com.google.android.apps.gsa.speech.audio;

public abstract interface CompletionCallback
{
  public abstract void onComplete();
}
