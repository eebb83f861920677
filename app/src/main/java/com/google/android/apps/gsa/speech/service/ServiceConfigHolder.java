package com.google.android.apps.gsa.speech.service;

import com.google.android.apps.gsa.speech.service.config.ServiceConfig;

/** Holds the speech service's configuration once it is known; null until then. */
public class ServiceConfigHolder {
  public volatile ServiceConfig config;
}
