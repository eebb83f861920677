/*
 * Holds a mutable list copied from request sources given either as varargs or as an iterable, plus
 * a public finished flag left to callers.
 */
package com.google.android.apps.gsa.speech.audioinput;

import com.google.android.apps.gsa.speech.recognition.RequestSource;
import com.google.common.collect.Lists;

import java.util.List;

public class AudioSourceChain
{
  public boolean mFinished;
  public final List sources;
  
  public AudioSourceChain(RequestSource... sources)
  {
    this.sources = Lists.newArrayList(sources);
  }
  
  public AudioSourceChain(Iterable sources)
  {
    this.sources = Lists.newArrayList(sources);
  }
}
