/*
 * Component interface that hands a recognizer its shared dependencies; RecognizerFutureFactory
 * obtains one and passes it unchanged into RecognizerFactory.createRecognizer. Go by each getter's
 * return type, not its name, to see what it hands out: for example getConnectivityContext returns
 * a FileStore, and getSpeechLog returns a RecognitionResultSource.
 */
package com.google.android.apps.gsa.speech.recognizer;

import android.content.Context;

import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.io.HttpEngine;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.speech.context.ContextDataProvider;
import com.google.android.apps.gsa.speech.clientinfo.ClientEligibility;
import com.google.android.apps.gsa.speech.clientinfo.DeviceInfo;
import com.google.android.apps.gsa.speech.location.VoiceLocationProvider;
import com.google.android.apps.gsa.speech.voicesearch.VoiceSearchConfig;
import com.google.common.base.Supplier;

public abstract interface RecognizerComponent
{
  public abstract VoiceSearchConfig getVoiceSearchConfig();

  public abstract ClientEligibility getClientEligibility();

  public abstract DeviceInfo getDeviceInfo();

  public abstract VoiceLocationProvider getSpeechCapabilities();

  public abstract PreferencesWrapper getPreferences();

  /**
   * Raw Supplier: callers cast whatever get() returns themselves.
   */
  public abstract Supplier getExperimentSupplier();

  public abstract RecognitionResultSource getSpeechLog();

  public abstract HttpEngine httpEngine();

  public abstract Context getAppContext();

  public abstract FileStore getConnectivityContext();

  public abstract SearchUrlHelper getGoogleSettings();

  public abstract HotwordFlagReader getSpeechSettings();

  public abstract ContextDataProvider getRecognitionConfig();

  /** The connectivity that the network recognizer's requests go out with. */
  default com.google.android.apps.gsa.shared.io.ConnectivityContext connectionFactory()
  {
    // Connectivity is not bound separately: each call asks the HttpEngine from httpEngine() for
    // its default ConnectivityContext, so implementations only need to supply the engine.
    return httpEngine().getDefaultConnectivityContext();
  }
}
