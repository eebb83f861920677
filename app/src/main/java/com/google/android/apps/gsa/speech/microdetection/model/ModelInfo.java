package com.google.android.apps.gsa.speech.microdetection.model;

/** What is known of the on-device hotword model of one spoken language. */
public class ModelInfo {
  /** The spoken language, as a BCP-47 tag. */
  public final String language;
  /** The model can verify the speaker against a stored speaker model. */
  public final boolean speakerIdEnabled;

  public ModelInfo(String language, boolean speakerIdEnabled) {
    this.language = language;
    this.speakerIdEnabled = speakerIdEnabled;
  }
}
