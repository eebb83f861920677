package com.google.android.apps.gsa.speech.service.config;

/** The configuration that the speech service runs a recognition's endpointing with. */
public class ServiceConfig {
}
