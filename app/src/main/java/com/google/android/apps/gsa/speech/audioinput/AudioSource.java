/*
 * Declares closing, refreshing and fetching the chain for an audio source.
 */
package com.google.android.apps.gsa.speech.audioinput;

public abstract interface AudioSource
{
  public abstract void close();
  
  public abstract void refresh();
  
  public abstract AudioSourceChain getChain();
}
