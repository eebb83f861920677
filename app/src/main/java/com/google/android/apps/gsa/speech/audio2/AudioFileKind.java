package com.google.android.apps.gsa.speech.audio2;

/** The kinds of audio that the app saves for debugging, each in a folder of its own. */
public enum AudioFileKind {
  /** The audio of a voice search, saved when the recognition settings ask for it. */
  RECOGNITION("recognition_audio");

  final String folderName;

  AudioFileKind(String folderName) {
    this.folderName = folderName;
  }
}
