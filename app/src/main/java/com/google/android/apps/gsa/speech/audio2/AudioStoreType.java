package com.google.android.apps.gsa.speech.audio2;

/** The kinds of recorded audio that the app keeps, each in a folder of its own. */
public enum AudioStoreType {
  /** Utterances kept to verify the speaker's voice against. */
  SPEAKER_VERIFICATION("speaker_verification");

  final String folderName;

  AudioStoreType(String folderName) {
    this.folderName = folderName;
  }
}
